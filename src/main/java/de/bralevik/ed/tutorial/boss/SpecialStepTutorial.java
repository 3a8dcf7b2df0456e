/*
 * Walks the player through the special tiles as a chain of actions added in the constructor, where
 * each action returns false to keep waiting and true to finish. The first action caches two
 * treasure tiles from the bound map. Later actions wait on those tiles' turn state and activation,
 * point the fairy at them and show translated dialogs. A CoalCountTask waits for a coal block,
 * then a tap-gated countdown FireTrap is placed in the trap zone. The fields are shared across the
 * actions, so each action depends on earlier ones having set them.
 */
package de.bralevik.ed.tutorial.boss;

import com.badlogic.gdx.scenes.scene2d.Action;

import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.model.DungeonGenerator;
import de.bralevik.ed.dungeon.element.TreasureElement;
import de.bralevik.ed.trap.FireTrap;
import de.bralevik.ed.tutorial.FunctionalObject;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.tutorial.TutorialStep;
import de.bralevik.ed.ui.DialogField;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.net.ServerApi;

/**
 * Tutorial step for the special elements, coal blocks and the trap countdown.
 */
public final class SpecialStepTutorial extends TutorialStep {

	@Override
	protected int getStepNumber() {
		return 3;
	}

	private TreasureElement firstTarget;
	private TreasureElement secondTarget;
	private boolean timerStarted = false;

	public SpecialStepTutorial() {
		ServerApi.trackTutorial("2_SpecialStep");

		final Binding<DungeonGenerator> dungeonBinding = new Binding<>(FunctionalObject.ELEMENT_MAP, DungeonGenerator.class);
		final Binding<ShadowLabel> bombBinding = new Binding<>(FunctionalObject.BOMB_NUM, ShadowLabel.class);
		final Binding<com.badlogic.gdx.scenes.scene2d.Stage> trapBinding = new Binding<>(FunctionalObject.TRAP_ZONE, com.badlogic.gdx.scenes.scene2d.Stage.class);

		//Look up the first and second target tile on the map
		addAction(new Action() {
			@Override
			public final boolean act(float delta) {
				// Both casts throw ClassCastException if these map cells do not hold
				// TreasureElement tiles; later actions dereference the cached fields without null
				// checks.
				firstTarget = (TreasureElement) dungeonBinding.get().tiles[4][8];
				secondTarget = (TreasureElement) dungeonBinding.get().tiles[3][12];

				return true;
			}
		});

		addAction(new Action() {
			@Override
			public final boolean act(float delta) {
				// Polled every frame until the tile's turn state drops to 1 or below, then the
				// tile is highlighted and explained once.
				if (firstTarget.getTurnState() <= 1) {
					Tutorial.setFlags(true, true);
					firstTarget.highlighted = true;
					Tutorial.getInstance().fairy.pointAt(new com.badlogic.gdx.scenes.scene2d.Actor[]{firstTarget});

					String text = KeySet.TUTORIAL_SPECIAL_1.translate();
					Tutorial.showDialog(DialogField.Position.BOTTOM_LEFT, text);

					return true;
				}
				return false;
			}
		});

		addAction(new Action() {
			@Override
			public final boolean act(float delta) {
				if (firstTarget.activated) {
					String text = KeySet.TUTORIAL_SPECIAL_2.translate();
					Tutorial.showDialog(DialogField.Position.BOTTOM_LEFT, text);
					// Flags are cleared here, while the second target's action sets them back to
					// true before highlighting it.
					Tutorial.setFlags(false, false);
					Tutorial.getInstance().fairy.returnHome();
					return true;
				}
				return false;
			}
		});
		// Installs a tile listener on the dungeon screen and finishes only after a coal block is
		// reported, closing the current dialog as it does.
		addAction(new CoalCountTask(this));


		addAction(new Action() {
			@Override
			public final boolean act(float delta) {
				if (secondTarget.getTurnState() <= 1) {
					Tutorial.setFlags(true, true);
					secondTarget.highlighted = true;
					Tutorial.getInstance().fairy.pointAt(new com.badlogic.gdx.scenes.scene2d.Actor[]{secondTarget});

					String text = KeySet.TUTORIAL_SPECIAL_3.translate();
					Tutorial.showDialog(DialogField.Position.BOTTOM_LEFT, text);
					return true;
				}
				return false;
			}
		});

		addAction(new Action() {
			@Override
			public final boolean act(float delta) {
				if (secondTarget.activated) {
					Tutorial.getInstance().fairy.returnHome();
					trapBinding.get().clear();

					// The override calls super.act only while the trap has been tapped and at
					// least 1 second remains. For example, with target time 10, elapsed 9.0 leaves
					// 1.0, so it still ticks; one more delta drops the remainder below 1 and
					// ticking halts.
					countdownTimer = new FireTrap(null) {
						@Override
						public void act(float delta) {
							// Only counts down once the player has tapped the trap and more than one second is left
							if (timerStarted && getTargetTime() - getElapsed() >= 1.0F) {
								super.act(delta);
							}
						}
					};
					countdownTimer.setTargetTime(10);
					countdownTimer.setRoundsLeft(5);
					trapBinding.get().addActor(countdownTimer);
					countdownTimer.addListener(new SoundClickListener() {
						@Override
						public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
							super.clicked(event, x, y);
							timerStarted = true;
							// The listener removes itself, so only the first tap starts the timer.
							countdownTimer.removeListener(this);
							Tutorial.getInstance().fairy.returnHome();
						}
					});

					Tutorial.getInstance().fairy.pointAt(new com.badlogic.gdx.scenes.scene2d.Actor[]{bombBinding.get()});

					String text = KeySet.TUTORIAL_SPECIAL_4.translate();
					Tutorial.showDialog(DialogField.Position.TOP_LEFT, text);
					return true;
				}
				return false;
			}
		});

		addAction(new Action() {
			@Override
			public final boolean act(float delta) {
				// Once countdownTimer.getParent() is null, the second target is reset and this task ends.
				if (countdownTimer.getParent() == null) {
					// Progress and state are reset only once the trap has left its parent,
					// whatever removed it.
					secondTarget.progress = 0;
					secondTarget.setState(false, false);
					Tutorial.getInstance().fairy.returnHome();
					return true;
				}
				// Clearing timerStarted also freezes the gated act above, so the countdown holds
				// near 1 second and this dialog is shown only once per start.
				if (countdownTimer.getTargetTime() - countdownTimer.getElapsed() <= 1 && timerStarted) {
					timerStarted = false;
					String text = KeySet.TUTORIAL_SPECIAL_5.translate();
					Tutorial.showDialog(DialogField.Position.TOP_LEFT, text);
				}

				return false;
			}
		});

		//Start the next step
		addAction(new Action() {
			@Override
			public final boolean act(float delta) {
				new CraftStep();
				return true;
			}
		});
	}

	/**
	 * Stays null until the trap-placing action runs; the action after it calls getParent on it.
	 */
	private FireTrap countdownTimer;

}
