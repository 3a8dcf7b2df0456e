/*
 * Builds the bestiary screen on entry: a background scaled to cover the screen, a tab panel with
 * monster, weapon and armor tabs that each carry a progress string, a header bar with a back
 * button and the translated title, and a settings button. The door-open animation starts once
 * everything is on the stage. The stage serves as both the input processor and the dialog stage.
 * The back button and the escape or back key both return through ScreenManager.goBack, and leaving
 * the screen passes the equipment and monster atlases and the main music to AssetLoader.loadAll.
 */
package de.bralevik.ed.screen.screens;

import com.badlogic.gdx.Gdx;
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

@Keep
public class BestariumScreen extends DoorTransitionScreen {

    public BestariumScreen(ScreenCaller caller) {
        super(caller);
    }

    @Override
    public final void onEnter() {
        Texture backgroundTexture = TextureAsset.BACKGROUND_BESTARIUM.getTexture();

        float width = screenWidth;
        float height = screenHeight;

        // Taking the larger ratio makes the image cover the whole screen and crops the overflow.
        // For a 1920x1080 screen and a 1024x1024 texture the scale is max(1.875, 1.05) = 1.875,
        // giving 1920x1920, and centring puts y at 540 - 960 = -420, so equal strips are cut off
        // at top and bottom.
        float scale = Math.max(width / backgroundTexture.getWidth(), height / backgroundTexture.getHeight());
        Image background = new Image(backgroundTexture);
        background.setSize(backgroundTexture.getWidth() * scale, backgroundTexture.getHeight() * scale);
        background.setPosition(width / 2f - background.getWidth() / 2f, height / 2f - background.getHeight() / 2f);
        stage.addActor(background);

        TabPanel tabPanel = new TabPanel();
        tabPanel.setSize(stage.getWidth() * 0.9f, stage.getHeight() * 0.7f);
        // The panel spans 7.5% to 77.5% of the stage height, which keeps it just below the header
        // bar at 80% to 95%.
        tabPanel.setPosition(stage.getWidth() / 2f - tabPanel.getWidth() / 2f, stage.getHeight() * 0.075f);

        BestariumTab monsterTab = new BestariumTab(BestariumTab.Type.MONSTER);
        monsterTab.setSize(tabPanel.content.getWidth(), tabPanel.content.getHeight());

        BestariumTab weaponTab = new BestariumTab(BestariumTab.Type.WEAPON);
        weaponTab.setSize(tabPanel.content.getWidth(), tabPanel.content.getHeight());

        BestariumTab armorTab = new BestariumTab(BestariumTab.Type.ARMOR);
        armorTab.setSize(tabPanel.content.getWidth(), tabPanel.content.getHeight());

        Image monsterIcon = new Image(AtlasRegionAsset.ICON_SPRITE_BTN_BEASTARIUM.getRegion());
        int unlockCount = 0;
        // Counts the enemy types flagged active, so with 4 of 12 active the monster tab shows
        // "4/12".
        for (ElementData.EnemyType type : ElementData.EnemyType.values()) if (type.active) unlockCount++;
        tabPanel.addTab(monsterTab, 1, monsterIcon, unlockCount + "/" + ElementData.EnemyType.values().length);
        // The weapon and armor labels come ready-made from ItemData instead of a local count.
        tabPanel.addTab(weaponTab, 2, new Image(AtlasRegionAsset.ICON_WEAPONS.getRegion()),
                ItemData.getCollectionProgress(ItemData.Type.WEAPON));
        tabPanel.addTab(armorTab, 3, new Image(AtlasRegionAsset.ICON_ARMOR.getRegion()),
                ItemData.getCollectionProgress(ItemData.Type.ARMOR));
        stage.addActor(tabPanel);

        Table headerBar = new Table();
        headerBar.setSize(stage.getWidth() * 0.95f, stage.getHeight() * 0.15f);
        // The top edge sits at 95% of the stage height because the bar's height is subtracted from
        // that value.
        headerBar.setPosition(stage.getWidth() / 2f - headerBar.getWidth() / 2f, stage.getHeight() * 0.95f - headerBar.getHeight());
        stage.addActor(headerBar);

        Image closeFrame = new Image(AtlasRegionAsset.CONTAINER_ROUND_ICON_RED.getRegion());
        // The frame is fitted inside the full header width and 65% of its height, then
        // left-aligned and centred vertically.
        ActorScaling.fitToBounds(closeFrame, headerBar.getWidth(), headerBar.getHeight() * 0.65f);
        closeFrame.setPosition(0f, headerBar.getHeight() / 2f - closeFrame.getHeight() / 2f);
        closeFrame.addListener(new SoundClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                ScreenManager.goBack(null);
            }
        });
        headerBar.addActor(closeFrame);

        Image closeIcon = new Image(AtlasRegionAsset.ICON_BACK.getRegion());
        ActorScaling.fitToBounds(closeIcon, closeFrame.getWidth() * 0.55f, closeFrame.getHeight() * 0.55f);
        closeIcon.setPosition(closeFrame.getX() + closeFrame.getWidth() / 2f - closeIcon.getWidth() / 2f,
                closeFrame.getY() + closeFrame.getHeight() / 2f - closeIcon.getHeight() / 2f);
        // With touch disabled, clicks on the icon fall through to the frame below, which holds the
        // back listener.
        closeIcon.setTouchable(Touchable.disabled);
        headerBar.addActor(closeIcon);

        ShadowLabel title = new ShadowLabel(KeySet.LEXIKON_TITLE.translate(),
                FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        title.setSize(headerBar.getWidth() * 0.3f, headerBar.getHeight() * 0.9f);
        title.setPosition(headerBar.getWidth() / 2f - title.getWidth() / 2f, headerBar.getHeight() / 2f - title.getHeight() / 2f);
        // In libGDX 1 is the centre alignment, so the text is centred in a box that takes 30% of
        // the header width and 90% of its height.
        title.setAlignment(1);
        title.fitTextWrapped(4f, true);
        headerBar.addActor(title);

        MusicAsset.MAIN_SCREEN.play();

        Image settingsIcon = new Image(AtlasRegionAsset.ICON_SPRITE_BTN_SETTINGS.getRegion());
        // Both sides use the screen width, so the button stays square.
        settingsIcon.setSize(screenWidth * 0.06f, screenWidth * 0.06f);
        settingsIcon.setPosition(20f * ConstantHolder.ScreenSize.scale, 40f * ConstantHolder.ScreenSize.scale);
        settingsIcon.setOrigin(1);
        settingsIcon.addListener(new SoundClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DialogManager.show(new SettingsDialog(BestariumScreen.this));
            }
        });
        stage.addActor(settingsIcon);

        // Called last, after every actor has been added to the stage.
        animateDoorsOpen(null);
    }

    @Override
    public final InputProcessor getInputProcessor() {
        return stage;
    }

    /**
     * Goes back only if escape or the Android back key is down at the moment of the call;
     * otherwise nothing happens.
     */
    @Override
    protected final void onBackPressed() {
        // escape key or Android back key
        if (Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.ESCAPE) ||
                Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.BACK)) {
            ScreenManager.goBack(null);
        }
    }

    /**
     * Returns the same stage that serves as the input processor.
     */
    @Override
    public final Stage getDialogStage() {
        return stage;
    }

    @Override
    public final void onLeave() {
        // Runs when the screen is left and passes these three assets to AssetLoader.loadAll.
        AssetLoader.loadAll(AtlasAsset.EQUIPMENT, AtlasAsset.MONSTER, MusicAsset.MAIN_SCREEN);
    }
}
