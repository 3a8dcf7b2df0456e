/*
 * Builds the quest reward tab at the size of the given tab container, as a vertically scrolling
 * column of quest rows. The first row is built before the loop so that its size can set the height
 * of a filler row when fewer than three quests exist. If no quests come back, one centred
 * completion label takes the place of the rows.
 */
package de.bralevik.ed.ui.dialog.tabs.quests;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.quests.Quest;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.TimeUtil;

public final class QuestRewardTab extends Table{

    /**
     * Because this flag is final and false, it fixes which branch the constructor takes. It is
     * also passed to QuestManager.getQuests and controls the next-pick swap in the second slot.
     */
    private final boolean refreshVisible = false;

    public QuestRewardTab (final Table tabContent) {

        setSize(tabContent.getWidth(), tabContent.getHeight());

        //container for all rows, wrapped in a scroll pane
        final Table content = new Table();
        content.setSize(getWidth(), getHeight());
        if(refreshVisible){

            //refresh label
            final ShadowLabel refreshLabel = new ShadowLabel(KeySet.QUEST_REWARD_REFRESH.format("44:44:44"), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE), true);
            refreshLabel.setSize(getWidth(), getHeight() * 0.1f);
            LabelScaler.fitToBounds(refreshLabel);
            refreshLabel.setAlignment(12); // bottom-left
            refreshLabel.setPosition(getWidth() / 2f - refreshLabel.getPrefWidth() / 2f, getHeight() - refreshLabel.getHeight() * 1.2f);
            // The run step comes before the one-second delay in an endless sequence, so the text
            // updates right away and then once each second.
            refreshLabel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable(){
                @Override
                public final void run() {
                    refreshLabel.setText(KeySet.QUEST_REWARD_REFRESH.format(TimeUtil.timeUntilMidnight()));
                }
            }), com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(1f))));
            addActor(refreshLabel);

            // Limits the content height to the label's y plus five percent of the tab-sized
            // height.
            content.setHeight(refreshLabel.getY() + content.getHeight() * 0.05f);

        }

        Array<Quest> quests = QuestManager.getQuests(refreshVisible);

        if(quests.size > 0) {

            //create first row to get size of the rest
            final QuestRow firstRow = new QuestRow(content, quests.get(0));

            //add further quests, plus an empty filler row if there are fewer than 3 quests
            int targetSize = quests.size < 3 ? quests.size + 1 : quests.size;

            // The loop runs one extra time only when there are one or two quests, and that last
            // pass makes the filler row.
            for (int i = 0; i < targetSize; i++) {
                final Table row;
                if (i == 0) row = firstRow;
                else if (i >= quests.size) {
                    row = new Table();
                    // The filler takes what is left of 80 percent of the content height after the
                    // quest rows and their spacing. For content 1000, row 200, scale 1 and two
                    // quests, it gets 800 - 210*2 = 380.
                    row.setSize(firstRow.getWidth(), content.getHeight() * 0.8f - (firstRow.getHeight() + ConstantHolder.ScreenSize.scale * 10) * quests.size);
                } else {
                    // Only the second slot can show the next pick template instead of
                    // quests.get(1), and only when the flag is off and a template exists.
                    final ItemData.EquipTemplate nextPick = i == 1 && !refreshVisible ? ItemData.getNextPickTemplate() : null;
                    if (nextPick == null) row = new QuestRow(content, quests.get(i));
                    else row = new QuestRow(content, nextPick);
                }

                content.add(row).center().width(row.getWidth()).height(row.getHeight()).spaceBottom(ConstantHolder.ScreenSize.scale * 10f).row();
            }

        }else{

            //no quests
            final ShadowLabel emptyLabel = new ShadowLabel(KeySet.QUEST_REWARD_COMPLETE.translate(), FontAsset.ROUNDS.createDefaultStyle());
            emptyLabel.setSize(content.getWidth(), content.getHeight() * 0.1f);
            LabelScaler.fitToBounds(emptyLabel);
            emptyLabel.setAlignment(1); // center
            content.add(emptyLabel).center().width(emptyLabel.getWidth()).height(emptyLabel.getHeight());

        }

        final ScrollPane contentScroller = new ScrollPane(content, new ScrollPane.ScrollPaneStyle());
        // When the content keeps the tab height, a height of 85 percent at a y of 7.5 percent
        // leaves equal margins above and below.
        contentScroller.setSize(content.getWidth(), content.getHeight() * 0.85f);
        contentScroller.setY(getHeight() * 0.075f);
        contentScroller.setScrollingDisabled(true, false);
        addActor(contentScroller);

    }
}
