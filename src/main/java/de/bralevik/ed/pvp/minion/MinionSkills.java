/*
 * Holds the fixed skill tables for minions. SkillType sorts effects into categories. Minionskill
 * carries each skill's icon, particle, sound and healing flag. SkillLevel gives the numbers for
 * one skill at one level. Each SkillLevel points at a Minionskill and a level number, and
 * Minions.Minion.getSkillLevels picks entries by matching that pair against a minion's
 * SkillThreshold list. All values are set in enum constructors, but SkillLevel's fields stay
 * public and writable afterwards.
 */
package de.bralevik.ed.pvp.minion;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.assets.SoundAsset;

public final class MinionSkills {

	/**
	 * At least one SkillLevel constant uses each category; LEECH is paired only with LIFESTEAL1.
	 */
	public enum SkillType {
		DAMAGE, POISON, LEECH, HEAL, SLOW, STOP
	}

	/**
	 * Constructor arguments run icon, healing, particle, sound, which differs from the field
	 * order. The three HEAL_* constants are the only healing ones, and each has a null particle,
	 * so code reading particle must allow null. THUNDER and THUNDERSTORM share particle and sound,
	 * as do FIRE/FIRESTORM and ICE/ICESTORM, so only the icon tells them apart.
	 */
	public enum Minionskill {
		NORMALATTACK(AtlasRegionAsset.FIGHT_ATTACK, false, ParticleAsset.ATTACK_SWORD, SoundAsset.ATTACK_NORMAL), HEAVYATTACK(AtlasRegionAsset.FIGHT_ATTACK_ALL, false,
				ParticleAsset.ATTACK_SWORD_HEAVY, SoundAsset.ATTACK_STRONG), HEAL_SMALL(AtlasRegionAsset.POTION_SMALL, true, null, SoundAsset.POTION), HEAL_MEDIUM(
				AtlasRegionAsset.POTION_MEDIUM, true, null, SoundAsset.POTION), HEAL_BIG(AtlasRegionAsset.POTION_BIG, true, null, SoundAsset.POTION), SLOW(
				AtlasRegionAsset.SLOWDOWN, false, ParticleAsset.ATTACK_SLOW, SoundAsset.SLOW), STOP(AtlasRegionAsset.FREEZE, false, ParticleAsset.ATTACK_STOP,
				SoundAsset.STOP), POISON(AtlasRegionAsset.POISON, false, ParticleAsset.ATTACK_POISON, SoundAsset.POISON), THUNDER(AtlasRegionAsset.LIGHTNING, false,
				ParticleAsset.ATTACK_THUNDER, SoundAsset.THUNDER), THUNDERSTORM(AtlasRegionAsset.STORM, false, ParticleAsset.ATTACK_THUNDER, SoundAsset.THUNDER), FIRE(
				AtlasRegionAsset.FIREBALL, false, ParticleAsset.ATTACK_FIRE, SoundAsset.FIRE), FIRESTORM(AtlasRegionAsset.FIRESTORM, false,
						ParticleAsset.ATTACK_FIRE, SoundAsset.FIRE), ICE(AtlasRegionAsset.ICEBOLT, false, ParticleAsset.ATTACK_ICE, SoundAsset.ICE), ICESTORM(
								AtlasRegionAsset.ICESTORM, false, ParticleAsset.ATTACK_ICE, SoundAsset.ICE), LIFESTEAL(AtlasRegionAsset.HPSTEAL, false,
										ParticleAsset.ATTACK_LIFESTEAL, SoundAsset.LIFE_STEAL);

		private final boolean healing;
		public final AtlasRegionAsset icon;
		public final SoundAsset sound;
		public final ParticleAsset particle;

		Minionskill(final AtlasRegionAsset icon, final boolean healing,
				final ParticleAsset particle, final SoundAsset sound) {
			this.icon = icon;
			this.healing = healing;
			this.particle = particle;
			this.sound = sound;
		}

		/**
		 * This is static, so callers pass the constant in; a null skill throws
		 * NullPointerException on the field read.
		 */
		public static boolean isHealing(final Minionskill skill) {
			return skill.healing;
		}

	}

	/**
	 * Arguments run type, skill, level, power, area, duration, hitCount, cooldown, targetsAllies,
	 * so POISON1 has power 2, duration 2, hitCount 3 and cooldown 12. Every Minionskill has a
	 * level 1 entry, only FIRE and ICE have a level 2 entry, and no skill-and-level pair repeats,
	 * so the lookup in getSkillLevels finds at most one match. targetsAllies is true exactly for
	 * the three HEAL_* levels.
	 */
	public enum SkillLevel {
		NORMAL1(SkillType.DAMAGE, Minionskill.NORMALATTACK, 1, 1f, false, 1f, 1, 2.0f,
				false), HEAVY1(SkillType.DAMAGE, Minionskill.HEAVYATTACK, 1, 3f,
						false, 1f, 1, 6.0f, false), HEAL_SMALL1(SkillType.HEAL,
								Minionskill.HEAL_SMALL, 1, 0.2f, false, 1f, 1, 10.0f, true), HEAL_MEDIUM1(SkillType.HEAL,
										Minionskill.HEAL_MEDIUM, 1, 0.5f, false, 1f, 1, 10.0f,
										true), HEAL_BIG1(SkillType.HEAL, Minionskill.HEAL_BIG, 1, 1.0f,
												false, 1f, 1, 10.0f, true), FIRE1(SkillType.DAMAGE,
														Minionskill.FIRE, 1, 4.0f, false, 1f, 1, 5.0f, false), FIRE2(
																SkillType.DAMAGE, Minionskill.FIRE, 2, 5.0f, false, 1f, 1,
																4.0f,
																false), FIRESTORM1(SkillType.DAMAGE,
																		Minionskill.FIRESTORM, 1, 8.0f, true, 1f, 1, 12.0f,
																		false), THUNDER1(SkillType.DAMAGE,
																				Minionskill.THUNDER, 1, 2.0f, false, 1f, 1, 6.0f,
																				false), THUNDERSTORM1(SkillType.DAMAGE,
																						Minionskill.THUNDERSTORM, 1, 5.0f, true,
																						1f, 1, 8.0f, false), ICE1(
																								SkillType.DAMAGE, Minionskill.ICE,
																								1, 3.0f, false, 1f, 1, 7.0f,
																								false), ICE2(SkillType.DAMAGE,
																										Minionskill.ICE, 2, 3.0f,
																										false, 1f, 1, 2.0f,
																										false), ICESTORM1(
																												SkillType.DAMAGE,
																												Minionskill.ICESTORM,
																												1, 6.0f, true, 1f,
																												1, 10.0f,
																												false), SLOW1(
																														SkillType.SLOW,
																														Minionskill.SLOW,
																														1, 0.5f, false,
																														20f, 1, 10.0f,
																														false), STOP1(
																																SkillType.STOP,
																																Minionskill.STOP,
																																1, 0f, true, 20f,
																																1, 20.0f,
																																false), POISON1(
																																		SkillType.POISON,
																																		Minionskill.POISON,
																																		1, 2.0f,
																																		false,
																																		2f, 3,
																																		12.0f,
																																		false), LIFESTEAL1(
																																				SkillType.LEECH,
																																				Minionskill.LIFESTEAL,
																																				1, 0.2f,
																																				false,
																																				1f, 1,
																																				15.0f,
																																				false);

		/**
		 * Enum constants are single shared instances, so assigning any of these public fields
		 * changes that level for every user in the program.
		 */
		public SkillType type;
		public Minionskill skill;
		/**
		 * This field is package-private. getSkillLevels compares it with the threshold index plus
		 * one, and every constant uses 1 or 2.
		 */
		int level;
		public float power;
		public boolean area;
		public float duration;
		public int hitCount;
		public float cooldown;
		public boolean targetsAllies;
		public int timer;

		SkillLevel(final SkillType type, final Minionskill skill, final int level, final float power, final boolean area,
				final float duration, final int hitCount, final float cooldown, final boolean targetsAllies) {
			this.type = type;
			this.skill = skill;
			this.level = level;
			this.power = power;
			this.area = area;
			this.duration = duration;
			this.hitCount = hitCount;
			this.cooldown = cooldown;
			this.targetsAllies = targetsAllies;
			timer = 0;
		}
	}

}
