package de.bralevik.ed.listener;

/**
 * A listener that receives the turn state of a neighbouring tile.
 */
public interface RewardListener2 {
    /**
     * BaseTile.notifyListeners passes its own turnState; BaseTile receivers adopt turnState + 1
     * only when that is smaller.
     */
    void onRewardChanged(int turnState);
}
