/*
 * Lists the game's quests as enum constants that hold both fixed data (id, text keys, icon,
 * ordered reward stages) and mutable player state (progress counter, current stage, completion
 * flag). Stages are QuestGroup entries whose amounts updateStage sums in order to find the current
 * cumulative target. addProgress raises the counter and, once that target is met, grants the
 * stage's TaskRewards through advanceStage, moves on, shows a QuestDialog and, for daily quests,
 * notifies QuestManager. Daily quests start at -1, which addProgress ignores, so setProgress must
 * move them to 0 or more before they count. reset and resetAll restore the starting state.
 */
package de.bralevik.ed.data.quests;

import static de.bralevik.ed.assets.AtlasRegionAsset.*;

import com.badlogic.gdx.utils.Array;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.EncodedCounter;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.data.task.TaskReward;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.fightresult.QuestDialog;

/**
 * Constant arguments pick one of four constructors by type: a boolean or an int after the icon, or
 * no id at all. Each constant also carries mutable progress, so that state lives in these single
 * shared instances and is seen by all code that uses a constant.
 */
public enum Quest {

    //Daily quests
    DAILY_STONE (1, KeySet.DAILYQUEST_STONE_NAME, KeySet.DAILYQUEST_STONE_DESCRIPTION, QUEST_MINER, true, new QuestGroup(300)), //Dig stone
    /**
     * Passing a boolean selects the short constructor: true marks the quest daily, showCumulative
     * stays false and repeatLimit is 1. The single QuestGroup is the only stage, so finishing it
     * leaves no stage and updateStage marks the quest completed.
     */
    DAILY_MONSTER(2, KeySet.DAILYQUEST_MONSTER_NAME, KeySet.DAILYQUEST_MONSTER_DESCRIPTION, QUEST_MONSTERTHREE, true, new QuestGroup(3)), //Kill 3 monster
    DAILY_CRAFT(3, KeySet.DAILYQUEST_CRAFT_NAME, KeySet.DAILYQUEST_CRAFT_DESCRIPTION, QUEST_FORGE, true, new QuestGroup(2)), //Craft 2 items
    DAILY_TRADE(4, KeySet.DAILYQUEST_TRADE_NAME, KeySet.DAILYQUEST_TRADE_DESCRIPTION, QUEST_SHOPKEEPER, true, new QuestGroup(3)), //Trade 3 times
    DAILY_CONSUME(5, KeySet.DAILYQUEST_CONSUME_NAME, KeySet.DAILYQUEST_CONSUME_DESCRIPTION, QUEST_TRUNKS, true, new QuestGroup(2)), //Consume 2 items
    /**
     * An int in the fifth position selects the constructor that forces daily to true. Here 8 is
     * stored as repeatLimit instead of the default 1, and the quest still has a single stage.
     */
    DAILY_ARENAFIGHT(6, KeySet.DAILYQUEST_ARENAFIGHT_NAME, KeySet.DAILYQUEST_ARENAFIGHT_DESCRIPTION, QUEST_GLADIATOR_DAILY,8,  new QuestGroup(5)), //Arena
    DAILY_PORTAL(7, KeySet.DAILYQUEST_PORTAL_NAME, KeySet.DAILYQUEST_PORTAL_DESCRIPTION, QUEST_ELEMENTS, 10, new QuestGroup(3)), //Portal
    /**
     * repeatLimit comes from LIGHTNINGROLE's getPower(). Like every argument here, it is evaluated
     * once while the enum constructors run during class initialisation.
     */
    DAILY_CRAFT_SPELL(8, KeySet.DAILYQUEST_CRAFT_SPELL_NAME, KeySet.DAILYQUEST_CRAFT_SPELL_DESCRIPTION, QUEST_QUESTS, ItemData.SkillItems.LIGHTNINGROLE.getPower(), new QuestGroup(5)),
    DAILY_USE_SPELL(9, KeySet.DAILYQUEST_USE_SPELL_NAME, KeySet.DAILYQUEST_USE_SPELL_DESCRIPTION, QUEST_QUESTS, true, new QuestGroup(5)), //Use special Item
    DAILY_LEVEL(10, KeySet.DAILYQUEST_LEVEL_NAME, KeySet.DAILYQUEST_LEVEL_DESCRIPTION, QUEST_DUNGEONMASTER, true, new QuestGroup(1)), //Level up
    /**
     * Math.min stores the smaller of the two blueprints' next levels as repeatLimit. For example,
     * next levels 4 and 2 would store 2. ItemData must be usable when this enum initialises,
     * because the calls run then.
     */
    DAILY_COMBINE(11, KeySet.DAILYQUEST_COMBINE_NAME, KeySet.DAILYQUEST_COMBINE_DESCRIPTION, QUEST_FORGE, Math.min(ItemData.Blueprints.BPARMOR1.getNextLevel(), ItemData.Blueprints.BPWEAPON1.getNextLevel()), new QuestGroup(1)),  //Upgrade combine
    DAILY_DEFUSE(12, KeySet.DAILYQUEST_DEFUSE_NAME, KeySet.DAILYQUEST_DEFUSE_DESCRIPTION, QUEST_TRAP, true, new QuestGroup(3)),
    DAILY_HEALTH_UPGRADE(13, KeySet.DAILYQUEST_HEALTH_UPGRADE_NAME, KeySet.DAILYQUEST_HEALTH_UPGRADE_DESCRIPTION, QUEST_HP_UPGRADE, true, new QuestGroup(1)),
    /**
     * Several constants share QUEST_TRAP as icon (DAILY_DEFUSE, DAILY_REFINE_MATERIAL, THIEF too),
     * so the icon does not identify a quest. questId values in this enum are distinct.
     */
    DAILY_COLLECT_MOONSTONE(14, KeySet.DAILYQUEST_COLLECT_MOONSTONE_NAME, KeySet.DAILYQUEST_COLLECT_MOONSTONE_DESCRIPTION, QUEST_TRAP, 10, new QuestGroup(5)),
    /**
     * As a daily quest its progress is -1 after construction, so addProgress ignores it until
     * setProgress gives it a value of 0 or more. The stage needs 50 and repeatLimit is 5.
     */
    DAILY_REFINE_MATERIAL(15, KeySet.DAILYQUEST_REFINE_MATERIAL_NAME, KeySet.DAILYQUEST_REFINE_MATERIAL_DESCRIPTION, QUEST_TRAP, 5, new QuestGroup(50)), //Refine item

    //Special Quests
    COMPLETE_TUTORIAL(100, KeySet.COMPLETE_TUTORIAL, KeySet.COMPLETE_TUTORIAL_DESCRIPTION, QUEST_TUTORIAL, false,
            new QuestGroup(1, new TaskReward(80, ConstantHolder.RewardType.DIAMOND), new TaskReward(2, ConstantHolder.RewardType.STAMINA_POTION_MEDIUM), new TaskReward(2, ConstantHolder.RewardType.STAMINA_POTION_BIG))),
    /**
     * Special quests pass daily=false, so the constructor does not store -1 and addProgress
     * accepts progress at once. REGISTRATION's single stage pays two TaskRewards, both granted
     * together by advanceStage.
     */
    REGISTRATION(101, KeySet.REGISTRATION, KeySet.REGISTRATION_DESCRIPTION, QUEST_REGISTER, false,
            new QuestGroup(1, new TaskReward(20, ConstantHolder.RewardType.DIAMOND), new TaskReward(500, ConstantHolder.RewardType.GOLD))), //Register
    /**
     * Ids do not follow declaration order: this constant uses 123 while COAL_MINED after it uses
     * 102. questId and ordinal() therefore differ and cannot stand in for each other.
     */
    GUILD_MEMBERSHIP(123, KeySet.GUILD_MEMBERSHIP, KeySet.GUILD_MEMBERSHIP_DESCRIPTION, QUEST_GUILD, false, new QuestGroup(1, new TaskReward(1, ConstantHolder.RewardType.WEAPON), new TaskReward(1, ConstantHolder.RewardType.ARMOR))),
    /**
     * Ten QuestGroups form a ladder. updateStage sums their getValue(false) amounts in this order,
     * so each target is cumulative. If those amounts equal the first constructor numbers, the
     * targets run 100, 1000, 3300, 7800 and on up to 120000, and progress 950 would select the
     * second stage with target 1000.
     */
    COAL_MINED(102, KeySet.QUEST_DIG_COAL, KeySet.QUEST_DIG_COAL_DESCRIPTION, QUEST_COAL, false,
            new QuestGroup[]{new QuestGroup(100, new TaskReward(50, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(900, new TaskReward(180, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(2300, new TaskReward(370, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(4500, new TaskReward(610, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(7300, new TaskReward(900, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(11000, new TaskReward(1230, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(15200, new TaskReward(1610, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(20300, new TaskReward(2040, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(26000, new TaskReward(2500, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(32400, new TaskReward(3000, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION))

            }),//Dig coal
    /**
     * Same layout as COAL_MINED, but every stage pays a SKILL reward with the gold. With the first
     * numbers as amounts, the first two targets would be 100 and 800.
     */
    IRON_MINED(103, KeySet.QUEST_DIG_IRON, KeySet.QUEST_DIG_IRON_DESCRIPTION, QUEST_IRON, false,
            new QuestGroup[]{new QuestGroup(100, new TaskReward(50, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(700,new TaskReward(180, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(1700, new TaskReward(370, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(3200, new TaskReward(610, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(5100, new TaskReward(900, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(7500, new TaskReward(1230, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(10300, new TaskReward(1610, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(13400, new TaskReward(2040, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(17000, new TaskReward(2500, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(21000, new TaskReward(3000, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
    }),//Dig iron
    /**
     * Stage amounts start at 60. A trailing comma after the last QuestGroup is allowed in a Java
     * array initialiser and adds no element, so each ladder here still has ten stages.
     */
    SAPPHIRE_MINED(104, KeySet.QUEST_DIG_SAPPHIRE, KeySet.QUEST_DIG_SAPPHIRE_DESCRIPTION, QUEST_WATER, false,
            new QuestGroup[]{new QuestGroup(60, new TaskReward(50, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(190,new TaskReward(180, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(650, new TaskReward(370, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(1100, new TaskReward(610, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(1500, new TaskReward(900, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(2000, new TaskReward(1230, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(2600, new TaskReward(1610, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(3300, new TaskReward(2040, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(3900, new TaskReward(2500, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(4700, new TaskReward(3000, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
            }),//Dig water
    /**
     * The gold column (50 up to 3000) matches the other resource ladders. The ladders differ in
     * their required amounts and in whether the second reward is POTION or SKILL.
     */
    EMERALD_MINED(105, KeySet.QUEST_DIG_EMERALD, KeySet.QUEST_DIG_EMERALD_DESCRIPTION, QUEST_SMARAGD, false,
            new QuestGroup[]{new QuestGroup(50, new TaskReward(50, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(250,new TaskReward(180, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(400, new TaskReward(370, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(600, new TaskReward(610, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(1000, new TaskReward(900, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(1200, new TaskReward(1230, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(1600, new TaskReward(1610, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(1900, new TaskReward(2040, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(2300, new TaskReward(2500, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(2700, new TaskReward(3000, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
            }),//Dig emerald
    /**
     * The fourth and fifth stages both use 300. Equal entries are still separate stages: each adds
     * its own amount to the running total and grants its own gold, 610 and then 900.
     */
    GOLD_MINED(106, KeySet.QUEST_DIG_GOLD, KeySet.QUEST_DIG_GOLD_DESCRIPTION, QUEST_GOLD, false,
            new QuestGroup[]{new QuestGroup(40, new TaskReward(50, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(60,new TaskReward(180, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(200, new TaskReward(370, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(300, new TaskReward(610, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(300, new TaskReward(900, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(500, new TaskReward(1230, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(600, new TaskReward(1610, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(700, new TaskReward(2040, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(800, new TaskReward(2500, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(1000, new TaskReward(3000, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
            }),//Dig gold
    /**
     * The repeated values 120, 300 and 500 likewise form consecutive stages of equal size. Each
     * one is a separate step with its own payout.
     */
    ROOT_MINED(107, KeySet.QUEST_DIG_ROOT, KeySet.QUEST_DIG_ROOT_DESCRIPTION, QUEST_WOOD, false,
            new QuestGroup[]{new QuestGroup(20, new TaskReward(50, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(40,new TaskReward(180, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(120, new TaskReward(370, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(120, new TaskReward(610, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(200, new TaskReward(900, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(300, new TaskReward(1230, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(300, new TaskReward(1610, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(400, new TaskReward(2040, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(500, new TaskReward(2500, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(500, new TaskReward(3000, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
            }),//Dig root
    /**
     * Ruby amounts are small (10 to 180 per stage), while the gold rewards follow the same 50 to
     * 3000 column as the other resource ladders.
     */
    RUBY_MINED(108, KeySet.QUEST_DIG_RUBY, KeySet.QUEST_DIG_RUBY_DESCRIPTION, QUEST_RUBIN, false,
            new QuestGroup[]{new QuestGroup(10, new TaskReward(50, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(40,new TaskReward(180, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(50, new TaskReward(370, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(80, new TaskReward(610, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(90, new TaskReward(900, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(110, new TaskReward(1230, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(130, new TaskReward(1610, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(150, new TaskReward(2040, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(160, new TaskReward(2500, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(180, new TaskReward(3000, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
            }),//Dig ruby
    /**
     * Amethyst uses the smallest amounts of the resource ladders, with 70 appearing twice as two
     * separate stages.
     */
    AMETHYST_MINED(109, KeySet.QUEST_DIG_AMETHYST, KeySet.QUEST_DIG_AMETHYST_DESCRIPTION, QUEST_AMETHYST, false,
            new QuestGroup[]{new QuestGroup(5, new TaskReward(50, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(15,new TaskReward(180, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(20, new TaskReward(370, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(30, new TaskReward(610, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(45, new TaskReward(900, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(55, new TaskReward(1230, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(70, new TaskReward(1610, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(70, new TaskReward(2040, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(90, new TaskReward(2500, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(100, new TaskReward(3000, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
            }),//Dig amethys
    /**
     * Pays a BLUEPRINT with the gold at every stage. With the first numbers as amounts, the
     * cumulative targets would be 10, 30, 110, 280 and so on, reaching exactly 5000 at the tenth
     * stage.
     */
    MONSTERHUNTER(110, KeySet.QUEST_MONSTER_KILL, KeySet.QUEST_MONSTER_KILL_DESCRIPTION, QUEST_MONSTER, false,
            new QuestGroup[]{new QuestGroup(10, new TaskReward(50, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
                    new QuestGroup(20,new TaskReward(180, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
                    new QuestGroup(80, new TaskReward(370, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
                    new QuestGroup(170, new TaskReward(610, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
                    new QuestGroup(290, new TaskReward(900, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
                    new QuestGroup(430, new TaskReward(1230, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
                    new QuestGroup(630, new TaskReward(1610, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
                    new QuestGroup(850, new TaskReward(2040, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
                    new QuestGroup(1110, new TaskReward(2500, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
                    new QuestGroup(1410, new TaskReward(3000, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
            }),//Monster kill
    /**
     * Gold grows faster here than on the resource ladders, ending at 5000 rather than 3000. Each
     * stage also pays a BLUEPRINT.
     */
    THIEF(111, KeySet.QUEST_THIEF, KeySet.QUEST_THIEF_DESCRIPTION, QUEST_TRAP, false,
            new QuestGroup[]{new QuestGroup(3, new TaskReward(30, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
                    new QuestGroup(7,new TaskReward(150, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
                    new QuestGroup(10, new TaskReward(360, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
                    new QuestGroup(15, new TaskReward(680, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
                    new QuestGroup(45, new TaskReward(1110, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
                    new QuestGroup(50, new TaskReward(1640, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
                    new QuestGroup(60, new TaskReward(2300, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
                    new QuestGroup(70, new TaskReward(3080, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
                    new QuestGroup(80, new TaskReward(3980, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
                    new QuestGroup(110, new TaskReward(5000, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
            }),
    /**
     * Rewards are DIAMOND plus a POTION. Several neighbouring stages share both the amount and the
     * reward, for example two stages of 15 each paying 10 diamonds.
     */
    CLEANER(112, KeySet.QUEST_CLEANER, KeySet.QUEST_CLEANER_DESCRIPTION, QUEST_FREIMACHEN, false,
            new QuestGroup[]{new QuestGroup(3, new TaskReward(5, ConstantHolder.RewardType.DIAMOND), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(7,new TaskReward(5, ConstantHolder.RewardType.DIAMOND), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(15, new TaskReward(10, ConstantHolder.RewardType.DIAMOND), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(15, new TaskReward(10, ConstantHolder.RewardType.DIAMOND), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(20, new TaskReward(15, ConstantHolder.RewardType.DIAMOND), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(20, new TaskReward(15, ConstantHolder.RewardType.DIAMOND), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(25, new TaskReward(20, ConstantHolder.RewardType.DIAMOND), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(30, new TaskReward(20, ConstantHolder.RewardType.DIAMOND), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(30, new TaskReward(25, ConstantHolder.RewardType.DIAMOND), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(35, new TaskReward(25, ConstantHolder.RewardType.DIAMOND), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    }),//Freimachen
    /**
     * WEAPONCRAFTER and ARMORCRAFTER below carry identical ladders but are separate constants with
     * separate counters. Progress on one never moves the other.
     */
    WEAPONCRAFTER(113, KeySet.QUEST_WEAPON_CRAFTER, KeySet.QUEST_WEAPON_CRAFTER_DESCRIPTION, QUEST_FORGEWEAPON, false,
            new QuestGroup[]{new QuestGroup(5, new TaskReward(70, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(15,new TaskReward(250, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(40, new TaskReward(540, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(60, new TaskReward(920, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(80, new TaskReward(1390, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(110, new TaskReward(1940, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(130, new TaskReward(2590, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(160, new TaskReward(3310, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(180, new TaskReward(4110, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(220, new TaskReward(5000, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
            }),//Craft weapon
    /**
     * Identical ladder to WEAPONCRAFTER, tracked by its own progress field.
     */
    ARMORCRAFTER(114, KeySet.QUEST_ARMOR_CRAFTER, KeySet.QUEST_ARMOR_CRAFTER_DESCRIPTION, QUEST_FORGEARMOR, false,
            new QuestGroup[]{new QuestGroup(5, new TaskReward(70, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(15,new TaskReward(250, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(40, new TaskReward(540, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(60, new TaskReward(920, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(80, new TaskReward(1390, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(110, new TaskReward(1940, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(130, new TaskReward(2590, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(160, new TaskReward(3310, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(180, new TaskReward(4110, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(220, new TaskReward(5000, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.POTION)),
            }),//Craft armor
    /**
     * Uses the id-less constructor, which fixes id 115 and showCumulative true. getDescription for
     * this quest therefore asks the stage for getValue(true). With the first numbers as amounts,
     * the targets would be 5, 10, 25 and so on up to 320.
     */
    DUNGEONMASTER(KeySet.QUEST_DUNGEON, KeySet.QUEST_DUNGEON_DESCRIPTION, QUEST_DUNGEONMASTER, new QuestGroup[]{
            new QuestGroup(5, new TaskReward(5, ConstantHolder.RewardType.DIAMOND), new TaskReward(30, ConstantHolder.RewardType.GOLD)),
                    new QuestGroup(5,new TaskReward(5, ConstantHolder.RewardType.DIAMOND), new TaskReward(150, ConstantHolder.RewardType.GOLD)),
                    new QuestGroup(15, new TaskReward(10, ConstantHolder.RewardType.DIAMOND), new TaskReward(350, ConstantHolder.RewardType.GOLD)),
                    new QuestGroup(20, new TaskReward(10, ConstantHolder.RewardType.DIAMOND), new TaskReward(700, ConstantHolder.RewardType.GOLD)),
                    new QuestGroup(25, new TaskReward(15, ConstantHolder.RewardType.DIAMOND), new TaskReward(1100, ConstantHolder.RewardType.GOLD)),
                    new QuestGroup(30, new TaskReward(15, ConstantHolder.RewardType.DIAMOND), new TaskReward(1650, ConstantHolder.RewardType.GOLD)),
                    new QuestGroup(40, new TaskReward(20, ConstantHolder.RewardType.DIAMOND), new TaskReward(2300, ConstantHolder.RewardType.GOLD)),
                    new QuestGroup(50, new TaskReward(20, ConstantHolder.RewardType.DIAMOND), new TaskReward(3100, ConstantHolder.RewardType.GOLD)),
                    new QuestGroup(60, new TaskReward(25, ConstantHolder.RewardType.DIAMOND), new TaskReward(4000, ConstantHolder.RewardType.GOLD)),
                    new QuestGroup(70, new TaskReward(25, ConstantHolder.RewardType.DIAMOND), new TaskReward(5000, ConstantHolder.RewardType.GOLD)),

    }),
    /**
     * A short ladder that starts at a single unit of progress and pays a BLUEPRINT at every stage.
     */
    DARE(116, KeySet.QUEST_DARE, KeySet.QUEST_DARE_DESCRIPTION, QUEST_WISDOM, false,
            new QuestGroup[]{new QuestGroup(1, new TaskReward(30, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
                    new QuestGroup(3,new TaskReward(150, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
                    new QuestGroup(6, new TaskReward(350, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
                    new QuestGroup(10, new TaskReward(700, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
                    new QuestGroup(16, new TaskReward(1100, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
                    new QuestGroup(25, new TaskReward(1650, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
                    new QuestGroup(35, new TaskReward(2300, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
                    new QuestGroup(50, new TaskReward(3100, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
                    new QuestGroup(70, new TaskReward(4000, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
                    new QuestGroup(95, new TaskReward(5000, ConstantHolder.RewardType.GOLD), new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT)),
    }), // wagnis
    /**
     * Pays XP through TaskReward rather than gold. The static grantRewards acts only on this
     * reward type.
     */
    GRAVEROBBER(117, KeySet.QUEST_GRAVEROBBER, KeySet.QUEST_GRAVEROBBER_DESCRIPTION, QUEST_SPECIALS, false,
            new QuestGroup[]{new QuestGroup(1, new TaskReward(30, ConstantHolder.RewardType.XP), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(3,new TaskReward(150, ConstantHolder.RewardType.XP), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(6, new TaskReward(360, ConstantHolder.RewardType.XP), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(10, new TaskReward(680, ConstantHolder.RewardType.XP), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(16, new TaskReward(1110, ConstantHolder.RewardType.XP), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(25, new TaskReward(1640, ConstantHolder.RewardType.XP), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(35, new TaskReward(2300, ConstantHolder.RewardType.XP), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(50, new TaskReward(3080, ConstantHolder.RewardType.XP), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(70, new TaskReward(3980, ConstantHolder.RewardType.XP), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(95, new TaskReward(5000, ConstantHolder.RewardType.XP), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
            }), // graberaeuber
    /**
     * Same XP column as GRAVEROBBER, with a POTION instead of a SKILL as the second reward.
     */
    KINGOFELEMENTS(118, KeySet.QUEST_KINGOFELEMENTS, KeySet.QUEST_KINGOFELEMENTS_DESCRIPTION, QUEST_ELEMENTS, false,
            new QuestGroup[]{new QuestGroup(1, new TaskReward(30, ConstantHolder.RewardType.XP), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(3,new TaskReward(150, ConstantHolder.RewardType.XP), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(6, new TaskReward(360, ConstantHolder.RewardType.XP), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(10, new TaskReward(680, ConstantHolder.RewardType.XP), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(16, new TaskReward(1110, ConstantHolder.RewardType.XP), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(25, new TaskReward(1640, ConstantHolder.RewardType.XP), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(35, new TaskReward(2300, ConstantHolder.RewardType.XP), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(50, new TaskReward(3080, ConstantHolder.RewardType.XP), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(70, new TaskReward(3980, ConstantHolder.RewardType.XP), new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(95, new TaskReward(5000, ConstantHolder.RewardType.XP), new TaskReward(1, ConstantHolder.RewardType.POTION)),
            }),
    /**
     * Each stage pays only items (one BLUEPRINT and one SKILL), with no gold or XP.
     */
    GLADIATOR(119, KeySet.QUEST_GLADIATOR, KeySet.QUEST_GLADIATOR_DESCRIPTION, QUEST_GLADIATOR, false,
            new QuestGroup[] {
                    new QuestGroup(5, new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(20, new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(50, new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(90, new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(150, new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(230, new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(340, new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(460, new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(600, new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT), new TaskReward(1, ConstantHolder.RewardType.SKILL)),
                    new QuestGroup(800, new TaskReward(1, ConstantHolder.RewardType.BLUEPRINT), new TaskReward(1, ConstantHolder.RewardType.SKILL)),

    }),
    /**
     * Stages carry a single TaskReward. advanceStage and the dialog handle any number of rewards
     * per stage.
     */
    ARKANIST(120, KeySet.QUEST_ARKANIST, KeySet.QUEST_ARKANIST_DESCRIPTION, QUEST_FORGE, false,
            new QuestGroup[] {
                    new QuestGroup(5, new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(20, new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(50, new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(90, new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(150, new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(300, new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(450, new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(600, new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(800, new TaskReward(1, ConstantHolder.RewardType.POTION)),
                    new QuestGroup(1000, new TaskReward(1, ConstantHolder.RewardType.POTION)),

    }),
    /**
     * A single XP reward per stage, with amounts ranging from 1 to 1500.
     */
    TRANSMUTATION(121, KeySet.QUEST_TRANSMUTATION, KeySet.QUEST_TRANSMUTATION_DESCRIPTION, QUEST_FORGE, false,
            new QuestGroup[] {
                    new QuestGroup(1, new TaskReward(30, ConstantHolder.RewardType.XP)),
                    new QuestGroup(5, new TaskReward(150, ConstantHolder.RewardType.XP)),
                    new QuestGroup(10, new TaskReward(360, ConstantHolder.RewardType.XP)),
                    new QuestGroup(25, new TaskReward(680, ConstantHolder.RewardType.XP)),
                    new QuestGroup(50, new TaskReward(1110, ConstantHolder.RewardType.XP)),
                    new QuestGroup(150, new TaskReward(1640, ConstantHolder.RewardType.XP)),
                    new QuestGroup(300, new TaskReward(2300, ConstantHolder.RewardType.XP)),
                    new QuestGroup(500, new TaskReward(3080, ConstantHolder.RewardType.XP)),
                    new QuestGroup(1000, new TaskReward(3980, ConstantHolder.RewardType.XP)),
                    new QuestGroup(1500, new TaskReward(5000, ConstantHolder.RewardType.XP)),

    }),
    /**
     * Amounts roughly double from stage to stage. With the first numbers as amounts, the
     * cumulative targets would be 5, 30, 80, 230 and so on, ending at 19530.
     */
    MAGICIAN(122, KeySet.QUEST_MAGICIAN, KeySet.QUEST_MAGICIAN_DESCRIPTION, QUEST_QUESTS, false,
            new QuestGroup[] {
                    new QuestGroup(5, new TaskReward(30, ConstantHolder.RewardType.GOLD)),
                    new QuestGroup(25, new TaskReward(150, ConstantHolder.RewardType.GOLD)),
                    new QuestGroup(50, new TaskReward(350, ConstantHolder.RewardType.GOLD)),
                    new QuestGroup(150, new TaskReward(700, ConstantHolder.RewardType.GOLD)),
                    new QuestGroup(300, new TaskReward(1100, ConstantHolder.RewardType.GOLD)),
                    new QuestGroup(600, new TaskReward(1650, ConstantHolder.RewardType.GOLD)),
                    new QuestGroup(1200, new TaskReward(2300, ConstantHolder.RewardType.GOLD)),
                    new QuestGroup(2400, new TaskReward(3100, ConstantHolder.RewardType.GOLD)),
                    new QuestGroup(4800, new TaskReward(4000, ConstantHolder.RewardType.GOLD)),
                    new QuestGroup(10000, new TaskReward(5000, ConstantHolder.RewardType.GOLD)),

    }),


    /**
     * The semicolon ends the constant list. The fields below exist once per constant.
     */
    ;
    /**
     * Cumulative progress needed to finish currentStage: the sum of the amounts of all stages up
     * to and including it, as set by updateStage.
     */
    public int targetProgress;

    /**
     * Within this enum it is set only by updateStage, when progress passes every stage, and
     * cleared only by reset. While it is true, addProgress does nothing.
     */
    public boolean completed;
    /**
     * Stage whose rewards the next payout grants. After completion it stays on the last stage, so
     * getDescription still has a stage to read.
     */
    public QuestGroup currentStage;

    /**
     * One running total across all stages, not a count per stage. Daily quests hold -1 while
     * inactive.
     */
    public EncodedCounter progress = new EncodedCounter();
    /**
     * Stages in declaration order. updateStage relies on this order to build cumulative targets.
     */
    private Array<QuestGroup> stages = new Array<>();
    /**
     * Numeric id set per constant, independent of ordinal().
     */
    int questId;
    public KeySet nameKey;
    /**
     * Text key that getDescription formats with the current stage's value.
     */
    private KeySet descriptionKey;
    public AtlasRegionAsset icon;
    public boolean daily;
    /**
     * Passed to QuestGroup.getValue in getDescription to choose the value shown. updateStage
     * always passes false when summing amounts.
     */
    public boolean showCumulative;
    /**
     * Comes from the constructor and is 1 unless the int-taking constructor supplies another
     * value.
     */
    int repeatLimit;

    /**
     * Main constructor that every other constructor delegates to. It stores the metadata, copies
     * the stages, picks the starting stage and, for daily quests, marks progress inactive.
     */
    Quest(int id, KeySet nameKey, KeySet descriptionKey, AtlasRegionAsset icon, boolean daily, boolean showCumulative, int repeatLimit, QuestGroup... questGroups){
        questId = id;
        this.nameKey = nameKey;
        this.descriptionKey = descriptionKey;
        this.icon = icon;
        this.daily = daily;
        this.showCumulative = showCumulative;
        this.repeatLimit = repeatLimit;
        // Stages must be added before updateStage runs. With no stages the loop would find nothing
        // and mark the quest completed at construction.
        stages.addAll(questGroups);
        // The stage picked here depends on the value the new EncodedCounter holds. The -1 stored
        // next for daily quests is not followed by another updateStage, so this choice stands
        // until reset or setProgress.
        updateStage();
        // -1 marks a daily quest as not yet active, because addProgress returns early while
        // progress is negative.
        if(daily) progress.setValue(-1);
    }

    /**
     * Short form for constants given a boolean daily flag: showCumulative false and repeatLimit 1.
     */
    Quest(int id, KeySet nameKey, KeySet descriptionKey, AtlasRegionAsset icon, boolean daily, QuestGroup... questGroups){
        this(id,nameKey,descriptionKey, icon,daily, false, 1 ,questGroups);
    }
    /**
     * Used when an int follows the icon: the quest is always daily, showCumulative is false and
     * the int becomes repeatLimit. Java chooses between this overload and the boolean one by
     * argument type, so writing true or 8 changes the meaning.
     */
    Quest(int id, KeySet nameKey, KeySet descriptionKey, AtlasRegionAsset icon, int repeatLimit, QuestGroup... questGroups){
        this(id,nameKey,descriptionKey, icon,true, false, repeatLimit, questGroups);
    }
    /**
     * Form without an id or flags, used only by DUNGEONMASTER: fixed id 115, not daily, and
     * showCumulative true.
     */
    Quest(KeySet nameKey, KeySet descriptionKey, AtlasRegionAsset icon, QuestGroup... questGroups){
        this( 115 ,nameKey,descriptionKey, icon,false, true, 1, questGroups);
    }

    /**
     * Resets every constant in declaration order. values() returns a new array on each call, so
     * the loop cannot alter the enum.
     */
    static void resetAll() {
        Quest[] quests = values();
        for(Quest q:quests) {
            q.reset();
        }
    }

    /**
     * Restores the starting state. Clearing completed here matters because updateStage only ever
     * sets it, never clears it.
     */
    final void reset() {
        // Daily quests go back to the inactive -1 and all others to 0, matching the values
        // addProgress expects.
        progress.setValue(daily ? -1 : 0);
        completed = false;
        // Recomputes each stage's bonus, currentStage and targetProgress for the reset value. With
        // progress 0 or -1 this is the first stage when its amount is positive.
        updateStage();
    }

    // Selects the first stage whose cumulative target is above the current progress
    private void updateStage() {
        // Running total of stage amounts. Before a stage is checked, it holds the sum of all
        // earlier stages.
        int bonus = 0;
        for(QuestGroup stage:stages){
            // Each stage stores the sum of the stages before it. The first stage gets 0, and with
            // COAL_MINED amounts of 100 and 900 the second would get 100.
            stage.bonus = bonus;
            // Adding this stage's getValue(false) amount turns bonus into the cumulative target
            // for finishing this stage.
            bonus += stage.getValue(false);
            // The comparison is strict, so progress equal to a stage's total counts that stage as
            // done. With targets 100 and 1000, progress 99 selects the first stage and progress
            // 100 selects the second.
            if (progress.getValue()<bonus){
                // targetProgress is the cumulative total, not the stage's own amount, because
                // addProgress compares the whole counter with it.
                targetProgress = bonus;
                currentStage = stage;
                // Returning here leaves completed unchanged, so a quest already marked completed
                // stays completed even when progress is lowered. Only reset clears it.
                return;
            }
        }
        // Reached only when progress is at or above the sum of all stages. currentStage and
        // targetProgress keep the values from an earlier call.
        completed=true;
        //all done
    }

    /**
     * Sets the counter directly and reselects the stage without granting rewards, showing a dialog
     * or reporting a daily, so any stages skipped this way pay nothing. Setting a daily quest to 0
     * or more lets addProgress count for it.
     */
    final void setProgress(int progress){
        this.progress.setValue(progress);
        updateStage();
    }

    /**
     * Adds to the counter and, once the cumulative target is reached, pays out the current stage
     * and shows the result.
     */
    final void addProgress(int progress){
        // Completed quests ignore further progress, so the counter stops growing after the final
        // stage.
        if (completed) return;
        // A negative counter means an inactive daily quest, since the constructor and reset store
        // -1. It must first be raised to 0 or more by setProgress.
        if (this.progress.getValue() < 0) return;
        // The counter is cumulative, so any excess carries into the next stage. At 95 of a 100
        // target, adding 10 leaves 105, which is already 5 into the next stage.
        this.progress.add(progress);
        // At most one payout happens per call. If a single add passes several targets, only the
        // stage that was current before the call grants rewards, while updateStage moves
        // currentStage past all of them.
        if(this.progress.getValue()>= targetProgress){
            // The description is built before advancing, so the dialog shows the text of the stage
            // just finished rather than the next one.
            String questDescription = getDescription();
            // advanceStage grants the rewards and moves to the next stage, or sets completed when
            // no stage is left.
            Array<TaskReward> rewards = advanceStage();
            // The dialog receives the same rewards Array the finished stage holds, after those
            // rewards have already been granted.
            DialogManager.show(new QuestDialog(this, rewards, questDescription));
            // Daily quests also notify QuestManager after a finished stage. Every daily constant
            // here has one stage, so this happens once per completion.
            if (daily) QuestManager.reportDailyDone();
        }
    }

    /**
     * Calls grant() on every TaskReward of the current stage, then reselects the stage from the
     * unchanged progress. It must run while currentStage is still the finished stage.
     */
    private Array<TaskReward> advanceStage(){
        // This is the stage's own tasks field, not a new list, so the caller and the stage share
        // one Array.
        Array<TaskReward> rewards = currentStage.tasks;
        for(TaskReward r : rewards)r.grant();
        // Progress already meets targetProgress, so updateStage moves to a later stage or marks
        // the quest completed.
        updateStage();
        return rewards;
    }

    /**
     * Applies only XP rewards, adding each amount through Storage.addXp; every other reward type
     * falls to default and is skipped. This is separate from TaskReward.grant(), which
     * advanceStage uses.
     */
    public static void grantRewards(Array<TaskReward> rewards) {
        for(TaskReward r : rewards) {
            switch (r.rewardType) {
                case XP:
                    Storage.addXp(r.getAmount());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Formats the description key with the current stage's value. showCumulative decides which
     * value getValue returns and is true only for DUNGEONMASTER. After completion the last stage's
     * value is shown.
     */
    public final String getDescription() {
        // currentStage must be non-null here. The constructor's updateStage sets it whenever
        // progress is below the total of some stage.
        return descriptionKey.format(currentStage.getValue(showCumulative));
    }


}
