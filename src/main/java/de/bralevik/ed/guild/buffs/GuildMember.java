/*
 * Holds one immutable record of a guild member. Every field is final and set once. The two times
 * are longs, so values in milliseconds fit.
 */
package de.bralevik.ed.guild.buffs;

/**
 * One member of the own guild, as read from the "member" list of a guild update: user_id,
 * userLevel, avatar, added (seconds), last_update (milliseconds) and name.
 */
public final class GuildMember {
	public final int userId, level, avatarId;
	public final long joinDate, lastUpdate;
	public final String name;

	public GuildMember(final int userId, final int level, final int avatarId, final long joinDate, final long lastUpdate,
			final String name) {
		this.userId = userId;
		this.level = level;
		this.avatarId = avatarId;
		this.joinDate = joinDate;
		this.lastUpdate = lastUpdate;
		this.name = name;
	}
}
