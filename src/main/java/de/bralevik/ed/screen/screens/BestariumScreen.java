package de.bralevik.ed.screen.screens;

import com.badlogic.gdx.Gdx;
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
import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.SettingsDialog;
import de.bralevik.ed.ui.dialog.tabs.bestarium.BestariumTab;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.TabPanel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.SoundClickListener;

/**
 * Screen with a header bar holding a back button and title, a three-tab panel for monsters,
 * weapons and armor, and a settings button.
 */
@Keep
public class BestariumScreen extends DoorTransitionScreen {

    public BestariumScreen(ScreenCaller caller) {
        super(caller);
    }

    @Override
    public final void onEnter() {
        m backgroundTexture = TextureAsset.BACKGROUND_BESTARIUM.getTexture();

        float width = screenWidth;
        float height = screenHeight;

        // Taking the larger ratio scales both sides to at least the screen size, and centring
        // splits the overflow evenly. For a 1920x1080 screen and a 1280x1024 texture the ratios
        // are 1.5 and about 1.05, so 1.5 gives 1920x1536 placed at y = 540 - 768 = -228.
        float scale = Math.max(width / backgroundTexture.b(), height / backgroundTexture.k());
        b_2 background = new b_2(backgroundTexture);
        background.c(backgroundTexture.b() * scale, backgroundTexture.k() * scale);
        background.a(width / 2f - background.k_3 / 2f, height / 2f - background.l_2 / 2f);
        stage.a(background);

        TabPanel tabPanel = new TabPanel();
        // With a 720 high stage the panel spans 54 to 558 (7.5% to 77.5%) and the header spans 576
        // to 684 (80% to 95%), so the two never overlap.
        tabPanel.c(stage.b.b * 0.9f, stage.b.c * 0.7f);
        tabPanel.a(stage.b.b / 2f - tabPanel.k_3 / 2f, stage.b.c * 0.075f);

        BestariumTab monsterTab = new BestariumTab(BestariumTab.Type.MONSTER);
        // Every tab takes the size of the panel's content area, so all three share the same
        // bounds.
        monsterTab.c(tabPanel.content.k_3, tabPanel.content.l_2);

        BestariumTab weaponTab = new BestariumTab(BestariumTab.Type.WEAPON);
        weaponTab.c(tabPanel.content.k_3, tabPanel.content.l_2);

        BestariumTab armorTab = new BestariumTab(BestariumTab.Type.ARMOR);
        armorTab.c(tabPanel.content.k_3, tabPanel.content.l_2);

        b_2 monsterIcon = new b_2(AtlasRegionAsset.ICON_SPRITE_BTN_BEASTARIUM.getRegion());
        int unlockCount = 0;
        // Counted once on entry, so the label does not change while this screen stays open. With 7
        // of 20 types active it reads "7/20".
        for (ElementData.EnemyType type : ElementData.EnemyType.values()) if (type.active) unlockCount++;
        tabPanel.addTab(monsterTab, 1, monsterIcon, unlockCount + "/" + ElementData.EnemyType.values().length);
        tabPanel.addTab(weaponTab, 2, new b_2(AtlasRegionAsset.ICON_WEAPONS.getRegion()),
                ItemData.getCollectionProgress(ItemData.Type.WEAPON));
        tabPanel.addTab(armorTab, 3, new b_2(AtlasRegionAsset.ICON_ARMOR.getRegion()),
                ItemData.getCollectionProgress(ItemData.Type.ARMOR));
        stage.a(tabPanel);

        f headerBar = new f();
        headerBar.c(stage.b.b * 0.95f, stage.b.c * 0.15f);
        headerBar.a(stage.b.b / 2f - headerBar.k_3 / 2f, stage.b.c * 0.95f - headerBar.l_2);
        stage.a(headerBar);

        b_2 closeFrame = new b_2(AtlasRegionAsset.CONTAINER_ROUND_ICON_RED.getRegion());
        ActorScaling.fitToBounds(closeFrame, headerBar.k_3, headerBar.l_2 * 0.65f);
        // Left-aligned in the header and centred vertically.
        closeFrame.a(0f, headerBar.l_2 / 2f - closeFrame.l_2 / 2f);
        closeFrame.a(new SoundClickListener() {
            @Override
            public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                ScreenManager.goBack(null);
            }
        });
        headerBar.b(closeFrame);

        b_2 closeIcon = new b_2(AtlasRegionAsset.ICON_BACK.getRegion());
        ActorScaling.fitToBounds(closeIcon, closeFrame.k_3 * 0.55f, closeFrame.l_2 * 0.55f);
        // The frame's own offset is added so the icon is centred on the frame, not on the header.
        closeIcon.a(closeFrame.i_3 + closeFrame.k_3 / 2f - closeIcon.k_3 / 2f,
                closeFrame.j_3 + closeFrame.l_2 / 2f - closeIcon.l_2 / 2f);
        closeIcon.f_3 = i.disabled;
        headerBar.b(closeIcon);

        ShadowLabel title = new ShadowLabel(KeySet.LEXIKON_TITLE.translate(),
                FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
        title.c(headerBar.k_3 * 0.3f, headerBar.l_2 * 0.9f);
        title.a(headerBar.k_3 / 2f - title.k_3 / 2f, headerBar.l_2 / 2f - title.l_2 / 2f);
        title.c(1);
        title.fitText(4f, true);
        headerBar.b(title);

        MusicAsset.MAIN_SCREEN.play();

        b_2 settingsIcon = new b_2(AtlasRegionAsset.ICON_SPRITE_BTN_SETTINGS.getRegion());
        // Both sides use screenWidth so the icon stays square. A 1920 wide screen gives 115.2 by
        // 115.2.
        settingsIcon.c(screenWidth * 0.06f, screenWidth * 0.06f);
        settingsIcon.a(20f * ConstantHolder.ScreenSize.scale, 40f * ConstantHolder.ScreenSize.scale);
        settingsIcon.a(1);
        settingsIcon.a(new SoundClickListener() {
            @Override
            public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                DialogManager.show(new SettingsDialog(BestariumScreen.this));
            }
        });
        stage.a(settingsIcon);

        // Passing null leaves nothing to run once the doors have opened.
        animateDoorsOpen((Runnable) null);
    }

    @Override
    public final j getInputProcessor() {
        return stage;
    }

    @Override
    protected final void onBackPressed() {
        // escape key or Android back key
        if (Gdx.input.c(131) ||
                Gdx.input.c(4)) {
            ScreenManager.goBack(null);
        }
    }

    @Override
    public final h getDialogStage() {
        // Dialogs use the same stage that getInputProcessor returns.
        return stage;
    }

    @Override
    public final void onLeave() {
        AssetLoader.loadAll(AtlasAsset.EQUIPMENT, AtlasAsset.MONSTER, MusicAsset.MAIN_SCREEN);
    }
}
