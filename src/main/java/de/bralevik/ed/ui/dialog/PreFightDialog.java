package de.bralevik.ed.ui.dialog;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasNinePatchAsset;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.EnemyStats;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.guild.GuildBuff;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemDefinition;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.item.stack.EquipItem;
import de.bralevik.ed.data.item.stack.SkillItem;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.pvp.minion.Minions;
import de.bralevik.ed.tutorial.Fairy;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.ui.AlertIcon;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.TooltipPanel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.AuraActor;
import de.bralevik.ed.util.HpCalculator;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.event.EventBus;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Pre-fight screen: enemy line-up in one half, and in the other the player's stats, two minion
 * slots, five skill slots and the fight button. Outside the tutorial it also brings in a fairy,
 * which lives on the stage rather than in the dialog, so dismiss has to send it away separately.
 */
public final class PreFightDialog extends BaseDialog {
    /**
     * The panel holding the skill slots
     */
    com.badlogic.gdx.f.a.b.f skillTable;
    /**
     * The open skill chooser, or null if none is open
     */
    SkillChooser skillChooser;

    /**
     * The panel on the right side of the screen containing all minion and skill slots
     */
    private com.badlogic.gdx.f.a.b.f bottomPanel;
    /**
     * Only created in buildUi when no tutorial is running; stays null during the tutorial, and
     * every use checks for that.
     */
    Fairy fairy;

    /**
     * The skill slot containers of the {@link #skillTable}
     */
    private com.badlogic.gdx.utils.a_2<com.badlogic.gdx.f.a.b.f> skillSlots =
            new com.badlogic.gdx.utils.a_2<>();

    /**
     * The aura of an elite enemy, kept so dismiss can clear it. With more than one elite only the
     * last one in the array is kept.
     */
    private AuraActor selectedMinion;

    /**
     * Attached to the fight button; the code that creates the dialog decides what a fight click
     * does.
     */
    private SoundClickListener listener;
    /**
     * Index 0 is the main enemy, with stats shown inline; indices 1 and 2 sit left and right, with
     * stats in a tooltip. Layout is only defined for these three positions.
     */
    private EnemyStats[] enemies;

    /**
     * Sized at 90% of screen width and 87.5% of screen height. Only the arguments are stored here;
     * all actors are built in buildUi.
     */
    public PreFightDialog(SoundClickListener listener, EnemyStats[] enemies) {
        super(ConstantHolder.ScreenSize.screenWidth * 0.9f, ConstantHolder.ScreenSize.screenHeight
                * 0.875f);
        this.listener = listener;
        this.enemies = enemies;
    }

    @Override
    protected final void buildUi() {
        leftPanel.a(leftPanel.i_3, -leftPanel.l_2);
        // Both panels start at r_2.L = 0. The tweens queued below bring the left one to 1 and the
        // right one only to 0.75.
        leftPanel.r_2.L = 0;
        rightPanel.r_2.L = 0;
        // The fairy field is read when this runnable runs, not when it is queued, so the fairy
        // created further down in buildUi is still seen.
        a(com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
            @Override
            public final void run() {
                a.a.c_2 timeline = a.a.c_2.k();
                a.a.d moveIn = a.a.d.a(leftPanel, 3, 0.5f).e(l_2 / 2f - leftPanel.l_2 / 2f);
                moveIn.n = a.a.a.a_2.b;
                moveIn.i = 2;
                // The fairy only moves once the slide-in callback fires, so it arrives with the
                // panel. It stays null during the tutorial, hence the check.
                moveIn.h_3 = new a.a.f() {
                    @Override
                    public final void a(int i) {
                        if (fairy != null) {
                            fairy.moveTo(DialogManager.getStage().b.b * 0.72f, DialogManager
                                    .getStage().b.c * 0.14f);
                        }
                    }
                };
                a.a.d fadeInLeft = a.a.d.a(leftPanel, 11, 0.2f).e(1);
                fadeInLeft.n = a.a.a.g.a;
                a.a.d fadeInRight = a.a.d.a(rightPanel, 11, 0.2f).e(0.75f);
                fadeInRight.n = a.a.a.g.a;
                Main.actions.a(timeline.a(moveIn).a(fadeInLeft).a(fadeInRight));
            }
        }));

        final com.badlogic.gdx.f.a.b.f enemyPanel = new com.badlogic.gdx.f.a.b.f();
        enemyPanel.c(contentTable.k_3 * 0.49f, contentTable.l_2);

        enemyPanel.a(new com.badlogic.gdx.f.a.c.l(AtlasRegionAsset.PREFIGHT_MINION_BACK
                .getRegion()));

        enemyPanel.a(0, 0);
        contentTable.b(enemyPanel);

        ShadowLabel label = new ShadowLabel(KeySet.PREFIGHT_ENEMIES,
                FontAsset.ROUNDS.a(new com.badlogic.gdx.graphics.b_2(0xE3BF45FF)));
        label.c(enemyPanel.k_3 * 0.8f, enemyPanel.l_2 * 0.1f);
        label.a(enemyPanel.k_3 / 2f - label.k_3 / 2f, enemyPanel.l_2 * 0.875f);
        label.c(1);
        label.fitTextInBounds(2.5f, true, true);

        enemyPanel.b(label);

        // Enemy 0 gets a spot of 0.55 of the panel, centred. Enemies 1 and 2 get 0.28 of the
        // panel, pinned to the left and right edges and placed a little higher.
        for (int i = 0; i < enemies.length; i++) {
            final float panelScale = 0.28f;
            final com.badlogic.gdx.f.a.b.f planeSpot = new com.badlogic.gdx.f.a.b.f();
            switch (i) {
                case 0:
                    planeSpot.c(enemyPanel.k_3 * 0.55f, enemyPanel.l_2 * 0.5f);
                    planeSpot.a(enemyPanel.k_3 / 2f - planeSpot.k_3
                            / 2f, enemyPanel.l_2 * 0.2f);
                    break;
                case 1:
                    planeSpot.c(enemyPanel.k_3 * panelScale, enemyPanel.l_2 * 0.5f);
                    planeSpot.a(0, enemyPanel.l_2 * 0.375f);
                    break;
                case 2:
                    planeSpot.c(enemyPanel.k_3 * panelScale, enemyPanel.l_2 * 0.5f);
                    planeSpot.a(enemyPanel.k_3 - planeSpot.k_3,
                            enemyPanel.l_2 * 0.35f);
                    break;
            }
            enemyPanel.b(planeSpot);

            final com.badlogic.gdx.graphics.g2d.n sprite = enemies[i].type.getSprite();
            final AuraActor aura = new AuraActor(sprite);
            aura.fitToActor(planeSpot, enemies[i].type.auraScale);
            aura.a(planeSpot.k_3 / 2f - aura.k_3 / 2f, 0);
            aura.reset();
            // An elite enemy's aura is spawned by a queued action rather than immediately. It is
            // also remembered as selectedMinion so dismiss can clear it.
            if (enemies[i].elite) {
                aura.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(0.525f),
                        new com.badlogic.gdx.f.a.a_2() {
                            @Override
                            public final boolean a(float v) {
                                aura.spawnAura();
                                return true;
                            }
                        }));
                selectedMinion = aura;
            }
            planeSpot.b(aura);

            // The main enemy's aura is set to disabled and its stats are drawn directly around it.
            // The side enemies stay touchable, so their tooltip can show the stats built in the
            // else branch.
            if (i == 0) {
                aura.f_3 = com.badlogic.gdx.f.a.i.disabled;
                final com.badlogic.gdx.f.a.b.b_2 attackIcon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_DMG
                        .getRegion());
                ActorScaling.fitToBounds(attackIcon, planeSpot.k_3 / 4.0f, planeSpot.l_2 / 4.0f);
                attackIcon.a(planeSpot.k_3 - attackIcon.k_3
                        * 0.875f, -attackIcon.l_2 / 4f);
                planeSpot.b(attackIcon);

                ShadowLabel labels = new ShadowLabel(NumberFormatter
                        .formatCompact(enemies[i].getDamage()),
                        FontAsset.ROUNDS.d());
                labels.c(attackIcon.k_3, attackIcon.l_2 * 0.9f);
                labels.a(attackIcon.i_3, attackIcon.j_3 + attackIcon.l_2 / 2 - labels.l_2 / 2);
                labels.c(1);
                labels.fitTextInBounds(1.5f, true, true);
                planeSpot.b(labels);

                final com.badlogic.gdx.f.a.b.b_2 healthIcon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_HEART
                        .getRegion());
                ActorScaling.fitToBounds(healthIcon, planeSpot.k_3 / 4.0f, planeSpot.l_2 / 4.0f);
                healthIcon.a(-healthIcon.k_3 * 0.125f, -healthIcon.l_2 / 4f);
                planeSpot.b(healthIcon);

                labels = new ShadowLabel(NumberFormatter
                        .formatCompact(enemies[i].getHealth()),
                        FontAsset.ROUNDS.d());
                labels.c(healthIcon.k_3, healthIcon.l_2 * 0.9f);
                labels.a(healthIcon.i_3, healthIcon.j_3 + healthIcon.l_2 / 2 - labels.l_2 / 2);
                labels.c(1);
                labels.fitTextInBounds(1.5f, true, true);
                planeSpot.b(labels);
            } else {
                // The stats container for a side enemy is sized from the screen, not from the
                // spot, because it is handed to the tooltip rather than added to the spot.
                EnemyStats enemy = enemies[i];
                com.badlogic.gdx.f.a.b.f enemyContainer = new com.badlogic.gdx.f.a.b.f();
                enemyContainer.c(ConstantHolder.ScreenSize.screenWidth * 0.15f, ConstantHolder.ScreenSize.screenHeight * 0.1f);

                com.badlogic.gdx.f.a.b.b_2 attackIcon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_DMG
                        .getRegion());
                ActorScaling.fitToBounds(attackIcon, enemyContainer.k_3 * 0.475f, enemyContainer.l_2);
                attackIcon.a(enemyContainer.k_3 - attackIcon.k_3, enemyContainer.l_2 / 2f - attackIcon.l_2 / 2f);
                enemyContainer.b(attackIcon);
                ShadowLabel label1 = new ShadowLabel(NumberFormatter
                        .formatCompact(enemy.getDamage()),
                        FontAsset.ROUNDS.d());
                label1.c(attackIcon.k_3, attackIcon.l_2 * 0.9f);
                label1.a(attackIcon.i_3, attackIcon.j_3 + attackIcon.l_2 / 2 - label1.l_2 / 2);
                label1.c(1);
                label1.fitTextScaled(1);
                enemyContainer.b(label1);

                com.badlogic.gdx.f.a.b.b_2 healthIcon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_HEART
                        .getRegion());
                ActorScaling.fitToBounds(healthIcon, enemyContainer.k_3 * 0.475f, enemyContainer.l_2);
                healthIcon.a(0, enemyContainer.l_2 / 2 - healthIcon.l_2 / 2);
                enemyContainer.b(healthIcon);

                label1 = new ShadowLabel(NumberFormatter
                        .formatCompact(enemy.getHealth()),
                        FontAsset.ROUNDS.d());
                label1.c(healthIcon.k_3, healthIcon.l_2 * 0.9f);
                label1.a(healthIcon.i_3, healthIcon.j_3 + healthIcon.l_2 / 2 - label1.l_2 / 2);
                label1.c(1);
                label1.fitTextScaled(1);
                enemyContainer.b(label1);
                // The TooltipPanel instance is not stored; only its constructor is called with the
                // aura and the stats container.
                new TooltipPanel(aura, enemyContainer);
            }
        }

        bottomPanel = new com.badlogic.gdx.f.a.b.f();
        bottomPanel.c(contentTable.k_3 * 0.5f, contentTable.l_2);
        bottomPanel.a(contentTable.k_3 - bottomPanel.k_3, 0);
        contentTable.b(bottomPanel);

        final com.badlogic.gdx.f.a.b.f slotPanel = new com.badlogic.gdx.f.a.b.f();
        slotPanel.c(bottomPanel.k_3, bottomPanel.l_2 * 0.3f);
        slotPanel.a(0, bottomPanel.l_2 * 0.375f);
        bottomPanel.b(slotPanel);

        // The minion slots are built before the skill slots. The picker callbacks rebuild only
        // this slotPanel.
        addMinionSlots(slotPanel);

        com.badlogic.gdx.f.a.b.f actionTable = new com.badlogic.gdx.f.a.b.f();
        actionTable.c(bottomPanel.k_3, bottomPanel.l_2 * 0.125f);
        bottomPanel.b(actionTable);

        // 20 stamina by default, 0 while the guild buff NO_STAMINA is active; the value is passed
        // to the button.
        int staminaCost = 20;
        if (GuildManager.isBuffActive(GuildBuff.NO_STAMINA)) {
            staminaCost = 0;
        }
        final EDButton fightButton = new EDButton(KeySet.PREFIGHT_FIGHTBUTTON.translate(), EDButton.Currency.STAMINA, staminaCost, EDButton.ButtonShape.LONG);
        fightButton.c(actionTable.k_3 * 0.4f, actionTable.l_2);
        fightButton.a(actionTable.k_3 - fightButton.k_3, actionTable.l_2 / 2 - fightButton.l_2 / 2);
        fightButton.a(listener);
        actionTable.b(fightButton);

        // Outside the tutorial the button stays right-aligned next to the fairy's speech bubble.
        // In the tutorial there is no bubble or fairy, and the button is re-centred instead.
        if (!Tutorial.isRunning()) {
            com.badlogic.gdx.f.a.b.b_2 bubbleActor = new com.badlogic.gdx.f.a.b.b_2(AtlasNinePatchAsset.PREFIGHT_FAIRY_BUBBLE
                    .getPatch());
            bubbleActor.c(actionTable.k_3 * 0.58f, actionTable.l_2 * 1.05f);
            bubbleActor.a(0, 0);
            actionTable.b(bubbleActor);
            ShadowLabel label1 = new ShadowLabel(KeySet.PREFIGHT_FAIRY, FontAsset.ROUNDS.d(), (byte) 0);
            label1.c(bubbleActor.k_3 * 0.75f, bubbleActor.l_2 * 0.7f);
            label1.a(bubbleActor.i_3 + bubbleActor.k_3 * 0.05f, bubbleActor.j_3 + bubbleActor.l_2 * 0.05f);
            label1.c(1);
            label1.fitTextInBounds(1, true, true);
            actionTable.b(label1);
            // The fairy starts at y = -300 on the stage and flies in from the slide-in callback.
            // It is set to disabled so it does not take touches meant for the dialog.
            fairy = new Fairy(Fairy.Location.PREFIGHT);
            fairy.a((DialogManager.getStage().b.b) / 2f, -300f);
            fairy.f_3 = com.badlogic.gdx.f.a.i.disabled;
            DialogManager.getStage().a(fairy);
        } else {
            fightButton.a(actionTable.k_3 / 2f - fightButton.k_3 / 2f, actionTable.l_2 / 2f - fightButton.l_2 / 2f);
        }
        // Hands the fight button to the tutorial, so the tutorial can point at it.
        EventBus.a(EventBus.EventType.TUTORIAL_FAIRY_NEED_PREFIGHT_BUTTON, fightButton);
        EventBus.a(EventBus.EventType.TUTORIAL_CHANGE_TOUCH_STATE_FIGHT_BUTTON, new VarargsCallback() {
            @Override
            public final void invoke(Object... objects) {
                // Publishers of this event must pass the touch state as the first argument.
                // Passing nothing, or another type, throws here.
                com.badlogic.gdx.f.a.i state = (com.badlogic.gdx.f.a.i) objects[0];
                fightButton.f_3 = state;
            }
        }, true);

        ShadowLabel titleLabel = new ShadowLabel(KeySet.PREFIGHT_TITLE,
                FontAsset.ROUNDS.a(new com.badlogic.gdx.graphics.b_2(0xE3BF45FF)));
        titleLabel.c(bottomPanel.k_3 * 0.8f, bottomPanel.l_2 * 0.1f);
        titleLabel.a(bottomPanel.k_3 / 2f - titleLabel.k_3 / 2f, bottomPanel.l_2 * 0.875f);
        titleLabel.c(1);
        titleLabel.fitTextInBounds(2.5f, true, true);
        bottomPanel.b(titleLabel);

        com.badlogic.gdx.f.a.b.f playerPanel = new com.badlogic.gdx.f.a.b.f();
        playerPanel.c(bottomPanel.k_3, bottomPanel.l_2 * 0.225f);
        // Positioned from titleLabel.j_3, so the title has to be placed before this panel.
        playerPanel.a(0, titleLabel.j_3 - playerPanel.l_2);
        bottomPanel.b(playerPanel);

        final com.badlogic.gdx.f.a.b.b_2 circleActor = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.CIRCLE
                .getRegion());
        ActorScaling.fitToBounds(circleActor, playerPanel.k_3 * 0.25f, playerPanel.l_2 * 1.1f);
        circleActor.a(0, 0);
        final com.badlogic.gdx.f.a.b.b_2 avatarActor = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.AVATAR
                .getRegionAt(Storage.IntegerValue.AVATAR.getValue()));
        ActorScaling.fitToBounds(avatarActor, circleActor.k_3 * 0.9f, circleActor.l_2 * 0.9f);
        avatarActor.a(
                circleActor.i_3 + circleActor.k_3 / 2 - avatarActor.k_3 / 2,
                circleActor.j_3 + circleActor.l_2 / 2 - avatarActor.l_2 / 2);

        com.badlogic.gdx.f.a.b.f playerOptionsPanel = new com.badlogic.gdx.f.a.b.f();
        playerOptionsPanel.c(playerPanel.k_3 - (circleActor.k_3 * 0.9f), circleActor.l_2 * 0.5f);
        playerOptionsPanel.a(playerPanel.k_3 - playerOptionsPanel.k_3, circleActor.j_3 + circleActor.l_2 / 2
                - playerOptionsPanel.l_2 / 2);
        playerOptionsPanel.a(new com.badlogic.gdx.f.a.c.l(AtlasRegionAsset.ROW_TITLE.getRegion())
                .a(new com.badlogic.gdx.graphics.b_2(1f, 1f, 1f, 0.15f)));
        playerPanel.b(playerOptionsPanel);

        playerPanel.b(circleActor);
        playerPanel.b(avatarActor);

        com.badlogic.gdx.f.a.b.f playerInfo = new com.badlogic.gdx.f.a.b.f();
        playerInfo.c(playerOptionsPanel.k_3 * 0.825f, playerOptionsPanel.l_2 * 0.9f);
        playerInfo.a(playerOptionsPanel.k_3 / 2 - playerInfo.k_3 / 2, playerOptionsPanel.l_2 / 2
                - playerInfo.l_2 / 2);
        playerOptionsPanel.b(playerInfo);

        com.badlogic.gdx.f.a.b.b_2 playerInfoImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_HEART
                .getRegion());
        ActorScaling.fitToBounds(playerInfoImage, playerInfo.k_3 / 3f, playerInfo.l_2);
        // The three stat icons are centred at 1/6, 3/6 (1/3 × 1.5) and 5/6 (1/3 × 2.5) of
        // playerInfo.k_3. For example, with 300 the centres are 50, 150 and 250.
        playerInfoImage.a(playerInfo.k_3 / 6f - playerInfoImage.k_3 / 2f, playerInfo.l_2
                / 2f - playerInfoImage.l_2 / 2f);
        playerInfo.b(playerInfoImage);

        ShadowLabel playerInfoHelper1 = new ShadowLabel(
                NumberFormatter.formatCompact(HpCalculator.calcMaxHp()),
                FontAsset.ROUNDS.d());

        playerInfoHelper1.c(playerInfoImage.k_3, playerInfoImage.l_2 * 0.9f);
        playerInfoHelper1.a(playerInfoImage.i_3, playerInfoImage.j_3 + playerInfoImage.l_2 / 2 - playerInfoHelper1.l_2 / 2);
        playerInfoHelper1.c(1);
        playerInfoHelper1.fitTextInBounds(1.5f, true, true);
        playerInfo.b(playerInfoHelper1);

        playerInfoImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_DMG.getRegion());
        ActorScaling.fitToBounds(playerInfoImage, playerInfo.k_3 / 3f, playerInfo.l_2);
        playerInfoImage.a(playerInfo.k_3 / 3f * 1.5f
                - playerInfoImage.k_3 / 2f, playerInfo.l_2 / 2f - playerInfoImage.l_2 / 2f);
        playerInfo.b(playerInfoImage);

        playerInfoHelper1 = new ShadowLabel(
                NumberFormatter.formatCompact(ItemInventory.getOrCreateEquip(ItemData.Type.WEAPON)
                        .level),
                FontAsset.ROUNDS.d());
        playerInfoHelper1.c(playerInfoImage.k_3, playerInfoImage.l_2 * 0.9f);
        playerInfoHelper1.a(playerInfoImage.i_3, playerInfoImage.j_3 + playerInfoImage.l_2 / 2 - playerInfoHelper1.l_2 / 2);
        playerInfoHelper1.c(1);
        playerInfoHelper1.fitTextInBounds(1.5f, true, true);
        playerInfo.b(playerInfoHelper1);

        playerInfoImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_DEF.getRegion());
        ActorScaling.fitToBounds(playerInfoImage, playerInfo.k_3 / 3f, playerInfo.l_2);
        playerInfoImage.a(playerInfo.k_3 / 3f * 2.5f
                - playerInfoImage.k_3 / 2f, playerInfo.l_2 / 2f - playerInfoImage.l_2 / 2f);
        playerInfo.b(playerInfoImage);

        EquipItem equip = ItemInventory.getOrCreateEquip(ItemData.Type.WEAPON);
        playerInfoHelper1 = new ShadowLabel(
                equip != null ? NumberFormatter.formatCompact(equip.level) : "-",
                FontAsset.ROUNDS.d());
        playerInfoHelper1.c(playerInfoImage.k_3, playerInfoImage.l_2 * 0.9f);
        playerInfoHelper1.a(playerInfoImage.i_3, playerInfoImage.j_3 + playerInfoImage.l_2 / 2 - playerInfoHelper1.l_2 / 2);
        playerInfoHelper1.c(1);
        playerInfoHelper1.fitTextInBounds(1.5f, true, true);
        playerInfo.b(playerInfoHelper1);
        // Needs bottomPanel, which is created above; on this first call skillTable is still null.
        refreshSkillSlots();
        // Sent last, once the minion slots are in place inside slotPanel.
        EventBus.a(EventBus.EventType.TUTORIAL_FAIRY_NEED_PREFIGHT_MINION_SLOTS, slotPanel);
    }

    /**
     * Builds minion slots 1 and 2, at 0.3 and 0.7 of the panel. It runs again from each picker's
     * callback, which calls panel.d() first and rebuilds from the current slot assignment. A
     * filled slot and an empty slot open the same picker for their slot number.
     */
    private void addMinionSlots(final com.badlogic.gdx.f.a.b.f panel) {
        panel.d();
        // True if any minion passes c() and has secondarySlot 0. The alert icon is drawn only on
        // slots that are still empty.
        boolean newMinion = false;
        for (Minions.Minion minion : Minions.Minion.values()) {
            if (minion.c() && minion.secondarySlot == 0) {
                newMinion = true;
                break;
            }
        }
        {
            Minions.Minion minion = Minions.findBySecondSlot(1);
            if (minion != null) {
                com.badlogic.gdx.f.a.b.b_2 bg = new com.badlogic.gdx.f.a.b.b_2(
                        AtlasRegionAsset.CONTAINER_MONSTER.getRegion());
                ActorScaling.fitToBounds(bg, panel.k_3 / 3f, panel.l_2);
                bg.a(panel.k_3 * 0.3f - bg.k_3 / 2, panel.l_2 / 2 - bg.l_2 / 2);
                bg.a(new SoundClickListener() {
                    @Override
                    public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                        super.a(actor, x, y);
                        DialogManager.show(new MinionPickerDialog(1, new Runnable() {
                            @Override
                            public final void run() {
                                addMinionSlots(panel);
                            }
                        }, true));
                    }
                });
                panel.b(bg);
                // The minion image is set to disabled, so clicks go through to the background's
                // listener underneath.
                com.badlogic.gdx.f.a.b.b_2 image = new com.badlogic.gdx.f.a.b.b_2(minion.enemyType.a());
                image.f_3 = com.badlogic.gdx.f.a.i.disabled;
                ActorScaling.fitToBounds(image, bg.k_3 * 0.7f, bg.l_2 * 0.8f);
                image.a(bg.i_3 + bg.k_3 / 2 - image.k_3 / 2, bg.j_3 + bg.l_2 / 2 - image.l_2 / 2);
                panel.b(image);

                image = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_DMG.getRegion());
                ActorScaling.fitToBounds(image, bg.k_3 * 0.4f, bg.l_2 * 0.4f);
                image.a(bg.i_3 + bg.k_3 - image.k_3 * 0.75f, bg.j_3 - image.l_2 * 0.25f);
                panel.b(image);
                ShadowLabel label = new ShadowLabel(
                        NumberFormatter.formatCompact(minion.health.a()),
                        FontAsset.ROUNDS.d());
                label.c(image.k_3, image.l_2 * 0.9f);
                label.a(image.i_3, image.j_3 + image.l_2 / 2 - label.l_2 / 2);
                label.c(1);
                label.fitTextInBounds(1.5f, true, true);
                panel.b(label);

                com.badlogic.gdx.f.a.b.b_2 image2 = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_HEART.getRegion());
                ActorScaling.fitToBounds(image2, bg.k_3 * 0.4f, bg.l_2 * 0.4f);
                image2.a(bg.i_3 - image2.k_3 * 0.25f, bg.j_3 - image2.l_2 * 0.25f);
                panel.b(image2);
                label = new ShadowLabel(
                        NumberFormatter.formatCompact(minion.attack.a()),
                        FontAsset.ROUNDS.d());
                label.c(image2.k_3, image2.l_2 * 0.9f);
                label.a(image2.i_3, image2.j_3 + image2.l_2 / 2 - label.l_2 / 2);
                label.c(1);
                label.fitTextInBounds(1.5f, true, true);
                panel.b(label);
            } else {
                com.badlogic.gdx.f.a.b.b_2 bg = new com.badlogic.gdx.f.a.b.b_2(
                        AtlasRegionAsset.PREFIGHT_MINION_SELECT.getRegion());
                ActorScaling.fitToBounds(bg, panel.k_3 / 3f, panel.l_2);
                bg.a(panel.k_3 * 0.3f - bg.k_3 / 2, panel.l_2 / 2 - bg.l_2 / 2);
                bg.a(new SoundClickListener() {
                    @Override
                    public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                        super.a(actor, x, y);
                        DialogManager.show(new MinionPickerDialog(1, new Runnable() {
                            @Override
                            public final void run() {
                                addMinionSlots(panel);
                            }
                        }, true));
                    }
                });
                panel.b(bg);
                ShadowLabel label = new ShadowLabel(KeySet.PREFIGHT_SELECT,
                        FontAsset.ROUNDS.d());
                label.c(bg.k_3 * 0.8f, bg.l_2 * 0.3f);
                label.a(bg.i_3 + bg.k_3 / 2f - label.k_3 / 2f, bg.j_3 + bg.l_2 * 0.1f);
                label.c(1);
                label.fitTextInBounds(1, true, true);
                // Set to disabled so the text does not swallow clicks on the slot background.
                label.f_3 = com.badlogic.gdx.f.a.i.disabled;
                panel.b(label);
                if (newMinion) {
                    AlertIcon alert = new AlertIcon();
                    ActorScaling.fitToBounds(alert, bg.k_3 / 4f, bg.l_2 / 3f);
                    alert.a(bg.i_3 + bg.k_3 - alert.k_3, bg.j_3 + bg.l_2 * 0.7f);
                    panel.b(alert);
                }
            }
        }
        {
            Minions.Minion minion = Minions.findBySecondSlot(2);
            if (minion != null) {
                com.badlogic.gdx.f.a.b.b_2 bg = new com.badlogic.gdx.f.a.b.b_2(
                        AtlasRegionAsset.CONTAINER_MONSTER.getRegion());
                ActorScaling.fitToBounds(bg, panel.k_3 / 3f, panel.l_2);
                bg.a(panel.k_3 * 0.7f - bg.k_3 / 2, panel.l_2 / 2 - bg.l_2 / 2);
                bg.a(new SoundClickListener() {
                    @Override
                    public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                        super.a(actor, x, y);
                        DialogManager.show(new MinionPickerDialog(2, new Runnable() {
                            @Override
                            public final void run() {
                                addMinionSlots(panel);
                            }
                        }, true));
                    }
                });
                panel.b(bg);
                com.badlogic.gdx.f.a.b.b_2 image = new com.badlogic.gdx.f.a.b.b_2(minion.enemyType.a());
                image.f_3 = com.badlogic.gdx.f.a.i.disabled;
                ActorScaling.fitToBounds(image, bg.k_3 * 0.7f, bg.l_2 * 0.8f);
                image.a(bg.i_3 + bg.k_3 / 2 - image.k_3 / 2, bg.j_3 + bg.l_2 / 2 - image.l_2 / 2);
                panel.b(image);

                image = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_DMG.getRegion());
                ActorScaling.fitToBounds(image, bg.k_3 * 0.4f, bg.l_2 * 0.4f);
                image.a(bg.i_3 + bg.k_3 - image.k_3 * 0.75f, bg.j_3 - image.l_2 * 0.25f);
                panel.b(image);
                ShadowLabel label = new ShadowLabel(
                        NumberFormatter.formatCompact(minion.health.a()),
                        FontAsset.ROUNDS.d());
                label.c(image.k_3, image.l_2 * 0.9f);
                label.a(image.i_3, image.j_3 + image.l_2 / 2 - label.l_2 / 2);
                label.c(1);
                label.fitTextInBounds(1.5f, true, true);
                panel.b(label);

                com.badlogic.gdx.f.a.b.b_2 image2 = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_HEART.getRegion());
                ActorScaling.fitToBounds(image2, bg.k_3 * 0.4f, bg.l_2 * 0.4f);
                image2.a(bg.i_3 - image2.k_3 * 0.25f, bg.j_3 - image2.l_2 * 0.25f);
                panel.b(image2);
                label = new ShadowLabel(
                        NumberFormatter.formatCompact(minion.attack.a()),
                        FontAsset.ROUNDS.d());
                label.c(image2.k_3, image2.l_2 * 0.9f);
                label.a(image2.i_3, image2.j_3 + image2.l_2 / 2 - label.l_2 / 2);
                label.c(1);
                label.fitTextInBounds(1.5f, true, true);
                panel.b(label);
            } else {
                com.badlogic.gdx.f.a.b.b_2 bg = new com.badlogic.gdx.f.a.b.b_2(
                        AtlasRegionAsset.PREFIGHT_MINION_SELECT.getRegion());
                ActorScaling.fitToBounds(bg, panel.k_3 / 3f, panel.l_2);
                bg.a(panel.k_3 * 0.7f - bg.k_3 / 2, panel.l_2 / 2 - bg.l_2 / 2);
                bg.a(new SoundClickListener() {
                    @Override
                    public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                        super.a(actor, x, y);
                        DialogManager.show(new MinionPickerDialog(2, new Runnable() {
                            @Override
                            public final void run() {
                                addMinionSlots(panel);
                            }
                        }, true));
                    }
                });
                panel.b(bg);
                ShadowLabel label = new ShadowLabel(KeySet.PREFIGHT_SELECT,
                        FontAsset.ROUNDS.d());
                label.c(bg.k_3 * 0.8f, bg.l_2 * 0.3f);
                label.a(bg.i_3 + bg.k_3 / 2f - label.k_3 / 2f, bg.j_3 + bg.l_2 * 0.1f);
                label.c(1);
                label.fitTextInBounds(1, true, true);
                label.f_3 = com.badlogic.gdx.f.a.i.disabled;
                panel.b(label);
                if (newMinion) {
                    AlertIcon alert = new AlertIcon();
                    ActorScaling.fitToBounds(alert, bg.k_3 / 4f, bg.l_2 / 3f);
                    alert.a(bg.i_3 + bg.k_3 - alert.k_3, bg.j_3 + bg.l_2 * 0.7f);
                    panel.b(alert);
                }
            }
        }
    }

    /**
     * Re-builds the {@link #skillTable} with its skill slots
     */
    private void refreshSkillSlots() {
        // skillTable is null only on the first call, from buildUi. Later calls come from the
        // chooser after a skill is picked.
        if (skillTable != null) {
            skillTable.M_();
            skillSlots.d();
        }
        skillTable = new com.badlogic.gdx.f.a.b.f();
        skillTable.c(bottomPanel.k_3, bottomPanel.l_2 * 0.225f);
        skillTable.a(0, bottomPanel.l_2 * 0.125f);
        skillTable.b(false);
        bottomPanel.b(skillTable);

        // A callback is registered again on every rebuild. It reads the skillTable field when it
        // fires, so it always acts on the newest table.
        EventBus.a(EventBus.EventType.TUTORIAL_CHANGE_TOUCH_STATE_FIGHT_SLOT, new VarargsCallback() {
            @Override
            public final void invoke(Object... objects) {
                com.badlogic.gdx.f.a.i state = (com.badlogic.gdx.f.a.i) objects[0];
                skillTable.f_3 = state;
            }
        }, true);

        final ArrayList<SkillItem> list = ItemInventory.getEquippedSkillItems();
        final boolean alert = ItemInventory.hasUnusedSkillItem();

        // Five skill slots. Each container takes 1/6 of skillTable.k_3, and the step is that size
        // plus a quarter of it. For example, with 600 each container gets 100 and the step is 125,
        // so the offsets are 0, 125, 250, 375 and 500, and the fifth slot ends exactly at 600.
        for (int i = 0; i < 5; i++) {
            com.badlogic.gdx.f.a.b.f container = new com.badlogic.gdx.f.a.b.f();
            container.c(skillTable.k_3 / 6.0f, skillTable.l_2);
            container.a((container.k_3 + skillTable.k_3 / 6.0f / 4.0f) * i, 0);
            skillTable.b(container);
            skillSlots.a(container);

            // In the tutorial's START phase only slot 0 is announced and usable; slots 1 to 4 are
            // dimmed to 0.4 and disabled below.
            if (i == 0 && TutorialPhase.START.isActive()) {
                EventBus.a(EventBus.EventType.TUTORIAL_FAIRY_NEED_PREFIGHT_SKILL_SLOTS, container);
            }

            com.badlogic.gdx.f.a.b.b_2 slot = new com.badlogic.gdx.f.a.b.b_2(
                    AtlasRegionAsset.CONTAINER_SPRITE_BAR_ICON.getRegion());
            ActorScaling.fitToBounds(slot, container.k_3, container.l_2 * 0.9f);
            slot.a(container.k_3 / 2 - slot.k_3 / 2, container.l_2 / 2 - slot.l_2 / 2);
            final int clickSlot = i;
            slot.a(new SoundClickListener() {
                @Override
                public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                    super.a(actor, x, y);
                    // Opening: every slot except the clicked one is dimmed to 0.4 and disabled, so
                    // only the clicked slot can be used to close the chooser. The SkillChooser
                    // constructor assigns skillChooser itself.
                    if (skillChooser == null) {
                        for (int i = 0; i < skillSlots.b; i++) {
                            if (i == clickSlot) {
                                skillSlots.a(i).r_2.L = 1;
                                skillSlots.a(i).f_3 = com.badlogic.gdx.f.a.i.enabled;
                            } else {
                                skillSlots.a(i).r_2.L = 0.4f;
                                skillSlots.a(i).f_3 = com.badlogic.gdx.f.a.i.disabled;
                            }
                        }
                        new SkillChooser(skillTable, clickSlot);
                    } else {
                        // In the START phase, clicking the slot does not close the chooser, so the
                        // player has to pick a skill from it.
                        if (!TutorialPhase.START.isActive()) {
                            skillChooser.onSkillChosen();
                            for (int i = 0; i < skillSlots.b; i++) {
                                skillSlots.a(i).r_2.L = 1;
                                skillSlots.a(i).f_3 = com.badlogic.gdx.f.a.i.enabled;
                            }
                        }
                    }
                }
            });
            container.b(slot);

            SkillItem chosen = null;
            // No break, so if several equipped items report the same slot, the last one in the
            // list is shown.
            for (SkillItem item : list) {
                if (item.slot == i) {
                    chosen = item;
                }
            }
            if (TutorialPhase.START.isActive() && i > 0) {
                container.r_2.L = 0.4f;
                container.f_3 = com.badlogic.gdx.f.a.i.disabled;
            }
            if (chosen != null) {
                com.badlogic.gdx.f.a.b.b_2 skillImage = new com.badlogic.gdx.f.a.b.b_2(
                        chosen.b());
                skillImage.f_3 = com.badlogic.gdx.f.a.i.disabled;
                ActorScaling.fitToBounds(skillImage, slot.k_3 * 0.8f, slot.l_2 * 0.8f);
                skillImage.a(slot.i_3 + slot.k_3 / 2 - skillImage.k_3 / 2,
                        slot.j_3 + slot.l_2 / 2 - skillImage.l_2 / 2);
                container.b(skillImage);
            } else {
                com.badlogic.gdx.f.a.b.b_2 addImage = new com.badlogic.gdx.f.a.b.b_2(
                        AtlasRegionAsset.BTN_ADD_ROUND.getRegion());
                addImage.f_3 = com.badlogic.gdx.f.a.i.disabled;
                ActorScaling.fitToBounds(addImage, slot.k_3 * 0.725f, slot.l_2 * 0.725f);
                addImage.a(slot.i_3 + slot.k_3 * 0.485f - addImage.k_3 / 2f,
                        slot.j_3 + slot.l_2 * 0.52f - addImage.l_2 / 2f);
                container.b(addImage);
                // The alert appears only on empty slots, and only when some skill item is unused.
                // In the START phase it is limited to slot 0.
                if (alert && (!TutorialPhase.START.isActive() || i <= 0)) {
                    AlertIcon alertIcon = new AlertIcon();
                    ActorScaling.fitToBounds(alertIcon, addImage.k_3 / 2f, addImage.l_2);
                    alertIcon.a(addImage.i_3 + addImage.k_3 - alertIcon.k_3 / 2, addImage.j_3 + addImage.l_2 / 2);
                    container.b(alertIcon);
                }
            }
        }
    }

    /**
     * The fairy, the elite aura and the panels are handled separately. M_() and onClosed run from
     * the timeline callback, not when dismiss returns.
     */
    @Override
    protected final void dismiss() {
        // the fairy only exists when it was created in buildUi
        if (fairy != null) {
            // Flies the fairy to y = -500 and calls M_() on it only once the flight's runnable
            // runs, because the fairy sits on the stage rather than in this dialog.
            fairy.flyTo(DialogManager.getStage().b.b / 2f, -500, 1, new Runnable() {
                @Override
                public final void run() {
                    fairy.M_();
                }
            });
        }

        if (selectedMinion != null) {
            selectedMinion.clearAura();
        }
        a.a.c_2 timeline = a.a.c_2.k();
        a.a.d moveOut = a.a.d.a(leftPanel, 3, 0.5f).e(-leftPanel.l_2);
        moveOut.n = a.a.h.w;
        a.a.d fadeOutLeft = ((a.a.d) a.a.d.a(leftPanel, 11, 0.2f).a(0.3f)).e(0.0f);
        fadeOutLeft.n = a.a.h.a_5;
        a.a.d fadeOutRight = ((a.a.d) a.a.d.a(rightPanel, 11, 0.2f).a(0.3f)).e(0.0f);
        fadeOutRight.n = a.a.h.a_5;
        timeline = timeline.a(moveOut).a(fadeOutLeft).a(fadeOutRight);
        timeline.i = 8;
        timeline.h_3 = new a.a.f() {
            @Override
            public final void a(int i) {
                M_();
                onClosed();
            }
        };
        Main.actions.a(timeline);
    }

    /**
     * Shown when a skill slot is clicked; lets the user choose one of the equippable skills
     */
    private final class SkillChooser extends com.badlogic.gdx.f.a.b.f {
        private int slotIndex;
        /**
         * The component that should be used as an anchor
         */
        private com.badlogic.gdx.f.a.b_2 anchor;
        /**
         * A list of skills that can be equipped
         */
        private com.badlogic.gdx.utils.a_2<SkillItem> skills = ItemInventory.getEquippableSkillItems();

        /**
         * The amount of rows needed to display all skills the user can choose
         */
        private int rowCount;

        /**
         * Only created from a skill slot's click handler, with skillTable as the anchor.
         */
        private SkillChooser(com.badlogic.gdx.f.a.b_2 anchor, int slotIndex) {
            this.slotIndex = slotIndex;
            this.anchor = anchor;
            // The +1 reserves at least one empty cell, whose click clears the slot. For example,
            // with skills.b of 4 this gives ceil(5/5) = 1 row; with 5 it gives ceil(6/5) = 2 rows,
            // the second holding four empty cells.
            rowCount = (int) Math.ceil((float) (skills.b + 1) / 5f);
            // Highest level first. The cells below read skills by index, so they follow this
            // order.
            skills.a(new Comparator() {
                @Override
                public final int compare(Object o1, Object o2) {
                    ItemDefinition def1 = ((ItemDefinition) o1);
                    ItemDefinition def2 = ((ItemDefinition) o2);
                    return def2.getLevel() - def1.getLevel();
                }
            });
            c(anchor.k_3, anchor.l_2 * 1.015f * rowCount);
            a(anchor.i_3, anchor.l_2 * 1.125f);
            a(new com.badlogic.gdx.f.a.c.i(AtlasNinePatchAsset.ITEMSLOT_CONTAINER
                    .getPatch()));

            com.badlogic.gdx.f.a.b.b_2 arrow = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ARROW_ITEMSLOT.getRegion());
            ActorScaling.fitToBounds(arrow, k_3 / 5.0f, anchor.l_2 * 0.4f);
            // Uses the same 1/6 size and quarter gap as refreshSkillSlots, so the arrow sits over
            // the clicked slot. For example, with anchor.k_3 of 600 and slotIndex 2: 125 × 2 + 50
            // = 300, the centre of the third slot.
            arrow.a(((anchor.k_3 / 6.0f) + (anchor.k_3 / 6.0f) / 4)
                    * slotIndex + (anchor.k_3 / 6.0f) / 2
                    - arrow.k_3 / 2f, -arrow.l_2 * 0.68f);
            b(arrow);

            final com.badlogic.gdx.f.a.b.f listPanel = new com.badlogic.gdx.f.a.b.f();
            listPanel.c(k_3 * 0.925f, l_2 * 0.9f);
            listPanel.a((k_3 * 0.4925f)
                    - listPanel.k_3 / 2, (l_2 * 0.515f) - listPanel.l_2 / 2);
            b(listPanel);
            int currentSkillIndex = 0;
            for (int i = 0; i < rowCount; i++) {
                com.badlogic.gdx.f.a.b.f row = new com.badlogic.gdx.f.a.b.f();
                row.c(listPanel.k_3, listPanel.l_2 / rowCount);
                row.a(listPanel.k_3 / 2f - row.k_3 / 2f, row.l_2 * i);
                listPanel.b(row);
                for (int i2 = 0; i2 < 5; i2++) {
                    com.badlogic.gdx.f.a.b.b_2 slot = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ITEMSLOT.getRegion());
                    ActorScaling.fitToBounds(slot, row.k_3 / 6.0f, row.l_2 * 0.975f);
                    slot.a(((row.k_3 / 6.0f) + (row.k_3 / 6.0f) / 4)
                            * i2, row.l_2 / 2f - slot.l_2 / 2f);
                    row.b(slot);
                    // Cells past the last skill stay empty but still get a listener. Clicking one
                    // unequips the slot without equipping anything.
                    if (currentSkillIndex < skills.b) {
                        EventBus.a(EventBus.EventType.TUTORIAL_FAIRY_NEED_PREFIGHT_SKILL, slot);
                        final SkillItem item = skills.a(currentSkillIndex);
                        final float width = slot.k_3 * 0.75f;
                        final float height = slot.l_2 * 0.75f;
                        com.badlogic.gdx.f.a.b.f skillContainer = new com.badlogic.gdx.f.a.b.f();
                        skillContainer.c(width, height);
                        com.badlogic.gdx.f.a.b.b_2 skillImage = new com.badlogic.gdx.f.a.b.b_2(item.skill.icon.c());
                        ActorScaling.fitToBounds(skillImage, width, height);
                        skillImage.a(width / 2f - skillImage.k_3 / 2f, height / 2f - skillImage.l_2 / 2f);
                        skillContainer.b(skillImage);
                        final ShadowLabel label = new ShadowLabel("" + item.getCount(), FontAsset.ROUNDS.a(com.badlogic.gdx.graphics.b_2.b), false);
                        label.c(width / 2f, height / 2f);
                        label.a(width - label.k_3 / 2f, -label.l_2 / 2f);
                        label.c(1);
                        LabelScaler.fitToBounds(label);
                        skillContainer.b(label);
                        skillContainer.f_3 = com.badlogic.gdx.f.a.i.disabled;
                        skillContainer.a(slot.i_3 + slot.k_3 / 2f - skillContainer.k_3 / 2f, slot.j_3
                                + slot.l_2 / 2f - skillContainer.l_2 / 2f);
                        row.b(skillContainer);
                    }
                    // Captured per cell, because currentSkillIndex keeps counting across all rows.
                    final int index = currentSkillIndex;
                    slot.a(new SoundClickListener() {
                        @Override
                        public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                            super.a(actor, x, y);
                            // In the START phase only cells that hold a skill react, so the
                            // tutorial slot cannot be left empty.
                            if (!TutorialPhase.START.isActive() || index < skills.b) {
                                // The slot is emptied first, so that at most one skill item ends
                                // up in it after setEquipped.
                                ItemInventory.unuseSkillItems(slotIndex);
                                if (index < skills.b) {
                                    skills.a(index).setEquipped(true, slotIndex);
                                }
                                // Rebuilds skillTable, and the slots that were dimmed with it,
                                // before the chooser closes itself.
                                refreshSkillSlots();
                                onSkillChosen();
                            }
                        }
                    });
                    currentSkillIndex++;
                }
            }
            skillTable.b(this);
            // The slot click handler checks this field to decide whether a click opens a chooser
            // or closes this one.
            skillChooser = this;
            EventBus.a(EventBus.EventType.TUTORIAL_PREFIGHT_SKILLCHOOSER_OPEN);
        }

        /**
         * Closes this chooser and removes it from the stage
         */
        public final void onSkillChosen() {
            // Cleared first, so the next slot click opens a new chooser instead of closing this
            // one.
            skillChooser = null;
            M_();
            EventBus.a(EventBus.EventType.TUTORIAL_FAIRY_NEED_PREFIGHT_SKILL);
        }
    }
}
