package de.bralevik.ed.pvp.arena;

import com.badlogic.gdx.f.a.f;

import de.bralevik.ed.util.SoundClickListener;

final class Combatant$7 extends SoundClickListener {
    final Combatant combatant;

    Combatant$7(Combatant combatant) {
        super();
        this.combatant = combatant;
    }

    /**
     * Runs the base click handling first, then ends the fight at once.
     */
    @Override
    public final void a(f actor, float x, float y) {
        super.a(actor, x, y);
        this.combatant.finishFight();
    }
}
