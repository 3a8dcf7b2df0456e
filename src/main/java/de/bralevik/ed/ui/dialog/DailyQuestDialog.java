/*
 * Builds the daily quest dialog. It shows three rows for the active quests, each with a checkmark
 * that stays grey until the quest is completed and an animated progress bar. Below them is a loot
 * row whose claim button grants one of three random rewards and opens a RewardZoomDialog through
 * DialogManager. The quest list is fetched from QuestManager when the dialog is constructed.
 * buildContent runs when DialogManager puts the dialog on the stage, and it reads
 * QuestManager.dailySolved to decide whether the claim button starts enabled.
 */
package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.quests.Quest;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.GrayscaleImage;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.TweenBar;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.ed.util.SoundClickListener;

import java.util.Iterator;

public final class DailyQuestDialog extends BaseDialog {
    /**
     * Field initialisers run after the BaseDialog constructor, so contentTable must already exist
     * there; the gap is 2.5% of contentTable.getHeight().
     */
    private final float padding = this.contentTable.getHeight() * 0.025f;
    /**
     * Taken once at construction. buildContent needs at least three entries, because it reads
     * indices 0 to 2 without a size check.
     */
    private final com.badlogic.gdx.utils.Array<Quest> quests = QuestManager.getActiveQuests();
    private Table questList;
    private ShadowLabel title;

    // Shows the won reward (icon and amount) in a reward dialog, starting at the target actor
    private static void showReward(com.badlogic.gdx.scenes.scene2d.Actor target, com.badlogic.gdx.graphics.g2d.TextureRegion region, String text) {
        Table rewardTable = new Table();
        rewardTable.setSize(target.getHeight(), target.getWidth());
        // The reward table sits at the target actor's position and is added to the target's
        // parent, so both share the same coordinate space.
        rewardTable.setPosition(target.getX(), target.getY());
        rewardTable.setTransform(true);
        target.getParent().addActor(rewardTable);
        com.badlogic.gdx.scenes.scene2d.ui.Image icon = new com.badlogic.gdx.scenes.scene2d.ui.Image(region);
        ActorScaling.fitToBounds(icon, rewardTable.getWidth() * 0.7f, rewardTable.getHeight() * 0.7f);
        // Alignment 1 is Align.center, so the icon's centre sits at half the width and 60% of the
        // height, which leaves the lower part for the amount label.
        icon.setPosition(rewardTable.getWidth() / 2.0f, rewardTable.getHeight() * 0.6f, 1);
        rewardTable.addActor(icon);
        ShadowLabel shadowLabel = new ShadowLabel(text);
        shadowLabel.setSize(rewardTable.getWidth() * 0.7f, rewardTable.getHeight() * 0.2f);
        shadowLabel.fitTextInBounds(2.0f, true, true);
        shadowLabel.setPosition((rewardTable.getWidth() / 2.0f) - (shadowLabel.getWidth() / 2.0f), rewardTable.getHeight() * 0.125f);
        shadowLabel.setAlignment(1);
        rewardTable.addActor(shadowLabel);
        RewardZoomDialog rewardDialog = new RewardZoomDialog(rewardTable);
        // Set before show, because show may build the dialog at once and buildContent reads scale into
        // the animation.
        rewardDialog.scale = 2.5f;
        DialogManager.show(rewardDialog);
    }

    public DailyQuestDialog() {
        // The width is half of a 16:9 width derived from the screen height, so a screen height of
        // 720 gives a 640 by 540 dialog whatever the screen width is.
        super(ConstantHolder.ScreenSize.screenHeight * 1.7777778f * 0.5f, ConstantHolder.ScreenSize.screenHeight * 0.75f);
    }

    @Override
    protected final void buildContent() {
        this.title = new ShadowLabel(KeySet.DAILY_QUEST_HEADER.translate());
        this.title.setSize(this.contentTable.getWidth(), this.contentTable.getHeight() * 0.1f);
        this.title.fitTextInBounds(2.0f, true, true);
        this.title.setAlignment(1);
        this.title.setY(this.contentTable.getHeight() - this.title.getHeight() - this.padding);
        this.contentTable.addActor(this.title);
        this.questList = new Table();
        this.questList.setSize(this.contentTable.getWidth(), this.contentTable.getHeight() * 0.55f);
        this.questList.setY(this.title.getY() - this.questList.getHeight() - this.padding);
        this.contentTable.addActor(this.questList);
        // Row i holds quest i, and row 0 sits at the bottom of questList, so the first quest is
        // shown lowest.
        for (int i = 0; i < 3; i++) {
            this.questList.addActor(new QuestRow(i, this.questList, this.quests.get(i)));
        }
        Table lootRow = new Table();
        // Sized to half of questList.getY() and centred on questList.getY() / 2.
        lootRow.setSize(this.contentTable.getWidth(), this.questList.getY() * 0.5f);
        lootRow.setY((this.questList.getY() / 2.0f) - (lootRow.getHeight() * 0.5f));
        lootRow.setBackground(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(AtlasRegionAsset.ROW.getRegion()));
        this.contentTable.addActor(lootRow);
        final com.badlogic.gdx.scenes.scene2d.ui.Image itemContainer = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.CONTAINER_ITEM.getRegion());
        // The container is 1.75 times the row height, so centring it vertically gives a negative y
        // and it reaches past the row both above and below.
        itemContainer.setSize(lootRow.getWidth() * 0.25f, lootRow.getHeight() * 1.75f);
        itemContainer.setPosition(lootRow.getWidth() * 0.01f, (lootRow.getHeight() / 2.0f) - (itemContainer.getHeight() / 2.0f));
        lootRow.addActor(itemContainer);
        final com.badlogic.gdx.scenes.scene2d.ui.Image treasureIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.PORTAL_TREASURE.getRegion());
        ActorScaling.fitToBounds(treasureIcon, itemContainer.getWidth() * 0.7f, itemContainer.getHeight() * 0.7f);
        // Centres the treasure icon on the item container. The click handler later uses this icon
        // as the position for the reward display.
        treasureIcon.setPosition(itemContainer.getX() + (itemContainer.getWidth() / 2.0f) + ((-treasureIcon.getWidth()) / 2.0f), itemContainer.getY() + (itemContainer.getHeight() / 2.0f) + ((-treasureIcon.getHeight()) / 2.0f));
        lootRow.addActor(treasureIcon);
        ShadowLabel shadowLabel = new ShadowLabel(KeySet.DAILY_QUEST_LOOT_DESCRIPTION.translate());
        shadowLabel.setSize(lootRow.getWidth() * 0.4f, lootRow.getHeight());
        shadowLabel.setX(itemContainer.getX() + (itemContainer.getWidth() * 1.1f));
        shadowLabel.fitTextInBounds(2.0f, true, true);
        lootRow.addActor(shadowLabel);
        final EDButton claimButton = new EDButton(KeySet.DAILY_LOGIN_REWARD_CLAIM_BUTTON.translate(), EDButton.ButtonShape.LONG);
        // The button takes 80% of the space right of the label and is centred in it. With a row
        // width of 600, the label spans x 171 to 411, the space is 189 wide, and the button is
        // 151.2 wide at x 429.9.
        claimButton.setSize((lootRow.getWidth() - shadowLabel.getX() - shadowLabel.getWidth()) * 0.8f, lootRow.getHeight() * 0.8f);
        claimButton.setPosition((lootRow.getWidth() - (((lootRow.getWidth() - shadowLabel.getX()) - shadowLabel.getWidth()) / 2.0f)) + ((-claimButton.getWidth()) / 2.0f), (lootRow.getHeight() / 2.0f) + ((-claimButton.getHeight()) / 2.0f));
        claimButton.addListener(new SoundClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                super.clicked(actor, x, y);
                // Set before the reward is granted; buildContent reads this flag to keep the button
                // disabled on later openings.
                QuestManager.dailySolved = true;
                // Pick one of three random rewards
                switch (com.badlogic.gdx.math.MathUtils.random(1, 3)) {
                    case 1:
                        PremiumHandler.addPremium(5, false);
                        DailyQuestDialog.showReward(treasureIcon, AtlasRegionAsset.ICON_SPRITE_BTN_PREMIUMSHOP.getRegion(), "5");
                        break;
                    case 2:
                        ItemInventory.addSkillItem(ItemData.SkillItems.STOPROLE, 2);
                        DailyQuestDialog.showReward(treasureIcon, ItemData.SkillItems.STOPROLE.icon.getRegion(), "x2");
                        break;
                    case 3:
                        ItemInventory.addSkillItem(ItemData.SkillItems.STAMINA_BIG, 1);
                        DailyQuestDialog.showReward(treasureIcon, ItemData.SkillItems.STAMINA_BIG.icon.getRegion(), "x1");
                        break;
                }
                // Disabled after the reward is granted, so another click during this opening
                // cannot claim twice.
                claimButton.disable();
            }
        });
        lootRow.addActor(claimButton);
        // allCompleted stays false once the daily reward has been solved. Otherwise it ends true
        // only if every quest is completed, and the loop visits all quests without stopping early.
        boolean allCompleted = false;
        if (!QuestManager.dailySolved) {
            allCompleted = true;
            Iterator<Quest> it = this.quests.iterator();
            while (it.hasNext()) {
                if (!it.next().completed) {
                    allCompleted = false;
                }
            }
        }
        // Only this branch leaves the claim button enabled. Both branches request the daily reset
        // after the completion check has read the quests.
        if (allCompleted) {
            QuestManager.requestDailyReset();
            return;
        }
        claimButton.disable();
        QuestManager.requestDailyReset();
    }

    /**
     * One quest row: a square checkmark slot on the left, and to its right the quest description
     * above a TweenBar that runs from the quest's current progress to its target.
     */
    private static final class QuestRow extends Table {
        private final Quest quest;
        private Table questTextContainer;

        QuestRow(int pos, Table parent, Quest quest) {
            this.quest = quest;
            // Example: parent.getWidth() of 500 gives padding 100 and padding2 5; with parent.getHeight() of 310
            // each row gets (310 - 10) / 3 = 100, and the rows sit at 0, 105 and 210.
            float padding = parent.getWidth() / 5.0f;
            float padding2 = padding * 0.05f;
            setSize(parent.getWidth(), (parent.getHeight() - (2.0f * padding2)) / 3.0f);
            setBackground(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(AtlasRegionAsset.ROW.getRegion()));
            setY((getHeight() + padding2) * pos);
            questTextContainer = new Table();
            // A square slot 85% of the row height, inset equally from the left and bottom. With a
            // row 100 high it is 85 wide at x and y 7.5.
            questTextContainer.setSize(getHeight() * 0.85f, getHeight() * 0.85f);
            questTextContainer.setPosition((getHeight() / 2.0f) + ((-questTextContainer.getHeight()) / 2.0f), (getHeight() / 2.0f) + ((-questTextContainer.getHeight()) / 2.0f));
            addActor(questTextContainer);
            GrayscaleImage grayscaleImage = new GrayscaleImage(AtlasRegionAsset.ICON_CHECKMAR.getRegion());
            ActorScaling.fitScaled(grayscaleImage, questTextContainer, questTextContainer.getWidth() * 0.05f);
            // Stays grey until the quest is completed, so the checkmark only shows in colour for
            // finished quests.
            grayscaleImage.grayscale = !this.quest.completed;
            questTextContainer.addActor(grayscaleImage);
            Table textContainer = new Table();
            // The text area starts one inset gap to the right of the slot and runs to the row's
            // right edge, since its x plus its width equals getWidth().
            textContainer.setSize((getWidth() - questTextContainer.getWidth()) - (2.0f * questTextContainer.getX()), getHeight());
            textContainer.setX((2.0f * questTextContainer.getX()) + questTextContainer.getWidth());
            addActor(textContainer);
            ShadowLabel shadowLabel = new ShadowLabel(this.quest.getDescription());
            shadowLabel.setSize(textContainer.getWidth(), textContainer.getHeight() / 2.0f);
            shadowLabel.setY(textContainer.getHeight() / 2.0f);
            shadowLabel.fitTextInBounds(2.0f, true, true);
            textContainer.addActor(shadowLabel);
            com.badlogic.gdx.graphics.g2d.TextureRegion region = AtlasRegionAsset.PROGRESS_BAR_FRAME.getRegion();
            // Insets are truncated fractions of region.getRegionWidth(); with a region width of 200 they are 20, 40, 15 and 15.
            com.badlogic.gdx.graphics.g2d.NinePatch frame = new com.badlogic.gdx.graphics.g2d.NinePatch(region, (int) (((float) region.getRegionWidth()) * 0.1f), (int) (((float) region.getRegionWidth()) * 0.2f), (int) (((float) region.getRegionWidth()) * 0.075f), (int) (((float) region.getRegionWidth()) * 0.075f));
            // The frame patch is scaled with ConstantHolder.ScreenSize.scale, so its borders grow
            // with the screen scale.
            frame.scale(2.5f * ConstantHolder.ScreenSize.scale, 2.5f * ConstantHolder.ScreenSize.scale);
            TweenBar tweenBar = new TweenBar();
            tweenBar.setSize(textContainer.getWidth(), textContainer.getHeight() / 2.0f);
            // The range uses the progress value read at this moment.
            tweenBar.setRange(this.quest.progress.getValue(), this.quest.targetProgress);
            tweenBar.setFillDrawable(AtlasRegionAsset.PROGRESS_BAR_BAR.getRegion());
            tweenBar.setPadding(0.004f, 0.02f, 0.1f, 0.145f);
            tweenBar.setOverlayRegion(frame);
            tweenBar.setShowMode(TweenBar.SHOW.CUR_MAX);
            tweenBar.resetBar();
            tweenBar.setDuration(0.25f);
            tweenBar.setLabelColor(com.badlogic.gdx.graphics.Color.WHITE);
            // Raises the bar's label by 7.5% of the bar height.
            tweenBar.label.setY(tweenBar.label.getY() + (tweenBar.getHeight() * 0.075f));
            textContainer.addActor(tweenBar);
        }
    }
}
