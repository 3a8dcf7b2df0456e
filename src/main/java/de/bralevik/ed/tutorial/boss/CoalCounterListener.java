/*
 * Raises a CoalCounterStep's coalCount for each visited coal BlockTile. That step sets the count
 * to 1 when it installs this listener, so one coal block brings it to 2 and ends the step.
 */
package de.bralevik.ed.tutorial.boss;

import de.bralevik.ed.dungeon.element.BlockTile;
import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.listener.ElementVisitor;

final class CoalCounterListener implements ElementVisitor {
    final CoalCounterStep step;

    CoalCounterListener(CoalCounterStep step) {
        this.step = step;
    }

    @Override
    public final void visit(BlockTile tile) {
        if (tile.getBlockType() == ElementData.BlockType.COAL) {
            step.coalCount++;
        }
    }
}
