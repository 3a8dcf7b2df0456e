/*
 * Makes the fairy visible and shows the portal hint with its confirm label at the top left, all in
 * one frame. It then waits for the player's click before the step, numbered 14, finishes.
 */
package de.bralevik.ed.tutorial.steps.portal;

import com.badlogic.gdx.scenes.scene2d.Action;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.tutorial.TutorialStep;
import de.bralevik.ed.ui.DialogField;

public final class PortalStep extends TutorialStep
{
    public PortalStep()
    {
        addAction(new Action()
        {
            @Override
            public final boolean act(final float dt)
            {
                Tutorial.setFairyVisible(true);
                Tutorial.showDialog(DialogField.Position.TOP_LEFT,
                    KeySet.TUTORIAL_PORTAL_1.translate(),
                    KeySet.TUTORIAL_PORTAL_1_CONFIRM.translate());

                return true;
            }
        });
        addAction(new Action()
        {
            @Override
            public final boolean act(final float dt)
            {
                // Returns true only on a frame where consumeClick reports a click, so the step
                // stays here until one is registered.
                return Tutorial.consumeClick();
            }
        });
    }

    @Override
    protected final int getStepNumber()
    {
        return 14;
    }
}
