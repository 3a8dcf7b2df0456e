/*
 * Converts guild JSON from the server into ServerInfo objects, either one guild object or a whole
 * array in order.
 */
package de.bralevik.ed.guild.data;

import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.guild.buffs.ServerInfo;

public final class GuildJsonParser {
    public static ServerInfo[] parseGuilds(JsonValue allGuildsJson) {
        JsonValue guilds = allGuildsJson;
        ServerInfo[] info = new ServerInfo[guilds.size];
        JsonValue g;
        // Result index i matches the i-th child, so the output keeps the JSON array order.
        for(int i = 0, j = info.length; i < j; i++) {
            g = guilds.get(i);
            info[i] = parseGuild(g);
        }
        return info;
    }

    public static ServerInfo parseGuild(JsonValue guild) {
        JsonValue g = guild;
        // Missing numeric fields fall back to -1 and a missing name to an empty string.
        int id = g.getInt("guild_id", -1);
        int memberLimit = g.getInt("memberLimit", -1);
        int members = g.getInt("member", -1);
        int leaderId = g.getInt("leader_id", -1);
        int deputyId = g.getInt("deputy_id", -1);
        int level = g.getInt("level", -1);
        long founded = g.getLong("established", -1L);
        String name = g.getString("name", "");
        // A flag is true only when its value is exactly 1; a missing field or any other value
        // reads as false.
        boolean apply = g.getInt("apply", 0) == 1;
        boolean closed = g.getInt("closed", 0) == 1;
        // This read has no default, and libGDX throws IllegalArgumentException when "language" is
        // absent.
        String language = g.getString("language");
        return new ServerInfo(id, name, memberLimit, members, apply, closed, leaderId, deputyId, level, founded, language);
    }

}
