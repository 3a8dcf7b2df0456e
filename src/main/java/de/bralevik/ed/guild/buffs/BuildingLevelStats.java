package de.bralevik.ed.guild.buffs;

import com.badlogic.gdx.utils.o;
import de.bralevik.ed.guild.data.GuildManager;

@SuppressWarnings("javadoc")
public final class BuildingLevelStats {
	// Constants
	public final int buildingTime, costPremium, level, costResource, costMoonstone, size, moonstone, moonstoneRise, baseMoonstone,
			monsterPool, monsterStrength, monsterCount, treasureCount, cooldownUser, cooldownPortal, duration, targetMember,
			targetPerMember, targetTotal;

	/**
	 * With upgradeLevel 1 every rise term becomes zero, so the base values are used as they are.
	 */
	public BuildingLevelStats(final o properties)
	{
		this(properties, 1);
	}

	public BuildingLevelStats(final o properties, final int upgradeLevel)
	{
		// Get constants
		this.level = properties.h("level");

		// Calculate change from upgrade level
		this.baseMoonstone = properties.h("moonstone");
		final int maxMoonstone = properties.h("moonstone_cap");
		this.moonstoneRise = properties.h("moonstone_rise");
		// The value grows by one rise per level above 1 and is capped. With base 10, rise 5 and
		// cap 30, level 4 gives min(25, 30) = 25 and level 6 gives 30. An upgradeLevel of 0
		// subtracts one rise.
		this.moonstone = Math.min(this.baseMoonstone + this.moonstoneRise * (upgradeLevel - 1), maxMoonstone);

		final int baseSize = properties.h("size"), maxSize = properties.h("size_cap");
		int sizeRise = properties.h("size_rise");
		// Size, monster strength, monster count and treasure count use the same base-plus-rise
		// formula with a cap.
		this.size = Math.min(baseSize + sizeRise * (upgradeLevel - 1), maxSize);

		this.monsterPool = properties.h("monsterpool");

		final int monsterStrengthBase = properties.h("monster_strength"), monsterStrengthCap = properties.h("monster_strength_cap");
		int monsterStrengthRise = properties.h("monster_strength_rise");
		this.monsterStrength = Math.min(monsterStrengthBase + monsterStrengthRise * (upgradeLevel - 1), monsterStrengthCap);

		final int monsterCountBase = properties.h("monster_count"), monsterCountCap = properties.h("monster_count_cap");
		int monsterCountRise = properties.h("monster_count_rise");
		this.monsterCount = Math.min(monsterCountBase + monsterCountRise * (upgradeLevel - 1), monsterCountCap);

		final int treasureCountBase = properties.h("treasure_count"), treasureCountCap = properties.h("treasure_count_cap");
		int treasureCountRise = properties.h("treasure_count_rise");
		this.treasureCount = Math.min(treasureCountBase + treasureCountRise * (upgradeLevel - 1), treasureCountCap);

		this.cooldownUser = properties.h("cooldown_user");
		this.cooldownPortal = properties.h("cooldown_portal");
		this.duration = properties.h("duration");
		this.targetMember = properties.h("target_member");
		this.targetPerMember = properties.h("target_per_member");
		// The member count is read once, at construction. targetTotal does not follow later
		// changes to the guild's members.
		this.targetTotal = targetPerMember * GuildManager.getMemberCount();
		this.costResource = properties.h("cost_resource");
		this.costPremium = properties.h("cost_premium");
		this.costMoonstone = properties.h("cost_moonstone");
		this.buildingTime = properties.h("building_time");
	}
}
