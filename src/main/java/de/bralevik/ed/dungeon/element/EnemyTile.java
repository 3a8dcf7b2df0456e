/*
 * An enemy tile shown through an aura sprite. Besides the neighbour chain, where a neighbour's
 * state plus one is taken, it keeps turnListeners. These receive its exact turnState, and
 * onTurnChanged copies a sender's state without adding one, so linked tiles share a value.
 * Reaching state 1 runs the task listeners, clears pending events and restores the look. reset
 * announces 0 on both lists before the inherited reset.
 */
package de.bralevik.ed.dungeon.element;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.listener.TurnListener;
import de.bralevik.ed.util.AuraActor;

import java.util.ArrayList;
import java.util.Random;

/**
 * The enemy tile holds an enemy.
 */
public final class EnemyTile extends EnemyElement implements TurnListener {

    /**
     * Tiles told of this tile's turnState on reset and in onNeighbourChanged; register them before
     * those calls.
     */
    public ArrayList<TurnListener> turnListeners = new ArrayList<>();

    public EnemyTile(ElementData.EnemyType enemyType, int column, int row, Random random) {
        super(enemyType, column, row, random);
    }

    public EnemyTile(ElementData.EnemyType enemyType, int column, int row, ElementData.EnemyType[] types) {
        super(enemyType, column, row, types, true);
    }

    @Override
    protected final void initSprite() {
        // The aura is twice the tile width and 2.2 times its height, clamped by the type scale. It
        // is placed so its centre sits on the tile's top-right corner and starts at 40% alpha.
        aura = new AuraActor(type.createSprite());
        aura.setClampedSize(getWidth() * 2, getHeight() * 2.2f, type.scale);
        aura.setPosition(getWidth() - aura.getWidth() / 2, getHeight() - aura.getHeight() / 2);
        aura.reset();
        aura.getColor().a = .4f;
        addActor(aura);
    }

    @Override
    public final void onTurnChanged(int turnState) {
        // Takes the sender's value unchanged; for example, 4 with a sender at 1 becomes 1. The new
        // value is not passed on to any listener list.
        if (this.turnState > turnState && this.turnState != 0) {
            this.turnState = turnState;
            switch (this.turnState) {
                case 0:
                    setTouchable(Touchable.enabled);
                    if (aura != null && aura.getColor().a != 1f) {
                        aura.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1f, .5f));
                    }
                    notifyTurnComplete();
                    break;
                case 1:
                    runTasks();
                    actionCounter = 0;
                    onHidden();
                    if (aura != null && aura.getColor().a != 1f) {
                        aura.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1f, .5f));
                    }
                    setTouchable(Touchable.enabled);
                    notifyTurnComplete();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends this tile's state to turnListeners, not to the NeighbourListener list.
     */
    private void notifyTurnListeners() {
        for (TurnListener turnListener : turnListeners) {
            turnListener.onTurnChanged(turnState);
        }
    }

    @Override
    public final void reset(boolean reset) {
        // The aura is removed and 0 is sent on both lists before the counter is set and the
        // inherited reset runs.
        aura.remove();
        turnState = 0;
        notifyListeners();
        notifyTurnListeners();
        fireActorHooks();
        actionCounter = 100;
        super.reset(reset);
    }

    @Override
    public final void onNeighbourChanged(int turnState) {
        // Same rule as the base class, but only the aura is faded. Both the neighbour list and
        // turnListeners receive the lowered value.
        if (this.turnState > turnState + 1 && this.turnState != 0) {
            this.turnState = turnState + 1;
            switch (this.turnState) {
                case 0:
                    setTouchable(Touchable.enabled);
                    if (aura != null && aura.getColor().a != 1f) {
                        aura.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1f, .5f));
                    }
                    notifyTurnComplete();
                    this.turnState = 0;
                    break;
                case 1:
                    runTasks();
                    actionCounter = 0;
                    onHidden();
                    setTouchable(Touchable.enabled);
                    notifyTurnComplete();
                    if (aura != null && aura.getColor().a != 1f) {
                        aura.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1f, .5f));
                    }
                    break;
                default:
                    break;
            }
            notifyListeners();
            notifyTurnListeners();
        }
    }

    @Override
    public final boolean isForcedReward() {
        return forcedReward;
    }

    @Override
    public final boolean hasPresetTypes() {
        return presetTypes;
    }
}
