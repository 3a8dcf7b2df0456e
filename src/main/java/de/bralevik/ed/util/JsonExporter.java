/*
 * Turns game state into JSON strings, with one static method per kind of data. Each method gets a
 * JsonStringWriter from createWriter, whose root is already an open object or array. It writes
 * nested sections with object(name) … pop() and finishes with getJson. getJson closes the writer,
 * which pops any sections still open, and caches the text. I/O failures are rethrown as a
 * RuntimeException whose message names the exported kind.
 */
package de.bralevik.ed.util;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.ObjectMap.Values;

import de.bralevik.ed.data.challenge.ChallengeMilestone;
import de.bralevik.ed.data.challenge.ChallengeType;
import de.bralevik.ed.data.constants.AvatarData;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.stack.BlueprintItem;
import de.bralevik.ed.data.item.stack.EquipItem;
import de.bralevik.ed.data.item.stack.MaterialItem;
import de.bralevik.ed.data.item.stack.SkillItem;
import de.bralevik.ed.data.portal.PortalDungeon;
import de.bralevik.ed.data.quests.Quest;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.pvp.minion.Minions;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.ui.dialog.tabs.trade.TradeItem;
import de.bralevik.ed.util.message.Message;
import de.bralevik.ed.util.message.MessageManager;

import java.io.IOException;
import java.io.StringWriter;

public final class JsonExporter {

    /**
     * Each call builds a fresh libGDX JsonReader and returns the parsed root JsonValue.
     */
    public static JsonValue parseJson(String json) {
        JsonReader m = new JsonReader();
        return m.parse(json);
    }

    /**
     * The flag picks the root. true opens an unnamed array, so entries go in with object() or
     * value(). false opens an unnamed object, so entries need names. Either root is closed later
     * by getJson.
     */
    public static JsonStringWriter createWriter(boolean prettyPrint) throws IOException {
        JsonStringWriter stringwriter;
        if (prettyPrint) {
            //Open an array as root
            stringwriter = new JsonStringWriter();
            stringwriter.array();
        } else {
            // object() returns this same writer typed as JsonWriter, so the cast gets the subclass
            // back.
            stringwriter = (JsonStringWriter) new JsonStringWriter().object();
        }
        return stringwriter;
    }

    /**
     * Writes version and last_update at the root, then one ITEMS entry per trade item holding its
     * premium and sold flags. ITEMS is never popped here; getJson closes it.
     */
    public static String traderToJson(long lastUpdateTime, int version, Array<TradeItem> items) {
        JsonStringWriter writer;
        try {
            writer = createWriter(false);
            writer.set("version", version);
            writer.set("last_update", lastUpdateTime);
            //Write trade items
            writer.object("ITEMS");
            for (TradeItem item : items) {
                // The key is the blueprint's uniqueId, else the skill item's uniqueId, else the
                // literal ERROR when the item has neither.
                writer.object(item.blueprint != null ? item.blueprint.uniqueId :
                        item.skillItem != null ? item.skillItem.uniqueId : "ERROR")
                        .set("premium", item.premium)
                        .set("sold", item.sold)
                        .pop();
            }
            //Finish
            return writer.getJson();
        } catch (Exception e) {
            // The catch takes any Exception, not only IOException, so runtime errors raised while
            // writing items are wrapped here too.
            throw new RuntimeException("Trader json failed!", e);
        }
    }

    /**
     * Writes the MATERIAL, BLUEPRINT, SKILL and EQUIPMENT sections in that order. The while loops
     * run the passed Values iterators to their end, so passing the same Values again without a
     * reset writes empty sections.
     */
    public static String itemsToJson(Values<MaterialItem> materials, Values<BlueprintItem> blueprints,
                                     Values<SkillItem> skillItems, Array<EquipItem> equipItems) {
        JsonStringWriter writer;
        try {
            writer = createWriter(false);
            //Write stacked items
            writer.object("MATERIAL");
            while (materials.hasNext()) {
                MaterialItem item = materials.next();
                // Stacked items are keyed by the toString of their material, while uniqueId is
                // stored separately as full_id and the amount comes from getCount().
                writer.object(item.materials.toString())
                        .set("amount", item.getCount())
                        .set("full_id", item.materials.uniqueId)
                        .pop();
            }
            // Each pop closes the section just filled, so the next section is a sibling at the
            // root instead of nesting inside it.
            writer.pop();
            writer.object("BLUEPRINT");
            while (blueprints.hasNext()) {
                BlueprintItem item = blueprints.next();
                writer.object(item.blueprints.toString())
                        .set("amount", item.getCount())
                        .set("full_id", item.blueprints.uniqueId)
                        .pop();
            }
            writer.pop();
            writer.object("SKILL");
            while (skillItems.hasNext()) {
                SkillItem skillItem = skillItems.next();
                // Skills also record whether they are equipped (use) and their slot.
                writer.object(skillItem.skill.toString())
                        .set("full_id", skillItem.skill.uniqueId)
                        .set("amount", skillItem.getCount())
                        .set("use", skillItem.equipped)
                        .set("slot", skillItem.slot)
                        .pop();
            }
            writer.pop();
            writer.object("EQUIPMENT");
            //Write equipment items
            for (EquipItem item : equipItems) {
                // The key is built from count, so two items with the same id produce the
                // same key.
                writer.object("EQUIP_" + item.count)
                        .set("strength", item.level)
                        .set("use", item.unlocked)
                        .set("new", item.visible)
                        .set("inventory_id", item.count)
                        .set("full_id", item.template.lookupId)
                        .set("template", item.template.name())
                        .set("quality", item.quality.name())
                        .pop();
            }
            // This close pops EQUIPMENT and the root. getJson then finds closed set and only
            // returns the cached text.
            writer.close();
            return writer.getJson();
        } catch (IOException e) {
            throw new RuntimeException("Item json failed!", e);
        }
    }

    /**
     * Writes one root entry per portal, keyed by its eventId as text, with no section around it.
     * Each entry holds level, map seed and save, camera x/y and dungeon level.
     */
    public static String portalToJson(Array<PortalDungeon> items) {
        JsonStringWriter writer;
        try {
            writer = createWriter(false);
            for (PortalDungeon item : items) {
                writer.object(String.valueOf(item.eventId))
                        .set("level", item.level)
                        .set("map_seed", item.getMapSeed())
                        .set("map_save", item.mapSave)
                        .set("cam_x", item.position.x)
                        .set("cam_y", item.position.y)
                        .set("dungeon_level", item.getDungeonLevel())
                        .pop();
            }
            return writer.getJson();
        } catch (IOException e) {
            throw new RuntimeException("Portal json failed!", e);
        }
    }

    /**
     * Builds two sections. ENEMY holds an empty object for each minion that is active or has a
     * level above zero, so only the key carries information.
     */
    public static String foundListToJson() {
        JsonStringWriter writer;
        try {
            writer = createWriter(false);
            writer.object("ENEMY");
            for (Minions.Minion minion : Minions.Minion.values()) {
                if (minion.enemyType.active || minion.level.getValue() > 0) {
                    writer.object(minion.enemyType.name())
                            .pop();
                }
            }
            writer.pop();
            writer.object("EQUIPMENT");
            // Only obtained templates are listed. Each gets a known object that maps every quality
            // name in its qualities list to that pair's boolean.
            for (ItemData.EquipTemplate template : ItemData.EquipTemplate.values()) {
                if (template.obtained) {
                    writer.object(template.name());
                    writer.object("known");
                    for (Pair<ItemData.Quality, Boolean> quality : template.qualities) {
                        writer.set(quality.first.name(), quality.second);
                    }
                    // Two pops are needed: the first closes known and the second closes the
                    // template's own object.
                    writer.pop();
                    writer.pop();
                }
            }
            writer.pop();
            return writer.getJson();
        } catch (IOException e) {
            throw new RuntimeException("FoundList json failed!", e);
        }
    }

    public static String serverMessagesToJson() {
        JsonStringWriter writer;
        try {
            Array<Message> messages = MessageManager.getMessages();
            // With no messages the result is the empty string, not an empty object. Otherwise each
            // message's id is set under message_id in the one root object.
            if (messages.size == 0) return "";
            writer = createWriter(false);
            for (Message message : MessageManager.getMessages()) {
                writer.set("message_id", message.messageId);
            }
            return writer.getJson();
        } catch (IOException e) {
            throw new RuntimeException("Server messages json failed!", e);
        }
    }

    /**
     * Uses the same filter as the ENEMY section of foundListToJson. fragments is the level value,
     * and atkSpot and helperSpot are the primary and secondary slots.
     */
    public static String minionsToJson() {
        JsonStringWriter writer;
        try {
            writer = createWriter(false);
            for (Minions.Minion minion : Minions.Minion.values()) {
                if (minion.enemyType.active || minion.level.getValue() > 0) {
                    writer.object(minion.enemyType.name())
                            .set("minion_id", minion.number)
                            .set("fragments", minion.level.getValue())
                            .set("atkSpot", minion.primarySlot)
                            .set("helperSpot", minion.secondarySlot)
                            .pop();
                }
            }
            return writer.getJson();
        } catch (IOException e) {
            throw new RuntimeException("Minions json failed!", e);
        }
    }

    /**
     * With an array root, each timer becomes an unnamed object holding id, end time, removable
     * flag, extra and message, written in iterator order.
     */
    public static String timersToJson(Values<TimerManager.Timer> timers) {
        JsonStringWriter writer;
        try {
            writer = createWriter(true);
            while (timers.hasNext()) {
                TimerManager.Timer timer = timers.next();
                writer.object()
                        .set("code", timer.id)
                        .set("target", timer.endTime)
                        .set("remove", timer.removable)
                        .set("extra", timer.extra)
                        .set("message", timer.message)
                        .pop();
            }
            return writer.getJson();
        } catch (IOException e) {
            throw new RuntimeException("Timer json failed!", e);
        }
    }

    /**
     * Uses an array root again. An avatar is listed as an object holding only avatar_id, and only
     * when it is both purchasable and unlocked.
     */
    public static String avatarsToJson() {
        JsonStringWriter writer;
        try {
            writer = createWriter(true);
            for (AvatarData.Avatar avatar : AvatarData.Avatar.values()) {
                if (avatar.purchasable && avatar.unlocked) {
                    writer.object()
                            .set("avatar_id", avatar.id)
                            .pop();
                }
            }
            return writer.getJson();
        } catch (IOException e) {
            throw new RuntimeException("Avatar json failed!", e);
        }
    }

    /**
     * The root holds day_of_year fixed at -1, the server time and QuestManager.dailySolved,
     * followed by a QUESTS section keyed by quest name. That section is left open for getJson to
     * close.
     */
    public static String questsToJson(Array<Quest> quests) {
        JsonStringWriter writer;
        try {
            writer = createWriter(false);
            writer.set("day_of_year", -1)
                    .set("time", TimerManager.getServerTime())
                    .set("daily_solved", QuestManager.dailySolved);
            writer.object("QUESTS");
            for (Quest quest : quests) {
                if (quest.progress.getValue() < 0) continue; //Skip quests with negative progress
                if (quest.progress.getValue() == 0 && !quest.daily) continue; //Skip quests without progress unless they are daily
                writer.object(quest.name()).set("progress", quest.progress.getValue()).pop();
            }
            return writer.getJson();
        } catch (IOException e) {
            throw new RuntimeException("Quest json failed!", e);
        }
    }

    /**
     * Writes the names of completed tutorial phases, in enum order, as plain strings in the array
     * root.
     */
    public static String tutorialToJson() {
        JsonStringWriter writer;
        try {
            writer = createWriter(true);
            for (TutorialPhase phase : TutorialPhase.values()) {
                // The cast selects the value(Object) overload instead of object(String), which this class
                // uses for section names.
                if (phase.isCompleted()) writer.value((Object) phase.toString());
            }
            return writer.getJson();
        } catch (IOException e) {
            throw new RuntimeException("Tutorial json failed!", e);
        }
    }

    /**
     * Writes a daily section and then a weekly one, each milestone keyed by its toString with its
     * claimed flag. The pop after the first loop keeps weekly from nesting inside daily.
     */
    public static String challengesToJson() {
        JsonStringWriter writer;
        try {
            writer = createWriter(false);
            writer.object("daily");
            for (ChallengeMilestone challenge : ChallengeMilestone.getByType(ChallengeType.DAILY)) {
                writer.object(challenge.toString())
                        .set("claimed", challenge.claimed)
                        .pop();
            }
            writer.pop();
            writer.object("weekly");
            for (ChallengeMilestone challenge : ChallengeMilestone.getByType(ChallengeType.WEEKLY)) {
                writer.object(challenge.toString())
                        .set("claimed", challenge.claimed)
                        .pop();
            }
            writer.pop();
            return writer.getJson();
        } catch (IOException e) {
            throw new RuntimeException("Challenge json failed!", e);
        }
    }

    /**
     * Collects JsonWriter output in an in-memory StringWriter. The constructor is private, so
     * instances come only from createWriter, which has already opened the root.
     */
    public static final class JsonStringWriter extends JsonWriter {

        /**
         * Guards close so the underlying writer is closed and the text is captured only once.
         */
        private boolean closed = false;
        /**
         * Holds the finished JSON text and stays null until close has run.
         */
        private String json;

        private JsonStringWriter() {
            super(new StringWriter());
            //Prevent from outside instantiation
        }

        /**
         * super.close pops every open object or array and closes the StringWriter, and the full
         * text is then read from it. Any later call does nothing.
         */
        @Override
        public void close() throws IOException {
            if (!closed) {
                super.close();
                closed = true;
                json = getWriter().toString();
            }
        }

        /**
         * Closes on the first call if needed, so calling getJson ends writing. The same cached
         * string is returned on every call.
         */
        public String getJson() throws IOException {
            if (!closed) close();
            return json;
        }
    }

}
