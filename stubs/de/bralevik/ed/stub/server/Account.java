// Part of the stand-in for the game's server (see GameServer): one player account, its last uploaded
// save, and the save turned back into the form the game downloads.
package de.bralevik.ed.stub.server;

import com.badlogic.gdx.utils.JsonValue;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

final class Account {
    final int id;
    String name = "";
    String email;
    String password;
    String session;
    String country = "?";
    boolean tos, pp;
    boolean banned;
    boolean deleted;
    boolean passwordResetRequested;
    int guildId = -1;
    int sessions;
    long lastSeen;

    /** The parameters of the last userdata/updateJson, as the game sent them (upload key names). */
    JsonValue save;
    long saveTime;

    int arenaPoints;
    int pendingArenaCoins;
    LocalDate lastArenaReward;

    LocalDate lastLoginClaim;
    int loginClaimCount;

    boolean challengeKnown;
    int dailyScore, weeklyScore, tickets, extraTickets;
    String milestones = "";
    long challengeLastEntry;

    final List<String> purchases = new ArrayList<>();

    Account(int id) {
        this.id = id;
    }

    int level() {
        return Json.getInt(save, "userlevel", 1);
    }

    int dungeonLevel() {
        return Json.getInt(save, "dungeonlevel", 1);
    }

    int avatar() {
        return Json.getInt(save, "avatar", 8);
    }

    int atkScore() {
        return Json.getInt(save, "atk_score", 8);
    }

    int coins() {
        return Json.getInt(save, "gold", 200);
    }

    int language() {
        return Json.getInt(save, "lang", 1);
    }

    String languageCode() {
        String[] codes = {"de", "en", "es", "fr", "pt"};
        int lang = language();
        return lang >= 0 && lang < codes.length ? codes[lang] : "en";
    }

    /** The user data as userdata/login and userdata/time answer it (download key names). */
    Json userdata(long now) {
        JsonValue s = save;
        return Json.object()
                .put("version", Json.getInt(s, "version", 0))
                .put("userLevel", level())
                .put("user_ID", id)
                .put("name", name)
                .put("email", email == null ? "" : email)
                .put("country", country)
                .put("dungeonLevel", dungeonLevel())
                .put("points", Json.getInt(s, "points", 0))
                .put("lang", language())
                .put("xp", Json.getInt(s, "xp", 0))
                .put("premium_earned", Json.getInt(s, "premium_earned", 0))
                .put("premium_purchased", Json.getInt(s, "premium_purchased", 0))
                .put("health_upgrades", Json.getInt(s, "health_upgrades", 0))
                .put("staminaboost", Json.getInt(s, "staminaboost", 0))
                .put("monthboost_end", Json.getLong(s, "monthboost_end", 0))
                .put("monthboost_last", Json.getLong(s, "monthboost_last", 0))
                .put("endtime_startoffer", Json.getLong(s, "endtime_startoffer", 0))
                .put("stamina", Json.getInt(s, "stamina", 200))
                .put("gold", coins())
                .put("avatar", avatar())
                .put("inventorycounter", Json.getInt(s, "inventorycounter", 0))
                .put("playtime", Json.getLong(s, "playtime", 0))
                .put("mined", Json.getInt(s, "mined", 0))
                .put("killed", Json.getInt(s, "killed", 0))
                .put("crafted", Json.getInt(s, "crafted", 0))
                .put("avatars", Json.getString(s, "avatars", ""))
                .put("currentMap", Json.getString(s, "currentmap", "0"))
                .put("currentSeed", Json.getLong(s, "currentseed", 0))
                .put("known", Json.getString(s, "known", ""))
                .put("tasks", Json.getString(s, "tasks", ""))
                .put("timer", Json.getString(s, "timer", ""))
                .put("tutorial", Json.getString(s, "tutorial", ""))
                .put("atk_score", atkScore())
                .put("arenaTickets", Json.getInt(s, "arenaTickets", 0))
                .put("arenaCoins", Json.getInt(s, "arenaCoins", 0))
                .put("trade", Json.getString(s, "trade", "null"))
                .put("last_update", save == null ? now : saveTime);
    }

    /** The uploaded item list ("items", a JSON text) as the download's consumables[]. */
    Json consumables() {
        Json list = Json.array();
        JsonValue items = Json.parse(Json.getString(save, "items", null));
        if (items == null) return list;
        String[][] kinds = {{"MATERIAL", "Materials"}, {"BLUEPRINT", "Blueprints"}, {"SKILL", "SkillItems"}};
        for (String[] kind : kinds) {
            JsonValue group = items.get(kind[0]);
            if (group == null) continue;
            for (JsonValue item = group.child; item != null; item = item.next) {
                Json entry = Json.object()
                        .put("consumable_ID", item.name + "." + kind[1])
                        .put("count", Json.getInt(item, "amount", 0));
                if (kind[0].equals("SKILL")) {
                    entry.put("equipped", Json.getBoolean(item, "use", false) ? Json.getInt(item, "slot", 0) : -1);
                }
                list.add(entry);
            }
        }
        return list;
    }

    /** The uploaded equipment (in "items") as the download's equipment[]; onlyEquipped for fights and profiles. */
    Json equipment(boolean onlyEquipped) {
        Json list = Json.array();
        JsonValue items = Json.parse(Json.getString(save, "items", null));
        JsonValue group = items == null ? null : items.get("EQUIPMENT");
        if (group == null) return list;
        for (JsonValue item = group.child; item != null; item = item.next) {
            boolean equipped = Json.getBoolean(item, "use", false);
            if (onlyEquipped && !equipped) continue;
            list.add(Json.object()
                    .put("equipment_ID", Json.getString(item, "template", ""))
                    .put("inventory_ID", Json.getInt(item, "inventory_id", 0))
                    .put("strength", Json.getInt(item, "strength", 1))
                    .put("equipped", equipped ? 1 : 0)
                    .put("quality", Json.getString(item, "quality", "-1")));
        }
        return list;
    }

    /** The uploaded minions ("minions_json", a JSON text) as a JSON value, or null. */
    Json minions() {
        JsonValue minions = Json.parse(Json.getString(save, "minions_json", null));
        return minions != null && (minions.isObject() || minions.isArray()) ? Json.copy(minions) : null;
    }

    /** The minions placed for fights (atkSpot above 0), in spot order, as pvp/getFightData lists them. */
    Json fightMinions() {
        Json list = Json.array();
        JsonValue minions = Json.parse(Json.getString(save, "minions_json", null));
        if (minions == null) return list;
        for (int spot = 1; spot <= 8; spot++) {
            for (JsonValue m = minions.child; m != null; m = m.next) {
                if (Json.getInt(m, "atkSpot", 0) == spot) {
                    list.add(Json.object().put("minion_id", Json.getInt(m, "minion_id", 0)).put("fragments", Json.getInt(m, "fragments", 0)));
                }
            }
        }
        return list;
    }

    /** The uploaded event dungeon progress ("portals", a JSON text keyed by event id) as dungeon/get's saves[]. */
    Json portalSaves() {
        Json list = Json.array();
        JsonValue portals = Json.parse(Json.getString(save, "portals", null));
        if (portals == null || !portals.isObject()) return list;
        for (JsonValue p = portals.child; p != null; p = p.next) {
            int eventId;
            try {
                eventId = Integer.parseInt(p.name);
            } catch (NumberFormatException e) {
                continue;
            }
            Json entry = Json.object()
                    .put("event_id", eventId)
                    .put("level", Json.getInt(p, "level", 0))
                    .put("map_seed", Json.getLong(p, "map_seed", 0))
                    .put("map_save", Json.getString(p, "map_save", "0"))
                    .put("cam_x", Json.getFloat(p, "cam_x", 0))
                    .put("cam_y", Json.getFloat(p, "cam_y", 0));
            if (p.has("dungeon_level")) entry.put("dungeon_level", Json.getInt(p, "dungeon_level", 0));
            list.add(entry);
        }
        return list;
    }
}
