package de.bralevik.ed.screen.screens;

import com.badlogic.gdx.j;
import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.graphics.m;

import de.bralevik.ed.annotation.Keep;
import de.bralevik.ed.assets.AssetLoader;
import de.bralevik.ed.assets.AtlasAsset;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.MusicAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.ui.CurrencyBar;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.SettingsDialog;
import de.bralevik.ed.ui.screens.blacksmith.BlacksmithScreen2;
import de.bralevik.ed.ui.screens.blacksmith.BlacksmithScreen3;
import de.bralevik.ed.ui.screens.blacksmith.CenterPanel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.SoundClickListener;

/**
 * The blacksmith menu screen.
 */
@Keep
public class BlacksmithScreen extends DoorTransitionScreen {

    @Keep
    private b_2 backFrame;

    private b_2 portalPlatform;

    public BlacksmithScreen(ScreenCaller caller) {
        super(caller);
    }

    @Override
    public final void onEnter() {
        /* Background */
        m backgroundTexture = TextureAsset.BACKGROUND_BLACKSMITHSCREEN.getTexture();

        float backgroundScale = Math.max(this.screenWidth / backgroundTexture.b(),
                this.screenHeight / backgroundTexture.k());
        b_2 background = new b_2(backgroundTexture);
        background.c(backgroundTexture.b() * backgroundScale, backgroundTexture.k() * backgroundScale);
        background.a(this.screenWidth / 2f - background.k_3 / 2f, this.screenHeight / 2f - background.l_2 / 2f);
        this.stage.a(background);

        // The portal pieces and all three panels are sized and placed from this platform, so it
        // must be placed before any of them.
        this.portalPlatform = new b_2(AtlasRegionAsset.PORTAL_PLATTFORM.getRegion());
        // The width is capped by both the background and 90% of stage.b.b. The top edge is at 55%
        // of stage.b.c, because the height is subtracted from that value.
        ActorScaling.fitToBounds(this.portalPlatform, Math.min(background.k_3, this.stage.b.b * 0.9f), this.stage.b.c * 0.3f);
        this.portalPlatform.a(background.i_3 + background.k_3 / 2f - this.portalPlatform.k_3 / 2f,
                this.stage.b.c * 0.55f - this.portalPlatform.l_2);
        this.stage.a(this.portalPlatform);

        /* Portal Front Left */
        b_2 portalLeft = new b_2(AtlasRegionAsset.PORTAL_FRONT_LEFT.getRegion());
        // The bounds come from the platform's left and bottom offsets. A platform at x=100, y=180
        // gives 300x270. Shifting left by 30% of its own width leaves 70% on screen.
        ActorScaling.fitToBounds(portalLeft, this.portalPlatform.i_3 * 3f, this.portalPlatform.j_3 * 1.5f);
        portalLeft.a(-portalLeft.k_3 * 0.3f, 0f);
        this.stage.a(portalLeft);

        /* Portal Front Right */
        b_2 portalRight = new b_2(AtlasRegionAsset.PORTAL_FRONT_RIGHT.getRegion());
        // The width bound is three times the gap to the right of the platform. The x value leaves
        // 70% on screen and 30% past the right edge, mirroring the left piece.
        ActorScaling.fitToBounds(portalRight, (this.stage.b.b - (this.portalPlatform.i_3 + this.portalPlatform.k_3)) * 3f,
                this.portalPlatform.j_3 * 1.75f);
        portalRight.a(this.stage.b.b - portalRight.k_3 * 0.7f, 0f);
        this.stage.a(portalRight);

        BlacksmithScreen2 blacksmithScreen2 = new BlacksmithScreen2();
        // Three quarter-width panels with 1/16 gaps: 1/16 + 3/4 + 2/16 = 15/16, so the row leaves
        // 1/16 free on each side of the platform. Each panel is vertically centred 60% up the
        // platform.
        blacksmithScreen2.c(this.portalPlatform.k_3 / 4f,
                Math.min(this.portalPlatform.l_2 * 2.75f, this.stage.b.c * 0.825f));
        blacksmithScreen2.a(this.portalPlatform.i_3 + this.portalPlatform.k_3 / 16f,
                this.portalPlatform.j_3 + this.portalPlatform.l_2 * 0.6f - blacksmithScreen2.l_2 / 2f);
        this.stage.a(blacksmithScreen2);

        CenterPanel blacksmithScreen3 = new CenterPanel();
        blacksmithScreen3.c(this.portalPlatform.k_3 / 4f,
                Math.min(this.portalPlatform.l_2 * 2.75f, this.stage.b.c * 0.825f));
        // Each x is chained off the right edge of the previous panel, so these blocks must stay in
        // this order.
        blacksmithScreen3.a(blacksmithScreen2.i_3 + blacksmithScreen2.k_3 + this.portalPlatform.k_3 / 16f,
                this.portalPlatform.j_3 + this.portalPlatform.l_2 * 0.6f - blacksmithScreen3.l_2 / 2f);
        this.stage.a(blacksmithScreen3);

        BlacksmithScreen3 blacksmithScreen4 = new BlacksmithScreen3();
        blacksmithScreen4.c(this.portalPlatform.k_3 / 4f,
                Math.min(this.portalPlatform.l_2 * 2.75f, this.stage.b.c * 0.825f));
        blacksmithScreen4.a(blacksmithScreen3.i_3 + blacksmithScreen3.k_3 + this.portalPlatform.k_3 / 16f,
                this.portalPlatform.j_3 + this.portalPlatform.l_2 * 0.6f - blacksmithScreen4.l_2 / 2f);
        this.stage.a(blacksmithScreen4);

        // The outer panels are linked both ways. The centre panel takes part in neither link.
        blacksmithScreen4.callback = blacksmithScreen2;
        blacksmithScreen2.listener = blacksmithScreen4;

        ShadowLabel title = new ShadowLabel(KeySet.BLACKSMITH_TITLE.translate(),
                FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0xf9efe0ff)));
        title.c(stage.b.b / 2f, stage.b.c * 0.125f);
        // The top edge sits 10% of the title height below the stage top. For a 720 stage the title
        // is 90 high and placed at y=621.
        title.a(stage.b.b / 2f - title.k_3 / 2f, stage.b.c * 1f - title.l_2 * 1.1f);
        title.c(1);
        title.fitText(4f, true, true);
        title.b(new com.badlogic.gdx.graphics.b_2(0x584531ff));
        title.setShadow(new com.badlogic.gdx.graphics.b_2(0x392d24ff), 0.002f, 0.002f, 0f);
        stage.a(title);

        f headerBar = new f();
        headerBar.c(stage.b.b * 0.95f, stage.b.c * 0.15f);
        headerBar.a(stage.b.b / 2f - headerBar.k_3 / 2f, stage.b.c * 0.95f - headerBar.l_2);
        stage.a(headerBar);

        this.backFrame = new b_2(AtlasRegionAsset.CONTAINER_ROUND_ICON_RED.getRegion());
        ActorScaling.fitToBounds(this.backFrame, headerBar.k_3, headerBar.l_2 * 0.65f);
        this.backFrame.a(0f, headerBar.l_2 / 2f - this.backFrame.l_2 / 2f);
        this.backFrame.a(new SoundClickListener() {
            @Override
            public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                ScreenManager.goBack(null);
            }
        });
        headerBar.b(this.backFrame);

        b_2 homeIcon = new b_2(AtlasRegionAsset.ICON_BACK.getRegion());
        ActorScaling.fitToBounds(homeIcon, this.backFrame.k_3 * 0.55f, this.backFrame.l_2 * 0.55f);
        homeIcon.a(this.backFrame.i_3 + this.backFrame.k_3 / 2f - homeIcon.k_3 / 2f, this.backFrame.j_3 +
                this.backFrame.l_2 / 2f - homeIcon.l_2 / 2f);
        homeIcon.f_3 = i.disabled;
        headerBar.b(homeIcon);

        CurrencyBar currencyBar = new CurrencyBar(this.screenWidth, this.screenHeight);
        stage.a(currencyBar);

        // Checked once on entry. Until this phase is completed, the screen shows no inventory or
        // settings button.
        if (TutorialPhase.START.isCompleted()) {
            b_2 menuButton = new b_2(AtlasRegionAsset.BTN_SPRITE_INGAME_MENU.getRegion());
            ActorScaling.fitToBounds(menuButton, stage.b.b * 0.075f, stage.b.c * 0.15f);
            menuButton.a(menuButton.k_3 * 0.1f, menuButton.l_2 * 0.1f + screenWidth * 0.08f);
            stage.a(menuButton);
            menuButton.a(new SoundClickListener() {
                @Override
                public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                    super.a(event, x, y);
                    // The inventory screen receives the caller this screen was given, not this
                    // screen.
                    ScreenManager.switchScreen(new InventoryScreen(BlacksmithScreen.this.getCaller()));
                }
            });

            b_2 menuIcon = new b_2(AtlasRegionAsset.ICON_SPRITE_BTN_INVENTORY.getRegion());
            ActorScaling.fitToBounds(menuIcon, menuButton.k_3 * 0.9f, menuButton.l_2 * 0.9f);
            menuIcon.a(menuButton.i_3 + menuButton.k_3 / 2f - menuIcon.k_3 / 2f, menuButton.j_3 +
                    menuButton.l_2 / 2f - menuIcon.l_2 / 2f);
            menuIcon.f_3 = i.disabled;
            stage.a(menuIcon);

            b_2 settingsIcon = new b_2(AtlasRegionAsset.ICON_SPRITE_BTN_SETTINGS.getRegion());
            settingsIcon.c(screenWidth * 0.06f, screenWidth * 0.06f);
            settingsIcon.a(20f * ConstantHolder.ScreenSize.scale, 40f * ConstantHolder.ScreenSize.scale);
            settingsIcon.a(1);
            settingsIcon.a(new SoundClickListener() {
                @Override
                public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                    super.a(event, x, y);
                    DialogManager.show(new SettingsDialog(BlacksmithScreen.this));
                }
            });
            stage.a(settingsIcon);
        }

        MusicAsset.MAIN_SCREEN.play();

        animateDoorsOpen((Runnable) null);
    }

    @Override
    public final j getInputProcessor() {
        return this.stage;
    }

    @Override
    protected final void onBackPressed() {
        // Goes back on every call, with no key check.
        ScreenManager.goBack(null);
    }

    @Override
    public final h getDialogStage() {
        return this.stage;
    }

    @Override
    public final void onLeave() {
        AssetLoader.loadAll(AtlasAsset.EQUIPMENT, AtlasAsset.DROPS, AtlasAsset.BLACKSMITH_SCREEN, MusicAsset.MAIN_SCREEN);
    }
}
