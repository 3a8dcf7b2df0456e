package de.bralevik.ed.tutorial.boss;

import de.bralevik.ed.listener.ElementVisitor;
import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.dungeon.element.BlockTile;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.tutorial.Tutorial;

/**
 * Installs a tile listener on the dungeon screen and waits until a coal block is reported.
 */
final class CoalCountTask extends com.badlogic.gdx.scenes.scene2d.Action {
	
	/** The owning step. */
	final SpecialStepTutorial outer;
	
	/** Becomes 1 once the listener is installed and is incremented for every coal block. */
	int coalCount = 0;

	/**
	 * Instantiates a new coal count task.
	 *
	 * @param paramSpecialStepTutorial the owning step
	 */
	CoalCountTask(SpecialStepTutorial paramSpecialStepTutorial) {

		this.outer = paramSpecialStepTutorial;
	}

	/**
	 * Act.
	 *
	 * @param delta the delta
	 * @return true once a coal block has been reported
	 */
	@Override
	public boolean act(float delta) {
		// coalCount is 0 only on the first call, so the listener is installed just once. The new
		// listener replaces any tileListener already set on the screen.
		if (coalCount == 0) {
			((DungeonScreen) Tutorial.getInstance().screen).tileListener = new ElementVisitor() {
				@Override
				public void visit(BlockTile elem) {
					if (elem.getType() == ElementData.BlockType.COAL) {

						coalCount++;
						Tutorial.getInstance().dialog.remove();
					}

				}
			};
			// This increment marks installation, so coalCount minus 1 is the number of coal blocks
			// seen.
			coalCount++;
		}
		// Two means the installation marker plus one coal block.
		return (coalCount >= 2);
	}
}
