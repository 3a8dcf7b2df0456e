/*
 * Holds task rewards under a base value, and getValue adds the public bonus only on request: base
 * 50 with bonus 10 gives 50, or 60 with the bonus.
 */
package de.bralevik.ed.data.quests;

import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.data.task.TaskReward;

public final class QuestGroup {
    public int bonus;

    public Array<TaskReward> tasks = new Array<>();
    private int baseValue;

    QuestGroup(int baseValue, TaskReward... items) {
        this.baseValue = baseValue;
        this.tasks.addAll(items);
    }

    public final int getValue(boolean withBonus) {
        return withBonus ? this.baseValue + this.bonus : this.baseValue;
    }
}
