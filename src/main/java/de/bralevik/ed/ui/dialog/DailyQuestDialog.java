package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.f.a.b.f;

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
     * there; the gap is 2.5% of contentTable.l_2.
     */
    private final float padding = this.contentTable.l_2 * 0.025f;
    private final com.badlogic.gdx.utils.a_2<Quest> quests = QuestManager.getActiveQuests();
    private f questList;
    private ShadowLabel title;

    // Shows the won reward (icon and amount) in a reward dialog, starting at the target actor
    private static void showReward(com.badlogic.gdx.f.a.b_2 target, com.badlogic.gdx.graphics.g2d.n region, String text) {
        f rewardTable = new f();
        // Sized and placed from target so the reward animation starts where the treasure icon is.
        rewardTable.c(target.l_2, target.k_3);
        rewardTable.a(target.i_3, target.j_3);
        rewardTable.u_2 = true;
        target.b.b(rewardTable);
        com.badlogic.gdx.f.a.b.b_2 icon = new com.badlogic.gdx.f.a.b.b_2(region);
        ActorScaling.fitToBounds(icon, rewardTable.k_3 * 0.7f, rewardTable.l_2 * 0.7f);
        icon.a(rewardTable.k_3 / 2.0f, rewardTable.l_2 * 0.6f, 1);
        rewardTable.b(icon);
        ShadowLabel shadowLabel = new ShadowLabel(text);
        shadowLabel.c(rewardTable.k_3 * 0.7f, rewardTable.l_2 * 0.2f);
        shadowLabel.fitTextInBounds(2.0f, true, true);
        shadowLabel.a((rewardTable.k_3 / 2.0f) - (shadowLabel.k_3 / 2.0f), rewardTable.l_2 * 0.125f);
        shadowLabel.c(1);
        rewardTable.b(shadowLabel);
        RewardDialog2 rewardDialog2 = new RewardDialog2(rewardTable);
        // Set before show, because show may build the dialog at once and build reads scale into
        // the animation.
        rewardDialog2.scale = 2.5f;
        DialogManager.show(rewardDialog2);
    }

    public DailyQuestDialog() {
        // Takes a 16:9 area from the screen height and uses half its width; a height of 720 gives
        // 640 by 540.
        super(ConstantHolder.ScreenSize.screenHeight * 1.7777778f * 0.5f, ConstantHolder.ScreenSize.screenHeight * 0.75f);
    }

    @Override
    protected final void build() {
        this.title = new ShadowLabel(KeySet.DAILY_QUEST_HEADER.translate());
        this.title.c(this.contentTable.k_3, this.contentTable.l_2 * 0.1f);
        this.title.fitTextInBounds(2.0f, true, true);
        this.title.c(1);
        this.title.d(this.contentTable.l_2 - this.title.l_2 - this.padding);
        this.contentTable.b(this.title);
        this.questList = new f();
        this.questList.c(this.contentTable.k_3, this.contentTable.l_2 * 0.55f);
        this.questList.d(this.title.j_3 - this.questList.l_2 - this.padding);
        this.contentTable.b(this.questList);
        // Always builds three rows for indices 0 to 2, so the active quest list needs entries at
        // those indices.
        for (int i = 0; i < 3; i++) {
            this.questList.b(new QuestRow(i, this.questList, this.quests.a(i)));
        }
        f lootRow = new f();
        // Sized to half of questList.j_3 and centred on questList.j_3 / 2.
        lootRow.c(this.contentTable.k_3, this.questList.j_3 * 0.5f);
        lootRow.d((this.questList.j_3 / 2.0f) - (lootRow.l_2 * 0.5f));
        lootRow.a(new com.badlogic.gdx.f.a.c.l(AtlasRegionAsset.ROW.getRegion()));
        this.contentTable.b(lootRow);
        final com.badlogic.gdx.f.a.b.b_2 itemContainer = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.CONTAINER_ITEM.getRegion());
        itemContainer.c(lootRow.k_3 * 0.25f, lootRow.l_2 * 1.75f);
        itemContainer.a(lootRow.k_3 * 0.01f, (lootRow.l_2 / 2.0f) - (itemContainer.l_2 / 2.0f));
        lootRow.b(itemContainer);
        final com.badlogic.gdx.f.a.b.b_2 treasureIcon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.PORTAL_TREASURE.getRegion());
        ActorScaling.fitToBounds(treasureIcon, itemContainer.k_3 * 0.7f, itemContainer.l_2 * 0.7f);
        treasureIcon.a(itemContainer.i_3 + (itemContainer.k_3 / 2.0f) + ((-treasureIcon.k_3) / 2.0f), itemContainer.j_3 + (itemContainer.l_2 / 2.0f) + ((-treasureIcon.l_2) / 2.0f));
        lootRow.b(treasureIcon);
        ShadowLabel shadowLabel = new ShadowLabel(KeySet.DAILY_QUEST_LOOT_DESCRIPTION.translate());
        shadowLabel.c(lootRow.k_3 * 0.4f, lootRow.l_2);
        shadowLabel.b(itemContainer.i_3 + (itemContainer.k_3 * 1.1f));
        shadowLabel.fitTextInBounds(2.0f, true, true);
        lootRow.b(shadowLabel);
        final EDButton claimButton = new EDButton(KeySet.DAILY_LOGIN_REWARD_CLAIM_BUTTON.translate(), EDButton.ButtonShape.LONG);
        // The button takes 80% of what is left after the description label and is centred in that
        // remainder.
        claimButton.c((lootRow.k_3 - shadowLabel.i_3 - shadowLabel.k_3) * 0.8f, lootRow.l_2 * 0.8f);
        claimButton.a((lootRow.k_3 - (((lootRow.k_3 - shadowLabel.i_3) - shadowLabel.k_3) / 2.0f)) + ((-claimButton.k_3) / 2.0f), (lootRow.l_2 / 2.0f) + ((-claimButton.l_2) / 2.0f));
        claimButton.a(new SoundClickListener() {
            @Override
            public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                super.a(actor, x, y);
                // Set before the reward is granted; build reads this flag to keep the button
                // disabled on later openings.
                QuestManager.dailySolved = true;
                // Pick one of three random rewards
                switch (com.badlogic.gdx.math.f.a(1, 3)) {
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
                // Disabled after one claim so a second tap in the same dialog cannot grant another
                // reward.
                claimButton.disable();
            }
        });
        lootRow.b(claimButton);
        // The button stays enabled only when the reward is unclaimed and every quest is completed;
        // an empty quest list counts as completed.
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
        // Both paths request the daily reset; only the enabled case skips disabling the button.
        if (allCompleted) {
            QuestManager.requestDailyReset();
            return;
        }
        claimButton.disable();
        QuestManager.requestDailyReset();
    }

    private static final class QuestRow extends f {
        private final Quest quest;
        private f questTextContainer;

        QuestRow(int pos, f parent, Quest quest) {
            this.quest = quest;
            // Example: parent.k_3 of 500 gives padding 100 and padding2 5; with parent.l_2 of 310
            // each row gets (310 - 10) / 3 = 100, and the rows sit at 0, 105 and 210.
            float padding = parent.k_3 / 5.0f;
            float padding2 = padding * 0.05f;
            c(parent.k_3, (parent.l_2 - (2.0f * padding2)) / 3.0f);
            a(new com.badlogic.gdx.f.a.c.l(AtlasRegionAsset.ROW.getRegion()));
            d((l_2 + padding2) * pos);
            questTextContainer = new f();
            questTextContainer.c(l_2 * 0.85f, l_2 * 0.85f);
            questTextContainer.a((l_2 / 2.0f) + ((-questTextContainer.l_2) / 2.0f), (l_2 / 2.0f) + ((-questTextContainer.l_2) / 2.0f));
            b(questTextContainer);
            GrayscaleImage grayscaleImage = new GrayscaleImage(AtlasRegionAsset.ICON_CHECKMAR.getRegion());
            ActorScaling.fitScaled(grayscaleImage, questTextContainer, questTextContainer.k_3 * 0.05f);
            // Grey while the quest is open, full colour once it is completed.
            grayscaleImage.grayscale = !this.quest.completed;
            questTextContainer.b(grayscaleImage);
            f textContainer = new f();
            textContainer.c((k_3 - questTextContainer.k_3) - (2.0f * questTextContainer.i_3), l_2);
            textContainer.b((2.0f * questTextContainer.i_3) + questTextContainer.k_3);
            b(textContainer);
            ShadowLabel shadowLabel = new ShadowLabel(this.quest.getDescription());
            shadowLabel.c(textContainer.k_3, textContainer.l_2 / 2.0f);
            shadowLabel.d(textContainer.l_2 / 2.0f);
            shadowLabel.fitTextInBounds(2.0f, true, true);
            textContainer.b(shadowLabel);
            com.badlogic.gdx.graphics.g2d.n region = AtlasRegionAsset.PROGRESS_BAR_FRAME.getRegion();
            // Insets are truncated fractions of region.E; with E = 200 they are 20, 40, 15 and 15.
            com.badlogic.gdx.graphics.g2d.f frame = new com.badlogic.gdx.graphics.g2d.f(region, (int) (((float) region.E) * 0.1f), (int) (((float) region.E) * 0.2f), (int) (((float) region.E) * 0.075f), (int) (((float) region.E) * 0.075f));
            frame.a(2.5f * ConstantHolder.ScreenSize.scale, 2.5f * ConstantHolder.ScreenSize.scale);
            TweenBar tweenBar = new TweenBar();
            tweenBar.c(textContainer.k_3, textContainer.l_2 / 2.0f);
            // Takes the progress value as it is at the time the row is built.
            tweenBar.setRange(this.quest.progress.getValue(), this.quest.targetProgress);
            tweenBar.setFillDrawable(AtlasRegionAsset.PROGRESS_BAR_BAR.getRegion());
            tweenBar.setPadding(0.004f, 0.02f, 0.1f, 0.145f);
            tweenBar.setOverlayRegion(frame);
            tweenBar.setShowMode(TweenBar.SHOW.CUR_MAX);
            tweenBar.resetBar();
            tweenBar.setDuration(0.25f);
            tweenBar.setColor(com.badlogic.gdx.graphics.b_2.c);
            tweenBar.label.d(tweenBar.label.j_3 + (tweenBar.l_2 * 0.075f));
            textContainer.b(tweenBar);
        }
    }
}
