/*
 * Builds the hero header shown at the top of town and dungeon screens, with a portrait on the left
 * and HP, name and floor on the right. Everything is laid out once in the constructor from the
 * panel size. From then on it is kept current through EventBus subscriptions on stored values: XP,
 * avatar, level, HP upgrades, max HP, dungeon level and name. The XP ratio lives in a one-element
 * array that a tween animates, and the portrait's shader reads that array on every draw to render
 * the XP ring. Tapping the portrait opens a loading dialog, and tapping the HP icon, the HP bar or
 * the plus button opens the heart upgrade dialog.
 */
package de.bralevik.ed.ui;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.ShaderAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.portal.PortalManager;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.data.GuildPortalManager;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.HeartUpgradeDialog;
import de.bralevik.ed.ui.dialog.TabLoadingDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.HpCalculator;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.event.EventBus;

public final class HeroStatusPanel extends com.badlogic.gdx.scenes.scene2d.ui.Table {

    /**
     * Decides which floor text the label shows and whether dungeon-level events update it. Ignored
     * for town panels.
     */
    private ConstantHolder.DungeonType dungeonType;
    /**
     * A one-element array, so the anonymous draw override and the tween can share the XP ratio and
     * change it in place. Both read and write progress[0].
     */
    float[] progress = new float[]{0f};
    /**
     * Despite its name this bar shows the hero's HP. It is set to the value from
     * HpCalculator.calcMaxHp.
     */
    TweenBar xpBar;
    com.badlogic.gdx.scenes.scene2d.ui.Image addButton;

    /**
     * The panel is three times as wide as it is tall. With panelSize 600 it is 600x200, and the
     * portrait area is a 200x200 square at the left.
     */
    public HeroStatusPanel(float panelSize, boolean isTown, ConstantHolder.DungeonType dungeonType) {
        this.dungeonType = dungeonType;

        //Setup own panel
        setSize(panelSize, panelSize / 3f);

        /**
         * LEFT
         */
        com.badlogic.gdx.scenes.scene2d.ui.Table portraitPanel = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        portraitPanel.setSize(getHeight(), getHeight());
        addActor(portraitPanel);
        final com.badlogic.gdx.scenes.scene2d.ui.Image portrait = new com.badlogic.gdx.scenes.scene2d.ui.Image(TextureAsset.CONTAINER_SPRITE_PORTRAIT2.getTexture()) {
            // Goes up by 0.01 on each draw call, not by frame time, so the shader's animation
            // speed follows the frame rate.
            float time = 0;
            @Override
            public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                //draw shader based frame
                time += 0.01f;
                // Draws the portrait frame with the XP shader, passing the current ratio and time
                // as uniforms. The shader is reset to null afterward so later actors draw with the
                // default shader.
                batch.setShader(ShaderAsset.XP_BAR.getShader());
                batch.getShader().setUniformf("progress", progress[0]);
                batch.getShader().setUniformf("time", time);
                super.draw(batch, parentAlpha);
                batch.setShader(null);
            }
        };
        portrait.setSize(portraitPanel.getWidth(), portraitPanel.getHeight());
        EventBus.subscribe(Storage.IntegerValue.XP, new VarargsCallback() {
            @Override
            public void invoke(Object... args) {
                // Stops any tween already running on the array, so quick XP changes do not pull it
                // toward two targets at once.
                Main.actions.killTarget(progress);
                // Eases progress[0] to the new XP ratio over 0.5 seconds. The float cast keeps the
                // division from truncating, so 50 XP of 200 gives 0.25, not 0.
                aurelienribon.tweenengine.Tween tween = ((aurelienribon.tweenengine.Tween) null)
                        .to(progress, 0, 0.5f)
                        .target((float) Storage.IntegerValue.XP.getValue() / Storage.getXpForNextLevel());
                tween.ease(aurelienribon.tweenengine.equations.Cubic.OUT);
                Main.actions.add(tween);
            }
        }, true);
        // Sets the starting ratio directly, so the ring is correct on the first frame without
        // waiting for an XP event.
        progress[0] = (float) Storage.IntegerValue.XP.getValue() / Storage.getXpForNextLevel();
        portraitPanel.addActor(portrait);
        portrait.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DialogManager.show(new TabLoadingDialog());
            }
        });

        //xp bar
        com.badlogic.gdx.scenes.scene2d.ui.Image xpBarImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.CONTAINER_SPRITE_XP_BAR.getRegion());
        xpBarImage.setSize(portrait.getWidth() * 0.76f, portrait.getHeight() * 0.76f);
        // The 0.515 and 0.4875 factors move the ring a little off the exact center to line up with
        // the frame art. At 200 px the 152 px ring sits at about x = 21.7.
        xpBarImage.setPosition(
                portrait.getWidth() / 2f - xpBarImage.getWidth() * 0.515f,
                portrait.getHeight() / 2f - xpBarImage.getHeight() * 0.4875f
        );
        portraitPanel.addActor(xpBarImage);
        // Z-index 0 draws the ring behind the shader-drawn portrait frame added before it.
        xpBarImage.setZIndex(0);

        //avatar
        final com.badlogic.gdx.scenes.scene2d.ui.Image avatar = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.AVATAR.getRegionAt(Storage.IntegerValue.AVATAR.getValue()));
        avatar.setSize(portrait.getWidth() * 0.58f, portrait.getHeight() * 0.58f);
        avatar.setPosition(
                portrait.getWidth() / 2f - avatar.getWidth() * 0.515f,
                portrait.getHeight() / 2f - avatar.getHeight() * 0.4875f
        );
        // Not touchable, so taps on the avatar fall through to the portrait's click listener.
        avatar.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        portraitPanel.addActor(avatar);
        //Listeners
        EventBus.subscribe(Storage.IntegerValue.AVATAR, new VarargsCallback() {
            @Override
            public void invoke(Object... args) {
                // Replaces the drawable with the region at the newly stored avatar index whenever
                // that value changes.
                avatar.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(AtlasRegionAsset.AVATAR.getRegionAt(Storage.IntegerValue.AVATAR.getValue())));
            }
        }, true);


        //Level
        com.badlogic.gdx.scenes.scene2d.ui.Table levelGroup = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        levelGroup.setSize(portraitPanel.getWidth() * 0.375f, portraitPanel.getHeight() * 0.375f);
        portraitPanel.addActor(levelGroup);
        final com.badlogic.gdx.scenes.scene2d.ui.Image levelBg = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.CONTAINER_SPRITE_LEVEL.getRegion());
        levelBg.setSize(levelGroup.getWidth(), levelGroup.getHeight());
        levelGroup.addActor(levelBg);
        final ShadowLabel levelLabel = new ShadowLabel(String.valueOf(Storage.IntegerValue.LEVEL.getValue()),
                FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        levelLabel.setSize(levelBg.getWidth(), levelBg.getHeight());
        levelLabel.setAlignment(1);
        levelLabel.fitTextInBounds(1.5f, true, true);
        EventBus.subscribe(Storage.IntegerValue.LEVEL, new VarargsCallback() {
            @Override
            public void invoke(Object... args) {
                levelLabel.setText(String.valueOf(Storage.IntegerValue.LEVEL.getValue()));
                // Refits the label after each level change, because a number with more digits may
                // no longer fit the badge.
                LabelScaler.fitWithMargin(levelLabel, 3.0f);
            }
        }, true);
        levelGroup.addActor(levelLabel);


        /**
         * RIGHT
         */
        //HP bar icon
        com.badlogic.gdx.scenes.scene2d.ui.Image barIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.CONTAINER_SPRITE_BAR_ICON.getRegion());
        // The heart icon fits inside 15% of the panel width and 37.3% of its height. It starts at
        // 85% of the portrait width, so it overlaps the portrait's right edge.
        ActorScaling.fitToBounds(barIcon, getWidth() * 0.15f, getHeight() * 0.373f);
        barIcon.setPosition(
                portraitPanel.getWidth() * 0.85f,
                portraitPanel.getHeight() * 0.95f - barIcon.getHeight()
        );
        barIcon.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DialogManager.show(new HeartUpgradeDialog());
            }
        });
        addActor(barIcon);

        com.badlogic.gdx.scenes.scene2d.ui.Image hpIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_HP.getRegion());
        ActorScaling.fitToWidth(hpIcon, barIcon.getHeight() * 0.8f);
        hpIcon.setPosition(
                barIcon.getX() + barIcon.getWidth() / 2f - hpIcon.getWidth() / 2f,
                barIcon.getY() + barIcon.getHeight() / 2f - hpIcon.getHeight() / 2f
        );
        hpIcon.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        addActor(hpIcon);

        //HP
        xpBar = new TweenBar();
        // Uses 55% of the width left of the icon's start and 90% of the icon's height. It is
        // centered vertically on the icon and starts 60% of the way across it.
        xpBar.setSize(
                (getWidth() - portraitPanel.getWidth() * 0.85f) * 0.55f,
                barIcon.getHeight() * 0.9f);
        xpBar.setPosition(
                barIcon.getX() + barIcon.getWidth() * 0.6f,
                barIcon.getY() + barIcon.getHeight() / 2f - xpBar.getHeight() / 2f);
        xpBar.setFilled(HpCalculator.calcMaxHp());
        xpBar.setPadding( //set padding for bar
                0.035f, 0.0325f, 0.19f, 0.19f
        );
        xpBar.setFillDrawable(AtlasRegionAsset.HEALTH.getRegion());
        xpBar.setOverlayDrawable(new com.badlogic.gdx.graphics.g2d.TextureRegion(AtlasRegionAsset.CONTAINER_SPRITE_BAR_LONG.getRegion()));
        xpBar.setShowMode(TweenBar.SHOW.CURRENT);
        xpBar.resetBar();
        xpBar.setDuration(0.25f);
        xpBar.setLabelColor(com.badlogic.gdx.graphics.Color.WHITE);
        xpBar.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DialogManager.show(new HeartUpgradeDialog());
            }
        });
        // Both HP upgrades and max HP changes recompute the bar from HpCalculator, instead of
        // using any value the event might carry.
        EventBus.subscribe(Storage.IntegerValue.HP_UPGRADES, new VarargsCallback() {
            @Override
            public void invoke(Object... args) {
                xpBar.setFilled(HpCalculator.calcMaxHp());
            }
        }, true);
        EventBus.subscribe(Storage.IntegerValue.MAX_HP, new VarargsCallback() {
            @Override
            public void invoke(Object... args) {
                xpBar.setFilled(HpCalculator.calcMaxHp());
            }
        }, true);
        addActor(xpBar);
        // Z-index 0 puts the bar behind the heart icon, so the icon covers the bar's left end.
        xpBar.setZIndex(0);

        //plus button to upgrade HP
        addButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.BTN_SPRITE_ADD.getRegion());
        ActorScaling.fitToBounds(addButton, xpBar.getWidth(), xpBar.getHeight() * 1.1f);
        // Sits on the bar's right end and sticks out by 85% of its own width.
        addButton.setPosition(
                xpBar.getX() + xpBar.getWidth() - addButton.getWidth() * 0.15f,
                xpBar.getY() + xpBar.getHeight() / 2f - addButton.getHeight() / 2f);
        addButton.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DialogManager.show(new HeartUpgradeDialog());
            }
        });
        addActor(addButton);
        if(Tutorial.isRunning()) {
            // During the tutorial the plus button only changes color. Its listener stays attached.
            Tutorial.applyColor(addButton, com.badlogic.gdx.graphics.Color.GRAY);
        }

        com.badlogic.gdx.scenes.scene2d.ui.Table nameGroup = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        // Takes the width to the right of the portrait, minus a 10% margin. For a 600x200 panel
        // that is 380 px, starting at x = 210.
        nameGroup.setSize(// remaining width
                getWidth() - portraitPanel.getWidth() * 1.1f,
                getHeight() * 0.65f
        );
        nameGroup.setPosition(
                portraitPanel.getWidth() * 1.05f, 0
        );
        addActor(nameGroup);
        //Hide for tutorial
        nameGroup.setVisible(!TutorialPhase.START.isActive());

        final ShadowLabel nameLabel = new ShadowLabel(Storage.StringValue.NAME.value,
                FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE)
        );
        nameLabel.setSize(nameGroup.getWidth(), nameGroup.getHeight() * 0.6f);
        nameLabel.setY(nameGroup.getHeight() - nameLabel.getHeight());
        // Alignment 12 combines left and bottom, so the text stays flush left in both name and
        // floor labels.
        nameLabel.setAlignment(12);
        LabelScaler.fitToBounds(nameLabel);
        nameGroup.addActor(nameLabel);

        if (!isTown) {
            String floormsg = "";
            // NORMAL shows the stored dungeon level as it is. GUILD and every other type not
            // listed add one to the level from their portal manager. TUTORIAL shows a fixed word,
            // and CHALLENGE shows nothing.
            switch (dungeonType) {
                case TUTORIAL:
                    floormsg = "Tutorial";
                    break;
                case NORMAL:
                    floormsg = KeySet.TITLESCREEN_FLOOR.translate() + " " + Storage.IntegerValue.DUNGEONLEVEL.getValue();
                    break;
                case GUILD:
                    floormsg = KeySet.TITLESCREEN_FLOOR.translate() + " " + (GuildPortalManager.getPortalDungeonLevel() + 1);
                    break;
                case CHALLENGE:
                    floormsg = "";
                    break;
                default:
                    floormsg = KeySet.TITLESCREEN_FLOOR.translate() + " " + (PortalManager.getActive().getDungeonLevel() + 1);
                    break;
            }
            final ShadowLabel floorLabel = new ShadowLabel(floormsg,
                    FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.GOLD)
            );
            floorLabel.setSize(nameGroup.getWidth(), nameGroup.getHeight() * 0.4f);
            // Placed just below the name label, overlapping it by 17.5% of its own height.
            floorLabel.setY(nameLabel.getY() - floorLabel.getHeight() * 0.825f);
            floorLabel.setAlignment(12);
            floorLabel.fitTextWrapped(1f, true);
            nameGroup.addActor(floorLabel);
            EventBus.subscribe(Storage.IntegerValue.DUNGEONLEVEL, new VarargsCallback() {
                @Override
                public void invoke(Object... args) {
                    // These three types keep their text from construction, so dungeon-level events
                    // do not change them.
                    if (dungeonType == ConstantHolder.DungeonType.TUTORIAL
                            || dungeonType == ConstantHolder.DungeonType.GUILD
                            || dungeonType == ConstantHolder.DungeonType.CHALLENGE) {
                        return;
                    }
                    int dungeonlv = 0;
                    // Repeats the switch above for the remaining types, so the label shows the
                    // same number it got at construction. A null type would leave the level at 0.
                    if(dungeonType != null && dungeonType == ConstantHolder.DungeonType.NORMAL) {
                        dungeonlv = Storage.IntegerValue.DUNGEONLEVEL.getValue();
                    } else {
                        if(dungeonType != null && dungeonType != ConstantHolder.DungeonType.TUTORIAL && dungeonType != ConstantHolder.DungeonType.GUILD) {
                            dungeonlv = PortalManager.getActive().getDungeonLevel()+1;
                        }
                    }

                    floorLabel.setText(KeySet.TITLESCREEN_FLOOR.translate()
                            + " " + dungeonlv
                    );
                }
            }, true);
        } else {
            String floormsg = KeySet.TITLESCREEN_TOWN.translate();
            final ShadowLabel townlabel = new ShadowLabel(floormsg,
                    FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.GOLD)
            );
            townlabel.setSize(nameGroup.getWidth(), nameGroup.getHeight() * 0.4f);
            townlabel.setY(nameLabel.getY() - townlabel.getHeight() * 0.825f);
            townlabel.setAlignment(12);
            townlabel.fitTextWrapped(1f, true);
            nameGroup.addActor(townlabel);
        }

        EventBus.subscribe(Storage.StringValue.NAME, new VarargsCallback() {
            @Override
            public void invoke(Object... args) {
                nameLabel.setText(Storage.StringValue.NAME.value);
                LabelScaler.fitToBounds(nameLabel);
                // Makes the name group visible unconditionally, so setting a name ends the
                // tutorial hiding as well.
                nameGroup.setVisible(true);
            }
        }, true);
    }
}
