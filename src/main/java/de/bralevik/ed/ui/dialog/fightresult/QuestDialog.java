/*
 * Builds the dialog that announces a quest along with its rewards. The constructor picks the title
 * by whether the quest is daily and takes the caption from the quest's name. It also sets a close
 * callback that grants the given task rewards. The footer shows the supplied text on a parchment
 * and the quest icon inside an item frame. The middle turns each task reward into a list entry,
 * and the same tasks array feeds both that list and the grant on close.
 */
package de.bralevik.ed.ui.dialog.fightresult;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.quests.Quest;
import de.bralevik.ed.data.task.TaskReward;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.Dialog;
import de.bralevik.ed.util.ActorScaling;

public final class QuestDialog extends RewardDialog {

    private Quest quest;
    /**
     * Held so the close callback reads it later, so any change to this array before closing
     * changes what is granted.
     */
    private Array<TaskReward> tasks;
    private String text;


    public QuestDialog(Quest quest, Array<TaskReward> tasks, String text) {
        super(Dialog.ShowMode.OVERLAP_NO_FOLLOW);

        this.quest = quest;
        this.tasks = tasks;
        this.text = text;

        // Daily quests get the daily-quest heading, and all others get the new-quest heading.
        this.title = (this.quest.daily ? KeySet.ENTDECKT_DAILYQUEST : KeySet.ENTDECKT_NEWQUEST).translate();
        this.caption = this.quest.nameKey.translate();
        this.rayOneColor = new Color(0xFDA803FF);
        this.rayTwoColor = new Color(0xFDA803FF);
        this.rayThreeColor = new Color(0xFDA803FF);
        // No callback is passed in, so closing always runs Quest.grantRewards over the tasks held
        // by this dialog.
        this.onCloseCallback = new Runnable() {
            @Override
            public void run() {
                Quest.grantRewards(QuestDialog.this.tasks);
            }
        };
    }


    @Override
    protected final void addTopContent() {
        Image crown = new Image(AtlasRegionAsset.REWARDDIALOG_SILVER_CROWN.getRegion());
        ActorScaling.fitToBounds(crown, this.content.getWidth(), this.content.getHeight());
        crown.setPosition(
                this.content.getWidth() / 2f - crown.getWidth() / 2f,
                this.content.getHeight() * 0.9f - crown.getHeight()
        );
        this.content.addActor(crown);
    }

    @Override
    protected final void addBottomContent() {
        // The layout follows the portal result. The parchment sits at the footer origin, the text
        // is centred on it at 85% by 70%, and the frame sits at the top edge with the icon at 49%
        // of its width.
        Image parchment = new Image(AtlasRegionAsset.REWARDDIALOG_PERGAMENT.getRegion());
        ActorScaling.fitToBounds(parchment, this.footer.getWidth(), this.footer.getHeight() * 0.5f);
        this.footer.addActor(parchment);

        ShadowLabel amount = new ShadowLabel(
                this.text,
                FontAsset.ROUNDS.createStyle(new Color(0x3D322DFF))
        );
        amount.setOutlineEnabled(false);
        amount.setSize(parchment.getWidth() * 0.85f, parchment.getHeight() * 0.7f);
        amount.setPosition(
                parchment.getX() + parchment.getWidth()/2f - amount.getWidth()/2f,
                parchment.getY() + parchment.getHeight()/2f - amount.getHeight()/2f
        );
        amount.setAlignment(1);
        amount.fitTextInBounds(1f, true, true);
        this.footer.addActor(amount);

        Image card = new Image(AtlasRegionAsset.CONTAINER_ITEM.getRegion());
        ActorScaling.fitToBounds(card, this.footer.getWidth() * 0.625f, this.footer.getHeight() * 0.625f );
        card.setPosition(
                this.footer.getWidth() / 2f - card.getWidth() / 2f,
                this.footer.getHeight() - card.getHeight()
        );
        this.footer.addActor(card);

        // The icon comes from the quest itself, not from its rewards.
        Image icon = new Image(this.quest.icon.getRegion());
        ActorScaling.fitToBounds(icon, card.getWidth() * 0.8f, card.getHeight() * 0.9f);
        icon.setPosition(
                card.getX() + card.getWidth() * 0.49f - icon.getWidth() / 2f,
                card.getY() + card.getHeight()/2f - icon.getHeight()/2f
        );
        this.footer.addActor(icon);
    }

    @Override
    protected final void addMiddleContent() {
        Array<RewardEntry> rewards = new Array<>();
        for (TaskReward reward : this.tasks) {
            // Weapons and armour use the actor from createDialog(), while every other reward type
            // uses a plain image of its icon. Both kinds carry the reward's amount, and an empty
            // tasks array gives an empty list.
            if (reward.rewardType == ConstantHolder.RewardType.WEAPON || reward.rewardType == ConstantHolder.RewardType.ARMOR) {
                rewards.add(new RewardEntry(reward.createDialog(), reward.getAmount()));
            } else {
                rewards.add(new RewardEntry(new Image(reward.getIcon()), reward.getAmount()));
            }
        }
        // The list instance is not stored. Its constructor only receives the entries and the
        // inherited bottom bar.
        new RewardList(rewards, bottomBar);
    }


}
