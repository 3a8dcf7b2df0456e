package de.bralevik.ed.util;

import com.badlogic.gdx.utils.a_2;
import com.badlogic.gdx.utils.n;
import com.badlogic.gdx.utils.o;
import com.badlogic.gdx.utils.p;
import com.badlogic.gdx.utils.s.e;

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

    public static o parseJson(String json) {
        n m = new n();
        return m.a(json);
    }

    /**
     * The true branch is used by timers, avatars and tutorial, which write entries without names.
     * The false branch is used by every other exporter.
     */
    public static JsonStringWriter createWriter(boolean prettyPrint) throws IOException {
        JsonStringWriter stringwriter;
        if (prettyPrint) {
            //Open an array as root
            stringwriter = new JsonStringWriter();
            stringwriter.b();
            stringwriter.b.a(stringwriter.c = stringwriter.new a_2(true));
        } else {
            stringwriter = (JsonStringWriter) new JsonStringWriter().a();
        }
        return stringwriter;
    }

    public static String traderToJson(long lastUpdateTime, int version, a_2<TradeItem> items) {
        JsonStringWriter writer;
        try {
            writer = createWriter(false);
            writer.a("version", version);
            writer.a("last_update", lastUpdateTime);
            //Write trade items
            writer.a("ITEMS");
            for (TradeItem item : items) {
                // Trade items with neither a blueprint nor a skill are written under the key
                // "ERROR", so several such items share one key.
                writer.a(item.blueprint != null ? item.blueprint.fullId :
                        item.skill != null ? item.skill.fullId : "ERROR")
                        .a("premium", item.premium)
                        .a("sold", item.sold)
                        .c();
            }
            //Finish
            return writer.getJson();
        } catch (Exception e) {
            // Unlike the other exporters, this one wraps every Exception, not only IOException.
            throw new RuntimeException("Trader json failed!", e);
        }
    }

    /**
     * The three iterators are consumed. Passing the same ones again writes empty sections.
     */
    public static String itemsToJson(e<MaterialItem> materials, e<BlueprintItem> blueprints,
                                     e<SkillItem> skillItems, a_2<EquipItem> equipItems) {
        JsonStringWriter writer;
        try {
            writer = createWriter(false);
            //Write stacked items
            writer.a("MATERIAL");
            while (materials.hasNext()) {
                MaterialItem item = materials.next();
                writer.a(item.material.toString())
                        .a("amount", item.getAmount())
                        .a("full_id", item.material.fullId)
                        .c();
            }
            writer.c();
            writer.a("BLUEPRINT");
            while (blueprints.hasNext()) {
                BlueprintItem item = blueprints.next();
                writer.a(item.blueprint.toString())
                        .a("amount", item.getAmount())
                        .a("full_id", item.blueprint.fullId)
                        .c();
            }
            writer.c();
            writer.a("SKILL");
            while (skillItems.hasNext()) {
                SkillItem skillItem = skillItems.next();
                writer.a(skillItem.skill.toString())
                        .a("full_id", skillItem.skill.fullId)
                        .a("amount", skillItem.getAmount())
                        .a("use", skillItem.inUse)
                        .a("slot", skillItem.slot)
                        .c();
            }
            writer.c();
            writer.a("EQUIPMENT");
            //Write equipment items
            for (EquipItem item : equipItems) {
                // The key is built from inventoryId, so two items with the same id produce the
                // same key.
                writer.a("EQUIP_" + item.inventoryId)
                        .a("strength", item.strength)
                        .a("use", item.inUse)
                        .a("new", item.isNew)
                        .a("inventory_id", item.inventoryId)
                        .a("full_id", item.template.fullId)
                        .a("template", item.template.name())
                        .a("quality", item.quality.name())
                        .c();
            }
            // Closing here is harmless, because getJson closes only once thanks to the closed
            // flag.
            writer.close();
            return writer.getJson();
        } catch (IOException e) {
            throw new RuntimeException("Item json failed!", e);
        }
    }

    public static String portalToJson(a_2<PortalDungeon> items) {
        JsonStringWriter writer;
        try {
            writer = createWriter(false);
            for (PortalDungeon item : items) {
                // Entries are keyed by eventId, so equal ids repeat a key.
                writer.a(String.valueOf(item.eventId))
                        .a("level", item.level)
                        .a("map_seed", item.getMapSeed())
                        .a("map_save", item.mapSave)
                        .a("cam_x", item.position.d)
                        .a("cam_y", item.position.e)
                        .a("dungeon_level", item.getDungeonLevel())
                        .c();
            }
            return writer.getJson();
        } catch (IOException e) {
            throw new RuntimeException("Portal json failed!", e);
        }
    }

    public static String foundListToJson() {
        JsonStringWriter writer;
        try {
            writer = createWriter(false);
            writer.a("ENEMY");
            for (Minions.Minion minion : Minions.Minion.values()) {
                // This uses the same found filter as minionsToJson. Keep both in step so both
                // lists name the same minions.
                if (minion.enemyType.found || minion.level.get() > 0) {
                    writer.a(minion.enemyType.name())
                            .c();
                }
            }
            writer.c();
            writer.a("EQUIPMENT");
            for (ItemData.EquipTemplate template : ItemData.EquipTemplate.values()) {
                if (template.obtained) {
                    writer.a(template.name());
                    writer.a("known");
                    for (Pair<ItemData.Quality, Integer> quality : template.qualities) {
                        writer.a(quality.first.name(), quality.second);
                    }
                    writer.c();
                    writer.c();
                }
            }
            writer.c();
            return writer.getJson();
        } catch (IOException e) {
            throw new RuntimeException("FoundList json failed!", e);
        }
    }

    public static String serverMessagesToJson() {
        JsonStringWriter writer;
        try {
            a_2<Message> messages = MessageManager.getMessages();
            // With no messages this returns an empty string, not JSON, and callers must accept
            // that.
            if (messages.b == 0) return "";
            writer = createWriter(false);
            for (Message message : MessageManager.getMessages()) {
                // Every message is written under the same key, "message_id".
                writer.a("message_id", message.id);
            }
            return writer.getJson();
        } catch (IOException e) {
            throw new RuntimeException("Server messages json failed!", e);
        }
    }

    public static String minionsToJson() {
        JsonStringWriter writer;
        try {
            writer = createWriter(false);
            for (Minions.Minion minion : Minions.Minion.values()) {
                if (minion.enemyType.found || minion.level.get() > 0) {
                    writer.a(minion.enemyType.name())
                            .a("minion_id", minion.number)
                            .a("fragments", minion.level.get())
                            .a("atkSpot", minion.primarySlot)
                            .a("helperSpot", minion.helperSlot)
                            .c();
                }
            }
            return writer.getJson();
        } catch (IOException e) {
            throw new RuntimeException("Minions json failed!", e);
        }
    }

    public static String timersToJson(e<TimerManager.Timer> timers) {
        JsonStringWriter writer;
        try {
            writer = createWriter(true);
            while (timers.hasNext()) {
                TimerManager.Timer timer = timers.next();
                writer.a()
                        .a("code", timer.code)
                        .a("target", timer.target)
                        .a("remove", timer.remove)
                        .a("extra", timer.extra)
                        .a("message", timer.message)
                        .c();
            }
            return writer.getJson();
        } catch (IOException e) {
            throw new RuntimeException("Timer json failed!", e);
        }
    }

    public static String avatarsToJson() {
        JsonStringWriter writer;
        try {
            writer = createWriter(true);
            for (AvatarData.Avatar avatar : AvatarData.Avatar.values()) {
                if (avatar.purchasable && avatar.unlocked) {
                    writer.a()
                            .a("avatar_id", avatar.id)
                            .c();
                }
            }
            return writer.getJson();
        } catch (IOException e) {
            throw new RuntimeException("Avatar json failed!", e);
        }
    }

    public static String questsToJson(a_2<Quest> quests) {
        JsonStringWriter writer;
        try {
            writer = createWriter(false);
            // day_of_year is always written as -1.
            writer.a("day_of_year", -1)
                    .a("time", TimerManager.getServerTime())
                    .a("daily_solved", QuestManager.dailySolved);
            writer.a("QUESTS");
            for (Quest quest : quests) {
                if (quest.progress.get() < 0) continue; //Skip quests with negative progress
                if (quest.progress.get() == 0 && !quest.daily) continue; //Skip quests without progress unless they are daily
                writer.a(quest.name()).a("progress", quest.progress.get()).c();
            }
            return writer.getJson();
        } catch (IOException e) {
            throw new RuntimeException("Quest json failed!", e);
        }
    }

    public static String tutorialToJson() {
        JsonStringWriter writer;
        try {
            writer = createWriter(true);
            for (TutorialPhase phase : TutorialPhase.values()) {
                // The cast selects the a(Object) overload instead of a(String), which this class
                // uses for section names.
                if (phase.isCompleted()) writer.a((Object) phase.toString());
            }
            return writer.getJson();
        } catch (IOException e) {
            throw new RuntimeException("Tutorial json failed!", e);
        }
    }

    public static String challengesToJson() {
        JsonStringWriter writer;
        try {
            writer = createWriter(false);
            writer.a("daily");
            // Daily milestones are always written before weekly ones.
            for (ChallengeMilestone challenge : ChallengeMilestone.getByType(ChallengeType.DAILY)) {
                writer.a(challenge.toString())
                        .a("claimed", challenge.claimed)
                        .c();
            }
            writer.c();
            writer.a("weekly");
            for (ChallengeMilestone challenge : ChallengeMilestone.getByType(ChallengeType.WEEKLY)) {
                writer.a(challenge.toString())
                        .a("claimed", challenge.claimed)
                        .c();
            }
            writer.c();
            return writer.getJson();
        } catch (IOException e) {
            throw new RuntimeException("Challenge json failed!", e);
        }
    }

    public static final class JsonStringWriter extends p {

        private boolean closed = false;
        private String json;

        /**
         * Private, so instances come only from createWriter.
         */
        private JsonStringWriter() {
            super(new StringWriter());
            //Prevent from outside instantiation
        }

        @Override
        public void close() throws IOException {
            // Idempotent: the text is captured once, after super.close(), and later calls keep
            // that json.
            if (!closed) {
                super.close();
                closed = true;
                json = a.toString();
            }
        }

        /**
         * The first call closes the writer, so anything written afterwards never appears in the
         * returned string.
         */
        public String getJson() throws IOException {
            if (!closed) close();
            return json;
        }
    }

}
