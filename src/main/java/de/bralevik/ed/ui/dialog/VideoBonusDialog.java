/*
 * Builds a dialog offering three tiers of video rewards and tracks progress through them with the
 * stored VIDEOBONI count and the TimerManager timer with id 2. buildContent lays out three
 * RewardSlot panels, a timer bar with round and countdown labels, and a VideoStartButton that is
 * handed this dialog as its Startable. Two subscriptions to VIDEOBONI re-run the visibility
 * checks, refreshSlots and refreshButtons whenever the stored count changes. start() advances
 * bonusLevel, then creates the bonus timer or extends it by the tier's duration, which also writes
 * the new count to storage. It then saves the timers and refreshes the button state.
 */
package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.Gdx;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.ShaderAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.listener.Startable;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.tutorial.video.VideoTutorial;
import de.bralevik.ed.ui.CountDownLabel;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.TooltipPanel;
import de.bralevik.ed.ui.VideoStartButton;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NotificationHandler;
import de.bralevik.ed.util.TimerManager;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.event.EventBus;

public final class VideoBonusDialog
extends BaseDialog
implements Startable {
    /**
     * Holds the three slots in left-to-right order, so index i is the tier that refreshSlots
     * compares against bonusLevel.
     */
    private com.badlogic.gdx.utils.Array<RewardSlot> rewardSlots;
    private ShadowLabel roundsLabel;
    private ShadowLabel videoEndsLabel;
    private ShadowLabel noBonusLabel;
    private EDButton videoButton;
    private CountDownLabel countDownLabel;
    /**
     * Timer with id 2 from TimerManager, or null when none exists; refreshButtons treats null as
     * "no bonus running".
     */
    private TimerManager.Timer timer;
    /**
     * Stored VIDEOBONI count minus one: -1 before any video, up to 2 after the third; for example,
     * a stored 2 gives bonusLevel 1 and the label "2/3".
     */
    private int bonusLevel;
    /**
     * Phase fed to the WIMPEL shader's "time" uniform; the anonymous image's draw advances it and
     * wraps it to stay within [0, 2π].
     */
    float wimpelTime;

    /**
     * The dialog is sized to 65% of the screen width and 85% of its height, and bonusLevel is
     * taken from the stored count.
     */
    public VideoBonusDialog() {
        super((float)ConstantHolder.ScreenSize.screenWidth * 0.65f, (float)ConstantHolder.ScreenSize.screenHeight * 0.85f);
        this.bonusLevel = Storage.IntegerValue.VIDEOBONI.getValue() - 1;
    }

    @Override
    protected final void buildContent() {
        this.rewardSlots = new com.badlogic.gdx.utils.Array<RewardSlot>();
        // Looked up here so the refreshButtons call at the end of this method sees any timer that
        // is already running.
        this.timer = TimerManager.getTimer(2L);
        // formatPercent rounds, so 20.000004f shows as "+20%" and 29.999996f as "+30%"; per slot
        // the gold/print/fragment texts are +20/+10/+20, +50/+30/+40 and +100/+50/+60.
        String string = VideoBonusDialog.formatPercent(20.000004f);
        String string2 = VideoBonusDialog.formatPercent(50.0f);
        String string3 = VideoBonusDialog.formatPercent(100.0f);
        String string4 = VideoBonusDialog.formatPercent(10.000002f);
        String string5 = VideoBonusDialog.formatPercent(29.999996f);
        String string6 = VideoBonusDialog.formatPercent(50.0f);
        String string7 = VideoBonusDialog.formatPercent(20.000004f);
        String string8 = VideoBonusDialog.formatPercent(39.999996f);
        String string9 = VideoBonusDialog.formatPercent(60.000004f);
        // The trailing byte only selects the package-visible constructor, which forwards
        // everything to the private one.
        RewardSlot rewardSlot = new RewardSlot(new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_SPRITE_GOLD.getRegion()), string, new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.RANDOM_PRINT.getRegion()), string4, new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ARENA_ICON_FRAG.getRegion()), string7, (byte)0);
        // Each slot takes 30% of the width, so three take 90% and leave 10% for four 2.5% gaps;
        // with a width of 1000 the slots start at 25, 350 and 675, and the last ends at 975. All
        // three are top-aligned.
        rewardSlot.setSize(this.contentTable.getWidth() * 0.3f, this.contentTable.getHeight() * 0.625f);
        rewardSlot.setPosition(this.contentTable.getWidth() * 0.1f / 4.0f, this.contentTable.getHeight() - rewardSlot.getHeight());
        this.contentTable.addActor(rewardSlot);
        this.rewardSlots.add(rewardSlot);
        RewardSlot rewardSlot2 = new RewardSlot(new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_SPRITE_GOLD.getRegion()), string2, new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.RANDOM_PRINT.getRegion()), string5, new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ARENA_ICON_FRAG.getRegion()), string8, (byte)0);
        rewardSlot2.setSize(this.contentTable.getWidth() * 0.3f, this.contentTable.getHeight() * 0.625f);
        rewardSlot2.setPosition(rewardSlot.getX() + rewardSlot.getWidth() + this.contentTable.getWidth() * 0.1f / 4.0f, this.contentTable.getHeight() - rewardSlot2.getHeight());
        this.contentTable.addActor(rewardSlot2);
        this.rewardSlots.add(rewardSlot2);
        RewardSlot rewardSlot3 = new RewardSlot(new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_SPRITE_GOLD.getRegion()), string3, new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.RANDOM_PRINT.getRegion()), string6, new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ARENA_ICON_FRAG.getRegion()), string9, (byte)0);
        rewardSlot3.setSize(this.contentTable.getWidth() * 0.3f, this.contentTable.getHeight() * 0.625f);
        rewardSlot3.setPosition(rewardSlot2.getX() + rewardSlot2.getWidth() + this.contentTable.getWidth() * 0.1f / 4.0f, this.contentTable.getHeight() - rewardSlot3.getHeight());
        this.contentTable.addActor(rewardSlot3);
        this.rewardSlots.add(rewardSlot3);
        // Timer bar spanning the full content width, 20% of its height, with its bottom at 17.5%.
        com.badlogic.gdx.scenes.scene2d.ui.Table frame = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        frame.setSize(this.contentTable.getWidth(), this.contentTable.getHeight() * 0.2f);
        frame.setPosition(0.0f, this.contentTable.getHeight() * 0.175f);
        frame.setBackground(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(AtlasRegionAsset.CONTAINER_TIMER.getRegion()));
        this.contentTable.addActor(frame);
        // Icon container fitted into a fifth of the bar's width, 5% in from the left and
        // vertically centred.
        com.badlogic.gdx.scenes.scene2d.ui.Image actor = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.CONTAINER_SPRITE_BAR_ICON.getRegion());
        ActorScaling.fitToBounds(actor, frame.getWidth() / 5.0f, frame.getHeight());
        actor.setPosition(frame.getWidth() * 0.05f, frame.getHeight() / 2.0f - actor.getHeight() / 2.0f);
        // TV icon fitted to 90% of the container and centred on it.
        com.badlogic.gdx.scenes.scene2d.ui.Image tvIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_SPRITE_BTN_TV.getRegion());
        ActorScaling.fitToBounds(tvIcon, actor.getWidth() * 0.9f, actor.getHeight() * 0.9f);
        tvIcon.setPosition(actor.getX() + actor.getWidth() / 2.0f - tvIcon.getWidth() / 2.0f, actor.getY() + actor.getHeight() / 2.0f - tvIcon.getHeight() / 2.0f);
        // Image that switches the batch to the WIMPEL shader only while it draws itself.
        com.badlogic.gdx.scenes.scene2d.ui.Image actor2 = new com.badlogic.gdx.scenes.scene2d.ui.Image(TextureAsset.CONTAINER_WIMPEL.getTexture()){

            @Override
            public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                // advance the shader's wave phase and keep it within one period
                VideoBonusDialog.this.wimpelTime += Gdx.graphics.getDeltaTime() * 0.075f;
                // Subtracting 2π instead of resetting to zero keeps the phase continuous; at 0.075
                // per second one period lasts about 84 seconds.
                if ((double)VideoBonusDialog.this.wimpelTime > Math.PI * 2) {
                    VideoBonusDialog.this.wimpelTime = (float)((double)VideoBonusDialog.this.wimpelTime - Math.PI * 2);
                }
                batch.setShader(ShaderAsset.WIMPEL.getShader());
                batch.getShader().setUniformf("time", VideoBonusDialog.this.wimpelTime);
                batch.getShader().setUniformf("height", 0.1f);
                super.draw(batch, parentAlpha);
                // Restores the batch's default shader so that actors drawn afterwards are not
                // affected.
                batch.setShader((com.badlogic.gdx.graphics.glutils.ShaderProgram)null);
            }
        };
        // Sized from the container and hung below it, with 60% of its height reaching under the
        // container's bottom edge.
        actor2.setSize(actor.getWidth() * 0.8f, actor.getHeight() * 1.4f);
        actor2.setPosition(actor.getX() + actor.getWidth() / 2.0f - actor2.getWidth() / 2.0f, actor.getY() - actor2.getHeight() * 0.6f);
        // Added first so it draws behind the container and the TV icon added next.
        frame.addActor(actor2);
        frame.addActor(actor);
        frame.addActor(tvIcon);
        // The int sum is evaluated before the concatenation, so bonusLevel 1 yields "2/3", not
        // "11/3".
        this.roundsLabel = new ShadowLabel(this.bonusLevel + 1 + "/3", FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        this.roundsLabel.setSize(actor2.getWidth() * 0.8f, actor2.getHeight() * 0.3f);
        this.roundsLabel.setPosition(actor2.getX() + actor2.getWidth() / 2.0f - this.roundsLabel.getWidth() / 2.0f, actor2.getY() + actor2.getHeight() * 0.325f);
        LabelScaler.fitToBounds(this.roundsLabel);
        this.roundsLabel.setAlignment(1);
        frame.addActor(this.roundsLabel);
        // Collected so that LabelScaler.scaleAllToFit can size these labels together.
        com.badlogic.gdx.utils.Array<com.badlogic.gdx.scenes.scene2d.ui.Label> labels = new com.badlogic.gdx.utils.Array<com.badlogic.gdx.scenes.scene2d.ui.Label>();
        this.videoEndsLabel = new ShadowLabel(KeySet.VIDEO_ENDS.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        this.videoEndsLabel.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        this.videoEndsLabel.setSize(frame.getWidth() * 0.35f, frame.getHeight() * 0.6f);
        // Placed just right of the icon container and right-aligned (Align.right is 16), so its
        // text ends where the left-aligned countdown next to it begins.
        this.videoEndsLabel.setPosition(actor.getX() + actor.getWidth(), frame.getHeight() * 0.525f - this.videoEndsLabel.getHeight() / 2.0f);
        this.videoEndsLabel.setAlignment(16);
        frame.addActor(this.videoEndsLabel);
        labels.add(this.videoEndsLabel);
        this.noBonusLabel = new ShadowLabel(KeySet.VIDEO_NOBONUS.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        this.noBonusLabel.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        this.noBonusLabel.setSize(frame.getWidth() * 0.7f, frame.getHeight() * 0.6f);
        this.noBonusLabel.setPosition(actor.getX() + actor.getWidth(), frame.getHeight() / 2.0f - this.noBonusLabel.getHeight() / 2.0f);
        this.noBonusLabel.setAlignment(1);
        // Hidden at first; its 70% width covers the space of videoEndsLabel and countDownLabel
        // together (35% + 35%), and refreshButtons decides which of the two is shown.
        this.noBonusLabel.setVisible(false);
        frame.addActor(this.noBonusLabel);
        labels.add(this.noBonusLabel);
        // Its starting value is replaced through setRemainingSeconds in refreshButtons whenever a
        // timer exists.
        this.countDownLabel = new CountDownLabel(5000, FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(-1665395457)), CountDownLabel.Format.ROUGH);
        this.countDownLabel.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        this.countDownLabel.setSize(frame.getWidth() * 0.35f, this.videoEndsLabel.getHeight());
        this.countDownLabel.setPosition(this.videoEndsLabel.getX() + this.videoEndsLabel.getWidth(), this.videoEndsLabel.getY());
        this.countDownLabel.setAlignment(8);
        frame.addActor(this.countDownLabel);
        labels.add(this.countDownLabel);
        LabelScaler.scaleAllToFit(labels);
        // The button receives this dialog as its Startable.
        this.videoButton = new VideoStartButton(KeySet.VIDEO_VIEWBUTTON.translate(), EDButton.ButtonShape.BIG, this);
        this.videoButton.setSize(this.contentTable.getWidth() * 0.45f, this.contentTable.getHeight() * 0.125f);
        this.videoButton.setPosition(this.contentTable.getWidth() / 2.0f - this.videoButton.getWidth() / 2.0f, this.contentTable.getHeight() * 0.025f);
        this.contentTable.addActor(this.videoButton);
        // Hands the button to the tutorial through the event bus.
        EventBus.publish(EventBus.EventType.TUTORIAL_FAIRY_NEED_VIDEO_BUTTON, this.videoButton);
        // Badge on the video button, shown while fewer than three bonuses are counted and the
        // START tutorial phase is completed.
        final com.badlogic.gdx.scenes.scene2d.ui.Image notificationOverlay = NotificationHandler.createOverlayAt(this.videoButton, this.videoButton.getWidth() * 1.0f, this.videoButton.getHeight() * 0.825f);
        notificationOverlay.setVisible(Storage.IntegerValue.VIDEOBONI.getValue() < 3 && TutorialPhase.START.isCompleted());
        // Re-evaluates the same badge condition each time the stored count changes.
        EventBus.subscribe(Storage.IntegerValue.VIDEOBONI, new VarargsCallback(){

            @Override
            public final void invoke(Object ... args) {
                notificationOverlay.setVisible(Storage.IntegerValue.VIDEOBONI.getValue() < 3 && TutorialPhase.START.isCompleted());
            }
        }, true);
        // Initial refresh so the button, the labels and the slots match the stored count and the
        // timer when the dialog opens.
        this.refreshButtons();
        this.refreshSlots();
        // Re-derives bonusLevel from storage before refreshing, so the slots and the round label
        // follow every change that start() writes through applyTierDuration.
        EventBus.subscribe(Storage.IntegerValue.VIDEOBONI, new VarargsCallback(){

            @Override
            public final void invoke(Object ... args) {
                VideoBonusDialog.this.bonusLevel = Storage.IntegerValue.VIDEOBONI.getValue() - 1;
                VideoBonusDialog.this.refreshSlots();
                VideoBonusDialog.this.refreshButtons();
            }
        }, false);
        // A VideoTutorial is created only while the VIDEO tutorial phase is not yet completed.
        if (!TutorialPhase.VIDEO.isCompleted()) {
            new VideoTutorial();
        }
    }

    /**
     * Math.round rounds half up, so 59.6 gives "+60%" and 10.5 gives "+11%".
     */
    private static String formatPercent(float value) {
        return "+".concat(String.valueOf(Math.round(value))) + "%";
    }

    /**
     * Slot i is marked reached when i ≤ bonusLevel (check shown, gray removed), open when i =
     * bonusLevel + 1 (neither), and locked beyond that (gray at 0.6). With bonusLevel 0: slot 0
     * checked, slot 1 open, slot 2 gray; with -1: slot 0 open, slots 1 and 2 gray.
     */
    private void refreshSlots() {
        this.roundsLabel.setText(this.bonusLevel + 1 + "/3");
        for (int i = 0; i < this.rewardSlots.size; ++i) {
            if (this.bonusLevel >= i) {
                RewardSlot rewardSlot = this.rewardSlots.get(i);
                // Each slot gets a parallel 0.5-second timeline that tweens checkIcon and
                // grayOverlay, queued on Main.actions to run.
                aurelienribon.tweenengine.Timeline tweenSequence = aurelienribon.tweenengine.Timeline.createParallel().push(aurelienribon.tweenengine.Tween.to(rewardSlot.checkIcon, 11, 0.5f).target(1.0f)).push(aurelienribon.tweenengine.Tween.to(rewardSlot.grayOverlay, 11, 0.5f).target(0.0f));
                Main.actions.add(tweenSequence);
                continue;
            }
            if (this.bonusLevel + 1 == i) {
                RewardSlot rewardSlot = this.rewardSlots.get(i);
                aurelienribon.tweenengine.Timeline tweenSequence = aurelienribon.tweenengine.Timeline.createParallel().push(aurelienribon.tweenengine.Tween.to(rewardSlot.checkIcon, 11, 0.5f).target(0.0f)).push(aurelienribon.tweenengine.Tween.to(rewardSlot.grayOverlay, 11, 0.5f).target(0.0f));
                Main.actions.add(tweenSequence);
                continue;
            }
            RewardSlot rewardSlot = this.rewardSlots.get(i);
            aurelienribon.tweenengine.Timeline tweenSequence = aurelienribon.tweenengine.Timeline.createParallel().push(aurelienribon.tweenengine.Tween.to(rewardSlot.checkIcon, 11, 0.5f).target(0.0f)).push(aurelienribon.tweenengine.Tween.to(rewardSlot.grayOverlay, 11, 0.5f).target(0.6f));
            Main.actions.add(tweenSequence);
        }
    }

    /**
     * Chooses one of three states. If MONTHBOOST is set, the button is disabled and a full-bonus
     * message shows. Without a timer, the button is enabled with the no-bonus message. Otherwise
     * the countdown is shown and the button is enabled only when at most 4 hours remain.
     */
    private void refreshButtons() {
        if (Storage.BooleanValue.MONTHBOOST.value) {
            this.countDownLabel.setVisible(false);
            this.videoEndsLabel.setVisible(false);
            this.noBonusLabel.setVisible(true);
            this.noBonusLabel.setText(KeySet.VIDEO_FULL_BORIS.translate());
            this.videoButton.disable();
        } else if (this.timer == null) {
            this.videoButton.enable();
            this.countDownLabel.setVisible(false);
            this.videoEndsLabel.setVisible(false);
            this.noBonusLabel.setVisible(true);
            this.noBonusLabel.setText(KeySet.VIDEO_NOBONUS.translate());
        } else {
            // 14,400,000 ms is 4 hours, the longest tier duration; for example, 1 hour left after
            // the first video allows the next one at once.
            if (this.timer.remainingTime() > 14400000L) {
                this.videoButton.disable();
                // re-check every few seconds until the remaining time allows another video
                this.videoButton.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(5.0f), new com.badlogic.gdx.scenes.scene2d.Action(){

                    @Override
                    public final boolean act(float delta) {
                        if (VideoBonusDialog.this.timer.remainingTime() <= 14400000L) {
                            VideoBonusDialog.this.videoButton.enable();
                        }
                        return true;
                    }
                })));
            } else {
                this.videoButton.enable();
            }
            this.countDownLabel.setVisible(true);
            this.videoEndsLabel.setVisible(true);
            this.noBonusLabel.setVisible(false);
            // Milliseconds are turned into whole seconds by long division, so 3,599,999 ms shows
            // as 3599 s.
            this.countDownLabel.setRemainingSeconds((double)(this.timer.remainingTime() / 1000L));
        }
    }

    /**
     * Writes the new stored count and returns the tier's duration in ms. bonusLevel 0 writes 1 and
     * gives 1 h, 1 writes 2 and gives 2 h, and any other value writes 3 and gives 4 h. Each call
     * writes storage, so start() calls it exactly once per path.
     */
    private int applyTierDuration() {
        int n;
        switch (this.bonusLevel) {
            case 0: {
                Storage.IntegerValue.VIDEOBONI.setValue(1, true);
                n = 3600000;
                break;
            }
            case 1: {
                Storage.IntegerValue.VIDEOBONI.setValue(2, true);
                n = 7200000;
                break;
            }
            default: {
                Storage.IntegerValue.VIDEOBONI.setValue(3, true);
                n = 14400000;
                break;
            }
        }
        return n;
    }

    /**
     * Uses the same mapping as applyTierDuration without touching storage; start() stores the
     * result in timer.extra.
     */
    private int getTierNumber() {
        int n;
        switch (this.bonusLevel) {
            case 0: {
                n = 1;
                break;
            }
            case 1: {
                n = 2;
                break;
            }
            default: {
                n = 3;
            }
        }
        return n;
    }

    @Override
    public final void start() {
        this.bonusLevel = this.bonusLevel + 1;
        this.timer = TimerManager.getTimer(2L);
        // A new timer ends the tier's duration after the current server time and carries the
        // video-bonus overlay message.
        if (this.timer == null || this.timer.hasEnded()) {
            this.timer = TimerManager.createTimerWithTarget(TimerManager.getServerTime() + (long)this.applyTierDuration(), 2L).withMessage(KeySet.OVERLAYMESSAGE_VIDEOBONUS.translate());
            this.timer.extra = this.getTierNumber();
        } else {
            // A running timer is extended. The new duration is added to the remaining time.
            this.timer.endTime = this.timer.endTime + (long)this.applyTierDuration();
            // For example, with 30 minutes left, a second video moves the end to 2 h 30 min from
            // now; extra is set to the tier just reached.
            this.timer.extra = this.getTierNumber();
        }
        // Persists the new or extended timer before the button state is recomputed from it.
        TimerManager.saveTimers();
        this.refreshButtons();
    }

    /**
     * Panel showing a tier's three reward rows (gold, print, fragment), each an icon with a text;
     * its children are built in setSize because the layout depends on the size.
     */
    private final class RewardSlot
    extends com.badlogic.gdx.scenes.scene2d.ui.Table {
        private com.badlogic.gdx.scenes.scene2d.ui.Image goldIcon;
        private String goldText;
        private com.badlogic.gdx.scenes.scene2d.ui.Image printIcon;
        private String printText;
        private com.badlogic.gdx.scenes.scene2d.ui.Image fragIcon;
        private String fragText;
        /**
         * Package-visible so refreshSlots can tween it; stays null until setSize has run.
         */
        com.badlogic.gdx.scenes.scene2d.ui.Image grayOverlay;
        com.badlogic.gdx.scenes.scene2d.ui.Image checkIcon;

        /**
         * The byte argument is never read; it only tells this constructor apart from the private
         * one.
         */
        RewardSlot(com.badlogic.gdx.scenes.scene2d.ui.Image goldIcon, String goldText, com.badlogic.gdx.scenes.scene2d.ui.Image printIcon, String printText, com.badlogic.gdx.scenes.scene2d.ui.Image fragIcon, String fragText, byte dummy) {
            this(goldIcon, goldText, printIcon, printText, fragIcon, fragText);
        }

        /**
         * Only stores the icons and texts and sets the slot background; the layout happens later
         * in setSize.
         */
        private RewardSlot(com.badlogic.gdx.scenes.scene2d.ui.Image goldIcon, String goldText, com.badlogic.gdx.scenes.scene2d.ui.Image printIcon, String printText, com.badlogic.gdx.scenes.scene2d.ui.Image fragIcon, String fragText) {
            this.setBackground(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(AtlasRegionAsset.CONTAINER_SLOT.getRegion()));
            this.goldIcon = goldIcon;
            this.goldText = goldText;
            this.printIcon = printIcon;
            this.printText = printText;
            this.fragIcon = fragIcon;
            this.fragText = fragText;
        }

        @Override
        public final void setSize(float width, float height) {
            super.setSize(width, height);
            com.badlogic.gdx.utils.Array<com.badlogic.gdx.scenes.scene2d.ui.Label> labels = new com.badlogic.gdx.utils.Array<com.badlogic.gdx.scenes.scene2d.ui.Label>();
            this.checkIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_CHECKMAR.getRegion());
            ActorScaling.fitToBounds(this.checkIcon, this.getWidth() / 4.0f, this.getHeight() * 0.2f);
            this.checkIcon.setPosition(this.getWidth() - this.checkIcon.getWidth(), this.getHeight() - this.checkIcon.getHeight());
            // Starts fully transparent, so the check shows only after refreshSlots tweens it.
            this.checkIcon.getColor().a = 0.0f;
            this.addActor(this.checkIcon);
            com.badlogic.gdx.scenes.scene2d.ui.Table frame = new com.badlogic.gdx.scenes.scene2d.ui.Table();
            frame.setSize(this.getWidth() * 0.85f, this.getHeight() * 0.9f);
            frame.setPosition(this.getWidth() / 2.0f - frame.getWidth() / 2.0f, this.getHeight() / 2.0f - frame.getHeight() / 2.0f);
            this.addActor(frame);
            // The three rows sit at 5/6, 1/2 and 1/6 of the inner frame's height; each text label
            // is placed at its icon's y, overlapping the icon's lower part.
            ActorScaling.fitToBounds(this.goldIcon, frame.getWidth() * 0.8f, frame.getHeight() * 0.3f);
            this.goldIcon.setPosition(frame.getWidth() / 2.0f - this.goldIcon.getWidth() / 2.0f, frame.getHeight() - frame.getHeight() / 6.0f - this.goldIcon.getHeight() / 2.0f);
            // Each icon gets a TooltipPanel three times its width, with the matching translated
            // description.
            new TooltipPanel(this.goldIcon, this.goldIcon.getWidth() * 3.0f, KeySet.VIDEO_COINS.translate());
            frame.addActor(this.goldIcon);
            ShadowLabel shadowLabel = new ShadowLabel(this.goldText, FontAsset.ROUNDS.createDefaultStyle());
            shadowLabel.setSize(frame.getWidth() * 0.5f, frame.getHeight() * 0.15f);
            shadowLabel.setPosition(frame.getWidth() / 2.0f - shadowLabel.getWidth() / 2.0f, this.goldIcon.getY());
            shadowLabel.setAlignment(1);
            frame.addActor(shadowLabel);
            shadowLabel.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
            labels.add(shadowLabel);
            ActorScaling.fitToBounds(this.printIcon, frame.getWidth() * 0.8f, frame.getHeight() * 0.3f);
            this.printIcon.setPosition(frame.getWidth() / 2.0f - this.printIcon.getWidth() / 2.0f, frame.getHeight() / 2.0f - this.printIcon.getHeight() / 2.0f);
            new TooltipPanel(this.printIcon, this.printIcon.getWidth() * 3.0f, KeySet.VIDEO_BLUEPRINTS.translate());
            frame.addActor(this.printIcon);
            ShadowLabel shadowLabel2 = new ShadowLabel(this.printText, FontAsset.ROUNDS.createDefaultStyle());
            shadowLabel2.setSize(frame.getWidth() * 0.5f, frame.getHeight() * 0.15f);
            shadowLabel2.setPosition(frame.getWidth() / 2.0f - shadowLabel.getWidth() / 2.0f, this.printIcon.getY());
            shadowLabel2.setAlignment(1);
            frame.addActor(shadowLabel2);
            shadowLabel2.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
            labels.add(shadowLabel2);
            ActorScaling.fitToBounds(this.fragIcon, frame.getWidth() * 0.8f, frame.getHeight() * 0.3f);
            this.fragIcon.setPosition(frame.getWidth() / 2.0f - this.fragIcon.getWidth() / 2.0f, frame.getHeight() / 6.0f - this.fragIcon.getHeight() / 2.0f);
            new TooltipPanel(this.fragIcon, this.fragIcon.getWidth() * 3.0f, KeySet.VIDEO_FRAGMENTS.translate());
            frame.addActor(this.fragIcon);
            ShadowLabel shadowLabel3 = new ShadowLabel(this.fragText, FontAsset.ROUNDS.createDefaultStyle());
            shadowLabel3.setSize(frame.getWidth() * 0.5f, frame.getHeight() * 0.15f);
            shadowLabel3.setPosition(frame.getWidth() / 2.0f - shadowLabel.getWidth() / 2.0f, this.fragIcon.getY());
            shadowLabel3.setAlignment(1);
            frame.addActor(shadowLabel3);
            shadowLabel3.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
            labels.add(shadowLabel3);
            // Scales the three row labels together.
            LabelScaler.scaleAllToFit(labels);
            // Added last so it covers every row; Touchable.disabled lets touches pass through to
            // the icons below.
            this.grayOverlay = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.CONTAINER_SLOT_GRAY.getRegion());
            this.grayOverlay.setSize(this.getWidth(), this.getHeight());
            this.addActor(this.grayOverlay);
            this.grayOverlay.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
            this.grayOverlay.setColor(new com.badlogic.gdx.graphics.Color(136));
        }
    }

}
