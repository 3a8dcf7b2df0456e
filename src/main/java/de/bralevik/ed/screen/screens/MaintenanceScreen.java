/*
 * Shows a notice screen with the loading background, the banner and one centered message, then
 * opens the doors. The message is chosen by a Type that, like the optional completion runnable,
 * arrives through receivePassValues. onEnter needs type already set there, because the switch on
 * type throws a NullPointerException when it is null.
 */
package de.bralevik.ed.screen.screens;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.ObjectMap;

import de.bralevik.ed.annotation.Keep;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.ScreenCaller;

@Keep
public class MaintenanceScreen extends DoorTransitionScreen {

    /**
     * Each value selects one translated message in onEnter.
     */
    public enum Type { MAINTENANCE, BANNED, FACEBOOK_LOGIN, OLD_VERSION, INVALID_SESSION, DSGVO_NOT_ACCEPTED }

    /**
     * Handed to animateDoorsOpen at the end of onEnter, and it stays null unless
     * MAINTENANCE_SCREEN_RUNNABLE was passed.
     */
    private Runnable onComplete;
    private Type type;

    public MaintenanceScreen(ScreenCaller caller) {
        super(caller);
    }

    @Override
    public final void onEnter() {
        Texture background = TextureAsset.BACKGROUND_LOADING_INIT.getTexture();
        // Linear filtering smooths the texture when it is scaled up or down.
        background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Cover scaling as on the loading screen, but here the image is centered, so any overflow
        // is cut evenly from both sides.
        float scale = Math.max(screenWidth / background.getWidth(), screenHeight / background.getHeight());
        Image backgroundImage = new Image(background);
        backgroundImage.setSize(background.getWidth() * scale, background.getHeight() * scale);
        backgroundImage.setPosition(screenWidth / 2 - backgroundImage.getWidth() / 2, screenHeight / 2 - backgroundImage.getHeight() / 2);
        stage.addActor(backgroundImage);
        // The banner uses the background's scale and a 5% margin from the top-right corner.
        Texture banner = TextureAsset.BACKGROUND_LOADING_BANNER_INIT.getTexture();
        Image bannerImage = new Image(banner);
        bannerImage.setSize(bannerImage.getWidth()*scale, bannerImage.getHeight()*scale);
        bannerImage.setPosition(screenWidth*0.95f - bannerImage.getWidth(), screenHeight*0.95f - bannerImage.getHeight());
        stage.addActor(bannerImage);
        String desc;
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
        // The text area is 75% of the stage width and half its height, centered on the stage.
        description2.setSize(stage.getWidth()*0.75f, stage.getHeight()/2f);
        description2.setPosition(stage.getWidth()/2 - description2.getWidth()/2, stage.getHeight()/2 - description2.getHeight()/2);
        // 1 is libGDX's Align.center.
        description2.setAlignment(1);
        LabelScaler.fitToBounds(description2);
        stage.addActor(description2);
        // The doors open only after the message is on the stage.
        animateDoorsOpen(onComplete);
    }

    @Override
    public final void receivePassValues(ObjectMap<ScreenCaller.PassValues, ?> passValues) {
        // Both keys are optional. The values are cast directly, so the caller must store a
        // Runnable and a Type under them.
        if(passValues.containsKey(ScreenCaller.PassValues.MAINTENANCE_SCREEN_RUNNABLE))
            this.onComplete = (Runnable)passValues.get(ScreenCaller.PassValues.MAINTENANCE_SCREEN_RUNNABLE);
        if(passValues.containsKey(ScreenCaller.PassValues.MAINTENANCE_SCREEN_TYPE))
            this.type = (Type)passValues.get(ScreenCaller.PassValues.MAINTENANCE_SCREEN_TYPE);
    }

    /**
     * Back presses are ignored on this screen.
     */
    @Override
    protected final void onBackPressed() {

    }

    @Override
    public final InputProcessor getInputProcessor() {
        return null;
    }

    @Override
    public final Stage getDialogStage() {
        return stage;
    }

    /**
     * Nothing is released or saved when this screen is left.
     */
    @Override
    public final void onLeave() {

    }
}
