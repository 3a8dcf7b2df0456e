package de.bralevik.ed.ui;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.data.challenge.ChallengeMilestone;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.task.TaskReward;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.RewardDialog;
import de.bralevik.ed.ui.dialog.RewardDialog2;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.SoundClickListener;

/**
 * Widget used to display a milestone reward with icon, amount, checkmark and progress bar or claim button
 */
public final class ChallengeMilestoneWidget extends com.badlogic.gdx.f.a.b.f {

    private final com.badlogic.gdx.graphics.g2d.n icon;
    private final ChallengeMilestone milestone;
    private final int progress;

    public ChallengeMilestoneWidget(com.badlogic.gdx.graphics.g2d.n icon, ChallengeMilestone milestone, int progress) {
        this.icon = icon;
        this.milestone = milestone;
        this.progress = progress;
    }

    /**
     * All children are sized from this widget's own dimensions, so the layout is rebuilt on every
     * call. Until this is called, the widget has no content.
     */
    @Override
    public void c(float width, float height) {
        super.c(width, height);
        rebuild();
    }

    private void rebuild() {
        d();

        //Background
        a(AtlasRegionAsset.CONTAINER_ITEM.getSprite());

        //Iteminfo group
        final com.badlogic.gdx.f.a.b.f content = new com.badlogic.gdx.f.a.b.f();
        content.c(k_3, l_2);
        content.a(1);
        content.u_2 = true;
        b(content);

        //Icon
        com.badlogic.gdx.f.a.b.b_2 iconImage = new com.badlogic.gdx.f.a.b.b_2(icon);
        ActorScaling.scaleToFit(iconImage, k_3 * 0.8f, l_2 * 0.45f);
        iconImage.a(k_3 / 2f - iconImage.k_3 / 2f, l_2 * 0.4f);
        content.b(iconImage);

        //Description
        String amountText = "";
        TaskReward reward = milestone.reward;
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
        amount.c(k_3, l_2 * 0.15f);
        amount.d(iconImage.j_3 - amount.l_2);
        amount.c(1);
        amount.setShadow(2f, false);
        content.b(amount);

        //Checkmark for already claimed items
        if (milestone.claimed) {
            iconImage.a(com.badlogic.gdx.graphics.b_2.e);
            amount.a(com.badlogic.gdx.graphics.b_2.e);
            amount.e(false);

            //checkmark
            com.badlogic.gdx.graphics.g2d.m.a_2 checkmarkRegion = AtlasRegionAsset.ICON_CHECKMAR.getRegion();
            com.badlogic.gdx.f.a.b.b_2 checkmark = new com.badlogic.gdx.f.a.b.b_2(checkmarkRegion);
            ActorScaling.fitToWidth(checkmark, k_3 * 0.5f);
            checkmark.a(k_3 / 2f, l_2 * 0.5f, 1);
            b(checkmark);
        }

        //progress bar or claim button
        if (progress < milestone.target) {
            //add Tweenbar
            final TweenBar bar = new TweenBar();
            bar.c(
                    k_3 * 0.81f,
                    l_2 * 0.15f
            );

            bar.a(
                    k_3 * 0.09f,
                    l_2 * 0.175f - bar.l_2 / 2f
            );
            // For example, progress 3 with target 10 is shown as current out of maximum.
            bar.setValues(progress, milestone.target);
            bar.setBarRegion(AtlasRegionAsset.PROGRESS_BAR_BAR.getRegion());
            bar.setBarPadding(

                    0.0145f, 0.05f, 0.14f, 0.14f
            );
            bar.setFrame(new com.badlogic.gdx.graphics.g2d.n(AtlasRegionAsset.PROGRESS_BAR_FRAME.getRegion()));
            bar.setShowMode(TweenBar.SHOW.CUR_MAX);
            bar.refresh();
            bar.setTweenDuration(0.25f);
            bar.setLabelColor(com.badlogic.gdx.graphics.b_2.c);

            //move label
            bar.label.d(bar.label.j_3 + bar.l_2 * 0.075f);
            b(bar);

        } else {
            //button
            final EDButton claimButton = new EDButton(KeySet.DAILY_LOGIN_REWARD_CLAIM_BUTTON.translate(),
                    EDButton.ButtonShape.EXTRALONG);
            claimButton.c(k_3 * 0.81f, l_2 * 0.175f);
            claimButton.a(k_3 * 0.49f - claimButton.k_3 / 2f, l_2 * 0.1825f - claimButton.l_2 / 2f);
            claimButton.a(new SoundClickListener() {
                @Override
                public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                    super.a(event, x, y);

                    // The button is disabled before the dialog opens, so a second tap cannot start
                    // another claim while the first one is pending.
                    claimButton.disable();

                    // The AoE spell reward opens a dialog that offers three skill items to choose
                    // from. Every other reward type uses the plain reward dialog.
                    if (milestone.reward.rewardType == ConstantHolder.RewardType.AOE_MILESTONE_SPELL) {
                        //Skill selection dialog for the AoE spell reward
                        RewardDialog aoeDialog = new RewardDialog(
                                content,
                                new ItemData.SkillItems[]{ItemData.SkillItems.FIRESTORMROLE, ItemData.SkillItems.ICESTORMROLE, ItemData.SkillItems.STORMROLE});
                        aoeDialog.onFinish = new Runnable() {
                            @Override
                            public void run() {
                                // The milestone is marked claimed and its reward granted only when
                                // the dialog finishes. The rebuild then redraws the widget with
                                // the checkmark and a disabled button.
                                milestone.claimed = true;
                                milestone.reward.grant();
                                rebuild();
                            }
                        };
                        DialogManager.show(aoeDialog);
                    } else {
                        //Regular item dialog
                        RewardDialog2 dialog = new RewardDialog2(content);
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
            b(claimButton);

            // This applies only when the target has been reached and the reward was already
            // claimed earlier.
            if (milestone.claimed) {
                //already claimed
                claimButton.disable();
                claimButton.a(false);
            }
        }
    }
}
