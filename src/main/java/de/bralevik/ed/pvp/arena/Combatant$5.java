package de.bralevik.ed.pvp.arena;

import com.badlogic.gdx.f.a.b.f;

final class Combatant$5 extends f {
    final Combatant combatant;

    Combatant$5(Combatant combatant) {
        super();
        this.combatant = combatant;
    }

    /**
     * Skips the group's update while paused, which also stops its children's actions.
     */
    @Override
    public final void a(float delta) {
        if (!this.combatant.paused) {
            super.a(delta);
        }
    }
}
