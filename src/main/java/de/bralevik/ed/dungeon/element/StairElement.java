package de.bralevik.ed.dungeon.element;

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
        if(this.elementType==StairType.UP){
            inner = new Image();
        }
        else {
            inner = new Image(this.elementType.region.c());
        }
        inner.setSize(this.getWidth(),this.getHeight());
        if(this.elementType==StairType.UP){
            inner.setVisible(false);
        }
        addActor(inner);
    }
}
