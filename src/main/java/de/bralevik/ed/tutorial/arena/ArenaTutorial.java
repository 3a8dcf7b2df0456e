package de.bralevik.ed.tutorial.arena;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.pvp.arena.Combatant;
import de.bralevik.ed.pvp.panel.MinionPanel;
import de.bralevik.ed.tutorial.FunctionalObject;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.tutorial.TutorialStep;
import de.bralevik.ed.ui.DialogField;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MinionPickerDialog;
import de.bralevik.ed.util.event.EventBus;

/**
 * Arena PVP tutorial step sequence
 */
public final class ArenaTutorial extends TutorialStep {
	/**
	 * Enemy touches are blocked here and only re-enabled in step 6, so the player must get through
	 * both minion dialogs before touching an enemy.
	 */
	public ArenaTutorial() {
		final Binding<MinionPanel> minionView = new Binding<>(FunctionalObject.ARENA_MINION_VIEW, MinionPanel.class);
		final Binding<Table> enemyContainer = new Binding<>(FunctionalObject.ARENA_ENEMY_CONTAINER, Table.class);

		// Step 1 - Block touches on the enemies and show the first message
		addAction(new Action() {
			@Override
			public final boolean act(float delta) {
				EventBus.publish(EventBus.EventType.TUTORIAL_CHANGE_TOUCH_STATE_ARENA_ENEMIES, Touchable.disabled);
				Tutorial.showDialog(DialogField.Position.BOTTOM_LEFT, KeySet.TUTORIAL_ARENA_1.translate(), KeySet.TUTORIAL_ARENA_1_CONFIRM.translate());
				return true;
			}
		});

		// Step 2 - After the click, show the next message and point at the minion
		addAction(new Action() {
			@Override
			public final boolean act(float delta) {
				if (Tutorial.consumeClick()) {
					Tutorial.showDialog(DialogField.Position.BOTTOM_RIGHT, KeySet.TUTORIAL_ARENA_2.translate());
					// The minion view is set to Touchable.enabled before the fairy points at it; step 6
					// sets it back to Touchable.disabled.
					minionView.get().setTouchable(Touchable.enabled);
					Tutorial.getInstance().fairy.pointAt(new Actor[]{minionView.get().icon});
					return true;
				}
				return false;
			}
		});

		// Step 3 - Wait for a dialog to appear and lock its close-ability
		addAction(new Action() {
			@Override
			public final boolean act(float delta) {
				// The count is checked first, so getDialog(0) is never read while no dialog is
				// open. Only a MinionPickerDialog at index 0 ends the wait.
				if (DialogManager.getCount() > 0 && DialogManager.getDialog(0) instanceof MinionPickerDialog) {
					((MinionPickerDialog) DialogManager.getDialog(0)).disableClose();
					Tutorial.getInstance().fairy.returnHome();
					return true;
				}
				return false;
			}
		});

		// Step 4 - Once all dialogs are closed, point at the minion again
		addAction(new Action() {
			@Override
			public final boolean act(float delta) {
				// Step 3 hid the fairy, so once no dialog remains open the minion state and
				// pointer are set again.
				if (DialogManager.getCount() <= 0) {
					minionView.get().setTouchable(Touchable.enabled);
					Tutorial.getInstance().fairy.pointAt(new Actor[]{minionView.get().icon});
					return true;
				}
				return false;
			}
		});

		// Step 5 - Wait for a dialog to appear, lock its close-ability and remove the tutorial dialog
		addAction(new Action() {
			@Override
			public final boolean act(float delta) {
				// This is the same check as step 3, so a second MinionPickerDialog has to open after the
				// first one closed.
				if (DialogManager.getCount() > 0 && DialogManager.getDialog(0) instanceof MinionPickerDialog) {
					((MinionPickerDialog) DialogManager.getDialog(0)).disableClose();
					Tutorial.getInstance().fairy.returnHome();
					Tutorial.getInstance().dialog.remove();
					return true;
				}
				return false;
			}
		});

		// Step 6 - Once all dialogs are closed, point at the enemies and unblock them
		addAction(new Action() {
			@Override
			public final boolean act(float delta) {
				if (DialogManager.getCount() <= 0) {
					// The minion view goes back to Touchable.disabled, leaving only the enemies active.
					minionView.get().setTouchable(Touchable.disabled);
					// Show fairy at enemy again
					Tutorial.getInstance().fairy.pointAt(new Actor[]{(Actor) enemyContainer.get()});
					String s = KeySet.TUTORIAL_ARENA_3.translate();
					Tutorial.showDialog(DialogField.Position.BOTTOM_LEFT, s);
					// Update touch state
					EventBus.publish(EventBus.EventType.TUTORIAL_CHANGE_TOUCH_STATE_ARENA_ENEMIES, Touchable.enabled);
					return true;
				}
				return false;
			}
		});

		// Step 7 - Wait for the combat screen
		addAction(new Action() {
			@Override
			public final boolean act(float delta) {
				// This returns true only while the current screen is a Combatant.
				return Tutorial.getInstance().screen instanceof Combatant;
			}
		});
	}

	/**
	 * This is a fixed number; the challenge tutorial reports 18 by default and the guild portal
	 * tutorial reports 16.
	 */
	@Override protected final int getStepNumber() { return 17; }
}
