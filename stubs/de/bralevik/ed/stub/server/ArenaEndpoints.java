// Part of the stand-in for the game's server (see GameServer): the arena (pvp/*), with the other
// accounts as enemies, ranked by the arena points the fights move.
package de.bralevik.ed.stub.server;

import com.badlogic.gdx.utils.JsonValue;

import java.util.List;
import java.util.Map;

final class ArenaEndpoints {

    static void register(Map<String, Endpoint> e) {
        e.put("pvp/ranking", ArenaEndpoints::ranking);
        e.put("pvp/findEnemiesNew", ArenaEndpoints::findEnemies);
        e.put("pvp/getFightData", ArenaEndpoints::fightData);
        e.put("pvp/updateArenaPoints", ArenaEndpoints::updateArenaPoints);
        e.put("pvp/fightHistory", ArenaEndpoints::fightHistory);
    }

    static Json entry(World w, Account p) {
        Guild g = w.guildOf(p);
        return Json.object()
                .put("name", p.name)
                .put("guildname", w.guildName(p))
                .put("language", w.languageOf(p))
                .put("user_ID", p.id)
                .put("guild_ID", g == null ? -1 : g.id)
                .put("avatar", p.avatar())
                .put("userLevel", p.level())
                .put("atk_score", p.atkScore())
                .put("arenaPoints", p.arenaPoints);
    }

    static Json ranking(World w, JsonValue r, long now) {
        List<Account> ranking = w.arenaRanking();
        Json score = Json.array();
        for (Account p : ranking.subList(0, Math.min(50, ranking.size()))) score.add(entry(w, p));
        Json reply = Json.object().put("score", score);
        Account own = w.account(Json.getInt(r, "id", -1));
        if (own != null && ranking.contains(own)) {
            reply.put("own", Json.object()
                    .put("name", own.name)
                    .put("user_ID", own.id)
                    .put("avatar", own.avatar())
                    .put("atk_score", own.atkScore())
                    .put("arenaPoints", own.arenaPoints)
                    .put("posi", ranking.indexOf(own))
                    .put("userLevel", own.level()));
        }
        return reply;
    }

    /** The players ranked just above the asking one (up to five) and just below (up to two), with the asking one among them. */
    static Json findEnemies(World w, JsonValue r, long now) {
        Account own = w.account(Json.getInt(r, "id", -1));
        if (own == null) return Json.object().put("error", "no user");
        own.lastSeen = now;
        List<Account> ranking = w.arenaRanking();
        int rank = w.arenaRank(own);
        int from = Math.max(1, rank - 5), to = Math.min(ranking.size(), rank + 2);
        Json enemies = Json.array();
        for (int position = from; position <= to; position++) enemies.add(entry(w, ranking.get(position - 1)));
        return Json.object()
                .put("enemies", enemies)
                .put("ownRank", rank)
                .put("start", from)
                .put("arenaPoints", own.arenaPoints);
    }

    /** The enemy's fighter: level, health upgrades, avatar, score, equipped gear, placed minions, and the coins a win takes. */
    static Json fightData(World w, JsonValue r, long now) {
        Account enemy = w.account(Json.getInt(r, "enemy_id", -1));
        if (enemy == null) return Json.object().put("error", "no such enemy");
        Json equip = Json.array();
        for (JsonValue item = enemy.equipment(true).value.child; item != null; item = item.next) {
            equip.add(Json.object().put("equipment_ID", item.getString("equipment_ID")).put("strength", item.getInt("strength")));
        }
        return Json.object()
                .put("enemyData", Json.object()
                        .put("user_ID", enemy.id)
                        .put("name", enemy.name)
                        .put("userLevel", enemy.level())
                        .put("health_upgrades", Json.getInt(enemy.save, "health_upgrades", 0))
                        .put("gold", Math.min(enemy.coins() / 10, 50 * enemy.level()))
                        .put("avatar", enemy.avatar())
                        .put("atk_score", enemy.atkScore()))
                .put("enemyEquip", equip)
                .put("enemyMinion", enemy.fightMinions());
    }

    /** A fight's result: a win gains 10 points plus the ranks climbed over, a loss costs 5; the defender gets the other side. */
    static Json updateArenaPoints(World w, JsonValue r, long now) {
        Account attacker = w.account(Json.getInt(r, "user_id", -1));
        Account defender = w.account(Json.getInt(r, "enemy_id", -1));
        if (attacker == null || defender == null) return Json.object().put("error", "no such user");
        boolean won = Json.getBoolean(r, "won", false);
        int rankDiff = Json.getInt(r, "rankDiff", 0);
        int attackerChange = won ? 10 + Math.max(0, rankDiff) : -Math.min(5, attacker.arenaPoints);
        int defenderChange = won ? -Math.min(5, defender.arenaPoints) : 5;
        attacker.arenaPoints += attackerChange;
        defender.arenaPoints += defenderChange;
        w.fights.add(new long[]{attacker.id, defender.id, won ? attacker.id : defender.id, attackerChange, defenderChange, now / 1000});
        return Json.object().put("success", true).put("arenaPoints", attacker.arenaPoints);
    }

    /** The asking player's last 20 fights, newest first, each with the other side's player. */
    static Json fightHistory(World w, JsonValue r, long now) {
        int id = Json.getInt(r, "id", -1);
        Json history = Json.array();
        for (int i = w.fights.size() - 1; i >= 0 && history.size() < 20; i--) {
            long[] f = w.fights.get(i);
            if (f[0] != id && f[1] != id) continue;
            Account other = w.accounts.get((int) (f[0] == id ? f[1] : f[0]));
            Guild g = other == null ? null : w.guildOf(other);
            history.add(Json.object()
                    .put("attacker", f[0])
                    .put("defender", f[1])
                    .put("winner", f[2])
                    .put("attacker_change", f[3])
                    .put("defender_change", f[4])
                    .put("timestamp", f[5])
                    .put("avatar", other == null ? 8 : other.avatar())
                    .put("userLevel", other == null ? 1 : other.level())
                    .put("name", other == null ? "" : other.name)
                    .put("guildname", other == null ? "" : w.guildName(other))
                    .put("language", other == null ? "en" : w.languageOf(other))
                    .put("guild_id", g == null ? -1 : g.id));
        }
        return Json.object().put("history", history);
    }
}
