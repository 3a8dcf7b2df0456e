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
    private com.badlogic.gdx.utils.a_2<RewardSlot> rewardSlots;
    private ShadowLabel roundsLabel;
    private ShadowLabel videoEndsLabel;
    private ShadowLabel noBonusLabel;
    private EDButton videoButton;
    private CountDownLabel countDownLabel;
    private TimerManager.Timer timer;
    private int bonusLevel;
    float wimpelTime;

    public VideoBonusDialog() {
        super((float)ConstantHolder.ScreenSize.screenWidth * 0.65f, (float)ConstantHolder.ScreenSize.screenHeight * 0.85f);
        // The stored VIDEOBONI count runs from 0 to 3, so bonusLevel runs from -1 to 2. A value of
        // -1 means no video has been watched yet.
        this.bonusLevel = Storage.IntegerValue.VIDEOBONI.getValue() - 1;
    }

    @Override
    protected final void buildContent() {
        this.rewardSlots = new com.badlogic.gdx.utils.a_2<RewardSlot>();
        // Timer id 2 is the one start() creates or reuses. It stays null here until the first
        // bonus video has been started.
        this.timer = TimerManager.getTimer(2L);
        // Math.round absorbs the float noise in these literals, so 20.000004 gives "+20%" and
        // 29.999996 gives "+30%". Per slot the figures are gold 20/50/100, print 10/30/50 and frag
        // 20/40/60.
        String string = VideoBonusDialog.formatPercent(20.000004f);
        String string2 = VideoBonusDialog.formatPercent(50.0f);
        String string3 = VideoBonusDialog.formatPercent(100.0f);
        String string4 = VideoBonusDialog.formatPercent(10.000002f);
        String string5 = VideoBonusDialog.formatPercent(29.999996f);
        String string6 = VideoBonusDialog.formatPercent(50.0f);
        String string7 = VideoBonusDialog.formatPercent(20.000004f);
        String string8 = VideoBonusDialog.formatPercent(39.999996f);
        String string9 = VideoBonusDialog.formatPercent(60.000004f);
        // The trailing byte only selects the non-private constructor. Its value is ignored.
        RewardSlot rewardSlot = new RewardSlot(new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_SPRITE_GOLD.getRegion()), string, new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.RANDOM_PRINT.getRegion()), string4, new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ARENA_ICON_FRAG.getRegion()), string7, (byte)0);
        // Three slots at 0.3 of the content width use 0.9 of it. The remaining 0.1 is split into
        // the four gaps of 0.1/4 used below. With a width of 1000, each slot is 300 and each gap
        // 25, and 25+300+25+300+25+300+25 = 1000.
        rewardSlot.c(this.contentTable.k_3 * 0.3f, this.contentTable.l_2 * 0.625f);
        rewardSlot.a(this.contentTable.k_3 * 0.1f / 4.0f, this.contentTable.l_2 - rewardSlot.l_2);
        this.contentTable.b(rewardSlot);
        this.rewardSlots.a(rewardSlot);
        RewardSlot rewardSlot2 = new RewardSlot(new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_SPRITE_GOLD.getRegion()), string2, new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.RANDOM_PRINT.getRegion()), string5, new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ARENA_ICON_FRAG.getRegion()), string8, (byte)0);
        rewardSlot2.c(this.contentTable.k_3 * 0.3f, this.contentTable.l_2 * 0.625f);
        // Each further slot is placed from the previous slot's values, so slots must be laid out
        // in order.
        rewardSlot2.a(rewardSlot.i_3 + rewardSlot.k_3 + this.contentTable.k_3 * 0.1f / 4.0f, this.contentTable.l_2 - rewardSlot2.l_2);
        this.contentTable.b(rewardSlot2);
        this.rewardSlots.a(rewardSlot2);
        RewardSlot rewardSlot3 = new RewardSlot(new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_SPRITE_GOLD.getRegion()), string3, new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.RANDOM_PRINT.getRegion()), string6, new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ARENA_ICON_FRAG.getRegion()), string9, (byte)0);
        rewardSlot3.c(this.contentTable.k_3 * 0.3f, this.contentTable.l_2 * 0.625f);
        rewardSlot3.a(rewardSlot2.i_3 + rewardSlot2.k_3 + this.contentTable.k_3 * 0.1f / 4.0f, this.contentTable.l_2 - rewardSlot3.l_2);
        this.contentTable.b(rewardSlot3);
        this.rewardSlots.a(rewardSlot3);
        com.badlogic.gdx.f.a.b.f frame = new com.badlogic.gdx.f.a.b.f();
        frame.c(this.contentTable.k_3, this.contentTable.l_2 * 0.2f);
        frame.a(0.0f, this.contentTable.l_2 * 0.175f);
        frame.a(new com.badlogic.gdx.f.a.c.l(AtlasRegionAsset.CONTAINER_TIMER.getRegion()));
        this.contentTable.b(frame);
        com.badlogic.gdx.f.a.b.b_2 actor = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.CONTAINER_SPRITE_BAR_ICON.getRegion());
        ActorScaling.fitToBounds(actor, frame.k_3 / 5.0f, frame.l_2);
        actor.a(frame.k_3 * 0.05f, frame.l_2 / 2.0f - actor.l_2 / 2.0f);
        com.badlogic.gdx.f.a.b.b_2 tvIcon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_SPRITE_BTN_TV.getRegion());
        ActorScaling.fitToBounds(tvIcon, actor.k_3 * 0.9f, actor.l_2 * 0.9f);
        tvIcon.a(actor.i_3 + actor.k_3 / 2.0f - tvIcon.k_3 / 2.0f, actor.j_3 + actor.l_2 / 2.0f - tvIcon.l_2 / 2.0f);
        com.badlogic.gdx.f.a.b.b_2 actor2 = new com.badlogic.gdx.f.a.b.b_2(TextureAsset.CONTAINER_WIMPEL.getTexture()){

            @Override
            public final void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
                // advance the shader's wave phase and keep it within one period
                VideoBonusDialog.this.wimpelTime += Gdx.graphics.g() * 0.075f;
                // Subtracting one 2π rather than resetting to 0 keeps the wave continuous across
                // the wrap.
                if ((double)VideoBonusDialog.this.wimpelTime > Math.PI * 2) {
                    VideoBonusDialog.this.wimpelTime = (float)((double)VideoBonusDialog.this.wimpelTime - Math.PI * 2);
                }
                // The shader is bound before its uniforms are set and only around this actor's own
                // draw call.
                batch.a(ShaderAsset.WIMPEL.getShader());
                batch.h().a("time", VideoBonusDialog.this.wimpelTime);
                batch.h().a("height", 0.1f);
                super.a(batch, parentAlpha);
                batch.a((com.badlogic.gdx.graphics.glutils.q)null);
            }
        };
        actor2.c(actor.k_3 * 0.8f, actor.l_2 * 1.4f);
        actor2.a(actor.i_3 + actor.k_3 / 2.0f - actor2.k_3 / 2.0f, actor.j_3 - actor2.l_2 * 0.6f);
        frame.b(actor2);
        frame.b(actor);
        frame.b(tvIcon);
        // This shows the stored count, because bonusLevel is that count minus one. For example, 2
        // watched videos gives "2/3".
        this.roundsLabel = new ShadowLabel(this.bonusLevel + 1 + "/3", FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
        this.roundsLabel.c(actor2.k_3 * 0.8f, actor2.l_2 * 0.3f);
        this.roundsLabel.a(actor2.i_3 + actor2.k_3 / 2.0f - this.roundsLabel.k_3 / 2.0f, actor2.j_3 + actor2.l_2 * 0.325f);
        LabelScaler.fitToBounds(this.roundsLabel);
        this.roundsLabel.c(1);
        frame.b(this.roundsLabel);
        com.badlogic.gdx.utils.a_2<com.badlogic.gdx.f.a.b.c_2> labels = new com.badlogic.gdx.utils.a_2<com.badlogic.gdx.f.a.b.c_2>();
        this.videoEndsLabel = new ShadowLabel(KeySet.VIDEO_ENDS.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
        this.videoEndsLabel.f_3 = com.badlogic.gdx.f.a.i.disabled;
        this.videoEndsLabel.c(frame.k_3 * 0.35f, frame.l_2 * 0.6f);
        this.videoEndsLabel.a(actor.i_3 + actor.k_3, frame.l_2 * 0.525f - this.videoEndsLabel.l_2 / 2.0f);
        this.videoEndsLabel.c(16);
        frame.b(this.videoEndsLabel);
        labels.a(this.videoEndsLabel);
        this.noBonusLabel = new ShadowLabel(KeySet.VIDEO_NOBONUS.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
        this.noBonusLabel.f_3 = com.badlogic.gdx.f.a.i.disabled;
        this.noBonusLabel.c(frame.k_3 * 0.7f, frame.l_2 * 0.6f);
        this.noBonusLabel.a(actor.i_3 + actor.k_3, frame.l_2 / 2.0f - this.noBonusLabel.l_2 / 2.0f);
        this.noBonusLabel.c(1);
        this.noBonusLabel.a(false);
        frame.b(this.noBonusLabel);
        labels.a(this.noBonusLabel);
        // 5000 is only a starting value. refreshButtons overwrites it from the timer whenever
        // timer id 2 exists.
        this.countDownLabel = new CountDownLabel(5000, FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(-1665395457)), CountDownLabel.Format.ROUGH);
        this.countDownLabel.f_3 = com.badlogic.gdx.f.a.i.disabled;
        this.countDownLabel.c(frame.k_3 * 0.35f, this.videoEndsLabel.l_2);
        this.countDownLabel.a(this.videoEndsLabel.i_3 + this.videoEndsLabel.k_3, this.videoEndsLabel.j_3);
        this.countDownLabel.c(8);
        frame.b(this.countDownLabel);
        labels.a(this.countDownLabel);
        LabelScaler.scaleAllToFit(labels);
        this.videoButton = new VideoStartButton(KeySet.VIDEO_VIEWBUTTON.translate(), EDButton.ButtonShape.BIG, this);
        this.videoButton.c(this.contentTable.k_3 * 0.45f, this.contentTable.l_2 * 0.125f);
        this.videoButton.a(this.contentTable.k_3 / 2.0f - this.videoButton.k_3 / 2.0f, this.contentTable.l_2 * 0.025f);
        this.contentTable.b(this.videoButton);
        // Registers the button for TUTORIAL_FAIRY_NEED_VIDEO_BUTTON.
        EventBus.register(EventBus.EventType.TUTORIAL_FAIRY_NEED_VIDEO_BUTTON, this.videoButton);
        final com.badlogic.gdx.f.a.b.b_2 notificationOverlay = NotificationHandler.createOverlayAt(this.videoButton, this.videoButton.k_3 * 1.0f, this.videoButton.l_2 * 0.825f);
        // The overlay shows only while fewer than 3 bonus videos have been watched and the START
        // tutorial phase is complete. The same test is repeated in the callback below.
        notificationOverlay.a(Storage.IntegerValue.VIDEOBONI.getValue() < 3 && TutorialPhase.START.isCompleted());
        EventBus.subscribe(Storage.IntegerValue.VIDEOBONI, new VarargsCallback(){

            @Override
            public final void invoke(Object ... args) {
                notificationOverlay.a(Storage.IntegerValue.VIDEOBONI.getValue() < 3 && TutorialPhase.START.isCompleted());
            }
        }, true);
        // The first refresh runs with the bonusLevel set in the constructor, because the VIDEOBONI
        // callback below is only subscribed afterwards.
        this.refreshButtons();
        this.refreshSlots();
        EventBus.subscribe(Storage.IntegerValue.VIDEOBONI, new VarargsCallback(){

            @Override
            public final void invoke(Object ... args) {
                // bonusLevel is recomputed before both refreshes because refreshSlots reads it.
                VideoBonusDialog.this.bonusLevel = Storage.IntegerValue.VIDEOBONI.getValue() - 1;
                VideoBonusDialog.this.refreshSlots();
                VideoBonusDialog.this.refreshButtons();
            }
        }, false);
        if (!TutorialPhase.VIDEO.isCompleted()) {
            new VideoTutorial();
        }
    }

    /**
     * Produces "+<rounded value>%", for example 59.6 becomes "+60%".
     */
    private static String formatPercent(float value) {
        return "+".concat(String.valueOf(Math.round(value))) + "%";
    }

    /**
     * Slots up to bonusLevel are done: the check is shown and the gray is removed. Slot
     * bonusLevel+1 is next, with no check and no gray. Later slots get gray at 0.6. With
     * bonusLevel -1, slot 0 is next and slots 1 and 2 are gray. With bonusLevel 2, all three slots
     * are checked.
     */
    private void refreshSlots() {
        this.roundsLabel.a(this.bonusLevel + 1 + "/3");
        for (int i = 0; i < this.rewardSlots.b; ++i) {
            if (this.bonusLevel >= i) {
                RewardSlot rewardSlot = this.rewardSlots.a(i);
                a.a.c_2 tweenSequence = a.a.c_2.k().a(a.a.d.a(rewardSlot.checkIcon, 11, 0.5f).e(1.0f)).a(a.a.d.a(rewardSlot.grayOverlay, 11, 0.5f).e(0.0f));
                Main.actions.a(tweenSequence);
                continue;
            }
            if (this.bonusLevel + 1 == i) {
                RewardSlot rewardSlot = this.rewardSlots.a(i);
                a.a.c_2 tweenSequence = a.a.c_2.k().a(a.a.d.a(rewardSlot.checkIcon, 11, 0.5f).e(0.0f)).a(a.a.d.a(rewardSlot.grayOverlay, 11, 0.5f).e(0.0f));
                Main.actions.a(tweenSequence);
                continue;
            }
            RewardSlot rewardSlot = this.rewardSlots.a(i);
            a.a.c_2 tweenSequence = a.a.c_2.k().a(a.a.d.a(rewardSlot.checkIcon, 11, 0.5f).e(0.0f)).a(a.a.d.a(rewardSlot.grayOverlay, 11, 0.5f).e(0.6f));
            Main.actions.a(tweenSequence);
        }
    }

    /**
     * There are three states. With MONTHBOOST the button is disabled. With no timer the button is
     * enabled with the no-bonus text. With a timer the countdown is shown.
     */
    private void refreshButtons() {
        if (Storage.BooleanValue.MONTHBOOST.value) {
            this.countDownLabel.a(false);
            this.videoEndsLabel.a(false);
            this.noBonusLabel.a(true);
            this.noBonusLabel.a(KeySet.VIDEO_FULL_BORIS.translate());
            this.videoButton.disable();
        } else if (this.timer == null) {
            this.videoButton.enable();
            this.countDownLabel.a(false);
            this.videoEndsLabel.a(false);
            this.noBonusLabel.a(true);
            this.noBonusLabel.a(KeySet.VIDEO_NOBONUS.translate());
        } else {
            // 14400000 ms is 4 hours, the same as the longest tier duration. The button stays
            // disabled while more than that remains.
            if (this.timer.remainingTime() > 14400000L) {
                this.videoButton.disable();
                // re-check every few seconds until the remaining time allows another video
                this.videoButton.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(5.0f), new com.badlogic.gdx.f.a.a_2(){

                    @Override
                    public final boolean a(float delta) {
                        if (VideoBonusDialog.this.timer.remainingTime() <= 14400000L) {
                            VideoBonusDialog.this.videoButton.enable();
                        }
                        // Returning true means this check runs only while it is pending; it does
                        // not enable the button again on later runs.
                        return true;
                    }
                })));
            } else {
                this.videoButton.enable();
            }
            this.countDownLabel.a(true);
            this.videoEndsLabel.a(true);
            this.noBonusLabel.a(false);
            // remainingTime is in milliseconds, so integer division by 1000 drops any partial
            // second.
            this.countDownLabel.setRemainingSeconds((double)(this.timer.remainingTime() / 1000L));
        }
    }

    /**
     * This writes VIDEOBONI as well as returning a duration, so it must run after start() has
     * incremented bonusLevel. Level 0 stores 1 and returns 1 h, level 1 stores 2 and returns 2 h,
     * and any other level stores 3 and returns 4 h (3600000, 7200000 and 14400000 ms).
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
     * Uses the same mapping as applyTierDuration without touching storage. Levels above 2 are
     * clamped to tier 3.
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
        // The increment comes first, so a first video (stored 0, bonusLevel -1) is credited as
        // tier 1.
        this.bonusLevel = this.bonusLevel + 1;
        // Timer id 2 is fetched again because it may have been created or ended since buildContent
        // ran.
        this.timer = TimerManager.getTimer(2L);
        if (this.timer == null || this.timer.hasEnded()) {
            this.timer = TimerManager.createTimerWithTarget(TimerManager.getServerTime() + (long)this.applyTierDuration(), 2L).withMessage(KeySet.OVERLAYMESSAGE_VIDEOBONUS.translate());
            this.timer.extra = this.getTierNumber();
        } else {
            // A running timer gets a new end measured from now. The new duration replaces the
            // remaining time rather than adding to it.
            this.timer.endTime = TimerManager.getServerTime() + (long)this.applyTierDuration();
            this.timer.extra = this.getTierNumber();
        }
        // Timers are saved after both branches so the new end time and tier are persisted.
        TimerManager.saveTimers();
        this.refreshButtons();
    }

    /**
     * One reward column holding three icon rows, plus a check icon and a gray overlay that
     * refreshSlots animates.
     */
    private final class RewardSlot
    extends com.badlogic.gdx.f.a.b.f {
        private com.badlogic.gdx.f.a.b.b_2 goldIcon;
        private String goldText;
        private com.badlogic.gdx.f.a.b.b_2 printIcon;
        private String printText;
        private com.badlogic.gdx.f.a.b.b_2 fragIcon;
        private String fragText;
        com.badlogic.gdx.f.a.b.b_2 grayOverlay;
        com.badlogic.gdx.f.a.b.b_2 checkIcon;

        RewardSlot(com.badlogic.gdx.f.a.b.b_2 goldIcon, String goldText, com.badlogic.gdx.f.a.b.b_2 printIcon, String printText, com.badlogic.gdx.f.a.b.b_2 fragIcon, String fragText, byte dummy) {
            this(goldIcon, goldText, printIcon, printText, fragIcon, fragText);
        }

        private RewardSlot(com.badlogic.gdx.f.a.b.b_2 goldIcon, String goldText, com.badlogic.gdx.f.a.b.b_2 printIcon, String printText, com.badlogic.gdx.f.a.b.b_2 fragIcon, String fragText) {
            this.a(new com.badlogic.gdx.f.a.c.l(AtlasRegionAsset.CONTAINER_SLOT.getRegion()));
            this.goldIcon = goldIcon;
            this.goldText = goldText;
            this.printIcon = printIcon;
            this.printText = printText;
            this.fragIcon = fragIcon;
            this.fragText = fragText;
        }

        @Override
        public final void c(float width, float height) {
            super.c(width, height);
            com.badlogic.gdx.utils.a_2<com.badlogic.gdx.f.a.b.c_2> labels = new com.badlogic.gdx.utils.a_2<com.badlogic.gdx.f.a.b.c_2>();
            this.checkIcon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_CHECKMAR.getRegion());
            ActorScaling.fitToBounds(this.checkIcon, this.k_3 / 4.0f, this.l_2 * 0.2f);
            this.checkIcon.a(this.k_3 - this.checkIcon.k_3, this.l_2 - this.checkIcon.l_2);
            this.checkIcon.r_2.L = 0.0f;
            this.b(this.checkIcon);
            com.badlogic.gdx.f.a.b.f frame = new com.badlogic.gdx.f.a.b.f();
            frame.c(this.k_3 * 0.85f, this.l_2 * 0.9f);
            frame.a(this.k_3 / 2.0f - frame.k_3 / 2.0f, this.l_2 / 2.0f - frame.l_2 / 2.0f);
            this.b(frame);
            ActorScaling.fitToBounds(this.goldIcon, frame.k_3 * 0.8f, frame.l_2 * 0.3f);
            // The three icon rows are centred at 5/6, 1/2 and 1/6 of the frame height. For a frame
            // 300 high, the centres are at 250, 150 and 50.
            this.goldIcon.a(frame.k_3 / 2.0f - this.goldIcon.k_3 / 2.0f, frame.l_2 - frame.l_2 / 6.0f - this.goldIcon.l_2 / 2.0f);
            new TooltipPanel(this.goldIcon, this.goldIcon.k_3 * 3.0f, KeySet.VIDEO_COINS.translate());
            frame.b(this.goldIcon);
            ShadowLabel shadowLabel = new ShadowLabel(this.goldText, FontAsset.ROUNDS.createDefaultStyle());
            shadowLabel.c(frame.k_3 * 0.5f, frame.l_2 * 0.15f);
            shadowLabel.a(frame.k_3 / 2.0f - shadowLabel.k_3 / 2.0f, this.goldIcon.j_3);
            shadowLabel.c(1);
            frame.b(shadowLabel);
            shadowLabel.f_3 = com.badlogic.gdx.f.a.i.disabled;
            labels.a(shadowLabel);
            ActorScaling.fitToBounds(this.printIcon, frame.k_3 * 0.8f, frame.l_2 * 0.3f);
            this.printIcon.a(frame.k_3 / 2.0f - this.printIcon.k_3 / 2.0f, frame.l_2 / 2.0f - this.printIcon.l_2 / 2.0f);
            new TooltipPanel(this.printIcon, this.printIcon.k_3 * 3.0f, KeySet.VIDEO_BLUEPRINTS.translate());
            frame.b(this.printIcon);
            ShadowLabel shadowLabel2 = new ShadowLabel(this.printText, FontAsset.ROUNDS.createDefaultStyle());
            shadowLabel2.c(frame.k_3 * 0.5f, frame.l_2 * 0.15f);
            shadowLabel2.a(frame.k_3 / 2.0f - shadowLabel.k_3 / 2.0f, this.printIcon.j_3);
            shadowLabel2.c(1);
            frame.b(shadowLabel2);
            shadowLabel2.f_3 = com.badlogic.gdx.f.a.i.disabled;
            labels.a(shadowLabel2);
            ActorScaling.fitToBounds(this.fragIcon, frame.k_3 * 0.8f, frame.l_2 * 0.3f);
            this.fragIcon.a(frame.k_3 / 2.0f - this.fragIcon.k_3 / 2.0f, frame.l_2 / 6.0f - this.fragIcon.l_2 / 2.0f);
            new TooltipPanel(this.fragIcon, this.fragIcon.k_3 * 3.0f, KeySet.VIDEO_FRAGMENTS.translate());
            frame.b(this.fragIcon);
            ShadowLabel shadowLabel3 = new ShadowLabel(this.fragText, FontAsset.ROUNDS.createDefaultStyle());
            shadowLabel3.c(frame.k_3 * 0.5f, frame.l_2 * 0.15f);
            shadowLabel3.a(frame.k_3 / 2.0f - shadowLabel.k_3 / 2.0f, this.fragIcon.j_3);
            shadowLabel3.c(1);
            frame.b(shadowLabel3);
            shadowLabel3.f_3 = com.badlogic.gdx.f.a.i.disabled;
            labels.a(shadowLabel3);
            LabelScaler.scaleAllToFit(labels);
            this.grayOverlay = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.CONTAINER_SLOT_GRAY.getRegion());
            this.grayOverlay.c(this.k_3, this.l_2);
            this.b(this.grayOverlay);
            this.grayOverlay.f_3 = com.badlogic.gdx.f.a.i.disabled;
            this.grayOverlay.a(new com.badlogic.gdx.graphics.b_2(136));
        }
    }

}
