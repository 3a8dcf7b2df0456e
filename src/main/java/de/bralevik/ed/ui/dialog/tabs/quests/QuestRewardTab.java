package de.bralevik.ed.ui.dialog.tabs.quests;

import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.utils.a_2;

import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.quests.Quest;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.TimeUtil;

public final class QuestRewardTab extends f{

    private final boolean refreshVisible = false;

    public QuestRewardTab (final f tabContent) {

        c(tabContent.k_3, tabContent.l_2);

        //container for all rows, wrapped in a scroll pane
        final f content = new f();
        content.c(k_3, l_2);
        if(refreshVisible){

            //refresh label
            final ShadowLabel refreshLabel = new ShadowLabel(KeySet.QUEST_REWARD_REFRESH.format("44:44:44"), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c), true);
            refreshLabel.c(k_3, l_2 * 0.1f);
            LabelScaler.fitToBounds(refreshLabel);
            refreshLabel.c(12); // bottom-left
            refreshLabel.a(k_3 / 2f - refreshLabel.r_() / 2f, l_2 - refreshLabel.l_2 * 1.2f);
            // Rewrites the countdown once per second, repeating without end.
            refreshLabel.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(new Runnable(){
                @Override
                public final void run() {
                    refreshLabel.a(KeySet.QUEST_REWARD_REFRESH.format(TimeUtil.timeUntilMidnight()));
                }
            }), com.badlogic.gdx.f.a.a.a_2.a(1f))));
            b(refreshLabel);

            content.f(refreshLabel.j_3 + content.l_2 * 0.05f);

        }

        a_2<Quest> quests = QuestManager.getQuests(refreshVisible);

        if(quests.b > 0) {

            //create first row to get size of the rest
            final QuestRow firstRow = new QuestRow(content, quests.a(0));

            //add further quests, plus an empty filler row if there are fewer than 3 quests
            int targetSize = quests.b < 3 ? quests.b + 1 : quests.b;

            for (int i = 0; i < targetSize; i++) {
                final f row;
                if (i == 0) row = firstRow;
                else if (i >= quests.b) {
                    row = new f();
                    // Filler height is what remains of 80% of the content height after every quest
                    // row plus its scaled 10-unit gap, using the first row's height for all; e.g.
                    // 1000 high, rows 200, scale 1, 2 quests: 800 - 2*210 = 380.
                    row.c(firstRow.k_3, content.l_2 * 0.8f - (firstRow.l_2 + ConstantHolder.ScreenSize.scale * 10) * quests.b);
                } else {
                    // The second slot shows the next pick template instead of the second quest
                    // when one exists and the refresh label is off.
                    final ItemData.EquipTemplate nextPick = i == 1 && !refreshVisible ? ItemData.getNextPickTemplate() : null;
                    if (nextPick == null) row = new QuestRow(content, quests.a(i));
                    else row = new QuestRow(content, nextPick);
                }

                content.d(row).b().a(row.k_3).b(row.l_2).c(ConstantHolder.ScreenSize.scale * 10f).c();
            }

        }else{

            //no quests
            final ShadowLabel emptyLabel = new ShadowLabel(KeySet.QUEST_REWARD_COMPLETE.translate(), FontAsset.ROUNDS.createDefaultStyle());
            emptyLabel.c(content.k_3, content.l_2 * 0.1f);
            LabelScaler.fitToBounds(emptyLabel);
            emptyLabel.c(1); // center
            content.d(emptyLabel).b().a(emptyLabel.k_3).b(emptyLabel.l_2);

        }

        final d contentScroller = new d(content, new d.a_2());
        contentScroller.c(content.k_3, content.l_2 * 0.85f);
        contentScroller.d(l_2 * 0.075f);
        contentScroller.a(true, false);
        b(contentScroller);

    }
}
