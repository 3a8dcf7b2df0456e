/*
 * Shows the translated name of each equipment template as a ShadowLabel with debug outlines, laid
 * out in a grid of 8 columns. Each label starts at 0.75 of the screen scale, wraps if it is too
 * wide and has a space or hyphen, and then shrinks until its preferred size fits its cell. Escape
 * or Back returns to the previous screen.
 */
package de.bralevik.ed.screen.tests;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.ObjectMap;

import de.bralevik.ed.annotation.Keep;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ScreenCaller;

@Keep
public class LabelShowRoom extends DoorTransitionScreen {

    public LabelShowRoom(ScreenCaller caller) {
        super(caller);
    }

    @Override
    public void onEnter() {
        ItemData.EquipTemplate[] equips = ItemData.EquipTemplate.values();
        // Rounds the row count up so that a partly filled last row still gets a row. For example,
        // 20 templates give 3 rows, and label 10 lands in column 2, row 1, with rows counted up
        // from the bottom.
        int rows = (int) Math.ceil(equips.length / 8.0);

        for (int i = 0; i < equips.length; i++) {
            ShadowLabel eLabel = new ShadowLabel(equips[i].nameKey
                    .translate(), FontAsset.ROUNDS.createDefaultStyle());
            eLabel.setDebug(true);
            // lay out in a grid of 8 columns
            eLabel.setSize(stage.getWidth() / 8, stage.getHeight() / rows);
            eLabel.setPosition(  stage.getWidth()/ 8
                    * (i % 8),
                    stage.getHeight() / rows * (i / 8));
            // In libGDX alignment, 1 is Align.center, so the text is centred in its cell.
            eLabel.setAlignment(1);
            // SCALE
            float scale = ConstantHolder.ScreenSize.scale;

            float finalScale;
            finalScale = 0.75f;
            eLabel.setFontScale(scale * finalScale,
                    scale * finalScale);

            // Wrapping is turned on only for overflowing text that contains a space or hyphen. A
            // single overflowing word is left to the shrink loop alone.
            if (eLabel.getPrefWidth() > eLabel.getWidth()) {
                String actual_text = eLabel.getText().toString();
                if (actual_text.contains(" ")
                        || actual_text.contains("-")) {
                    eLabel.setWrap(true);
                }
            }

            // Lowers the scale by 0.05 per step, for example from 0.75 to 0.70 and then 0.65. The
            // loop stops only once both the preferred width and the preferred height fit, and it
            // sets both axes from the X scale so they stay equal.
            while (eLabel.getPrefWidth() > eLabel.getWidth()
                    || eLabel.getPrefHeight() > eLabel.getHeight()) {
                eLabel.setFontScale(
                        eLabel.getFontScaleX() - 0.05f,
                        eLabel.getFontScaleX() - 0.05f);
            }
            stage.addActor(eLabel);
        }

        animateDoorsOpen(null);
    }

    @Override
    public InputProcessor getInputProcessor() {

        return stage;
    }

    @Override
    protected void onBackPressed() {
        if (Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.ESCAPE) || Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.BACK)) {
            ScreenManager.goBack(null);
        }
    }

    @Override
    public Stage getDialogStage() {
        return stage;
    }

    @Override
    public void onLeave() {
    }

    @Override
    public void receivePassValues(ObjectMap<ScreenCaller.PassValues, ?> passValues) {
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }
}
