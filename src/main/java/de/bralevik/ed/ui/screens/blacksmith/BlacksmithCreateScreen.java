/*
 * Builds the spell creation screen from timer state on every rebuild, with the search roles
 * mirrored from the equipment crafting screen. Here a boosted skill item's cooldown timer is the
 * running creation, and a blueprint timer only makes the smith busy. That result picks one of four
 * buttons: collect, premium skip, disabled busy, or craft, which opens BlacksmithHelpDialog with
 * this screen. Collect and skip both add the recipe's skill item with a count clamped from the
 * timer's extra value, remove the timer and call reset, which rebuilds and then stops callback.
 */
package de.bralevik.ed.ui.screens.blacksmith;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.AdjustToken;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.item.stack.BlueprintItem;
import de.bralevik.ed.data.item.stack.SkillItem;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.listener.Resettable;
import de.bralevik.ed.listener.Stoppable;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.BlacksmithHelpDialog;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.InsufficientPremiumDialog;
import de.bralevik.ed.ui.dialog.fightresult.ItemGainDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.NotificationHandler;
import de.bralevik.ed.util.TimeBonus;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.TimerManager;
import de.bralevik.ed.util.TimerManager.Timer;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.event.EventBus;
import de.bralevik.ed.util.net.ServerApi;

import java.util.Iterator;

/**
 * Shows the create slot. All state is derived again from the timers on every rebuild, so nothing
 * here outlives a reset() or stop().
 */
public final class BlacksmithCreateScreen extends BaseScreen
        implements Resettable, Stoppable {
    /**
     * Told through stop() after each reset; stop() itself never calls it. Null means nobody is
     * told.
     */
    public Stoppable callback;
    /**
     * The first running cooldown timer of a boosted skill item. Its extra value is the creation
     * count, and its remaining time sets the skip price.
     */
    Timer craftTask;
    /**
     * The skill item whose timer became craftTask; it is non-null exactly when craftTask is
     * non-null.
     */
    SkillItem recipe;
    /**
     * True only when no skill item has a running timer but some blueprint stack does. It selects
     * the disabled busy button.
     */
    private boolean busy;

    @Override
    protected final void buildContent() {
        // These must be cleared first because reset() and stop() run this method again. Stale
        // values would pick the wrong button branch.
        craftTask = null;
        recipe = null;
        busy = false;
        // Look for a running craft timer; otherwise note whether any blueprint timer keeps the smith busy.
        Iterator<SkillItem> skItr = ItemInventory.getBoostedSkillItems().iterator();
        // The first boosted skill item with a live cooldown timer wins. Blueprint timers are
        // checked only when none is found, so busy and a non-null craftTask never occur together.
        search:
        while (true) {
            if (!skItr.hasNext()) {
                // The do-while takes blueprints until one has a timer. With stacks X without a
                // timer and Y with one, X is skipped, Y ends the loop and busy becomes true.
                Iterator<BlueprintItem> bpItr = ItemInventory.getAllBlueprintStacks().iterator();
                do {
                    if (!bpItr.hasNext()) {
                        // An empty blueprint list, or one with no timer at all, leaves both loops
                        // here with busy still false; the other two breaks leave only the outer
                        // loop, which ends the search the same way.
                        break search;
                    }
                } while (TimerManager.getTimer(bpItr.next().getSortKey()) == null);
                this.busy = true;
                break;
            } else {
                // For example, skill items A without and B with a cooldown timer give craftTask =
                // B's timer and recipe = B, and no blueprint is ever checked.
                SkillItem si = skItr.next();
                // Assigning inside the test leaves craftTask null once every skill item has been
                // tried without a timer.
                if ((this.craftTask = TimerManager.getTimer(si.getCooldown())) != null) {
                    this.recipe = si;
                    break;
                }
            }
        }
        addHeader(AtlasRegionAsset.BLACKSMITH_ANVIL_CREATE.getRegion());
        addPortal(AtlasRegionAsset.PORTAL_GREENCIRCLE.getRegion(), new float[]{0.5921569f, 0.9254902f, 0.9490196f});
        com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion> frames = new com.badlogic.gdx.utils.Array<>();
        frames.add(AtlasRegionAsset.RANDOM_SPELL.getRegionAt(0));
        addIconPair(frames);
        addLiftPortal(AtlasRegionAsset.PORTAL_GREENSHINE.getRegion());
        addTitle(KeySet.BLACKSMITH_CREATE_TITLE.translate());
        // The timer and info panels are built for a running or finished creation; otherwise only
        // the subtitle is shown.
        if (this.craftTask != null) {
            // The int cast happens before the division, so the fraction is truncated. For example,
            // 2999 remaining gives 2 seconds.
            addTimer(((int) this.craftTask.remainingTime()) / 1000);
            // The layout matches the equipment screen: two panels of 75% by 42.5% of the
            // container, the upper one at 52.5% and the lower one at 5% of its height.
            Table panel = addContainer();
            final Table craftArea = new Table();
            craftArea.setSize(panel.getWidth() * 0.75f, panel.getHeight() * 0.425f);
            craftArea.setPosition((panel.getWidth() / 2.0f) - (craftArea.getWidth() / 2.0f), panel.getHeight() * 0.525f);
            panel.addActor(craftArea);
            // The preview uses the recipe's own icon, fitted to the left 30% of the upper panel.
            com.badlogic.gdx.scenes.scene2d.ui.Image skillPreview = new com.badlogic.gdx.scenes.scene2d.ui.Image(this.recipe.getIcon());
            ActorScaling.fitToBounds(skillPreview, craftArea.getWidth() * 0.3f, craftArea.getHeight());
            skillPreview.setPosition(0.0f, (craftArea.getHeight() / 2.0f) - (skillPreview.getHeight() / 2.0f));
            craftArea.addActor(skillPreview);
            // extra is read from the timer; the title, the reward count and the XP all derive from
            // it.
            int amount = this.craftTask.extra;
            // A count above 10 is treated as one. The same clamp appears in both reward paths and
            // must stay identical to this one.
            if (amount > 10) {
                amount = 1;
            }
            // With extra 3 the title is the name followed by (x3). Extra 1, or 12 after the clamp,
            // shows the name alone.
            ShadowLabel title = new ShadowLabel(this.recipe.getName() + (amount > 1 ? " (x" + amount + ")" : ""), FontAsset.ROUNDS.createDefaultStyle());
            title.setSize(craftArea.getWidth() * 0.675f, craftArea.getHeight() * 0.9f);
            title.setPosition(craftArea.getWidth() - title.getWidth(), (craftArea.getHeight() / 2.0f) - (title.getHeight() / 2.0f));
            title.setAlignment(1);
            title.fitTextScaled(1.25f);
            craftArea.addActor(title);
            Table loot = new Table();
            loot.setSize(panel.getWidth() * 0.75f, panel.getHeight() * 0.425f);
            loot.setPosition((panel.getWidth() / 2.0f) - (loot.getWidth() / 2.0f), panel.getHeight() * 0.05f);
            panel.addActor(loot);
            com.badlogic.gdx.scenes.scene2d.ui.Image lootIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_XP.getRegion());
            ActorScaling.fitToBounds(lootIcon, loot.getWidth() * 0.3f, loot.getHeight());
            lootIcon.setPosition(0.0f, (loot.getHeight() / 2.0f) - (lootIcon.getHeight() / 2.0f));
            loot.addActor(lootIcon);
            // The value is duration times extra. For example, duration 20 and extra 3 give "60".
            ShadowLabel lootLabel = new ShadowLabel("" + (this.recipe.skill.duration * this.craftTask.extra), FontAsset.ROUNDS.createDefaultStyle());
            lootLabel.setSize(loot.getWidth() * 0.675f, loot.getHeight() * 0.9f);
            lootLabel.setPosition(loot.getWidth() - lootLabel.getWidth(), (loot.getHeight() / 2.0f) - (lootLabel.getHeight() / 2.0f));
            lootLabel.setAlignment(1);
            lootLabel.fitTextScaled(1.25f);
            loot.addActor(lootLabel);
            // The check is added only while the creation runs; an ended one gets the collect
            // button on this same build.
            if (!this.craftTask.hasEnded()) {
                // Rebuild once the running craft has finished.
                addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(1.0f), new com.badlogic.gdx.scenes.scene2d.Action() {
                    @Override
                    public final boolean act(float delta) {
                        // reset() rebuilds the screen, and that build sees hasEnded() and offers
                        // the collect button.
                        if (BlacksmithCreateScreen.this.craftTask.hasEnded()) {
                            BlacksmithCreateScreen.this.reset();
                        }
                        // Returning true ends this step, so the forever sequence waits another
                        // second and checks again.
                        return true;
                    }
                })));
            }
        } else {
            addSubtitle(KeySet.BLACKSMITH_CREATE_DESC.translate());
        }
        EDButton craft;
        if (this.craftTask != null) {
            if (this.craftTask.hasEnded()) {
                // Reached when the timer has ended, either on the first build or after the
                // per-second check called reset.
                craft = new EDButton(KeySet.BLACKSMITH_COLLECT.translate(), EDButton.ButtonShape.LONG);
                craft.addListener(new SoundClickListener() {
                    @Override
                    public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        // The reward count uses the same clamp as the displayed title.
                        int amount = BlacksmithCreateScreen.this.craftTask.extra;
                        if (amount > 10) {
                            amount = 1;
                        }
                        final int count = amount;
                        // XP is duration times the clamped count. Duration 20 with extra 3 grants
                        // 60, while extra 12 becomes count 1 and grants 20.
                        final int finalXp = BlacksmithCreateScreen.this.recipe.skill.duration * count;
                        // XP and quest progress are granted only when the dialog runs this
                        // runnable, and only after the START tutorial phase is completed. The
                        // skill item below is added regardless.
                        DialogManager.show(new ItemGainDialog(new Runnable() {
                            @Override
                            public final void run() {
                                if (TutorialPhase.START.isCompleted()) {
                                    Storage.addXp(finalXp);
                                    // QuestManager receives the clamped count, so extra 12 counts
                                    // as one spell.
                                    QuestManager.onSpellCrafted(count);
                                }
                            }
                        }, BlacksmithCreateScreen.this.recipe, count));
                        // ItemGainDialog and addSkillItem receive the same clamped count.
                        ItemInventory.addSkillItem(BlacksmithCreateScreen.this.recipe.skill, count);
                        // Collect and skip both dismiss CREATION_COMPLETE before removing the
                        // timer and rebuilding.
                        NotificationHandler.dismissNotification(NotificationHandler.Notifications.CREATION_COMPLETE, true);
                        // Removing the timer is what stops a second collect. The following rebuild
                        // no longer finds it and falls back to the busy or craft state.
                        BlacksmithCreateScreen.this.craftTask.remove();
                        BlacksmithCreateScreen.this.reset();
                    }
                });
            } else {
                // The amount passed here is overwritten by the per-second refresh below.
                craft = new EDButton(KeySet.BLACKSMITH_CRAFTING.translate(), EDButton.Currency.PREMIUM, 999, EDButton.ButtonShape.LONG);
                // Refresh the skip price once per second.
                craft.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
                    // Holds the last computed price; the button keeps its own copy through
                    // setAmount.
                    int amount;
                    @Override
                    public final void run() {
                        // This guard is needed because craftTask is set to null at the start of
                        // every rebuild, while this action may still be attached to the old
                        // button.
                        if (BlacksmithCreateScreen.this.craftTask != null) {
                            // TimeBonus.calculate maps the remaining milliseconds to the premium
                            // price shown on the button.
                            amount = TimeBonus.calculate(BlacksmithCreateScreen.this.craftTask.remainingTime());
                            craft.setAmount(amount);
                        }
                    }
                }), com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(1.0f))));
                craft.addListener(new SoundClickListener() {
                    @Override
                    public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        // This compares against the price last shown on the button, which is
                        // refreshed at most once per second, rather than a price recomputed at
                        // click time.
                        if (PremiumHandler.getTotalPremium() >= craft.amount) {
                            // On success this repeats the collect path, adding tracking events.
                            // Keep both reward blocks in step.
                            PremiumHandler.spendPremiumForTimer(BlacksmithCreateScreen.this.craftTask, PremiumHandler.PremiumSpendType.SKIP_CRAFTING, new Runnable() {
                                public final void run() {
                                    Main.trackAdjustEvent(AdjustToken.PREMIUM_SPENT_CRAFTING);
                                    // The tracked value is the displayed price, not a fresh
                                    // calculation.
                                    ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(), "premium_spent_creation", craft.amount);
                                    // This is the same clamp as the title and the collect path.
                                    int amount = BlacksmithCreateScreen.this.craftTask.extra;
                                    if (amount > 10) {
                                        amount = 1;
                                    }
                                    final int count = amount;
                                    final int finalXp = BlacksmithCreateScreen.this.recipe.skill.duration * count;
                                    DialogManager.show(new ItemGainDialog(new Runnable() {
                                        @Override
                                        public final void run() {
                                            if (TutorialPhase.START.isCompleted()) {
                                                Storage.addXp(finalXp);
                                                QuestManager.onSpellCrafted(count);
                                            }
                                        }
                                    }, BlacksmithCreateScreen.this.recipe, count));
                                    ItemInventory.addSkillItem(BlacksmithCreateScreen.this.recipe.skill, count);
                                    NotificationHandler.dismissNotification(NotificationHandler.Notifications.CREATION_COMPLETE, true);
                                    BlacksmithCreateScreen.this.craftTask.remove();
                                    // reset also stops callback after the rebuild.
                                    BlacksmithCreateScreen.this.reset();
                                }
                            });
                        } else {
                            // Shown when the displayed price exceeds the total premium; nothing is
                            // spent.
                            DialogManager.show(new InsufficientPremiumDialog());
                        }
                    }
                });
            }
        } else if (this.busy) {
            // No listener is attached, so this button only informs.
            craft = new EDButton(KeySet.BLACKSMITH_BUSY.translate(), EDButton.ButtonShape.LONG);
            craft.disable();
        } else {
            craft = new EDButton(KeySet.BLACKSMITH_CRAFT.translate(), EDButton.ButtonShape.LONG);
            craft.addListener(new SoundClickListener() {
                @Override
                public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // A new creation is started through BlacksmithHelpDialog, which is given this
                    // screen.
                    DialogManager.show(new BlacksmithHelpDialog(BlacksmithCreateScreen.this));
                }
            });
        }
        // The second argument is true when a finished craft awaits collection or the
        // spell-unlocked notification is active. The third is LIGHTNINGROLE's power while the
        // player's level is below it, and 0 otherwise.
        addButtonWithBadge(craft, (this.craftTask != null && this.craftTask.hasEnded())
                || NotificationHandler.Notifications.SPELL_UNLOCKED.active,
                Storage.IntegerValue.LEVEL.getValue() < ItemData.SkillItems.LIGHTNINGROLE.power ? ItemData.SkillItems.LIGHTNINGROLE.power : 0);
        // glow is not set in this method. The subscription happens only when it exists and keeps
        // its visibility in step with SPELL_UNLOCKED events.
        if (this.glow != null) {
            EventBus.subscribe(NotificationHandler.Notifications.SPELL_UNLOCKED, new VarargsCallback() {
                @Override
                public final void invoke(Object... args) {
                    // The first event argument must be a Boolean, or this cast throws
                    // ClassCastException.
                    glow.setVisible(((Boolean) args[0]).booleanValue());
                }
            }, true);
        }
    }

    /**
     * Rebuilds the screen and then notifies callback. stop() rebuilds without notifying, so a
     * callback pointing back at this screen cannot loop.
     */
    @Override
    public final void reset() {
        // buildContent runs on the emptied screen, so the new content replaces the old rather than
        // adding to it.
        clear();
        buildContent();
        if (this.callback != null) {
            this.callback.stop();
        }
    }

    @Override
    public final void stop() {
        clear();
        buildContent();
    }
}
