/*
 * Shows one challenge milestone as a tile with its reward icon and amount, then either a progress
 * bar toward the target or a claim button. The constructor only stores the icon, milestone and
 * progress, so the tile stays empty until setSize runs rebuild, which throws away all children and
 * lays everything out again from the current size. Claiming opens a reward dialog, and that
 * dialog's finish callback marks the milestone claimed, grants the reward and calls rebuild again.
 * On that rebuild the tile turns gray, shows a checkmark and hides the button. The progress value
 * is fixed when the widget is built, so the bar never moves on its own.
 */
package de.bralevik.ed.ui;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.data.challenge.ChallengeMilestone;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.task.TaskReward;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.RewardDialog;
import de.bralevik.ed.ui.dialog.RewardZoomDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.SoundClickListener;

/**
 * Widget used to display a milestone reward with icon, amount, checkmark and progress bar or claim button
 */
public final class ChallengeMilestoneWidget extends com.badlogic.gdx.scenes.scene2d.ui.Table {

    /**
     * Region drawn in the middle of the tile; the rebuild grays it out once the milestone is
     * claimed.
     */
    private final com.badlogic.gdx.graphics.g2d.TextureRegion icon;
    private final ChallengeMilestone milestone;
    /**
     * Progress captured at construction and compared against milestone.target on every rebuild;
     * progress >= target selects the claim button instead of the bar.
     */
    private final int progress;

    public ChallengeMilestoneWidget(com.badlogic.gdx.graphics.g2d.TextureRegion icon, ChallengeMilestone milestone, int progress) {
        this.icon = icon;
        this.milestone = milestone;
        this.progress = progress;
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        // Every layout value below is a fraction of the new size, so the widget has to be rebuilt
        // after each resize. For a 200x250 tile the icon is fitted into 160x112.5 and placed at y
        // = 100.
        rebuild();
    }

    private void rebuild() {
        // Removes the old children first, so repeated rebuilds after resizes or after claiming
        // never stack duplicate actors.
        clear();

        //Background
        setBackground(AtlasRegionAsset.CONTAINER_ITEM.getSprite());

        //Iteminfo group
        final com.badlogic.gdx.scenes.scene2d.ui.Table content = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        content.setSize(getWidth(), getHeight());
        // Origin 1 is the center alignment, and transform lets the group scale or rotate around
        // it. This group is also the actor passed to the reward dialogs.
        content.setOrigin(1);
        content.setTransform(true);
        addActor(content);

        //Icon
        com.badlogic.gdx.scenes.scene2d.ui.Image iconImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(icon);
        // The icon fits inside 80% of the width and 45% of the height and keeps its aspect ratio.
        // It is then centered horizontally with its bottom at 40% of the height.
        ActorScaling.scaleToFit(iconImage, getWidth() * 0.8f, getHeight() * 0.45f);
        iconImage.setPosition(getWidth() / 2f - iconImage.getWidth() / 2f, getHeight() * 0.4f);
        content.addActor(iconImage);

        //Description
        String amountText = "";
        TaskReward reward = milestone.reward;
        // Picks how the amount is written. A STAMINA_BOOST of 30 reads "30 min".
        // STAMINA_POTION_BIG and AOE_MILESTONE_SPELL read the raw amount field, so 3 shows "x3".
        // Every other type goes through NumberFormatter.
        switch (reward.rewardType) {
            case STAMINA_BOOST:
                //only show time
                amountText = reward.getAmount() + " min";
                break;
            case STAMINA_POTION_BIG:
            case AOE_MILESTONE_SPELL:
                //only show integer
                amountText = "x" + reward.amount;
                break;
            default:
                amountText = NumberFormatter.formatFloat(reward.getAmount());
                break;
        }
        final ShadowLabel amount = new ShadowLabel(amountText);
        amount.setSize(getWidth(), getHeight() * 0.15f);
        // Puts the amount text directly under the icon, in a strip 15% of the tile high.
        amount.setY(iconImage.getY() - amount.getHeight());
        amount.setAlignment(1);
        amount.fitTextWrapped(2f, false);
        content.addActor(amount);

        //Checkmark for already claimed items
        if (milestone.claimed) {
            iconImage.setColor(com.badlogic.gdx.graphics.Color.GRAY);
            amount.setColor(com.badlogic.gdx.graphics.Color.GRAY);
            amount.setOutlineEnabled(false);

            //checkmark
            com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion checkmarkRegion = AtlasRegionAsset.ICON_CHECKMAR.getRegion();
            com.badlogic.gdx.scenes.scene2d.ui.Image checkmark = new com.badlogic.gdx.scenes.scene2d.ui.Image(checkmarkRegion);
            ActorScaling.fitToWidth(checkmark, getWidth() * 0.5f);
            checkmark.setPosition(getWidth() / 2f, getHeight() * 0.5f, 1);
            // Added to the widget itself rather than to content, so it is drawn above the icon and
            // the amount, centered at the tile's midpoint.
            addActor(checkmark);
        }

        //progress bar or claim button
        if (progress < milestone.target) {
            //add Tweenbar
            final TweenBar bar = new TweenBar();
            bar.setSize(
                    getWidth() * 0.81f,
                    getHeight() * 0.15f
            );

            // The bar spans from 9% to 90% of the width and is vertically centered at 17.5% of the
            // height.
            bar.setPosition(
                    getWidth() * 0.09f,
                    getHeight() * 0.175f - bar.getHeight() / 2f
            );
            bar.setRange(progress, milestone.target);
            bar.setFillDrawable(AtlasRegionAsset.PROGRESS_BAR_BAR.getRegion());
            bar.setPadding(

                    0.0145f, 0.05f, 0.14f, 0.14f
            );
            bar.setOverlayDrawable(new com.badlogic.gdx.graphics.g2d.TextureRegion(AtlasRegionAsset.PROGRESS_BAR_FRAME.getRegion()));
            bar.setShowMode(TweenBar.SHOW.CUR_MAX);
            bar.resetBar();
            bar.setDuration(0.25f);
            bar.setLabelColor(com.badlogic.gdx.graphics.Color.WHITE);

            //move label
            bar.label.setY(bar.label.getY() + bar.getHeight() * 0.075f);
            addActor(bar);

        } else {
            //button
            final EDButton claimButton = new EDButton(KeySet.DAILY_LOGIN_REWARD_CLAIM_BUTTON.translate(),
                    EDButton.ButtonShape.EXTRALONG);
            claimButton.setSize(getWidth() * 0.81f, getHeight() * 0.175f);
            claimButton.setPosition(getWidth() * 0.49f - claimButton.getWidth() / 2f, getHeight() * 0.1825f - claimButton.getHeight() / 2f);
            claimButton.addListener(new SoundClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                    super.clicked(event, x, y);

                    // Disabled at once so a second tap cannot open another dialog and grant the
                    // reward twice while the first is still open.
                    claimButton.disable();

                    // The AoE spell reward opens a choice among three skill items. Every other
                    // reward opens the zoom dialog. Both finish callbacks do the same work.
                    if (milestone.reward.rewardType == ConstantHolder.RewardType.AOE_MILESTONE_SPELL) {
                        //Skill selection dialog for the AoE spell reward
                        RewardDialog aoeDialog = new RewardDialog(
                                content,
                                new ItemData.SkillItems[]{ItemData.SkillItems.FIRESTORMROLE, ItemData.SkillItems.ICESTORMROLE, ItemData.SkillItems.STORMROLE});
                        aoeDialog.onFinish = new Runnable() {
                            @Override
                            public void run() {
                                milestone.claimed = true;
                                milestone.reward.grant();
                                // Rebuilding now takes the claimed branch, which adds the
                                // checkmark and hides this button.
                                rebuild();
                            }
                        };
                        DialogManager.show(aoeDialog);
                    } else {
                        //Regular item dialog
                        RewardZoomDialog dialog = new RewardZoomDialog(content);
                        dialog.onFinish = new Runnable() {
                            @Override
                            public void run() {
                                milestone.claimed = true;
                                milestone.reward.grant();
                                rebuild();
                            }
                        };
                        DialogManager.show(dialog);
                    }
                }
            });
            addActor(claimButton);

            // A milestone that is finished and already claimed still gets a button, but it is
            // disabled and invisible, so only the checkmark shows.
            if (milestone.claimed) {
                //already claimed
                claimButton.disable();
                claimButton.setVisible(false);
            }
        }
    }
}
