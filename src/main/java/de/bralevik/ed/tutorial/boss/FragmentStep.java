/*
 * Tutorial step 8 introduces the fragment minion bar through a chain of actions, each returning
 * true once its condition is met. It waits for the dungeon screen and for the first game dialog to
 * stop animating. It then shows a tutorial dialog and points the fairy at the bar. A click removes
 * the fairy and the dialog and hides that game dialog, and once no dialogs remain it constructs
 * HealthStep.
 */
package de.bralevik.ed.tutorial.boss;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.tutorial.FunctionalObject;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.tutorial.TutorialStep;
import de.bralevik.ed.ui.DialogField;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.util.net.ServerApi;

public final class FragmentStep extends TutorialStep {
    @Override
    protected final int getStepNumber() {
        return 8;
    }

    public FragmentStep() {
        ServerApi.trackTutorial("6_FragmentStep");
        // Binding to the table registered as FRAGMENT_MINION_BAR; get() is called only when the
        // fairy is pointed at it.
        final Binding<com.badlogic.gdx.scenes.scene2d.ui.Table> minionBar = new Binding<com.badlogic.gdx.scenes.scene2d.ui.Table>(FunctionalObject.FRAGMENT_MINION_BAR, com.badlogic.gdx.scenes.scene2d.ui.Table.class);

        addAction(new Action() {
            @Override
            public final boolean act(float delta) {
                return ScreenManager.currentScreen instanceof DungeonScreen;
            }
        });

        addAction(new Action() {
            @Override
            public final boolean act(float delta) {
                // A game dialog must be open at index 0 and must have finished animating before
                // the tutorial text goes up; with no dialog open this keeps waiting.
                if (DialogManager.getCount() > 0 && !DialogManager.getDialog(0).isAnimating()) {
                    Tutorial.showDialog(DialogField.Position.TOP_LEFT, KeySet.TUTORIAL_FRAGMENT_1.translate(), KeySet.TUTORIAL_FRAGMENT_1_CONFIRM.translate());
                    Tutorial.getInstance().fairy.pointAt(new Actor[]{minionBar.get()});
                    Tutorial.setFairyVisible(true);
                    return true;
                }
                return false;
            }
        });

        addAction(new Action() {
            @Override
            public final boolean act(float delta) {
                if (Tutorial.consumeClick()) {
                    Tutorial.getInstance().fairy.returnHome();
                    Tutorial.setFairyVisible(false);
                    Tutorial.hideDialog();
                    // getDialog(0) is checked for null before hiding, because the game dialog may
                    // already be gone by the time of the click.
                    if (DialogManager.getDialog(0) != null) {
                        DialogManager.getDialog(0).hide();
                    }
                    return true;
                }
                return false;
            }
        });

        addAction(new Action() {
            @Override
            public final boolean act(float delta) {
                // hide() alone does not end the step; the count must drop to zero before
                // HealthStep is constructed.
                if (DialogManager.getCount() <= 0) {
                    new HealthStep();
                    return true;
                }
                return false;
            }
        });
    }
}
