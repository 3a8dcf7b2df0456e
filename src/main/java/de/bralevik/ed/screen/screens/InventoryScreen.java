/*
 * Builds an inventory screen on the inherited stage and then opens the transition doors. onEnter
 * stacks, in order, a background scaled to cover the screen, a tab panel with equipment, item and
 * material tabs, a top menu with a back button, a title, a currency bar and, once the START
 * tutorial phase is completed, crafting and settings buttons. The back button and the back key
 * both call ScreenManager.goBack(null). The stage serves as both input processor and dialog stage,
 * and onLeave passes equipment, drop and music assets to AssetLoader.loadAll.
 */
package de.bralevik.ed.screen.screens;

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
import de.bralevik.ed.ui.TabPanel;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.SettingsDialog;
import de.bralevik.ed.ui.dialog.tabs.inventory.InventoryTab;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.SoundClickListener;

@Keep
public class InventoryScreen extends DoorTransitionScreen {
    /**
     * Kept as a field because the back icon is placed relative to this frame's final position and
     * size.
     */
    @Keep
    private com.badlogic.gdx.scenes.scene2d.ui.Image backFrame;

    public InventoryScreen(ScreenCaller screenCaller) {
        super(screenCaller);
    }

    @Override
    public final void onEnter() {
        Texture backgroundTex = TextureAsset.BACKGROUND_CRAFTING.getTexture();
        // scale the background so it covers the whole screen
        float defaultBackScale = Math.max(screenWidth / backgroundTex.getWidth(),
                screenHeight / backgroundTex.getHeight());

        com.badlogic.gdx.scenes.scene2d.ui.Image skyBackground = new com.badlogic.gdx.scenes.scene2d.ui.Image(backgroundTex);
        skyBackground
                .setSize
                        (
                                backgroundTex.getWidth() * defaultBackScale,
                                backgroundTex.getHeight() * defaultBackScale
                        );
        // Centering can give negative coordinates: in the example x = 960 - 1080 = -120, so the
        // 240 extra pixels are cut off evenly on both sides.
        skyBackground
                .setPosition(
                        screenWidth / 2f - skyBackground.getWidth() / 2f,
                        screenHeight / 2f - skyBackground.getHeight() / 2f
                );
        stage.addActor(skyBackground);

        TabPanel panel = new TabPanel();
        // The panel is 90% wide and 70% tall; its bottom sits at 7.5% of the stage height, so its
        // top ends at 77.5%.
        panel.setSize(stage.getWidth() * 0.9f, stage.getHeight() * 0.7f);
        panel.setPosition(
                stage.getWidth() / 2f - panel.getWidth() / 2f,
                stage.getHeight() * 0.075f
        );

        final InventoryTab equipmentTrunk = new InventoryTab(InventoryTab.Type.EQUIPMENT);
        // Each tab takes the size of panel.content as it is at this point, after the panel itself
        // has been sized.
        equipmentTrunk.setSize(panel.content.getWidth(), panel.content.getHeight());

        final InventoryTab itemsTrunk = new InventoryTab(InventoryTab.Type.ITEMS);
        itemsTrunk.setSize(panel.content.getWidth(), panel.content.getHeight());

        final InventoryTab materialsTrunk = new InventoryTab(InventoryTab.Type.MATERIALS);
        materialsTrunk.setSize(panel.content.getWidth(), panel.content.getHeight());

        panel.addTab(
                equipmentTrunk,
                1,
                new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.INVENTORY_ICONS_EQUIPEMENT.getRegion())
        );
        panel.addTab(
                itemsTrunk,
                2,
                new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.INVENTORY_ICON_TRUNKS.getRegion())
        );
        panel.addTab(
                materialsTrunk,
                3,
                new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.INVENTORY_ICON_MATERIALS.getRegion())
        );

        stage.addActor(panel);

        Table menuPanel = new Table();
        // The menu strip spans 95% of the width and 15% of the height, and its top edge is at 95%
        // of the stage height.
        menuPanel.setSize(stage.getWidth() * 0.95f, stage.getHeight() * 0.15f);
        menuPanel.setPosition(
                stage.getWidth() / 2f - menuPanel.getWidth() / 2f,
                stage.getHeight() * 0.95f - menuPanel.getHeight()
        );
        stage.addActor(menuPanel);

        backFrame = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.CONTAINER_ROUND_ICON_RED.getRegion());
        // The frame fits within the full strip width and 65% of its height, then sits at the
        // strip's left edge, centered vertically.
        ActorScaling.fitToBounds(backFrame, menuPanel.getWidth(), menuPanel.getHeight() * 0.65f);
        backFrame.setPosition(0f, menuPanel.getHeight() / 2f - backFrame.getHeight() / 2f);
        backFrame.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Goes back the same way as the hardware back key in onBackPressed.
                ScreenManager.goBack(null);
            }
        });
        menuPanel.addActor(backFrame);

        com.badlogic.gdx.scenes.scene2d.ui.Image back = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_BACK.getRegion());
        ActorScaling.fitToBounds(back, backFrame.getWidth() * 0.55f, backFrame.getHeight() * 0.55f);
        back.setPosition(
                backFrame.getX() + backFrame.getWidth() / 2f - back.getWidth() / 2f,
                backFrame.getY() + backFrame.getHeight() / 2f - back.getHeight() / 2f
        );
        // Touch is disabled so hits fall through to backFrame underneath, and its click listener
        // still fires when the icon is tapped.
        back.setTouchable(Touchable.disabled);
        menuPanel.addActor(back);


        ShadowLabel titleLabel = new ShadowLabel(
                KeySet.INVENTAR_TITLE.translate(),
                FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0xf9efe0ff))
        );
        titleLabel.setSize(stage.getWidth() / 2f, stage.getHeight() * 0.125f);
        // The y value leaves a gap of one tenth of the label height between the title and the top
        // of the stage.
        titleLabel.setPosition(stage.getWidth() / 2f - titleLabel.getWidth() / 2f, stage.getHeight() - titleLabel.getHeight() * 1.1f);
        // In libGDX, alignment 1 is Align.center.
        titleLabel.setAlignment(1);
        titleLabel.fitTextInBounds(4f, true, true);
        titleLabel.setOutlineColor(new com.badlogic.gdx.graphics.Color(0x584531ff));
        titleLabel.setShadow(new com.badlogic.gdx.graphics.Color(0x392d24ff), 0.002f, 0.002f, 0f);
        stage.addActor(titleLabel);

        stage.addActor(new CurrencyBar(screenWidth, screenHeight));

        // The crafting and settings buttons exist only after the START tutorial phase is
        // completed; before that, the screen shows only the back button.
        if (TutorialPhase.START.isCompleted()) {
            com.badlogic.gdx.scenes.scene2d.ui.Image craftingButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.BTN_SPRITE_INGAME_MENU.getRegion());
            ActorScaling.fitToBounds(craftingButton, stage.getWidth() * 0.075f, stage.getHeight() * 0.15f);
            // The y offset mixes the button height with screen width: with a 1920-wide screen and
            // a 100-high button, y = 10 + 153.6 = 163.6.
            craftingButton.setPosition(
                    craftingButton.getWidth() * 0.1f,
                    craftingButton.getHeight() * 0.1f + screenWidth * 0.08f
            );
            stage.addActor(craftingButton);
            craftingButton.addListener(new SoundClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // The blacksmith screen gets this screen's caller rather than this screen
                    // itself.
                    ScreenManager.switchScreen(new BlacksmithScreen(getCaller()));
                }
            });


            com.badlogic.gdx.scenes.scene2d.ui.Image craftingIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_SPRITE_BTN_CRAFTING.getRegion());
            ActorScaling.fitToBounds(craftingIcon, craftingButton.getWidth() * 0.9f, craftingButton.getHeight() * 0.9f);
            craftingIcon.setPosition(
                    craftingButton.getX() + craftingButton.getWidth() / 2f - craftingIcon.getWidth() / 2f,
                    craftingButton.getY() + craftingButton.getHeight() / 2f - craftingIcon.getHeight() / 2f
            );
            // As with the back icon, the overlay ignores touches so taps reach craftingButton
            // beneath it.
            craftingIcon.setTouchable(Touchable.disabled);
            stage.addActor(craftingIcon);

            com.badlogic.gdx.scenes.scene2d.ui.Image settings = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_SPRITE_BTN_SETTINGS.getRegion());
            // The settings button is square, with both sides taken from screen width, so it stays
            // square on any aspect ratio.
            settings.setSize(screenWidth * 0.06f, screenWidth * 0.06f);
            settings.setPosition(20f * ConstantHolder.ScreenSize.scale, 40f * ConstantHolder.ScreenSize.scale);
            // Origin 1 (Align.center) puts the origin at the image's center.
            settings.setOrigin(1);
            settings.addListener(new SoundClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // The dialog receives this screen, whose getDialogStage returns the same stage
                    // used for everything else.
                    DialogManager.show(new SettingsDialog(InventoryScreen.this));
                }
            });
            stage.addActor(settings);
        }
        MusicAsset.MAIN_SCREEN.play();

        // The callback is empty, so nothing further runs when the doors finish opening.
        animateDoorsOpen(() -> { });
    }

    @Override
    public final com.badlogic.gdx.InputProcessor getInputProcessor() {
        // All input goes to the stage, so only actor listeners such as the ones added in onEnter
        // react to touches.
        return stage;
    }

    @Override
    protected final void onBackPressed() {
        ScreenManager.goBack(null);
    }

    @Override
    public final Stage getDialogStage() {
        return stage;
    }

    @Override
    public final void onLeave() {
        // When the screen is left, the equipment and drop atlases and the main screen music are
        // passed to AssetLoader.loadAll.
        AssetLoader.loadAll(
                AtlasAsset.EQUIPMENT,
                AtlasAsset.DROPS,
                MusicAsset.MAIN_SCREEN
        );
    }
}
