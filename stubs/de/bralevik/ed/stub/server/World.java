// Part of the stand-in for the game's server (see GameServer): the server's whole in-memory state.
package de.bralevik.ed.stub.server;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class World {
    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<Integer, Guild> guilds = new LinkedHashMap<>();
    /** tracking/* requests as received (the decrypted JSON texts, prefixed by the path) */
    final List<String> tracking = new ArrayList<>();
    /** {message id, content, start (ms), end (ms)} */
    final List<Object[]> messages = new ArrayList<>();
    /** {attacker, defender, winner, attacker change, defender change, time (s)} */
    final List<long[]> fights = new ArrayList<>();
    int nextAccountId = 1;
    int nextGuildId = 1;
    int nextMessageId = 1;

    /** A live account, or null. */
    Account account(int id) {
        Account a = accounts.get(id);
        return a == null || a.deleted ? null : a;
    }

    boolean isDeleted(int id) {
        Account a = accounts.get(id);
        return a != null && a.deleted;
    }

    /**
     * The account of an id the game sends. An id this server has not seen (the game's storage can
     * outlive the server's memory) is taken on as a new, empty account; -1, other ids below 1 and
     * deleted accounts give null.
     */
    Account adopt(int id) {
        if (id < 1 || isDeleted(id)) return null;
        Account a = accounts.get(id);
        if (a == null) {
            accounts.put(id, a = new Account(id));
            nextAccountId = Math.max(nextAccountId, id + 1);
        }
        return a;
    }

    Account create() {
        while (accounts.containsKey(nextAccountId)) nextAccountId++;
        Account a = new Account(nextAccountId++);
        accounts.put(a.id, a);
        return a;
    }

    Account byName(String name) {
        for (Account a : accounts.values()) {
            if (!a.deleted && name != null && a.name.equalsIgnoreCase(name)) return a;
        }
        return null;
    }

    Account byEmail(String email) {
        for (Account a : accounts.values()) {
            if (!a.deleted && email != null && email.equalsIgnoreCase(a.email)) return a;
        }
        return null;
    }

    Guild guild(int id) {
        return guilds.get(id);
    }

    Guild guildOf(Account a) {
        return a == null ? null : guilds.get(a.guildId);
    }

    Guild guildByName(String name) {
        for (Guild g : guilds.values()) {
            if (g.name.equalsIgnoreCase(name)) return g;
        }
        return null;
    }

    /** Accounts with an uploaded save: the ones that show in rankings and the arena. */
    List<Account> players() {
        List<Account> list = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (!a.deleted && a.save != null) list.add(a);
        }
        return list;
    }

    /** Players by arena points, highest first (ties by id). */
    List<Account> arenaRanking() {
        List<Account> list = players();
        list.sort(Comparator.comparingInt((Account a) -> -a.arenaPoints).thenComparingInt(a -> a.id));
        return list;
    }

    int arenaRank(Account a) {
        List<Account> ranking = arenaRanking();
        int index = ranking.indexOf(a);
        return index < 0 ? ranking.size() + 1 : index + 1;
    }

    String guildName(Account a) {
        Guild g = guildOf(a);
        return g == null ? "" : g.name;
    }

    String languageOf(Account a) {
        Guild g = guildOf(a);
        return g == null ? a.languageCode() : g.language;
    }

    void removeFromGuild(Account a, long now, int messageType) {
        Guild g = guildOf(a);
        a.guildId = -1;
        if (g == null) return;
        g.members.remove(a.id);
        if (g.deputyId == a.id) g.deputyId = -1;
        g.systemMessage(now, Json.object().put("type", messageType).put("name", a.name));
    }

    void deleteGuild(Guild g) {
        for (Integer member : g.members.keySet()) {
            Account a = accounts.get(member);
            if (a != null && a.guildId == g.id) a.guildId = -1;
        }
        guilds.remove(g.id);
    }

    Json messages() {
        Json list = Json.array();
        for (Object[] m : messages) {
            list.add(Json.object()
                    .put("message_id", m[0])
                    .put("start_time", m[2])
                    .put("end_time", m[3])
                    .put("start_date", date((Long) m[2]).toString())
                    .put("end_date", date((Long) m[3]).toString())
                    .put("content", m[1]));
        }
        return list;
    }

    /** Grants the day's arena reward (arena coins by rank) to each ranked player not yet rewarded today. */
    void grantArenaRewards(long now) {
        LocalDate today = date(now);
        List<Account> ranking = arenaRanking();
        for (int i = 0; i < ranking.size(); i++) {
            Account a = ranking.get(i);
            if (a.arenaPoints > 0 && !today.equals(a.lastArenaReward)) {
                a.lastArenaReward = today;
                a.pendingArenaCoins += Math.max(10, 100 - 20 * i);
            }
        }
    }

    static LocalDate date(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static int yearWeek(long millis) {
        LocalDate d = date(millis);
        return d.get(IsoFields.WEEK_BASED_YEAR) * 100 + d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
    }
}
