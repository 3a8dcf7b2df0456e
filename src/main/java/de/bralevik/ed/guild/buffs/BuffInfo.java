/*
 * Immutable holder that the constructor fills with a buff's level, cost, count, expiry, title and
 * description, one public final field each.
 */
package de.bralevik.ed.guild.buffs;

public final class BuffInfo {
	public final int level, cost, count;
	public final long expiry;
	public final String title, description;

	public BuffInfo(final int level, final int cost, final int count, final long expiry, final String title,
			final String description) {
		this.level = level;
		this.cost = cost;
		this.count = count;
		this.expiry = expiry;
		this.title = title;
		this.description = description;
	}
}
