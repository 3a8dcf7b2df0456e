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
        inner.c(this.k_3,this.l_2);
        if(this.elementType==StairType.UP){
            inner.a(false);
        }
        b(inner);
    }
}
