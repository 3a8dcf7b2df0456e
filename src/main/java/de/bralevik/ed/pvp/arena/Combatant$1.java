package de.bralevik.ed.pvp.arena;

final class Combatant$1 implements Runnable {
    final Combatant combatant;

    Combatant$1(Combatant combatant) {this.combatant = combatant;}

    /**
     * Marks the combatant inactive when this runnable is executed.
     */
    @Override
    public final void run() {
        this.combatant.setActive(false);
    }
}
