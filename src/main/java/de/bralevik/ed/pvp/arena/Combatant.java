/*
 * Runs one arena fight screen, from setup to result. onEnter builds the field and the two sides
 * from the stored minion slots and the EnemyProfile, then opens the doors into the versus intro;
 * the VersusPanel is given a runnable that calls setActive(true). The fighters then act on their
 * own and call back through PvpListener: skill placement goes through place, and deaths go through
 * onFightStateChanged, which ends the fight once a side is down. Skip, speed and give-up share the
 * paused, fightOver and skipRequested flags. showResult reports the result, pays coins on a win
 * and leads back to the arena screen.
 */
package de.bralevik.ed.pvp.arena;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AssetLoader;
import de.bralevik.ed.assets.AtlasAsset;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.MusicAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.pvp.fight.FighterGroup;
import de.bralevik.ed.pvp.listener.PvpListener;
import de.bralevik.ed.pvp.minion.MinionSkills;
import de.bralevik.ed.pvp.minion.Minions;
import de.bralevik.ed.pvp.opponent.EnemyProfile;
import de.bralevik.ed.pvp.opponent.MinionSkillState;
import de.bralevik.ed.pvp.panel.VersusPanel;
import de.bralevik.ed.pvp.panel.VersusPanel.FinishCallback;
import de.bralevik.ed.pvp.panel.VersusPanel.ShowVersusCallback;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.dialog.ConfirmDialog;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.fightresult.PvpVictoryDialog;
import de.bralevik.ed.ui.fight.DeathDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.FluentMap;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.net.ServerApi;

/**
 * The arena fight: the player and the minions of arena slots 1 and 2 against the opponent of the
 * fight data reply (PVP_DATA) and that opponent's minions. Everybody fights on their own; the
 * player can speed the fight up, skip to its end, or give it up. The result goes to the server with
 * the rank difference (PVP_RANK_DIFF), and the screen goes back to the arena with
 * PVP_FIGHT_RESULT_RUNNABLE, which counts the fight for the quests.
 */
public final class Combatant
extends DoorTransitionScreen
implements PvpListener {
    /**
     * Set by receivePassValues, which runs inside the BaseScreen constructor before the field
     * initialisers of this class, so these three have none.
     */
    EnemyProfile enemy;
    /**
     * The rank difference passed in from the arena, and 0 if the key is missing. It is sent to the
     * server unchanged and added to a win's points only when above 0.
     */
    int rankDiff;
    /**
     * The player's arena points before the fight; used only to cap a loss. Example: with 3 points
     * a loss shows -3 instead of -5.
     */
    int arenaPoints;
    /**
     * Holds the fight field while the give-up question is open.
     */
    boolean paused;
    /**
     * Set once a side has fallen or the player gave up.
     */
    boolean fightOver;
    /**
     * Never cleared in this class; once set, every later act keeps fast-forwarding while the fight
     * runs and is not paused.
     */
    boolean skipRequested;
    /**
     * Parent of every fighter and minion ground; its act is skipped while paused, which freezes
     * the whole fight.
     */
    private FightField fightField;
    /**
     * Its disabled flag is set by showResult, so the speed cannot change once the result is up.
     */
    private SpeedToggle speedToggle;
    /**
     * The player's minions first, then the player's hero; place, pickLiving and isDefeated read
     * this list.
     */
    private Array<FighterGroup> playerSide = new Array<>();
    /**
     * The opponent's minions, at most two, then the opponent's hero.
     */
    private Array<FighterGroup> enemySide = new Array<>();
    /**
     * Maps each minion fighter to its ground image. The heroes have none, so onFightStateChanged
     * checks containsKey before fading.
     */
    private ObjectMap<FighterGroup, Image> grounds = new ObjectMap<>();
    /**
     * The side whose life steal was placed last; onTurnChanged heals it.
     */
    private Array<FighterGroup> leechSide;

    public Combatant(ScreenCaller screenCaller) {
        // Only passes the caller on; fields and actors are set up later, by receivePassValues and
        // onEnter.
        super(screenCaller);
    }

    @Override
    public final void receivePassValues(ObjectMap<ScreenCaller.PassValues, ?> values) {
        // Each key is read only if present, and onEnter uses enemy with no null check.
        if (values.containsKey(ScreenCaller.PassValues.PVP_DATA)) {
            // The value is cast to String and parsed by EnemyProfile; a value of another type
            // fails the cast.
            this.enemy = new EnemyProfile((String)values.get(ScreenCaller.PassValues.PVP_DATA));
        }
        if (values.containsKey(ScreenCaller.PassValues.PVP_RANK_DIFF)) {
            // Unboxed from Integer, so a null value under this key would throw.
            this.rankDiff = (Integer)values.get(ScreenCaller.PassValues.PVP_RANK_DIFF);
        }
        if (values.containsKey(ScreenCaller.PassValues.PVP_ARENA_POINTS)) {
            this.arenaPoints = (Integer)values.get(ScreenCaller.PassValues.PVP_ARENA_POINTS);
        }
    }

    @Override
    public final void onEnter() {
        final Texture backgroundTexture = TextureAsset.BACKGROUND_PVPFIGHT.getTexture();
        // Scaled to cover the screen and centred, like the other screens' backgrounds.
        float scale = Math.max(screenWidth / backgroundTexture.getWidth(), screenHeight / backgroundTexture.getHeight());
        Image background = new Image(backgroundTexture);
        background.setSize(backgroundTexture.getWidth() * scale, backgroundTexture.getHeight() * scale);
        // Centres the image; with this cover scale one axis overflows and is cut off evenly on
        // both sides.
        background.setPosition(screenWidth / 2f - background.getWidth() / 2f, screenHeight / 2f - background.getHeight() / 2f);
        // Added first, so it is drawn behind the fight field and every button.
        this.stage.addActor(background);
        this.fightField = new FightField(this);
        this.fightField.setSize(screenWidth, screenHeight);
        // The field fills the screen. Fighters and grounds go into it, while the buttons go
        // straight onto the stage, so they keep working while the field is paused.
        this.stage.addActor(this.fightField);
        // The player's minions stand on the left, the opponent's mirror them on the right. The arena
        // has two minion slots, so at most two of the opponent's minions fight.
        for (int slot = 1; slot <= 2; ++slot) {
            // Slots are looked up by number; an empty slot leaves a gap and adds no fighter.
            Minions.Minion minion = Minions.findBySlot(slot);
            if (minion != null) {
                FighterGroup fighter = new FighterGroup(minion, this);
                fighter.setSize(screenWidth * 0.15f, screenHeight * 0.3f);
                // Slot 1 stands lower and nearer the middle (x 20%, y 30% of the screen), slot 2
                // higher and further left (x 4%, y 45%); both are 15% wide and 30% high.
                fighter.setPosition(screenWidth * (slot == 1 ? 0.2f : 0.04f), screenHeight * (slot == 1 ? 0.3f : 0.45f));
                this.addFighter(fighter, this.playerSide);
            }
        }
        for (int i = 0; i < this.enemy.minions.size && i < 2; ++i) {
            FighterGroup fighter = new FighterGroup(this.enemy.minions.get(i), this);
            fighter.setSize(screenWidth * 0.15f, screenHeight * 0.3f);
            // An exact mirror of the player's layout: 1 - (0.2 + 0.15) = 0.65 and 1 - (0.04 +
            // 0.15) = 0.81, so each opponent minion is as far from the right edge as its
            // counterpart is from the left.
            fighter.setPosition(screenWidth * (i == 0 ? 0.65f : 0.81f), screenHeight * (i == 0 ? 0.3f : 0.45f));
            this.addFighter(fighter, this.enemySide);
        }
        // The two heroes share the bottom row, the player's panel on the left.
        FighterGroup player = new FighterGroup(this);
        // The hero panels are 42% wide each, which leaves the middle 16% of the bottom row empty.
        player.setSize(screenWidth * 0.42f, screenHeight * 0.2f);
        player.setPosition(0f, 0f);
        // The heroes are added directly, not through addFighter, so they get no ground and no
        // grounds entry.
        this.fightField.addActor(player);
        // Added after the minions, so the hero comes last in the side's list.
        this.playerSide.add(player);
        // The opponent's hero is built from the profile's avatar, weapon and armor strength,
        // health and name.
        FighterGroup opponent = new FighterGroup(this.enemy.createAvatar(), this.enemy.weaponStrength, this.enemy.armorStrength, this.enemy.health, this, this.enemy.name, 0);
        opponent.setSize(screenWidth * 0.42f, screenHeight * 0.2f);
        opponent.setPosition(screenWidth - opponent.getWidth(), 0f);
        this.fightField.addActor(opponent);
        this.enemySide.add(opponent);
        // Applied once both sides are complete, so every fighter, heroes included, gets the stored
        // speed.
        this.applySpeedFight(Storage.BooleanValue.SPEEDFIGHT.value);

        this.speedToggle = new SpeedToggle(this);
        this.speedToggle.setSize(screenWidth * 0.08f, screenHeight * 0.12f);
        // Placed with a margin of a tenth of its own size from the top right corner.
        this.speedToggle.setPosition(screenWidth - this.speedToggle.getWidth() * 1.1f, screenHeight - this.speedToggle.getHeight() * 1.1f);
        this.stage.addActor(this.speedToggle);

        EDButton skipButton = new EDButton(KeySet.SKIPBUTTON_TEXT.translate(), EDButton.ButtonShape.LONG);
        skipButton.setSize(screenWidth * 0.2f, screenHeight * 0.1f);
        // Centred at the top, a fifth of its height below the edge.
        skipButton.setPosition(screenWidth / 2f - skipButton.getWidth() / 2f, screenHeight - skipButton.getHeight() * 1.2f);
        skipButton.addListener(new SkipListener(this));
        this.stage.addActor(skipButton);

        Image giveUpFrame = new Image(AtlasRegionAsset.CONTAINER_ROUND_ICON_RED.getRegion());
        // The same 8% by 12% box as the speed toggle, mirrored into the top left corner.
        ActorScaling.fitToBounds(giveUpFrame, screenWidth * 0.08f, screenHeight * 0.12f);
        giveUpFrame.setPosition(giveUpFrame.getWidth() * 0.1f, screenHeight - giveUpFrame.getHeight() * 1.1f);
        // A tap on the frame opens the same give-up question as the escape and back keys.
        giveUpFrame.addListener(new SoundClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Combatant.this.showGiveUpDialog();
            }
        });
        this.stage.addActor(giveUpFrame);
        Image giveUpIcon = new Image(AtlasRegionAsset.ICON_ESCAPE.getRegion());
        ActorScaling.fitToBounds(giveUpIcon, giveUpFrame.getWidth() * 0.55f, giveUpFrame.getHeight() * 0.55f);
        giveUpIcon.setPosition(giveUpFrame.getX() + giveUpFrame.getWidth() / 2f - giveUpIcon.getWidth() / 2f, giveUpFrame.getY() + giveUpFrame.getHeight() / 2f - giveUpIcon.getHeight() / 2f);
        // The icon ignores touches, so taps on it reach the red frame's listener beneath.
        giveUpIcon.setTouchable(Touchable.disabled);
        this.stage.addActor(giveUpIcon);

        // The versus intro covers everything and runs once the doors are open; the fight starts
        // when it ends.
        VersusPanel versusPanel = new VersusPanel(this.enemy, new Runnable() {
            @Override
            public final void run() {
                Combatant.this.setActive(true);
            }
        });
        versusPanel.setSize(screenWidth, screenHeight);
        // Added last, so it is drawn over every other actor until the intro fades it.
        this.stage.addActor(versusPanel);
        // VersusIntro gets this screen and the panel, but its run uses only the panel.
        this.animateDoorsOpen(new VersusIntro(this, versusPanel));
    }

    /**
     * Minions stand on a ground, which fades out with them.
     */
    private void addFighter(FighterGroup fighter, Array<FighterGroup> side) {
        Image ground = new Image(AtlasRegionAsset.FIGHT_MONSTER_GROUND.getRegion());
        ActorScaling.fitToBounds(ground, fighter.getWidth(), fighter.getHeight() * 0.25f);
        // Centred under the fighter, with its middle on the fighter's bottom edge.
        ground.setPosition(fighter.getX() + fighter.getWidth() / 2f - ground.getWidth() / 2f, fighter.getY() - ground.getHeight() / 2f);
        ground.setTouchable(Touchable.disabled);
        // Added before the fighter, so it is drawn beneath it.
        this.fightField.addActor(ground);
        this.grounds.put(fighter, ground);
        this.fightField.addActor(fighter);
        side.add(fighter);
    }

    /**
     * A skip plays the rest of the fight out at once, in steps of a thirtieth of a second and at
     * most a minute of fight per frame, until a side has fallen.
     */
    @Override
    public final void act(float delta) {
        // All three flags are checked again before every step, so the loop stops in the step after
        // fightOver or paused is set.
        for (int step = 0; step < 1800 && this.skipRequested && !this.fightOver && !this.paused; ++step) {
            this.fightField.act(1f / 30f);
        }
        // The normal frame update follows the catch-up steps.
        super.act(delta);
    }

    /**
     * true lets every fighter charge and fire, false holds them all.
     */
    final void setActive(boolean active) {
        // Every fighter is set, dead ones too.
        for (FighterGroup fighter : this.playerSide) {
            fighter.idle = !active;
        }
        for (FighterGroup fighter : this.enemySide) {
            fighter.idle = !active;
        }
    }

    /**
     * Fast fighting doubles every fighter's time and plays the sounds at double pitch.
     */
    final void applySpeedFight(boolean fast) {
        for (FighterGroup fighter : this.playerSide) {
            fighter.fastForward = fast;
        }
        for (FighterGroup fighter : this.enemySide) {
            fighter.fastForward = fast;
        }
        // doublePitch is a static flag that outlives this method; showResult resets it to false.
        SoundAsset.doublePitch = fast;
    }

    /**
     * Pauses the fight and asks whether to give up; closing the dialog goes on with the fight.
     */
    private void showGiveUpDialog() {
        // Ignored after the fight has ended or while the question is already open, so only one
        // give-up dialog can show at a time.
        if (this.fightOver || this.paused) {
            return;
        }
        this.paused = true;
        ConfirmDialog dialog = new ConfirmDialog(KeySet.PAUSEFIGHT_PVP_QUESTION.translate(), KeySet.PAUSEFIGHT_PVP_BACK.translate(), new GiveUpListener(this), null);
        // Only this close handler clears paused.
        dialog.setOnClose(new Runnable() {
            @Override
            public final void run() {
                Combatant.this.paused = false;
            }
        });
        DialogManager.show(dialog);
    }

    /**
     * Gives the fight up at once. It counts as lost.
     */
    final void finishFight() {
        if (this.fightOver) {
            return;
        }
        // Set before the dialogs are closed, so a second call, or a death while they close,
        // returns early.
        this.fightOver = true;
        // Removes the give-up question; the fight stays paused behind the result.
        DialogManager.closeAll();
        // Idles every fighter, so no more hits land while the loss is shown.
        this.setActive(false);
        // false takes the loss branch: no coins, and a negative change in points.
        this.showResult(false);
    }

    /**
     * Reports the result and shows it. The server works the arena points out from the rank
     * difference and answers nothing, so both dialogs show the points worked out here by the same
     * rule: a win gives 10 and the rank difference, if above 0; a loss takes 5, or the points left
     * if fewer. Closing either one goes back to the arena.
     */
    final void showResult(boolean won) {
        // Both static sound flags are reset before any result dialog is built.
        SoundAsset.muted = false;
        SoundAsset.doublePitch = false;
        // Locks the toggle, so the reset pitch cannot be switched back on.
        this.speedToggle.disabled = true;
        // The rank difference is sent as received, positive or negative; only the points shown
        // here are clamped.
        ServerApi.updateArenaPoints(Storage.IntegerValue.USERID.getValue(), this.enemy.userId, this.rankDiff, won);
        // Example: a win with rankDiff 3 shows 13, and with rankDiff -4 shows 10; a loss with 12
        // points shows -5, and with 2 points shows -2.
        int honor = won ? 10 + Math.max(0, this.rankDiff) : -Math.min(5, this.arenaPoints);
        if (won) {
            // The opponent's gold is added on the client before the dialog, and the dialog shows
            // the same amount.
            Storage.IntegerValue.COINS.addValue(this.enemy.gold);
            // Both result dialogs get a runnable that calls returnToArena, whose animating check
            // drops repeated calls.
            DialogManager.show(new PvpVictoryDialog(this.enemy, honor, this.enemy.gold, null, new Runnable() {
                @Override
                public final void run() {
                    Combatant.this.returnToArena();
                }
            }));
        } else {
            // DeathDialog takes the stage and is not passed to DialogManager here.
            new DeathDialog(this.stage, honor, new Runnable() {
                @Override
                public final void run() {
                    Combatant.this.returnToArena();
                }
            });
        }
    }

    /**
     * The arena screen runs the quest report once its doors are open. A second tap on the result
     * while the doors close is ignored.
     */
    final void returnToArena() {
        if (!this.animating) {
            // goBack returns to the previous screen; the QuestReport runnable holds this screen
            // but only calls QuestManager.onArenaFight.
            ScreenManager.goBack(new FluentMap<ScreenCaller.PassValues, Object>().with(ScreenCaller.PassValues.PVP_FIGHT_RESULT_RUNNABLE, new QuestReport(this)));
        }
    }

    /**
     * True when every fighter on the side is dead, and also for an empty side.
     */
    private static boolean isDefeated(Array<FighterGroup> side) {
        for (FighterGroup fighter : side) {
            if (!fighter.dead) {
                return false;
            }
        }
        return true;
    }

    /**
     * A living fighter of the side picked at random, or null when none lives.
     */
    private static FighterGroup pickLiving(Array<FighterGroup> side) {
        // A new array each call, filled only with living fighters.
        Array<FighterGroup> living = new Array<>();
        for (FighterGroup fighter : side) {
            if (!fighter.dead) {
                living.add(fighter);
            }
        }
        // libGDX Array.random returns null for an empty array, which covers the case where nobody
        // is alive.
        return living.random();
    }

    /**
     * The effect goes to one living fighter of the side, or to all of them. A life steal remembers
     * the caster's side for onTurnChanged.
     */
    private boolean place(MinionSkillState state, Array<FighterGroup> side, Array<FighterGroup> casterSide, boolean all) {
        // The caster's side is stored before a target is looked for, so it is kept even when
        // nobody is left to hit, and each life steal overwrites the one before.
        if (state.skillLevel.type == MinionSkills.SkillType.LEECH) {
            this.leechSide = casterSide;
        }
        if (!all) {
            // One random living target; with nobody alive the effect is dropped and false is
            // returned.
            FighterGroup chosen = pickLiving(side);
            if (chosen == null) {
                return false;
            }
            chosen.applyEffect(state);
            return true;
        }
        // With all true, the result is true when at least one living fighter got the effect.
        boolean applied = false;
        for (FighterGroup fighter : side) {
            if (!fighter.dead) {
                fighter.applyEffect(state);
                applied = true;
            }
        }
        return applied;
    }

    /**
     * What a life steal took heals a living fighter of the side that cast it.
     */
    @Override
    public final void onTurnChanged(int number) {
        if (this.leechSide != null) {
            // leechSide is never cleared in this class, so every later turn change heals the last
            // life steal's side again, passing number to heal unchanged.
            FighterGroup caster = pickLiving(this.leechSide);
            if (caster != null) {
                caster.heal(number);
            }
        }
    }

    /**
     * Called when a fighter dies. Once a whole side is down, the fight stops after the fallen
     * fighter's one-second fade (an idle fighter would stop fading), and the result is shown.
     */
    @Override
    public final void onFightStateChanged(FighterGroup fighter) {
        // The ground fades even after the fight is over, so minions that fall in the final second
        // still lose theirs.
        if (this.grounds.containsKey(fighter)) {
            this.grounds.get(fighter).addAction(Actions.fadeOut(1f));
        }
        if (this.fightOver) {
            return;
        }
        // The opponent's side is checked first, so if both sides are down at once the fight counts
        // as a win.
        final boolean won = isDefeated(this.enemySide);
        // Only the first death that leaves a side empty gets here; fightOver keeps later deaths
        // from queuing a second result.
        if (won || isDefeated(this.playerSide)) {
            this.fightOver = true;
            // The sequence is added to fightField, so it advances only when fightField acts: after
            // a one-second delay FightStop idles everyone, then the result is shown.
            this.fightField.addAction(Actions.sequence(Actions.delay(1f), Actions.run(new FightStop(this)), Actions.run(new Runnable() {
                @Override
                public final void run() {
                    Combatant.this.showResult(won);
                }
            })));
        }
    }

    /**
     * The effect goes to every living fighter of the player's side.
     */
    @Override
    public final boolean canUseSkill(MinionSkillState state) {
        // The caster side passed is the opponent's, so a life steal placed here later heals the
        // opponent's side.
        return this.place(state, this.playerSide, this.enemySide, true);
    }

    /**
     * The effect goes to one living fighter of the player's side, picked at random.
     */
    @Override
    public final boolean canTarget(MinionSkillState state) {
        return this.place(state, this.playerSide, this.enemySide, false);
    }

    /**
     * The effect goes to every living fighter of the opponent's side.
     */
    @Override
    public final boolean canCastSkill(MinionSkillState skill) {
        // The caster side passed is the player's, so a life steal placed here later heals the
        // player's side.
        return this.place(skill, this.enemySide, this.playerSide, true);
    }

    /**
     * The effect goes to one living fighter of the opponent's side, picked at random.
     */
    @Override
    public final boolean canRetarget(MinionSkillState state) {
        return this.place(state, this.enemySide, this.playerSide, false);
    }

    @Override
    public final com.badlogic.gdx.InputProcessor getInputProcessor() {
        // Input goes to the stage, which holds the buttons and, through getDialogStage, the
        // dialogs.
        return this.stage;
    }

    @Override
    protected final void onBackPressed() {
        // escape key or Android back key
        if (Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.ESCAPE) || Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.BACK)) {
            // The key must still be held when this runs; otherwise the back call is ignored.
            this.showGiveUpDialog();
        }
    }

    @Override
    public final com.badlogic.gdx.scenes.scene2d.Stage getDialogStage() {
        return this.stage;
    }

    @Override
    public final void onLeave() {
        AssetLoader.loadAll(TextureAsset.BACKGROUND_PVPFIGHT, AtlasAsset.FIGHT, AtlasAsset.ARENA, AtlasAsset.MONSTER, AtlasAsset.MAIN_HUD, MusicAsset.FIGHT);
    }

    /**
     * A named runnable for the delayed stop queued in onFightStateChanged.
     */
    static final class FightStop implements Runnable {
        final Combatant combatant;

        FightStop(Combatant combatant) {this.combatant = combatant;}

        /**
         * Marks the combatant inactive when this runnable is executed.
         */
        @Override
        public final void run() {
            this.combatant.setActive(false);
        }
    }

    /**
     * Built in onEnter and passed to animateDoorsOpen; it holds the panel whose parts it tweens.
     */
    static final class VersusIntro implements Runnable {
        final Combatant combatant;
        final VersusPanel panel;

        VersusIntro(Combatant combatant, VersusPanel panel) {
            this.combatant = combatant;
            this.panel = panel;
        }

        /**
         * Plays fight music, then runs one sequence: both profiles slide to the centre, spread apart,
         * slide off screen while the VS image fades, and the background fades last.
         */
        @Override
        public final void run() {
            MusicAsset.FIGHT.play();
            VersusPanel versus = this.panel;
            // The left panel ends with its right edge at screen centre, so x = half width minus panel
            // width.
            Timeline intro = Timeline.createSequence().beginSequence().push(Tween.to(versus.leftPanel, 2, 0.5f).target(versus.getWidth() / 2f - versus.leftPanel.getWidth())).pushPause(0.2f);
            // The right panel's left edge stops at centre, meeting the left panel in the middle.
            Tween showVersus = Tween.to(versus.rightPanel, 2, 0.3f).target(versus.getWidth() / 2f);
            // callback fires when the tween completes
            showVersus.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.COMPLETE);
            showVersus.setCallback(new ShowVersusCallback(versus));
            // Example with a 1920 wide panel and 400 wide side panels: they spread to targets 280
            // and 1240, centring them at a quarter and at three quarters of the width, then leave
            // to -600 and 2520, one and a half widths past each edge.
            Timeline sequence = intro.push(showVersus).end().beginParallel()
                    .push(Tween.to(versus.leftPanel, 2, 0.3f).target(versus.getWidth() * 0.25f - versus.leftPanel.getWidth() / 2f))
                    .push(Tween.to(versus.rightPanel, 2, 0.3f).target(versus.getWidth() * 0.75f - versus.rightPanel.getWidth() / 2f)).pushPause(1.5f).end().beginParallel()
                    .push(Tween.to(versus.leftPanel, 2, 0.3f).target(-versus.leftPanel.getWidth() * 1.5f))
                    .push(Tween.to(versus.rightPanel, 2, 0.3f).target(versus.getWidth() + versus.rightPanel.getWidth() * 1.5f))
                    .push(Tween.to(versus.versusImage, 11, 0.3f).target(0f)).end();
            // The background fade is the final step. Its completion callback runs onFinish, so the
            // caller continues only after the whole intro.
            Tween fadeOut = Tween.to(versus.background, 2, 0.5f).target(0f);
            fadeOut.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.COMPLETE);
            fadeOut.setCallback(new FinishCallback(versus));
            Timeline finalStep = sequence.push(fadeOut);
            Main.actions.add(finalStep);
        }
    }

    /**
     * Holds all fighters and grounds; its act is the one switch that freezes them.
     */
    static final class FightField extends Table {
        final Combatant combatant;

        FightField(Combatant combatant) {
            super();
            this.combatant = combatant;
        }

        /**
         * Skips the group's update while paused, which also stops its children's actions.
         */
        @Override
        public final void act(float delta) {
            if (!this.combatant.paused) {
                super.act(delta);
            }
        }
    }

    static final class SkipListener extends SoundClickListener {
        final Combatant combatant;

        SkipListener(Combatant combatant) {
            super();
            this.combatant = combatant;
        }

        @Override
        public final void clicked(InputEvent actor, float x, float y) {
            super.clicked(actor, x, y);
            // A skip takes effect once per running fight. It also sets the global muted flag for sound
            // effects.
            if (!this.combatant.fightOver) {
                if (this.combatant.skipRequested) {
                    return;
                }
                this.combatant.skipRequested = true;
                SoundAsset.muted = true;
            }
        }
    }

    /**
     * Passed to the ConfirmDialog in showGiveUpDialog.
     */
    static final class GiveUpListener extends SoundClickListener {
        final Combatant combatant;

        GiveUpListener(Combatant combatant) {
            super();
            this.combatant = combatant;
        }

        /**
         * Runs the base click handling first, then ends the fight at once.
         */
        @Override
        public final void clicked(InputEvent actor, float x, float y) {
            super.clicked(actor, x, y);
            this.combatant.finishFight();
        }
    }

    /**
     * Passed to the arena screen as PVP_FIGHT_RESULT_RUNNABLE; it never reads its combatant field.
     */
    static final class QuestReport implements Runnable {
        final Combatant combatant;

        QuestReport(Combatant combatant) {this.combatant = combatant;}

        /**
         * Reports to quest tracking that an arena fight took place.
         */
        @Override
        public final void run() {
            QuestManager.onArenaFight();
        }
    }

    /**
     * The fast fighting toggle in the top right corner: the arena speed icon, white while the
     * stored option is on and grey while it is off.
     */
    static final class SpeedToggle extends Table {
        /**
         * Set by showResult; only the click listener checks it.
         */
        boolean disabled;
        final Combatant combatant;
        /**
         * The tinted overlay, replaced each time setSize runs.
         */
        Image indicator;

        SpeedToggle(Combatant combatant) {
            this.combatant = combatant;
        }

        /**
         * The children are built from the size, so this is called once.
         */
        @Override
        public final void setSize(float width, float height) {
            super.setSize(width, height);
            Image background = new Image(AtlasRegionAsset.ARENA_SPEED_EMPTY.getRegion());
            ActorScaling.fitToBounds(background, getWidth(), getHeight());
            background.setPosition(getWidth() / 2f - background.getWidth() / 2f, getHeight() / 2f - background.getHeight() / 2f);
            // The listener sits on the background, which takes the taps; the indicator above it
            // ignores them.
            background.addListener(new ToggleListener(this));
            addActor(background);
            this.indicator = new Image(AtlasRegionAsset.ARENA_SPEED.getRegion());
            ActorScaling.fitToBounds(this.indicator, background.getWidth(), background.getHeight());
            this.indicator.setPosition(background.getX(), background.getY());
            this.indicator.setTouchable(Touchable.disabled);
            if (Storage.BooleanValue.SPEEDFIGHT.value) {
                this.indicator.setColor(com.badlogic.gdx.graphics.Color.WHITE);
            } else {
                this.indicator.setColor(com.badlogic.gdx.graphics.Color.GRAY);
            }
            addActor(this.indicator);
        }

        static final class ToggleListener extends SoundClickListener {
            final Combatant.SpeedToggle speedToggle;

            ToggleListener(Combatant.SpeedToggle speedToggle) {
                super();
                this.speedToggle = speedToggle;
            }

            @Override
            public final void clicked(InputEvent actor, float x, float y) {
                super.clicked(actor, x, y);
                // Does nothing while disabled. Otherwise it flips the stored speed setting, applies it to
                // the running fight and tints the indicator to match.
                if (!this.speedToggle.disabled) {
                    Storage.BooleanValue.SPEEDFIGHT.setValue(!Storage.BooleanValue.SPEEDFIGHT.value);
                    // This is read after setValue, so it holds the new, flipped state.
                    boolean value = Storage.BooleanValue.SPEEDFIGHT.value;
                    // Updates the running fighters and the sound pitch at once, not only the
                    // stored option.
                    this.speedToggle.combatant.applySpeedFight(value);
                    if (Storage.BooleanValue.SPEEDFIGHT.value) {
                        this.speedToggle.indicator.setColor(com.badlogic.gdx.graphics.Color.WHITE);
                    } else {
                        this.speedToggle.indicator.setColor(com.badlogic.gdx.graphics.Color.GRAY);
                    }
                }
            }
        }
    }
}
