/*
 * Shows the fairy with a first challenge message, replaces it on the next click with a second
 * message placed at the top left, and ends on the click after that.
 */
package de.bralevik.ed.tutorial.challenge;

import com.badlogic.gdx.scenes.scene2d.Action;

import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.tutorial.TutorialStep;
import de.bralevik.ed.ui.DialogField;

/**
 * The challenge tutorial
 */
public final class ChallengeTutorial extends TutorialStep {
	/**
	 * getStepNumber returns this public static field, so any code that reassigns it changes the
	 * step number this tutorial reports; it starts at 18.
	 */
	public static int stepId2 = 18;

	public ChallengeTutorial() {
		// Step 1 - Introduction: show the fairy and the first message
		addAction(new Action() {
			@Override
			public final boolean act(float delta) {
				Tutorial.setFairyVisible(true);
				Tutorial.showDialog(DialogField.Position.BOTTOM_LEFT, KeySet.TUTORIAL_CHALLENGE_1.translate(), KeySet.TUTORIAL_CHALLENGE_1_CONFIRM.translate());
				return true;
			}
		});

		// Step 2 - After the click, show the second message
		addAction(new Action() {
			@Override
			public final boolean act(float delta) {
				if (Tutorial.consumeClick()) {
					// The second message reuses the first message's confirm key for its confirm
					// text.
					Tutorial.showDialog(DialogField.Position.TOP_LEFT, KeySet.TUTORIAL_CHALLENGE_2.translate(), KeySet.TUTORIAL_CHALLENGE_1_CONFIRM.translate());
					return true;
				}
				return false;
			}
		});

		// Step 3 - Wait for the click
		addAction(new Action() {
			@Override
			public final boolean act(float delta) {
				if (Tutorial.consumeClick()) {
					return true;
				}
				return false;
			}
		});
	}

	@Override protected final int getStepNumber() { return stepId2; }
}
