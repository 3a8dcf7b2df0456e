package de.bralevik.ed.tutorial.boss;

import com.badlogic.gdx.scenes.scene2d.Action;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.tutorial.Tutorial;

/**
 * Waits until CoalCounterListener reports a mined coal block.
 */
final class CoalCounterStep extends Action {
    final MineStep mineStep;
    /**
     * 0 means no listener yet, 1 means listening, and 2 or more means coal was mined.
     */
    int coalCount = 0;

    CoalCounterStep(MineStep mineStep) {
        this.mineStep = mineStep;
    }

    @Override
    public final boolean act(float delta) {
        // The first increment marks the listener as installed; the step ends once a coal block was mined
        if (coalCount == 0) {
            ((DungeonScreen) Tutorial.getInstance().screen).tileListener = new CoalCounterListener(this);
            coalCount++;
        }
        // Further coal blocks push the count past 2, which still ends the step.
        return coalCount >= 2;
    }
}
