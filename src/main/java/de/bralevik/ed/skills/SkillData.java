/*
 * Static table of skills: each constant holds its power, cooldown, area and healing flags,
 * optional over-time data (duration and tick count) and its particle and sound assets. Three
 * constructors chain down to the full one, filling unset values with zero, false or null, and
 * rollPower gives the value to apply on use.
 */
package de.bralevik.ed.skills;

import com.badlogic.gdx.math.MathUtils;

import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.assets.SoundAsset;

public final class SkillData {

	public enum Skills {
		NORMALATTACK(1, 2, false, false, ParticleAsset.ATTACK_SWORD, SoundAsset.ATTACK_NORMAL),
		HEAVYATTACK(3, 6, false, false, ParticleAsset.ATTACK_SWORD_HEAVY, SoundAsset.ATTACK_STRONG),

		HEAL_SMALL(0.2f, 10, false, true, null, SoundAsset.POTION),
		HEAL_MEDIUM(0.5f, 10, false, true, null, SoundAsset.HEAL),
		HEAL_BIG(1, 10, false, true, null, SoundAsset.HEAL),

		/**
		 * Stamina entries use the one-argument constructor, so they have no cooldown, no flags and
		 * null particle and sound; the heal entries also have no particle, so callers must allow
		 * for null assets.
		 */
		STAMINA_SMALL(50),
		STAMINA_MEDIUM(100),
		STAMINA_BIG(200),

		ICEBOLT(3, 7, false, false, ParticleAsset.ATTACK_ICE, SoundAsset.ICE),
		ICESTORM(6, 10, true, false, ParticleAsset.ATTACK_ICE, SoundAsset.ICE),
		FIREBALL(4, 8, false, false, ParticleAsset.ATTACK_FIRE, SoundAsset.FIRE),
		FIRESTORM(8, 12, true, false, ParticleAsset.ATTACK_FIRE, SoundAsset.FIRE),

		LIGHTNING(2, 6, false, false, ParticleAsset.ATTACK_THUNDER, SoundAsset.THUNDER),
		STORM(5, 8, true, false, ParticleAsset.ATTACK_THUNDER, SoundAsset.THUNDER),

		/**
		 * Over-time entries add the overTime flag, a duration and a tick count, e.g. POISON has
		 * duration 2 with 3 ticks, while LIFESTEAL has duration 0 and one tick.
		 */
		STOP(0, 20, true, false, true, 20, 1, ParticleAsset.ATTACK_STOP, SoundAsset.STOP),
		SLOW(0.5f, 10, false, false, true, 20, 1, ParticleAsset.ATTACK_SLOW, SoundAsset.SLOW),
		POISON(2, 12, false, false, true, 2, 3, ParticleAsset.ATTACK_POISON, SoundAsset.POISON),

		LIFESTEAL(0.2f, 15, false, false, true, 0, 1, ParticleAsset.ATTACK_LIFESTEAL,
				SoundAsset.LIFE_STEAL);

		private final float power;
		private final float cooldown;
		private final boolean areaOfEffect;
		private final boolean healing;
		private final boolean overTime;
		private final float duration;
		private final int ticks;
		private final ParticleAsset particle;
		private final SoundAsset sound;

		Skills(final float power) {
			this(power, 0, false, false, false, 0, 0, null, null);
		}

		Skills(final float power, final float cooldown,
			   final boolean areaOfEffect, final boolean healing,
			   final ParticleAsset particle, final SoundAsset sound) {
			this(power, cooldown, areaOfEffect, healing, false, 0, 0, particle, sound);
		}

		Skills(final float power, final float cooldown,
			   final boolean areaOfEffect, final boolean healing,
			   final boolean overTime, final float duration, final int ticks,
			   final ParticleAsset particle, final SoundAsset sound) {
			this.power = power;
			this.cooldown = cooldown;
			this.areaOfEffect = areaOfEffect;
			this.healing = healing;
			this.overTime = overTime;
			this.duration = duration;
			this.ticks = ticks;
			this.particle = particle;
			this.sound = sound;
		}

		/**
		 * @return the power, randomised by up to 10% for the two basic attacks
		 */
		public final float rollPower() {
			// ordinal() < 2 matches only the first two declared constants, NORMALATTACK and
			// HEAVYATTACK, so reordering the enum changes which skills vary; HEAVYATTACK's 3 rolls
			// to between 2.7 and 3.3, and every other skill returns its power unchanged.
			return ordinal() < 2 ? power * MathUtils.random(0.9f, 1.1f) : power;
		}

	}
}
