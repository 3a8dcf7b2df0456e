/*
 * Builds and runs one dungeon fight on a scene2d stage. onEnter puts the background, the allied
 * minions, the enemies from the pass values and the player's panel into a FightField, then adds
 * the toggles, the flee button and the touch blocker and opens the doors, after which StartPhase
 * starts the countdown or hands control to the tutorial. The fighters call back through the
 * PvpListener methods, which send skill effects to one living fighter or to all living fighters of
 * a side and report deaths. A death of the player or of the last enemy sets fightOver and leads
 * back to the dungeon. receivePassValues must run before onEnter, since onEnter reads enemies.
 */
package de.bralevik.ed.screen.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import de.bralevik.ed.annotation.Keep;
import de.bralevik.ed.assets.AssetLoader;
import de.bralevik.ed.assets.AtlasAsset;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.MusicAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.EnemyStats;
import de.bralevik.ed.data.ItemStack;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.pvp.fight.FighterGroup;
import de.bralevik.ed.pvp.fight.SkillButton;
import de.bralevik.ed.pvp.listener.PvpListener;
import de.bralevik.ed.pvp.minion.Minions;
import de.bralevik.ed.pvp.opponent.MinionCounter;
import de.bralevik.ed.pvp.opponent.MinionSkillState;
import de.bralevik.ed.pvp.opponent.OpponentMinion;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.ConfirmDialog;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.fightresult.PveFightResultDialog;
import de.bralevik.ed.ui.fight.CountdownDialog;
import de.bralevik.ed.ui.fight.DeathDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.DungeonLoot;
import de.bralevik.ed.util.FluentMap;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.event.EventBus;

/**
 * The dungeon fight: the player, the minions of the two fight slots and the enemies of one enemy
 * tile. The enemies come in the caller's PVE_ENEMIES (an EnemyStats array). A won fight goes back
 * with PVE_FIGHT_RESULT_RUNNABLE, which shows the result and credits the loot on the dungeon
 * screen; fleeing or running after a death goes back without values, so the enemies stay.
 */
@Keep
public class FightScreen extends DoorTransitionScreen implements PvpListener {

	/**
	 * Potions drunk in this fight; SkillButton counts them.
	 */
	public static int triggeredCount;
	/**
	 * Scrolls read in this fight; SkillButton counts them.
	 */
	public static int playerCount;

	/**
	 * Created by StartPhase once the doors are open; it stays null in the tutorial.
	 */
	CountdownDialog countdownDialog;
	/**
	 * The countdown runs twice as fast while fast fighting is on.
	 */
	boolean countdownSeconds;
	/**
	 * FightField.act reads this every frame, and while it is set no fighter in the field acts, so
	 * the whole fight stands still.
	 */
	boolean paused;

	/**
	 * Set by receivePassValues, which runs before the field initialisers, so it has none.
	 */
	private EnemyStats[] enemies;

	/**
	 * Parent of every fighter and ground; pausing works through its act, so anything meant to stop
	 * with the fight belongs in it.
	 */
	private FightField fightField;
	private Table touchBlocker;
	private FighterGroup player;
	/**
	 * Holds the allied minions and then the player's panel, which onEnter adds last.
	 */
	private Array<FighterGroup> allies = new Array<>();
	/**
	 * Holds the enemies in the order of the enemies array; its size is the number of kills that
	 * wins the fight.
	 */
	private Array<FighterGroup> opponents = new Array<>();
	/**
	 * Only minions and enemies have an entry, because the player's panel is added without a
	 * ground.
	 */
	private ObjectMap<FighterGroup, Image> grounds = new ObjectMap<>();
	/**
	 * The enemy the player tapped; the automatic attacks of the player's side go there while it
	 * lives.
	 */
	private FighterGroup target;
	/**
	 * Set by the first death that decides the fight, it stops taps, skill effects and a second win
	 * or loss; only the revive clears it again.
	 */
	private boolean fightOver;
	/**
	 * Counts enemy deaths so far; reportQuests hands them on and resets them.
	 */
	private int kills;
	/**
	 * The sum of both static counts at the last time the tutorial was told of a used skill.
	 */
	private int reportedSkills;

	public FightScreen(ScreenCaller caller) {
		super(caller);
	}

	@Override
	public final void receivePassValues(ObjectMap<ScreenCaller.PassValues, ?> values) {
		// onEnter reads enemies.length, so the map must hold an EnemyStats array under
		// PVE_ENEMIES, or entering fails.
		enemies = (EnemyStats[]) values.get(ScreenCaller.PassValues.PVE_ENEMIES);
	}

	@Override
	public final void onEnter() {
		// The counts are static and outlive a screen, so each fight starts them from zero.
		triggeredCount = 0;
		playerCount = 0;

		Texture backgroundTexture = TextureAsset.BACKGROUND_PVEFIGHT.getTexture();
		// Scaled to cover the screen and centred, like the other screens' backgrounds.
		float scale = Math.max(screenWidth / backgroundTexture.getWidth(), screenHeight / backgroundTexture.getHeight());
		Image background = new Image(backgroundTexture);
		background.setSize(backgroundTexture.getWidth() * scale, backgroundTexture.getHeight() * scale);
		// The overflow of the longer side is split evenly, so the middle of the picture stays on
		// screen.
		background.setPosition(screenWidth / 2f - background.getWidth() / 2f, screenHeight / 2f - background.getHeight() / 2f);
		stage.addActor(background);

		fightField = new FightField(this);
		fightField.setSize(screenWidth, screenHeight);
		stage.addActor(fightField);

		// The player's side stands on the left: the minions of the two fight slots above the
		// player's panel.
		for (int slot = 1; slot <= 2; slot++) {
			// A null result means the slot is empty and gets no fighter.
			Minions.Minion minion = Minions.findBySecondSlot(slot);
			if (minion != null) {
				FighterGroup fighter = new FighterGroup(minion, this);
				fighter.setSize(screenWidth * 0.15f, screenHeight * 0.3f);
				// Slot 1 stands further right and lower, in front; slot 2 stands further left and
				// higher, behind it.
				fighter.setPosition(screenWidth * (slot == 1 ? 0.2f : 0.04f), screenHeight * (slot == 1 ? 0.3f : 0.45f));
				addFighter(fighter, allies);
			}
		}

		// The enemies stand on the right, the first one in the middle and bigger, as in the
		// pre-fight dialog.
		for (int i = 0; i < enemies.length; i++) {
			// The elite flag goes along with the stats, so an elite enemy is built as one.
			FighterGroup fighter = new FighterGroup(new OpponentMinion(enemies[i], enemies[i].elite), this);
			switch (i) {
				case 0:
					fighter.setSize(screenWidth * 0.2f, screenHeight * 0.42f);
					fighter.setPosition(screenWidth * 0.65f, screenHeight * 0.28f);
					break;
				case 1:
					fighter.setSize(screenWidth * 0.14f, screenHeight * 0.3f);
					fighter.setPosition(screenWidth * 0.5f, screenHeight * 0.45f);
					break;
				// Every enemy from the third on gets this same place, so a fourth would cover the
				// third.
				default:
					fighter.setSize(screenWidth * 0.14f, screenHeight * 0.3f);
					fighter.setPosition(screenWidth * 0.85f, screenHeight * 0.45f);
					break;
			}
			// Only enemies listen for taps, so allied minions cannot be chosen as targets.
			fighter.addListener(new FighterSelectListener(this, fighter));
			addFighter(fighter, opponents);
		}

		// The player's panel fills the bottom left; its skill window takes the rest of the bottom
		// row.
		player = new FighterGroup(this, (byte) 0);
		player.setSize(screenWidth * 0.42f, screenHeight * 0.2f);
		player.setPosition(0f, 0f);
		player.addListener(new RefreshListener(this));
		// The panel goes into the field after the enemies, so it is drawn over them, and it gets
		// no ground.
		fightField.addActor(player);
		allies.add(player);

		// Both switches must come after the player is built and every fighter is in its list: the
		// first reads the player, the second sets every fighter's speed.
		switchAutomaticFighting(Storage.BooleanValue.AUTOFIGHT.value);
		switchSpeedFighting(Storage.BooleanValue.SPEEDFIGHT.value);

		AutoFightMenu autoMenu = new AutoFightMenu(this, true);
		autoMenu.setSize(screenWidth * 0.08f, screenHeight * 0.16f);
		// The autofight toggle sits 2.2 widths from the right edge and the speed toggle 1.1 widths
		// from it, both 1.1 heights below the top.
		autoMenu.setPosition(screenWidth - autoMenu.getWidth() * 2.2f, screenHeight - autoMenu.getHeight() * 1.1f);
		stage.addActor(autoMenu);

		AutoFightMenu speedMenu = new AutoFightMenu(this, false);
		speedMenu.setSize(screenWidth * 0.08f, screenHeight * 0.16f);
		speedMenu.setPosition(screenWidth - speedMenu.getWidth() * 1.1f, screenHeight - speedMenu.getHeight() * 1.1f);
		stage.addActor(speedMenu);

		// The tutorial's fights cannot be fled.
		if (TutorialPhase.START.isCompleted()) {
			Image fleeFrame = new Image(AtlasRegionAsset.CONTAINER_ROUND_ICON_RED.getRegion());
			ActorScaling.fitToBounds(fleeFrame, screenWidth * 0.08f, screenHeight * 0.12f);
			// Top left corner, with a margin of 20 units scaled to the screen.
			fleeFrame.setPosition(20f * ConstantHolder.ScreenSize.scale, screenHeight - fleeFrame.getHeight() - 20f * ConstantHolder.ScreenSize.scale);
			fleeFrame.addListener(new SoundClickListener() {
				@Override
				public final void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					showFleeDialog();
				}
			});
			stage.addActor(fleeFrame);

			Image fleeIcon = new Image(AtlasRegionAsset.ICON_ESCAPE.getRegion());
			ActorScaling.fitToBounds(fleeIcon, fleeFrame.getWidth() * 0.55f, fleeFrame.getHeight() * 0.55f);
			fleeIcon.setPosition(fleeFrame.getX() + fleeFrame.getWidth() / 2f - fleeIcon.getWidth() / 2f,
					fleeFrame.getY() + fleeFrame.getHeight() / 2f - fleeIcon.getHeight() / 2f);
			// The icon lets taps through to the frame underneath, which holds the listener.
			fleeIcon.setTouchable(Touchable.disabled);
			stage.addActor(fleeIcon);
		}

		// Covers everything while the countdown runs, so no skill can be used before the start.
		touchBlocker = new Table();
		touchBlocker.setSize(screenWidth, screenHeight);
		touchBlocker.addListener(new TouchBlocker(this));
		// Added last to the stage, so it lies above every other actor added here.
		stage.addActor(touchBlocker);

		if (TutorialPhase.START.isCompleted()) {
			setCountdownActive(true);
		} else {
			// No countdown in the tutorial: the fight holds until the tutorial lets it go.
			setCountdownActive(false);
			// The blocker is hidden and the fighters are free, yet the pause flag keeps the field
			// from acting until the tutorial's event clears it.
			setPaused(true);
		}

		// The countdown or the tutorial start only comes once the doors have opened.
		animateDoorsOpen(new StartPhase(this));
	}

	/**
	 * Minions and enemies stand on a ground, which also marks an enemy as a target.
	 */
	private void addFighter(FighterGroup fighter, Array<FighterGroup> side) {
		Image ground = new Image(AtlasRegionAsset.FIGHT_MONSTER_GROUND.getRegion());
		// The ground is as wide as the fighter and a quarter as high, centred on the fighter's
		// bottom edge so the feet stand in its middle.
		ActorScaling.fitToBounds(ground, fighter.getWidth(), fighter.getHeight() * 0.25f);
		ground.setPosition(fighter.getX() + fighter.getWidth() / 2f - ground.getWidth() / 2f, fighter.getY() - ground.getHeight() / 2f);
		ground.setTouchable(Touchable.disabled);
		fightField.addActor(ground);
		// The map lets refreshFightUi and a death find the ground of a fighter.
		grounds.put(fighter, ground);

		fightField.addActor(fighter);
		side.add(fighter);
	}

	/**
	 * While the countdown runs the fighters wait and the touch blocker is up.
	 */
	void setCountdownActive(boolean active) {
		// Turning the countdown off both lifts the blocker and wakes the living fighters.
		touchBlocker.setVisible(active);
		setFightersIdle(active);
	}

	/**
	 * Dead fighters keep acting, so their fade-out plays to the end.
	 */
	private void setFightersIdle(boolean idle) {
		// allies includes the player's panel, so the player waits too.
		for (FighterGroup fighter : allies) {
			if (!fighter.dead) {
				fighter.idle = idle;
			}
		}
		for (FighterGroup fighter : opponents) {
			if (!fighter.dead) {
				fighter.idle = idle;
			}
		}
	}

	/**
	 * The field checks this flag every frame, so a change takes effect on the next frame.
	 */
	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	/**
	 * A tapped enemy takes the player's chosen skill; without one it becomes the target of the
	 * automatic attacks, and a second tap lets it go again.
	 */
	void selectFighter(FighterGroup fighter) {
		// Taps after the fight is decided, or on an enemy already dying, are ignored.
		if (fightOver || fighter.dead) {
			return;
		}
		SkillButton skill = player.selectedSkill;
		if (skill != null) {
			// A skill that is not ready stays chosen, and the tap does nothing but refresh the
			// marks.
			if (skill.isReady()) {
				// The charge is spent and the choice cleared before the effect lands, so one tap
				// uses the skill once.
				skill.useCharge();
				player.selectedSkill = null;
				player.clearSkillSlots();
				if (skill.activeSkill.getSound() != null) {
					skill.activeSkill.getSound().play();
				}
				fighter.applyEffect(skill.activeSkill);
			}
		} else {
			// Example: tapping enemy A sets the target to A, tapping A again clears it, and
			// tapping B instead moves it to B.
			target = target == fighter ? null : fighter;
		}
		refreshFightUi();
	}

	/**
	 * Reports a used skill to the tutorial, and marks the enemies: all of them while a skill is
	 * chosen, else the target.
	 */
	void refreshFightUi() {
		// Example: with 2 potions and 1 scroll used and reportedSkills at 2, the sum 3 is higher,
		// so one event goes out and reportedSkills becomes 3; several skills used between two
		// refreshes give a single event.
		if (playerCount + triggeredCount > reportedSkills) {
			reportedSkills = playerCount + triggeredCount;
			EventBus.publish(EventBus.EventType.TUTORIAL_FIGHT_SKILL_USED);
		}
		for (FighterGroup opponent : opponents) {
			// A dead enemy's ground is fading out and keeps its colour.
			if (opponent.dead) {
				continue;
			}
			// A chosen skill marks every living enemy red, which wins over the orange of the
			// target.
			if (player.selectedSkill != null) {
				grounds.get(opponent).setColor(Color.RED);
			} else if (opponent == target) {
				grounds.get(opponent).setColor(Color.ORANGE);
			} else {
				grounds.get(opponent).setColor(Color.WHITE);
			}
		}
	}

	/**
	 * With autofight the player's skills fire by themselves, and tapping one only shows the
	 * autofight tooltip.
	 */
	void switchAutomaticFighting(boolean automatic) {
		player.tooltipMode = automatic;
		// A skill chosen by hand is dropped on the switch to autofight, so no skill stays
		// highlighted.
		if (automatic && player.selectedSkill != null) {
			player.selectedSkill.unhighlight();
			player.selectedSkill = null;
		}
		refreshFightUi();
	}

	void switchSpeedFighting(boolean fast) {
		// Read when StartPhase builds the countdown dialog.
		countdownSeconds = fast;
		for (FighterGroup fighter : allies) {
			// allies holds the player's panel once onEnter has added it.
			fighter.fastForward = fast;
		}
		for (FighterGroup fighter : opponents) {
			fighter.fastForward = fast;
		}
	}

	/**
	 * Only the player's scrolls steal life, so what a lifesteal hit took heals the player.
	 */
	@Override
	public final void onTurnChanged(int number) {
		// A dead player is not healed, so a lifesteal hit cannot bring the panel back.
		if (!player.dead) {
			player.heal(number);
		}
	}

	/**
	 * Called when a fighter dies.
	 */
	@Override
	public final void onFightStateChanged(FighterGroup fighter) {
		// The player has no ground, so the lookup is checked first.
		if (grounds.containsKey(fighter)) {
			grounds.get(fighter).addAction(Actions.fadeOut(1f));
		}
		if (fighter == player) {
			// loseFight guards itself against a second call.
			loseFight();
		} else if (opponents.contains(fighter, true)) {
			kills++;
			if (target == fighter) {
				target = null;
			}
			// Example: with three enemies, the third enemy death makes kills 3, equal to the size,
			// and wins; a dying allied minion matches neither branch and only fades its ground.
			if (kills == opponents.size) {
				winFight();
			}
		}
	}

	/**
	 * The effect goes to every living fighter of the player's side.
	 */
	@Override
	public final boolean canUseSkill(MinionSkillState state) {
		return applyToAll(allies, state);
	}

	/**
	 * The effect goes to one living fighter of the player's side, picked at random.
	 */
	@Override
	public final boolean canTarget(MinionSkillState state) {
		return applyToOne(allies, null, state);
	}

	/**
	 * The effect goes to every living enemy.
	 */
	@Override
	public final boolean canCastSkill(MinionSkillState skill) {
		return applyToAll(opponents, skill);
	}

	/**
	 * The effect goes to the target, or to a living enemy picked at random.
	 */
	@Override
	public final boolean canRetarget(MinionSkillState state) {
		return applyToOne(opponents, target, state);
	}

	/**
	 * Returns false when the fight is decided or no fighter of the side lives, so the caller can
	 * tell that the effect went nowhere.
	 */
	private boolean applyToAll(Array<FighterGroup> side, MinionSkillState state) {
		boolean applied = false;
		if (!fightOver) {
			for (FighterGroup fighter : side) {
				if (!fighter.dead) {
					fighter.applyEffect(state);
					applied = true;
				}
			}
		}
		return applied;
	}

	private boolean applyToOne(Array<FighterGroup> side, FighterGroup preferred, MinionSkillState state) {
		if (fightOver) {
			return false;
		}
		// The preferred fighter is used while it lives; otherwise a random living fighter is
		// taken.
		FighterGroup chosen = preferred;
		if (chosen == null || chosen.dead) {
			Array<FighterGroup> living = new Array<>();
			for (FighterGroup fighter : side) {
				if (!fighter.dead) {
					living.add(fighter);
				}
			}
			// libGDX's Array.random gives null on an empty array, which the check below turns into
			// false when the whole side is dead.
			chosen = living.random();
		}
		if (chosen == null) {
			return false;
		}
		chosen.applyEffect(state);
		return true;
	}

	/**
	 * The player's death: run back to the dungeon, or revive with premium and fight on.
	 */
	private void loseFight() {
		if (fightOver) {
			return;
		}
		// Set first, so a death while the dialog shows cannot open a second one, and no effects
		// are applied meanwhile.
		fightOver = true;
		setFightersIdle(true);
		new DeathDialog(stage, new Runnable() {
			@Override
			public final void run() {
				// Fleeing also reports the kills made before the death to the quests.
				flee();
			}
		}, new Runnable() {
			@Override
			public final void run() {
				// The death fade removed the player's panel; it comes back at full health.
				player.removeAction(player.currentAction);
				player.getColor().a = 1f;
				player.dead = false;
				fightField.addActor(player);
				player.heal(player.maxHealth);
				// Clearing the flag lets effects and taps through again; kills and the counts
				// carry on from before the death.
				fightOver = false;
				setFightersIdle(false);
			}
		});
	}

	/**
	 * After the last enemy's fade-out the fight goes back to the dungeon, which runs the result:
	 * the result dialog (it grants the fragments), the loot, and the quests.
	 */
	private void winFight() {
		if (fightOver) {
			return;
		}
		fightOver = true;
		setFightersIdle(true);
		// The delay runs on the stage, not in the field, so a pause does not hold it; it lets the
		// last fade-out play.
		stage.addAction(Actions.delay(1.5f, Actions.run(new Runnable() {
			@Override
			public final void run() {
				// Loot and fragments are rolled once here and held by the runnable, so the dialog
				// shows what collectLoot credits.
				final Array<ItemStack> loot = DungeonLoot.rollDungeonLoot(enemies);
				final Array<MinionCounter> fragments = DungeonLoot.rollFragments(enemies);
				// goBack only happens when animating is false at the end of the delay.
				if (!animating) {
					ScreenManager.goBack(new FluentMap<ScreenCaller.PassValues, Object>().with(ScreenCaller.PassValues.PVE_FIGHT_RESULT_RUNNABLE, new Runnable() {
						@Override
						public final void run() {
							// Runs on the dungeon screen after the return; kills still belong to
							// this screen, so reportQuests reports them there.
							DialogManager.show(new PveFightResultDialog(loot, fragments, null));
							collectLoot(loot);
							reportQuests();
						}
					}));
				}
			}
		})));
	}

	/**
	 * Back to the dungeon, the enemies stay where they are.
	 */
	private void flee() {
		// Skipped when animating is set, so a tap during a door animation does nothing.
		if (!animating) {
			SoundAsset.RUN_AWAY.play();
			ScreenManager.goBack(null);
			// The doors are closing, so dialogs the quests open wait for the dungeon screen.
			reportQuests();
		}
	}

	/**
	 * Pauses the fight and asks whether to flee; closing the dialog goes on with the fight.
	 */
	private void showFleeDialog() {
		// In the tutorial, or once the fight is decided, neither the button nor the back key
		// pauses the fight.
		if (fightOver || !TutorialPhase.START.isCompleted()) {
			return;
		}
		// Paused before the dialog shows, so the fight stands still while the player decides.
		setPaused(true);
		ConfirmDialog dialog = new ConfirmDialog(KeySet.PAUSEFIGHT_PVE_QUESTION.translate(), KeySet.PAUSEFIGHT_PVE_BACK.translate(), new SoundClickListener() {
			@Override
			public final void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				flee();
			}
		}, null);
		dialog.setOnClose(new Runnable() {
			@Override
			public final void run() {
				setPaused(false);
			}
		});
		DialogManager.show(dialog);
	}

	/**
	 * The fight's counts go to the quests: the enemies killed, the scrolls read and the potions
	 * drunk.
	 */
	private void reportQuests() {
		// The quests get one call per kill, while the stored total takes them as one sum.
		for (int i = 0; i < kills; i++) {
			QuestManager.onMonsterKilled();
		}
		Storage.IntegerValue.KILLED.addValue(kills);
		QuestManager.onSpellUsed(playerCount);
		QuestManager.onConsume(triggeredCount);
		// Resetting the counts means a second call reports nothing twice.
		kills = 0;
		playerCount = 0;
		triggeredCount = 0;
	}

	/**
	 * Credits the loot the way a collected drop does: coins, premium and XP to their counters, the
	 * rest to the inventory.
	 */
	private static void collectLoot(Array<ItemStack> loot) {
		// A stack with none of the checked fields set is passed over.
		for (ItemStack stack : loot) {
			// The currency and XP materials are checked before the general material case, which
			// would otherwise put them in the inventory.
			if (stack.material == ItemData.Materials.COIN) {
				Storage.IntegerValue.COINS.addValue(stack.amount);
			} else if (stack.material == ItemData.Materials.PREMIUM) {
				PremiumHandler.addPremium(stack.amount, false);
			} else if (stack.material == ItemData.Materials.XP1) {
				Storage.addXp(stack.amount);
			} else if (stack.material != null) {
				stack.material.visible = true;
				ItemInventory.addMaterial(stack.material, stack.amount);
			} else if (stack.skill != null) {
				stack.skill.active = true;
				ItemInventory.addSkillItem(stack.skill, stack.amount);
			} else if (stack.blueprint != null) {
				// A blueprint is marked available and passed to craftBlueprint.
				stack.blueprint.available = true;
				ItemInventory.craftBlueprint(stack.blueprint);
			}
		}
	}

	@Override
	public final InputProcessor getInputProcessor() {
		return stage;
	}

	@Override
	protected final void onBackPressed() {
		// escape key or Android back key
		if (Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.ESCAPE) ||
				Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.BACK)) {
			// Acts only while escape or back is held, so other back calls do nothing.
			showFleeDialog();
		}
	}

	@Override
	public final Stage getDialogStage() {
		return stage;
	}

	@Override
	public final void onLeave() {
		// Passes the fight's background, atlases and music to AssetLoader.loadAll when the screen
		// is left.
		AssetLoader.loadAll(TextureAsset.BACKGROUND_PVEFIGHT, AtlasAsset.FIGHT, AtlasAsset.MONSTER, AtlasAsset.MAIN_HUD,
				AtlasAsset.DROPS, AtlasAsset.DUNGEON_MAIN_HUD_EXTENSION, MusicAsset.FIGHT);
	}

	// 1. Start fight phase
	static final class StartPhase implements Runnable {
		/**
		 * Owning screen; run() writes its countdown dialog and paused flag.
		 */
		final FightScreen screen;

		StartPhase(FightScreen screen) {
			this.screen = screen;
		}

		@Override
		public final void run() {
			// Fight music starts on both paths, before the tutorial check.
			MusicAsset.FIGHT.play();

			if (TutorialPhase.START.isCompleted()) {
				// The dialog's callback clears the countdown flag once it finishes.
				this.screen.countdownDialog = new CountdownDialog(this.screen.stage, new Runnable() {
					public final void run() {
						StartPhase.this.screen.setCountdownActive(false);
					}
				}, this.screen.countdownSeconds);
				this.screen.stage.addActor(this.screen.countdownDialog);
			} else {
				// Subscribes before posting the start event, so a pause-state event sent in response
				// reaches this screen.
				EventBus.subscribe(EventBus.EventType.TUTORIAL_CHANGE_FIGHT_PAUSE_STATE, new VarargsCallback() {
					public final void invoke(Object... args) {
						// args[0] must be a Boolean.
						StartPhase.this.screen.paused = (Boolean) args[0];
					}
				}, true);
				EventBus.publish(EventBus.EventType.TUTORIAL_FIGHT_START, new Object[0]);
			}

		}
	}

	static final class TouchBlocker extends ClickListener {
		final FightScreen screen;

		/**
		 * Bound to a single FightScreen.
		 */
		TouchBlocker(FightScreen screen) {
			this.screen = screen;
		}

		/**
		 * Only forwards to the superclass; adds no handling of its own.
		 */
		public final void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
		}
	}

	// 7. CLICK EVENTS
	static final class FighterSelectListener extends SoundClickListener {
		final FightScreen screen;

		final FighterGroup fighter;

		/**
		 * Each listener is bound to one FighterGroup, fixed at construction.
		 */
		FighterSelectListener(FightScreen screen, FighterGroup fighter) {
			this.screen = screen;
			this.fighter = fighter;
		}

		public final void clicked(InputEvent event, float x, float y) {
			// Runs the base listener handling before selecting this fighter.
			super.clicked(event, x, y);
			this.screen.selectFighter(this.fighter);
		}
	}

	// 10. STAGE ACTION, skipped while the fight is paused
	static final class FightField extends Table {

		final FightScreen screen;

		FightField(FightScreen screen) {
			this.screen = screen;
		}

		/**
		 * Delta from paused frames is dropped, not saved up.
		 */
		public final void act(float delta) {
			// Only children of the field depend on the flag, so fighters, grounds and their fades
			// freeze together, while actors on the stage outside the field keep running.
			if (!this.screen.paused) {
				super.act(delta);
			}

		}
	}

	static final class RefreshListener extends SoundClickListener {
		final FightScreen screen;

		/**
		 * Bound to one FightScreen for the lifetime of the listener.
		 */
		RefreshListener(FightScreen screen) {
			this.screen = screen;
		}

		public final void clicked(InputEvent event, float x, float y) {
			// Base handling runs, then the fight UI is refreshed.
			super.clicked(event, x, y);
			this.screen.refreshFightUi();
		}
	}

	/**
	 * One toggle in the top right corner: autofight when autoMode is set, fast fighting otherwise.
	 * The indicator is white while the stored option is on and grey while it is off.
	 */
	static final class AutoFightMenu extends Table {
		final boolean autoMode;
		final FightScreen screen;
		Image indicator;

		AutoFightMenu(FightScreen screen, boolean autoMode) {
			this.screen = screen;
			this.autoMode = autoMode;
		}

		/**
		 * The children are built from the size, so this is called once.
		 */
		@Override
		public final void setSize(float width, float height) {
			super.setSize(width, height);

			Image background = new Image(AtlasRegionAsset.FIGHT_CONTAINER_PLAYER_OPTIONS.getRegion());
			ActorScaling.fitToBounds(background, getWidth(), getHeight() * 0.7f);
			background.setPosition(getWidth() / 2f - background.getWidth() / 2f, getHeight() - background.getHeight());
			// The listener sits on the background, because the indicator ignores taps.
			background.addListener(new ToggleListener(this));
			addActor(background);

			// Autofight shows the checkmark and fast fighting the speedup icon.
			indicator = new Image((autoMode ? AtlasRegionAsset.FIGHT_ICON_CHECKMARK : AtlasRegionAsset.FIGHT_ICON_SPEEDUP).getRegion());
			ActorScaling.fitToBounds(indicator, background.getWidth() * 0.7f, background.getHeight() * 0.7f);
			indicator.setPosition(background.getX() + background.getWidth() / 2f - indicator.getWidth() / 2f,
					background.getY() + background.getHeight() / 2f - indicator.getHeight() / 2f);
			indicator.setTouchable(Touchable.disabled);
			// The start colour comes from the stored flag, the same value onEnter applied to the
			// screen.
			if (autoMode ? Storage.BooleanValue.AUTOFIGHT.value : Storage.BooleanValue.SPEEDFIGHT.value) {
				indicator.setColor(Color.WHITE);
			} else {
				indicator.setColor(Color.GRAY);
			}
			addActor(indicator);

			ShadowLabel label = new ShadowLabel((autoMode ? KeySet.FIGHT_AUTO : KeySet.FIGHT_SPEED).translate(), FontAsset.ROUNDS.createDefaultStyle());
			// The label takes the lower 30 percent left under the top-aligned background.
			label.setSize(getWidth(), getHeight() - background.getHeight());
			label.setPosition(0f, 0f);
			label.setAlignment(1);
			LabelScaler.fitToBounds(label);
			addActor(label);
		}

		static final class ToggleListener extends SoundClickListener {
			final FightScreen.AutoFightMenu menu;

			/**
			 * One listener class serves both toggles; menu.autoMode picks which stored flag it flips.
			 */
			ToggleListener(FightScreen.AutoFightMenu menu) {
				super();
				this.menu = menu;
			}

			public final void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (this.menu.autoMode) {
					// Store the new value first; the calls below read it back.
					Storage.BooleanValue.AUTOFIGHT
							.setValue(!Storage.BooleanValue.AUTOFIGHT.value);
					this.menu.screen.switchAutomaticFighting(
							Storage.BooleanValue.AUTOFIGHT.value);
					if (Storage.BooleanValue.AUTOFIGHT.value) {
						// The indicator follows the stored flag, so it matches the mode just passed to the
						// screen.
						this.menu.indicator.setColor(com.badlogic.gdx.graphics.Color.WHITE);
					} else {
						this.menu.indicator.setColor(com.badlogic.gdx.graphics.Color.GRAY);
					}
				} else {
					// Speed toggle follows the same order: store, apply, then set the indicator.
					Storage.BooleanValue.SPEEDFIGHT
							.setValue(!Storage.BooleanValue.SPEEDFIGHT.value);
					this.menu.screen.switchSpeedFighting(
							Storage.BooleanValue.SPEEDFIGHT.value);
					if (Storage.BooleanValue.SPEEDFIGHT.value) {
						this.menu.indicator.setColor(com.badlogic.gdx.graphics.Color.WHITE);
					} else {
						this.menu.indicator.setColor(com.badlogic.gdx.graphics.Color.GRAY);
					}
				}

			}
		}
	}
}
