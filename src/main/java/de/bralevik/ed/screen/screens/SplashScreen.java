/*
 * Shows a centered splash image that fades in and out and then switches to the loading screen. The
 * image starts fully transparent, waits 1 s, fades in over 1 s, holds 2 s and fades out over 0.5
 * s, so the switch comes about 4.5 s after entry. A null input processor and an empty back handler
 * leave the player no way to interrupt it.
 */
package de.bralevik.ed.screen.screens;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.graphics.Texture;

import de.bralevik.ed.annotation.Keep;
import de.bralevik.ed.assets.AssetLoader;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.screen.BaseScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.ScreenCaller;

@Keep
public class SplashScreen extends BaseScreen {

    @Override
    public final void onEnter() {
        Texture tex = TextureAsset.BACKGROUND_SPLASH.getTexture();
        // Linear filtering smooths the texture as it is scaled to fit within half the screen width
        // and a third of its height.
        tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        com.badlogic.gdx.scenes.scene2d.ui.Image splashImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(tex);
        splashImage.getColor().a = 0f;
        ActorScaling.fitToBounds(splashImage, screenWidth / 2f, screenHeight / 3f);
        splashImage.setPosition(screenWidth / 2f - splashImage.getWidth() / 2f, screenHeight / 2f - splashImage.getHeight() / 2f);
        splashImage.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(1f), com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1f, 1f),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(2f), com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(0f, .5f), new com.badlogic.gdx.scenes.scene2d.Action() {
            @Override
            public boolean act(float delta) {
                // Returning true ends this action after its first call, so the screen switch is
                // requested once.
                ScreenManager.switchScreen(new LoadingScreen(new ScreenCaller()));
                return true;
            }
        }));
        stage.addActor(splashImage);
    }

    @Override
    public final com.badlogic.gdx.InputProcessor getInputProcessor() {
        return null;
    }

    @Override
    protected final void onBackPressed() {

    }

    @Override
    public final Stage getDialogStage() {
        return stage;
    }

    @Override
    public final void onLeave() {
        AssetLoader.loadAll(TextureAsset.BACKGROUND_SPLASH);
    }

}
