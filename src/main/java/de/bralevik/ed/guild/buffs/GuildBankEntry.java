/*
 * Holds one immutable record of a member's guild bank donations. Every field is final and set once
 * by the constructor, with no validation and no derived values.
 */
package de.bralevik.ed.guild.buffs;

/**
 * One member's donations to the guild bank, as read from the "bankHistory" list of a guild update:
 * user_id, userLevel, avatar, ress, moonstone, premium and name.
 */
public final class GuildBankEntry {
	public final int userId, level, avatarId, resources, moonstones, diamonds;
	public final String name;

	public GuildBankEntry(final int userId, final int level, final int avatarId, final int resources, final int moonstones,
			final int diamonds, final String name) {
		this.userId = userId;
		this.level = level;
		this.avatarId = avatarId;
		this.resources = resources;
		this.moonstones = moonstones;
		this.diamonds = diamonds;
		this.name = name;
	}
}
