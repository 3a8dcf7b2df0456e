// Part of the stand-in for the game's server (see GameServer): accounts, sessions, saves, consent,
// daily claims, challenges, bundles, event dungeons, rankings, profiles and tracking.
package de.bralevik.ed.stub.server;

import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.util.net.AesCipher;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class UserEndpoints {

    static void register(Map<String, Endpoint> e) {
        e.put("userdata/version", (w, r, now) -> Json.object().put("version", Json.object().put("build", GameServer.BUILD)));
        e.put("userdata/time", UserEndpoints::time);
        e.put("userdata/login", UserEndpoints::login);
        e.put("userdata/register_user", UserEndpoints::registerUser);
        e.put("userdata/check_existence", UserEndpoints::checkExistence);
        e.put("userdata/add_user", UserEndpoints::addUser);
        e.put("userdata/updateJson", UserEndpoints::updateJson);
        e.put("userdata/validate", UserEndpoints::validate);
        e.put("userdata/payment", UserEndpoints::payment);
        e.put("userdata/addPurchase", UserEndpoints::addPurchase);
        e.put("userdata/increaseSession", UserEndpoints::increaseSession);
        e.put("userdata/premiumBundle", UserEndpoints::premiumBundle);
        e.put("userdata/resetPassword", UserEndpoints::resetPassword);
        e.put("userdata/accept_dsgvo", UserEndpoints::acceptDsgvo);
        e.put("userdata/check_dsgvo", UserEndpoints::checkDsgvo);
        e.put("userdata/dsgvo_active_status", (w, r, now) -> Json.object().put("active", true));
        e.put("deletion/delete_user", UserEndpoints::deleteUser);
        e.put("userdata/loginClaim", UserEndpoints::loginClaim);
        e.put("userdata/loginClaimCount", UserEndpoints::loginClaimCount);
        e.put("userdata/dailyChallengeData", UserEndpoints::dailyChallengeData);
        e.put("userdata/updateDailyChallenge", UserEndpoints::updateDailyChallenge);
        e.put("userdata/claimReward", UserEndpoints::claimReward);
        e.put("userdata/cronTest", (w, r, now) -> {
            w.grantArenaRewards(now);
            return Json.object().put("success", true);
        });
        e.put("dungeon/get", UserEndpoints::dungeon);
        e.put("rank/rankings", (w, r, now) -> Json.object()
                .put("players", players(w, r))
                .put("guilds", guilds(w, r)));
        e.put("rank/ranking_player", (w, r, now) -> Json.object().put("players", players(w, r)));
        e.put("rank/ranking_guild", (w, r, now) -> Json.object().put("guilds", guilds(w, r)));
        e.put("rank/profile", UserEndpoints::profile);
        for (String path : new String[]{"tracking/user", "tracking/tutorial", "tracking/event", "tracking/payment"}) {
            e.put(path, (w, r, now) -> {
                w.tracking.add(path + " " + r.toJson(com.badlogic.gdx.utils.JsonWriter.OutputType.json));
                return Json.object().put("success", true);
            });
        }
    }

    static Json error(String message) {
        return Json.object().put("error", message);
    }

    /** userdata/time: the server time; with an id (the loading screen) also the account's saved data. */
    static Json time(World w, JsonValue r, long now) {
        Json reply = Json.object().put("time", now);
        if (!r.has("id")) return reply;
        int id = Json.getInt(r, "id", -1);
        if (w.isDeleted(id)) return error("no user found");
        Account a = w.adopt(id);
        if (a != null) {
            if (a.banned) return error("banned!");
            if (a.save != null) addUserData(w, a, reply, now);
        }
        return reply.put("messages", w.messages());
    }

    /** The save as the game downloads it: userdata, consumables, equipment, minions_json, guild. */
    static void addUserData(World w, Account a, Json reply, long now) {
        reply.put("userdata", a.userdata(now))
                .put("consumables", a.consumables())
                .put("equipment", a.equipment(false));
        Json minions = a.minions();
        if (minions != null) reply.put("minions_json", minions);
        reply.put("guild", guildInfo(w, a));
    }

    static Json guildInfo(World w, Account a) {
        Guild g = w.guildOf(a);
        return g == null ? Json.object().put("guild_id", -1) : g.info();
    }

    static Json login(World w, JsonValue r, long now) {
        String identifier = Json.getString(r, "identifier", "");
        Account a = w.byEmail(identifier);
        if (a == null) a = w.byName(identifier);
        if (a == null || a.password == null) return error("identity");
        if (!AesCipher.encrypt(a.password).equalsIgnoreCase(Json.getString(r, "password", ""))) return error("password");
        if (a.banned) return error("banned!");
        if (!Json.getBoolean(r, "skip_DSGVO", false) && !(a.tos && a.pp)) {
            return error("dsgvo")
                    .put("to_accept", Json.object().put("tos", a.tos ? 1 : 0).put("pp", a.pp ? 1 : 0))
                    .put("user_id", a.id);
        }
        a.session = Json.getString(r, "sessionID", null);
        a.lastSeen = now;
        Json reply = Json.object();
        addUserData(w, a, reply, now);
        return reply;
    }

    static Json registerUser(World w, JsonValue r, long now) {
        String email = Json.getString(r, "email", "");
        String password = Json.getString(r, "password", "");
        if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) return error("missing email or password");
        Account a = w.adopt(Json.getInt(r, "id", -1));
        Account owner = w.byEmail(email);
        if (owner != null && owner != a) return error("used");
        if (a == null) a = w.create();
        String name = Json.getString(r, "name", "");
        if (a.name.isEmpty() && name != null && w.byName(name) == null) a.name = name;
        a.email = email;
        a.password = password;
        a.session = Json.getString(r, "sessionID", null);
        return Json.object().put("success", true).put("id", a.id);
    }

    static Json checkExistence(World w, JsonValue r, long now) {
        String email = Json.getString(r, "email", null);
        boolean exists = w.byName(Json.getString(r, "name", null)) != null || (email != null && w.byEmail(email) != null);
        return Json.object().put("exists", exists);
    }

    static Json addUser(World w, JsonValue r, long now) {
        String name = Json.getString(r, "name", "");
        if (name == null || name.trim().isEmpty() || w.byName(name) != null) return error("name");
        Account a = w.create();
        a.name = name;
        a.session = Json.getString(r, "sessionID", null);
        a.lastSeen = now;
        return Json.object().put("id", a.id);
    }

    /** userdata/updateJson: keeps the upload; an older save than the kept one is refused with "changed!". An empty
     * "portals" (a device that knows no runs yet) keeps the runs already held. */
    static Json updateJson(World w, JsonValue r, long now) {
        int id = Json.getInt(r, "id", -1);
        if (w.isDeleted(id)) return error("no user found");
        Account a = w.adopt(id);
        if (a == null) return error("no user");
        if (a.banned) return error("banned!");
        if (a.save != null && Json.getInt(r, "version", 0) < Json.getInt(a.save, "version", 0)) return error("changed!");
        if (a.save != null && r.has("portals") && Json.getString(r, "portals", "").isEmpty()) r.get("portals").set(Json.getString(a.save, "portals", ""));
        a.save = r;
        a.saveTime = now;
        a.lastSeen = now;
        w.grantArenaRewards(now);
        Json reply = Json.object().put("success", true);
        if (a.pendingArenaCoins > 0) reply.put("rewards", Json.object().put("arenaCoins", a.pendingArenaCoins));
        return reply.put("messages", w.messages()).put("guild", guildInfo(w, a));
    }

    static Json validate(World w, JsonValue r, long now) {
        Account a = w.account(Json.getInt(r, "id", -1));
        if (a == null) return error("no user");
        if (a.session == null) return error("no session");
        a.lastSeen = now;
        return Json.object().put("sessionID", a.session);
    }

    /** userdata/payment: no store can be asked, so a purchase with transaction data counts as valid. */
    static Json payment(World w, JsonValue r, long now) {
        Account a = w.adopt(Json.getInt(r, "user_id", -1));
        String json = Json.getString(r, "json", null);
        boolean valid = a != null && json != null && !json.isEmpty();
        if (valid) a.purchases.add(json);
        return Json.object().put("success", valid);
    }

    static Json addPurchase(World w, JsonValue r, long now) {
        Account a = w.adopt(Json.getInt(r, "id", -1));
        if (a == null) return error("no user");
        if (Json.getInt(r, "validate_success", 0) == 1 && !a.purchases.contains(Json.getString(r, "validate_json", ""))) {
            a.purchases.add(Json.getString(r, "validate_json", ""));
        }
        return Json.object().put("added", Json.object().put("purchases", a.purchases.size()));
    }

    static Json increaseSession(World w, JsonValue r, long now) {
        Account a = w.adopt(Json.getInt(r, "id", -1));
        if (a == null) return error("no user");
        return Json.object().put("sessions", ++a.sessions);
    }

    /** Two bundles for the store's offers ed_offer_1 and ed_offer_2, running until the end of the week. */
    static Json premiumBundle(World w, JsonValue r, long now) {
        long end = weekStart(now) + 7 * 24 * 3600;
        return Json.object().put("bundles", Json.array()
                .add(Json.object().put("bundle_id", 1).put("store_id", "ed_offer_1").put("end_time", end)
                        .put("premium", 1000).put("credits", 5000).put("spells", 10).put("avatar", 7))
                .add(Json.object().put("bundle_id", 2).put("store_id", "ed_offer_2").put("end_time", end)
                        .put("premium", 300).put("credits", 2000).put("spells", 5).put("avatar", 0)));
    }

    static Json resetPassword(World w, JsonValue r, long now) {
        Account a = w.byEmail(Json.getString(r, "email", null));
        if (a == null || a.password == null) return error("no user!");
        a.passwordResetRequested = true;
        return Json.object().put("success", true);
    }

    static Json acceptDsgvo(World w, JsonValue r, long now) {
        Account a = w.adopt(Json.getInt(r, "id", -1));
        if (a == null) return error("no user");
        boolean tos = Json.getBoolean(r, "tos", false), pp = Json.getBoolean(r, "pp", false);
        if (tos) a.tos = true;
        if (pp) a.pp = true;
        return Json.object().put("tos_success", tos).put("pp_success", pp);
    }

    static Json checkDsgvo(World w, JsonValue r, long now) {
        Account a = w.adopt(Json.getInt(r, "id", -1));
        return Json.object().put("accepted", Json.object()
                .put("tos", a != null && a.tos ? 1 : 0)
                .put("pp", a != null && a.pp ? 1 : 0));
    }

    static Json deleteUser(World w, JsonValue r, long now) {
        Account a = w.adopt(Json.getInt(r, "id", -1));
        if (a == null) return error("no user");
        Guild g = w.guildOf(a);
        if (g != null && g.leaderId == a.id) {
            w.removeFromGuild(a, now, 2);
            if (g.members.isEmpty()) {
                w.deleteGuild(g);
            } else {
                g.leaderId = g.deputyId != -1 ? g.deputyId : g.members.keySet().iterator().next();
                if (g.deputyId == g.leaderId) g.deputyId = -1;
            }
        } else {
            w.removeFromGuild(a, now, 2);
        }
        for (Guild other : w.guilds.values()) other.applies.remove(a.id);
        a.deleted = true;
        a.session = null;
        return Json.object().put("deleted", true);
    }

    static Json loginClaim(World w, JsonValue r, long now) {
        Account a = w.adopt(Json.getInt(r, "id", -1));
        if (a == null) return error("no user");
        LocalDate today = World.date(now);
        boolean claimed = today.equals(a.lastLoginClaim);
        boolean streak = claimed || today.minusDays(1).equals(a.lastLoginClaim);
        return Json.object().put("login_claimed", claimed ? 1 : 0).put("login_claimed_count", streak ? a.loginClaimCount : 0);
    }

    static Json loginClaimCount(World w, JsonValue r, long now) {
        Account a = w.adopt(Json.getInt(r, "id", -1));
        if (a == null) return error("no user");
        a.lastLoginClaim = World.date(now);
        a.loginClaimCount = Json.getInt(r, "daily_login_count", a.loginClaimCount + 1);
        return Json.object().put("success", true).put("login_claimed_count", a.loginClaimCount);
    }

    static Json dailyChallengeData(World w, JsonValue r, long now) {
        Account a = w.adopt(Json.getInt(r, "id", -1));
        Json reply = Json.object();
        if (a == null || !a.challengeKnown) {
            reply.put("user", false);
        } else {
            reply.put("user", Json.object()
                    .put("milestones", a.milestones)
                    .put("last_entry", a.challengeLastEntry)
                    .put("daily_score", a.dailyScore)
                    .put("tickets", a.tickets)
                    .put("extra_tickets", a.extraTickets)
                    .put("last_entry_yearweek", World.yearWeek(a.challengeLastEntry))
                    .put("current_yearweek", World.yearWeek(now))
                    .put("weekly_score", a.weeklyScore));
        }
        LocalDate today = World.date(now);
        int week = World.yearWeek(now);
        List<Account> daily = new ArrayList<>(), weekly = new ArrayList<>();
        for (Account p : w.accounts.values()) {
            if (p.deleted || !p.challengeKnown) continue;
            if (today.equals(World.date(p.challengeLastEntry))) daily.add(p);
            if (week == World.yearWeek(p.challengeLastEntry)) weekly.add(p);
        }
        daily.sort(Comparator.comparingInt((Account p) -> -p.dailyScore).thenComparingInt(p -> p.id));
        weekly.sort(Comparator.comparingInt((Account p) -> -p.weeklyScore).thenComparingInt(p -> p.id));
        return reply.put("ranking", Json.object()
                .put("daily", challengeRanking(w, daily, "daily_score"))
                .put("weekly", challengeRanking(w, weekly, "weekly_score")));
    }

    private static Json challengeRanking(World w, List<Account> list, String scoreKey) {
        Json ranking = Json.array();
        for (Account p : list.subList(0, Math.min(50, list.size()))) {
            Guild g = w.guildOf(p);
            ranking.add(Json.object()
                    .put("name", p.name)
                    .put("guildname", w.guildName(p))
                    .put("language", w.languageOf(p))
                    .put("user_ID", p.id)
                    .put("guild_id", g == null ? -1 : g.id)
                    .put(scoreKey, scoreKey.equals("daily_score") ? p.dailyScore : p.weeklyScore)
                    .put("avatar", p.avatar()));
        }
        return ranking;
    }

    static Json updateDailyChallenge(World w, JsonValue r, long now) {
        Account a = w.adopt(Json.getInt(r, "id", -1));
        if (a == null) return error("no user");
        a.challengeKnown = true;
        a.dailyScore = Json.getInt(r, "daily_score", 0);
        a.weeklyScore = Json.getInt(r, "weekly_score", 0);
        a.milestones = Json.getString(r, "milestones", "");
        a.tickets = Json.getInt(r, "tickets", 2);
        a.extraTickets = Json.getInt(r, "extra_tickets", 0);
        a.challengeLastEntry = now;
        return Json.object().put("success", true);
    }

    static Json claimReward(World w, JsonValue r, long now) {
        Account a = w.adopt(Json.getInt(r, "id", -1));
        if (a == null) return error("no user");
        Json claimed = Json.object();
        if ("arenaCoins".equals(Json.getString(r, "reward", "")) && a.pendingArenaCoins > 0) {
            claimed.put("arenaCoins", a.pendingArenaCoins);
            a.pendingArenaCoins = 0;
        }
        return Json.object().put("claimed", claimed);
    }

    /** The week's three event dungeons, and the account's saved runs when its save has any. */
    static Json dungeon(World w, JsonValue r, long now) {
        long start = weekStart(now);
        int week = World.yearWeek(now);
        String[] types = {"XP", "RESOURCES", "TREASURE"};
        Json list = Json.array();
        for (int i = 0; i < types.length; i++) {
            list.add(Json.object()
                    .put("type", types[i])
                    .put("dungeon_id", i + 1)
                    .put("event_id", week * 10 + i + 1)
                    .put("start_date", start)
                    .put("end_date", start + 7 * 24 * 3600)
                    .put("size", 25).put("size_grow", 1.0f).put("size_cap", 50)
                    .put("object_count", 5).put("object_count_grow", 0.5f).put("object_count_cap", 20)
                    .put("object_trap", 0.1f).put("object_trap_grow", 0.01f).put("object_trap_cap", 0.3f)
                    .put("monster_count", 5).put("monster_count_grow", 0.5f).put("monster_count_cap", 25)
                    .put("monster_strength", 1).put("monster_strength_grow", 0.5f).put("monster_strength_cap", 50)
                    .put("cooldown", 3600)
                    .put("cooldown_cost", 1.0f)
                    .put("special", false));
        }
        Json reply = Json.object().put("dungeon", list);
        Account a = w.account(Json.getInt(r, "id", -1));
        if (a != null) {
            Json saves = a.portalSaves();
            if (saves.size() > 0) reply.put("saves", saves);
        }
        return reply;
    }

    /** The start of the current week (Monday 00:00, local time), in seconds. */
    static long weekStart(long now) {
        LocalDate monday = World.date(now).with(DayOfWeek.MONDAY);
        return monday.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    static Json players(World w, JsonValue r) {
        String sort = Json.getString(r, "player_ranking_sort", "PLAYER_LEVEL");
        Comparator<Account> order;
        if ("PLAYER_STAGE".equals(sort)) order = Comparator.comparingInt(a -> -a.dungeonLevel());
        else if ("PLAYER_HONOR".equals(sort)) order = Comparator.comparingInt(a -> -a.arenaPoints);
        else order = Comparator.comparingInt(a -> -a.level());
        List<Account> list = w.players();
        list.sort(order.thenComparingInt(a -> a.id));
        Json score = Json.array();
        for (Account p : list.subList(0, Math.min(50, list.size()))) {
            Guild g = w.guildOf(p);
            score.add(Json.object()
                    .put("name", p.name)
                    .put("guildname", w.guildName(p))
                    .put("language", w.languageOf(p))
                    .put("user_ID", p.id)
                    .put("guild_id", g == null ? -1 : g.id)
                    .put("avatar", p.avatar())
                    .put("userLevel", p.level())
                    .put("dungeonLevel", p.dungeonLevel())
                    .put("arenaPoints", p.arenaPoints));
        }
        Json players = Json.object().put("score", score);
        Account own = w.account(Json.getInt(r, "id", -1));
        if (own != null && list.contains(own)) {
            players.put("own", Json.object()
                    .put("posi", list.indexOf(own) + 1)
                    .put("name", own.name)
                    .put("user_ID", own.id)
                    .put("avatar", own.avatar())
                    .put("userLevel", own.level())
                    .put("dungeonLevel", own.dungeonLevel())
                    .put("arenaPoints", own.arenaPoints));
        }
        return players;
    }

    static int teamHonor(World w, Guild g) {
        int honor = 0;
        for (Integer member : g.members.keySet()) {
            Account a = w.account(member);
            if (a != null) honor += a.arenaPoints;
        }
        return honor;
    }

    static Json guilds(World w, JsonValue r) {
        String sort = Json.getString(r, "guild_ranking_sort", "GUILD_LEVEL");
        Comparator<Guild> order;
        if ("GUILD_PLAYER".equals(sort)) order = Comparator.comparingInt(g -> -g.members.size());
        else if ("GUILD_HONOR".equals(sort)) order = Comparator.comparingInt(g -> -teamHonor(w, g));
        else order = Comparator.comparingInt(g -> -g.level);
        List<Guild> list = new ArrayList<>(w.guilds.values());
        list.sort(order.thenComparingInt(g -> g.id));
        int ownId = Json.getInt(r, "guild_id", -1);
        Json score = Json.array();
        for (Guild g : list.subList(0, Math.min(50, list.size()))) {
            score.add(Json.object()
                    .put("name", g.name)
                    .put("guild_id", g.id)
                    .put("level", g.level)
                    .put("member", g.members.size())
                    .put("memberLimit", g.memberLimit)
                    .put("teamHonor", teamHonor(w, g))
                    .put("enter", g.id == ownId ? 0 : g.joinState())
                    .put("language", g.language));
        }
        Json guilds = Json.object().put("score", score);
        Guild own = w.guild(ownId);
        if (own != null) {
            guilds.put("own", Json.object()
                    .put("posi", list.indexOf(own) + 1)
                    .put("name", own.name)
                    .put("guild_ID", own.id)
                    .put("level", own.level)
                    .put("member", own.members.size())
                    .put("memberLimit", own.memberLimit)
                    .put("teamHonor", teamHonor(w, own))
                    .put("language", own.language));
        }
        return guilds;
    }

    static Json profile(World w, JsonValue r, long now) {
        Account a = w.account(Json.getInt(r, "id", -1));
        if (a == null) return Json.object();
        Guild g = w.guildOf(a);
        Json equipment = Json.array();
        for (JsonValue item = a.equipment(true).value.child; item != null; item = item.next) {
            equipment.add(Json.object()
                    .put("equipment_ID", item.getString("equipment_ID"))
                    .put("strength", item.getInt("strength"))
                    .put("quality", item.getString("quality")));
        }
        return Json.object()
                .put("stats", Json.object()
                        .put("name", a.name)
                        .put("guildname", w.guildName(a))
                        .put("language", w.languageOf(a))
                        .put("guild_id", g == null ? -1 : g.id)
                        .put("avatar", a.avatar())
                        .put("playtime", Json.getLong(a.save, "playtime", 0))
                        .put("mined", Json.getInt(a.save, "mined", 0))
                        .put("killed", Json.getInt(a.save, "killed", 0))
                        .put("crafted", Json.getInt(a.save, "crafted", 0)))
                .put("equipment", equipment);
    }
}
