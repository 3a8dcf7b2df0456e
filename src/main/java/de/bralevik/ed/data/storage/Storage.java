/*
 * Keeps the game's persistent state in typed enum constants. Each constant loads its value from a
 * libGDX Preferences file when its enum is first used, and saveGame writes it back. saveGame first
 * serializes subsystem state into StringValue entries, bumps STORAGE_VERSION, then writes every
 * constant to the file its Type selects and flushes. loadFromJson compares that version with the
 * server's and either uploads the local save or overwrites local state from the server. autoSave
 * drives periodic local saves and uploads, and the shared loadingDungeon flag lets callers skip a
 * single dungeon map save.
 */
package de.bralevik.ed.data.storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.ObjectMap;

import de.bralevik.ed.Main;
import de.bralevik.ed.data.constants.AdjustToken;
import de.bralevik.ed.data.constants.AvatarData;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.constants.ConstantHolder.Languages;
import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.data.guild.GuildBuff;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemData.Blueprints;
import de.bralevik.ed.data.item.ItemData.Materials;
import de.bralevik.ed.data.item.ItemData.SkillItems;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.item.stack.BlueprintItem;
import de.bralevik.ed.data.item.stack.EquipItem;
import de.bralevik.ed.data.item.stack.MaterialItem;
import de.bralevik.ed.data.item.stack.SkillItem;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.portal.PortalManager;
import de.bralevik.ed.data.premium.MonthlyBoost;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.guild.data.GuildManager2;
import de.bralevik.ed.guild.data.GuildPortalManager;
import de.bralevik.ed.pvp.minion.Minions;
import de.bralevik.ed.pvp.minion.Minions.Minion;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.MaintenanceScreen;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.LevelUpDialog;
import de.bralevik.ed.util.DebugLog;
import de.bralevik.ed.util.HpCalculator;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.LevelUnlocks;
import de.bralevik.ed.util.MapCodec;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.ed.util.TimeUtil;
import de.bralevik.ed.util.TimerManager;
import de.bralevik.ed.util.event.EventBus;
import de.bralevik.ed.util.net.ServerApi;

import java.util.Random;

public final class Storage {
    // preference files, opened on first access by type
    static Preferences characterPrefs;
    static Preferences optionPrefs;
    static Preferences mapPrefs;
    /**
     * Opened lazily by saveGame. It holds only USERID under the key "id" and is cleared by
     * resetAll.
     */
    private static Preferences idPrefs;
    /**
     * Opened together with the other shared files whenever a value enum initializes or a save
     * routine finds characterPrefs null. getFirebaseToken returns "" until then.
     */
    private static Preferences firebasePrefs;
    /**
     * One-shot flag that saveDungeonState reads and clears. It is set by suppressNextSave, by
     * resetAll and by ServerResponseListener on the two error replies while in a dungeon.
     */
    static boolean loadingDungeon = false;

    /**
     * @return the stored firebase token, or an empty string
     */
    public static String getFirebaseToken() {
        // Before any value enum or save routine has opened the shared files, this returns ""
        // without touching preferences.
        if (firebasePrefs != null) {
            return firebasePrefs.getString("FIREBASE_TOKEN", "");
        } else {
            return "";
        }
    }

    /**
     * the stamina cap depending on the active boosters
     *
     * @return int
     */
    public static int getStaminaCap() {
        // The base is 400. STAMINABOOST replaces it with 600, and MONTHBOOST adds 150 on top. With
        // both active the cap is 600 + 150 = 750; with only the month boost it is 550.
        int cap = 400;
        if (BooleanValue.STAMINABOOST.value) {
            cap = 600;
        }
        if (BooleanValue.MONTHBOOST.value) {
            cap += 150;
        }
        return cap;
    }

    /**
     * Increments and returns the next inventory id
     */
    public static int getInventoryCounter() {
        // addValue returns the counter after incrementing and publishes it on the EventBus. A
        // stored counter of 41 hands out id 42 and leaves 42 stored.
        return Storage.IntegerValue.INVENTORYCOUNTER.addValue(1);
    }

    /**
     * Starts above the 10-second threshold, so the first autoSave call saves at once. resetAll
     * sets it to -1, which pushes the next save back by about 11 seconds.
     */
    private static float autoSaveTimer = 20f;

    /**
     * saves the current game state into the preferences
     *
     * @param flushToDisk if true, also triggers SaveManager.save()
     */
    public static void save(boolean flushToDisk) {
        // Routine save path. It never records a real logout time.
        saveGame(flushToDisk, false);
    }

    /**
     * saves the current game state into the preferences
     *
     * @param flushToDisk    if true, also triggers SaveManager.save()
     * @param isRealLogout   if true, saves the real logout time
     */
    public static void saveGame(boolean flushToDisk, boolean isRealLogout) {
        // Taken together, the three guards mean a save happens only when Main.isInitialized()
        // holds, the START tutorial phase is completed, and the maintenance screen is not showing.
        if (!Main.isInitialized() && TutorialPhase.START.isCompleted()) {
            return;
        }
        if (ScreenManager.currentScreen instanceof MaintenanceScreen) {
            return;
        }
        if (!TutorialPhase.START.isCompleted()) {
            return;
        }
        // FOUNDLIST, FRAGMENTLIST, AVATARS and COMPLETED_TUTORIALS are refreshed here, before the
        // StringValue loop below, so that loop writes their current content to the preferences.
        refreshFoundList();
        StringValue.FRAGMENTLIST.setValue(JsonExporter.minionsToJson(), true);

        ItemInventory.save();
        TimerManager.saveTimers();
        StringValue.AVATARS.setValue(JsonExporter.avatarsToJson(), true);
        QuestManager.save();
        PortalManager.saveProgress();
        StringValue.COMPLETED_TUTORIALS.setValue(JsonExporter.tutorialToJson(), true);

        // Every successful save bumps STORAGE_VERSION by one. loadFromJson compares this counter
        // with the server's version to decide which copy wins.
        IntegerValue.STORAGE_VERSION.addValue(1);
        // LAST_SAVE_TIME takes the server clock, not the device clock. Because setValue returns
        // its argument, the same timestamp is also staged under the "LOGOUT" key.
        characterPrefs.putLong("LOGOUT", LongValue.LAST_SAVE_TIME.setValue(TimerManager.getServerTime(), true));
        // Only a real logout updates LongValue.LOGOUT. Routine saves leave it unchanged.
        if (isRealLogout) {
            LongValue.LOGOUT.setValue(TimerManager.getServerTime(), true);
        }


        // Each constant is staged under its enum name in the file its prefType selects, and types
        // without a case fall back to the option file. The null check reopens the shared files if
        // needed. The raw counter is written, so the guild bonus that getValue adds to MAX_STAMINA
        // is not persisted.
        for (IntegerValue value : IntegerValue.values()) {
            if (characterPrefs == null) {
                characterPrefs = Gdx.app.getPreferences(Type.CHARACTER.prefName);
                optionPrefs = Gdx.app.getPreferences(Type.OPTION.prefName);
                mapPrefs = Gdx.app.getPreferences(Type.MAP.prefName);
                firebasePrefs = Gdx.app.getPreferences(Type.FIREBASE.prefName);
            }
            Preferences prefs = null;
            switch (value.prefType) {
                case OPTION:
                    prefs = optionPrefs;
                    break;
                case CHARACTER:
                    prefs = characterPrefs;
                    break;
                case MAP:
                    prefs = mapPrefs;
                    break;
                default:
                    prefs = optionPrefs;
                    break;
            }
            prefs.putInteger(value.toString(), value.value.getValue());
        }

        // Same routing as the integer loop, applied to the public long fields.
        for (LongValue value : LongValue.values()) {
            if (characterPrefs == null) {
                characterPrefs = Gdx.app.getPreferences(Type.CHARACTER.prefName);
                optionPrefs = Gdx.app.getPreferences(Type.OPTION.prefName);
                mapPrefs = Gdx.app.getPreferences(Type.MAP.prefName);
                firebasePrefs = Gdx.app.getPreferences(Type.FIREBASE.prefName);
            }
            Preferences prefs = null;
            switch (value.prefType) {
                case OPTION:
                    prefs = optionPrefs;
                    break;
                case CHARACTER:
                    prefs = characterPrefs;
                    break;
                case MAP:
                    prefs = mapPrefs;
                    break;
                default:
                    prefs = optionPrefs;
                    break;
            }
            prefs.putLong(value.toString(), value.value);
        }

        for (FloatValue value : FloatValue.values()) {
            if (characterPrefs == null) {
                characterPrefs = Gdx.app.getPreferences(Type.CHARACTER.prefName);
                optionPrefs = Gdx.app.getPreferences(Type.OPTION.prefName);
                mapPrefs = Gdx.app.getPreferences(Type.MAP.prefName);
                firebasePrefs = Gdx.app.getPreferences(Type.FIREBASE.prefName);
            }
            Preferences prefs = null;
            switch (value.prefType) {
                case OPTION:
                    prefs = optionPrefs;
                    break;
                case CHARACTER:
                    prefs = characterPrefs;
                    break;
                case MAP:
                    prefs = mapPrefs;
                    break;
                default:
                    prefs = optionPrefs;
                    break;
            }
            prefs.putFloat(value.toString(), value.value);
        }

        // StringValue routes and stages itself in saveToPrefs.
        for (StringValue value : StringValue.values()) {
            value.saveToPrefs();
        }
        for (BooleanValue value : BooleanValue.values()) {
            if (characterPrefs == null) {
                characterPrefs = Gdx.app.getPreferences(Type.CHARACTER.prefName);
                optionPrefs = Gdx.app.getPreferences(Type.OPTION.prefName);
                mapPrefs = Gdx.app.getPreferences(Type.MAP.prefName);
                firebasePrefs = Gdx.app.getPreferences(Type.FIREBASE.prefName);
            }
            Preferences prefs = null;
            switch (value.prefType) {
                case OPTION:
                    prefs = optionPrefs;
                    break;
                case CHARACTER:
                    prefs = characterPrefs;
                    break;
                case MAP:
                    prefs = mapPrefs;
                    break;
                default:
                    prefs = optionPrefs;
                    break;
            }
            prefs.putBoolean(value.toString(), value.value);
        }

        // The put calls above only stage changes, and these flushes commit the three shared files.
        // The firebase file is not flushed in this method.
        optionPrefs.flush();
        characterPrefs.flush();
        mapPrefs.flush();
        if (flushToDisk) {
            // SaveManager.save runs only on request, and only after the local preference files are
            // committed.
            SaveManager.save();
        }
        // The id file is opened on the first save. It is rewritten on every save with the current
        // USERID.
        if (idPrefs == null) {
            idPrefs = Gdx.app.getPreferences(Type.CHARACTER_ID.prefName);
        }

        idPrefs.putInteger("id", IntegerValue.USERID.getValue());
        idPrefs.flush();

    }

    /**
     * A seed of 0 counts as unset, which is SEED's default after a fresh install or resetAll. In
     * that case a new seed is generated before it is returned.
     */
    public static long getSeed() {
        if (LongValue.SEED.value == 0) {
            newSeed();
        }
        return LongValue.SEED.value;
    }

    /**
     * creates a new map seed and resets the saved map and camera position
     */
    public static void newSeed() {
        // SAVEMAP is reset to "0", which is its default, and MapCodec.tileGrid is cleared. The
        // camera setValue calls publish the new 0 positions on the EventBus.
        LongValue.SEED.setValue(new Random().nextLong(), true);
        StringValue.SAVEMAP.setValue("0", true);
        MapCodec.tileGrid = null;
        FloatValue.CAM_X.setValue(0f);
        FloatValue.CAM_Y.setValue(0f);
    }

    /**
     * saves the dungeon state depending on the dungeon type
     *
     * @param type               the dungeon type
     * @param finished           passed on to the portal handling
     * @param currentCameraPoint camera position
     */
    public static void saveDungeonState(ConstantHolder.DungeonType type, boolean finished, Vector2 currentCameraPoint) {
        // For NORMAL and TUTORIAL dungeons, the map is encoded and the camera stored unless
        // loadingDungeon is set. In that case only this one save is skipped and the flag is
        // cleared, so the following call saves normally. SHOW dungeons store nothing. Every other
        // type except GUILD goes to PortalManager.deactivate.
        if (type == ConstantHolder.DungeonType.NORMAL || type == ConstantHolder.DungeonType.TUTORIAL) {
            if (!loadingDungeon) {
                StringValue.SAVEMAP.setValue(MapCodec.encode(), true);
                FloatValue.CAM_X.setValue(currentCameraPoint.x);
                FloatValue.CAM_Y.setValue(currentCameraPoint.y);
            } else {
                loadingDungeon = false;
            }
        } else if (type == ConstantHolder.DungeonType.GUILD) {
            GuildPortalManager.autoDonateMoonstones(currentCameraPoint);
        } else if (type != ConstantHolder.DungeonType.SHOW) {
            PortalManager.deactivate(finished, currentCameraPoint);
        }
    }

    /**
     * suppresses the next map save of a normal dungeon
     */
    public static void suppressNextSave() {
        // Only sets the flag. Its effect is used up by the next NORMAL or TUTORIAL call to
        // saveDungeonState.
        loadingDungeon = true;
    }

    /**
     * applies the stored list of found elements to the element flags
     */
    public static void loadKnown() {
        // An empty list means nothing is recorded yet, so every flag keeps its current value and
        // no fragments are loaded.
        String list = StringValue.FOUNDLIST.value;
        if (list.isEmpty()) {
            return;
        }
        boolean old = true;
        boolean legacyFragments = false;
        // The json form has top-level groups named ENEMY and EQUIPMENT, and each group's entries
        // are named after enum constants. Text not starting with "{", or json whose parse or
        // iteration throws, leaves old true and takes the legacy path.
        if (list.startsWith("{")) {
            try {
                JsonValue rootObject = JsonExporter.parseJson(list);
                for (JsonValue element : rootObject.iterator()) {
                    for (JsonValue date : element.iterator()) {
                        // This inner catch works per entry. An unknown constant name or a missing
                        // key drops only that entry, and the remaining entries are still applied.
                        try {
                            switch (element.name) {
                                case "ENEMY":
                                    // Entries with minion_id configure that minion directly, with
                                    // helperSpot defaulting to 0. Entries without it only record
                                    // whether a "known" key exists, and the last such entry
                                    // decides whether legacy fragments are loaded afterwards.
                                    if (date.has("minion_id")) {
                                        Minions.configure(date.getInt("minion_id"), date.getInt("fragments"), date.getInt("spot"), date.getInt("helperSpot", 0));
                                    } else {
                                        legacyFragments = date.has("known");
                                    }
                                    // Runs after either enemy branch, so both entry forms mark the
                                    // enemy active unless the branch above threw.
                                    ElementData.EnemyType.valueOf(date.name).active = true;
                                    break;
                                case "EQUIPMENT":
                                    // Each child of "known" is named after a Quality constant, and
                                    // its boolean is applied to that quality of the template.
                                    for (JsonValue item : date.get("known").iterator()) {
                                        ItemData.EquipTemplate.valueOf(date.name).setQualityObtained(ItemData.Quality.valueOf(item.name), item.asBoolean());
                                    }
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                old = false;
            } catch (Exception e) {
                old = true;
            }
        }

        // Legacy text lists are applied and converted to json, then minion fragments are read from
        // the legacy FRAGMENTLIST format. Json lists read legacy fragments only when
        // legacyFragments ended true.
        if (old) {
            applyFoundList();
            loadFragments();
        } else if (legacyFragments) {
            loadFragments();
        }
    }

    /**
     * applies the legacy (non-json) found list to the element flags and rewrites the list in the current format
     */
    private static void applyFoundList() {
        String list = StringValue.FOUNDLIST.value;
        // Flags are matched by ordinal tokens of the form ";<prefix><index>;". A list containing
        // ";en3;" activates the EnemyType with index 3, and every constant without its token is
        // set to false, not left as it was. ";b1;" and ";bp1;" do not match each other because the
        // index must follow the prefix directly.
        for (int i = 0, length = ElementData.EnemyType.values().length; i < length && list.length() > 0; i++) {
            ElementData.EnemyType.values()[i].active = list.contains(";en" + i + ";");
        }
        for (int i = 0, length = ElementData.SpecialType.values().length; i < length && list.length() > 0; i++) {
            ElementData.SpecialType.values()[i].animated = list.contains(";s" + i + ";");
        }
        for (int i = 0, length = ElementData.BlockType.values().length; i < length && list.length() > 0; i++) {
            ElementData.BlockType.values()[i].mined = list.contains(";b" + i + ";");
        }
        for (int i = 0, length = Blueprints.values().length; i < length && list.length() > 0; i++) {
            Blueprints.values()[i].available = list.contains(";bp" + i + ";");
        }
        for (int i = 0, length = Materials.values().length; i < length && list.length() > 0; i++) {
            Materials.values()[i].visible = list.contains(";m" + i + ";");
        }
        for (int i = 0, length = ItemData.EquipTemplate.values().length; i < length && list.length() > 0; i++) {
            ItemData.EquipTemplate.values()[i].setFirstQualityObtained(list.contains(";eq" + i + ";"));
        }
        for (int i = 0, length = ItemData.SkillItems.values().length; i < length && list.length() > 0; i++) {
            ItemData.SkillItems.values()[i].active = list.contains(";sk" + i + ";");
        }
        // Resetting to the default and calling refreshFoundList rewrites FOUNDLIST as json from
        // the flags just applied, so the next loadKnown takes the json path.
        StringValue.FOUNDLIST.setValue(StringValue.FOUNDLIST.defaultValue, true);
        refreshFoundList();
    }

    /**
     * adds the current found and own element flags into the list
     */
    private static void refreshFoundList() {
        String foundListJson = JsonExporter.foundListToJson();
        StringValue.FOUNDLIST.setValue(foundListJson, true);
    }

    /**
     * applies the legacy fragment list to the minions
     */
    private static void loadFragments() {
        // The kill list is cleared, and the change published, whenever legacy fragments are
        // loaded.
        if (!StringValue.KILLLIST.value.isEmpty()) {
            StringValue.KILLLIST.setValue("", true);
        }
        // Entries are separated by ";" and hold "number:fragments:spot". For "12:5:2", the first
        // minion with number 12 gets addLevel(5) and primarySlot 2. Entries with fewer than three
        // fields are skipped, including the lone "" that an empty list splits into. A non-numeric
        // field throws NumberFormatException out of the method.
        String[] table = StringValue.FRAGMENTLIST.value.split(";");
        for (int i = 0; i < table.length; i++) {
            String[] line = table[i].split(":");
            if (line.length >= 3) {
                int number = Integer.valueOf(line[0]);
                int fragments = Integer.valueOf(line[1]);
                int primaryAttackSpot = Integer.valueOf(line[2]);
                for (Minion lol : Minion.values()) {
                    if (lol.number == number) {
                        lol.addLevel(fragments);
                        lol.primarySlot = primaryAttackSpot;
                        break;
                    }
                }
            }
        }
    }

    /**
     * applies the json list of minions stored in the fragment list
     */
    public static void restoreMinions() {
        // A FRAGMENTLIST at its default ("") holds no json minion data, so nothing is parsed.
        // Otherwise each element must carry minion_id, fragments and atkSpot, and a json null
        // helperSpot maps to 0.
        if (!StringValue.FRAGMENTLIST.value.equals(StringValue.FRAGMENTLIST.defaultValue)) {
            for (JsonValue minionObj : JsonExporter.parseJson(StringValue.FRAGMENTLIST.value).iterator()) {
                Minions.configure(minionObj.getInt("minion_id"), minionObj.getInt("fragments"),
                        minionObj.getInt("atkSpot"), minionObj.get("helperSpot").isNull() ? 0 : minionObj.getInt("helperSpot"));
            }
        }
    }

    /**
     * loads the data from the provided json object given by the server
     */
    public static void loadFromJson(JsonValue jsonData, boolean forceSync) {
        // consumables, equipment and guild may be absent and are null-checked further down.
        // userdata is read without a check.
        JsonValue userdata = jsonData.get("userdata");
        JsonValue consumables = jsonData.get("consumables");
        JsonValue equipment = jsonData.get("equipment");
        JsonValue guild = jsonData.get("guild");

        int version = userdata.getInt("version");
        int server_level = userdata.getInt("userLevel");

        // Identity fields are taken from the server in both branches, before the version check.
        IntegerValue.USERID.setValue(userdata.getInt("user_ID"), false);
        StringValue.NAME.setValue(userdata.getString("name"), false);
        StringValue.EMAIL.setValue(userdata.getString("email"), false);

        DebugLog.log("Version", "local: " + IntegerValue.STORAGE_VERSION.getValue() + " | " + version);

        // If local STORAGE_VERSION is 40 and the server reports 38 or 40, the local copy wins and
        // is uploaded through ServerApi.saveIfLoggedIn. If the server reports 41, or forceSync is
        // set, local state is overwritten from the server.
        if (version <= IntegerValue.STORAGE_VERSION.getValue() && !forceSync) {
            // local save is at least as new as the server's
            DebugLog.log("Version", "update");
            ServerApi.saveIfLoggedIn(new ServerResponseListener());
        } else {
            DebugLog.log("Version", "Synchronize");
            // Portal progress is reset before any server values are applied.
            PortalManager.resetProgress();

            if (guild != null) {
                GuildManager2.applyGuildInfo(guild, false);
            }

            IntegerValue.STORAGE_VERSION.setValue(userdata.getInt("version"), false);
            StringValue.GEO.setValue(userdata.getString("country"), false);
            IntegerValue.LEVEL.setValue(userdata.getInt("userLevel"), false);
            IntegerValue.DUNGEONLEVEL.setValue(userdata.getInt("dungeonLevel"), false);
            IntegerValue.POINTS.setValue(userdata.getInt("points"), false);
            IntegerValue.LANGUAGE.setValue(userdata.getInt("lang"), false);
            // A negative language index from the server falls back to the default derived from the
            // platform, and this correction is published.
            if (IntegerValue.LANGUAGE.getValue() < 0) {
                IntegerValue.LANGUAGE.setValue(IntegerValue.LANGUAGE.defaultValue.getValue(), true);
            }
            IntegerValue.XP.setValue(userdata.getInt("xp"), false);

            IntegerValue.PREMIUM_EARNED.setValue(userdata.getInt("premium_earned"), false);
            IntegerValue.PREMIUM_PURCHASED.setValue(userdata.getInt("premium_purchased"), false);
            // PREMIUM is recomputed through PremiumHandler after its earned and purchased parts
            // have been set.
            IntegerValue.PREMIUM.setValue(PremiumHandler.getTotalPremium(), false);

            IntegerValue.HP.setValue(HpCalculator.calcMaxHp(), false);
            IntegerValue.HP_UPGRADES.setValue(userdata.getInt("health_upgrades"), false);
            // MAX_HP follows the server level: level 5 gives (5 - 1) * 50 + 100 = 300, and level 1
            // gives 100.
            IntegerValue.MAX_HP.setValue(((server_level - 1) * 50) + 100, false);
            // staminaboost arrives as an int, and only 1 counts as active. BooleanValue.setValue
            // always publishes.
            BooleanValue.STAMINABOOST.setValue(userdata.getInt("staminaboost") == 1);
            LongValue.MONTHBOOST_end.setValue(userdata.getLong("monthboost_end"), false);
            LongValue.MONTHBOOST_lastRewarded.setValue(userdata.getLong("monthboost_last"), false);
            LongValue.STARTOFFER_ENDTIME.setValue(userdata.getLong("endtime_startoffer"), false);
            // The boost timestamps are set before MonthlyBoost.refreshMaxStamina runs, and stamina
            // itself is loaded after that call.
            MonthlyBoost.refreshMaxStamina();
            IntegerValue.STAMINA.setValue(userdata.getInt("stamina"), false);
            IntegerValue.COINS.setValue(userdata.getInt("gold"), false);
            IntegerValue.AVATAR.setValue(userdata.getInt("avatar"), false);
            IntegerValue.INVENTORYCOUNTER.setValue(userdata.getInt("inventorycounter"), false);
            LongValue.PLAYEDSECOND.setValue(userdata.getLong("playtime"), false);
            IntegerValue.MINED.setValue(userdata.getInt("mined"), false);
            IntegerValue.KILLED.setValue(userdata.getInt("killed"), false);
            IntegerValue.CRAFTED.setValue(userdata.getInt("crafted"), false);
            StringValue.AVATARS.setValue(userdata.getString("avatars"), false);
            AvatarData.loadAvatars();
            StringValue.SAVEMAP.setValue(userdata.getString("currentMap"), false);
            LongValue.SEED.setValue(userdata.getLong("currentSeed"), false);
            // Direct field writes, so no camera event is published. The camera starts at the
            // origin after a sync.
            FloatValue.CAM_X.value = 0;
            FloatValue.CAM_Y.value = 0;
            // FOUNDLIST and FRAGMENTLIST must both be set before loadKnown, which reads FOUNDLIST
            // and may call loadFragments on FRAGMENTLIST.
            StringValue.FOUNDLIST.setValue(userdata.getString("known"), false);

            // There are three minion sources. Json is applied at once through restoreMinions, then
            // FRAGMENTLIST is reset to "" so any legacy fragment pass finds nothing. A legacy
            // "minions" string is kept for loadFragments. With neither, the list is emptied.
            if (jsonData.has("minions_json")) {
                StringValue.FRAGMENTLIST.setValue(jsonData.get("minions_json").toJson(JsonWriter.OutputType.json), false);
                restoreMinions();
                StringValue.FRAGMENTLIST.setValue(StringValue.FRAGMENTLIST.defaultValue, false);
            } else if (jsonData.has("minions")) {
                StringValue.FRAGMENTLIST.setValue(jsonData.getString("minions"), false);
            } else {
                StringValue.FRAGMENTLIST.setValue("", false);
            }
            loadKnown();
            StringValue.QUESTS.setValue(userdata.getString("tasks"), false);
            StringValue.TIMER.setValue(userdata.getString("timer"), false);
            // COMPLETED_TUTORIALS is assigned before Tutorial.loadProgress is called.
            StringValue.COMPLETED_TUTORIALS.setValue(userdata.getString("tutorial"), false);
            Tutorial.loadProgress();

            IntegerValue.ATKFIGHTSCORE.setValue(userdata.getInt("atk_score"), false);
            IntegerValue.ARENATICKETS.setValue(userdata.getInt("arenaTickets"), false);
            IntegerValue.ARENACOINS.setValue(userdata.getInt("arenaCoins"), false);

            // Both the local and the server trade lists differ from the "null" default. Each
            // version comes from the json "version" key or from the first ";" field of the legacy
            // text. If the server version is newer, its last_update time is used. A legacy text
            // list on the chosen side contributes time 0.
            if (!StringValue.TRADELIST.value.equals(StringValue.TRADELIST.defaultValue)
                    && !userdata.getString("trade").equals(StringValue.TRADELIST.defaultValue)) {
                //check if new trade time used
                int local, online;
                long ltime = 0, otime = 0;
                if (StringValue.TRADELIST.value.startsWith("{")) {
                    JsonValue root = JsonExporter.parseJson(StringValue.TRADELIST.value);
                    local = root.getInt("version");
                    ltime = root.getLong("last_update", 0L);
                } else {
                    local = Integer.parseInt(StringValue.TRADELIST.value.split(";")[0]);
                }

                if (userdata.getString("trade").startsWith("{")) {
                    JsonValue root = JsonExporter.parseJson(userdata.getString("trade"));
                    online = root.getInt("version");
                    otime = root.getLong("last_update", 0L);
                } else {
                    online = Integer.parseInt(userdata.getString("trade").split(";")[0]);
                }
                if (local < online) {
                    ltime = otime;
                }
                // Computes the next 8-hour boundary (0, 8 or 16 o'clock) after ltime, using the
                // hour, minute and second fields from Main.platform. At 05:30:00, h = 18, m = 29,
                // s = 60; h is over 16, so h becomes 2 and the result is ltime + 2h 29m 60s =
                // 08:00:00. At 10:xx, h = 13 becomes 5, which lands at 16:00. At 20:xx, h = 3
                // stays and lands at midnight.
                int h = 23 - Main.platform.getHour(ltime);
                int m = 59 - Main.platform.getMinute(ltime);
                int s = 60 - Main.platform.getSecond(ltime);
                if (h > 8) {
                    h = h <= 16 ? h - 8 : h - 16;
                }
                LongValue.NEXT_DAILY_ACCEPTED_TRADE_REFRESH.setValue(ltime + s * 1000 + m * 60 * 1000 + h * 60 * 60 * 1000, false);
            } else if (!userdata.getString("trade").equals(StringValue.TRADELIST.defaultValue)) {
                // Only the server list is set here. Without the 8-hour reduction, the refresh
                // lands at the next midnight after the server's last_update: 05:30:00 gives 18h
                // 29m 60s later. A legacy server list leaves otime at 0.
                long otime = 0;
                if (userdata.getString("trade").startsWith("{")) {
                    JsonValue root = JsonExporter.parseJson(userdata.getString("trade"));
                    otime = root.getLong("last_update", 0L);
                }
                int h = 23 - Main.platform.getHour(otime);
                int m = 59 - Main.platform.getMinute(otime);
                int s = 60 - Main.platform.getSecond(otime);
                LongValue.NEXT_DAILY_ACCEPTED_TRADE_REFRESH.setValue(otime + s * 1000 + m * 60 * 1000 + h * 60 * 60 * 1000, false);

            }
            // The server trade list replaces the local one on every sync, after the two were
            // compared above.
            StringValue.TRADELIST.setValue(userdata.getString("trade"), false);
            // setValue returns its argument, so LOGOUT and LAST_SAVE_TIME both get the server's
            // last_update. Only LAST_SAVE_TIME publishes.
            LongValue.LOGOUT.setValue(LongValue.LAST_SAVE_TIME.setValue(userdata.getLong("last_update"), true), false);

            if (consumables != null) {
                Array<SkillItem> skillItems = ItemInventory.getSkillItemStacks();
                Array<BlueprintItem> blueprintStacks = ItemInventory.getAllBlueprintStacks();
                Array<MaterialItem> materialStacks = ItemInventory.getMaterialStacks();
                ObjectMap<ItemData.SkillItems, SkillItem> skillMap = ItemInventory.getSkillItemMap();
                ObjectMap<ItemData.Blueprints, BlueprintItem> blueprintMap = ItemInventory.getBlueprintMap();
                ObjectMap<ItemData.Materials, MaterialItem> materialMap = ItemInventory.getMaterialMap();
                int skills = 0;

                // A numeric id is read in the try block: the hundreds digit picks the kind and id
                // % 100 the index. So 105 is material 5, 205 is skill item 5 and 305 is blueprint
                // 5. Indexes past the stack array, and ids of 400 or more, are ignored. If getInt
                // fails, the catch reads the id as text.
                for (int i = 0, length = consumables.size; i < length; i++) {
                    JsonValue consumable = consumables.get(i);
                    int count = consumable.getInt("count");
                    //numeric item id, otherwise a name based id
                    try {
                        int id = consumable.getInt("consumable_ID");
                        if (id < 200) {
                            if (id % 100 < materialStacks.size) {
                                materialStacks.get(id % 100).setCount(count);
                            }
                        } else if (id < 300) {
                            if (id % 100 < skillItems.size) {
                                skillItems.get(id % 100).setCount(count);
                            }
                        } else if (id < 400) {
                            if (id % 100 < blueprintStacks.size) {
                                blueprintStacks.get(id % 100).setCount(count);
                            }
                        }
                    } catch (Exception e) {
                        // s[0] is the constant name and s[1] the kind, given either as the enum's
                        // simple class name or as the short letter shown. Exceptions thrown in
                        // this catch block propagate out of loadFromJson.
                        String[] s = TimeUtil.splitString(consumable.getString("consumable_ID"), ".");
                        String type = s[1];
                        String code = s[0];
                        if (type.equals(Materials.class.getSimpleName()) || type.equals("c")) {
                            Materials material = ItemData.Materials.valueOf(code);
                            MaterialItem item = materialMap.get(material);
                            item.setCount(count);
                        } else if (type.equals(Blueprints.class.getSimpleName()) || type.equals("a")) {
                            Blueprints blueprint = ItemData.Blueprints.valueOf(code);
                            BlueprintItem item = blueprintMap.get(blueprint);
                            item.setCount(count);
                        } else if (type.equals(SkillItems.class.getSimpleName()) || type.equals("e")) {
                            int equipped = consumable.getInt("equipped");
                            SkillItems skillItem = SkillItems.valueOf(code);
                            SkillItem item = skillMap.get(skillItem);
                            item.setCount(count);
                            // A negative equipped value means unequipped; otherwise the value is
                            // the slot. skills counts the items that claim slot 0.
                            item.setEquipped(equipped >= 0, equipped);
                            skills += equipped == 0 ? 1 : 0;
                        }
                    }
                }
                // If two or more skill items claim slot 0, every skill stack is unequipped,
                // including those in other slots. Entries with a numeric id never set equipment.
                if (skills > 1) {
                    for (SkillItem item : skillItems) {
                        item.setEquipped(false, -1);
                    }
                }
            }
            if (equipment != null) {
                Array<EquipItem> equipItems = ItemInventory.getEquipItems();
                // The equipment list is rebuilt entirely from the server data rather than merged.
                equipItems.clear();

                for (int i = 0, length = equipment.size; i < length; i++) {
                    JsonValue equipmentObject = equipment.get(i);
                    String code = equipmentObject.getString("equipment_ID");
                    int id = equipmentObject.getInt("inventory_ID");
                    int strength = equipmentObject.getInt("strength");
                    int equipped = equipmentObject.getInt("equipped");
                    ItemData.EquipTemplate template = ItemData.parseTemplate(code);
                    ItemData.Quality quality;
                    String qualityName;
                    // A missing quality, or the string "-1", falls back to the template's
                    // firstQuality.
                    if (equipmentObject.has("quality") && !(qualityName = equipmentObject.getString("quality")).equals("-1")) {
                        quality = ItemData.Quality.valueOf(qualityName);
                    } else {
                        quality = template.firstQuality;
                    }
                    equipItems.add(new EquipItem(template, strength, equipped == 1, false, id, quality));
                }
            }
            // Timers are cleared and reloaded. Once loading completes, the callback writes a local
            // save without calling SaveManager.save.
            TimerManager.clearTimers();
            TimerManager.load(new Runnable() {
                @Override
                public void run() {
                    save(false);
                }
            });
        }
    }

    /**
     * counts up the auto-save timer and saves once it exceeds 10 seconds
     */
    public static void autoSave(float delta) {
        // Returns only while the game is uninitialized and the tutorial is running at the same
        // time. In every other state the timer advances.
        if (!Main.isInitialized() && Tutorial.isRunning()) {
            return;
        }
        autoSaveTimer += delta;
        // Called with a per-frame delta, this saves about every 10 seconds. The timer is reset to
        // 0, so any overshoot past 10 is dropped.
        if (autoSaveTimer > 10) {
            DebugLog.log("Auto-Save", "Done");
            saveGame(false, false);
            handleRegistration();
            autoSaveTimer = 0;
        }
    }

    /**
     * sends the save to the server depending on the registration state
     */
    public static void handleRegistration() {
        if (Main.isInitialized()) {
            DebugLog.log("Auto-Save", "Registered: " + IntegerValue.REGISTERED.getValue());
            // REGISTERED 0 never uploads, and 1 always uploads through ServerApi.saveGame. Any
            // other value, including the default -1, uploads only when ServerApi.isLoggedIn()
            // holds.
            if (IntegerValue.REGISTERED.getValue() != 0) {
                if (IntegerValue.REGISTERED.getValue() == 1) {
                    ServerApi.saveGame(new ServerResponseListener());
                } else if (ServerApi.isLoggedIn()) {
                    ServerApi.saveIfLoggedIn(new ServerResponseListener());
                }
            }
        }
    }

    /**
     * adds defined amount of xp to the users xp counter and executes needed processes based on level ups
     *
     * @param xp the base amount of xp
     */
    public static void addXp(int xp) {
        // The compound assignment truncates back to int: xp 45 with descriptionArg 10 becomes
        // (int) (45 * 1.1f) = 49. The guild multiplier applies next, also truncated. POINTS
        // receives the boosted amount even when a level-up follows.
        if (GuildManager.isBuffActive(GuildBuff.XP_BONUS)) {
            xp *= 1 + GuildBuff.XP_BONUS.descriptionArg / 100.0f;
        }
        xp *= GuildManager.getExpMultiplier();
        final int current = IntegerValue.XP.getValue() + xp;
        IntegerValue.POINTS.addValue(xp);
        // Both getXpForNextLevel calls use the old level, because LEVEL is only incremented
        // afterwards. With 27 XP held and 20 needed, overflow is 7. XP is reset to 0, and the
        // overflow is re-added through addXp only when the level-up dialog's runnable runs, so
        // several level-ups chain one dialog at a time.
        if (current >= getXpForNextLevel()) {
            //levelup!
            final int overflow = current - getXpForNextLevel();
            Storage.BooleanValue.TRIGGER_GUILD_INVITE.setValue(true);
            IntegerValue.LEVEL.addValue(1);
            Main.trackAdjustEvent(AdjustToken.LEVEL_UP, new String[]{"level", "" + IntegerValue.LEVEL.getValue()});
            ServerApi.trackEvent(IntegerValue.USERID.getValue(), "char_level_up_" + IntegerValue.LEVEL.getValue());
            DialogManager.show(new LevelUpDialog(new Runnable() {
                @Override
                public void run() {
                    Storage.addXp(overflow);
                }
            }));
            new LevelUnlocks();
            QuestManager.onLevelUp();
            IntegerValue.XP.setValue(0, true);
        } else {
            IntegerValue.XP.setValue(current, true);
        }
    }

    public static int getXpForNextLevel() {
        // XP needed is the rounded difference of a power curve: roundToTen(((L + 1) * 2)^e) -
        // roundToTen((L * 2)^e), with e = 2.1 under lowXpCurve and the longer exponent otherwise.
        // With the low curve at level 1, 4^2.1 ≈ 18.38 rounds to 20 and 2^2.1 ≈ 4.29 rounds to 0,
        // giving 20 XP.
        return ConstantHolder.DebugSettings.lowXpCurve ? roundToTen(Math.pow((IntegerValue.LEVEL.getValue() + 1) * 2, 2.1f)) - roundToTen(Math.pow(IntegerValue.LEVEL.getValue() * 2, 2.1f)) : roundToTen(Math.pow((IntegerValue.LEVEL.getValue() + 1) * 2, 2.42155465434371592f)) - roundToTen(Math.pow(IntegerValue.LEVEL.getValue() * 2, 2.42155465434371592f));
    }

    private static int roundToTen(double v) {
        // Rounds to a multiple of ten, going up only when the remainder is 6 or more, and
        // truncates to int: 47 gives 50, 45.9 gives 40, and 18.38 gives 20.
        return (int) (v % 10 >= 6 ? (10 - v % 10) + v : v - v % 10);
    }

    public static void resetAll() {
        // A timer of -1 delays the first auto-save after a reset by about 11 seconds.
        // loadingDungeon set to true makes the next NORMAL or TUTORIAL map save skip once.
        autoSaveTimer = -1f;
        loadingDungeon = true;
        for (IntegerValue value : IntegerValue.values()) {
            // Integers are reset through the counter directly. None of these in-memory resets
            // publish on the EventBus.
            value.value.setValue(value.defaultValue.getValue());
        }
        for (StringValue value : StringValue.values()) {
            value.value = value.defaultValue;
        }
        for (FloatValue value : FloatValue.values()) {
            value.value = value.defaultValue;
        }
        for (LongValue value : LongValue.values()) {
            value.value = value.defaultValue;
        }
        for (BooleanValue value : BooleanValue.values()) {
            value.value = value.defaultValue;
        }
        // Of the shared files, only those already opened are cleared here. The files below are
        // opened if needed and always cleared, two of them named by literal strings. The local
        // firebasePrefs shadows the static field.
        if (idPrefs != null) {
            idPrefs.clear();
            idPrefs.flush();
        }
        if (characterPrefs != null) {
            characterPrefs.clear();
            characterPrefs.flush();
        }
        if (optionPrefs != null) {
            optionPrefs.clear();
            optionPrefs.flush();
        }
        if (mapPrefs != null) {
            mapPrefs.clear();
            mapPrefs.flush();
        }
        Preferences facebookPrefs = Gdx.app.getPreferences(Type.FACEBOOK.prefName);
        facebookPrefs.clear();
        facebookPrefs.flush();
        Preferences userPrefs = Gdx.app.getPreferences("userData");
        userPrefs.clear();
        userPrefs.flush();
        Preferences valuePrefs = Gdx.app.getPreferences(Type.VALUES.prefName);
        valuePrefs.clear();
        valuePrefs.flush();
        Preferences adjustPrefs = Gdx.app.getPreferences(".ADJUST");
        adjustPrefs.clear();
        adjustPrefs.flush();
        Preferences firebasePrefs = Gdx.app.getPreferences(Type.FIREBASE.prefName);
        firebasePrefs.clear();
        firebasePrefs.flush();
    }


    /**
     * Integer values are kept in EncodedCounter objects and keyed by constant name in their
     * preference file. The first constant constructed opens the four shared files if
     * characterPrefs is still null, so that Storage methods can use them.
     */
    public enum IntegerValue {
        //stores the version of the current game save
        STORAGE_VERSION(Type.CHARACTER, 0),
        //stores the last known user id
        USERID(Type.CHARACTER, -1),
        //stores the current dungeon level
        DUNGEONLEVEL(Type.MAP, 1),
        //stores the current health points
        HP(Type.CHARACTER, 100),
        //stores the number (count) of health increases
        HP_UPGRADES(Type.CHARACTER, 0),
        //stores the cap of current health
        MAX_HP(Type.CHARACTER, 100),
        //the current stamina value
        STAMINA(Type.CHARACTER, 200),
        //the cap of stamina
        MAX_STAMINA(Type.CHARACTER, 200),
        //the current xp received
        XP(Type.CHARACTER, 0),
        //the current player level
        LEVEL(Type.CHARACTER, 1),
        //the current coins owned
        COINS(Type.CHARACTER, 200),
        //the premium currency
        PREMIUM(Type.CHARACTER, 0),
        //the premium currency earned
        PREMIUM_EARNED(Type.CHARACTER, 20),
        //the premium currency purchased
        PREMIUM_PURCHASED(Type.CHARACTER, 0),
        //skill slot 1
        Skill_Slot1(Type.CHARACTER, -1),
        //skill slot 2
        Skill_Slot2(Type.CHARACTER, -1),
        //skill slot 3
        Skill_Slot3(Type.CHARACTER, -1),
        //skill slot 4
        Skill_Slot4(Type.CHARACTER, -1),
        //skill slot 5
        Skill_Slot5(Type.CHARACTER, -1),
        //the points earned
        POINTS(Type.CHARACTER, 0),
        LOGIN_CLAIMED(Type.CHARACTER, 0),
        //the last saved language
        LANGUAGE(Type.OPTION, Languages.fromLanguageTag(Main.platform.getName()).index),
        //the flag for guest and registration
        REGISTERED(Type.CHARACTER, -1),
        AVATAR(Type.CHARACTER, 8),
        VIDEOBONI(Type.CHARACTER, 0),
        //counter used for new inventory ids
        INVENTORYCOUNTER(Type.CHARACTER, 0),
        //the number of blocks mined
        MINED(Type.CHARACTER, 0),
        //the number of killed enemies
        KILLED(Type.CHARACTER, 0),
        //the crafting counter
        CRAFTED(Type.CHARACTER, -1),
        ATKFIGHTSCORE(Type.CHARACTER, 8),
        //the number of pvp arena tickets
        ARENATICKETS(Type.CHARACTER, 5),
        //the number of pvp arena coins
        ARENACOINS(Type.CHARACTER, 0),
        GUILD(Type.CHARACTER, -1);

        /**
         * defaultValue is read by isDefault and resetAll. value is the live counter that saveGame
         * persists.
         */
        private final EncodedCounter defaultValue;
        final EncodedCounter value;
        public final Type prefType;

        IntegerValue(Type prefType, int defaultValue) {
            this.prefType = prefType;
            this.defaultValue = new EncodedCounter(defaultValue);
            if (characterPrefs == null) {
                characterPrefs = Gdx.app.getPreferences(Type.CHARACTER.prefName);
                optionPrefs = Gdx.app.getPreferences(Type.OPTION.prefName);
                mapPrefs = Gdx.app.getPreferences(Type.MAP.prefName);
                firebasePrefs = Gdx.app.getPreferences(Type.FIREBASE.prefName);
            }
            Preferences prefs = null;
            switch (prefType) {
                case OPTION:
                    prefs = optionPrefs;
                    break;
                case CHARACTER:
                    prefs = characterPrefs;
                    break;
                case MAP:
                    prefs = mapPrefs;
                    break;
                default:
                    prefs = optionPrefs;
                    break;
            }
            // Reads the int stored under the constant's name, such as "COINS", and uses the
            // declared default when the key is absent.
            value = new EncodedCounter(prefs.getInteger(toString(), defaultValue));
        }


        /**
         * Publishes only when update is true. loadFromJson passes false for most fields so a sync
         * does not fire events for each one.
         */
        public final int setValue(int value1, boolean update) {
            value.setValue(value1);
            if (update) {
                EventBus.publish(this, value1);
            }
            return value1;
        }

        public final int getValue() {
            // MAX_STAMINA adds GuildManager.getBonusLevels() on every read, so a stored 200 with 5
            // bonus levels reads as 205. The stored value never includes the bonus.
            if (this == MAX_STAMINA) {
                return value.getValue() + GuildManager.getBonusLevels();
            }
            return value.getValue();
        }

        public final int spendValue(int spendValue) {
            // While the NO_STAMINA guild buff is active, spending stamina changes nothing,
            // publishes nothing and returns the current value.
            if (this == STAMINA && GuildManager.isBuffActive(GuildBuff.NO_STAMINA)) {
                return value.getValue();
            }
            int result = value.subtract(spendValue);
            EventBus.publish(this, result);
            return result;
        }

        /**
         * Unlike setValue, this always publishes the new value. STORAGE_VERSION changes are also
         * logged.
         */
        public final int addValue(int addValue) {
            int result = value.add(addValue);
            EventBus.publish(this, result);
            if (this == STORAGE_VERSION) {
                DebugLog.log("Version", "Current Version: " + getValue());
            }
            return result;
        }

        /**
         * Compares raw counters, so MAX_STAMINA's guild bonus is ignored here.
         */
        public final boolean isDefault() {
            return value.getValue() == defaultValue.getValue();
        }
    }

    /**
     * Long values load like the integers. Their public value field is also read and written
     * directly by saveGame, getSeed and resetAll, bypassing events.
     */
    public enum LongValue {
        //stores the current map seed
        SEED(Type.MAP, 0),
        //stores the time the player last saved his current state
        LAST_SAVE_TIME(Type.CHARACTER, System.currentTimeMillis()),
        //the time when the dailies should be reloaded
        NEXT_DAILY_ACCEPTED_REFRESH(Type.CHARACTER, 0),
        //the time when the daily trade slot should be reloaded
        NEXT_DAILY_ACCEPTED_TRADE_REFRESH(Type.CHARACTER, 0),
        //the logout time
        LOGOUT(Type.CHARACTER, 0),
        //the time the character has played in seconds
        PLAYEDSECOND(Type.CHARACTER, 0),
        //the time when monthly booster should run out
        MONTHBOOST_end(Type.CHARACTER, 0),
        //the time when the monthly booster last rewarded
        MONTHBOOST_lastRewarded(Type.CHARACTER, 0),

        STARTOFFER_ENDTIME(Type.CHARACTER, 0);

        public Type prefType;
        private final long defaultValue;
        public long value;

        LongValue(Type prefType, long defaultValue) {
            this.prefType = prefType;
            this.defaultValue = defaultValue;
            if (characterPrefs == null) {
                characterPrefs = Gdx.app.getPreferences(Type.CHARACTER.prefName);
                optionPrefs = Gdx.app.getPreferences(Type.OPTION.prefName);
                mapPrefs = Gdx.app.getPreferences(Type.MAP.prefName);
                firebasePrefs = Gdx.app.getPreferences(Type.FIREBASE.prefName);
            }
            Preferences prefs = null;
            switch (prefType) {
                case OPTION:
                    prefs = optionPrefs;
                    break;
                case CHARACTER:
                    prefs = characterPrefs;
                    break;
                case MAP:
                    prefs = mapPrefs;
                    break;
                default:
                    prefs = optionPrefs;
                    break;
            }
            value = prefs.getLong(toString(), defaultValue);
        }

        /**
         * Returns its argument so calls can be chained, as loadFromJson and saveGame do with
         * LAST_SAVE_TIME.
         */
        public final long setValue(long value1, boolean update) {
            this.value = value1;
            if (update) {
                EventBus.publish(this, value1);
            }
            return value1;
        }
    }

    /**
     * setValue always publishes. Direct writes to value, as in loadFromJson, do not.
     */
    public enum FloatValue {
        //the zoom value
        ZOOM(Type.OPTION, 1f),
        //the saved camera x position of the map
        CAM_X(Type.MAP, 0f),
        //the saved camera y position of the map
        CAM_Y(Type.MAP, 0f);

        public Type prefType;
        private final float defaultValue;
        public float value;

        FloatValue(Type prefType, float defaultValue) {
            this.prefType = prefType;
            this.defaultValue = defaultValue;
            if (characterPrefs == null) {
                characterPrefs = Gdx.app.getPreferences(Type.CHARACTER.prefName);
                optionPrefs = Gdx.app.getPreferences(Type.OPTION.prefName);
                mapPrefs = Gdx.app.getPreferences(Type.MAP.prefName);
                firebasePrefs = Gdx.app.getPreferences(Type.FIREBASE.prefName);
            }
            Preferences prefs = null;
            switch (prefType) {
                case OPTION:
                    prefs = optionPrefs;
                    break;
                case CHARACTER:
                    prefs = characterPrefs;
                    break;
                case MAP:
                    prefs = mapPrefs;
                    break;
                default:
                    prefs = optionPrefs;
                    break;
            }
            value = prefs.getFloat(toString(), defaultValue);
        }


        public final float setValue(float value1) {
            this.value = value1;
            EventBus.publish(this, value1);
            return value1;
        }
    }

    /**
     * NAME's default comes from a translation evaluated once, when the enum initializes.
     */
    public enum StringValue {
        //stores the current save map code
        SAVEMAP(Type.MAP, "0"),
        //last known element list
        FOUNDLIST(Type.CHARACTER, ""),
        //the last known user name
        NAME(Type.CHARACTER, KeySet.PLAYERNAME_DEFAULT.translate()),
        //the last known user password
        PASSWORD(Type.CHARACTER, ""),
        //the last known user email address
        EMAIL(Type.CHARACTER, ""),
        //the last known user session
        CURRENT_SESSION(Type.CHARACTER, ""),
        //the last known list of active tasks
        TASKLIST(Type.CHARACTER, ""),
        QUESTS(Type.CHARACTER, ""),
        //the last known list of active trades
        TRADELIST(Type.CHARACTER, "null"),
        //the last known list of active timers
        TIMER(Type.CHARACTER, ""),
        KILLLIST(Type.CHARACTER, ""),
        //the list of minion fragments
        FRAGMENTLIST(Type.CHARACTER, ""),
        //the last known list of items of user
        ITEMLIST(Type.CHARACTER, ""),
        //the portal progress
        PORTAL_PROGRESS(Type.CHARACTER, ""),
        //the player origin
        GEO(Type.CHARACTER, "?"),
        //the last known messages
        KNOWN_MESSAGES(Type.CHARACTER, ""),
        AVATARS(Type.CHARACTER, ""),
        NOTIFICATIONS(Type.CHARACTER, ""),
        GUILDNAME(Type.CHARACTER, ""),
        COMPLETED_TUTORIALS(Type.CHARACTER, "");
        //the preference file type
        public Type prefType;
        //the default value of this object
        public String defaultValue;
        //the actual current value as string
        public String value;

        StringValue(Type prefType, String defaultValue) {
            this.prefType = prefType;
            this.defaultValue = defaultValue;
            if (characterPrefs == null) {
                characterPrefs = Gdx.app.getPreferences(Type.CHARACTER.prefName);
                optionPrefs = Gdx.app.getPreferences(Type.OPTION.prefName);
                mapPrefs = Gdx.app.getPreferences(Type.MAP.prefName);
                firebasePrefs = Gdx.app.getPreferences(Type.FIREBASE.prefName);
            }
            Preferences prefs = null;
            switch (prefType) {
                case OPTION:
                    prefs = optionPrefs;
                    break;
                case CHARACTER:
                    prefs = characterPrefs;
                    break;
                case MAP:
                    prefs = mapPrefs;
                    break;
                default:
                    prefs = optionPrefs;
                    break;
            }
            value = prefs.getString(toString(), defaultValue);
        }

        /**
         * Null is normalized to "", so later isEmpty, startsWith and split calls in loadKnown,
         * loadFragments and loadFromJson never see null.
         */
        public final String setValue(String value1, boolean update) {
            if (value1 == null) {
                value1 = "";
            }
            value = value1;
            if (update) {
                EventBus.publish(this, value1);
            }
            return value1;
        }

        /**
         * Only stages the value. saveGame's flush commits it.
         */
        public final void saveToPrefs() {
            if (characterPrefs == null) {
                characterPrefs = Gdx.app.getPreferences(Type.CHARACTER.prefName);
                optionPrefs = Gdx.app.getPreferences(Type.OPTION.prefName);
                mapPrefs = Gdx.app.getPreferences(Type.MAP.prefName);
                firebasePrefs = Gdx.app.getPreferences(Type.FIREBASE.prefName);
            }
            Preferences prefs = null;
            switch (prefType) {
                case OPTION:
                    prefs = optionPrefs;
                    break;
                case CHARACTER:
                    prefs = characterPrefs;
                    break;
                case MAP:
                    prefs = mapPrefs;
                    break;
                default:
                    prefs = optionPrefs;
                    break;
            }
            prefs.putString(toString(), value);
        }
    }

    /**
     * setValue always publishes. saveGame persists each flag to the file chosen by its prefType.
     */
    public enum BooleanValue {
        //auto fight option
        AUTOFIGHT(Type.OPTION, false),
        //speed fight option
        SPEEDFIGHT(Type.OPTION, false),
        //if the old game data was migrated
        MIGRATED(Type.CHARACTER, false),
        OFFLINE(Type.CHARACTER, false),
        //daily reward flag
        DAILY_REWARD(Type.CHARACTER, false),
        //music settings
        MUSIC(Type.OPTION, true),
        //sound settings
        SOUND(Type.OPTION, true),
        NOTIFICATION(Type.OPTION, true),
        GOBLIN(Type.MAP, false),
        //if the stamina booster is active
        STAMINABOOST(Type.CHARACTER, false),
        //if the month booster is activated
        MONTHBOOST(Type.CHARACTER, false),
        //if a real account is used
        REAL_ACCOUNT(Type.CHARACTER, true),
        TRIGGER_GUILD_INVITE(Type.CHARACTER, true);

        public Type prefType;
        private final boolean defaultValue;
        public boolean value;

        BooleanValue(Type prefType, boolean defaultValue) {
            this.prefType = prefType;
            this.defaultValue = defaultValue;
            if (characterPrefs == null) {
                characterPrefs = Gdx.app.getPreferences(Type.CHARACTER.prefName);
                optionPrefs = Gdx.app.getPreferences(Type.OPTION.prefName);
                mapPrefs = Gdx.app.getPreferences(Type.MAP.prefName);
                firebasePrefs = Gdx.app.getPreferences(Type.FIREBASE.prefName);
            }
            Preferences prefs = null;
            switch (prefType) {
                case OPTION:
                    prefs = optionPrefs;
                    break;
                case CHARACTER:
                    prefs = characterPrefs;
                    break;
                case MAP:
                    prefs = mapPrefs;
                    break;
                default:
                    prefs = optionPrefs;
                    break;
            }
            value = prefs.getBoolean(toString(), defaultValue);
        }


        public final boolean setValue(boolean value1) {
            this.value = value1;
            EventBus.publish(this, value1);
            return value1;
        }
    }

    /**
     * prefName is the Preferences file name. CHARACTER_ID is the file behind idPrefs, and no value
     * constant in these enums uses ITEMS, FACEBOOK or VALUES as its prefType.
     */
    public enum Type {
        OPTION("de.bralevik.ed.OPTION"),
        CHARACTER("de.bralevik.ed.CHARACTER"),
        MAP("de.bralevik.ed.MAP"),
        ITEMS("de.bralevik.ed.ITEMS"),
        FACEBOOK("de.bralevik.ed.facebookSessionData"),
        VALUES("de.bralevik.ed.VALUES"),
        FIREBASE("de.bralevik.ed.FIREBASE"),
        CHARACTER_ID("de.bralevik.ed.LAST_ID");
        public String prefName;

        Type(String prefName) {
            this.prefName = prefName;
        }
    }
}
