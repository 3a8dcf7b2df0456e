// Part of the stand-in for the game's server (see GameServer): the guild/* calls, on the guilds kept
// in World.
package de.bralevik.ed.stub.server;

import com.badlogic.gdx.utils.JsonValue;

import java.util.Map;

final class GuildEndpoints {

    static void register(Map<String, Endpoint> e) {
        e.put("guild/getData", GuildEndpoints::getData);
        e.put("guild/addToChat", GuildEndpoints::addToChat);
        e.put("guild/establish", GuildEndpoints::establish);
        e.put("guild/all", (w, r, now) -> guildList(w, false));
        e.put("guild/invite", (w, r, now) -> guildList(w, true));
        e.put("guild/directJoin", GuildEndpoints::directJoin);
        e.put("guild/apply", GuildEndpoints::apply);
        e.put("guild/checkUserApplies", GuildEndpoints::checkUserApplies);
        e.put("guild/cancelApply", GuildEndpoints::cancelApply);
        e.put("guild/guildData", GuildEndpoints::guildData);
        e.put("guild/saveOptions", GuildEndpoints::saveOptions);
        e.put("guild/answerApply", GuildEndpoints::answerApply);
        e.put("guild/leaveGuild", GuildEndpoints::leaveGuild);
        e.put("guild/deleteGuild", GuildEndpoints::deleteGuild);
        e.put("guild/getGuildBankData", GuildEndpoints::bank);
        e.put("guild/donateRessToGuild", (w, r, now) -> donate(w, r, now, 0, "donatedRess"));
        e.put("guild/donatePremiumToGuild", (w, r, now) -> donate(w, r, now, 2, "donatedPremium"));
        e.put("guild/getGuildProfile", GuildEndpoints::guildProfile);
        e.put("guild/levelUpPossibilities", GuildEndpoints::levelUpPossibilities);
        e.put("guild/startLevelUp", GuildEndpoints::startLevelUp);
        e.put("guild/skipGuildBuilding", GuildEndpoints::skipGuildBuilding);
        e.put("guild/activateBuff", GuildEndpoints::activateBuff);
        e.put("guild/getBuffs", GuildEndpoints::getBuffs);
        e.put("guild/getPortals", GuildEndpoints::getPortals);
        e.put("guild/startPortalLevelUp", GuildEndpoints::startPortalLevelUp);
        e.put("guild/skipPortalBuilding", GuildEndpoints::skipPortalBuilding);
        e.put("guild/openGuildPortal", GuildEndpoints::openGuildPortal);
        e.put("guild/updateGuildPortalData", GuildEndpoints::updateGuildPortalData);
    }

    static Json error(String message) {
        return Json.object().put("error", message);
    }

    /** The guild named by guild_id, brought up to date, or null. */
    static Guild guild(World w, JsonValue r, long now) {
        Guild g = w.guild(Json.getInt(r, "guild_id", -1));
        if (g != null) g.settle(now);
        return g;
    }

    /** The sections of a full guild update (GuildManager2.applyGuildUpdate). */
    static Json update(World w, Guild g, long now, long lastCheck) {
        return Json.object()
                .put("guild", g.info())
                .put("active_buffs", g.activeBuffs())
                .put("member", g.member(w))
                .put("bank", g.bank())
                .put("bankHistory", g.bankHistory(w))
                .put("guildapplies", g.guildApplies(w))
                .put("chat", g.chatSince(lastCheck))
                .put("time", now);
    }

    /** guild/getData: a poll; tells a player who is no longer (or now) in the asked guild where they are. */
    static Json getData(World w, JsonValue r, long now) {
        Account a = w.account(Json.getInt(r, "user_id", -1));
        int asked = Json.getInt(r, "guild_id", -1);
        if (a != null) a.lastSeen = now;
        Guild own = w.guildOf(a);
        if (own == null) {
            Json reply = Json.object().put("time", now);
            if (asked != -1) reply.put("guild", Json.object().put("guild_id", -1));
            return reply;
        }
        own.settle(now);
        if (own.id != asked) return Json.object().put("guild", own.info()).put("time", now);
        return update(w, own, now, Json.getLong(r, "lastCheck", 0));
    }

    static Json addToChat(World w, JsonValue r, long now) {
        Account a = w.account(Json.getInt(r, "user_id", -1));
        Guild g = guild(w, r, now);
        if (a == null || g == null || !g.members.containsKey(a.id)) return getData(w, r, now);
        String message = Json.getString(r, "message", "");
        if (message != null && !message.isEmpty()) g.chat(now, a.id, a.name, message);
        return getData(w, r, now);
    }

    static Json establish(World w, JsonValue r, long now) {
        Account a = w.adopt(Json.getInt(r, "leader_id", -1));
        String name = Json.getString(r, "name", "");
        if (a == null) return error("no user");
        if (name == null || name.trim().length() < 3) return error("name too short");
        if (w.guildByName(name) != null) return error("name already choosen!");
        if (w.guildOf(a) != null) return Json.object().put("alreadyInGuild", true);
        Guild g = new Guild(w.nextGuildId++, name, Json.getString(r, "language", "en"), a.id, now / 1000);
        w.guilds.put(g.id, g);
        g.members.put(a.id, now / 1000);
        a.guildId = g.id;
        for (Guild other : w.guilds.values()) other.applies.remove(a.id);
        return Json.object().put("guild_id", g.id);
    }

    /** guild/all, and guild/invite (the guilds one may join at once). */
    static Json guildList(World w, boolean openOnly) {
        Json list = Json.array();
        for (Guild g : w.guilds.values()) {
            if (!openOnly || g.joinState() == 4) list.add(g.listEntry());
        }
        return Json.object().put("guildlist", list);
    }

    static Json directJoin(World w, JsonValue r, long now) {
        Account a = w.adopt(Json.getInt(r, "user_id", -1));
        Guild g = guild(w, r, now);
        if (a == null || g == null) return error("no such guild or user");
        if (w.guildOf(a) != null) return error("already in a guild");
        if (g.isFull()) return Json.object().put("full", true);
        if (g.closed || g.apply) return error("the guild takes applications only");
        join(w, g, a, now);
        return g.info();
    }

    static void join(World w, Guild g, Account a, long now) {
        g.members.put(a.id, now / 1000);
        a.guildId = g.id;
        for (Guild other : w.guilds.values()) other.applies.remove(a.id);
        g.systemMessage(now, Json.object().put("type", 1).put("name", a.name));
    }

    static Json apply(World w, JsonValue r, long now) {
        Account a = w.adopt(Json.getInt(r, "user_id", -1));
        Guild g = guild(w, r, now);
        if (a == null || g == null) return error("no such guild or user");
        if (g.isFull()) return Json.object().put("full", true);
        if (w.guildOf(a) != null) return Json.object().put("alreadyInGuild", true);
        if (g.closed) return error("closed");
        if (g.applies.containsKey(a.id)) return Json.object().put("applied", false);
        g.applies.put(a.id, new Object[]{Json.getString(r, "message", ""), now / 1000});
        return Json.object().put("applied", true);
    }

    static Json checkUserApplies(World w, JsonValue r, long now) {
        int userId = Json.getInt(r, "user_id", -1);
        Json list = Json.array();
        for (Guild g : w.guilds.values()) {
            Object[] apply = g.applies.get(userId);
            if (apply != null) list.add(Json.object().put("guild_id", g.id).put("name", g.name).put("applied", apply[1]));
        }
        return Json.object().put("applies", list);
    }

    static Json cancelApply(World w, JsonValue r, long now) {
        Guild g = guild(w, r, now);
        boolean cancelled = g != null && g.applies.remove(Json.getInt(r, "user_id", -1)) != null;
        return Json.object().put("cancelled", cancelled);
    }

    /** guild/guildData: the full state of one's own guild. */
    static Json guildData(World w, JsonValue r, long now) {
        Guild g = guild(w, r, now);
        if (g == null) return error("no such guild");
        if (!g.members.containsKey(Json.getInt(r, "user_id", -1))) return error("not a member");
        return update(w, g, now, 0).put("possibilities", g.possibilities());
    }

    static Json saveOptions(World w, JsonValue r, long now) {
        Guild g = guild(w, r, now);
        if (g == null) return error("no such guild");
        int leader = Json.getInt(r, "leader_id", g.leaderId), deputy = Json.getInt(r, "deputy_id", -1);
        if (!g.members.containsKey(leader) || (deputy != -1 && (!g.members.containsKey(deputy) || deputy == leader))) {
            return error("leader and deputy must be members");
        }
        g.apply = Json.getBoolean(r, "apply", g.apply);
        g.closed = Json.getBoolean(r, "closed", g.closed);
        g.allowInvite = Json.getBoolean(r, "allow_invite", g.allowInvite);
        g.leaderId = leader;
        g.deputyId = deputy;
        return Json.object().put("saved", true);
    }

    static Json answerApply(World w, JsonValue r, long now) {
        Guild g = guild(w, r, now);
        int userId = Json.getInt(r, "user_id", -1);
        if (g == null) return error("no such guild");
        if (!g.applies.containsKey(userId)) return Json.object().put("answered", false);
        Account a = w.account(userId);
        if (a == null) {
            g.applies.remove(userId);
            return Json.object().put("answered", false);
        }
        if (w.guildOf(a) != null) {
            g.applies.remove(userId);
            return Json.object().put("allreadyInGuild", true);
        }
        if (Json.getBoolean(r, "accept", false)) {
            if (g.isFull()) return Json.object().put("answered", false);
            join(w, g, a, now);
        } else {
            g.applies.remove(userId);
        }
        return Json.object().put("answered", true);
    }

    static Json leaveGuild(World w, JsonValue r, long now) {
        Guild g = guild(w, r, now);
        Account a = w.account(Json.getInt(r, "user_id", -1));
        if (g == null || a == null || !g.members.containsKey(a.id)) return error("not a member");
        if (a.id == g.leaderId) return Json.object().put("leader", true);
        w.removeFromGuild(a, now, Json.getBoolean(r, "kick", false) ? 3 : 2);
        return Json.object().put("left", true);
    }

    static Json deleteGuild(World w, JsonValue r, long now) {
        Guild g = guild(w, r, now);
        if (g == null) return error("no such guild");
        if (g.leaderId != Json.getInt(r, "user_id", -1)) return error("only the leader deletes the guild");
        w.deleteGuild(g);
        return Json.object().put("deleted", true);
    }

    static Json bank(World w, JsonValue r, long now) {
        Guild g = guild(w, r, now);
        if (g == null) return error("no such guild");
        return Json.object().put("guild", g.info()).put("bank", g.bank()).put("bankHistory", g.bankHistory(w));
    }

    /** Donations of resources (kind 0) or premium (kind 2) into the guild bank. */
    static Json donate(World w, JsonValue r, long now, int kind, String key) {
        Guild g = guild(w, r, now);
        int userId = Json.getInt(r, "user_id", -1), amount = Json.getInt(r, "amount", 0);
        if (g == null || !g.members.containsKey(userId)) return error("not a member");
        if (amount <= 0) return Json.object().put(key, false);
        if (kind == 0) g.ress += amount;
        else g.premium += amount;
        g.donation(userId)[kind] += amount;
        return Json.object().put(key, true).put("guild", g.info()).put("bank", g.bank()).put("bankHistory", g.bankHistory(w));
    }

    static Json guildProfile(World w, JsonValue r, long now) {
        Guild g = guild(w, r, now);
        if (g == null) return Json.object();
        Account leader = w.account(g.leaderId);
        return Json.object().put("guilddata", Json.object()
                .put("name", g.name)
                .put("leadername", leader == null ? "" : leader.name)
                .put("level", g.level)
                .put("member", g.members.size())
                .put("memberlimit", g.memberLimit)
                .put("leader_id", g.leaderId)
                .put("established", g.established)
                .put("language", g.language));
    }

    static Json levelUpPossibilities(World w, JsonValue r, long now) {
        Guild g = guild(w, r, now);
        if (g == null) return error("no such guild");
        return Json.object().put("guild", g.info()).put("bank", g.bank()).put("possibilities", g.possibilities());
    }

    static boolean pay(Guild g, int ress, int premium, int moonstone) {
        if (g.ress < ress || g.premium < premium || g.moonstone < moonstone) return false;
        g.ress -= ress;
        g.premium -= premium;
        g.moonstone -= moonstone;
        return true;
    }

    static Json startLevelUp(World w, JsonValue r, long now) {
        Guild g = guild(w, r, now);
        if (g == null) return error("no such guild");
        Json state = Json.object().put("guild", g.info()).put("bank", g.bank()).put("possibilities", g.possibilities());
        if (g.buildTarget > 0) return state.put("buildInProgress", true);
        if (g.level >= Guild.MAX_LEVEL || Json.getInt(r, "level", -1) != g.level + 1) return state.put("invalid", true);
        int[] cost = Guild.levelCost(g.level + 1);
        if (!pay(g, cost[0], cost[1], cost[2])) return state.put("missingCurrency", true);
        g.buildTarget = now / 1000 + cost[3];
        return Json.object().put("started", true).put("guild", g.info()).put("bank", g.bank()).put("possibilities", g.possibilities());
    }

    /** Skips the rest of a build for the given premium (one per started minute, as the game prices it). */
    static Json skipGuildBuilding(World w, JsonValue r, long now) {
        Guild g = guild(w, r, now);
        if (g == null) return error("no such guild");
        if (g.buildTarget <= 0) return Json.object().put("alreadyDone", true);
        int premium = Json.getInt(r, "premium", 0);
        if (premium < (int) ((g.buildTarget - now / 1000 - 1) / 60) + 1 || !pay(g, 0, premium, 0)) {
            return Json.object().put("missingCurrency", true);
        }
        g.finishBuild(now);
        return Json.object().put("success", true);
    }

    static Json activateBuff(World w, JsonValue r, long now) {
        Guild g = guild(w, r, now);
        if (g == null) return error("no such guild");
        int buffId = Json.getInt(r, "buff_id", -1);
        if (buffId < 6 || buffId > 10) return error("no such buff");
        if (g.buffs.containsKey(buffId)) return Json.object().put("buffRunning", true).put("active_buffs", g.activeBuffs()).put("bank", g.bank());
        if (!pay(g, Json.getInt(r, "ress", 0), Json.getInt(r, "premium", 0), Json.getInt(r, "moonstone", 0))) {
            return Json.object().put("missingCurrency", true).put("bank", g.bank());
        }
        g.buffs.put(buffId, now / 1000 + Json.getLong(r, "duration", 3600));
        g.systemMessage(now, Json.object().put("type", 7).put("buff_id", buffId));
        return Json.object().put("started", true).put("active_buffs", g.activeBuffs()).put("bank", g.bank());
    }

    static Json getBuffs(World w, JsonValue r, long now) {
        Guild g = guild(w, r, now);
        if (g == null) return error("no such guild");
        return Json.object().put("guild", g.info()).put("active_buffs", g.activeBuffs()).put("bank", g.bank());
    }

    static Json portalState(Guild g, int userId) {
        Json save = g.portalSave(userId);
        return Json.object()
                .put("guild", g.info())
                .put("bank", g.bank())
                .put("portal_save", save)
                .put("portals", g.portals());
    }

    static Json getPortals(World w, JsonValue r, long now) {
        Guild g = guild(w, r, now);
        int userId = Json.getInt(r, "user_id", -1);
        if (g == null || !g.members.containsKey(userId)) return error("not a member");
        return portalState(g, userId);
    }

    static Json startPortalLevelUp(World w, JsonValue r, long now) {
        Guild g = guild(w, r, now);
        if (g == null) return error("no such guild");
        Json state = Json.object().put("guild", g.info()).put("bank", g.bank()).put("portals", g.portals());
        if (g.portalBuildTarget > 0) return state.put("buildInProgress", true);
        if (g.portalEnd > now / 1000) return state.put("open", true);
        if (g.portalLevel >= Guild.MAX_PORTAL_LEVEL || Json.getInt(r, "level", -1) != g.portalLevel + 1) return state.put("invalid", true);
        int[] cost = Guild.portalCost(g.portalLevel + 1);
        if (!pay(g, cost[0], cost[1], cost[2])) return state.put("missingCurrency", true);
        g.portalBuildTarget = now / 1000 + cost[3];
        return Json.object().put("started", true).put("guild", g.info()).put("bank", g.bank()).put("portals", g.portals());
    }

    static Json skipPortalBuilding(World w, JsonValue r, long now) {
        Guild g = guild(w, r, now);
        if (g == null) return error("no such guild");
        if (g.portalBuildTarget <= 0) return Json.object().put("alreadyDone", true);
        int premium = Json.getInt(r, "premium", 0);
        if (premium < (int) ((g.portalBuildTarget - now / 1000 - 1) / 60) + 1 || !pay(g, 0, premium, 0)) {
            return Json.object().put("missingCurrency", true);
        }
        g.finishPortalBuild(now);
        return Json.object().put("success", true);
    }

    /** Opens the portal for its duration; during the cooldown after a run only for premium. */
    static Json openGuildPortal(World w, JsonValue r, long now) {
        Guild g = guild(w, r, now);
        if (g == null) return error("no such guild");
        long seconds = now / 1000;
        if (g.portalBuildTarget > 0) return Json.object().put("buildInProgress", true);
        if (g.portalEnd > seconds) return Json.object().put("open", true);
        if (g.portalNext > seconds) {
            int premium = Json.getInt(r, "premium", 0);
            if (premium < (int) ((g.portalNext * 1000 - now - 1000) / 10000) + 1 || !pay(g, 0, premium, 0)) {
                return Json.object().put("missingCurrency", true);
            }
        }
        g.portalEnd = seconds + Guild.portalDuration(g.portalLevel);
        g.portalNext = g.portalEnd + Guild.portalCooldown(g.portalLevel);
        g.systemMessage(now, Json.object().put("type", 4));
        return Json.object().put("success", true).put("guild", g.info());
    }

    /** Keeps the player's portal run and banks the moonstones found in it. */
    static Json updateGuildPortalData(World w, JsonValue r, long now) {
        Guild g = guild(w, r, now);
        int userId = Json.getInt(r, "user_id", -1);
        if (g == null || !g.members.containsKey(userId)) return Json.object().put("success", false);
        g.portalSaves.put(userId, Json.object()
                .put("save", Json.getString(r, "save", "0"))
                .put("stage", Json.getInt(r, "stage", 1))
                .put("seed", Json.getLong(r, "seed", 0))
                .put("cam_x", Json.getFloat(r, "cam_x", 0))
                .put("cam_y", Json.getFloat(r, "cam_y", 0))
                .put("dungeon_level", Json.getInt(r, "dungeon_level", 0))
                .put("stages", Json.getInt(r, "stage", 1) - 1)
                .put("refreshed", Json.getLong(r, "refreshed", 0)));
        int moonstones = Math.max(0, Json.getInt(r, "moonstone", 0)), resources = Math.max(0, Json.getInt(r, "resource", 0));
        g.moonstone += moonstones;
        g.ress += resources;
        g.donation(userId)[1] += moonstones;
        g.donation(userId)[0] += resources;
        return Json.object().put("success", true);
    }
}
