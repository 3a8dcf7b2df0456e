/*
 * Builds and animates a two-half pre-fight screen. The left half shows the enemy line-up with
 * damage and health. The right half shows the player's avatar and stats, two minion slots, five
 * skill slots and a fight button that costs stamina. buildContent lays everything out once; after
 * that, addMinionSlots and refreshSkillSlots rebuild their own panels in place whenever a minion
 * picker or the skill chooser reports a change. The skill slots and the nested SkillChooser share
 * skillTable, skillSlots and skillChooser: opening a chooser dims the other slots, and choosing a
 * skill or clicking a slot again closes it. Tutorial code reaches the dialog only through
 * EventBus, which hands out actors and sends back touchable states.
 */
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
 * which lives on the stage rather than in the dialog, so hide has to send it away separately.
 */
public final class PreFightDialog extends BaseDialog {
    /**
     * The panel holding the skill slots
     */
    com.badlogic.gdx.scenes.scene2d.ui.Table skillTable;
    /**
     * The open skill chooser, or null if none is open
     */
    SkillChooser skillChooser;

    /**
     * The panel on the right side of the screen containing all minion and skill slots
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Table bottomPanel;
    /**
     * Only created in buildContent when no tutorial is running; stays null during the tutorial, and
     * every use checks for that.
     */
    Fairy fairy;

    /**
     * The skill slot containers of the {@link #skillTable}
     */
    private com.badlogic.gdx.utils.Array<com.badlogic.gdx.scenes.scene2d.ui.Table> skillSlots =
            new com.badlogic.gdx.utils.Array<>();

    /**
     * The aura of an elite enemy, kept so hide can clear it. With more than one elite only the
     * last one in the array is kept.
     */
    private AuraActor selectedMinion;

    /**
     * Attached to the fight button in buildContent. The dialog never invokes it directly, so
     * whatever starts the fight lives in this listener.
     */
    private SoundClickListener listener;
    /**
     * Read only by buildContent. Index 0 is the large centre enemy and indices 1 and 2 are the
     * left and right flanks; only these three indices have a layout case in the switch there.
     */
    private EnemyStats[] enemies;

    /**
     * Sized at 90% of screen width and 87.5% of screen height. Only the arguments are stored here;
     * all actors are built in buildContent.
     */
    public PreFightDialog(SoundClickListener listener, EnemyStats[] enemies) {
        // The base dialog receives the final size. For example, a 1000 × 800 screen gives a 900 ×
        // 700 dialog.
        super(ConstantHolder.ScreenSize.screenWidth * 0.9f, ConstantHolder.ScreenSize.screenHeight
                * 0.875f);
        this.listener = listener;
        this.enemies = enemies;
    }

    @Override
    protected final void buildContent() {
        // Moves the panel down by its own height, so its top edge sits at y = 0 of its parent. The
        // move-in tween queued below slides it up from there.
        panel.setPosition(panel.getX(), -panel.getHeight());
        // The panel and the overlay start at getColor().a = 0. The tweens queued below bring the panel to 1 and the
        // overlay only to 0.75.
        panel.getColor().a = 0;
        overlay.getColor().a = 0;
        // The fairy field is read when this runnable runs, not when it is queued, so the fairy
        // created further down in buildContent is still seen.
        addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
            @Override
            public final void run() {
                // A parallel timeline starts the move and both fades together. The fades are done
                // after 0.2 s, while the move takes 0.5 s.
                aurelienribon.tweenengine.Timeline timeline = aurelienribon.tweenengine.Timeline.createParallel();
                // The target is the y that centres the panel vertically in the dialog. For
                // example, a dialog height of 700 and a panel height of 600 give 350 − 300 = 50.
                aurelienribon.tweenengine.Tween moveIn = aurelienribon.tweenengine.Tween.to(panel, 3, 0.5f).target(getHeight() / 2f - panel.getHeight() / 2f);
                // Back.OUT overshoots the target slightly before settling, which gives the
                // slide-in its bounce.
                moveIn.ease(aurelienribon.tweenengine.equations.Back.OUT);
                // With the START trigger the callback fires once, when the tween begins, so the
                // fairy starts flying while the panel is still sliding.
                moveIn.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.START);
                moveIn.setCallback(new aurelienribon.tweenengine.TweenCallback() {
                    @Override
                    public final void onEvent(int i, aurelienribon.tweenengine.BaseTween<?> source) {
                        if (fairy != null) {
                            // The fairy's resting point is 72% across and 14% up the stage's world
                            // size. For example, a 1280 × 720 world gives 921.6, 100.8.
                            fairy.moveTo(DialogManager.getStage().getViewport().getWorldWidth() * 0.72f, DialogManager
                                    .getStage().getViewport().getWorldHeight() * 0.14f);
                        }
                    }
                });
                aurelienribon.tweenengine.Tween fadeInLeft = aurelienribon.tweenengine.Tween.to(panel, 11, 0.2f).target(1);
                fadeInLeft.ease(aurelienribon.tweenengine.equations.Linear.INOUT);
                aurelienribon.tweenengine.Tween fadeInRight = aurelienribon.tweenengine.Tween.to(overlay, 11, 0.2f).target(0.75f);
                fadeInRight.ease(aurelienribon.tweenengine.equations.Linear.INOUT);
                // The timeline goes into Main.actions. Nothing in this class updates it, so it
                // only plays if whatever owns Main.actions advances it.
                Main.actions.add(timeline.push(moveIn).push(fadeInLeft).push(fadeInRight));
            }
        }));

        // The left half takes 49% of the content width, leaving a 1% gap before bottomPanel, which
        // takes the right 50%.
        final com.badlogic.gdx.scenes.scene2d.ui.Table enemyPanel = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        enemyPanel.setSize(contentTable.getWidth() * 0.49f, contentTable.getHeight());

        enemyPanel.setBackground(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(AtlasRegionAsset.PREFIGHT_MINION_BACK
                .getRegion()));

        enemyPanel.setPosition(0, 0);
        contentTable.addActor(enemyPanel);

        ShadowLabel label = new ShadowLabel(KeySet.PREFIGHT_ENEMIES,
                FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0xE3BF45FF)));
        // The header band is 80% of the half's width and 10% of its height. Its bottom edge sits
        // at 87.5%, so it ends at 97.5% of the height.
        label.setSize(enemyPanel.getWidth() * 0.8f, enemyPanel.getHeight() * 0.1f);
        label.setPosition(enemyPanel.getWidth() / 2f - label.getWidth() / 2f, enemyPanel.getHeight() * 0.875f);
        // Alignment 1 is libGDX's Align.center; every label in this class uses it.
        label.setAlignment(1);
        label.fitTextInBounds(2.5f, true, true);

        enemyPanel.addActor(label);

        // Each enemy gets its own planeSpot table, sized and placed by its index, and then gets
        // its aura sprite and stat display.
        for (int i = 0; i < enemies.length; i++) {
            // This is the width share of each flank spot. The centre spot uses 0.55 instead, so it
            // is nearly twice as wide.
            final float panelScale = 0.28f;
            final com.badlogic.gdx.scenes.scene2d.ui.Table planeSpot = new com.badlogic.gdx.scenes.scene2d.ui.Table();
            switch (i) {
                case 0:
                    // The centre spot is 55% wide, centred horizontally, and starts 20% up, which
                    // leaves room for the stat icons hanging below it.
                    planeSpot.setSize(enemyPanel.getWidth() * 0.55f, enemyPanel.getHeight() * 0.5f);
                    planeSpot.setPosition(enemyPanel.getWidth() / 2f - planeSpot.getWidth()
                            / 2f, enemyPanel.getHeight() * 0.2f);
                    break;
                case 1:
                    planeSpot.setSize(enemyPanel.getWidth() * panelScale, enemyPanel.getHeight() * 0.5f);
                    // The left flank spot sits flush with the left edge, 37.5% up.
                    planeSpot.setPosition(0, enemyPanel.getHeight() * 0.375f);
                    break;
                case 2:
                    planeSpot.setSize(enemyPanel.getWidth() * panelScale, enemyPanel.getHeight() * 0.5f);
                    // The right flank spot sits flush with the right edge and slightly lower, 35%
                    // up. For example, on a 490-wide panel it is 137.2 wide and starts at x =
                    // 352.8.
                    planeSpot.setPosition(enemyPanel.getWidth() - planeSpot.getWidth(),
                            enemyPanel.getHeight() * 0.35f);
                    break;
            }
            enemyPanel.addActor(planeSpot);

            // A fresh sprite is created for each enemy and wrapped in its own AuraActor, so no two
            // spots share an actor.
            final com.badlogic.gdx.graphics.g2d.TextureRegion sprite = enemies[i].type.createSprite();
            final AuraActor aura = new AuraActor(sprite);
            // The aura is fitted to its spot using the enemy type's own scale factor, so larger
            // enemy types fill more of the spot.
            aura.fitToActor(planeSpot, enemies[i].type.scale);
            // The fitted aura is centred horizontally and stands on the bottom edge of its spot.
            aura.setPosition(planeSpot.getWidth() / 2f - aura.getWidth() / 2f, 0);
            aura.reset();
            // An elite enemy's aura is spawned by a queued action rather than immediately. It is
            // also remembered as selectedMinion so hide can clear it.
            if (enemies[i].elite) {
                // Returning true from act ends the action after its first call, so spawnAura runs
                // exactly once, 0.525 s after the aura starts acting.
                aura.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.525f),
                        new com.badlogic.gdx.scenes.scene2d.Action() {
                            @Override
                            public final boolean act(float v) {
                                aura.spawnAura();
                                return true;
                            }
                        }));
                selectedMinion = aura;
            }
            planeSpot.addActor(aura);

            // The centre enemy shows its damage and health right at its sprite. The flank enemies
            // show theirs only in the tooltip container built in the else branch.
            if (i == 0) {
                // Only the centre aura is made untouchable. The flank auras keep their default
                // touchable state and get a TooltipPanel further down.
                aura.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
                final com.badlogic.gdx.scenes.scene2d.ui.Image attackIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_DMG
                        .getRegion());
                // Each stat icon is fitted into a quarter of the spot's width and height.
                ActorScaling.fitToBounds(attackIcon, planeSpot.getWidth() / 4.0f, planeSpot.getHeight() / 4.0f);
                // The damage icon overhangs the spot's right edge by an eighth of its width and
                // drops a quarter of its height below the spot. For example, a 100-wide icon on a
                // 270-wide spot gets x = 270 − 87.5 = 182.5.
                attackIcon.setPosition(planeSpot.getWidth() - attackIcon.getWidth()
                        * 0.875f, -attackIcon.getHeight() / 4f);
                planeSpot.addActor(attackIcon);

                ShadowLabel labels = new ShadowLabel(NumberFormatter
                        .formatCompact(enemies[i].getDamage()),
                        FontAsset.ROUNDS.createDefaultStyle());
                // The number is laid over its icon at 90% of the icon's height and centred
                // vertically on it. The heart label below uses the same scheme.
                labels.setSize(attackIcon.getWidth(), attackIcon.getHeight() * 0.9f);
                labels.setPosition(attackIcon.getX(), attackIcon.getY() + attackIcon.getHeight() / 2 - labels.getHeight() / 2);
                labels.setAlignment(1);
                labels.fitTextInBounds(1.5f, true, true);
                planeSpot.addActor(labels);

                final com.badlogic.gdx.scenes.scene2d.ui.Image healthIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_HEART
                        .getRegion());
                ActorScaling.fitToBounds(healthIcon, planeSpot.getWidth() / 4.0f, planeSpot.getHeight() / 4.0f);
                // The heart icon mirrors the damage icon, overhanging the left edge by an eighth
                // of its width.
                healthIcon.setPosition(-healthIcon.getWidth() * 0.125f, -healthIcon.getHeight() / 4f);
                planeSpot.addActor(healthIcon);

                // The labels variable is reused for the health number. The first label is already
                // added to planeSpot, so reassigning the variable does not affect it.
                labels = new ShadowLabel(NumberFormatter
                        .formatCompact(enemies[i].getHealth()),
                        FontAsset.ROUNDS.createDefaultStyle());
                labels.setSize(healthIcon.getWidth(), healthIcon.getHeight() * 0.9f);
                labels.setPosition(healthIcon.getX(), healthIcon.getY() + healthIcon.getHeight() / 2 - labels.getHeight() / 2);
                labels.setAlignment(1);
                labels.fitTextInBounds(1.5f, true, true);
                planeSpot.addActor(labels);
            } else {
                // The flank enemies build a separate container, sized from the screen rather than
                // from the spot, that shows both stats side by side.
                EnemyStats enemy = enemies[i];
                com.badlogic.gdx.scenes.scene2d.ui.Table enemyContainer = new com.badlogic.gdx.scenes.scene2d.ui.Table();
                // For example, a 1000 × 800 screen gives a 150 × 80 container.
                enemyContainer.setSize(ConstantHolder.ScreenSize.screenWidth * 0.15f, ConstantHolder.ScreenSize.screenHeight * 0.1f);

                com.badlogic.gdx.scenes.scene2d.ui.Image attackIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_DMG
                        .getRegion());
                // Each icon gets at most 47.5% of the container width, so at least 5% stays
                // between the damage icon on the right and the heart on the left.
                ActorScaling.fitToBounds(attackIcon, enemyContainer.getWidth() * 0.475f, enemyContainer.getHeight());
                attackIcon.setPosition(enemyContainer.getWidth() - attackIcon.getWidth(), enemyContainer.getHeight() / 2f - attackIcon.getHeight() / 2f);
                enemyContainer.addActor(attackIcon);
                ShadowLabel label1 = new ShadowLabel(NumberFormatter
                        .formatCompact(enemy.getDamage()),
                        FontAsset.ROUNDS.createDefaultStyle());
                label1.setSize(attackIcon.getWidth(), attackIcon.getHeight() * 0.9f);
                label1.setPosition(attackIcon.getX(), attackIcon.getY() + attackIcon.getHeight() / 2 - label1.getHeight() / 2);
                label1.setAlignment(1);
                label1.fitTextScaled(1);
                enemyContainer.addActor(label1);

                com.badlogic.gdx.scenes.scene2d.ui.Image healthIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_HEART
                        .getRegion());
                ActorScaling.fitToBounds(healthIcon, enemyContainer.getWidth() * 0.475f, enemyContainer.getHeight());
                // The heart is flush left and vertically centred, mirroring the flush-right damage
                // icon.
                healthIcon.setPosition(0, enemyContainer.getHeight() / 2 - healthIcon.getHeight() / 2);
                enemyContainer.addActor(healthIcon);

                label1 = new ShadowLabel(NumberFormatter
                        .formatCompact(enemy.getHealth()),
                        FontAsset.ROUNDS.createDefaultStyle());
                label1.setSize(healthIcon.getWidth(), healthIcon.getHeight() * 0.9f);
                label1.setPosition(healthIcon.getX(), healthIcon.getY() + healthIcon.getHeight() / 2 - label1.getHeight() / 2);
                label1.setAlignment(1);
                label1.fitTextScaled(1);
                enemyContainer.addActor(label1);
                // enemyContainer is never added to the dialog here. It is only passed, together
                // with this flank's aura, to the TooltipPanel constructor, and the new
                // TooltipPanel is not stored.
                new TooltipPanel(aura, enemyContainer);
            }
        }

        // The right half holds, from bottom to top, actionTable, skillTable, slotPanel,
        // playerPanel and the title. bottomPanel must be assigned before refreshSkillSlots runs,
        // because that method sizes skillTable from it.
        bottomPanel = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        bottomPanel.setSize(contentTable.getWidth() * 0.5f, contentTable.getHeight());
        bottomPanel.setPosition(contentTable.getWidth() - bottomPanel.getWidth(), 0);
        contentTable.addActor(bottomPanel);

        // The minion slot band is 30% of bottomPanel's height, starting 37.5% up.
        final com.badlogic.gdx.scenes.scene2d.ui.Table slotPanel = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        slotPanel.setSize(bottomPanel.getWidth(), bottomPanel.getHeight() * 0.3f);
        slotPanel.setPosition(0, bottomPanel.getHeight() * 0.375f);
        bottomPanel.addActor(slotPanel);

        // addMinionSlots sizes and places the slots from slotPanel's width and height, so
        // slotPanel must be sized before this call.
        addMinionSlots(slotPanel);

        // actionTable keeps its default position of 0, 0, so the fight row sits along the bottom
        // edge of bottomPanel.
        com.badlogic.gdx.scenes.scene2d.ui.Table actionTable = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        actionTable.setSize(bottomPanel.getWidth(), bottomPanel.getHeight() * 0.125f);
        bottomPanel.addActor(actionTable);

        // The fight costs 20 stamina, or 0 while the guild's NO_STAMINA buff is active. The value
        // is only passed to the button for display and handling.
        int staminaCost = 20;
        if (GuildManager.isBuffActive(GuildBuff.NO_STAMINA)) {
            staminaCost = 0;
        }
        final EDButton fightButton = new EDButton(KeySet.PREFIGHT_FIGHTBUTTON.translate(), EDButton.Currency.STAMINA, staminaCost, EDButton.ButtonShape.LONG);
        // The button is 40% of the row width and right-aligned, so the fairy bubble can take the
        // left 58% outside the tutorial.
        fightButton.setSize(actionTable.getWidth() * 0.4f, actionTable.getHeight());
        fightButton.setPosition(actionTable.getWidth() - fightButton.getWidth(), actionTable.getHeight() / 2 - fightButton.getHeight() / 2);
        fightButton.addListener(listener);
        actionTable.addActor(fightButton);

        // Outside the tutorial, a speech bubble and the fairy join the fight row. During the
        // tutorial the row holds only the button, centred.
        if (!Tutorial.isRunning()) {
            com.badlogic.gdx.scenes.scene2d.ui.Image bubbleActor = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasNinePatchAsset.PREFIGHT_FAIRY_BUBBLE
                    .getPatch());
            // At 58% wide the bubble leaves a 2% gap before the right-aligned button. It is 105%
            // of the row height, so it pokes slightly above the row.
            bubbleActor.setSize(actionTable.getWidth() * 0.58f, actionTable.getHeight() * 1.05f);
            bubbleActor.setPosition(0, 0);
            actionTable.addActor(bubbleActor);
            ShadowLabel label1 = new ShadowLabel(KeySet.PREFIGHT_FAIRY, FontAsset.ROUNDS.createDefaultStyle(), (byte) 0);
            // The text covers 75% × 70% of the bubble and is inset 5% from its lower-left corner,
            // so the text box leaves the bubble's right side free.
            label1.setSize(bubbleActor.getWidth() * 0.75f, bubbleActor.getHeight() * 0.7f);
            label1.setPosition(bubbleActor.getX() + bubbleActor.getWidth() * 0.05f, bubbleActor.getY() + bubbleActor.getHeight() * 0.05f);
            label1.setAlignment(1);
            label1.fitTextInBounds(1, true, true);
            actionTable.addActor(label1);
            fairy = new Fairy(Fairy.Location.PREFIGHT);
            // The fairy starts at the horizontal centre, 300 units below the stage's bottom edge.
            // The move-in callback later sends it to its resting point.
            fairy.setPosition((DialogManager.getStage().getViewport().getWorldWidth()) / 2f, -300f);
            // The fairy is made untouchable so it does not take touches meant for the dialog
            // beneath it.
            fairy.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
            DialogManager.getStage().addActor(fairy);
        } else {
            // Without a bubble the button is centred in the row instead of right-aligned.
            fightButton.setPosition(actionTable.getWidth() / 2f - fightButton.getWidth() / 2f, actionTable.getHeight() / 2f - fightButton.getHeight() / 2f);
        }
        // This is published after the button's final position is set, so any subscriber that reads
        // its bounds sees the centred or right-aligned placement.
        EventBus.publish(EventBus.EventType.TUTORIAL_FAIRY_NEED_PREFIGHT_BUTTON, fightButton);
        EventBus.subscribe(EventBus.EventType.TUTORIAL_CHANGE_TOUCH_STATE_FIGHT_BUTTON, new VarargsCallback() {
            @Override
            public final void invoke(Object... objects) {
                // objects[0] must be a Touchable. Any other first argument makes the cast throw a
                // ClassCastException, and a call with no arguments throws
                // ArrayIndexOutOfBoundsException.
                com.badlogic.gdx.scenes.scene2d.Touchable state = (com.badlogic.gdx.scenes.scene2d.Touchable) objects[0];
                fightButton.setTouchable(state);
            }
        }, true);

        ShadowLabel titleLabel = new ShadowLabel(KeySet.PREFIGHT_TITLE,
                FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0xE3BF45FF)));
        // The title uses the same band as the enemy header: 80% wide, 10% high, starting 87.5% up,
        // but in the right half.
        titleLabel.setSize(bottomPanel.getWidth() * 0.8f, bottomPanel.getHeight() * 0.1f);
        titleLabel.setPosition(bottomPanel.getWidth() / 2f - titleLabel.getWidth() / 2f, bottomPanel.getHeight() * 0.875f);
        titleLabel.setAlignment(1);
        titleLabel.fitTextInBounds(2.5f, true, true);
        bottomPanel.addActor(titleLabel);

        com.badlogic.gdx.scenes.scene2d.ui.Table playerPanel = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        // The player panel is 22.5% of bottomPanel's height, so with the title at 87.5% it spans
        // 65% to 87.5%.
        playerPanel.setSize(bottomPanel.getWidth(), bottomPanel.getHeight() * 0.225f);
        // Positioned from titleLabel.getY(), so the title has to be placed before this panel.
        playerPanel.setPosition(0, titleLabel.getY() - playerPanel.getHeight());
        bottomPanel.addActor(playerPanel);

        final com.badlogic.gdx.scenes.scene2d.ui.Image circleActor = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.CIRCLE
                .getRegion());
        // The circle may be up to 110% of the player panel's height, so it can stick out above the
        // panel.
        ActorScaling.fitToBounds(circleActor, playerPanel.getWidth() * 0.25f, playerPanel.getHeight() * 1.1f);
        circleActor.setPosition(0, 0);
        final com.badlogic.gdx.scenes.scene2d.ui.Image avatarActor = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.AVATAR
                .getRegionAt(Storage.IntegerValue.AVATAR.getValue()));
        ActorScaling.fitToBounds(avatarActor, circleActor.getWidth() * 0.9f, circleActor.getHeight() * 0.9f);
        avatarActor.setPosition(
                circleActor.getX() + circleActor.getWidth() / 2 - avatarActor.getWidth() / 2,
                circleActor.getY() + circleActor.getHeight() / 2 - avatarActor.getHeight() / 2);

        com.badlogic.gdx.scenes.scene2d.ui.Table playerOptionsPanel = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        // The options panel is the player panel's width minus 90% of the circle's width, and it is
        // right-aligned, so it tucks 10% of the circle's width under the circle. For example, a
        // 500-wide panel and a 120-wide circle give a width of 392 starting at x = 108.
        playerOptionsPanel.setSize(playerPanel.getWidth() - (circleActor.getWidth() * 0.9f), circleActor.getHeight() * 0.5f);
        playerOptionsPanel.setPosition(playerPanel.getWidth() - playerOptionsPanel.getWidth(), circleActor.getY() + circleActor.getHeight() / 2
                - playerOptionsPanel.getHeight() / 2);
        playerOptionsPanel.setBackground(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(AtlasRegionAsset.ROW_TITLE.getRegion())
                .tint(new com.badlogic.gdx.graphics.Color(1f, 1f, 1f, 0.15f)));
        // The options panel is added before the circle and avatar, and scene2d draws children in
        // order, so the circle is drawn over the overlapping strip.
        playerPanel.addActor(playerOptionsPanel);

        playerPanel.addActor(circleActor);
        playerPanel.addActor(avatarActor);

        com.badlogic.gdx.scenes.scene2d.ui.Table playerInfo = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        // playerInfo is 82.5% × 90% of the options panel and centred inside it. Its width is split
        // into three equal stat columns.
        playerInfo.setSize(playerOptionsPanel.getWidth() * 0.825f, playerOptionsPanel.getHeight() * 0.9f);
        playerInfo.setPosition(playerOptionsPanel.getWidth() / 2 - playerInfo.getWidth() / 2, playerOptionsPanel.getHeight() / 2
                - playerInfo.getHeight() / 2);
        playerOptionsPanel.addActor(playerInfo);

        com.badlogic.gdx.scenes.scene2d.ui.Image playerInfoImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_HEART
                .getRegion());
        ActorScaling.fitToBounds(playerInfoImage, playerInfo.getWidth() / 3f, playerInfo.getHeight());
        // The three stat icons are centred at 1/6, 3/6 (1/3 × 1.5) and 5/6 (1/3 × 2.5) of
        // playerInfo.getWidth(). For example, with 300 the centres are 50, 150 and 250.
        playerInfoImage.setPosition(playerInfo.getWidth() / 6f - playerInfoImage.getWidth() / 2f, playerInfo.getHeight()
                / 2f - playerInfoImage.getHeight() / 2f);
        playerInfo.addActor(playerInfoImage);

        // The first column shows the maximum HP from HpCalculator.
        ShadowLabel playerInfoHelper1 = new ShadowLabel(
                NumberFormatter.formatCompact(HpCalculator.calcMaxHp()),
                FontAsset.ROUNDS.createDefaultStyle());

        playerInfoHelper1.setSize(playerInfoImage.getWidth(), playerInfoImage.getHeight() * 0.9f);
        playerInfoHelper1.setPosition(playerInfoImage.getX(), playerInfoImage.getY() + playerInfoImage.getHeight() / 2 - playerInfoHelper1.getHeight() / 2);
        playerInfoHelper1.setAlignment(1);
        playerInfoHelper1.fitTextInBounds(1.5f, true, true);
        playerInfo.addActor(playerInfoHelper1);

        playerInfoImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_DMG.getRegion());
        ActorScaling.fitToBounds(playerInfoImage, playerInfo.getWidth() / 3f, playerInfo.getHeight());
        playerInfoImage.setPosition(playerInfo.getWidth() / 3f * 1.5f
                - playerInfoImage.getWidth() / 2f, playerInfo.getHeight() / 2f - playerInfoImage.getHeight() / 2f);
        playerInfo.addActor(playerInfoImage);

        playerInfoHelper1 = new ShadowLabel(
                NumberFormatter.formatCompact(ItemInventory.getOrCreateEquip(ItemData.Type.WEAPON)
                        .level),
                FontAsset.ROUNDS.createDefaultStyle());
        playerInfoHelper1.setSize(playerInfoImage.getWidth(), playerInfoImage.getHeight() * 0.9f);
        playerInfoHelper1.setPosition(playerInfoImage.getX(), playerInfoImage.getY() + playerInfoImage.getHeight() / 2 - playerInfoHelper1.getHeight() / 2);
        playerInfoHelper1.setAlignment(1);
        playerInfoHelper1.fitTextInBounds(1.5f, true, true);
        playerInfo.addActor(playerInfoHelper1);

        playerInfoImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_DEF.getRegion());
        ActorScaling.fitToBounds(playerInfoImage, playerInfo.getWidth() / 3f, playerInfo.getHeight());
        playerInfoImage.setPosition(playerInfo.getWidth() / 3f * 2.5f
                - playerInfoImage.getWidth() / 2f, playerInfo.getHeight() / 2f - playerInfoImage.getHeight() / 2f);
        playerInfo.addActor(playerInfoImage);

        // The third column shows the armour level, or a dash when getOrCreateEquip returns null
        // for ARMOR.
        EquipItem equip = ItemInventory.getOrCreateEquip(ItemData.Type.ARMOR);
        playerInfoHelper1 = new ShadowLabel(
                equip != null ? NumberFormatter.formatCompact(equip.level) : "-",
                FontAsset.ROUNDS.createDefaultStyle());
        playerInfoHelper1.setSize(playerInfoImage.getWidth(), playerInfoImage.getHeight() * 0.9f);
        playerInfoHelper1.setPosition(playerInfoImage.getX(), playerInfoImage.getY() + playerInfoImage.getHeight() / 2 - playerInfoHelper1.getHeight() / 2);
        playerInfoHelper1.setAlignment(1);
        playerInfoHelper1.fitTextInBounds(1.5f, true, true);
        playerInfo.addActor(playerInfoHelper1);
        // This builds the initial skill slots. bottomPanel is already assigned, and skillTable is
        // still null on this first call.
        refreshSkillSlots();
        // This is published last, once the minion slots and everything else in the dialog are
        // built.
        EventBus.publish(EventBus.EventType.TUTORIAL_FAIRY_NEED_PREFIGHT_MINION_SLOTS, slotPanel);
    }

    /**
     * Builds minion slots 1 and 2, at 0.3 and 0.7 of the panel. It runs again from each picker's
     * callback, which calls panel.clear() first and rebuilds from the current slot assignment. A
     * filled slot and an empty slot open the same picker for their slot number.
     */
    private void addMinionSlots(final com.badlogic.gdx.scenes.scene2d.ui.Table panel) {
        // clear() drops the previous slot actors along with their listeners, so a rebuild never
        // stacks duplicate slots or duplicate click handlers.
        panel.clear();
        // True if any minion passes isUnlocked() and has secondarySlot 0. The alert icon is drawn only on
        // slots that are still empty.
        boolean newMinion = false;
        // The loop stops at the first unlocked minion that has no second-slot assignment.
        for (Minions.Minion minion : Minions.Minion.values()) {
            if (minion.isUnlocked() && minion.secondarySlot == 0) {
                newMinion = true;
                break;
            }
        }
        {
            // Slot 1 is centred at 30% of the panel width. With a minion assigned it shows the
            // minion's sprite and stats; otherwise it shows a select prompt.
            Minions.Minion minion = Minions.findBySecondSlot(1);
            if (minion != null) {
                com.badlogic.gdx.scenes.scene2d.ui.Image bg = new com.badlogic.gdx.scenes.scene2d.ui.Image(
                        AtlasRegionAsset.CONTAINER_MONSTER.getRegion());
                // The frame gets at most a third of the width. For example, on a 600-wide panel it
                // is centred at x = 180, and slot 2 at x = 420.
                ActorScaling.fitToBounds(bg, panel.getWidth() / 3f, panel.getHeight());
                bg.setPosition(panel.getWidth() * 0.3f - bg.getWidth() / 2, panel.getHeight() / 2 - bg.getHeight() / 2);
                bg.addListener(new SoundClickListener() {
                    @Override
                    public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                        super.clicked(actor, x, y);
                        // The Runnable rebuilds this same panel, so the slot shows the assignment
                        // made in the picker once the picker runs it.
                        DialogManager.show(new MinionPickerDialog(1, new Runnable() {
                            @Override
                            public final void run() {
                                addMinionSlots(panel);
                            }
                        }, true));
                    }
                });
                panel.addActor(bg);
                // The sprite covers the frame, and scene2d hit-tests the topmost child first.
                // Disabling touch lets clicks fall through to bg, which holds the listener.
                com.badlogic.gdx.scenes.scene2d.ui.Image image = new com.badlogic.gdx.scenes.scene2d.ui.Image(minion.enemyType.createSprite());
                image.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
                ActorScaling.fitToBounds(image, bg.getWidth() * 0.7f, bg.getHeight() * 0.8f);
                image.setPosition(bg.getX() + bg.getWidth() / 2 - image.getWidth() / 2, bg.getY() + bg.getHeight() / 2 - image.getHeight() / 2);
                panel.addActor(image);

                image = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_DMG.getRegion());
                ActorScaling.fitToBounds(image, bg.getWidth() * 0.4f, bg.getHeight() * 0.4f);
                // The damage icon overhangs the frame's bottom-right corner by a quarter of its
                // own size, and the heart below mirrors it at the bottom-left.
                image.setPosition(bg.getX() + bg.getWidth() - image.getWidth() * 0.75f, bg.getY() - image.getHeight() * 0.25f);
                panel.addActor(image);
                ShadowLabel label = new ShadowLabel(
                        NumberFormatter.formatCompact(minion.damage.getValue()),
                        FontAsset.ROUNDS.createDefaultStyle());
                label.setSize(image.getWidth(), image.getHeight() * 0.9f);
                label.setPosition(image.getX(), image.getY() + image.getHeight() / 2 - label.getHeight() / 2);
                label.setAlignment(1);
                label.fitTextInBounds(1.5f, true, true);
                panel.addActor(label);

                com.badlogic.gdx.scenes.scene2d.ui.Image image2 = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_HEART.getRegion());
                ActorScaling.fitToBounds(image2, bg.getWidth() * 0.4f, bg.getHeight() * 0.4f);
                image2.setPosition(bg.getX() - image2.getWidth() * 0.25f, bg.getY() - image2.getHeight() * 0.25f);
                panel.addActor(image2);
                label = new ShadowLabel(
                        NumberFormatter.formatCompact(minion.hitPoints.getValue()),
                        FontAsset.ROUNDS.createDefaultStyle());
                label.setSize(image2.getWidth(), image2.getHeight() * 0.9f);
                label.setPosition(image2.getX(), image2.getY() + image2.getHeight() / 2 - label.getHeight() / 2);
                label.setAlignment(1);
                label.fitTextInBounds(1.5f, true, true);
                panel.addActor(label);
            } else {
                // An empty slot uses the select frame and runs the same picker call as a filled
                // slot.
                com.badlogic.gdx.scenes.scene2d.ui.Image bg = new com.badlogic.gdx.scenes.scene2d.ui.Image(
                        AtlasRegionAsset.PREFIGHT_MINION_SELECT.getRegion());
                ActorScaling.fitToBounds(bg, panel.getWidth() / 3f, panel.getHeight());
                bg.setPosition(panel.getWidth() * 0.3f - bg.getWidth() / 2, panel.getHeight() / 2 - bg.getHeight() / 2);
                bg.addListener(new SoundClickListener() {
                    @Override
                    public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                        super.clicked(actor, x, y);
                        DialogManager.show(new MinionPickerDialog(1, new Runnable() {
                            @Override
                            public final void run() {
                                addMinionSlots(panel);
                            }
                        }, true));
                    }
                });
                panel.addActor(bg);
                ShadowLabel label = new ShadowLabel(KeySet.PREFIGHT_SELECT,
                        FontAsset.ROUNDS.createDefaultStyle());
                label.setSize(bg.getWidth() * 0.8f, bg.getHeight() * 0.3f);
                // The prompt sits in the lower part of the frame, 10% up, and takes 30% of the
                // frame's height.
                label.setPosition(bg.getX() + bg.getWidth() / 2f - label.getWidth() / 2f, bg.getY() + bg.getHeight() * 0.1f);
                label.setAlignment(1);
                label.fitTextInBounds(1, true, true);
                // The prompt is made untouchable so a click on the text still reaches bg's
                // listener.
                label.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
                panel.addActor(label);
                // The alert icon sits at the frame's top-right, 70% up, and appears only on this
                // empty-slot path.
                if (newMinion) {
                    AlertIcon alert = new AlertIcon();
                    ActorScaling.fitToBounds(alert, bg.getWidth() / 4f, bg.getHeight() / 3f);
                    alert.setPosition(bg.getX() + bg.getWidth() - alert.getWidth(), bg.getY() + bg.getHeight() * 0.7f);
                    panel.addActor(alert);
                }
            }
        }
        {
            // This block is the same as slot 1, except that it uses slot number 2 and centres at
            // 70% of the width. A layout change to one block normally needs the same change in the
            // other.
            Minions.Minion minion = Minions.findBySecondSlot(2);
            if (minion != null) {
                com.badlogic.gdx.scenes.scene2d.ui.Image bg = new com.badlogic.gdx.scenes.scene2d.ui.Image(
                        AtlasRegionAsset.CONTAINER_MONSTER.getRegion());
                ActorScaling.fitToBounds(bg, panel.getWidth() / 3f, panel.getHeight());
                // With a 600-wide panel and a 200-wide frame this gives x = 420 − 100 = 320.
                bg.setPosition(panel.getWidth() * 0.7f - bg.getWidth() / 2, panel.getHeight() / 2 - bg.getHeight() / 2);
                bg.addListener(new SoundClickListener() {
                    @Override
                    public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                        super.clicked(actor, x, y);
                        DialogManager.show(new MinionPickerDialog(2, new Runnable() {
                            @Override
                            public final void run() {
                                addMinionSlots(panel);
                            }
                        }, true));
                    }
                });
                panel.addActor(bg);
                com.badlogic.gdx.scenes.scene2d.ui.Image image = new com.badlogic.gdx.scenes.scene2d.ui.Image(minion.enemyType.createSprite());
                image.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
                ActorScaling.fitToBounds(image, bg.getWidth() * 0.7f, bg.getHeight() * 0.8f);
                image.setPosition(bg.getX() + bg.getWidth() / 2 - image.getWidth() / 2, bg.getY() + bg.getHeight() / 2 - image.getHeight() / 2);
                panel.addActor(image);

                image = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_DMG.getRegion());
                ActorScaling.fitToBounds(image, bg.getWidth() * 0.4f, bg.getHeight() * 0.4f);
                image.setPosition(bg.getX() + bg.getWidth() - image.getWidth() * 0.75f, bg.getY() - image.getHeight() * 0.25f);
                panel.addActor(image);
                ShadowLabel label = new ShadowLabel(
                        NumberFormatter.formatCompact(minion.damage.getValue()),
                        FontAsset.ROUNDS.createDefaultStyle());
                label.setSize(image.getWidth(), image.getHeight() * 0.9f);
                label.setPosition(image.getX(), image.getY() + image.getHeight() / 2 - label.getHeight() / 2);
                label.setAlignment(1);
                label.fitTextInBounds(1.5f, true, true);
                panel.addActor(label);

                com.badlogic.gdx.scenes.scene2d.ui.Image image2 = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_HEART.getRegion());
                ActorScaling.fitToBounds(image2, bg.getWidth() * 0.4f, bg.getHeight() * 0.4f);
                image2.setPosition(bg.getX() - image2.getWidth() * 0.25f, bg.getY() - image2.getHeight() * 0.25f);
                panel.addActor(image2);
                label = new ShadowLabel(
                        NumberFormatter.formatCompact(minion.hitPoints.getValue()),
                        FontAsset.ROUNDS.createDefaultStyle());
                label.setSize(image2.getWidth(), image2.getHeight() * 0.9f);
                label.setPosition(image2.getX(), image2.getY() + image2.getHeight() / 2 - label.getHeight() / 2);
                label.setAlignment(1);
                label.fitTextInBounds(1.5f, true, true);
                panel.addActor(label);
            } else {
                com.badlogic.gdx.scenes.scene2d.ui.Image bg = new com.badlogic.gdx.scenes.scene2d.ui.Image(
                        AtlasRegionAsset.PREFIGHT_MINION_SELECT.getRegion());
                ActorScaling.fitToBounds(bg, panel.getWidth() / 3f, panel.getHeight());
                bg.setPosition(panel.getWidth() * 0.7f - bg.getWidth() / 2, panel.getHeight() / 2 - bg.getHeight() / 2);
                bg.addListener(new SoundClickListener() {
                    @Override
                    public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                        super.clicked(actor, x, y);
                        // This is the same picker call as for a filled slot 2, so choosing here
                        // also rebuilds the whole panel.
                        DialogManager.show(new MinionPickerDialog(2, new Runnable() {
                            @Override
                            public final void run() {
                                addMinionSlots(panel);
                            }
                        }, true));
                    }
                });
                panel.addActor(bg);
                ShadowLabel label = new ShadowLabel(KeySet.PREFIGHT_SELECT,
                        FontAsset.ROUNDS.createDefaultStyle());
                label.setSize(bg.getWidth() * 0.8f, bg.getHeight() * 0.3f);
                label.setPosition(bg.getX() + bg.getWidth() / 2f - label.getWidth() / 2f, bg.getY() + bg.getHeight() * 0.1f);
                label.setAlignment(1);
                label.fitTextInBounds(1, true, true);
                label.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
                panel.addActor(label);
                // The same newMinion flag as in slot 1 applies, so when both slots are empty and a
                // minion is unassigned, both slots show the alert.
                if (newMinion) {
                    AlertIcon alert = new AlertIcon();
                    ActorScaling.fitToBounds(alert, bg.getWidth() / 4f, bg.getHeight() / 3f);
                    alert.setPosition(bg.getX() + bg.getWidth() - alert.getWidth(), bg.getY() + bg.getHeight() * 0.7f);
                    panel.addActor(alert);
                }
            }
        }
    }

    /**
     * Re-builds the {@link #skillTable} with its skill slots
     */
    private void refreshSkillSlots() {
        // skillTable is null only on the first call, from buildContent. Later calls come from the
        // chooser after a skill is picked.
        if (skillTable != null) {
            // Removing the old table also removes any open SkillChooser, because the chooser is
            // added as a child of skillTable.
            skillTable.remove();
            // skillSlots is cleared so that indices 0 to 4 refer to the new containers, which the
            // click handlers index into.
            skillSlots.clear();
        }
        skillTable = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        skillTable.setSize(bottomPanel.getWidth(), bottomPanel.getHeight() * 0.225f);
        // skillTable starts at 12.5% of the height, directly above actionTable, and spans up to
        // 35%.
        skillTable.setPosition(0, bottomPanel.getHeight() * 0.125f);
        skillTable.setDebug(false);
        bottomPanel.addActor(skillTable);

        // The callback reads the skillTable field when it runs, so it always targets the table
        // that is current at that moment, not the one that existed when it subscribed.
        EventBus.subscribe(EventBus.EventType.TUTORIAL_CHANGE_TOUCH_STATE_FIGHT_SLOT, new VarargsCallback() {
            @Override
            public final void invoke(Object... objects) {
                com.badlogic.gdx.scenes.scene2d.Touchable state = (com.badlogic.gdx.scenes.scene2d.Touchable) objects[0];
                skillTable.setTouchable(state);
            }
        }, true);

        // list holds the equipped skills, each with a slot index. alert is true when any skill
        // item is unused; it is evaluated once per rebuild.
        final ArrayList<SkillItem> list = ItemInventory.getEquippedSkillItems();
        final boolean alert = ItemInventory.hasUnusedSkillItem();

        // Five skill slots. Each container takes 1/6 of skillTable.getWidth(), and the step is that size
        // plus a quarter of it. For example, with 600 each container gets 100 and the step is 125,
        // so the offsets are 0, 125, 250, 375 and 500, and the fifth slot ends exactly at 600.
        for (int i = 0; i < 5; i++) {
            com.badlogic.gdx.scenes.scene2d.ui.Table container = new com.badlogic.gdx.scenes.scene2d.ui.Table();
            container.setSize(skillTable.getWidth() / 6.0f, skillTable.getHeight());
            container.setPosition((container.getWidth() + skillTable.getWidth() / 6.0f / 4.0f) * i, 0);
            skillTable.addActor(container);
            skillSlots.add(container);

            // Only the first slot is published, and only during the tutorial's START phase.
            if (i == 0 && TutorialPhase.START.isActive()) {
                EventBus.publish(EventBus.EventType.TUTORIAL_FAIRY_NEED_PREFIGHT_SKILL_SLOTS, container);
            }

            com.badlogic.gdx.scenes.scene2d.ui.Image slot = new com.badlogic.gdx.scenes.scene2d.ui.Image(
                    AtlasRegionAsset.CONTAINER_SPRITE_BAR_ICON.getRegion());
            ActorScaling.fitToBounds(slot, container.getWidth(), container.getHeight() * 0.9f);
            slot.setPosition(container.getWidth() / 2 - slot.getWidth() / 2, container.getHeight() / 2 - slot.getHeight() / 2);
            // clickSlot is a per-iteration copy of i, so each listener remembers its own slot.
            final int clickSlot = i;
            slot.addListener(new SoundClickListener() {
                @Override
                public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                    super.clicked(actor, x, y);
                    // With no chooser open, a click shows the clicked slot at full alpha and
                    // touchable, dims every other slot to 0.4 and makes it untouchable, and then
                    // opens a chooser anchored on skillTable.
                    if (skillChooser == null) {
                        for (int i = 0; i < skillSlots.size; i++) {
                            if (i == clickSlot) {
                                skillSlots.get(i).getColor().a = 1;
                                skillSlots.get(i).setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
                            } else {
                                skillSlots.get(i).getColor().a = 0.4f;
                                skillSlots.get(i).setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
                            }
                        }
                        // The chooser adds itself to skillTable and stores itself in skillChooser
                        // inside its constructor, so the new instance does not need to be kept
                        // here.
                        new SkillChooser(skillTable, clickSlot);
                    } else {
                        // While START is active, a second click on the slot does not close the
                        // chooser; only picking a cell in it does.
                        if (!TutorialPhase.START.isActive()) {
                            skillChooser.onSkillChosen();
                            for (int i = 0; i < skillSlots.size; i++) {
                                skillSlots.get(i).getColor().a = 1;
                                skillSlots.get(i).setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
                            }
                        }
                    }
                }
            });
            container.addActor(slot);

            SkillItem chosen = null;
            // If several items report the same slot, the last one in the list wins.
            for (SkillItem item : list) {
                if (item.slot == i) {
                    chosen = item;
                }
            }
            // During START only slot 0 stays usable; slots 1 to 4 are dimmed and untouchable.
            if (TutorialPhase.START.isActive() && i > 0) {
                container.getColor().a = 0.4f;
                container.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
            }
            if (chosen != null) {
                com.badlogic.gdx.scenes.scene2d.ui.Image skillImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(
                        chosen.getIcon());
                skillImage.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
                ActorScaling.fitToBounds(skillImage, slot.getWidth() * 0.8f, slot.getHeight() * 0.8f);
                // The icon is centred on the slot frame and covers 80% of it. It is untouchable so
                // the frame's listener gets the click.
                skillImage.setPosition(slot.getX() + slot.getWidth() / 2 - skillImage.getWidth() / 2,
                        slot.getY() + slot.getHeight() / 2 - skillImage.getHeight() / 2);
                container.addActor(skillImage);
            } else {
                com.badlogic.gdx.scenes.scene2d.ui.Image addImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(
                        AtlasRegionAsset.BTN_ADD_ROUND.getRegion());
                addImage.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
                ActorScaling.fitToBounds(addImage, slot.getWidth() * 0.725f, slot.getHeight() * 0.725f);
                // The add button sits at 48.5% across and 52% up instead of dead centre.
                addImage.setPosition(slot.getX() + slot.getWidth() * 0.485f - addImage.getWidth() / 2f,
                        slot.getY() + slot.getHeight() * 0.52f - addImage.getHeight() / 2f);
                container.addActor(addImage);
                // The alert appears only on empty slots while an unused skill exists, and during
                // START only on slot 0.
                if (alert && (!TutorialPhase.START.isActive() || i <= 0)) {
                    AlertIcon alertIcon = new AlertIcon();
                    ActorScaling.fitToBounds(alertIcon, addImage.getWidth() / 2f, addImage.getHeight());
                    alertIcon.setPosition(addImage.getX() + addImage.getWidth() - alertIcon.getWidth() / 2, addImage.getY() + addImage.getHeight() / 2);
                    container.addActor(alertIcon);
                }
            }
        }
    }

    /**
     * The fairy, the elite aura and the panels are handled separately. remove() and finish run from
     * the timeline callback, not when hide returns.
     */
    @Override
    public final void hide() {
        // the fairy only exists when it was created in buildContent
        if (fairy != null) {
            // Flies the fairy to y = -500 and calls remove() on it only once the flight's runnable
            // runs, because the fairy sits on the stage rather than in this dialog.
            fairy.flyTo(DialogManager.getStage().getViewport().getWorldWidth() / 2f, -500, 1, new Runnable() {
                @Override
                public final void run() {
                    fairy.remove();
                }
            });
        }

        // Clears the aura of the remembered elite enemy. If no enemy was elite, selectedMinion
        // stays null and this is skipped.
        if (selectedMinion != null) {
            selectedMinion.clearAura();
        }
        // The slide-out reverses the slide-in: the move goes back to the starting y and both fades
        // go back to 0.
        aurelienribon.tweenengine.Timeline timeline = aurelienribon.tweenengine.Timeline.createParallel();
        // The target -panel.getHeight() matches the starting position set in buildContent.
        aurelienribon.tweenengine.Tween moveOut = aurelienribon.tweenengine.Tween.to(panel, 3, 0.5f).target(-panel.getHeight());
        moveOut.ease(aurelienribon.tweenengine.TweenEquations.easeInBack);
        // The fades wait 0.3 s and then last 0.2 s, so they end at 0.5 s together with the move.
        aurelienribon.tweenengine.Tween fadeOutLeft = aurelienribon.tweenengine.Tween.to(panel, 11, 0.2f).delay(0.3f).target(0.0f);
        fadeOutLeft.ease(aurelienribon.tweenengine.TweenEquations.easeNone);
        aurelienribon.tweenengine.Tween fadeOutRight = aurelienribon.tweenengine.Tween.to(overlay, 11, 0.2f).delay(0.3f).target(0.0f);
        fadeOutRight.ease(aurelienribon.tweenengine.TweenEquations.easeNone);
        timeline = timeline.push(moveOut).push(fadeOutLeft).push(fadeOutRight);
        // With the COMPLETE trigger the callback fires once, after the last of the three tweens
        // has finished.
        timeline.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.COMPLETE);
        timeline.setCallback(new aurelienribon.tweenengine.TweenCallback() {
            @Override
            public final void onEvent(int i, aurelienribon.tweenengine.BaseTween<?> source) {
                // The dialog is only taken off its parent at completion, so the slide-out stays
                // visible until then.
                remove();
                finish();
            }
        });
        Main.actions.add(timeline);
    }

    /**
     * Shown when a skill slot is clicked; lets the user choose one of the equippable skills
     */
    private final class SkillChooser extends com.badlogic.gdx.scenes.scene2d.ui.Table {
        /**
         * The index, 0 to 4, of the skill slot this chooser fills or clears. The arrow position is
         * derived from it.
         */
        private int slotIndex;
        /**
         * The component that should be used as an anchor
         */
        private com.badlogic.gdx.scenes.scene2d.Actor anchor;
        /**
         * A list of skills that can be equipped
         */
        private com.badlogic.gdx.utils.Array<SkillItem> skills = ItemInventory.getEquippableSkillItems();

        /**
         * The amount of rows needed to display all skills the user can choose
         */
        private int rowCount;

        private SkillChooser(com.badlogic.gdx.scenes.scene2d.Actor anchor, int slotIndex) {
            this.slotIndex = slotIndex;
            this.anchor = anchor;
            // The +1 reserves at least one empty cell, whose click clears the slot. For example,
            // with skills.size of 4 this gives ceil(5/5) = 1 row; with 5 it gives ceil(6/5) = 2 rows,
            // the second holding four empty cells.
            rowCount = (int) Math.ceil((float) (skills.size + 1) / 5f);
            // Sorts by level, highest first. For example, levels 3, 7 and 5 become 7, 5, 3. Each
            // element must be an ItemDefinition, or the cast throws.
            skills.sort(new Comparator() {
                @Override
                public final int compare(Object o1, Object o2) {
                    ItemDefinition def1 = ((ItemDefinition) o1);
                    ItemDefinition def2 = ((ItemDefinition) o2);
                    return def2.getLevel() - def1.getLevel();
                }
            });
            // The height is 101.5% of the anchor's height for each row, so a two-row chooser is a
            // little over twice as tall as the slot strip.
            setSize(anchor.getWidth(), anchor.getHeight() * 1.015f * rowCount);
            // The chooser is added to skillTable itself, so y is relative to skillTable's bottom.
            // At 112.5% of its height, the chooser starts a small gap above the slots.
            setPosition(anchor.getX(), anchor.getHeight() * 1.125f);
            setBackground(new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(AtlasNinePatchAsset.ITEMSLOT_CONTAINER
                    .getPatch()));

            com.badlogic.gdx.scenes.scene2d.ui.Image arrow = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ARROW_ITEMSLOT.getRegion());
            // The arrow is a fifth of the chooser's width wide and at most 40% of the anchor's
            // height tall.
            ActorScaling.fitToBounds(arrow, getWidth() / 5.0f, anchor.getHeight() * 0.4f);
            // Uses the same 1/6 size and quarter gap as refreshSkillSlots, so the arrow sits over
            // the clicked slot. For example, with anchor.getWidth() of 600 and slotIndex 2: 125 × 2 + 50
            // = 300, the centre of the third slot.
            arrow.setPosition(((anchor.getWidth() / 6.0f) + (anchor.getWidth() / 6.0f) / 4)
                    * slotIndex + (anchor.getWidth() / 6.0f) / 2
                    - arrow.getWidth() / 2f, -arrow.getHeight() * 0.68f);
            addActor(arrow);

            final com.badlogic.gdx.scenes.scene2d.ui.Table listPanel = new com.badlogic.gdx.scenes.scene2d.ui.Table();
            // listPanel is 92.5% × 90% of the chooser, centred slightly left of and above the
            // middle, at 49.25% and 51.5%.
            listPanel.setSize(getWidth() * 0.925f, getHeight() * 0.9f);
            listPanel.setPosition((getWidth() * 0.4925f)
                    - listPanel.getWidth() / 2, (getHeight() * 0.515f) - listPanel.getHeight() / 2);
            addActor(listPanel);
            int currentSkillIndex = 0;
            // Row i sits at row.getHeight() × i, so row 0 is at the bottom and holds the five
            // highest-level skills.
            for (int i = 0; i < rowCount; i++) {
                com.badlogic.gdx.scenes.scene2d.ui.Table row = new com.badlogic.gdx.scenes.scene2d.ui.Table();
                row.setSize(listPanel.getWidth(), listPanel.getHeight() / rowCount);
                row.setPosition(listPanel.getWidth() / 2f - row.getWidth() / 2f, row.getHeight() * i);
                listPanel.addActor(row);
                // Five cells per row, using the same 1/6 size and quarter gap as the skill slots,
                // so the cells line up above them.
                for (int i2 = 0; i2 < 5; i2++) {
                    com.badlogic.gdx.scenes.scene2d.ui.Image slot = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ITEMSLOT.getRegion());
                    ActorScaling.fitToBounds(slot, row.getWidth() / 6.0f, row.getHeight() * 0.975f);
                    slot.setPosition(((row.getWidth() / 6.0f) + (row.getWidth() / 6.0f) / 4)
                            * i2, row.getHeight() / 2f - slot.getHeight() / 2f);
                    row.addActor(slot);
                    // Cells past skills.size stay empty. Clicking one clears the slot.
                    if (currentSkillIndex < skills.size) {
                        // This is published for each filled cell, with that cell as the argument.
                        EventBus.publish(EventBus.EventType.TUTORIAL_FAIRY_NEED_PREFIGHT_SKILL, slot);
                        final SkillItem item = skills.get(currentSkillIndex);
                        final float width = slot.getWidth() * 0.75f;
                        final float height = slot.getHeight() * 0.75f;
                        com.badlogic.gdx.scenes.scene2d.ui.Table skillContainer = new com.badlogic.gdx.scenes.scene2d.ui.Table();
                        skillContainer.setSize(width, height);
                        com.badlogic.gdx.scenes.scene2d.ui.Image skillImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(item.skill.icon.getRegion());
                        ActorScaling.fitToBounds(skillImage, width, height);
                        skillImage.setPosition(width / 2f - skillImage.getWidth() / 2f, height / 2f - skillImage.getHeight() / 2f);
                        skillContainer.addActor(skillImage);
                        // A black count label overhangs the icon's bottom-right corner by half its
                        // own size.
                        final ShadowLabel label = new ShadowLabel("" + item.getCount(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.BLACK), false);
                        label.setSize(width / 2f, height / 2f);
                        label.setPosition(width - label.getWidth() / 2f, -label.getHeight() / 2f);
                        label.setAlignment(1);
                        LabelScaler.fitToBounds(label);
                        skillContainer.addActor(label);
                        // The icon container is untouchable so clicks reach the ITEMSLOT image and
                        // its listener.
                        skillContainer.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
                        skillContainer.setPosition(slot.getX() + slot.getWidth() / 2f - skillContainer.getWidth() / 2f, slot.getY()
                                + slot.getHeight() / 2f - skillContainer.getHeight() / 2f);
                        row.addActor(skillContainer);
                    }
                    // index is captured per cell. For every empty cell it is at least skills.size,
                    // which is how the handler tells clearing apart from equipping.
                    final int index = currentSkillIndex;
                    slot.addListener(new SoundClickListener() {
                        @Override
                        public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                            super.clicked(actor, x, y);
                            // During START, empty cells do nothing. Otherwise the slot is emptied
                            // first, then the picked skill is equipped in it if a skill was
                            // picked.
                            if (!TutorialPhase.START.isActive() || index < skills.size) {
                                ItemInventory.unuseSkillItems(slotIndex);
                                if (index < skills.size) {
                                    skills.get(index).setEquipped(true, slotIndex);
                                }
                                // The rebuild replaces skillTable and creates fresh containers at
                                // default alpha, so unlike the slot's own close path, no
                                // alpha-restoring loop is needed here.
                                refreshSkillSlots();
                                onSkillChosen();
                            }
                        }
                    });
                    currentSkillIndex++;
                }
            }
            // Because the chooser is a child of skillTable, refreshSkillSlots removes it along
            // with the old table.
            skillTable.addActor(this);
            // This registration is what makes the next slot click close the chooser instead of
            // opening a second one.
            skillChooser = this;
            EventBus.publish(EventBus.EventType.TUTORIAL_PREFIGHT_SKILLCHOOSER_OPEN);
        }

        /**
         * Closes this chooser and removes it from the stage
         */
        public final void onSkillChosen() {
            // Clearing the field first lets the next slot click open a new chooser.
            skillChooser = null;
            remove();
            // This publishes the same event type the constructor publishes for each filled cell,
            // but with no argument.
            EventBus.publish(EventBus.EventType.TUTORIAL_FAIRY_NEED_PREFIGHT_SKILL);
        }
    }
}
