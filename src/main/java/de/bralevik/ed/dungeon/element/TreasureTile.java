/*
 * A treasure tile with no element type. onTurnChanged copies a linked tile's exact state and marks
 * the turn complete at 1 or below. Neighbour updates add one and are passed to both the neighbour
 * list and turnListeners. reset announces 0, ends the turn of each task listener, then runs the
 * inherited reset.
 */
package de.bralevik.ed.dungeon.element;

import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.listener.TileListener;
import de.bralevik.ed.listener.TurnListener;

import java.util.ArrayList;

public final class TreasureTile extends BaseTile<ElementData.EnemyType> implements TurnListener {

    public ArrayList<TurnListener> turnListeners = new ArrayList<>();

    public TreasureTile(int column, int row) {
        // The type is null, so getType returns null and the WALL check in onRevealed does not
        // exclude this tile.
        super(null, column, row);
    }

    @Override
    public final void onTurnChanged(int turnState) {
        // Only neighbour listeners hear the new value here; turnListeners are not notified.
        if (this.turnState > turnState && this.turnState != 0) {
            this.turnState = turnState;
            if (this.turnState <= 1) {
                notifyTurnComplete();
            }
            notifyListeners();
        }
    }

    private void notifyTurnListeners() {
        for (final TurnListener turnListener : turnListeners) {
            turnListener.onTurnChanged(turnState);
        }
    }

    @Override
    public final void reset(boolean reset) {
        turnState = 0;
        notifyListeners();
        notifyTurnListeners();
        // Each task listener gets onTurnEnd so its pending event count drops when the treasure is
        // taken.
        for (TileListener taskListener : this.taskListeners) {
            taskListener.onTurnEnd();
        }
        actionCounter = 100;
        super.reset(reset);
    }

    @Override
    public final void onNeighbourChanged(int turnState) {
        if (this.turnState > turnState + 1 && this.turnState != 0) {
            this.turnState = turnState + 1;
            switch (this.turnState) {
                case 0:
                    notifyTurnComplete();
                    this.turnState = 0;
                    break;
                case 1:
                    notifyTurnComplete();
                    break;
                default:
                    break;
            }
            notifyListeners();
            notifyTurnListeners();
        }
    }

}
