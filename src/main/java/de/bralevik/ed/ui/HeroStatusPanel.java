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

public final class HeroStatusPanel extends com.badlogic.gdx.f.a.b.f {

    private ConstantHolder.DungeonType dungeonType;
    /**
     * This is a one-element array so the anonymous listener and the portrait's draw override can
     * both read and change the same value. A captured local would have to stay effectively final.
     */
    float[] progress = new float[]{0f};
    TweenBar xpBar;
    com.badlogic.gdx.f.a.b.b_2 addButton;

    /**
     * Everything below is laid out from this panel's size, whose height is a third of panelSize.
     * For example, 600 gives 200.
     */
    public HeroStatusPanel(float panelSize, boolean isTown, ConstantHolder.DungeonType dungeonType) {
        this.dungeonType = dungeonType;

        //Setup own panel
        c(panelSize, panelSize / 3f);

        /**
         * LEFT
         */
        com.badlogic.gdx.f.a.b.f portraitPanel = new com.badlogic.gdx.f.a.b.f();
        portraitPanel.c(l_2, l_2);
        b(portraitPanel);
        final com.badlogic.gdx.f.a.b.b_2 portrait = new com.badlogic.gdx.f.a.b.b_2(TextureAsset.CONTAINER_SPRITE_PORTRAIT2.getTexture()) {
            float time = 0;
            @Override
            public final void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
                //draw shader based frame
                time += 0.01f;
                batch.a(ShaderAsset.XP_BAR.getShader());
                batch.h().a("progress", progress[0]);
                batch.h().a("time", time);
                super.a(batch, parentAlpha);
                batch.a((com.badlogic.gdx.graphics.glutils.q) null);
            }
        };
        portrait.c(portraitPanel.k_3, portraitPanel.l_2);
        EventBus.subscribe(Storage.IntegerValue.XP, new VarargsCallback() {
            @Override
            public void onEvent(Object... args) {
                Main.actions.b(progress);
                a.a.d tween = ((a.a.d) null)
                        .a(progress, 0, 0.5f)
                        .e((float) Storage.IntegerValue.XP.getValue() / Storage.getXpForNextLevel());
                tween.n = ((a.a.a.d) null).b;
                Main.actions.a(tween);
            }
        }, true);
        // The cast to float avoids integer division. For example, 150 XP of 600 needed gives 0.25.
        // If getXpForNextLevel returns 0, the result is Infinity or NaN rather than an exception.
        progress[0] = (float) Storage.IntegerValue.XP.getValue() / Storage.getXpForNextLevel();
        portraitPanel.b(portrait);
        portrait.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                DialogManager.show(new TabLoadingDialog());
            }
        });

        //xp bar
        com.badlogic.gdx.f.a.b.b_2 xpBarImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.CONTAINER_SPRITE_XP_BAR.getRegion());
        // The ring (0.76) and the avatar (0.58) use the same 0.515 and 0.4875 offsets, so both sit
        // on one shared centre inside the portrait.
        xpBarImage.c(portrait.k_3 * 0.76f, portrait.l_2 * 0.76f);
        xpBarImage.a(
                portrait.k_3 / 2f - xpBarImage.k_3 * 0.515f,
                portrait.l_2 / 2f - xpBarImage.l_2 * 0.4875f
        );
        portraitPanel.b(xpBarImage);
        xpBarImage.b(0);

        //avatar
        final com.badlogic.gdx.f.a.b.b_2 avatar = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.AVATAR.getRegionAt(Storage.IntegerValue.AVATAR.getValue()));
        avatar.c(portrait.k_3 * 0.58f, portrait.l_2 * 0.58f);
        avatar.a(
                portrait.k_3 / 2f - avatar.k_3 * 0.515f,
                portrait.l_2 / 2f - avatar.l_2 * 0.4875f
        );
        avatar.f_3 = com.badlogic.gdx.f.a.i.disabled;
        portraitPanel.b(avatar);
        //Listeners
        EventBus.subscribe(Storage.IntegerValue.AVATAR, new VarargsCallback() {
            @Override
            public void onEvent(Object... args) {
                avatar.a(new com.badlogic.gdx.f.a.c.l(AtlasRegionAsset.AVATAR.getRegionAt(Storage.IntegerValue.AVATAR.getValue())));
            }
        }, true);


        //Level
        com.badlogic.gdx.f.a.b.f levelGroup = new com.badlogic.gdx.f.a.b.f();
        levelGroup.c(portraitPanel.k_3 * 0.375f, portraitPanel.l_2 * 0.375f);
        portraitPanel.b(levelGroup);
        final com.badlogic.gdx.f.a.b.b_2 levelBg = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.CONTAINER_SPRITE_LEVEL.getRegion());
        levelBg.c(levelGroup.k_3, levelGroup.l_2);
        levelGroup.b(levelBg);
        final ShadowLabel levelLabel = new ShadowLabel(String.valueOf(Storage.IntegerValue.LEVEL.getValue()),
                FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
        levelLabel.c(levelBg.k_3, levelBg.l_2);
        levelLabel.c(1);
        levelLabel.setShadow(1.5f, true, true);
        EventBus.subscribe(Storage.IntegerValue.LEVEL, new VarargsCallback() {
            @Override
            public void onEvent(Object... args) {
                levelLabel.a(String.valueOf(Storage.IntegerValue.LEVEL.getValue()));
                // The label is refitted after each level change because more digits need a smaller
                // scale to stay inside the badge.
                LabelScaler.fitWithMargin(levelLabel, 3.0f);
            }
        }, true);
        levelGroup.b(levelLabel);


        /**
         * RIGHT
         */
        //HP bar icon
        com.badlogic.gdx.f.a.b.b_2 barIcon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.CONTAINER_SPRITE_BAR_ICON.getRegion());
        // The icon is fitted inside 15% of the panel width and 37.3% of its height, then placed at
        // 85% of the portrait width, so it starts just inside the portrait's right part.
        ActorScaling.fitToBounds(barIcon, k_3 * 0.15f, l_2 * 0.373f);
        barIcon.a(
                portraitPanel.k_3 * 0.85f,
                portraitPanel.l_2 * 0.95f - barIcon.l_2
        );
        barIcon.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                DialogManager.show(new HeartUpgradeDialog());
            }
        });
        b(barIcon);

        com.badlogic.gdx.f.a.b.b_2 hpIcon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_HP.getRegion());
        ActorScaling.fitToWidth(hpIcon, barIcon.l_2 * 0.8f);
        hpIcon.a(
                barIcon.i_3 + barIcon.k_3 / 2f - hpIcon.k_3 / 2f,
                barIcon.j_3 + barIcon.l_2 / 2f - hpIcon.l_2 / 2f
        );
        hpIcon.f_3 = com.badlogic.gdx.f.a.i.disabled;
        b(hpIcon);

        //HP
        xpBar = new TweenBar();
        // The bar takes 55% of the width right of the 0.85 portrait mark. For example, with a
        // panel 600 wide and a portrait 200 wide: (600 - 170) * 0.55 = 236.5.
        xpBar.c(
                (k_3 - portraitPanel.k_3 * 0.85f) * 0.55f,
                barIcon.l_2 * 0.9f);
        xpBar.a(
                barIcon.i_3 + barIcon.k_3 * 0.6f,
                barIcon.j_3 + barIcon.l_2 / 2f - xpBar.l_2 / 2f);
        xpBar.setMax(HpCalculator.calcMaxHp());
        xpBar.setBarPadding( //set padding for bar
                0.035f, 0.0325f, 0.19f, 0.19f
        );
        xpBar.setBarRegion(AtlasRegionAsset.HEALTH.getRegion());
        xpBar.setFrame(new com.badlogic.gdx.graphics.g2d.n(AtlasRegionAsset.CONTAINER_SPRITE_BAR_LONG.getRegion()));
        xpBar.setShowMode(TweenBar.SHOW.CURRENT);
        xpBar.refresh();
        xpBar.setTweenDuration(0.25f);
        xpBar.setLabelColor(com.badlogic.gdx.graphics.b_2.c);
        xpBar.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                DialogManager.show(new HeartUpgradeDialog());
            }
        });
        // Both HP_UPGRADES and MAX_HP recompute the maximum through HpCalculator, so a change to
        // either one updates the bar.
        EventBus.subscribe(Storage.IntegerValue.HP_UPGRADES, new VarargsCallback() {
            @Override
            public void onEvent(Object... args) {
                xpBar.setMax(HpCalculator.calcMaxHp());
            }
        }, true);
        EventBus.subscribe(Storage.IntegerValue.MAX_HP, new VarargsCallback() {
            @Override
            public void onEvent(Object... args) {
                xpBar.setMax(HpCalculator.calcMaxHp());
            }
        }, true);
        b(xpBar);
        xpBar.b(0);

        //plus button to upgrade HP
        addButton = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.BTN_SPRITE_ADD.getRegion());
        ActorScaling.fitToBounds(addButton, xpBar.k_3, xpBar.l_2 * 1.1f);
        // The button starts 15% of its own width before the bar's right end, so most of it sits
        // past the bar.
        addButton.a(
                xpBar.i_3 + xpBar.k_3 - addButton.k_3 * 0.15f,
                xpBar.j_3 + xpBar.l_2 / 2f - addButton.l_2 / 2f);
        addButton.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                DialogManager.show(new HeartUpgradeDialog());
            }
        });
        b(addButton);
        // The tint is checked only once, at construction.
        if(Tutorial.isRunning()) {
            Tutorial.applyColor(addButton, com.badlogic.gdx.graphics.b_2.e);
        }

        com.badlogic.gdx.f.a.b.f nameGroup = new com.badlogic.gdx.f.a.b.f();
        nameGroup.c(// remaining width
                k_3 - portraitPanel.k_3 * 1.1f,
                l_2 * 0.65f
        );
        nameGroup.a(
                portraitPanel.k_3 * 1.05f, 0
        );
        b(nameGroup);
        //Hide for tutorial
        nameGroup.a(!TutorialPhase.START.isActive());

        final ShadowLabel nameLabel = new ShadowLabel(Storage.StringValue.NAME.value,
                FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c)
        );
        nameLabel.c(nameGroup.k_3, nameGroup.l_2 * 0.6f);
        nameLabel.d(nameGroup.l_2 - nameLabel.l_2);
        nameLabel.c(12);
        LabelScaler.fitToBounds(nameLabel);
        nameGroup.b(nameLabel);

        if (!isTown) {
            // A null dungeonType reaches this switch only when the panel is not for the town, and
            // switching on a null enum throws a NullPointerException.
            String floormsg = "";
            switch (dungeonType) {
                case TUTORIAL:
                    floormsg = "Tutorial";
                    break;
                case NORMAL:
                    // NORMAL shows the stored level as it is. GUILD and the default case add 1, so
                    // a level of 4 is shown as 5.
                    floormsg = KeySet.TITLESCREEN_FLOOR.translate() + " " + Storage.IntegerValue.DUNGEONLEVEL.getValue();
                    break;
                case GUILD:
                    floormsg = KeySet.TITLESCREEN_FLOOR.translate() + " " + (GuildPortalManager.getPortalDungeonLevel() + 1);
                    break;
                case CHALLENGE:
                    floormsg = "";
                    break;
                default:
                    // PortalManager.getActive() must return a portal here, or this line throws.
                    floormsg = KeySet.TITLESCREEN_FLOOR.translate() + " " + (PortalManager.getActive().dungeonLevel + 1);
                    break;
            }
            final ShadowLabel floorLabel = new ShadowLabel(floormsg,
                    FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.t)
            );
            floorLabel.c(nameGroup.k_3, nameGroup.l_2 * 0.4f);
            // The floor label is placed from the name label's position at 0.825 of its own height,
            // so the two lines slightly overlap.
            floorLabel.d(nameLabel.j_3 - floorLabel.l_2 * 0.825f);
            floorLabel.c(12);
            floorLabel.setShadow(1f, true);
            nameGroup.b(floorLabel);
            EventBus.subscribe(Storage.IntegerValue.DUNGEONLEVEL, new VarargsCallback() {
                @Override
                public void onEvent(Object... args) {
                    int dungeonlv = 0;
                    if(dungeonType != null && dungeonType == ConstantHolder.DungeonType.NORMAL) {
                        dungeonlv = Storage.IntegerValue.DUNGEONLEVEL.getValue();
                    } else {
                        if(dungeonType != null && dungeonType != ConstantHolder.DungeonType.TUTORIAL && dungeonType != ConstantHolder.DungeonType.GUILD) {
                            dungeonlv = PortalManager.getActive().dungeonLevel+1;
                        }
                    }

                    floorLabel.a(KeySet.TITLESCREEN_FLOOR.translate()
                            + " " + dungeonlv
                    );
                }
            }, true);
        } else {
            String floormsg = KeySet.TITLESCREEN_TOWN.translate();
            final ShadowLabel townlabel = new ShadowLabel(floormsg,
                    FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.t)
            );
            townlabel.c(nameGroup.k_3, nameGroup.l_2 * 0.4f);
            townlabel.d(nameLabel.j_3 - townlabel.l_2 * 0.825f);
            townlabel.c(12);
            townlabel.setShadow(1f, true);
            nameGroup.b(townlabel);
        }

        EventBus.subscribe(Storage.StringValue.NAME, new VarargsCallback() {
            @Override
            public void onEvent(Object... args) {
                nameLabel.a(Storage.StringValue.NAME.value);
                LabelScaler.fitToBounds(nameLabel);
                // When a name arrives, the group is shown again, even if it was hidden for the
                // START tutorial phase.
                nameGroup.a(true);
            }
        }, true);
    }
}
