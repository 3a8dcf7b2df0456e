/*
 * Defines a fixed set of daily and weekly challenge milestones, each pairing a challenge type with
 * a point target and the reward it grants. The claimed flag on each constant is mutable state
 * shared by every user of the enum. resetClaimed clears it for all constants, and getByType
 * returns the milestones of one type in declaration order.
 */
package de.bralevik.ed.data.challenge;

import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.task.TaskReward;
import de.bralevik.ed.util.ArrayFilter;

/**
 * A challenge milestone with its target and its reward.
 */
public enum ChallengeMilestone {

	DAILY_CHALLENGE_1(ChallengeType.DAILY, 150, new TaskReward(70, ConstantHolder.RewardType.LEVEL_GOLD)),
	DAILY_CHALLENGE_2(ChallengeType.DAILY, 400, new TaskReward(15, ConstantHolder.RewardType.STAMINA_BOOST)),
	WEEKLY_CHALLENGE_1(ChallengeType.WEEKLY, 750, new TaskReward(3, ConstantHolder.RewardType.AOE_MILESTONE_SPELL)),
	WEEKLY_CHALLENGE_2(ChallengeType.WEEKLY, 1300, new TaskReward(120, ConstantHolder.RewardType.LEVEL_GOLD)),
	WEEKLY_CHALLENGE_3(ChallengeType.WEEKLY, 4200, new TaskReward(3, ConstantHolder.RewardType.STAMINA_POTION_BIG)),
	WEEKLY_CHALLENGE_4(ChallengeType.WEEKLY, 7500, new TaskReward(50, ConstantHolder.RewardType.DIAMOND));

	public final ChallengeType type;
	public final int target;
	public final TaskReward reward;

	/**
	 * Each constant is a single shared instance, so setting this flag is visible everywhere until
	 * resetClaimed runs.
	 */
	public boolean claimed;

	ChallengeMilestone(ChallengeType type, int target, TaskReward reward) {
		this.type = type;
		this.target = target;
		this.reward = reward;
	}

	public static void resetClaimed() {
		for (ChallengeMilestone milestone : values()) milestone.claimed = false;
	}

	public static Array<ChallengeMilestone> getByType(final ChallengeType type) {
		return ArrayFilter.filter(new Array<>(values()), new ArrayFilter.Predicate() {
			@Override
			public boolean accept(Object object) {
				ChallengeMilestone milestone = (ChallengeMilestone) object;
				return milestone.type == type;
			}
		});
	}

}
