package de.bralevik.ed.ui.fight;

import a.a.d;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.math.l;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasNinePatchAsset;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.constants.AdjustToken;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.tutorial.Fairy;
import de.bralevik.ed.ui.CurrencyBar;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.fightresult.RewardDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.FairyOverlay;
import de.bralevik.ed.util.FairyOverlayCallback;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.analytics.events.EventLogger;

/**
 * This dialog has two modes. The arena constructor shows a crown reward with rank and waits for a
 * tap. The other constructor shows revive and run buttons, a currency bar and a fairy hint. Both
 * play the death sound while building.
 */
public final class DeathDialog extends f {

    private b_2 skull;

    Runnable onRun;

    Runnable onRevive;

    private boolean arenaMode = false;

    private int rank;

    Runnable onContinue;

    FairyOverlay overlay;



    /**
     * arenaMode is read only in the skull callback. onContinue is read only inside the tap
     * listener, which a later callback adds, so assigning it after buildLayout still works.
     */
    public DeathDialog(h stage, int rank, Runnable
            onContinue) {
        super();
        this.rank = rank;
        arenaMode = true;
        c(stage.b.b, stage.b.c);
        stage.a(this);
        buildLayout();
        this.onContinue = onContinue;
    }

    /**
     * onRevive and onRun are set before buildLayout, and both are null-checked where they run.
     */
    public DeathDialog(h stage, Runnable
            onRun, Runnable onRevive) {
        super();
        c(stage.b.b, stage.b.c);
        stage.a(this);
        this.onRevive = onRevive;
        this.onRun = onRun;
        buildLayout();

    }

    private void buildLayout() {
        SoundAsset.PLAYER_DEATH.play();
        b_2 background = new b_2(
                TextureAsset.BACKGROUND_RED.getTexture());
        background.c(k_3, l_2);
        background.r_2.L = 0f;
        b(background);
        background.a(a_2.b(0.5f, 2.5f));

        b_2 hurtImage = new b_2(
                AtlasRegionAsset.FIGHT_HURT_STRONG
                        .getRegion());
        hurtImage.c(k_3, l_2);
        hurtImage.r_2.L = 0f;
        b(hurtImage);
        hurtImage.a(a_2.b(1f, 2.5f));

        skull = new b_2(
                AtlasRegionAsset.DUNGEON_SKULL.getRegion());
        // This is the same colour value as the lost label, so keep the two in step.
        skull.a(new com.badlogic.gdx.graphics.b_2(0xfff25fff));
        skull.r_2.L = 0f;
        ActorScaling.fitToBounds(skull, k_3 / 2.f, l_2 * 0.3f);
        skull.a(k_3 / 2.f - skull.k_3 / 2.f, l_2 * 0.65f
                - skull.l_2 / 2.f);
        skull.a(1);
        b(skull);

        // All later content is built in this callback. overlay is set only by showFairyHint, so it
        // stays null in arena mode.
        skull.a(a_2.a(a_2.b(a_2.b(1f, 2.5f), a_2
                .c(0.5f, 0.5f, 2.5f, null)),
                new com.badlogic.gdx.f.a.a_2() {
                    @Override
                    public boolean a(float delta) {
                        if (arenaMode) {
                            showArenaReward();
                            showLostLabel();
                            showContinueHint();
                        } else {
                            showLostLabel();
                            showReviveOptions();
                            DeathDialog.this.b(new CurrencyBar(k_3, l_2, false));
                            showFairyHint();
                        }
                        return true;
                    }
                }));

    }

    private void showArenaReward() {
        f rewardGroup = new f();
        rewardGroup.c(k_3, l_2 * 0.25f);
        // The position is taken from skull.j_3, so skull must be laid out before this runs.
        rewardGroup.a(0f, skull.j_3 - rewardGroup.l_2 * 1.2f);
        b(rewardGroup);
        com.badlogic.gdx.utils.a_2<RewardDialog.Reward> rewards = new com.badlogic.gdx.utils.a_2<>();
        // rank is carried as the crown's value, and the list holds only this one entry.
        rewards.a(new RewardDialog.Reward(new b_2(AtlasRegionAsset.ARENA_CROWN.getRegion()), rank));
        new RewardDialog.RewardList(rewards, rewardGroup);
    }

    private void showLostLabel() {
        ShadowLabel lostLabel = new ShadowLabel(KeySet.PVE_LOST.translate(),
                FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0xfff25fff)));
        lostLabel.c(k_3 * 0.3f, l_2 * 0.1f);
        lostLabel.a(k_3 / 2.f - lostLabel.k_3 / 2.f, l_2 - lostLabel.l_2);
        lostLabel.c(1);
        lostLabel.fitText(2f, true, true);
        b(lostLabel);
    }

    private void showContinueHint() {
        final ShadowLabel continueLabel = new ShadowLabel(KeySet.ENTDECKT_CONTINUE.translate(),
                FontAsset.ROUNDS.getStyle());
        continueLabel.c(k_3 / 2.f, l_2 * 0.065f);
        continueLabel.a(k_3 / 2.f - continueLabel.k_3 / 2.f, continueLabel.l_2);
        LabelScaler.fit(continueLabel);
        continueLabel.c(1);
        continueLabel.r_2.L = 0f;
        b(continueLabel);

        // fade the hint in, then let it pulse and accept a tap anywhere to continue
        d fadeIn = d.a(continueLabel, 11, 1f).e(1f);
        fadeIn.i = 8;
        fadeIn.h_3 = new a.a.f() {
            @Override
            public void a(int type) {
                continueLabel.a(a_2.b(a_2.a(a_2.b(0.6f, 1.5f),
                        a_2.b(1f, 1.5f))));
                DeathDialog.this.a(new SoundClickListener() {
                    @Override
                    public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                        super.a(event, x, y);
                        if (onContinue != null) {
                            onContinue.run();
                        }
                    }
                });
            }
        };
        Main.actions.a(fadeIn);
    }

    private void showReviveOptions() {
        final EDButton buttonRevive = new EDButton(KeySet.REVIVEDIALOG_HEAL.translate(),
                EDButton.Currency.PREMIUM, 10, EDButton.ButtonShape.LONG);
        buttonRevive.c(k_3 * 0.2f, l_2 * 0.15f);
        buttonRevive.a(k_3 / 2.f - buttonRevive.k_3 / 2.f, l_2 * 0.15f);
        buttonRevive.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                // The balance is checked again on every click because the disable below reflects
                // only the balance at build time. A balance equal to the price passes both checks.
                if (PremiumHandler.getBalance() - buttonRevive.price >= 0) {
                    PremiumHandler.spend(buttonRevive.price, PremiumHandler.PremiumSpendType.HEAL,
                            new Runnable() {
                                @Override
                                public void run() {
                                    // Tracking and logging run only inside the callback given to
                                    // spend, not on the click itself.
                                    Main.trackAdjustEvent(AdjustToken.PREMIUM_SPENT_REVIVE, new String[0]);
                                    EventLogger.log(Storage.IntegerValue.USERID.get(),
                                            "premium_spent_revive", buttonRevive.price);
                                    if (onRevive != null) {
                                        onRevive.run();
                                    }
                                    // showFairyHint runs right after showReviveOptions in the same
                                    // callback, so overlay is set before any click can reach this
                                    // line.
                                    overlay.M_();
                                    DeathDialog.this.M_();
                                }
                            });
                }
            }
        });
        b(buttonRevive);
        if (PremiumHandler.getBalance() < buttonRevive.price) {
            buttonRevive.disable();
        }

        EDButton buttonRun = new EDButton(EDButton.ButtonShape.ORANGE);
        buttonRun.c(k_3 * 0.2f, l_2 * 0.1f);
        // The position is taken from buttonRevive.j_3, so the revive button must be positioned
        // first. The question label below also sits relative to buttonRevive.
        buttonRun.a(k_3 / 2.f - buttonRun.k_3 / 2.f, buttonRevive.j_3 - buttonRun.l_2 * 1.1f);
        buttonRun.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                if (onRun != null) {
                    onRun.run();
                }
            }
        });
        f runContent = buttonRun.content;
        b_2 escapeIcon = new b_2(AtlasRegionAsset.ICON_ESCAPE.getRegion());
        // The icon gets a third of the content width. The label takes the rest, starting at the
        // icon's width.
        ActorScaling.fitToBounds(escapeIcon, runContent.k_3 / 3.f, runContent.l_2);
        escapeIcon.a(0f, runContent.l_2 / 2.f - escapeIcon.l_2 / 2.f);
        runContent.b(escapeIcon);
        ShadowLabel runLabel = new ShadowLabel(KeySet.REVIVEDIALOG_RUN.translate(), FontAsset.ROUNDS.getStyle());
        runLabel.c(runContent.k_3 - escapeIcon.k_3, runContent.l_2);
        runLabel.a(escapeIcon.k_3, 0f);
        runLabel.c(1);
        runLabel.fitText(2f, true, true);
        runContent.b(runLabel);
        b(buttonRun);

        ShadowLabel questionLabel = new ShadowLabel(KeySet.PVE_DO_WHAT.translate(), FontAsset.ROUNDS.getStyle());
        questionLabel.c(k_3 * 0.3f, l_2 * 0.1f);
        questionLabel.a(k_3 / 2.f - questionLabel.k_3 / 2.f, buttonRevive.l_2 + buttonRevive.j_3);
        questionLabel.c(1);
        questionLabel.fitText(1f, true, true);
        b(questionLabel);
    }

    private void showFairyHint() {
        overlay = new FairyOverlay();
        overlay.c(k_3 * 0.2f, l_2 * 0.9f);
        overlay.a(k_3 * 0.05f, l_2 / 2.f - overlay.l_2 / 2.f);
        b(overlay);
        FairyOverlay hintOverlay = overlay;
        hintOverlay.fairy = new Fairy(Fairy.Location.DEATHDIALOG, true);
        com.badlogic.gdx.graphics.g2d.f bubblePatch = new com.badlogic.gdx.graphics.g2d.f(
                AtlasNinePatchAsset.PREFIGHT_FAIRY_BUBBLE.getNinePatch());

        com.badlogic.gdx.utils.a_2<KeySet> hints = new com.badlogic.gdx.utils.a_2<>();
        hints.a(KeySet.IMPROVE_HINTS_CRAFT_WEAPON);
        hints.a(KeySet.IMPROVE_HINTS_CRAFT_ARMOR);
        hints.a(KeySet.IMPROVE_HINTS_CREATE_SPELL);
        hints.a(KeySet.IMPROVE_HINTS_HANDLER);
        // The hint pool holds 4 to 7 keys. Four are always present, two more are added at level 10
        // or higher, and the guild hint is added from level 5 while getGuildId() returns -1. At
        // level 12 with no guild, the pool holds all 7.
        if (Storage.IntegerValue.LEVEL.get() >= 10) {
            hints.a(KeySet.IMPROVE_HINTS_TREASUREDUNGEON);
            hints.a(KeySet.IMPROVE_HINTS_XPDUNGEON);
        }
        if (Storage.IntegerValue.LEVEL.get() >= 5 && GuildManager.getGuildId() == -1) {
            hints.a(KeySet.IMPROVE_HINTS_JOIN_GUILD);
        }
        String hintText = hints.g().translate();
        com.badlogic.gdx.f.a.b.c_2.a_2 hintStyle = FontAsset.ROUNDS.getStyle();
        ShadowLabel hintLabel = new ShadowLabel(hintText, hintStyle, false);
        // The label height leaves room for the bubble patch's f and g values and for the fairy's
        // height.
        hintLabel.c(hintOverlay.k_3 - hintOverlay.padding * 2f,
                hintOverlay.l_2 - (bubblePatch.f + bubblePatch.g) - hintOverlay.fairy.l_2);
        hintLabel.fitText(1f, true, true);
        hintLabel.c(1);

        // shrink the overlay to the text's real height
        float unusedHeight = hintLabel.l_2 - hintLabel.k();
        // For example, with 200 set and 120 returned by k(), unusedHeight is 80. The label and the
        // overlay each lose 80, and 80 is added to the overlay's j_3.
        hintLabel.f(hintLabel.k());
        hintOverlay.f(hintOverlay.l_2 - unusedHeight);
        hintOverlay.d(unusedHeight + hintOverlay.j_3);

        b_2 bubble = new b_2(bubblePatch);
        bubble.c(hintOverlay.k_3, hintOverlay.l_2 - hintOverlay.fairy.l_2);
        hintLabel.a(bubble.i_3 + bubble.k_3 / 2.f - hintLabel.k_3 / 2.f, bubblePatch.g + bubble.j_3);

        float fairyX = hintOverlay.fairy.k_3 * 0.25f;
        float fairyY = bubble.j_3 + bubble.l_2 + hintOverlay.fairy.l_2 * 0.3f;
        l fairyTarget = hintOverlay.b(new l(fairyX, fairyY));
        // The fairy starts at x -100 and half the screen height, then moves to the converted
        // target over 0.5.
        hintOverlay.fairy.a(-100f, ConstantHolder.Screen.height / 2.f);
        hintOverlay.fairy.moveTo(fairyTarget.d, fairyTarget.e, 0.5f,
                new FairyOverlayCallback(hintOverlay, bubble, hintLabel));
        hintOverlay.a_5.a(hintOverlay.fairy);
    }
}
