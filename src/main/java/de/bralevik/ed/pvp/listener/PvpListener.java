/*
 * Callbacks for turn and fight-state changes, plus four yes-or-no checks that decide what may be
 * done with a given MinionSkillState.
 */
package de.bralevik.ed.pvp.listener;

import de.bralevik.ed.pvp.fight.FighterGroup;
import de.bralevik.ed.pvp.opponent.MinionSkillState;

public interface PvpListener {
    void onTurnChanged(int number);

    void onFightStateChanged(FighterGroup fighter);

    boolean canUseSkill(MinionSkillState state);

    boolean canTarget(MinionSkillState state);

    boolean canCastSkill(MinionSkillState skill);

    boolean canRetarget(MinionSkillState state);
}
