package de.bralevik.ed.screen.screens;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.j;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.s;

import de.bralevik.ed.annotation.Keep;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.ScreenCaller;

/**
 * Full-screen notice whose text comes from Type. Type must arrive through receivePassValues before
 * onEnter.
 */
@Keep
public class MaintenanceScreen extends DoorTransitionScreen {

    public enum Type { MAINTENANCE, BANNED, FACEBOOK_LOGIN, OLD_VERSION, INVALID_SESSION, DSGVO_NOT_ACCEPTED }

    private Runnable onComplete;
    private Type type;

    public MaintenanceScreen(ScreenCaller caller) {
        super(caller);
    }

    @Override
    public final void onEnter() {
        // Always uses the init textures, whether or not the asset archive is present. The linear
        // filter smooths the upscaled image.
        Texture background = TextureAsset.BACKGROUND_LOADING_INIT.getTexture();
        background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        float scale = Math.max(screenWidth / background.getWidth(), screenHeight / background.getHeight());
        Image backgroundImage = new Image(background);
        backgroundImage.setSize(background.getWidth() * scale, background.getHeight() * scale);
        // Centered, unlike the top-right anchor on the loading screen, so any overflow is cropped
        // evenly on all sides.
        backgroundImage.setPosition(screenWidth / 2 - backgroundImage.width / 2, screenHeight / 2 - backgroundImage.height / 2);
        stage.addActor(backgroundImage);
        Texture banner = TextureAsset.BACKGROUND_LOADING_BANNER_INIT.getTexture();
        Image bannerImage = new Image(banner);
        bannerImage.setSize(bannerImage.width*scale, bannerImage.height*scale);
        bannerImage.setPosition(screenWidth*0.95f - bannerImage.width, screenHeight*0.95f - bannerImage.height);
        stage.addActor(bannerImage);
        String desc;
        // A null type throws NullPointerException here. The default branch gives blank text for
        // any value without a case.
        switch(type) {
            case MAINTENANCE:
                desc = KeySet.MAINTENANCETEXT.translate();
                break;
            case BANNED:
                desc = KeySet.BANNED_TEXT.translate();
                break;
            case FACEBOOK_LOGIN:
                desc = KeySet.FACEBOOK_TEXT.translate();
                break;
            case OLD_VERSION:
                desc = KeySet.VERSION_TEXT.translate();
                break;
            case INVALID_SESSION:
                desc = KeySet.INVALID_SESSION_TEXT.translate();
                break;
            case DSGVO_NOT_ACCEPTED:
                desc = KeySet.DSGVO_NOT_ACCEPT_MESSAGE.translate();
                break;
            default:
                desc = "   ";
        }
        Label.LabelStyle labelStyle = FontAsset.ROUNDS.createDefaultStyle();
        ShadowLabel description2 = new ShadowLabel(desc, labelStyle);
        description2.setSize(stage.b.b*0.75f, stage.b.c/2f);
        description2.setPosition(stage.b.b/2 - description2.width/2, stage.b.c/2 - description2.height/2);
        // Alignment 1 is libGDX Align.center. fitToBounds runs after the size is set, so the text
        // is scaled into that box.
        description2.setAlignment(1);
        LabelScaler.fitToBounds(description2);
        stage.addActor(description2);
        // onComplete stays null unless MAINTENANCE_SCREEN_RUNNABLE was passed.
        animateDoorsOpen(onComplete);
    }

    /**
     * Only keys that are present overwrite their field. Absent keys leave onComplete or type
     * unchanged.
     */
    @Override
    public final void receivePassValues(s<ScreenCaller.PassValues, ?> passValues) {
        if(passValues.c(ScreenCaller.PassValues.MAINTENANCE_SCREEN_RUNNABLE))
            this.onComplete = (Runnable)passValues.a(ScreenCaller.PassValues.MAINTENANCE_SCREEN_RUNNABLE);
        if(passValues.c(ScreenCaller.PassValues.MAINTENANCE_SCREEN_TYPE))
            this.type = (Type)passValues.a(ScreenCaller.PassValues.MAINTENANCE_SCREEN_TYPE);
    }

    @Override
    protected final void onBackPressed() {

    }

    @Override
    public final j getInputProcessor() {
        return null;
    }

    @Override
    public final Stage getDialogStage() {
        return stage;
    }

    @Override
    public final void onLeave() {

    }
}
