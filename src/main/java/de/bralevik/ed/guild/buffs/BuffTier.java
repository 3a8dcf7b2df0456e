package de.bralevik.ed.guild.buffs;

/** This class holds the properties of one specific quality level of a guildbuff. */
public final class BuffTier
{
	// Constants
	public final int level, min, max, count, cooldown;
	public final long duration;

	/** Sets this buff tiers constants */
	public BuffTier(final int level, final int min, final int max, final int count, final long duration, final int cooldown)
	{
		// The arguments are stored unchanged. Nothing checks that min is at most max or that any
		// value is positive.
		this.level = level;
		this.min = min;
		this.max = max;
		this.count = count;
		this.duration = duration;
		this.cooldown = cooldown;
	}
}
