package de.bralevik.ed.tutorial.boss;

import com.badlogic.gdx.scenes.scene2d.Action;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.tutorial.Tutorial;

final class BlockCounterStep extends Action {
    final MineStep mineStep;
    /**
     * 0 means no listener yet, 1 means waiting, and 2 means done. NonWallBlockListener makes the
     * second increment.
     */
    int stage = 0;

    BlockCounterStep(MineStep mineStep) {
        this.mineStep = mineStep;
    }

    @Override
    public final boolean act(float delta) {

        // The first increment marks the listener as installed; the step ends once a non-wall block was mined
        if (stage == 0) {
            // Flags are cleared before the listener is installed.
            Tutorial.setFlags(false, false);

            ((DungeonScreen) Tutorial.getInstance().screen).tileListener = new NonWallBlockListener(this);

            stage++;
        }

        return stage >= 2;
    }
}
