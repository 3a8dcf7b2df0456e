/*
 * Keeps the in-memory quest list, loads and migrates saved quest progress from Storage, rolls the
 * three daily quests and turns game events into quest progress. initialize must run first. It
 * rebuilds the list, converts older saved formats and then parses, which sets resetTime. update
 * then polls for a day change every 5.0 units of delta and rolls new dailies when the day has
 * changed. save writes the list back as JSON. reset clears the state before a fresh initialize.
 */
package de.bralevik.ed.data.quests;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import de.bralevik.ed.Main;
import de.bralevik.ed.dungeon.element.BlockTile;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.data.task.Task;
import de.bralevik.ed.listener.Markable;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.StarterPackageDialog;
import de.bralevik.ed.util.DebugLog;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.NotificationHandler;
import de.bralevik.ed.util.TimerManager;
import de.bralevik.ed.util.bundle.BundleManager;
import de.bralevik.ed.util.net.ServerApi;

import java.util.Iterator;

public final class QuestManager {
    /**
     * Cleared on every roll. On load it is true when the saved JSON has a daily_solved key,
     * whatever that key's value is.
     */
    public static boolean dailySolved;

    private static Markable listener;
    /**
     * Master list, rebuilt from Quest.values() in initialize. The legacy parser, the roller and
     * both getters walk it.
     */
    private static Array<Quest> quests = new Array<>();
    /**
     * Countdown in the units of update's delta, refilled to 5 after each check.
     */
    private static float resetTimer = 5.0F;
    private static boolean loaded = false;
    /**
     * Time of the last roll or accepted load. -1 means none, and update does nothing until it is
     * set.
     */
    private static long resetTime = -1;

    public static void initialize() {
        //Get fresh list of quests
        quests.clear();
        quests.addAll(Quest.values());

        //migrate taskLIST to quests
        if (!Storage.StringValue.TASKLIST.value.isEmpty()) {
            Storage.StringValue.QUESTS.setValue(Storage.StringValue.TASKLIST.value, true);
            Storage.StringValue.TASKLIST.setValue("", true);
            // TASKLIST is emptied and saved, so this branch is skipped on later calls.
            Storage.StringValue.TASKLIST.saveToPrefs();
        }
        //Convert the legacy task list format into the quest format
        if (!Storage.StringValue.QUESTS.value.isEmpty() && !Storage.StringValue.QUESTS.value.contains("-") && !Storage.StringValue.QUESTS.value.startsWith("{")) {
            // This local array shadows the static quest list for the rest of the block.
            String[] quests = Storage.StringValue.QUESTS.value.split(";");
            // The 0- prefix matches the dash split in parseLegacyQuests, which reads only the part
            // after the dash.
            StringBuilder transformedQuests = new StringBuilder("0-");
            //If we have already done the tutorial, mark its tasks as done
            if (TutorialPhase.START.isCompleted()) {
                transformedQuests.append("100").append(":").append(1).append(";");
            }
            if (Storage.IntegerValue.REGISTERED.getValue() == 2) {
                transformedQuests.append("101").append(":").append(1).append(";");
            }
            for (String task : quests) {
                String[] taskSplit = task.split(":");
                int questIndex = Integer.parseInt(taskSplit[0]);
                int questProgress = Integer.parseInt(taskSplit[1]);
                Task quest = Task.values()[questIndex];
                // Walks back to the root of the prerequisite chain, adding each earlier task's
                // target. If task 12 had prerequisite 8 with target 5, saved progress 3 would
                // become 8, and root ordinal 8 would emit 102:8.
                while (quest.prerequisite != null) {
                    questProgress += (quest = quest.prerequisite).target;
                }
                //Map legacy task ordinals to quest ids
                switch (quest.ordinal()) {
                    case 8:
                        transformedQuests.append("102").append(":").append(questProgress).append(";");
                        break;
                    case 18:
                        transformedQuests.append("103").append(":").append(questProgress).append(";");
                        break;
                    case 28:
                        transformedQuests.append("104").append(":").append(questProgress).append(";");
                        break;
                    case 38:
                        transformedQuests.append("105").append(":").append(questProgress).append(";");
                        break;
                    case 48:
                        transformedQuests.append("106").append(":").append(questProgress).append(";");
                        break;
                    case 58:
                        transformedQuests.append("107").append(":").append(questProgress).append(";");
                        break;
                    case 68:
                        transformedQuests.append("108").append(":").append(questProgress).append(";");
                        break;
                    case 78:
                        transformedQuests.append("109").append(":").append(questProgress).append(";");
                        break;
                    case 88:
                        transformedQuests.append("110").append(":").append(questProgress).append(";");
                        break;
                    case 98:
                        transformedQuests.append("111").append(":").append(questProgress).append(";");
                        break;
                    case 108:
                        transformedQuests.append("112").append(":").append(questProgress).append(";");
                        break;
                    case 118:
                        transformedQuests.append("113").append(":").append(questProgress).append(";");
                        break;
                    case 128:
                        transformedQuests.append("114").append(":").append(questProgress).append(";");
                        break;
                    case 138:
                        // Quest 115 takes the current dungeon level as its progress instead of the
                        // saved value.
                        transformedQuests.append("115").append(":").append(Storage.IntegerValue.DUNGEONLEVEL.getValue()).append(";");
                        break;
                }
            }
            // The converted string starts with 0-, so parseQuestData sends it down the non-JSON
            // branch into parseLegacyQuests.
            Storage.StringValue.QUESTS.setValue(transformedQuests.toString(), true);
        }
        parseQuestData();
    }

    /**
     * Leaves dailySolved and resetTimer as they are.
     */
    public static void reset() {
        quests.clear();
        listener = null;
        loaded = false;
        resetTime = -1;
    }

    public static void markLoaded() {
        loaded = true;
    }

    public static boolean isLoaded() {
        return loaded;
    }

    public static boolean isDailyResetPending() {
        // Reads the active flag of the same notification that a roll schedules and a kept load
        // dismisses.
        return NotificationHandler.Notifications.DAILY_QUEST_RESET.active;
    }

    public static void requestDailyReset() {
        NotificationHandler.dismissNotification(NotificationHandler.Notifications.DAILY_QUEST_RESET, true);
    }

    private static void parseQuestData() {
        // Picks a path by the stored string. An empty string is reported and fresh dailies are
        // rolled, a leading brace is parsed as JSON, and anything else goes to the legacy parser.
        if (Storage.StringValue.QUESTS.value.isEmpty()) {
            Main.reportError(new GdxRuntimeException("Quests are empty for user " + Storage.IntegerValue.USERID.getValue()));
            resetQuests();
        } else if (Storage.StringValue.QUESTS.value.startsWith("{")) {
            try {
                JsonValue questData = JsonExporter.parseJson(Storage.StringValue.QUESTS.value);
                // A missing time reads as 0.
                long time = questData.getLong("time", 0L);
                boolean expired = Main.platform.isSameDay(time);
                dailySolved = questData.hasChild("daily_solved");
                // Runs before saved progress is applied, so quests absent from the save keep
                // whatever Quest.resetAll leaves.
                Quest.resetAll();
                int dailySolvedCount = 0;
                for (Iterator temp = questData.get("QUESTS").iterator(); temp.hasNext(); ) {
                    JsonValue json = (JsonValue) temp.next();
                    try {
                        // Each entry's name must match a Quest constant. A bad entry is reported
                        // and skipped, and the loop goes on with the rest.
                        Quest quest = Quest.valueOf(json.name);
                        quest.setProgress(json.getInt("progress"));
                        // Counts saved daily entries whatever their progress, for the three-entry
                        // check below.
                        if (quest.daily) {
                            dailySolvedCount++;
                        }
                    } catch (Exception ex) {
                        Main.reportError(new GdxRuntimeException("Failed to set value to quest: " + json.toJson(JsonWriter.OutputType.json), ex));
                    }
                }
                // Saved dailies are kept only when isSameDay is true for the save time and exactly
                // three daily entries were saved. Any other count rolls a new set.
                if (expired && dailySolvedCount == 3) {
                    NotificationHandler.dismissNotification(NotificationHandler.Notifications.DAILY_QUEST_RESET, true);
                    // Keeping the save time makes update compare against the day of the save
                    // rather than the load.
                    QuestManager.resetTime = time;
                } else {
                    resetQuests();
                }
            } catch (Exception ex) {
                DebugLog.log("Failed json", Storage.StringValue.QUESTS.value);
                Main.reportError(new GdxRuntimeException("Failed to parse quests: " + Storage.StringValue.QUESTS.value, ex));
                // If the JSON itself fails to parse, the same string is handed to the legacy
                // parser.
                parseLegacyQuests();
            }
        } else {
            Main.reportError(new GdxRuntimeException("Quest in old format " + Storage.StringValue.QUESTS.value));
            parseLegacyQuests();
        }
    }


    /**
     * Reads only the part after the first dash, skips pairs that do not split into two, and
     * matches ids against questId. A value with no dash changes nothing.
     */
    private static void parseLegacyQuests() {
        String questData = Storage.StringValue.QUESTS.value;
        if (!questData.equals("")) {
            String[] dataSplit = questData.split("-");
            if (dataSplit.length >= 2) {
                String[] tasks = dataSplit[1].split(";");
                String[] split2;
                for (String task : tasks) {
                    split2 = task.split(":");
                    if (split2.length == 2) {
                        for (int i = 0; i < quests.size; i++) {
                            if (quests.get(i).questId == Integer.valueOf(split2[0])) {
                                quests.get(i).setProgress(Integer.valueOf(split2[1]));
                                break;
                            }
                        }
                    }
                }
                // Runs after the progress is applied, so every legacy load that reaches this point
                // gets a new daily set.
                resetQuests();
            }
        }
    }

    public static void resetAllQuests() {
        resetQuests();
    }

    /**
     * Rolls a new daily set. Only dailies whose repeatLimit is at or below the player level qualify,
     * and arena tickets are set to 5 on every roll.
     */
    private static void resetQuests() {
        dailySolved = false;
        Storage.IntegerValue.ARENATICKETS.setValue(5, true);
        Array<Quest> selectedQuests = new Array<>();
        for (Quest quest : quests) {
            if (quest.daily && quest.repeatLimit <= Storage.IntegerValue.LEVEL.getValue()) {
                selectedQuests.add(quest);
                // Every eligible daily is reset, whether or not it is picked below.
                quest.reset();
            }
        }
        NotificationHandler.scheduleDefault(NotificationHandler.Notifications.DAILY_QUEST_RESET);
        NotificationHandler.scheduleDefault(NotificationHandler.Notifications.CHALLENGE);
        // Shuffling and then popping from the end picks three at random. Fewer than three eligible
        // dailies makes Array.pop throw on the empty array.
        selectedQuests.shuffle();
        for (int i = 0; i < 3; ++i) {
            // Progress 0 passes the progress >= 0 filter in getQuests and getActiveQuests.
            selectedQuests.pop().setProgress(0);
        }
        // Stamping the server time restarts update's day-change check from now.
        QuestManager.resetTime = TimerManager.getServerTime();
    }

    public static void save() {
        // Writes the whole list as JSON through JsonExporter, replacing whatever format was stored
        // before.
        Storage.StringValue.QUESTS.setValue(JsonExporter.questsToJson(quests), true);
    }

    public static void update(float delta) {
        // The short-circuit keeps the timer from counting down while resetTime is -1. With a frame
        // delta of 0.016, the check runs about every 313 calls.
        if (resetTime != -1 && (resetTimer -= delta) <= 0) {
            // A reset happens only when isSameDay is false for the stored reset time.
            if (!Main.platform.isSameDay(resetTime)) {
                resetQuests();
            }
            // Refilled whether or not a roll happened.
            resetTimer = 5.0F;
        }
    }

    public static void setListener(Markable listener) {
        QuestManager.listener = listener;
    }

    public static Array<Quest> getQuests(boolean daily) {
        Array<Quest> list = new Array<>();
        for (Quest quest : quests) {
            // Keeps uncompleted quests of the requested kind whose progress is at least 0.
            if (!quest.completed && quest.daily == daily && quest.progress.getValue() >= 0) {
                list.add(quest);
            }
        }
        return list;
    }

    public static Array<Quest> getActiveQuests() {
        Array<Quest> list = new Array<>(3);
        for (Quest quest : quests) {
            // Unlike getQuests, completed dailies stay in this list. The 3 is only the starting
            // capacity.
            if (quest.daily && quest.progress.getValue() >= 0) {
                list.add(quest);
            }
        }
        return list;
    }

    public static void onMine(BlockTile block) {
        // Nothing counts during the START tutorial. Every mineable block adds to DAILY_STONE, and
        // the switch adds one type quest on top. Types not listed count only toward DAILY_STONE.
        if (!TutorialPhase.START.isActive() && block.getType().isMineable()) {
            Quest.DAILY_STONE.addProgress(1);
            switch (block.getType()) {
                case COAL:
                    Quest.COAL_MINED.addProgress(1);
                    return;
                case IRON:
                    Quest.IRON_MINED.addProgress(1);
                    return;
                case SAPPHIRE:
                    Quest.SAPPHIRE_MINED.addProgress(1);
                    return;
                case EMERALD:
                    Quest.EMERALD_MINED.addProgress(1);
                    return;
                case GOLD:
                    Quest.GOLD_MINED.addProgress(1);
                    return;
                case AMETHYST:
                    Quest.AMETHYST_MINED.addProgress(1);
                    return;
                case ROOT:
                    Quest.ROOT_MINED.addProgress(1);
                    return;
                case RUBY:
                    Quest.RUBY_MINED.addProgress(1);
            }
        }
    }

    public static void onDungeonMaster() {
        Quest.DUNGEONMASTER.addProgress(1);
    }

    public static void onPortalDone(ConstantHolder.DungeonType type, int level) {
        ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(), "portal_done");
        Quest.DAILY_PORTAL.addProgress(1);
        // Tracking and DAILY_PORTAL happen for every portal. Only level 4 credits the quest tied
        // to the dungeon type, and types not listed get none.
        if (level == 4) {
            switch (type) {
                case XP:
                    Quest.DARE.addProgress(1);
                    return;
                case RESOURCES:
                    Quest.KINGOFELEMENTS.addProgress(1);
                    return;
                case TREASURE:
                    Quest.GRAVEROBBER.addProgress(1);
            }
        }
    }

    public static void onTutorialComplete() {
        Quest.COMPLETE_TUTORIAL.addProgress(1);
        // Grants 3 video bonuses. The timer targets server time plus 172800000 ms, which is 48
        // hours.
        Storage.IntegerValue.VIDEOBONI.setValue(3, true);
        // Video bonus timer runs for two days
        TimerManager.createTimerWithTarget(TimerManager.getServerTime() + 172800000L, 2L)
                .withMessage(KeySet.OVERLAYMESSAGE_VIDEOBONUS.translate()).extra = 3;
        TimerManager.saveTimers();
        // The starter package is offered for two days as well.
        BundleManager.startDefaultOffer();
        DialogManager.show(new StarterPackageDialog());
    }

    public static void onCraft(ItemData.Type type) {
        Quest.DAILY_CRAFT.addProgress(1);
        // Any type other than ARMOR counts toward WEAPONCRAFTER.
        if (type.equals(ItemData.Type.ARMOR)) {
            Quest.ARMORCRAFTER.addProgress(1);
        } else {
            Quest.WEAPONCRAFTER.addProgress(1);
        }

    }

    public static void onSpellCrafted(int amount) {
        // Both quests advance by the full amount.
        Quest.DAILY_CRAFT_SPELL.addProgress(amount);
        Quest.ARKANIST.addProgress(amount);
    }

    public static void onArenaFight() {
        ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(), "arena_fight");
        Quest.DAILY_ARENAFIGHT.addProgress(1);
        Quest.GLADIATOR.addProgress(1);

    }

    public static void onCleaned() {
        Quest.CLEANER.addProgress(1);
    }

    public static void onThiefDefused() {
        Quest.THIEF.addProgress(1);
        Quest.DAILY_DEFUSE.addProgress(1);
    }

    public static void onMonsterKilled() {
        if (!TutorialPhase.START.isActive()) {
            Quest.DAILY_MONSTER.addProgress(1);
            Quest.MONSTERHUNTER.addProgress(1);
        }
    }

    public static void onConsume(int amount) {
        // Gated by the START tutorial like onMine. onConsumeOne is the single-unit form.
        if (!TutorialPhase.START.isActive()) {
            Quest.DAILY_CONSUME.addProgress(amount);
        }
    }

    public static void onConsumeOne() {
        onConsume(1);
    }

    public static void onSpellUsed(int amount) {
        if (!TutorialPhase.START.isActive()) {
            Quest.DAILY_USE_SPELL.addProgress(amount);
            Quest.MAGICIAN.addProgress(amount);
        }
    }

    public static void onRegistered() {
        Quest.REGISTRATION.addProgress(1);
    }

    public static void onTrade() {
        Quest.DAILY_TRADE.addProgress(1);
    }

    public static void onLevelUp() {
        Quest.DAILY_LEVEL.addProgress(1);
    }

    public static void onCombine() {
        Quest.DAILY_COMBINE.addProgress(1);
        Quest.TRANSMUTATION.addProgress(1);
    }

    static void reportDailyDone() {
        // Only reports to the server; no quest progress changes here.
        ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(), "daily_done");
    }

    public static void onGuildJoined() {
        Quest.GUILD_MEMBERSHIP.addProgress(1);
    }

    public static void onHealthUpgrade() {
        // Gated by the START tutorial, unlike onTrade, onLevelUp and onCombine.
        if (!TutorialPhase.START.isActive()) {
            Quest.DAILY_HEALTH_UPGRADE.addProgress(1);
        }
    }

    public static void onRefine(int amount) {
        Quest.DAILY_REFINE_MATERIAL.addProgress(amount);
    }

    public static void onCollectMoonstone() {
        Quest.DAILY_COLLECT_MOONSTONE.addProgress(1);
    }
}
