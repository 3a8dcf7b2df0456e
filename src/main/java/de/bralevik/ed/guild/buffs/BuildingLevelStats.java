/*
 * Reads one building level's numbers from a JSON node. For moonstone, size, monster strength,
 * monster count and treasure count, each base value grows linearly with the upgrade level and is
 * clamped at its cap. All fields are final and set once in the constructor. The single-argument
 * form uses upgrade level 1, which leaves the base values unchanged. targetTotal also depends on
 * the guild's member count, so the object reflects that count only as it was at construction.
 */
package de.bralevik.ed.guild.buffs;

import com.badlogic.gdx.utils.JsonValue;
import de.bralevik.ed.guild.data.GuildManager;

@SuppressWarnings("javadoc")
public final class BuildingLevelStats {
	// Constants
	public final int buildingTime, costPremium, level, costResource, costMoonstone, size, moonstone, moonstoneRise, baseMoonstone,
			monsterPool, monsterStrength, monsterCount, treasureCount, cooldownUser, cooldownPortal, duration, targetMember,
			targetPerMember, targetTotal;

	public BuildingLevelStats(final JsonValue properties)
	{
		this(properties, 1);
	}

	public BuildingLevelStats(final JsonValue properties, final int upgradeLevel)
	{
		// Get constants
		this.level = properties.getInt("level");

		// Calculate change from upgrade level
		this.baseMoonstone = properties.getInt("moonstone");
		final int maxMoonstone = properties.getInt("moonstone_cap");
		this.moonstoneRise = properties.getInt("moonstone_rise");
		// Example: base 10, rise 5, cap 30 at upgrade level 3 gives min(10 + 5*2, 30) = 20. At
		// level 6 the sum 35 is clamped to 30. Level 0 gives base minus rise, with no lower bound.
		this.moonstone = Math.min(this.baseMoonstone + this.moonstoneRise * (upgradeLevel - 1), maxMoonstone);

		final int baseSize = properties.getInt("size"), maxSize = properties.getInt("size_cap");
		int sizeRise = properties.getInt("size_rise");
		this.size = Math.min(baseSize + sizeRise * (upgradeLevel - 1), maxSize);

		this.monsterPool = properties.getInt("monsterpool");

		final int monsterStrengthBase = properties.getInt("monster_strength"), monsterStrengthCap = properties.getInt("monster_strength_cap");
		int monsterStrengthRise = properties.getInt("monster_strength_rise");
		this.monsterStrength = Math.min(monsterStrengthBase + monsterStrengthRise * (upgradeLevel - 1), monsterStrengthCap);

		final int monsterCountBase = properties.getInt("monster_count"), monsterCountCap = properties.getInt("monster_count_cap");
		int monsterCountRise = properties.getInt("monster_count_rise");
		this.monsterCount = Math.min(monsterCountBase + monsterCountRise * (upgradeLevel - 1), monsterCountCap);

		final int treasureCountBase = properties.getInt("treasure_count"), treasureCountCap = properties.getInt("treasure_count_cap");
		int treasureCountRise = properties.getInt("treasure_count_rise");
		this.treasureCount = Math.min(treasureCountBase + treasureCountRise * (upgradeLevel - 1), treasureCountCap);

		this.cooldownUser = properties.getInt("cooldown_user");
		this.cooldownPortal = properties.getInt("cooldown_portal");
		this.duration = properties.getInt("duration");
		this.targetMember = properties.getInt("target_member");
		this.targetPerMember = properties.getInt("target_per_member");
		// Uses the member count read at construction; later membership changes do not update this
		// value.
		this.targetTotal = targetPerMember * GuildManager.getMemberCount();
		this.costResource = properties.getInt("cost_resource");
		this.costPremium = properties.getInt("cost_premium");
		this.costMoonstone = properties.getInt("cost_moonstone");
		this.buildingTime = properties.getInt("building_time");
	}
}
