package de.bralevik.ed.screen.tests;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.j;
import com.badlogic.gdx.utils.s;

import de.bralevik.ed.annotation.Keep;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ScreenCaller;

/**
 * Lays out every equipment template's translated name in a grid of 8 columns.
 */
@Keep
public class LabelShowRoom extends DoorTransitionScreen {

    public LabelShowRoom(ScreenCaller caller) {
        super(caller);
    }

    @Override
    public void onEnter() {
        ItemData.EquipTemplate[] equips = ItemData.EquipTemplate.values();
        // Rows round up. For example, 20 templates give ceil(2.5) = 3 rows.
        int rows = (int) Math.ceil(equips.length / 8.0);

        for (int i = 0; i < equips.length; i++) {
            ShadowLabel eLabel = new ShadowLabel(equips[i].nameKey
                    .translate(), FontAsset.ROUNDS.createDefaultStyle());
            eLabel.b(true);
            // lay out in a grid of 8 columns
            eLabel.c(stage.b.b / 8, stage.b.c / rows);
            // Index i goes to column i % 8 and row i / 8. For example, i = 19 gives column 3, row
            // 2.
            eLabel.a(  stage.b.b/ 8
                    * (i % 8),
                    stage.b.c / rows * (i / 8));
            eLabel.c(1);
            // SCALE
            float scale = ConstantHolder.ScreenSize.scale;

            float finalScale;
            finalScale = 0.75f;
            eLabel.e(scale * finalScale,
                    scale * finalScale);

            // Only text with a space or hyphen gets this flag, and only when the first comparison
            // holds.
            if (eLabel.r_() > eLabel.k_3) {
                String actual_text = eLabel.u.toString();
                if (actual_text.contains(" ")
                        || actual_text.contains("-")) {
                    eLabel.c(true);
                }
            }

            // Steps the value down by 0.05 per pass until both comparisons are false.
            while (eLabel.r_() > eLabel.k_3
                    || eLabel.k() > eLabel.l_2) {
                eLabel.e(
                        eLabel.v - 0.05f,
                        eLabel.v - 0.05f);
            }
            stage.a(eLabel);
        }

        animateDoorsOpen(null);
    }

    @Override
    public j getInputProcessor() {

        return stage;
    }

    @Override
    protected void onBackPressed() {
        if (Gdx.input.c(131) || Gdx.input.c(4)) {
            ScreenManager.goBack(null);
        }
    }

    @Override
    public h getDialogStage() {
        return stage;
    }

    @Override
    public void onLeave() {
    }

    @Override
    public void receivePassValues(s<ScreenCaller.PassValues, ?> passValues) {
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }
}
