/*
 * Guides the player to a fountain in the dungeon and hands off to FightTutorial once it is used. A
 * first action looks up the fountain tile and keeps it in a field that the two later actions read,
 * so it must run first. The second waits for the fountain's turn state before pointing at it and
 * showing a dialog; the third follows the fountain dialog's opening and closing until the fountain
 * is consumed.
 */
package de.bralevik.ed.tutorial.boss;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import de.bralevik.ed.model.DungeonGenerator;
import de.bralevik.ed.dungeon.element.TreasureElement;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.tutorial.FunctionalObject;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.tutorial.TutorialStep;
import de.bralevik.ed.ui.DialogField;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.FountainDialog;
import de.bralevik.ed.util.net.ServerApi;

public final class FountainStep extends TutorialStep {
    private TreasureElement fountain;

    public FountainStep() {
        // tracking the start of the fountain step
        ServerApi.trackTutorial("4_FountainStep");

        final Binding<DungeonGenerator> elementMap = new Binding<>(FunctionalObject.ELEMENT_MAP, DungeonGenerator.class);
        final Binding<EDButton> confirmButton = new Binding<>(FunctionalObject.FOUNTAIN_CONFIRM_BUTTON, EDButton.class);

        addAction(new Action() {
            @Override
            public final boolean act(float v) {
                // Takes the element at tiles[3][17] of the element map and casts it to
                // TreasureElement; the cast fails if that tile holds another kind of element.
                fountain = (TreasureElement)elementMap.get().tiles[3][17];
                return true;
            }
        });

        // wait for the fountain to show up
        addAction(new Action() {
            @Override
            public final boolean act(float v) {
                boolean done = true;
                // Finishes once getTurnState() is at most 1; until then it returns false and is
                // asked again on a later frame.
                if (fountain.getTurnState() <= 1) {
                    // enable locks
                    Tutorial.setFlags(true, true);

                    // show the fountain
                    Tutorial.getInstance().fairy.pointAt(new Actor[] { fountain });
                    fountain.highlighted = true;

                    // show the dialog
                    String dialogText = KeySet.TUTORIAL_FOUNTAIN_1.translate();
                    Tutorial.showDialog(DialogField.Position.BOTTOM_LEFT, dialogText);
                } else {
                    done = false;
                }
                return done;
            }
        });

        // wait until the fountain is used and continue the tutorial
        addAction(new Action() {
            // True once the fairy has pointed at the confirm button of the current fountain
            // dialog; it keeps the pointing from repeating each frame and is reset when the dialog
            // closes.
            boolean buttonClicked = false;

            @Override
            public final boolean act(float v) {
                boolean done = false;
                if (fountain.consumed) {
                    // continue to the next step
                    Tutorial.getInstance().fairy.returnHome();
                    new FightTutorial();
                    done = true;
                } else {
                    // point at the confirm button once the fountain dialog is ready
                    if (DialogManager.getCount() > 0 && DialogManager.getDialog(0) instanceof FountainDialog && !buttonClicked) {
                        if (!DialogManager.getDialog(0).isAnimating()) {
                            buttonClicked = true;
                            ((FountainDialog)DialogManager.getDialog(0)).disableClose();
                            Tutorial.getInstance().fairy.pointAt(new Actor[] { confirmButton.get() });
                        } else {
                            if (Tutorial.getInstance().dialog != null) {
                                // hide the fairy
                                Tutorial.getInstance().fairy.returnHome();

                                // hide the dialog
                                Tutorial.hideDialog();
                            }
                        }
                    } else if (DialogManager.getCount() <= 0 && buttonClicked) {
                        buttonClicked = false;
                        Tutorial.getInstance().fairy.pointAt(new Actor[] { fountain });
                    }
                }
                return done;
            }
        });
    }

    @Override
    protected final int getStepNumber() {
        return 5;
    }
}
