/*
 * Shows the player's defeat over a fight: a red backdrop and a hurt overlay fade in while a skull
 * grows, and when the skull's 2.5 s action ends, one of two layouts is added. The arena
 * constructor sets arenaMode and shows the rank reward, a lost label and a tap-to-continue hint
 * that runs onContinue. The other constructor shows the lost label, a premium revive button, a run
 * button, a currency bar and a fairy with a random hint. Revive runs onRevive and removes the
 * dialog; run runs onRun. Both constructors add the dialog to the stage before building it.
 */
package de.bralevik.ed.ui.fight;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.math.Vector2;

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
import de.bralevik.ed.util.net.ServerApi;

public final class DeathDialog extends Table {

    /**
     * Kept as a field because showArenaReward places the reward row from its y.
     */
    private Image skull;

    Runnable onRun;

    Runnable onRevive;

    /**
     * Set only by the arena constructor; decides which layout the skull's final action builds.
     */
    private boolean arenaMode = false;

    /**
     * Shown as the value of the crown reward entry.
     */
    private int rank;

    Runnable onContinue;

    /**
     * Set in showFairyHint and removed by the revive callback. That callback runs only after a
     * click, and by then the same skull action has already created the overlay.
     */
    FairyOverlay overlay;



    public DeathDialog(Stage stage, int rank, Runnable
            onContinue) {
        super();
        this.rank = rank;
        arenaMode = true;
        setSize(stage.getViewport().getWorldWidth(), stage.getViewport().getWorldHeight());
        stage.addActor(this);
        buildLayout();
        // buildLayout only schedules actions, so onContinue, assigned after it, is set before the
        // continue listener can ever read it.
        this.onContinue = onContinue;
    }

    public DeathDialog(Stage stage, Runnable
            onRun, Runnable onRevive) {
        super();
        setSize(stage.getViewport().getWorldWidth(), stage.getViewport().getWorldHeight());
        stage.addActor(this);
        this.onRevive = onRevive;
        this.onRun = onRun;
        buildLayout();

    }

    private void buildLayout() {
        // The death sound plays as soon as either constructor builds the layout.
        SoundAsset.PLAYER_DEATH.play();
        Image background = new Image(
                TextureAsset.BACKGROUND_RED.getTexture());
        background.setSize(getWidth(), getHeight());
        background.getColor().a = 0f;
        addActor(background);
        // The backdrop and the hurt overlay start transparent and fade in over the same 2.5 s as
        // the skull.
        background.addAction(Actions.alpha(0.5f, 2.5f));

        Image hurtImage = new Image(
                AtlasRegionAsset.FIGHT_HURT_STRONG
                        .getRegion());
        hurtImage.setSize(getWidth(), getHeight());
        hurtImage.getColor().a = 0f;
        addActor(hurtImage);
        hurtImage.addAction(Actions.alpha(1f, 2.5f));

        skull = new Image(
                AtlasRegionAsset.DUNGEON_SKULL.getRegion());
        skull.setColor(new com.badlogic.gdx.graphics.Color(0xfff25fff));
        skull.getColor().a = 0f;
        ActorScaling.fitToBounds(skull, getWidth() / 2.f, getHeight() * 0.3f);
        skull.setPosition(getWidth() / 2.f - skull.getWidth() / 2.f, getHeight() * 0.65f
                - skull.getHeight() / 2.f);
        // Alignment 1 is Align.center, so scaleBy grows the skull about its middle rather than its
        // lower-left corner.
        skull.setOrigin(1);
        addActor(skull);

        // After 2.5 s of fading in and growing from scale 1 to 1.5, the anonymous action builds
        // the layout for the current mode. It returns true, so it runs once. In the revive layout,
        // showReviveOptions runs before showFairyHint, and the currency bar is added between them.
        skull.addAction(Actions.sequence(Actions.parallel(Actions.alpha(1f, 2.5f), Actions
                .scaleBy(0.5f, 0.5f, 2.5f, null)),
                new com.badlogic.gdx.scenes.scene2d.Action() {
                    @Override
                    public boolean act(float delta) {
                        if (arenaMode) {
                            showArenaReward();
                            showLostLabel();
                            showContinueHint();
                        } else {
                            showLostLabel();
                            showReviveOptions();
                            DeathDialog.this.addActor(new CurrencyBar(getWidth(), getHeight(), false));
                            showFairyHint();
                        }
                        return true;
                    }
                }));

    }

    private void showArenaReward() {
        Table rewardGroup = new Table();
        // The row is a quarter of the dialog tall, and its top sits 0.2 of its height below the
        // skull's bottom. With a 720-high dialog, the row is 180 high and starts 216 below
        // skull.getY().
        rewardGroup.setSize(getWidth(), getHeight() * 0.25f);
        // The position is taken from skull.getY(), so skull must be laid out before this runs.
        rewardGroup.setPosition(0f, skull.getY() - rewardGroup.getHeight() * 1.2f);
        addActor(rewardGroup);
        com.badlogic.gdx.utils.Array<RewardDialog.RewardEntry> rewards = new com.badlogic.gdx.utils.Array<>();
        // One entry: the crown image with rank as its value. The RewardList is given rewardGroup
        // and is not kept here.
        rewards.add(new RewardDialog.RewardEntry(new Image(AtlasRegionAsset.ARENA_CROWN.getRegion()), rank));
        new RewardDialog.RewardList(rewards, rewardGroup);
    }

    private void showLostLabel() {
        ShadowLabel lostLabel = new ShadowLabel(KeySet.PVE_LOST.translate(),
                FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0xfff25fff)));
        lostLabel.setSize(getWidth() * 0.3f, getHeight() * 0.1f);
        // Centred horizontally and flush with the top edge.
        lostLabel.setPosition(getWidth() / 2.f - lostLabel.getWidth() / 2.f, getHeight() - lostLabel.getHeight());
        lostLabel.setAlignment(1);
        lostLabel.fitTextInBounds(2f, true, true);
        addActor(lostLabel);
    }

    private void showContinueHint() {
        final ShadowLabel continueLabel = new ShadowLabel(KeySet.ENTDECKT_CONTINUE.translate(),
                FontAsset.ROUNDS.createDefaultStyle());
        continueLabel.setSize(getWidth() / 2.f, getHeight() * 0.065f);
        // Sits one label height above the bottom edge and starts transparent for fadeIn.
        continueLabel.setPosition(getWidth() / 2.f - continueLabel.getWidth() / 2.f, continueLabel.getHeight());
        LabelScaler.fitToBounds(continueLabel);
        continueLabel.setAlignment(1);
        continueLabel.getColor().a = 0f;
        addActor(continueLabel);

        // fade the hint in, then let it pulse and accept a tap anywhere to continue
        Tween fadeIn = Tween.to(continueLabel, 11, 1f).target(1f);
        fadeIn.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.COMPLETE);
        // Only when fadeIn completes does the label start pulsing between alpha 0.6 and 1, 1.5 s
        // each way, and the dialog get its click listener, so taps during the fade do nothing.
        fadeIn.setCallback(new aurelienribon.tweenengine.TweenCallback() {
            @Override
            public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                continueLabel.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.6f, 1.5f),
                        Actions.alpha(1f, 1.5f))));
                // The listener is on the whole dialog, so a tap anywhere runs onContinue, once for
                // each tap.
                DeathDialog.this.addListener(new SoundClickListener() {
                    @Override
                    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        if (onContinue != null) {
                            onContinue.run();
                        }
                    }
                });
            }
        });
        Main.actions.add(fadeIn);
    }

    private void showReviveOptions() {
        // Costs 10 premium. buttonRevive.amount is read again for the balance check, the spend and
        // the tracked value.
        final EDButton buttonRevive = new EDButton(KeySet.REVIVEDIALOG_HEAL.translate(),
                EDButton.Currency.PREMIUM, 10, EDButton.ButtonShape.LONG);
        buttonRevive.setSize(getWidth() * 0.2f, getHeight() * 0.15f);
        buttonRevive.setPosition(getWidth() / 2.f - buttonRevive.getWidth() / 2.f, getHeight() * 0.15f);
        buttonRevive.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Re-checks the balance at click time, since it can differ from when the button
                // was built. With 12 premium, 12 - 10 = 2 passes.
                if (PremiumHandler.getTotalPremium() - buttonRevive.amount >= 0) {
                    PremiumHandler.spendPremium(buttonRevive.amount, PremiumHandler.PremiumSpendType.HEAL,
                            new Runnable() {
                                @Override
                                public void run() {
                                    // Tracking and logging run only inside the callback given to
                                    // spendPremium, not on the click itself.
                                    Main.trackAdjustEvent(AdjustToken.PREMIUM_SPENT_REVIVE, new String[0]);
                                    ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(),
                                            "premium_spent_revive", buttonRevive.amount);
                                    if (onRevive != null) {
                                        onRevive.run();
                                    }
                                    // overlay was set by showFairyHint, which runs in the same
                                    // skull action right after this method.
                                    overlay.remove();
                                    DeathDialog.this.remove();
                                }
                            });
                }
            }
        });
        addActor(buttonRevive);
        // Disabled at build time when the balance is short; the click handler checks again on its
        // own.
        if (PremiumHandler.getTotalPremium() < buttonRevive.amount) {
            buttonRevive.disable();
        }

        EDButton buttonRun = new EDButton(EDButton.ButtonShape.ORANGE);
        buttonRun.setSize(getWidth() * 0.2f, getHeight() * 0.1f);
        // The position is taken from buttonRevive.getY(), so the revive button must be positioned
        // first. The question label below also sits relative to buttonRevive.
        buttonRun.setPosition(getWidth() / 2.f - buttonRun.getWidth() / 2.f, buttonRevive.getY() - buttonRun.getHeight() * 1.1f);
        buttonRun.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (onRun != null) {
                    onRun.run();
                }
            }
        });
        // The icon and label go into the button's content table: the icon fits a third of its
        // width on the left, and the label fills the rest to its right.
        Table runContent = buttonRun.content;
        Image escapeIcon = new Image(AtlasRegionAsset.ICON_ESCAPE.getRegion());
        ActorScaling.fitToBounds(escapeIcon, runContent.getWidth() / 3.f, runContent.getHeight());
        escapeIcon.setPosition(0f, runContent.getHeight() / 2.f - escapeIcon.getHeight() / 2.f);
        runContent.addActor(escapeIcon);
        ShadowLabel runLabel = new ShadowLabel(KeySet.REVIVEDIALOG_RUN.translate(), FontAsset.ROUNDS.createDefaultStyle());
        runLabel.setSize(runContent.getWidth() - escapeIcon.getWidth(), runContent.getHeight());
        runLabel.setPosition(escapeIcon.getWidth(), 0f);
        runLabel.setAlignment(1);
        runLabel.fitTextInBounds(2f, true, true);
        runContent.addActor(runLabel);
        addActor(buttonRun);

        ShadowLabel questionLabel = new ShadowLabel(KeySet.PVE_DO_WHAT.translate(), FontAsset.ROUNDS.createDefaultStyle());
        questionLabel.setSize(getWidth() * 0.3f, getHeight() * 0.1f);
        questionLabel.setPosition(getWidth() / 2.f - questionLabel.getWidth() / 2.f, buttonRevive.getHeight() + buttonRevive.getY());
        questionLabel.setAlignment(1);
        questionLabel.fitTextInBounds(1f, true, true);
        addActor(questionLabel);
    }

    private void showFairyHint() {
        overlay = new FairyOverlay();
        overlay.setSize(getWidth() * 0.2f, getHeight() * 0.9f);
        overlay.setPosition(getWidth() * 0.05f, getHeight() / 2.f - overlay.getHeight() / 2.f);
        addActor(overlay);
        FairyOverlay hintOverlay = overlay;
        hintOverlay.fairy = new Fairy(Fairy.Location.DEATHDIALOG, true);
        com.badlogic.gdx.graphics.g2d.NinePatch bubblePatch = new com.badlogic.gdx.graphics.g2d.NinePatch(
                AtlasNinePatchAsset.PREFIGHT_FAIRY_BUBBLE.getPatch());

        // Four hints always apply. Level 10 adds the two dungeon hints, and level 5 with guild id
        // -1 adds the guild hint, so a level-10 player with guild id -1 gets one of seven.
        com.badlogic.gdx.utils.Array<KeySet> hints = new com.badlogic.gdx.utils.Array<>();
        hints.add(KeySet.IMPROVE_HINTS_CRAFT_WEAPON);
        hints.add(KeySet.IMPROVE_HINTS_CRAFT_ARMOR);
        hints.add(KeySet.IMPROVE_HINTS_CREATE_SPELL);
        hints.add(KeySet.IMPROVE_HINTS_HANDLER);
        if (Storage.IntegerValue.LEVEL.getValue() >= 10) {
            hints.add(KeySet.IMPROVE_HINTS_TREASUREDUNGEON);
            hints.add(KeySet.IMPROVE_HINTS_XPDUNGEON);
        }
        if (Storage.IntegerValue.LEVEL.getValue() >= 5 && GuildManager.getGuildId() == -1) {
            hints.add(KeySet.IMPROVE_HINTS_JOIN_GUILD);
        }
        String hintText = hints.random().translate();
        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle hintStyle = FontAsset.ROUNDS.createDefaultStyle();
        ShadowLabel hintLabel = new ShadowLabel(hintText, hintStyle, false);
        // Starts as the largest space the bubble can give: the overlay's width less padding on
        // both sides, and its height less the bubble's top and bottom borders and the fairy's
        // height.
        hintLabel.setSize(hintOverlay.getWidth() - hintOverlay.padding * 2f,
                hintOverlay.getHeight() - (bubblePatch.getTopHeight() + bubblePatch.getBottomHeight()) - hintOverlay.fairy.getHeight());
        hintLabel.fitTextInBounds(1f, true, true);
        hintLabel.setAlignment(1);

        // shrink the overlay to the text's real height
        float unusedHeight = hintLabel.getHeight() - hintLabel.getPrefHeight();
        // For example, with 200 set and 120 returned by getPrefHeight(), unusedHeight is 80. The label and the
        // overlay each lose 80, and 80 is added to the overlay's y.
        hintLabel.setHeight(hintLabel.getPrefHeight());
        hintOverlay.setHeight(hintOverlay.getHeight() - unusedHeight);
        // Raising y by the removed height keeps the overlay's top edge where it was.
        hintOverlay.setY(unusedHeight + hintOverlay.getY());

        Image bubble = new Image(bubblePatch);
        // The bubble takes the overlay's width and all of its height except the fairy's share. The
        // label is centred on it, resting on the bubble's bottom border.
        bubble.setSize(hintOverlay.getWidth(), hintOverlay.getHeight() - hintOverlay.fairy.getHeight());
        hintLabel.setPosition(bubble.getX() + bubble.getWidth() / 2.f - hintLabel.getWidth() / 2.f, bubblePatch.getBottomHeight() + bubble.getY());

        float fairyX = hintOverlay.fairy.getWidth() * 0.25f;
        float fairyY = bubble.getY() + bubble.getHeight() + hintOverlay.fairy.getHeight() * 0.3f;
        // The fairy is added to the stage, not to the overlay, so its target above the bubble is
        // converted from overlay to stage coordinates.
        Vector2 fairyTarget = hintOverlay.localToStageCoordinates(new Vector2(fairyX, fairyY));
        // The fairy starts 100 units left of x 0 at half the screen height and flies to the target
        // in 0.5 s. bubble and hintLabel are not added to any parent here; they are handed to
        // FairyOverlayCallback.
        hintOverlay.fairy.setPosition(-100f, ConstantHolder.ScreenSize.screenHeight / 2.f);
        hintOverlay.fairy.flyTo(fairyTarget.x, fairyTarget.y, 0.5f,
                new FairyOverlayCallback(hintOverlay, bubble, hintLabel));
        // getStage works here because the constructor added the dialog to the stage before
        // building it.
        hintOverlay.getStage().addActor(hintOverlay.fairy);
    }
}
