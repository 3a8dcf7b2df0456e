package de.bralevik.ed.pvp.arena;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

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
    public final void clicked(InputEvent actor, float x, float y) {
        super.clicked(actor, x, y);
        this.combatant.finishFight();
    }
}
