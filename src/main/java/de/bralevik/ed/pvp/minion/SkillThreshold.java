/*
 * Pairs a Minionskill with the minion levels at which its successive skill levels unlock.
 */
package de.bralevik.ed.pvp.minion;

public final class SkillThreshold {

    MinionSkills.Minionskill skill;
    int[] thresholds;

    SkillThreshold(final MinionSkills.Minionskill skill, final int... thresholds) {
        this.skill = skill;
        this.thresholds = thresholds;
    }
}
