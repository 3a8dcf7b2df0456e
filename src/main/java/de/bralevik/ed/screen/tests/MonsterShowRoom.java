/*
 * Shows every enemy type at once: onEnter splits the stage into 8 columns and as many rows as
 * needed, puts each type's sprite and translated name into its cell, and opens the doors. The back
 * or escape key leaves; the screen has no fields and ignores pass values.
 */
package de.bralevik.ed.screen.tests;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.ObjectMap;

import de.bralevik.ed.annotation.Keep;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.ScreenCaller;

/**
 * Lays out every enemy type's sprite with its translated name in a grid of 8 columns.
 */
@Keep
public class MonsterShowRoom extends DoorTransitionScreen {

    public MonsterShowRoom(ScreenCaller caller) {
        super(caller);
    }

    @Override
    public void onEnter() {
        ElementData.EnemyType[] enemies = ElementData.EnemyType.values();
        // Example: 20 types give ceil(2.5) = 3 rows, each a third of the stage high.
        int rows = (int) Math.ceil(enemies.length / 8.0);
        float cellWidth = stage.getWidth() / 8;
        float cellHeight = stage.getHeight() / rows;

        for (int i = 0; i < enemies.length; i++) {
            float x = cellWidth * (i % 8);
            // Integer division gives the row; row 0 lies at the bottom because scene2d's y grows
            // upward, so the first types fill the lowest row.
            float y = cellHeight * (i / 8);
            // The sprite takes the upper three quarters of its cell, the name the rest.
            Image sprite = new Image(enemies[i].createSprite());
            // The type's scale shrinks or grows the bounds the sprite is fitted into.
            ActorScaling.fitToBounds(sprite, cellWidth * enemies[i].scale, cellHeight * 0.75f * enemies[i].scale);
            // The sprite is centred across the cell, with its bottom at the top of the name area.
            sprite.setPosition(x + cellWidth / 2 - sprite.getWidth() / 2, y + cellHeight * 0.25f);
            stage.addActor(sprite);

            ShadowLabel name = new ShadowLabel(enemies[i].nameKey.translate(), FontAsset.ROUNDS.createDefaultStyle());
            name.setSize(cellWidth, cellHeight * 0.25f);
            name.setPosition(x, y);
            name.setAlignment(1);
            name.fitTextInBounds(0.75f, false, true);
            stage.addActor(name);
        }

        // No callback is needed once the doors are open.
        animateDoorsOpen(null);
    }

    @Override
    public InputProcessor getInputProcessor() {
        return stage;
    }

    @Override
    protected void onBackPressed() {
        if (Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.ESCAPE) || Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.BACK)) {
            // Leaves only while escape or back is held, and passes no values back.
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
}
