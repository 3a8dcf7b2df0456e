package de.bralevik.ed.pvp.opponent;

import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.pvp.minion.Minions;

/**
 * Class to store information about minions for the use in PVP. Constructor accepts an enemy-type,
 * and uses {@link Minions#findByEnemyType(ElementData.EnemyType)} to find the associated minion. Counts how
 * often this minion occurs.
 *
 */

public final class MinionCounter {

    /**
     * Starts at zero and grows by one per increment call.
     */
    public int count;
    public ElementData.EnemyType enemyType;

    public MinionCounter(ElementData.EnemyType enemyType) {
        count = 0;
        this.enemyType = enemyType;
    }

    public final void increment() {
        count++;
    }

    /**
     * Looked up on every call; only the enemy type is stored.
     */
    public final Minions.Minion getMinion() {
        return Minions.findByEnemyType(enemyType);
    }
}
