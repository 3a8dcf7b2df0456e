package de.bralevik.ed.pvp.arena;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

final class Combatant$5 extends Table {
    final Combatant combatant;

    Combatant$5(Combatant combatant) {
        super();
        this.combatant = combatant;
    }

    /**
     * Skips the group's update while paused, which also stops its children's actions.
     */
    @Override
    public final void act(float delta) {
        if (!this.combatant.paused) {
            super.act(delta);
        }
    }
}
