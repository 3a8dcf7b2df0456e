/*
 * Orders ServerInfo entries by height, highest first, and on equal height by maxLevel, highest
 * first. Both arguments are cast to ServerInfo, so any other type throws.
 */
package de.bralevik.ed.guild;

import de.bralevik.ed.guild.buffs.ServerInfo;

import java.util.Comparator;

public final class GuildRankComparator implements Comparator {
	final GuildSearchTab tab;

	public GuildRankComparator(GuildSearchTab guildSearchTab) {
		tab = guildSearchTab;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		ServerInfo i1 = (ServerInfo) o1;
		ServerInfo i2 = (ServerInfo) o2;
		if (i1.height == i2.height) {
			return i2.maxLevel - i1.maxLevel;
		}

		return i2.height - i1.height;
	}
}
