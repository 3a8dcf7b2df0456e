package de.bralevik.ed.screen.screens;

import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.graphics.m;

import de.bralevik.ed.annotation.Keep;
import de.bralevik.ed.assets.AssetLoader;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.screen.BaseScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.util.LayoutUtil;
import de.bralevik.ed.util.ScreenCaller;

@Keep
public class SplashScreen extends BaseScreen {

    @Override
    public final void onEnter() {
        m tex = TextureAsset.BACKGROUND_SPLASH.getTexture();
        // Linear filtering because fitToBounds rescales the texture to at most half the screen
        // width and a third of its height.
        tex.b(m.a_2.Linear, m.a_2.Linear);
        com.badlogic.gdx.f.a.b.b_2 splashImage = new com.badlogic.gdx.f.a.b.b_2(tex);
        splashImage.r_2.L = 0f;
        LayoutUtil.fitToBounds(splashImage, screenWidth / 2f, screenHeight / 3f);
        splashImage.a(screenWidth / 2f - splashImage.k_3 / 2f, screenHeight / 2f - splashImage.l_2 / 2f);
        splashImage.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(1f), com.badlogic.gdx.f.a.a.a_2.b(1f, 1f),
                com.badlogic.gdx.f.a.a.a_2.a(2f), com.badlogic.gdx.f.a.a.a_2.b(0f, .5f), new com.badlogic.gdx.f.a.a_2() {
            @Override
            public boolean a(float delta) {
                ScreenManager.switchScreen(new LoadingScreen(new ScreenCaller()));
                return true;
            }
        }));
        stage.a(splashImage);
    }

    @Override
    public final com.badlogic.gdx.j getInputProcessor() {
        // No input processor and an empty back handler, so the splash ignores input and always
        // moves on to loading.
        return null;
    }

    @Override
    protected final void onBackPressed() {

    }

    @Override
    public final h getDialogStage() {
        return stage;
    }

    @Override
    public final void onLeave() {
        AssetLoader.loadAll(TextureAsset.BACKGROUND_SPLASH);
    }

}
