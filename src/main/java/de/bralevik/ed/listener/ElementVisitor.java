/*
 * Its single visit method accepts only BlockTile, not other tile types.
 */
package de.bralevik.ed.listener;

import de.bralevik.ed.dungeon.element.BlockTile;

/**
 * Receives block tiles.
 */
public interface ElementVisitor {

    void visit(BlockTile element);
}
