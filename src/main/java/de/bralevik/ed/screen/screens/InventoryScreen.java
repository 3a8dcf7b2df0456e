package de.bralevik.ed.screen.screens;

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
import de.bralevik.ed.ui.TabPanel;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.SettingsDialog;
import de.bralevik.ed.ui.dialog.tabs.inventory.InventoryTab;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.SoundClickListener;

@Keep
public class InventoryScreen extends DoorTransitionScreen {
    @Keep
    private com.badlogic.gdx.f.a.b.b_2 backFrame;

    public InventoryScreen(ScreenCaller screenCaller) {
        super(screenCaller);
    }

    @Override
    public final void onEnter() {
        m backgroundTex = TextureAsset.BACKGROUND_CRAFTING.getTexture();
        // scale the background so it covers the whole screen
        float defaultBackScale = Math.max(screenWidth / backgroundTex.b(),
                screenHeight / backgroundTex.k());

        com.badlogic.gdx.f.a.b.b_2 skyBackground = new com.badlogic.gdx.f.a.b.b_2(backgroundTex);
        skyBackground
                .c
                        (
                                backgroundTex.b() * defaultBackScale,
                                backgroundTex.k() * defaultBackScale
                        );
        // Centering splits any overflow evenly. For a 1920x1080 screen and a 1024x512 texture, the
        // scale is max(1.875, 2.109) = 2.109. That gives 2160x1080, placed at x = 960 - 1080 =
        // -120, so 120 pixels are cut off on each side.
        skyBackground
                .a(
                        screenWidth / 2f - skyBackground.k_3 / 2f,
                        screenHeight / 2f - skyBackground.l_2 / 2f
                );
        stage.a(skyBackground);

        TabPanel panel = new TabPanel();
        panel.c(stage.b.b * 0.9f, stage.b.c * 0.7f);
        // With the 0.9 and 0.7 factors above, this leaves a 5% margin left and right. Vertically
        // it spans 7.5% to 77.5% of the stage height.
        panel.a(
                stage.b.b / 2f - panel.k_3 / 2f,
                stage.b.c * 0.075f
        );

        final InventoryTab equipmentTrunk = new InventoryTab(InventoryTab.Type.EQUIPMENT);
        equipmentTrunk.c(panel.N.k_3, panel.N.l_2);

        final InventoryTab itemsTrunk = new InventoryTab(InventoryTab.Type.ITEMS);
        itemsTrunk.c(panel.N.k_3, panel.N.l_2);

        final InventoryTab materialsTrunk = new InventoryTab(InventoryTab.Type.MATERIALS);
        materialsTrunk.c(panel.N.k_3, panel.N.l_2);

        panel.a(
                equipmentTrunk,
                1,
                new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.INVENTORY_ICONS_EQUIPEMENT.getRegion())
        );
        panel.a(
                itemsTrunk,
                2,
                new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.INVENTORY_ICON_TRUNKS.getRegion())
        );
        panel.a(
                materialsTrunk,
                3,
                new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.INVENTORY_ICON_MATERIALS.getRegion())
        );

        stage.a(panel);

        f menuPanel = new f();
        menuPanel.c(stage.b.b * 0.95f, stage.b.c * 0.15f);
        // This is 0.95 minus the 0.15 height above, so the lower edge sits at 80% of the stage
        // height, just above the tab panel's 77.5%.
        menuPanel.a(
                stage.b.b / 2f - menuPanel.k_3 / 2f,
                stage.b.c * 0.95f - menuPanel.l_2
        );
        stage.a(menuPanel);

        backFrame = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.CONTAINER_ROUND_ICON_RED.getRegion());
        ActorScaling.fitToBounds(backFrame, menuPanel.k_3, menuPanel.l_2 * 0.65f);
        // The y value is half menuPanel's height minus half its own. With a 150-high panel and a
        // 97.5-high frame, that is 75 - 48.75 = 26.25.
        backFrame.a(0f, menuPanel.l_2 / 2f - backFrame.l_2 / 2f);
        backFrame.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                ScreenManager.goBack(null);
            }
        });
        menuPanel.b(backFrame);

        // The icon has no listener of its own. Clicks are handled by backFrame, so both back paths
        // end in the same goBack(null) call.
        com.badlogic.gdx.f.a.b.b_2 back = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_BACK.getRegion());
        ActorScaling.fitToBounds(back, backFrame.k_3 * 0.55f, backFrame.l_2 * 0.55f);
        back.a(
                backFrame.i_3 + backFrame.k_3 / 2f - back.k_3 / 2f,
                backFrame.j_3 + backFrame.l_2 / 2f - back.l_2 / 2f
        );
        back.f_3 = i.disabled;
        menuPanel.b(back);


        ShadowLabel titleLabel = new ShadowLabel(
                KeySet.INVENTAR_TITLE.translate(),
                FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0xf9efe0ff))
        );
        titleLabel.c(stage.b.b / 2f, stage.b.c * 0.125f);
        // Subtracting 1.1 times its own height leaves a gap of a tenth of that height at the top.
        // On a 1000-high stage the label is 125 high and lands at 862.5, leaving 12.5 free.
        titleLabel.a(stage.b.b / 2f - titleLabel.k_3 / 2f, stage.b.c - titleLabel.l_2 * 1.1f);
        titleLabel.c(1);
        titleLabel.a(4f, true, true);
        titleLabel.b(new com.badlogic.gdx.graphics.b_2(0x584531ff));
        titleLabel.a(new com.badlogic.gdx.graphics.b_2(0x392d24ff), 0.002f, 0.002f, 0f);
        stage.a(titleLabel);

        stage.a(new CurrencyBar(screenWidth, screenHeight));

        // Until the START tutorial phase is completed, only the back control, title, tabs and
        // currency bar are shown. Crafting and settings are not offered.
        if (TutorialPhase.START.isCompleted()) {
            com.badlogic.gdx.f.a.b.b_2 craftingButton = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.BTN_SPRITE_INGAME_MENU.getRegion());
            ActorScaling.fitToBounds(craftingButton, stage.b.b * 0.075f, stage.b.c * 0.15f);
            craftingButton.a(
                    craftingButton.k_3 * 0.1f,
                    craftingButton.l_2 * 0.1f + screenWidth * 0.08f
            );
            stage.a(craftingButton);
            craftingButton.a(new SoundClickListener() {
                @Override
                public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                    super.a(event, x, y);
                    // This passes this screen's caller on, not this screen.
                    ScreenManager.switchScreen(new BlacksmithScreen(getCaller()));
                }
            });


            com.badlogic.gdx.f.a.b.b_2 craftingIcon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_SPRITE_BTN_CRAFTING.getRegion());
            ActorScaling.fitToBounds(craftingIcon, craftingButton.k_3 * 0.9f, craftingButton.l_2 * 0.9f);
            craftingIcon.a(
                    craftingButton.i_3 + craftingButton.k_3 / 2f - craftingIcon.k_3 / 2f,
                    craftingButton.j_3 + craftingButton.l_2 / 2f - craftingIcon.l_2 / 2f
            );
            craftingIcon.f_3 = i.disabled;
            stage.a(craftingIcon);

            com.badlogic.gdx.f.a.b.b_2 settings = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_SPRITE_BTN_SETTINGS.getRegion());
            settings.c(screenWidth * 0.06f, screenWidth * 0.06f);
            settings.a(20f * ConstantHolder.ScreenSize.scale, 40f * ConstantHolder.ScreenSize.scale);
            settings.a(1);
            settings.a(new SoundClickListener() {
                @Override
                public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                    super.a(event, x, y);
                    DialogManager.show(new SettingsDialog(InventoryScreen.this));
                }
            });
            stage.a(settings);
        }
        MusicAsset.MAIN_SCREEN.play();

        // The empty callback means nothing further runs once the doors are open.
        animateDoorsOpen(() -> { });
    }

    @Override
    public final com.badlogic.gdx.j getInputProcessor() {
        return stage;
    }

    @Override
    protected final void onBackPressed() {
        ScreenManager.goBack(null);
    }

    /**
     * Dialogs, input and the screen's actors all share this one stage.
     */
    @Override
    public final h getDialogStage() {
        return stage;
    }

    @Override
    public final void onLeave() {
        AssetLoader.loadAll(
                AtlasAsset.EQUIPMENT,
                AtlasAsset.DROPS,
                MusicAsset.MAIN_SCREEN
        );
    }
}
