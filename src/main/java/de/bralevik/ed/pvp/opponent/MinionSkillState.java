package de.bralevik.ed.pvp.opponent;

import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.pvp.minion.MinionSkills;
import de.bralevik.ed.util.particle.CustomParticleEffect;

/**
 * State of a minion-skill for each minion of enemy. Hold information about
 * which skill the minion has, the chance of the skill, as well as a trigger
 * if the skill was already triggered, and a method to roll the chance if
 * the skill should trigger.
 *
 */

public final class MinionSkillState {
    public MinionSkills.SkillLevel skillLevel;
    public float chance;
    public boolean triggered;
    private int chancePercent;

    public MinionSkillState(MinionSkills.SkillLevel skillLevel, float chance, int chancePercent) {
        this.skillLevel = skillLevel;
        this.chance = chance;
        this.chancePercent = chancePercent;
    }

    public final SoundAsset getSound() {
        return skillLevel.skill.sound;
    }

    /**
     * True only for healing skills, as decided by isHealing.
     */
    public final boolean isSkillActive() {
        return MinionSkills.Minionskill.isHealing(skillLevel.skill);
    }

    public final boolean rollChance() {
        // A chancePercent of 0 or below never triggers and skips the roll. The roll uses
        // chancePercent, not the chance field.
        return chancePercent > 0 && com.badlogic.gdx.math.MathUtils.random(1, 100) <= chancePercent;
    }

    public final CustomParticleEffect getParticleEffect() {
        // Returns null when the skill has no particle, so callers must check.
        return skillLevel.skill.particle != null ? skillLevel.skill.particle.createEffect() : null;
    }

}
