/*
 * Lays out the blacksmith screen on entry: a background scaled to cover the screen, and a portal
 * platform framed by two front portal pieces. It also adds three side-by-side panels for crafting,
 * combining and creating, a styled title, a header bar with a back button, and a currency bar. The
 * panels are wired to one another. The inventory menu button and the settings button appear only
 * once the START tutorial phase is completed. Most sizes and positions come from the stage or from
 * the platform's final bounds, so the platform must be placed before anything that reads them.
 * Back actions return through ScreenManager.goBack, and leaving the screen passes the equipment,
 * drops and blacksmith atlases plus the main music to AssetLoader.loadAll.
 */
package de.bralevik.ed.screen.screens;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.Texture;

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
import de.bralevik.ed.ui.screens.blacksmith.BlacksmithCraftingScreen;
import de.bralevik.ed.ui.screens.blacksmith.BlacksmithCreateScreen;
import de.bralevik.ed.ui.screens.blacksmith.BlacksmithCombineScreen;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.SoundClickListener;

/**
 * The blacksmith menu screen.
 */
@Keep
public class BlacksmithScreen extends DoorTransitionScreen {

    /**
     * Red round frame that acts as the back button; the back icon is centred on it.
     */
    @Keep
    private Image backFrame;

    /**
     * Kept so that later layout steps can read its final position and size; the portal pieces and
     * the three panels are all derived from it.
     */
    private Image portalPlatform;

    public BlacksmithScreen(ScreenCaller caller) {
        super(caller);
    }

    @Override
    public final void onEnter() {
        /* Background */
        Texture backgroundTexture = TextureAsset.BACKGROUND_BLACKSMITHSCREEN.getTexture();

        // The larger ratio makes the image cover the screen and crops whatever spills over on the
        // longer axis.
        float backgroundScale = Math.max(this.screenWidth / backgroundTexture.getWidth(),
                this.screenHeight / backgroundTexture.getHeight());
        Image background = new Image(backgroundTexture);
        background.setSize(backgroundTexture.getWidth() * backgroundScale, backgroundTexture.getHeight() * backgroundScale);
        background.setPosition(this.screenWidth / 2f - background.getWidth() / 2f, this.screenHeight / 2f - background.getHeight() / 2f);
        this.stage.addActor(background);

        this.portalPlatform = new Image(AtlasRegionAsset.PORTAL_PLATTFORM.getRegion());
        // The width is capped by both the background and 90% of the stage width. The top edge is at 55%
        // of the stage height, because the height is subtracted from that value.
        ActorScaling.fitToBounds(this.portalPlatform, Math.min(background.getWidth(), this.stage.getWidth() * 0.9f), this.stage.getHeight() * 0.3f);
        // Centred on the background rather than the stage; the two match because the background
        // itself is centred on the screen.
        this.portalPlatform.setPosition(background.getX() + background.getWidth() / 2f - this.portalPlatform.getWidth() / 2f,
                this.stage.getHeight() * 0.55f - this.portalPlatform.getHeight());
        this.stage.addActor(this.portalPlatform);

        /* Portal Front Left */
        Image portalLeft = new Image(AtlasRegionAsset.PORTAL_FRONT_LEFT.getRegion());
        // The left piece may be up to three times as wide as the gap left of the platform and 1.5
        // times as tall as the space below it; for a platform at x = 160 the width bound is 480.
        // Shifting it left by 30% of its width leaves 70% of it visible in the bottom-left corner.
        ActorScaling.fitToBounds(portalLeft, this.portalPlatform.getX() * 3f, this.portalPlatform.getY() * 1.5f);
        portalLeft.setPosition(-portalLeft.getWidth() * 0.3f, 0f);
        this.stage.addActor(portalLeft);

        /* Portal Front Right */
        Image portalRight = new Image(AtlasRegionAsset.PORTAL_FRONT_RIGHT.getRegion());
        // The bound is three times the gap right of the platform, and the height bound is 1.75
        // times the space below it.
        ActorScaling.fitToBounds(portalRight, (this.stage.getWidth() - (this.portalPlatform.getX() + this.portalPlatform.getWidth())) * 3f,
                this.portalPlatform.getY() * 1.75f);
        // Setting x to the stage width minus 70% of the piece's own width keeps 70% of it on
        // screen and pushes 30% past the right edge.
        portalRight.setPosition(this.stage.getWidth() - portalRight.getWidth() * 0.7f, 0f);
        this.stage.addActor(portalRight);

        BlacksmithCraftingScreen craftingScreen = new BlacksmithCraftingScreen();
        // Each panel is a quarter of the platform width; its height is 2.75 times the platform
        // height, capped at 82.5% of the stage height.
        craftingScreen.setSize(this.portalPlatform.getWidth() / 4f,
                Math.min(this.portalPlatform.getHeight() * 2.75f, this.stage.getHeight() * 0.825f));
        // The panels start pw/16 in from the platform's left edge, with gaps of pw/16 between
        // them, so they fill 15/16 of the width and leave a pw/16 margin on the right. For a
        // 1600-wide platform they start at offsets 100, 600 and 1100, each 400 wide, ending at
        // 1500. Each panel is centred vertically on the point 60% of the way up the platform.
        craftingScreen.setPosition(this.portalPlatform.getX() + this.portalPlatform.getWidth() / 16f,
                this.portalPlatform.getY() + this.portalPlatform.getHeight() * 0.6f - craftingScreen.getHeight() / 2f);
        this.stage.addActor(craftingScreen);

        BlacksmithCombineScreen combineScreen = new BlacksmithCombineScreen();
        combineScreen.setSize(this.portalPlatform.getWidth() / 4f,
                Math.min(this.portalPlatform.getHeight() * 2.75f, this.stage.getHeight() * 0.825f));
        // Reads the crafting panel's final x and width, so the crafting panel must be sized and
        // placed first.
        combineScreen.setPosition(craftingScreen.getX() + craftingScreen.getWidth() + this.portalPlatform.getWidth() / 16f,
                this.portalPlatform.getY() + this.portalPlatform.getHeight() * 0.6f - combineScreen.getHeight() / 2f);
        this.stage.addActor(combineScreen);

        BlacksmithCreateScreen createScreen = new BlacksmithCreateScreen();
        createScreen.setSize(this.portalPlatform.getWidth() / 4f,
                Math.min(this.portalPlatform.getHeight() * 2.75f, this.stage.getHeight() * 0.825f));
        createScreen.setPosition(combineScreen.getX() + combineScreen.getWidth() + this.portalPlatform.getWidth() / 16f,
                this.portalPlatform.getY() + this.portalPlatform.getHeight() * 0.6f - createScreen.getHeight() / 2f);
        this.stage.addActor(createScreen);

        // Links the create and crafting panels to each other; this can only happen after both
        // objects exist.
        createScreen.callback = craftingScreen;
        craftingScreen.listener = createScreen;

        ShadowLabel title = new ShadowLabel(KeySet.BLACKSMITH_TITLE.translate(),
                FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0xf9efe0ff)));
        title.setSize(stage.getWidth() / 2f, stage.getHeight() * 0.125f);
        // The title's top sits a tenth of its own height below the stage top, because y = H -
        // 1.1h; 1 is the libGDX centre alignment.
        title.setPosition(stage.getWidth() / 2f - title.getWidth() / 2f, stage.getHeight() * 1f - title.getHeight() * 1.1f);
        title.setAlignment(1);
        title.fitTextInBounds(4f, true, true);
        title.setOutlineColor(new com.badlogic.gdx.graphics.Color(0x584531ff));
        title.setShadow(new com.badlogic.gdx.graphics.Color(0x392d24ff), 0.002f, 0.002f, 0f);
        stage.addActor(title);

        Table headerBar = new Table();
        headerBar.setSize(stage.getWidth() * 0.95f, stage.getHeight() * 0.15f);
        // The bar spans 80% to 95% of the stage height.
        headerBar.setPosition(stage.getWidth() / 2f - headerBar.getWidth() / 2f, stage.getHeight() * 0.95f - headerBar.getHeight());
        stage.addActor(headerBar);

        this.backFrame = new Image(AtlasRegionAsset.CONTAINER_ROUND_ICON_RED.getRegion());
        ActorScaling.fitToBounds(this.backFrame, headerBar.getWidth(), headerBar.getHeight() * 0.65f);
        // Left-aligned and centred vertically within the header bar.
        this.backFrame.setPosition(0f, headerBar.getHeight() / 2f - this.backFrame.getHeight() / 2f);
        this.backFrame.addListener(new SoundClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                ScreenManager.goBack(null);
            }
        });
        headerBar.addActor(this.backFrame);

        Image homeIcon = new Image(AtlasRegionAsset.ICON_BACK.getRegion());
        ActorScaling.fitToBounds(homeIcon, this.backFrame.getWidth() * 0.55f, this.backFrame.getHeight() * 0.55f);
        homeIcon.setPosition(this.backFrame.getX() + this.backFrame.getWidth() / 2f - homeIcon.getWidth() / 2f, this.backFrame.getY() +
                this.backFrame.getHeight() / 2f - homeIcon.getHeight() / 2f);
        // With touch disabled, clicks pass through to the back frame underneath.
        homeIcon.setTouchable(Touchable.disabled);
        headerBar.addActor(homeIcon);

        // Built from the screen size and added directly to the stage rather than to the header
        // bar.
        CurrencyBar currencyBar = new CurrencyBar(this.screenWidth, this.screenHeight);
        stage.addActor(currencyBar);

        // Until the START tutorial phase is completed, neither the inventory button nor the
        // settings button exists on this screen.
        if (TutorialPhase.START.isCompleted()) {
            Image menuButton = new Image(AtlasRegionAsset.BTN_SPRITE_INGAME_MENU.getRegion());
            ActorScaling.fitToBounds(menuButton, stage.getWidth() * 0.075f, stage.getHeight() * 0.15f);
            // Inset a tenth of its own width from the left and lifted by a tenth of its own height
            // plus 8% of the screen width.
            menuButton.setPosition(menuButton.getWidth() * 0.1f, menuButton.getHeight() * 0.1f + screenWidth * 0.08f);
            stage.addActor(menuButton);
            menuButton.addListener(new SoundClickListener() {
                @Override
                public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // Switches straight to the inventory and passes on this screen's caller rather
                    // than the screen itself.
                    ScreenManager.switchScreen(new InventoryScreen(BlacksmithScreen.this.getCaller()));
                }
            });

            Image menuIcon = new Image(AtlasRegionAsset.ICON_SPRITE_BTN_INVENTORY.getRegion());
            ActorScaling.fitToBounds(menuIcon, menuButton.getWidth() * 0.9f, menuButton.getHeight() * 0.9f);
            menuIcon.setPosition(menuButton.getX() + menuButton.getWidth() / 2f - menuIcon.getWidth() / 2f, menuButton.getY() +
                    menuButton.getHeight() / 2f - menuIcon.getHeight() / 2f);
            // Touch is disabled so that clicks on the icon reach the menu button beneath it.
            menuIcon.setTouchable(Touchable.disabled);
            stage.addActor(menuIcon);

            Image settingsIcon = new Image(AtlasRegionAsset.ICON_SPRITE_BTN_SETTINGS.getRegion());
            settingsIcon.setSize(screenWidth * 0.06f, screenWidth * 0.06f);
            // The offsets are multiplied by ConstantHolder.ScreenSize.scale, and the icon stays
            // square at 6% of the screen width.
            settingsIcon.setPosition(20f * ConstantHolder.ScreenSize.scale, 40f * ConstantHolder.ScreenSize.scale);
            settingsIcon.setOrigin(1);
            settingsIcon.addListener(new SoundClickListener() {
                @Override
                public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    DialogManager.show(new SettingsDialog(BlacksmithScreen.this));
                }
            });
            stage.addActor(settingsIcon);
        }

        MusicAsset.MAIN_SCREEN.play();

        // Called last, once every actor is on the stage.
        animateDoorsOpen(null);
    }

    @Override
    public final InputProcessor getInputProcessor() {
        return this.stage;
    }

    /**
     * Goes back on every call, without checking which key triggered it.
     */
    @Override
    protected final void onBackPressed() {
        ScreenManager.goBack(null);
    }

    /**
     * Returns the same stage that serves as the input processor.
     */
    @Override
    public final Stage getDialogStage() {
        return this.stage;
    }

    /**
     * Runs when the screen is left and passes the three atlases and the main music to
     * AssetLoader.loadAll.
     */
    @Override
    public final void onLeave() {
        AssetLoader.loadAll(AtlasAsset.EQUIPMENT, AtlasAsset.DROPS, AtlasAsset.BLACKSMITH_SCREEN, MusicAsset.MAIN_SCREEN);
    }
}
