/*
 * Waits until DialogManager reports at least one open dialog. It then shows the video hint with a
 * confirm line, sends the fairy home and makes it visible. A second action finishes on the first
 * click that Tutorial.consumeClick reports.
 */
package de.bralevik.ed.tutorial.video;

import com.badlogic.gdx.scenes.scene2d.Action;

import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.tutorial.TutorialStep;
import de.bralevik.ed.ui.DialogField;
import de.bralevik.ed.ui.dialog.DialogManager;

/**
 * Shows the video hint once a dialog is open and waits for the user to confirm it.
 */
public final class VideoTutorial extends TutorialStep {

	@Override
	protected int getStepNumber() {
		return 15;
	}

	public VideoTutorial() {
		addAction(new Action() {
			@Override
			public boolean act(float delta) {
				// While the count is zero the action returns false and is polled again on the next
				// frame.
				if (DialogManager.getCount() > 0) {
					Tutorial.showDialog(DialogField.Position.TOP_LEFT,
							KeySet.TUTORIAL_VIDEO_1_1.translate(), KeySet.TUTORIAL_FRAGMENT_1_CONFIRM.translate());
					Tutorial.getInstance().fairy.returnHome();
					Tutorial.setFairyVisible(true);
					return true;
				}

				return false;
			}
		});

		addAction(new Action() {
			@Override
			public boolean act(float delta) {
				return Tutorial.consumeClick();
			}
		});
	}
}
