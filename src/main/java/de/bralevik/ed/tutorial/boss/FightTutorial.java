/*
 * Guides the player through a first PvE fight as a chain of scene2d actions queued in order on
 * this step. In libgdx, an action returning false is polled again on a later frame, and returning
 * true marks it done. The step first registers Bindings that map FunctionalObject keys to the
 * actors and objects it needs. It then finds the enemy, walks through the prefight dialog until a
 * skill is equipped, waits for the fight screen and explains its areas through click-confirmed
 * dialogs. It lets the player use a skill and finally creates FragmentStep. The actions share
 * enemyUnit, skillChooser, fightScreen and player, each filled in by an earlier action or callback
 * before later ones read it.
 */
package de.bralevik.ed.tutorial.boss;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import de.bralevik.ed.data.item.stack.SkillItem;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.model.DungeonGenerator;
import de.bralevik.ed.dungeon.element.EnemyElement;
import de.bralevik.ed.pvp.fight.SkillButton;
import de.bralevik.ed.screen.screens.FightScreen;
import de.bralevik.ed.tutorial.FunctionalObject;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.tutorial.TutorialStep;
import de.bralevik.ed.ui.DialogField;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.MainMenu;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.PreFightDialog;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.event.EventBus;
import de.bralevik.ed.util.net.ServerApi;

public final class FightTutorial extends TutorialStep
{
	/**
	 * Receives the skill button from the FIGHT_SKILL binding callback; in this class it is only
	 * appended to.
	 */
	private final Array<Table> actors = new Array<>(Table.class);
	/**
	 * Set only once the tutorial's current screen is a FightScreen; the skill-area action later
	 * unpauses the fight through it.
	 */
	FightScreen fightScreen;
	/**
	 * Filled by the FIGHT_SKILL callback; later actions disable it, re-enable it and point the
	 * fairy at it, so that callback must have fired first.
	 */
	SkillButton player;
	private EnemyElement enemyUnit;
	/**
	 * The PreFightDialog found at index 0 of DialogManager; the next action polls its animation
	 * state.
	 */
	private PreFightDialog skillChooser;

	@Override
	protected int getStepNumber()
	{
		return 6;
	}

	public FightTutorial()
	{
		ServerApi.trackTutorial("5_PVEStep");
		// Each Binding pairs a FunctionalObject key with the expected type, and get() is cast back
		// to that type at the point of use.
		final Binding enemyBinding = new Binding<>(FunctionalObject.FIGHT_ENEMY, com.badlogic.gdx.scenes.scene2d.ui.Image.class);
		final Binding prefightButtonBinding = new Binding<>(FunctionalObject.FIGHT_PREFIGHT_BUTTON, EDButton.class);
		final Binding skillSlotsBinding = new Binding<>(FunctionalObject.FIGHT_PREFIGHT_SKILL_SLOTS, Table.class);
		final Binding minionSlotsBinding = new Binding<>(FunctionalObject.FIGHT_PREFIGHT_MINION_SLOTS, Table.class);
		// Called with no arguments, this points the fairy at the skill slot table; called with the
		// skill image, it adds a one-shot action that points at that image the next time it acts.
		new Binding<com.badlogic.gdx.scenes.scene2d.ui.Image>(FunctionalObject.FIGHT_PREFIGHT_SKILL, com.badlogic.gdx.scenes.scene2d.ui.Image.class, new VarargsCallback()
		{
			com.badlogic.gdx.scenes.scene2d.ui.Image skillButton;

			@Override
			public void invoke(final Object... args)
			{
				if (args.length == 0)
				{
					Tutorial.getInstance().fairy.pointAt((com.badlogic.gdx.scenes.scene2d.Actor) skillSlotsBinding.get());
				} else
				{
					skillButton = ((com.badlogic.gdx.scenes.scene2d.ui.Image) args[0]);
					skillButton.addAction(new Action()
					{
						@Override
						public boolean act(float delta)
						{
							Tutorial.getInstance().fairy.pointAt(skillButton);
							return true;
						}
					});
				}
			}
		});

		final Binding skillAreaBinding = new Binding<>(FunctionalObject.FIGHT_SKILL_AREA, Table.class);
		final Binding attackAreaBinding = new Binding<>(FunctionalObject.FIGHT_ATTACK_AREA, Table.class);
		final Binding characterBinding = new Binding<>(FunctionalObject.FIGHT_CHARACTER, Table.class);
		final Binding elementMapBinding = new Binding<>(FunctionalObject.ELEMENT_MAP, DungeonGenerator.class);
		final Binding inGameUiBinding = new Binding<>(FunctionalObject.IN_GAME_UI, MainMenu.class);

		// Assumes args holds at least one element; the button becomes both the player field and an
		// entry in actors.
		new Binding<>(FunctionalObject.FIGHT_SKILL, de.bralevik.ed.pvp.fight.SkillButton.class, new VarargsCallback() {
			@Override
			public void invoke(Object... args)
			{
				de.bralevik.ed.pvp.fight.SkillButton button = (de.bralevik.ed.pvp.fight.SkillButton) args[0];
				actors.add(player = button);
			}
		});

		addAction(new Action()
		{
			@Override
			public boolean act(float delta)
			{
				// the tutorial enemy sits on a fixed tile of the element map
				enemyUnit = (EnemyElement) ((DungeonGenerator) elementMapBinding.get()).tiles[2][21];
				return true;
			}
		});

		addAction(new Action()
		{
			@Override
			public boolean act(float delta)
			{
				// Polled until the enemy's turn state drops to 1 or lower. It then locks the
				// enemy, shows the first dialog and adds a click listener that sends the fairy
				// home and removes itself, so it reacts only once.
				if (enemyUnit.getTurnState() <= 1)
				{
					enemyUnit.tutorialLocked = true;
					Tutorial.setFlags(true, true);
					Tutorial.getInstance().fairy.pointAt(enemyUnit);

					final String s = KeySet.TUTORIAL_FIGHT_1.translate();
					Tutorial.showDialog(DialogField.Position.BOTTOM_LEFT, s);
					enemyUnit.addListener(new SoundClickListener()
					{
						@Override
						public void clicked(InputEvent event, float x, float y)
						{
							Tutorial.getInstance().fairy.returnHome();
							enemyUnit.removeListener(this);
						}
					});
					return true;
				} else
					return false;
			}
		});

		addAction(new Action()
		{
			@Override
			public boolean act(float delta)
			{
				// Waits until the front dialog is the PreFightDialog. Its close, the fight button,
				// the fight slots and the minion slots are all disabled so that only the steps
				// enabled below can be used.
				if (DialogManager.getCount() > 0 && DialogManager.getDialog(0) instanceof PreFightDialog)
				{
					skillChooser = (PreFightDialog) DialogManager.getDialog(0);
					skillChooser.disableClose();
					EventBus.publish(EventBus.EventType.TUTORIAL_CHANGE_TOUCH_STATE_FIGHT_BUTTON, Touchable.disabled);
					EventBus.publish(EventBus.EventType.TUTORIAL_CHANGE_TOUCH_STATE_FIGHT_SLOT, Touchable.disabled);
					((Table) minionSlotsBinding.get()).setTouchable(Touchable.disabled);
					return true;
				} else return false;
			}
		});

		addAction(new Action()
		{
			@Override
			public boolean act(float delta)
			{
				// Waits for the dialog's animation to finish, then points at the skill slots and
				// re-enables only the slot touch state.
				if (!skillChooser.isAnimating())
				{
					final String s = KeySet.TUTORIAL_FIGHT_2.translate();
					Tutorial.showDialog(DialogField.Position.TOP_LEFT, s);
					Tutorial.getInstance().fairy.pointAt((com.badlogic.gdx.scenes.scene2d.Actor) skillSlotsBinding.get());
					EventBus.publish(EventBus.EventType.TUTORIAL_CHANGE_TOUCH_STATE_FIGHT_SLOT, Touchable.enabled);
					return true;
				} else return false;
			}
		});

		addAction(new Action()
		{
			// Starts at 0. The first act subscribes and moves it to 1, and each
			// TUTORIAL_PREFIGHT_SKILLCHOOSER_OPEN event adds 1, so one event reaches 2 and ends
			// the action.
			int stepCount;
			@Override
			public boolean act(float delta)
			{
				if (stepCount == 0)
				{
					EventBus.subscribe(EventBus.EventType.TUTORIAL_PREFIGHT_SKILLCHOOSER_OPEN, new VarargsCallback() {
						@Override
						public void invoke(Object... args) {
							stepCount++;
						}
					}, true);
					stepCount++;
				}

				return stepCount >= 2;
			}
		});

		addAction(new Action()
		{
			int stepCount;
			boolean skillEquipped;
			boolean minionEquipped;
			@Override
			public boolean act(float delta)
			{
				// Subscribes only on the first act; the action then stays pending until the
				// subscriber records that a skill is equipped.
				if (stepCount == 0)
				{
					final String s = KeySet.TUTORIAL_FIGHT_3.translate();
					Tutorial.showDialog(DialogField.Position.TOP_LEFT, s);
					EventBus.subscribe(EventBus.EventType.TUTORIAL_SKILL_EQUIP, new VarargsCallback() {
						@Override
						public void invoke(Object... args) {
							SkillItem item = (SkillItem) args[0];
							// Items whose skill is available update minionEquipped, and all others
							// update skillEquipped; only skillEquipped ends this action.
							if (item.skill.available)
								minionEquipped = item.equipped;
							else
								skillEquipped = item.equipped;
						}
					}, false);
					stepCount++;
				}
				return skillEquipped;
			}
		});

		addAction(new Action()
		{
			@Override
			public boolean act(final float delta)
			{
				// Runs once: slots are locked again, the fight button is unlocked, the menu toggle
				// is hidden and the fairy points at the prefight button.
				final String s = KeySet.TUTORIAL_FIGHT_4.translate();
				Tutorial.showDialog(DialogField.Position.TOP_LEFT, s);
				EventBus.publish(EventBus.EventType.TUTORIAL_CHANGE_TOUCH_STATE_FIGHT_SLOT, Touchable.disabled);
				EventBus.publish(EventBus.EventType.TUTORIAL_CHANGE_TOUCH_STATE_FIGHT_BUTTON, Touchable.enabled);
				((MainMenu) inGameUiBinding.get()).menuToggleButton.setVisible(false);
				Tutorial.getInstance().fairy.pointAt((com.badlogic.gdx.scenes.scene2d.Actor) prefightButtonBinding.get());
				return true;
			}
		});

		addAction(new Action()
		{

			@Override
			public boolean act(final float delta)
			{
				// Polled until pressing the fight button has switched the tutorial to a
				// FightScreen. The skill button is then disabled so the player can only confirm
				// the dialog.
				if (Tutorial.getInstance().screen instanceof FightScreen)
				{

					fightScreen = ((FightScreen) Tutorial.getInstance().screen);
					Tutorial.showDialog(
							DialogField.Position.TOP_LEFT,
							KeySet.TUTORIAL_FIGHT_5.translate(),
							KeySet.TUTORIAL_FIGHT_5_CONFIRM.translate());
					Tutorial.getInstance().fairy.returnHome();
					player.setTouchable(Touchable.disabled);
					player.unhighlight();
					return true;
				} else return false;
			}
		});

		addAction(new Action()
		{
			@Override
			public boolean act(float delta)
			{
				// This and the next two actions each wait for one confirmed dialog click, then
				// show the next text and point at the character, attack area and skill area in
				// turn.
				if (Tutorial.consumeClick())
				{
					Tutorial.showDialog(
							DialogField.Position.TOP_LEFT,
							KeySet.TUTORIAL_FIGHT_6.translate(),
							KeySet.TUTORIAL_FIGHT_6_CONFIRM.translate());
					Tutorial.getInstance().fairy.pointAt((com.badlogic.gdx.scenes.scene2d.Actor) characterBinding.get());
					return true;
				}
				return false;
			}
		});

		addAction(new Action()
		{
			@Override
			public boolean act(float delta)
			{
				if (Tutorial.consumeClick())
				{
					Tutorial.showDialog(
							DialogField.Position.TOP_LEFT,
							KeySet.TUTORIAL_FIGHT_7.translate(),
							KeySet.TUTORIAL_FIGHT_7_CONFIRM.translate());
					Tutorial.getInstance().fairy.pointAt((com.badlogic.gdx.scenes.scene2d.Actor) attackAreaBinding.get());
					return true;
				}
				return false;
			}
		});

		addAction(new Action()
		{
			@Override
			public boolean act(float delta)
			{
				if (Tutorial.consumeClick())
				{
					Tutorial.showDialog(
							DialogField.Position.TOP_LEFT,
							KeySet.TUTORIAL_FIGHT_8.translate(),
							KeySet.TUTORIAL_FIGHT_8_CONFIRM.translate());
					Tutorial.getInstance().fairy.pointAt((com.badlogic.gdx.scenes.scene2d.Actor) skillAreaBinding.get());
					return true;
				}
				return false;
			}
		});

		addAction(new Action()
		{
			// Reaches 1 after setup. Either a click on the skill area or a consumed dialog click
			// then brings it to 2, which unpauses the fight, hides the dialog and releases the
			// enemy hold.
			int stepCount;
			ClickListener clickListener = new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					stepCount++;
				}
			};
			@Override
			public boolean act(float delta)
			{
				if (stepCount == 0)
				{
					((Table) skillAreaBinding.get()).addListener(clickListener);
					((Table) skillAreaBinding.get()).setTouchable(Touchable.enabled);
					stepCount++;
				}

				if (Tutorial.consumeClick())
					stepCount++;

				if (stepCount >= 2)
				{
					fightScreen.setPaused(false);
					Tutorial.hideDialog();
					EventBus.publish(EventBus.EventType.TUTORIAL_CHANGE_FIGHT_ENEMY_HOLDON, true);
				}
				return stepCount >= 2;
			}
		});

		// One-second pause before the next instruction appears.
		addAction(Actions.delay(1.f));

		addAction(new Action()
		{
			@Override
			public boolean act(float delta)
			{
				String s = KeySet.TUTORIAL_FIGHT_10.translate();
				Tutorial.showDialog(DialogField.Position.TOP_LEFT, s);
				// Holds the player side while the player is told to use the skill button.
				EventBus.publish(EventBus.EventType.TUTORIAL_CHANGE_FIGHT_PLAYER_HOLDON, true);
				Tutorial.getInstance().fairy.pointAt(player);
				return true;
			}
		});

		addAction(new Action()
		{
			// Set to 1 once setup has run; a TUTORIAL_FIGHT_SKILL_USED event brings it to 2 and
			// ends the action.
			int stepCount;
			boolean useOther;

			@Override
			public boolean act(float delta)
			{
				if (stepCount == 0)
				{
					player.setTouchable(Touchable.enabled);
					((Table) skillAreaBinding.get()).setTouchable(Touchable.enabled);
					EventBus.subscribe(EventBus.EventType.TUTORIAL_FIGHT_SKILL_USED, new VarargsCallback()
					{
						@Override
						public void invoke(Object... args)
						{
							stepCount++;
						}
					}, true);
					stepCount++;

					player.addListener(new ClickListener()
					{
						@Override
						public void clicked(InputEvent event, float x, float y)
						{
							// Only while waiting for the skill use, each click on the skill button
							// toggles the fairy between the enemy and the button. The first click
							// points at the enemy and the second points back at the button.
							if (stepCount == 1)
							{
								if (!useOther)
									Tutorial.getInstance().fairy.pointAt((com.badlogic.gdx.scenes.scene2d.Actor) enemyBinding.get());
								else
									Tutorial.getInstance().fairy.pointAt(player);
								useOther = !useOther;
							}
						}
					});
				}

				return stepCount >= 2;
			}
		});

		// Pause of 1.2 seconds after the skill is used, before the closing dialog.
		addAction(Actions.delay(1.2f));

		addAction(new Action()
		{
			@Override
			public boolean act(float delta)
			{
				Tutorial.showDialog(
						DialogField.Position.TOP_LEFT,
						KeySet.TUTORIAL_FIGHT_11.translate(),
						KeySet.TUTORIAL_FIGHT_11_CONFIRM.translate());
				Tutorial.getInstance().fairy.returnHome();
				return true;
			}
		});

		addAction(new Action()
		{
			@Override
			public boolean act(float delta)
			{
				// On confirmation, removes the dialog and releases both fight holds. It then
				// creates the following FragmentStep, so this must be the last action queued.
				if (Tutorial.consumeClick())
				{
					Tutorial.getInstance().dialog.remove();
					EventBus.publish(EventBus.EventType.TUTORIAL_CHANGE_FIGHT_PLAYER_HOLDON, false);
					EventBus.publish(EventBus.EventType.TUTORIAL_CHANGE_FIGHT_ENEMY_HOLDON, false);
					Tutorial.getInstance().fairy.returnHome();
					new FragmentStep();
					return true;
				} else return false;
			}
		});
	}
}
