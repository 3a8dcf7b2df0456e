/*
 * A treasure that runs away. Each updateState call advances a small state machine from CHASING to
 * HIDING to RECOVER, and escape jumps to GONE. The constructor runs the neighbour update as if an
 * adjacent tile were at 0. act is disabled, so scene2d actions only run when the owner calls
 * actParent.
 */
package de.bralevik.ed.dungeon.element;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.util.ActorScaling;

public final class GoblinTile extends TreasureElement {

    public ConstantHolder.GoblinState state = ConstantHolder.GoblinState.CHASING;
    public Image lootImage;
    public int hideTurns;
    public int chaseTurns;
    public int moveCounter;

    public GoblinTile(int column, int row, int maxMovements) {
        super(ElementData.SpecialType.GOBLIN, column, row);
        hideTurns = maxMovements;
        chaseTurns = 1;
        moveCounter = 1;
        onNeighbourChanged(0);
    }

    /**
     * Advances the goblin from chasing to hiding and from hiding to recovering.
     */
    public final void updateState() {
        // moveCounter starts at 1, so the first CHASING call drops it to 0 and every call from
        // then on lowers hideTurns. For example, with maxMovements 3, the third call reaches 0 and
        // switches to HIDING. The glow is hidden and a loot bag at 75% size is placed
        // bottom-centre.
        switch (state) {
            case CHASING:
                moveCounter--;
                if (moveCounter <= 0) {
                    hideTurns--;
                    if (hideTurns <= 0) {
                        state = ConstantHolder.GoblinState.HIDING;
                        glowImage.setVisible(false);
                        lootImage = new Image(AtlasRegionAsset.DUNGEON_TREASUREGOBLIN_LOOTABLEBAG.getRegion());
                        ActorScaling.fitToBounds(lootImage, getWidth() * .75f, getHeight() * .75f);
                        lootImage.setPosition(getWidth() / 2, 0, 4);
                        addActor(lootImage);
                    }
                }
                break;
            case HIDING:
                // The next call hides the goblin without animation, announces state 0 and moves to
                // RECOVER. Other states do nothing.
                hide(false);
                turnState = 0;
                notifyListeners();
                state = ConstantHolder.GoblinState.RECOVER;
                break;
            default:
                break;
        }
    }

    /**
     * Left empty so the stage does not run this tile's actions; actParent runs them instead.
     */
    @Override
    public final void act(float delta) {
    }

    public final void actParent(float delta) {
        super.act(delta);
    }

    /**
     * The toggle listener is dropped first, so hide only marks the tile disabled without a
     * callback. turnState is therefore zeroed and announced here explicitly.
     */
    public final void escape() {
        getListeners().clear();
        toggleListener = null;
        hide(true);
        glowImage.remove();
        turnState = 0;
        notifyListeners();
        state = ConstantHolder.GoblinState.GONE;
    }
}
