package de.bralevik.ed.dungeon.element;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import de.bralevik.ed.data.constants.ElementData.StairType;

/**
 * Stairs tile.
 */
public final class StairElement extends BaseTile<StairType> {
    public StairElement(StairType stairType, int i, int j){
        super(stairType,i,j);
        Image inner;
        // Up stairs get an empty image, and every other type shows its region.
        if(this.type==StairType.UP){
            inner = new Image();
        }
        else {
            inner = new Image(this.type.region.getRegion());
        }
        inner.setSize(this.getWidth(),this.getHeight());
        if(this.type==StairType.UP){
            inner.setVisible(false);
        }
        addActor(inner);
    }

    /**
     * Makes the stairs usable at once: they count as reached and take taps, whatever still lies
     * between them and the cleared area.
     */
    public final void activate() {
        setEnabled(true);
        turnState = 0;
        setTouchable(Touchable.enabled);
        notifyListeners();
    }
}
