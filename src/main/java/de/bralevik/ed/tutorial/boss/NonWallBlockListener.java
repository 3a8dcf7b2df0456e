/*
 * Ends a BlockCounterStep when a visited block is not a wall: it sends the fairy home, constructs
 * SpecialStepTutorial and raises the step's stage.
 */
package de.bralevik.ed.tutorial.boss;

import de.bralevik.ed.dungeon.element.BlockTile;
import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.listener.ElementVisitor;
import de.bralevik.ed.tutorial.Tutorial;

final class NonWallBlockListener implements ElementVisitor {
    final BlockCounterStep step;

    NonWallBlockListener(BlockCounterStep step) {
        this.step = step;
    }

    @Override
    public final void visit(BlockTile tile) {
        // The step sets stage to 1 on install, so the first non-wall block raises it to 2. That
        // ends the step, and this guard then ignores later blocks.
        if (step.stage <= 1 && tile.getBlockType() != ElementData.BlockType.WALL) {
            Tutorial.getInstance().fairy.returnHome();
            new SpecialStepTutorial();
            step.stage++;
        }
    }
}
