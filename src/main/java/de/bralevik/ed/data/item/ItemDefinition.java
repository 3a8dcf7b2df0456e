/*
 * Subclasses supply an item's name, icon, value, description, maximum count, level and usability.
 * The count itself lives in an EncodedCounter that getCount and setCount read and write.
 */
package de.bralevik.ed.data.item;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import de.bralevik.ed.data.storage.EncodedCounter;

/**
 * Base class for items that keep a stored count.
 */
public abstract class ItemDefinition {
	
	/**
	 * Each instance gets its own counter when the object is created.
	 */
	protected EncodedCounter storage = new EncodedCounter();
	
	public final int getCount(){
		return this.storage.getValue();
	}
	
	public final void setCount(final int pCount){
		this.storage.setValue(pCount);
	}
	
	public abstract String getName();
	
	public abstract TextureRegion getIcon();
	
	public abstract int getValue();
	
	public abstract String getDescription();
	
	public abstract int getMaxCount();
	
	public abstract int getLevel();
	
	public abstract boolean isUsable();
}
