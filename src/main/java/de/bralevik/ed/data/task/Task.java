/*
 * Defines a fixed catalogue of tasks as enum constants, each holding a numeric target, a
 * TaskData.TaskType, a name key and a description key from KeySet, a daily flag and one or more
 * TaskReward objects. A constant is either standalone, built with an explicit daily flag, or a
 * stage of a linear chain, built by naming an earlier constant as its prerequisite. Java creates
 * enum constants in declaration order, so each chained constructor can read its prerequisite's
 * depth and mark that prerequisite as having a successor. After class initialisation, each of the
 * fourteen ONE-to-TEN chains therefore runs from depth 0 to depth 9, and only its TEN stage has no
 * successor. All of this state is set once during class initialisation and lives on the single
 * shared instance of each constant.
 */
package de.bralevik.ed.data.task;

import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;

/**
 * Constants fall into three groups: six standalone daily tasks, two standalone one-off tasks, and
 * fourteen chains of ten stages. The argument after the description key picks the constructor. A
 * boolean literal selects the standalone constructor. A Task constant selects the chained
 * constructor, which makes that constant the prerequisite.
 */
public enum Task
{
	/**
	 * Standalone daily task: the literal true is the daily flag, and no prerequisite is set, so
	 * prerequisite stays null and depth stays 0. Its target of 300 is the largest among the daily
	 * constants, and it gives a single TaskReward of 100 GOLD.
	 */
	DAILY_STONE(		300, 	TaskData.TaskType.DIG		, KeySet.DAILYQUEST_STONE_NAME, 	KeySet.DAILYQUEST_STONE_DESCRIPTION, 		true,	new TaskReward(100, ConstantHolder.RewardType.GOLD)),
	/**
	 * DAILY_MONSTER uses TaskData.TaskType.MONSTER, the same type as every MONSTERHUNTER stage.
	 * Type alone therefore does not identify a constant; the daily flag (true here, false on the
	 * chain) separates them.
	 */
	DAILY_MONSTER(		3		, TaskData.TaskType.MONSTER	, KeySet.DAILYQUEST_MONSTER_NAME, 	KeySet.DAILYQUEST_MONSTER_DESCRIPTION, 		true,	new TaskReward(100, ConstantHolder.RewardType.GOLD)),
	/**
	 * The only daily constant whose reward is of type SKILL. Like every daily constant it has no
	 * successor, because no constant names it as a prerequisite.
	 */
	DAILY_CRAFT(		2		, TaskData.TaskType.BLACKSMITH, KeySet.DAILYQUEST_CRAFT_NAME	, 	KeySet.DAILYQUEST_CRAFT_DESCRIPTION, 		true,	new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	/**
	 * Target 3 with a reward of 30 XP. The varargs list here has exactly one element, so the
	 * rewards array has length 1.
	 */
	DAILY_TRADE(		3		, TaskData.TaskType.TRADER	, KeySet.DAILYQUEST_TRADE_NAME	, 	KeySet.DAILYQUEST_TRADE_DESCRIPTION, 		true,	new TaskReward(30, ConstantHolder.RewardType.XP)),
	/**
	 * Its target of 2 matches DAILY_CRAFT. It rewards 50 XP, the larger of the two XP rewards
	 * among the daily constants.
	 */
	DAILY_CONSUME(		2		, TaskData.TaskType.CONSUMER, KeySet.DAILYQUEST_CONSUME_NAME	, 	KeySet.DAILYQUEST_CONSUME_DESCRIPTION, 		true,	new TaskReward(50, ConstantHolder.RewardType.XP)),
	/**
	 * The only daily constant with three rewards, and its rewards array keeps their written order:
	 * GOLD 100, SKILL 1, DIAMOND 20. Its type is COMPLETE_DAILY, which is distinct from the types
	 * of the other five daily constants.
	 */
	DAILY_COMPLETE(		5		, TaskData.TaskType.COMPLETE_DAILY	, KeySet.DAILYQUEST_COMPLETE_NAME	, 	KeySet.DAILYQUEST_COMPLETE_DESCRIPTION, 		true,	
			new TaskReward(100, ConstantHolder.RewardType.GOLD),
			new TaskReward(1, ConstantHolder.RewardType.SKILL),
			new TaskReward(20, ConstantHolder.RewardType.DIAMOND)),

	/**
	 * One-off task: the literal false gives a non-daily constant with no prerequisite, target 1
	 * and a single DIAMOND reward of 200.
	 */
	COMPLETE_TUTORIAL(1, TaskData.TaskType.COMPLETE_TUTORIAL, KeySet.COMPLETE_TUTORIAL, KeySet.COMPLETE_TUTORIAL_DESCRIPTION, false,
			new TaskReward(200, ConstantHolder.RewardType.DIAMOND)),
	/**
	 * Also a non-daily one-off with target 1, but it carries two rewards, 25 DIAMOND and 500 GOLD,
	 * stored in that order.
	 */
	REGISTRATION(1, TaskData.TaskType.REGISTRATION, KeySet.REGISTRATION, KeySet.REGISTRATION_DESCRIPTION, false,
			new TaskReward(25, ConstantHolder.RewardType.DIAMOND),
			new TaskReward(500, ConstantHolder.RewardType.GOLD)),
	
	/**
	 * First stage of the coal chain. It is built with false, so its depth is 0 and its
	 * prerequisite is null. Every later COAL constant names the one just before it, so this root
	 * must stay declared above them.
	 */
	COAL_ONE(	  	     100, TaskData.TaskType.DIG_COAL, KeySet.QUEST_DIG_COAL, KeySet.QUEST_DIG_COAL_DESCRIPTION, false,
			          	new TaskReward(50, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	/**
	 * Naming COAL_ONE selects the chained constructor. That constructor gives this stage depth 0 +
	 * 1 = 1 and sets COAL_ONE.hasSuccessor to true. The GOLD reward of 180 is the second step of
	 * the 50, 180, 370, 610, 900, 1230, 1610, 2040, 2500, 3000 ladder. The eight digging chains
	 * and the MONSTERHUNTER chain all use this same ladder.
	 */
	COAL_TWO(       	 900, TaskData.TaskType.DIG_COAL, KeySet.QUEST_DIG_COAL, KeySet.QUEST_DIG_COAL_DESCRIPTION, COAL_ONE,
			          	new TaskReward(180, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	/**
	 * Each stage stores its own target of 2300 rather than a value computed from COAL_TWO.
	 * Changing one stage's target leaves the others untouched.
	 */
	COAL_THREE(        	 2300, TaskData.TaskType.DIG_COAL, KeySet.QUEST_DIG_COAL, KeySet.QUEST_DIG_COAL_DESCRIPTION, COAL_TWO,
			          	new TaskReward(370, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	COAL_FOUR(       	 4500, TaskData.TaskType.DIG_COAL, KeySet.QUEST_DIG_COAL, KeySet.QUEST_DIG_COAL_DESCRIPTION, COAL_THREE,
			          	new TaskReward(610, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	COAL_FIVE(       	 7300, TaskData.TaskType.DIG_COAL, KeySet.QUEST_DIG_COAL, KeySet.QUEST_DIG_COAL_DESCRIPTION, COAL_FOUR,
			          	new TaskReward(900, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	COAL_SIX(       	 11000, TaskData.TaskType.DIG_COAL, KeySet.QUEST_DIG_COAL, KeySet.QUEST_DIG_COAL_DESCRIPTION, COAL_FIVE,
			          	new TaskReward(1230, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	COAL_SEVEN(       	 15200, TaskData.TaskType.DIG_COAL, KeySet.QUEST_DIG_COAL, KeySet.QUEST_DIG_COAL_DESCRIPTION, COAL_SIX,
			          	new TaskReward(1610, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	COAL_EIGHT(       	 20300, TaskData.TaskType.DIG_COAL, KeySet.QUEST_DIG_COAL, KeySet.QUEST_DIG_COAL_DESCRIPTION, COAL_SEVEN,
			          	new TaskReward(2040, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	COAL_NINE(       	 26000, TaskData.TaskType.DIG_COAL, KeySet.QUEST_DIG_COAL, KeySet.QUEST_DIG_COAL_DESCRIPTION, COAL_EIGHT,
			          	new TaskReward(2500, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	/**
	 * Last coal stage: depth 9, reached through nine +1 steps from COAL_ONE. No constant names
	 * COAL_TEN as a prerequisite, so its hasSuccessor stays false.
	 */
	COAL_TEN(32400, TaskData.TaskType.DIG_COAL, KeySet.QUEST_DIG_COAL, KeySet.QUEST_DIG_COAL_DESCRIPTION, COAL_NINE,
			          	new TaskReward(3000, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	/**
	 * The iron chain starts at the same target of 100 as coal but climbs more slowly, ending at
	 * 21000 against coal's 32400. Its second reward is 1 SKILL at every stage, where coal gives 1
	 * POTION.
	 */
	IRON_ONE(	  	     100, TaskData.TaskType.DIG_IRON, KeySet.QUEST_DIG_IRON, KeySet.QUEST_DIG_IRON_DESCRIPTION, false,
			          	new TaskReward(50, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	/**
	 * The prerequisite must be a constant declared earlier. Naming a later constant here would be
	 * an illegal forward reference and would not compile, so chain order in the source is also
	 * initialisation order.
	 */
	IRON_TWO(       	 700, TaskData.TaskType.DIG_IRON, KeySet.QUEST_DIG_IRON, KeySet.QUEST_DIG_IRON_DESCRIPTION, IRON_ONE,
			          	new TaskReward(180, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	IRON_THREE(        	 1700, TaskData.TaskType.DIG_IRON, KeySet.QUEST_DIG_IRON, KeySet.QUEST_DIG_IRON_DESCRIPTION, IRON_TWO,
			          	new TaskReward(370, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	IRON_FOUR(       	 3200, TaskData.TaskType.DIG_IRON, KeySet.QUEST_DIG_IRON, KeySet.QUEST_DIG_IRON_DESCRIPTION, IRON_THREE,
			          	new TaskReward(610, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	IRON_FIVE(       	 5100, TaskData.TaskType.DIG_IRON, KeySet.QUEST_DIG_IRON, KeySet.QUEST_DIG_IRON_DESCRIPTION, IRON_FOUR,
			          	new TaskReward(900, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	IRON_SIX(       	 7500, TaskData.TaskType.DIG_IRON, KeySet.QUEST_DIG_IRON, KeySet.QUEST_DIG_IRON_DESCRIPTION, IRON_FIVE,
			          	new TaskReward(1230, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	IRON_SEVEN(       	 10300, TaskData.TaskType.DIG_IRON, KeySet.QUEST_DIG_IRON, KeySet.QUEST_DIG_IRON_DESCRIPTION, IRON_SIX,
			          	new TaskReward(1610, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	IRON_EIGHT(       	 13400, TaskData.TaskType.DIG_IRON, KeySet.QUEST_DIG_IRON, KeySet.QUEST_DIG_IRON_DESCRIPTION, IRON_SEVEN,
			          	new TaskReward(2040, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	IRON_NINE(       	 17000, TaskData.TaskType.DIG_IRON, KeySet.QUEST_DIG_IRON, KeySet.QUEST_DIG_IRON_DESCRIPTION, IRON_EIGHT,
			          	new TaskReward(2500, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	/**
	 * IRON_TEN gets depth 9 and keeps hasSuccessor false, the same end state as every TEN stage.
	 */
	IRON_TEN(21000, TaskData.TaskType.DIG_IRON, KeySet.QUEST_DIG_IRON, KeySet.QUEST_DIG_IRON_DESCRIPTION, IRON_NINE,
			          	new TaskReward(3000, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	/**
	 * The sapphire chain has targets 60, 190, 650, 1100, 1500, 2000, 2600, 3300, 3900, 4700. Its
	 * second reward is POTION, so the digging chains alternate POTION and SKILL in declaration
	 * order.
	 */
	SAPPHIRE_ONE(	  	  60, TaskData.TaskType.DIG_SAPPHIRE, KeySet.QUEST_DIG_SAPPHIRE, KeySet.QUEST_DIG_SAPPHIRE_DESCRIPTION, false,
			          	new TaskReward(50, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	SAPPHIRE_TWO(       	 190, TaskData.TaskType.DIG_SAPPHIRE, KeySet.QUEST_DIG_SAPPHIRE, KeySet.QUEST_DIG_SAPPHIRE_DESCRIPTION, SAPPHIRE_ONE,
			          	new TaskReward(180, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	SAPPHIRE_THREE(        	 650, TaskData.TaskType.DIG_SAPPHIRE, KeySet.QUEST_DIG_SAPPHIRE, KeySet.QUEST_DIG_SAPPHIRE_DESCRIPTION, SAPPHIRE_TWO,
			          	new TaskReward(370, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	SAPPHIRE_FOUR(       	 1100, TaskData.TaskType.DIG_SAPPHIRE, KeySet.QUEST_DIG_SAPPHIRE, KeySet.QUEST_DIG_SAPPHIRE_DESCRIPTION, SAPPHIRE_THREE,
			          	new TaskReward(610, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	SAPPHIRE_FIVE(       	 1500, TaskData.TaskType.DIG_SAPPHIRE, KeySet.QUEST_DIG_SAPPHIRE, KeySet.QUEST_DIG_SAPPHIRE_DESCRIPTION, SAPPHIRE_FOUR,
			          	new TaskReward(900, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	SAPPHIRE_SIX(       	 2000, TaskData.TaskType.DIG_SAPPHIRE, KeySet.QUEST_DIG_SAPPHIRE, KeySet.QUEST_DIG_SAPPHIRE_DESCRIPTION, SAPPHIRE_FIVE,
			          	new TaskReward(1230, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	SAPPHIRE_SEVEN(       	 2600, TaskData.TaskType.DIG_SAPPHIRE, KeySet.QUEST_DIG_SAPPHIRE, KeySet.QUEST_DIG_SAPPHIRE_DESCRIPTION, SAPPHIRE_SIX,
			          	new TaskReward(1610, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	SAPPHIRE_EIGHT(       	 3300, TaskData.TaskType.DIG_SAPPHIRE, KeySet.QUEST_DIG_SAPPHIRE, KeySet.QUEST_DIG_SAPPHIRE_DESCRIPTION, SAPPHIRE_SEVEN,
			          	new TaskReward(2040, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	SAPPHIRE_NINE(       	 3900, TaskData.TaskType.DIG_SAPPHIRE, KeySet.QUEST_DIG_SAPPHIRE, KeySet.QUEST_DIG_SAPPHIRE_DESCRIPTION, SAPPHIRE_EIGHT,
			          	new TaskReward(2500, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	/**
	 * Closes the sapphire chain. It is built the same way as every other TEN stage: the
	 * prerequisite is the NINE stage, giving depth 9.
	 */
	SAPPHIRE_TEN(       	 4700, TaskData.TaskType.DIG_SAPPHIRE, KeySet.QUEST_DIG_SAPPHIRE, KeySet.QUEST_DIG_SAPPHIRE_DESCRIPTION, SAPPHIRE_NINE,
			          	new TaskReward(3000, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	/**
	 * The emerald chain restarts at depth 0 because it is built with false. Its nameKey and
	 * descriptionKey are shared by all ten emerald stages, so those keys do not tell stages apart;
	 * depth and target do.
	 */
	EMERALD_ONE(	  	  50, TaskData.TaskType.DIG_EMERALD, KeySet.QUEST_DIG_EMERALD, KeySet.QUEST_DIG_EMERALD_DESCRIPTION, false,
			          	new TaskReward(50, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	EMERALD_TWO(       	250, TaskData.TaskType.DIG_EMERALD, KeySet.QUEST_DIG_EMERALD, KeySet.QUEST_DIG_EMERALD_DESCRIPTION, EMERALD_ONE,
			          	new TaskReward(180, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	EMERALD_THREE(        	 400, TaskData.TaskType.DIG_EMERALD, KeySet.QUEST_DIG_EMERALD, KeySet.QUEST_DIG_EMERALD_DESCRIPTION, EMERALD_TWO,
			          	new TaskReward(370, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	EMERALD_FOUR(       	 600, TaskData.TaskType.DIG_EMERALD, KeySet.QUEST_DIG_EMERALD, KeySet.QUEST_DIG_EMERALD_DESCRIPTION, EMERALD_THREE,
			          	new TaskReward(610, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	EMERALD_FIVE(       	 1000, TaskData.TaskType.DIG_EMERALD, KeySet.QUEST_DIG_EMERALD, KeySet.QUEST_DIG_EMERALD_DESCRIPTION, EMERALD_FOUR,
			          	new TaskReward(900, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	EMERALD_SIX(       	 1200, TaskData.TaskType.DIG_EMERALD, KeySet.QUEST_DIG_EMERALD, KeySet.QUEST_DIG_EMERALD_DESCRIPTION, EMERALD_FIVE,
			          	new TaskReward(1230, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	EMERALD_SEVEN(       	 1600, TaskData.TaskType.DIG_EMERALD, KeySet.QUEST_DIG_EMERALD, KeySet.QUEST_DIG_EMERALD_DESCRIPTION, EMERALD_SIX,
			          	new TaskReward(1610, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	EMERALD_EIGHT(       	 1900, TaskData.TaskType.DIG_EMERALD, KeySet.QUEST_DIG_EMERALD, KeySet.QUEST_DIG_EMERALD_DESCRIPTION, EMERALD_SEVEN,
			          	new TaskReward(2040, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	EMERALD_NINE(       	 2300, TaskData.TaskType.DIG_EMERALD, KeySet.QUEST_DIG_EMERALD, KeySet.QUEST_DIG_EMERALD_DESCRIPTION, EMERALD_EIGHT,
			          	new TaskReward(2500, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	EMERALD_TEN(2700, TaskData.TaskType.DIG_EMERALD, KeySet.QUEST_DIG_EMERALD, KeySet.QUEST_DIG_EMERALD_DESCRIPTION, EMERALD_NINE,
			          	new TaskReward(3000, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	
	
	/**
	 * The gold chain starts at target 40. As in the other digging chains, the first GOLD reward is
	 * 50.
	 */
	GOLD_ONE(	  	  40, TaskData.TaskType.DIG_GOLD, KeySet.QUEST_DIG_GOLD, KeySet.QUEST_DIG_GOLD_DESCRIPTION, false,
			          	new TaskReward(50, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	/**
	 * GOLD_TWO's target of 60 is only 20 above GOLD_ONE's 40, yet its GOLD reward still follows
	 * the shared ladder (180).
	 */
	GOLD_TWO(       	 60, TaskData.TaskType.DIG_GOLD, KeySet.QUEST_DIG_GOLD, KeySet.QUEST_DIG_GOLD_DESCRIPTION, GOLD_ONE,
			          	new TaskReward(180, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	GOLD_THREE(        	 200, TaskData.TaskType.DIG_GOLD, KeySet.QUEST_DIG_GOLD, KeySet.QUEST_DIG_GOLD_DESCRIPTION, GOLD_TWO,
			          	new TaskReward(370, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	GOLD_FOUR(       	 300, TaskData.TaskType.DIG_GOLD, KeySet.QUEST_DIG_GOLD, KeySet.QUEST_DIG_GOLD_DESCRIPTION, GOLD_THREE,
			          	new TaskReward(610, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	/**
	 * GOLD_FIVE has the same target as GOLD_FOUR (300) and differs only in reward (900 against
	 * 610) and in depth (4 against 3).
	 */
	GOLD_FIVE(       	 300, TaskData.TaskType.DIG_GOLD, KeySet.QUEST_DIG_GOLD, KeySet.QUEST_DIG_GOLD_DESCRIPTION, GOLD_FOUR,
			          	new TaskReward(900, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	GOLD_SIX(       	 500, TaskData.TaskType.DIG_GOLD, KeySet.QUEST_DIG_GOLD, KeySet.QUEST_DIG_GOLD_DESCRIPTION, GOLD_FIVE,
			          	new TaskReward(1230, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	GOLD_SEVEN(       	 600, TaskData.TaskType.DIG_GOLD, KeySet.QUEST_DIG_GOLD, KeySet.QUEST_DIG_GOLD_DESCRIPTION, GOLD_SIX,
			          	new TaskReward(1610, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	GOLD_EIGHT(       	 700, TaskData.TaskType.DIG_GOLD, KeySet.QUEST_DIG_GOLD, KeySet.QUEST_DIG_GOLD_DESCRIPTION, GOLD_SEVEN,
			          	new TaskReward(2040, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	GOLD_NINE(       	 800, TaskData.TaskType.DIG_GOLD, KeySet.QUEST_DIG_GOLD, KeySet.QUEST_DIG_GOLD_DESCRIPTION, GOLD_EIGHT,
			          	new TaskReward(2500, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	GOLD_TEN(1000, TaskData.TaskType.DIG_GOLD, KeySet.QUEST_DIG_GOLD, KeySet.QUEST_DIG_GOLD_DESCRIPTION, GOLD_NINE,
			          	new TaskReward(3000, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	
	/**
	 * The root chain starts at target 20 and rewards SKILL alongside the shared GOLD ladder.
	 */
	ROOT_ONE(	  	  20, TaskData.TaskType.DIG_ROOT, KeySet.QUEST_DIG_ROOT, KeySet.QUEST_DIG_ROOT_DESCRIPTION, false,
			          	new TaskReward(50, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	ROOT_TWO(       	 40, TaskData.TaskType.DIG_ROOT, KeySet.QUEST_DIG_ROOT, KeySet.QUEST_DIG_ROOT_DESCRIPTION, ROOT_ONE,
			          	new TaskReward(180, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	ROOT_THREE(        	 120, TaskData.TaskType.DIG_ROOT, KeySet.QUEST_DIG_ROOT, KeySet.QUEST_DIG_ROOT_DESCRIPTION, ROOT_TWO,
			          	new TaskReward(370, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	/**
	 * Equal targets recur in this chain: ROOT_THREE and ROOT_FOUR both need 120, ROOT_SIX and
	 * ROOT_SEVEN both need 300, and ROOT_NINE and ROOT_TEN both need 500.
	 */
	ROOT_FOUR(       	 120, TaskData.TaskType.DIG_ROOT, KeySet.QUEST_DIG_ROOT, KeySet.QUEST_DIG_ROOT_DESCRIPTION, ROOT_THREE,
			          	new TaskReward(610, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	ROOT_FIVE(       	 200, TaskData.TaskType.DIG_ROOT, KeySet.QUEST_DIG_ROOT, KeySet.QUEST_DIG_ROOT_DESCRIPTION, ROOT_FOUR,
			          	new TaskReward(900, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	ROOT_SIX(       	 300, TaskData.TaskType.DIG_ROOT, KeySet.QUEST_DIG_ROOT, KeySet.QUEST_DIG_ROOT_DESCRIPTION, ROOT_FIVE,
			          	new TaskReward(1230, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	ROOT_SEVEN(       	 300, TaskData.TaskType.DIG_ROOT, KeySet.QUEST_DIG_ROOT, KeySet.QUEST_DIG_ROOT_DESCRIPTION, ROOT_SIX,
			          	new TaskReward(1610, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	ROOT_EIGHT(       	 400, TaskData.TaskType.DIG_ROOT, KeySet.QUEST_DIG_ROOT, KeySet.QUEST_DIG_ROOT_DESCRIPTION, ROOT_SEVEN,
			          	new TaskReward(2040, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	ROOT_NINE(       	 500, TaskData.TaskType.DIG_ROOT, KeySet.QUEST_DIG_ROOT, KeySet.QUEST_DIG_ROOT_DESCRIPTION, ROOT_EIGHT,
			          	new TaskReward(2500, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	ROOT_TEN(500, TaskData.TaskType.DIG_ROOT, KeySet.QUEST_DIG_ROOT, KeySet.QUEST_DIG_ROOT_DESCRIPTION, ROOT_NINE,
			          	new TaskReward(3000, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	/**
	 * The ruby chain starts at target 10 and ends at 180, with a POTION reward at every stage.
	 */
	RUBY_ONE(	  	  10, TaskData.TaskType.DIG_RUBY, KeySet.QUEST_DIG_RUBY, KeySet.QUEST_DIG_RUBY_DESCRIPTION, false,
			          	new TaskReward(50, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	RUBY_TWO(       	 40, TaskData.TaskType.DIG_RUBY, KeySet.QUEST_DIG_RUBY, KeySet.QUEST_DIG_RUBY_DESCRIPTION, RUBY_ONE,
			          	new TaskReward(180, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	RUBY_THREE(        	  50, TaskData.TaskType.DIG_RUBY, KeySet.QUEST_DIG_RUBY, KeySet.QUEST_DIG_RUBY_DESCRIPTION, RUBY_TWO,
			          	new TaskReward(370, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	RUBY_FOUR(       	 80, TaskData.TaskType.DIG_RUBY, KeySet.QUEST_DIG_RUBY, KeySet.QUEST_DIG_RUBY_DESCRIPTION, RUBY_THREE,
			          	new TaskReward(610, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	RUBY_FIVE(        	 90, TaskData.TaskType.DIG_RUBY, KeySet.QUEST_DIG_RUBY, KeySet.QUEST_DIG_RUBY_DESCRIPTION, RUBY_FOUR,
			          	new TaskReward(900, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	RUBY_SIX(       	 110, TaskData.TaskType.DIG_RUBY, KeySet.QUEST_DIG_RUBY, KeySet.QUEST_DIG_RUBY_DESCRIPTION, RUBY_FIVE,
			          	new TaskReward(1230, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	RUBY_SEVEN(       	 130, TaskData.TaskType.DIG_RUBY, KeySet.QUEST_DIG_RUBY, KeySet.QUEST_DIG_RUBY_DESCRIPTION, RUBY_SIX,
			          	new TaskReward(1610, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	RUBY_EIGHT(       	 150, TaskData.TaskType.DIG_RUBY, KeySet.QUEST_DIG_RUBY, KeySet.QUEST_DIG_RUBY_DESCRIPTION, RUBY_SEVEN,
			          	new TaskReward(2040, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	RUBY_NINE(       	 160, TaskData.TaskType.DIG_RUBY, KeySet.QUEST_DIG_RUBY, KeySet.QUEST_DIG_RUBY_DESCRIPTION, RUBY_EIGHT,
			          	new TaskReward(2500, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	RUBY_TEN(180, TaskData.TaskType.DIG_RUBY, KeySet.QUEST_DIG_RUBY, KeySet.QUEST_DIG_RUBY_DESCRIPTION, RUBY_NINE,
			          	new TaskReward(3000, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	
	
	/**
	 * The amethyst chain has the smallest digging targets, from 5 up to 100, and still pays the
	 * full GOLD ladder up to 3000.
	 */
	AMETHYST_ONE(	  	  5, TaskData.TaskType.DIG_AMETHYST, KeySet.QUEST_DIG_AMETHYST, KeySet.QUEST_DIG_AMETHYST_DESCRIPTION, false,
			          	new TaskReward(50, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	AMETHYST_TWO(       	 15, TaskData.TaskType.DIG_AMETHYST, KeySet.QUEST_DIG_AMETHYST, KeySet.QUEST_DIG_AMETHYST_DESCRIPTION, AMETHYST_ONE,
			          	new TaskReward(180, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	AMETHYST_THREE(        	  20, TaskData.TaskType.DIG_AMETHYST, KeySet.QUEST_DIG_AMETHYST, KeySet.QUEST_DIG_AMETHYST_DESCRIPTION, AMETHYST_TWO,
			          	new TaskReward(370, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	AMETHYST_FOUR(       	 30, TaskData.TaskType.DIG_AMETHYST, KeySet.QUEST_DIG_AMETHYST, KeySet.QUEST_DIG_AMETHYST_DESCRIPTION, AMETHYST_THREE,
			          	new TaskReward(610, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	AMETHYST_FIVE(        	 45, TaskData.TaskType.DIG_AMETHYST, KeySet.QUEST_DIG_AMETHYST, KeySet.QUEST_DIG_AMETHYST_DESCRIPTION, AMETHYST_FOUR,
			          	new TaskReward(900, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	AMETHYST_SIX(       	 55, TaskData.TaskType.DIG_AMETHYST, KeySet.QUEST_DIG_AMETHYST, KeySet.QUEST_DIG_AMETHYST_DESCRIPTION, AMETHYST_FIVE,
			          	new TaskReward(1230, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	AMETHYST_SEVEN(       	 70, TaskData.TaskType.DIG_AMETHYST, KeySet.QUEST_DIG_AMETHYST, KeySet.QUEST_DIG_AMETHYST_DESCRIPTION, AMETHYST_SIX,
			          	new TaskReward(1610, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	/**
	 * AMETHYST_EIGHT repeats AMETHYST_SEVEN's target of 70. Its depth is 7.
	 */
	AMETHYST_EIGHT(       	 70, TaskData.TaskType.DIG_AMETHYST, KeySet.QUEST_DIG_AMETHYST, KeySet.QUEST_DIG_AMETHYST_DESCRIPTION, AMETHYST_SEVEN,
			          	new TaskReward(2040, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	AMETHYST_NINE(       	 90, TaskData.TaskType.DIG_AMETHYST, KeySet.QUEST_DIG_AMETHYST, KeySet.QUEST_DIG_AMETHYST_DESCRIPTION, AMETHYST_EIGHT,
			          	new TaskReward(2500, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	AMETHYST_TEN(100, TaskData.TaskType.DIG_AMETHYST, KeySet.QUEST_DIG_AMETHYST, KeySet.QUEST_DIG_AMETHYST_DESCRIPTION, AMETHYST_NINE,
			          	new TaskReward(3000, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.SKILL)),
	//********************************MONSTER KILLER*******************************//
	MONSTERHUNTER_ONE(	  	 10, TaskData.TaskType.MONSTER, KeySet.QUEST_MONSTER_KILL, KeySet.QUEST_MONSTER_KILL_DESCRIPTION, false,
			          	new TaskReward(50, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
	/**
	 * The MONSTERHUNTER chain starts from a constant built with false and uses the same MONSTER
	 * type as DAILY_MONSTER. Its second reward at every stage is 1 BLUEPRINT instead of POTION or
	 * SKILL.
	 */
	MONSTERHUNTER_TWO(       	 20, TaskData.TaskType.MONSTER, KeySet.QUEST_MONSTER_KILL, KeySet.QUEST_MONSTER_KILL_DESCRIPTION, MONSTERHUNTER_ONE,
			          	new TaskReward(180, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
	MONSTERHUNTER_THREE(        	  80, TaskData.TaskType.MONSTER, KeySet.QUEST_MONSTER_KILL, KeySet.QUEST_MONSTER_KILL_DESCRIPTION, MONSTERHUNTER_TWO,
			          	new TaskReward(370, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
	MONSTERHUNTER_FOUR(       	 170, TaskData.TaskType.MONSTER, KeySet.QUEST_MONSTER_KILL, KeySet.QUEST_MONSTER_KILL_DESCRIPTION, MONSTERHUNTER_THREE,
			          	new TaskReward(610, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
	MONSTERHUNTER_FIVE(        	 290, TaskData.TaskType.MONSTER, KeySet.QUEST_MONSTER_KILL, KeySet.QUEST_MONSTER_KILL_DESCRIPTION, MONSTERHUNTER_FOUR,
			          	new TaskReward(900, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
	MONSTERHUNTER_SIX(       	 430, TaskData.TaskType.MONSTER, KeySet.QUEST_MONSTER_KILL, KeySet.QUEST_MONSTER_KILL_DESCRIPTION, MONSTERHUNTER_FIVE,
			          	new TaskReward(1230, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
	MONSTERHUNTER_SEVEN(       	 630, TaskData.TaskType.MONSTER, KeySet.QUEST_MONSTER_KILL, KeySet.QUEST_MONSTER_KILL_DESCRIPTION, MONSTERHUNTER_SIX,
			          	new TaskReward(1610, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
	MONSTERHUNTER_EIGHT(       	 850, TaskData.TaskType.MONSTER, KeySet.QUEST_MONSTER_KILL, KeySet.QUEST_MONSTER_KILL_DESCRIPTION, MONSTERHUNTER_SEVEN,
			          	new TaskReward(2040, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
	MONSTERHUNTER_NINE(       	 1110, TaskData.TaskType.MONSTER, KeySet.QUEST_MONSTER_KILL, KeySet.QUEST_MONSTER_KILL_DESCRIPTION, MONSTERHUNTER_EIGHT,
			          	new TaskReward(2500, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
	/**
	 * Last MONSTERHUNTER stage: target 1410 and the top ladder reward of 3000 GOLD.
	 */
	MONSTERHUNTER_TEN(1410, TaskData.TaskType.MONSTER, KeySet.QUEST_MONSTER_KILL, KeySet.QUEST_MONSTER_KILL_DESCRIPTION, MONSTERHUNTER_NINE,
			          	new TaskReward(3000, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
	//********************************THIEF*******************************//
	THIEF_ONE(	  	  3, TaskData.TaskType.THIEF, KeySet.QUEST_THIEF, KeySet.QUEST_THIEF_DESCRIPTION, false,
			          	new TaskReward(30, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
	/**
	 * The THIEF chain uses its own GOLD ladder: 30, 150, 360, 680, 1110, 1640, 2300, 3080, 3980,
	 * 5000. Like MONSTERHUNTER, it pairs each stage with 1 BLUEPRINT.
	 */
	THIEF_TWO(       	 7, TaskData.TaskType.THIEF, KeySet.QUEST_THIEF, KeySet.QUEST_THIEF_DESCRIPTION, THIEF_ONE,
			          	new TaskReward(150, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
	THIEF_THREE(        	  10, TaskData.TaskType.THIEF, KeySet.QUEST_THIEF, KeySet.QUEST_THIEF_DESCRIPTION, THIEF_TWO,
			          	new TaskReward(360, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
	THIEF_FOUR(       	 15, TaskData.TaskType.THIEF, KeySet.QUEST_THIEF, KeySet.QUEST_THIEF_DESCRIPTION, THIEF_THREE,
			          	new TaskReward(680, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
	THIEF_FIVE(        	 45, TaskData.TaskType.THIEF, KeySet.QUEST_THIEF, KeySet.QUEST_THIEF_DESCRIPTION, THIEF_FOUR,
			          	new TaskReward(1110, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
	THIEF_SIX(       	 50, TaskData.TaskType.THIEF, KeySet.QUEST_THIEF, KeySet.QUEST_THIEF_DESCRIPTION, THIEF_FIVE,
			          	new TaskReward(1640, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
	THIEF_SEVEN(       	 60, TaskData.TaskType.THIEF, KeySet.QUEST_THIEF, KeySet.QUEST_THIEF_DESCRIPTION, THIEF_SIX,
			          	new TaskReward(2300, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
	THIEF_EIGHT(       	 70, TaskData.TaskType.THIEF, KeySet.QUEST_THIEF, KeySet.QUEST_THIEF_DESCRIPTION, THIEF_SEVEN,
			          	new TaskReward(3080, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
	THIEF_NINE(       	 80, TaskData.TaskType.THIEF, KeySet.QUEST_THIEF, KeySet.QUEST_THIEF_DESCRIPTION, THIEF_EIGHT,
			          	new TaskReward(3980, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
	/**
	 * THIEF_TEN has target 110 and the chain's largest reward, 5000 GOLD.
	 */
	THIEF_TEN(110, TaskData.TaskType.THIEF, KeySet.QUEST_THIEF, KeySet.QUEST_THIEF_DESCRIPTION, THIEF_NINE,
			          	new TaskReward(5000, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
	//********************************CLEANER*******************************//
	CLEANER_ONE(	  	 3, TaskData.TaskType.CLEANER, KeySet.QUEST_CLEANER, KeySet.QUEST_CLEANER_DESCRIPTION, false,
			          	new TaskReward(1, ConstantHolder.RewardType.POTION),
						new TaskReward(5, ConstantHolder.RewardType.DIAMOND)),
	/**
	 * The CLEANER chain gives no GOLD. Each stage pays 1 POTION plus DIAMOND in steps of 5, 5, 10,
	 * 10, 15, 15, 20, 20, 25, 25.
	 */
	CLEANER_TWO(       	 7, TaskData.TaskType.CLEANER, KeySet.QUEST_CLEANER, KeySet.QUEST_CLEANER_DESCRIPTION, CLEANER_ONE,
			          	new TaskReward(1, ConstantHolder.RewardType.POTION),
						new TaskReward(5, ConstantHolder.RewardType.DIAMOND)),
	/**
	 * CLEANER_THREE and CLEANER_FOUR share both target 15 and the reward pair of 1 POTION and 10
	 * DIAMOND, so these two constants differ only in depth and prerequisite.
	 */
	CLEANER_THREE(        	 15, TaskData.TaskType.CLEANER, KeySet.QUEST_CLEANER, KeySet.QUEST_CLEANER_DESCRIPTION, CLEANER_TWO,
			          	new TaskReward(1, ConstantHolder.RewardType.POTION),
						new TaskReward(10, ConstantHolder.RewardType.DIAMOND)),
	CLEANER_FOUR(       	 15, TaskData.TaskType.CLEANER, KeySet.QUEST_CLEANER, KeySet.QUEST_CLEANER_DESCRIPTION, CLEANER_THREE,
			          	new TaskReward(1, ConstantHolder.RewardType.POTION),
						new TaskReward(10, ConstantHolder.RewardType.DIAMOND)),
	CLEANER_FIVE(       	 20, TaskData.TaskType.CLEANER, KeySet.QUEST_CLEANER, KeySet.QUEST_CLEANER_DESCRIPTION, CLEANER_FOUR,
			          	new TaskReward(1, ConstantHolder.RewardType.POTION),
						new TaskReward(15, ConstantHolder.RewardType.DIAMOND)),
	CLEANER_SIX(       	 20, TaskData.TaskType.CLEANER, KeySet.QUEST_CLEANER, KeySet.QUEST_CLEANER_DESCRIPTION, CLEANER_FIVE,
			          	new TaskReward(1, ConstantHolder.RewardType.POTION),
						new TaskReward(15, ConstantHolder.RewardType.DIAMOND)),
	CLEANER_SEVEN(       	 25, TaskData.TaskType.CLEANER, KeySet.QUEST_CLEANER, KeySet.QUEST_CLEANER_DESCRIPTION, CLEANER_SIX,
			          	new TaskReward(1, ConstantHolder.RewardType.POTION),
						new TaskReward(20, ConstantHolder.RewardType.DIAMOND)),
	CLEANER_EIGHT(       	 30, TaskData.TaskType.CLEANER, KeySet.QUEST_CLEANER, KeySet.QUEST_CLEANER_DESCRIPTION, CLEANER_SEVEN,
			          	new TaskReward(1, ConstantHolder.RewardType.POTION),
						new TaskReward(20, ConstantHolder.RewardType.DIAMOND)),
	CLEANER_NINE(       	 30, TaskData.TaskType.CLEANER, KeySet.QUEST_CLEANER, KeySet.QUEST_CLEANER_DESCRIPTION, CLEANER_EIGHT,
			          	new TaskReward(1, ConstantHolder.RewardType.POTION),
						new TaskReward(25, ConstantHolder.RewardType.DIAMOND)),
	/**
	 * CLEANER_TEN needs 35 and pays the same 25 DIAMOND as CLEANER_NINE.
	 */
	CLEANER_TEN(35, TaskData.TaskType.CLEANER, KeySet.QUEST_CLEANER, KeySet.QUEST_CLEANER_DESCRIPTION, CLEANER_NINE,
			          	new TaskReward(1, ConstantHolder.RewardType.POTION),
						new TaskReward(25, ConstantHolder.RewardType.DIAMOND)),
	
	//********************************WEAPON CRAFTER*******************************//
	WEAPONCRAFTER_ONE(	 5, TaskData.TaskType.CRAFT_WEAPON, KeySet.QUEST_WEAPON_CRAFTER, KeySet.QUEST_WEAPON_CRAFTER_DESCRIPTION, false,
			          	new TaskReward(70, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	/**
	 * The weapon-crafting ladder is 70, 250, 540, 920, 1390, 1940, 2590, 3310, 4110, 5000 GOLD.
	 * The ARMORCRAFTER chain repeats it exactly, along with the same targets.
	 */
	WEAPONCRAFTER_TWO(       	 15, TaskData.TaskType.CRAFT_WEAPON, KeySet.QUEST_WEAPON_CRAFTER, KeySet.QUEST_WEAPON_CRAFTER_DESCRIPTION, WEAPONCRAFTER_ONE,
			          	new TaskReward(250, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	WEAPONCRAFTER_THREE(        	  40, TaskData.TaskType.CRAFT_WEAPON, KeySet.QUEST_WEAPON_CRAFTER, KeySet.QUEST_WEAPON_CRAFTER_DESCRIPTION, WEAPONCRAFTER_TWO,
			          	new TaskReward(540, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	WEAPONCRAFTER_FOUR(       	 60, TaskData.TaskType.CRAFT_WEAPON, KeySet.QUEST_WEAPON_CRAFTER, KeySet.QUEST_WEAPON_CRAFTER_DESCRIPTION, WEAPONCRAFTER_THREE,
			          	new TaskReward(920, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	WEAPONCRAFTER_FIVE(        	 80, TaskData.TaskType.CRAFT_WEAPON, KeySet.QUEST_WEAPON_CRAFTER, KeySet.QUEST_WEAPON_CRAFTER_DESCRIPTION, WEAPONCRAFTER_FOUR,
			          	new TaskReward(1390, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	WEAPONCRAFTER_SIX(       	 110, TaskData.TaskType.CRAFT_WEAPON, KeySet.QUEST_WEAPON_CRAFTER, KeySet.QUEST_WEAPON_CRAFTER_DESCRIPTION, WEAPONCRAFTER_FIVE,
			          	new TaskReward(1940, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	WEAPONCRAFTER_SEVEN(       	 130, TaskData.TaskType.CRAFT_WEAPON, KeySet.QUEST_WEAPON_CRAFTER, KeySet.QUEST_WEAPON_CRAFTER_DESCRIPTION, WEAPONCRAFTER_SIX,
			          	new TaskReward(2590, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	WEAPONCRAFTER_EIGHT(       	 160, TaskData.TaskType.CRAFT_WEAPON, KeySet.QUEST_WEAPON_CRAFTER, KeySet.QUEST_WEAPON_CRAFTER_DESCRIPTION, WEAPONCRAFTER_SEVEN,
			          	new TaskReward(3310, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	WEAPONCRAFTER_NINE(       	 180, TaskData.TaskType.CRAFT_WEAPON, KeySet.QUEST_WEAPON_CRAFTER, KeySet.QUEST_WEAPON_CRAFTER_DESCRIPTION, WEAPONCRAFTER_EIGHT,
			          	new TaskReward(4110, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	/**
	 * The last weapon stage: target 220, 5000 GOLD and 1 POTION, and no successor.
	 */
	WEAPONCRAFTER_TEN(220, TaskData.TaskType.CRAFT_WEAPON, KeySet.QUEST_WEAPON_CRAFTER, KeySet.QUEST_WEAPON_CRAFTER_DESCRIPTION, WEAPONCRAFTER_NINE,
			          	new TaskReward(5000, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	
	//********************************ARMOR CRAFTER*******************************//
	ARMORCRAFTER_ONE(	 5, TaskData.TaskType.CRAFT_ARMOR, KeySet.QUEST_ARMOR_CRAFTER, KeySet.QUEST_ARMOR_CRAFTER_DESCRIPTION, false,
			          	new TaskReward(70, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	/**
	 * This chain mirrors the WEAPONCRAFTER chain value for value and differs only in its type
	 * (CRAFT_ARMOR) and its keys.
	 */
	ARMORCRAFTER_TWO(       	 15, TaskData.TaskType.CRAFT_ARMOR, KeySet.QUEST_ARMOR_CRAFTER, KeySet.QUEST_ARMOR_CRAFTER_DESCRIPTION, ARMORCRAFTER_ONE,
			          	new TaskReward(250, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	ARMORCRAFTER_THREE(        	  40, TaskData.TaskType.CRAFT_ARMOR, KeySet.QUEST_ARMOR_CRAFTER, KeySet.QUEST_ARMOR_CRAFTER_DESCRIPTION, ARMORCRAFTER_TWO,
			          	new TaskReward(540, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	ARMORCRAFTER_FOUR(       	 60, TaskData.TaskType.CRAFT_ARMOR, KeySet.QUEST_ARMOR_CRAFTER, KeySet.QUEST_ARMOR_CRAFTER_DESCRIPTION, ARMORCRAFTER_THREE,
			          	new TaskReward(920, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	ARMORCRAFTER_FIVE(        	 80, TaskData.TaskType.CRAFT_ARMOR, KeySet.QUEST_ARMOR_CRAFTER, KeySet.QUEST_ARMOR_CRAFTER_DESCRIPTION, ARMORCRAFTER_FOUR,
			          	new TaskReward(1390, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	ARMORCRAFTER_SIX(       	 110, TaskData.TaskType.CRAFT_ARMOR, KeySet.QUEST_ARMOR_CRAFTER, KeySet.QUEST_ARMOR_CRAFTER_DESCRIPTION, ARMORCRAFTER_FIVE,
			          	new TaskReward(1940, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	ARMORCRAFTER_SEVEN(       	 130, TaskData.TaskType.CRAFT_ARMOR, KeySet.QUEST_ARMOR_CRAFTER, KeySet.QUEST_ARMOR_CRAFTER_DESCRIPTION, ARMORCRAFTER_SIX,
			          	new TaskReward(2590, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	ARMORCRAFTER_EIGHT(       	 160, TaskData.TaskType.CRAFT_ARMOR, KeySet.QUEST_ARMOR_CRAFTER, KeySet.QUEST_ARMOR_CRAFTER_DESCRIPTION, ARMORCRAFTER_SEVEN,
			          	new TaskReward(3310, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	ARMORCRAFTER_NINE(       	 180, TaskData.TaskType.CRAFT_ARMOR, KeySet.QUEST_ARMOR_CRAFTER, KeySet.QUEST_ARMOR_CRAFTER_DESCRIPTION, ARMORCRAFTER_EIGHT,
			          	new TaskReward(4110, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	/**
	 * ARMORCRAFTER_TEN ends its chain at depth 9, like WEAPONCRAFTER_TEN.
	 */
	ARMORCRAFTER_TEN(220, TaskData.TaskType.CRAFT_ARMOR, KeySet.QUEST_ARMOR_CRAFTER, KeySet.QUEST_ARMOR_CRAFTER_DESCRIPTION, ARMORCRAFTER_NINE,
			          	new TaskReward(5000, ConstantHolder.RewardType.GOLD),
						new TaskReward(1, ConstantHolder.RewardType.POTION)),
	//********************************DUNGEON*******************************//
	DUNGEON_ONE(	 5, TaskData.TaskType.DUNGEONLEVEL, KeySet.QUEST_DUNGEON, KeySet.QUEST_DUNGEON_DESCRIPTION, false,
			          	new TaskReward(30, ConstantHolder.RewardType.GOLD),
						new TaskReward(5, ConstantHolder.RewardType.DIAMOND)),
	/**
	 * DUNGEON_TWO has the same target as DUNGEON_ONE (5). Its rewards pair GOLD with DIAMOND,
	 * using the same DIAMOND steps as the CLEANER chain.
	 */
	DUNGEON_TWO(       	 5, TaskData.TaskType.DUNGEONLEVEL, KeySet.QUEST_DUNGEON, KeySet.QUEST_DUNGEON_DESCRIPTION, DUNGEON_ONE,
			          	new TaskReward(150, ConstantHolder.RewardType.GOLD),
						new TaskReward(5, ConstantHolder.RewardType.DIAMOND)),
	DUNGEON_THREE(        	  15, TaskData.TaskType.DUNGEONLEVEL, KeySet.QUEST_DUNGEON, KeySet.QUEST_DUNGEON_DESCRIPTION, DUNGEON_TWO,
			          	new TaskReward(350, ConstantHolder.RewardType.GOLD),
						new TaskReward(10, ConstantHolder.RewardType.DIAMOND)),
	DUNGEON_FOUR(       	 20, TaskData.TaskType.DUNGEONLEVEL, KeySet.QUEST_DUNGEON, KeySet.QUEST_DUNGEON_DESCRIPTION, DUNGEON_THREE,
			          	new TaskReward(700, ConstantHolder.RewardType.GOLD),
						new TaskReward(10, ConstantHolder.RewardType.DIAMOND)),
	DUNGEON_FIVE(        	 25, TaskData.TaskType.DUNGEONLEVEL, KeySet.QUEST_DUNGEON, KeySet.QUEST_DUNGEON_DESCRIPTION, DUNGEON_FOUR,
			          	new TaskReward(1100, ConstantHolder.RewardType.GOLD),
						new TaskReward(15, ConstantHolder.RewardType.DIAMOND)),
	DUNGEON_SIX(       	 30, TaskData.TaskType.DUNGEONLEVEL, KeySet.QUEST_DUNGEON, KeySet.QUEST_DUNGEON_DESCRIPTION, DUNGEON_FIVE,
			          	new TaskReward(1650, ConstantHolder.RewardType.GOLD),
						new TaskReward(15, ConstantHolder.RewardType.DIAMOND)),
	DUNGEON_SEVEN(       	 40, TaskData.TaskType.DUNGEONLEVEL, KeySet.QUEST_DUNGEON, KeySet.QUEST_DUNGEON_DESCRIPTION, DUNGEON_SIX,
			          	new TaskReward(2300, ConstantHolder.RewardType.GOLD),
						new TaskReward(20, ConstantHolder.RewardType.DIAMOND)),
	DUNGEON_EIGHT(       	 50, TaskData.TaskType.DUNGEONLEVEL, KeySet.QUEST_DUNGEON, KeySet.QUEST_DUNGEON_DESCRIPTION, DUNGEON_SEVEN,
			          	new TaskReward(3100, ConstantHolder.RewardType.GOLD),
						new TaskReward(20, ConstantHolder.RewardType.DIAMOND)),
	DUNGEON_NINE(       	 60, TaskData.TaskType.DUNGEONLEVEL, KeySet.QUEST_DUNGEON, KeySet.QUEST_DUNGEON_DESCRIPTION, DUNGEON_EIGHT,
			          	new TaskReward(4000, ConstantHolder.RewardType.GOLD),
						new TaskReward(25, ConstantHolder.RewardType.DIAMOND)),
	/**
	 * The last constant in declaration order, so its ordinal, and therefore its index, is the
	 * largest of all constants.
	 */
	DUNGEON_TEN(70, TaskData.TaskType.DUNGEONLEVEL, KeySet.QUEST_DUNGEON, KeySet.QUEST_DUNGEON_DESCRIPTION, DUNGEON_NINE,
			          	new TaskReward(5000, ConstantHolder.RewardType.GOLD),
						new TaskReward(25, ConstantHolder.RewardType.DIAMOND)),
	/**
	 * The semicolon ends the constant list. New constants go above it, and a chained constant must
	 * be placed after the constant it names as prerequisite.
	 */
	;
	
	/**
	 * Null for standalone constants, and set only by the chained constructor. It is public and
	 * non-final, so other code reads it directly rather than through a getter.
	 */
	public Task prerequisite;
	/**
	 * The number of prerequisite links back to the chain root. The initializer gives 0 to
	 * standalone constants and roots; for example, COAL_FOUR ends with 3. It is private and has no
	 * accessor in the code shown.
	 */
	private int depth = 0;
	/**
	 * No initializer, so it starts false. It becomes true only when a later constant is built with
	 * this one as its prerequisite. Daily, one-off and TEN constants therefore keep false.
	 */
	private boolean hasSuccessor;
	
	/**
	 * Copied from ordinal(), so it equals the constant's position in the declaration: DAILY_STONE
	 * is 0, and each constant inserted or moved shifts the index of all constants after it.
	 */
	private int index;
	/**
	 * Starts at 0, and no code here writes it. Because each enum constant exists once per class
	 * loader, any value stored here would be shared by every user of that constant.
	 */
	private int progress = 0;
	
	/**
	 * The count that the stage's TaskType is measured against, fixed per constant by its first
	 * constructor argument. Like prerequisite, it is public and non-final.
	 */
	public int target;
	/**
	 * Shared by all stages of a chain. For example, every COAL stage uses QUEST_DIG_COAL, so a
	 * lookup by name key alone cannot find one stage.
	 */
	private KeySet nameKey;
	private KeySet descriptionKey;
	/**
	 * Holds the array Java builds for the varargs call, stored without copying and in the order
	 * the rewards are written. It has one element for most daily constants and three for
	 * DAILY_COMPLETE.
	 */
	private TaskReward[] rewards;
	/**
	 * Several constants share one type, such as the ten DIG_COAL stages, or DAILY_MONSTER together
	 * with the MONSTERHUNTER chain.
	 */
	private TaskData.TaskType type;
	/**
	 * True only for the six DAILY constants. Chained constants always get false, because their
	 * constructor passes false through this(...).
	 */
	private boolean daily;
	
	/**
	 * The base constructor, run directly by standalone constants and through this(...) by chained
	 * ones. Enum constructors are implicitly private, so only the constant list above can create
	 * instances.
	 */
	Task(int target, TaskData.TaskType type, KeySet nameKey, KeySet descriptionKey, boolean daily, TaskReward... rewards)
	{
		// ordinal() already holds the declaration position here, because the Enum superclass
		// constructor runs before this body.
		index = ordinal();
		this.target = target;
		this.nameKey = nameKey;
		this.descriptionKey = descriptionKey;
		// Stores the varargs array directly. A constant declared with no TaskReward arguments
		// would get a zero-length array, not null.
		this.rewards  = rewards;
		this.type = type;
		this.daily = daily;
	}
	
	// Follow-up stage: sits one level below its prerequisite, which is marked as having a successor
	Task(int target, TaskData.TaskType type, KeySet nameKey, KeySet descriptionKey, Task prerequisite, TaskReward... rewards){
		// The delegated constructor runs the field initializers, including depth = 0, before
		// control returns here. The depth set two lines below is therefore the final value and is
		// not reset.
		this(target, type, nameKey, descriptionKey, false, rewards);
		// The prerequisite must be non-null, since the next line reads its depth. In a constant
		// declaration, a null literal in this position would resolve to this constructor, because
		// the other overload's daily flag is a primitive boolean.
		this.prerequisite = prerequisite;
		// Depth grows by one per link. Tracing COAL_THREE: COAL_ONE is 0, COAL_TWO is 0 + 1 = 1,
		// and COAL_THREE is 1 + 1 = 2. This works only because the prerequisite has already
		// finished its own constructor and holds its final depth.
		this.depth = prerequisite.depth+1;
		// This writes to another constant's field during class initialisation. It is the only
		// place hasSuccessor becomes true, and nothing shown sets it back. If two constants named
		// the same prerequisite, both would set the same flag, and each would get the same depth.
		prerequisite.hasSuccessor = true;
	}
}
