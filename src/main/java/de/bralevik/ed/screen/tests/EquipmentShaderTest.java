/*
 * Fills the screen with a 13 by 8 grid of randomly chosen equipment icons, excluding the PICK
 * type, each fitted and centred in its cell. The grid is built when the screen is entered and
 * rebuilt every frame while a certain key is held. Escape or Back returns to the previous screen,
 * and leaving reloads the equipment atlas.
 */
package de.bralevik.ed.screen.tests;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ObjectMap;

import de.bralevik.ed.annotation.Keep;
import de.bralevik.ed.assets.AssetLoader;
import de.bralevik.ed.assets.AtlasAsset;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.ui.EquipmentIcon;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.ScreenCaller;

@Keep
public class EquipmentShaderTest extends DoorTransitionScreen {

    public EquipmentShaderTest(ScreenCaller caller) {
        super(caller);
    }

    @Override
    public void onEnter() {
        fillGrid();

        animateDoorsOpen(null);
    }

    private void fillGrid() {
        // Removes the previous icons first, so a rebuild replaces the grid instead of piling new
        // icons on top of it.
        stage.clear();
        // The cell size splits the screen into 13 columns and 8 rows, which matches the 104 icons
        // placed below.
        float gridWidth = screenWidth / 13;
        float gridHeight = screenHeight / 8;

        int cty = 0;
        int ctx = 0;
        // The column is i % 13, and the row goes up by one each time the column wraps to 0. For
        // example, i = 14 gives column 1, row 1, and i = 103 gives column 12, row 7.
        for (int i = 0; i < 104; i++) {
            if (i > 0) {
                ctx = i % 13;
                if (ctx == 0) {
                    cty++;
                }
            }
            ItemData.EquipTemplate equip;
            // Draws templates at random and redraws while a PICK is drawn. The loop ends only once
            // a non-PICK template comes up, and templates can repeat across cells.
            do {
                equip = ItemData.EquipTemplate.values()[MathUtils.random(ItemData.EquipTemplate.values().length - 1)];
            } while (equip.type == ItemData.Type.PICK);
            EquipmentIcon dummy = new EquipmentIcon(equip);
            ActorScaling.fitToBounds(dummy, gridWidth, gridHeight);
            // Centres the fitted icon in its cell. Rows count upward from the bottom of the stage.
            dummy.setPosition((ctx * gridWidth) + gridWidth / 2 - dummy.getWidth() / 2,
                    (cty * gridHeight) + gridHeight / 2 - dummy.getHeight() / 2);

            stage.addActor(dummy);
        }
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
        AssetLoader.loadAll(AtlasAsset.EQUIPMENT);
    }

    @Override
    public void receivePassValues(ObjectMap<ScreenCaller.PassValues, ?> passValues) {
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // While the key with code 244 is held, the grid is rebuilt with a new random selection on
        // every frame.
        if (Gdx.input.isKeyPressed(244)) {
            fillGrid();
        }
    }
}
