package de.bralevik.ed.pvp.arena;

import de.bralevik.ed.data.quests.QuestManager;

final class Combatant$10 implements Runnable {
    final Combatant combatant;

    Combatant$10(Combatant combatant) {this.combatant = combatant;}

    /**
     * Reports to quest tracking that an arena fight took place.
     */
    @Override
    public final void run() {
        QuestManager.onArenaFight();
    }
}
