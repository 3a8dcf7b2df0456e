/*
 * Enum whose single constant, SANDSTONE, stores the matching ElementData block type in an untyped
 * field.
 */
package de.bralevik.ed.data.task;

import de.bralevik.ed.data.constants.ElementData;

public enum Watcher {
    SANDSTONE(ElementData.BlockType.SANDSTONE);
    
    private Object blockType;

     Watcher(Object obj) {
        this.blockType = obj;
    }
}
