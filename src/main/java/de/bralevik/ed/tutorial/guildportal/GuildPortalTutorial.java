/*
 * Guides the player through the guild portal screen in seven actions. It waits until both portal
 * tables can be resolved, then for each table in turn shows a message, points the fairy at it and
 * hands over to an overlay action that waits for a tap on that table. A closing message follows,
 * the fairy returns home, and one last click ends the sequence.
 */
package de.bralevik.ed.tutorial.guildportal;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Actor;

import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.tutorial.FunctionalObject;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.tutorial.TutorialStep;
import de.bralevik.ed.ui.DialogField;

/**
 * Tutorial steps for the guild portal interface
 */
public final class GuildPortalTutorial extends TutorialStep {
	public GuildPortalTutorial() {
		// Both bindings are shared by the actions below; only the first action tests them for
		// null, so the later actions cast and measure the tables on the assumption that they
		// resolved.
		final Binding<Table> portalField = new Binding<>(FunctionalObject.PORTAL_FIELD, Table.class);
		final Binding<Table> portalBuildField = new Binding<>(FunctionalObject.PORTAL_BUILD_FIELD, Table.class);

		// Step 1 - Wait for both portal fields to be available
		addAction(new Action() {
			@Override
			public final boolean act(float delta) {
				// This runs on every act call until both fields resolve, so the fairy is kept
				// visible throughout the wait.
				Tutorial.setFairyVisible(true);
				return portalField.get() != null && portalBuildField.get() != null;
			}
		});

		// Step 2 - Introduce portal field
		addAction(new Action() {
			@Override
			public final boolean act(float delta) {
				// The same confirm key labels all three portal messages.
				Tutorial.showDialog(DialogField.Position.BOTTOM_RIGHT, KeySet.TUTORIAL_GUILD_PORTAL_1.translate(), KeySet.TUTORIAL_PORTAL_1_CONFIRM.translate());
				Tutorial.getInstance().fairy.pointAt(new Actor[]{(Actor) portalField.get()});
				return true;
			}
		});

		// Step 3 - Portal field
		addAction(new PortalFieldStep(this, portalField));

		// Step 4 - Introduce portal build field
		addAction(new Action() {
			@Override
			public final boolean act(float delta) {
				Tutorial.showDialog(DialogField.Position.BOTTOM_LEFT, KeySet.TUTORIAL_GUILD_PORTAL_2.translate(), KeySet.TUTORIAL_PORTAL_1_CONFIRM.translate());
				Tutorial.getInstance().fairy.pointAt(new Actor[]{(Actor) portalBuildField.get()});
				return true;
			}
		});

		// Step 5 - Portal build field
		addAction(new PortalBuildStep(this, portalBuildField));

		// Step 6 - Final portal message, hide the fairy
		addAction(new Action() {
			@Override
			public final boolean act(float delta) {
				Tutorial.showDialog(DialogField.Position.BOTTOM_LEFT, KeySet.TUTORIAL_GUILD_PORTAL_3.translate(), KeySet.TUTORIAL_PORTAL_1_CONFIRM.translate());
				Tutorial.getInstance().fairy.returnHome();
				return true;
			}
		});

		// Step 7 - Wait for the click
		addAction(new Action() {
			@Override
			public final boolean act(float delta) {
				// Only a consumed click finishes the tutorial; until then act returns false and
				// the action keeps running.
				if (Tutorial.consumeClick()) {
					return true;
				}
				return false;
			}
		});
	}

	@Override protected final int getStepNumber() { return 16; }
}
