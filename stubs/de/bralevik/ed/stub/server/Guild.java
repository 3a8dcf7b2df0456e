// Part of the stand-in for the game's server (see GameServer): one guild and the reply sections the
// game reads from guild calls (guild info, members, bank, applies, chat, buffs, level tiers, portals).
package de.bralevik.ed.stub.server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Guild {
    static final int MAX_LEVEL = 20;
    static final int MAX_PORTAL_LEVEL = 10;

    final int id;
    String name;
    String language;
    int leaderId;
    int deputyId = -1;
    int level = 1;
    int memberLimit = 10;
    boolean apply, closed, allowInvite;
    final long established;
    long buildTarget;
    int ress, moonstone, premium;

    /** user id to join time (s) */
    final Map<Integer, Long> members = new LinkedHashMap<>();
    /** user id to {message, applied time (s)} */
    final Map<Integer, Object[]> applies = new LinkedHashMap<>();
    /** user id to {ress, moonstone, premium} donated */
    final Map<Integer, int[]> donations = new LinkedHashMap<>();
    /** buff id to end time (s) */
    final Map<Integer, Long> buffs = new LinkedHashMap<>();
    final List<Object[]> chat = new ArrayList<>();
    long lastChatTime;

    int portalLevel = 1;
    long portalBuildTarget, portalEnd, portalNext;
    /** user id to the last guild/updateGuildPortalData parameters */
    final Map<Integer, Json> portalSaves = new LinkedHashMap<>();

    Guild(int id, String name, String language, int leaderId, long nowSeconds) {
        this.id = id;
        this.name = name;
        this.language = language;
        this.leaderId = leaderId;
        this.established = nowSeconds;
    }

    boolean isFull() {
        return members.size() >= memberLimit;
    }

    /** Finishes builds whose time has come and drops ended buffs. */
    void settle(long nowMillis) {
        long now = nowMillis / 1000;
        if (buildTarget > 0 && now >= buildTarget) finishBuild(nowMillis);
        if (portalBuildTarget > 0 && now >= portalBuildTarget) finishPortalBuild(nowMillis);
        for (Iterator<Long> it = buffs.values().iterator(); it.hasNext(); ) {
            if (it.next() <= now) it.remove();
        }
    }

    void finishBuild(long nowMillis) {
        buildTarget = 0;
        memberLimit += memberLimitRise(level + 1);
        level++;
        systemMessage(nowMillis, Json.object().put("type", 6).put("guild_level", level));
    }

    void finishPortalBuild(long nowMillis) {
        portalBuildTarget = 0;
        portalLevel++;
        systemMessage(nowMillis, Json.object().put("type", 5).put("portal_level", portalLevel));
    }

    static int memberLimitRise(int level) {
        return 2;
    }

    /** Costs of reaching a guild level: ress, premium, moonstone, build duration (s). */
    static int[] levelCost(int level) {
        return new int[]{2000 * (level - 1), 20 * (level - 1), 100 * (level - 1), 600 * (level - 1)};
    }

    void chat(long nowMillis, int userId, String userName, String message) {
        long time = Math.max(nowMillis, lastChatTime + 1);
        lastChatTime = time;
        chat.add(new Object[]{userId, userName, message, time});
        if (chat.size() > 200) chat.remove(0);
    }

    void systemMessage(long nowMillis, Json message) {
        chat(nowMillis, -1, "", message.toJson());
    }

    /** The guild info object (GuildManager2.applyGuildInfo). */
    Json info() {
        return Json.object()
                .put("guild_id", id)
                .put("name", name)
                .put("memberLimit", memberLimit)
                .put("member", members.size())
                .put("apply", apply ? 1 : 0)
                .put("closed", closed ? 1 : 0)
                .put("allow_invite", allowInvite ? 1 : 0)
                .put("leader_id", leaderId)
                .put("deputy_id", deputyId)
                .put("level", level)
                .put("established", established)
                .put("buildTimeTarget", buildTarget)
                .put("portal_build_target", portalBuildTarget)
                .put("language", language)
                .put("portal_end_time", portalEnd)
                .put("portal_next_time", portalNext)
                .put("portal_level", portalLevel)
                .put("portal_level_open", portalLevel);
    }

    /** An entry of guild/all (and of guild/invite). */
    Json listEntry() {
        return Json.object()
                .put("guild_id", id)
                .put("memberLimit", memberLimit)
                .put("member", members.size())
                .put("leader_id", leaderId)
                .put("deputy_id", deputyId)
                .put("level", level)
                .put("established", established)
                .put("name", name)
                .put("apply", apply ? 1 : 0)
                .put("closed", closed ? 1 : 0)
                .put("language", language);
    }

    /** The join state the rankings show: 1 full, 2 closed, 3 apply, 4 join. */
    int joinState() {
        if (apply) return 3;
        if (closed) return 2;
        if (isFull()) return 1;
        return 4;
    }

    Json bank() {
        return Json.object().put("ress", ress).put("moonstone", moonstone).put("premium", premium);
    }

    Json member(World world) {
        Json list = Json.array();
        for (Map.Entry<Integer, Long> m : members.entrySet()) {
            Account a = world.account(m.getKey());
            list.add(Json.object()
                    .put("user_id", m.getKey())
                    .put("userLevel", a == null ? 1 : a.level())
                    .put("avatar", a == null ? 8 : a.avatar())
                    .put("added", m.getValue())
                    .put("last_update", a == null ? 0 : a.lastSeen)
                    .put("name", a == null ? "" : a.name));
        }
        return list;
    }

    Json bankHistory(World world) {
        Json list = Json.array();
        for (Integer userId : members.keySet()) {
            Account a = world.account(userId);
            int[] d = donations.containsKey(userId) ? donations.get(userId) : new int[3];
            list.add(Json.object()
                    .put("user_id", userId)
                    .put("userLevel", a == null ? 1 : a.level())
                    .put("avatar", a == null ? 8 : a.avatar())
                    .put("ress", d[0])
                    .put("moonstone", d[1])
                    .put("premium", d[2])
                    .put("name", a == null ? "" : a.name));
        }
        return list;
    }

    int[] donation(int userId) {
        int[] d = donations.get(userId);
        if (d == null) donations.put(userId, d = new int[3]);
        return d;
    }

    Json guildApplies(World world) {
        Json list = Json.array();
        for (Map.Entry<Integer, Object[]> e : applies.entrySet()) {
            Account a = world.account(e.getKey());
            list.add(Json.object()
                    .put("user_id", e.getKey())
                    .put("userLevel", a == null ? 1 : a.level())
                    .put("avatar", a == null ? 8 : a.avatar())
                    .put("applied", e.getValue()[1])
                    .put("name", a == null ? "" : a.name)
                    .put("message", e.getValue()[0]));
        }
        return list;
    }

    /** Chat entries newer than lastCheck (ms), at most the last 50, newest first (the game reverses them). */
    Json chatSince(long lastCheck) {
        List<Object[]> recent = new ArrayList<>();
        for (Object[] c : chat) {
            if ((Long) c[3] > lastCheck) recent.add(0, c);
        }
        Json list = Json.array();
        for (Object[] c : recent.subList(0, Math.min(50, recent.size()))) {
            list.add(Json.object()
                    .put("user_id", c[0])
                    .put("timestamp", c[3])
                    .put("name", c[1])
                    .put("message", c[2])
                    .put("last_update", String.valueOf(c[3])));
        }
        return list;
    }

    Json activeBuffs() {
        Json list = Json.array();
        for (Map.Entry<Integer, Long> b : buffs.entrySet()) {
            list.add(Json.object().put("buff_id", b.getKey()).put("end_time", b.getValue()));
        }
        return list;
    }

    /** The next guild level, or nothing at the top level. */
    Json possibilities() {
        Json list = Json.array();
        if (level < MAX_LEVEL) {
            int[] cost = levelCost(level + 1);
            list.add(Json.object()
                    .put("level", level + 1)
                    .put("ress", cost[0])
                    .put("premium", cost[1])
                    .put("moonstone", cost[2])
                    .put("memberLimit", memberLimitRise(level + 1))
                    .put("build_duration", cost[3]));
        }
        return list;
    }

    /** The current portal level and, below the top, the next one. */
    Json portals() {
        Json list = Json.array().add(portalStats(portalLevel));
        if (portalLevel < MAX_PORTAL_LEVEL) list.add(portalStats(portalLevel + 1));
        return list;
    }

    static Json portalStats(int p) {
        int[] cost = portalCost(p);
        return Json.object()
                .put("level", p)
                .put("moonstone", 10 + 5 * p).put("moonstone_cap", 50 + 10 * p).put("moonstone_rise", 2)
                .put("size", 20 + 2 * p).put("size_cap", 40 + 2 * p).put("size_rise", 1)
                .put("monsterpool", 3 + p)
                .put("monster_strength", 5 * p).put("monster_strength_cap", 10 * p).put("monster_strength_rise", 1)
                .put("monster_count", 5 + p).put("monster_count_cap", 20 + p).put("monster_count_rise", 1)
                .put("treasure_count", 3 + p / 2).put("treasure_count_cap", 10 + p).put("treasure_count_rise", 1)
                .put("cooldown_user", 3600)
                .put("cooldown_portal", portalCooldown(p))
                .put("duration", portalDuration(p))
                .put("target_member", 5)
                .put("target_per_member", 10)
                .put("cost_resource", cost[0])
                .put("cost_premium", cost[1])
                .put("cost_moonstone", cost[2])
                .put("building_time", cost[3]);
    }

    /** Costs of building a portal level: ress, premium, moonstone, build time (s); level 1 is there from the start. */
    static int[] portalCost(int p) {
        return new int[]{3000 * (p - 1), 30 * (p - 1), 200 * (p - 1), 1800 * (p - 1)};
    }

    static int portalDuration(int p) {
        return 3600;
    }

    static int portalCooldown(int p) {
        return 4 * 3600;
    }

    /** The user's portal run (guild/updateGuildPortalData), or null. */
    Json portalSave(int userId) {
        Json save = portalSaves.get(userId);
        return save == null ? null : Json.copy(save.value);
    }
}
