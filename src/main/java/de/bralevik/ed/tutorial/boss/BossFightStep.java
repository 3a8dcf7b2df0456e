/*
 * Runs the tutorial's boss encounter as a chain of polled actions added in the instance
 * initializer. Each action's act returns false while its condition is unmet, and true once it has
 * done its work. It takes the boss from the dungeon grid and waits until the player is close to
 * it. It then locks down the pre-fight and minion-picker dialogs so that only the control being
 * explained can be touched, and holds every side of the fight until the explanation is confirmed.
 * Back in the dungeon it explains fragments and builds the next step once no dialog is open; later
 * actions read the fields set by earlier ones, so they rely on running in the order added.
 */
package de.bralevik.ed.tutorial.boss;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.model.DungeonGenerator;
import de.bralevik.ed.dungeon.element.EnemyElement;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.screen.screens.FightScreen;
import de.bralevik.ed.tutorial.FunctionalObject;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.tutorial.TutorialStep;
import de.bralevik.ed.ui.DialogField;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MinionPickerDialog;
import de.bralevik.ed.ui.dialog.PreFightDialog;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.event.EventBus;
import de.bralevik.ed.util.net.ServerApi;

public final class BossFightStep extends TutorialStep
{
    /**
     * Set by the first action and read later for the distance check, highlighting, the click
     * listener and the enemy type name shown in the fragment text.
     */
    private EnemyElement boss;
    /**
     * Captured when the pre-fight dialog appears; the following action polls its isAnimating
     * before explaining minions.
     */
    private PreFightDialog fightDialog;
    /**
     * Captured once the active screen becomes a FightScreen, so that the fight can be unpaused.
     */
    private FightScreen fightScreen;

    @Override
    protected int getStepNumber()
    {
        return 9;
    }

    {
        // This code sits in the instance initializer, so the tracking call and every addAction
        // below run as soon as the step is constructed, before any action acts.
        ServerApi.trackTutorial("8_PVEBossStep");

        //create bindings
        final Binding<DungeonGenerator> dungeon = new Binding<DungeonGenerator>(FunctionalObject.ELEMENT_MAP, DungeonGenerator.class);
        // Each binding pairs a FunctionalObject key with an expected type; get() is only called
        // inside the actions, at the time each one runs, not here.
        final Binding<Table> minionSlots = new Binding<Table>(FunctionalObject.FIGHT_PREFIGHT_MINION_SLOTS, Table.class);
        final Binding<EDButton> minionChoose = new Binding<EDButton>(FunctionalObject.FIGHT_PREFIGHT_MINION_CHOOSE, EDButton.class);
        final Binding<EDButton> fightButton = new Binding<EDButton>(FunctionalObject.FIGHT_PREFIGHT_BUTTON, EDButton.class);
        final Binding<Image> fragmentMinion = new Binding<Image>(FunctionalObject.FRAGMENT_MINION, Image.class);

        //grab boss
        addAction(new Action()
        {
            @Override
            public boolean act(float delta)
            {
                // The cast throws a ClassCastException if that fixed tile holds anything other
                // than an EnemyElement, and every later use of boss depends on this assignment.
                BossFightStep.this.boss = (EnemyElement) dungeon.get().tiles[2][23];
                return true;
            }
        });

        //explain boss fight, show boss
        addAction(new Action()
        {
            @Override
            public boolean act(float delta)
            {
                // A distance of 2 or more returns false and polls again next frame; 1 or 0 runs
                // the block once and finishes the action.
                if (BossFightStep.this.boss.getPlayerDistance() <= 1)
                {
                    BossFightStep.this.boss.highlighted = true;
                    Tutorial.setFlags(true, true);

                    Tutorial.getInstance().fairy.pointAt(new Actor[]{BossFightStep.this.boss});

                    String text = KeySet.TUTORIAL_BOSS_1.translate();
                    Tutorial.showDialog(DialogField.Position.BOTTOM_LEFT, text);

                    // The listener removes itself on its first click, so the fairy is sent home
                    // only once, however often the boss is clicked afterwards.
                    BossFightStep.this.boss.addListener(new SoundClickListener()
                    {
                        @Override
                        public void clicked(InputEvent actor, float x, float y)
                        {
                            Tutorial.getInstance().fairy.returnHome();
                            BossFightStep.this.boss.removeListener(this);
                        }
                    });

                    return true;
                }
                return false;
            }
        });

        //wait for pre-fight dialog show, disable cancel and fight button
        addAction(new Action()
        {
            @Override
            public boolean act(float delta)
            {
                // The count check comes first, so getDialog(0) is never called while no dialog is
                // open.
                if (DialogManager.getCount() > 0 && DialogManager.getDialog(0) instanceof PreFightDialog)
                {
                    BossFightStep.this.fightDialog = (PreFightDialog)DialogManager.getDialog(0);
                    // Close, the fight button and the minion slots are all disabled, so the player
                    // can neither leave nor start the fight before the minion explanation.
                    BossFightStep.this.fightDialog.disableClose();
                    EventBus.publish(EventBus.EventType.TUTORIAL_CHANGE_TOUCH_STATE_FIGHT_BUTTON, Touchable.disabled);
                    EventBus.publish(EventBus.EventType.TUTORIAL_CHANGE_TOUCH_STATE_FIGHT_SLOT, Touchable.disabled);
                    minionSlots.get().setTouchable(Touchable.disabled);
                    return true;
                }
                return false;
            }
        });

        //explain minions
        addAction(new Action()
        {
            @Override
            public boolean act(float delta)
            {
                // Waiting for the opening animation to end keeps the fairy from pointing at the
                // slots while they are still moving.
                if (!BossFightStep.this.fightDialog.isAnimating())
                {
                    String text = KeySet.TUTORIAL_BOSS_2.translate();
                    Tutorial.showDialog(DialogField.Position.TOP_LEFT, text);
                    Tutorial.getInstance().fairy.pointAt(new Actor[]{minionSlots.get()});
                    // Re-enabling only the slots leaves opening the minion picker as the one
                    // action open to the player.
                    minionSlots.get().setTouchable(Touchable.enabled);
                    return true;
                }
                return false;
            }
        });

        //wait for minion picker show, disable pick slots and cancel
        addAction(new Action()
        {
            @Override
            public boolean act(float delta)
            {
                // Index 1 is the picker stacked above the pre-fight dialog at index 0; requiring
                // at least two dialogs keeps getDialog(1) in range.
                if (DialogManager.getCount() >= 2 && DialogManager.getDialog(1) instanceof MinionPickerDialog)
                {
                    ((MinionPickerDialog)DialogManager.getDialog(1)).disableClose();
                    Tutorial.hideDialog();
                    // The slots are locked again so that a second picker cannot be opened while
                    // this one is up.
                    minionSlots.get().setTouchable(Touchable.disabled);
                    return true;
                }
                return false;
            }
        });

        //show fairy at minion picker dialog
        addAction(new Action()
        {
            @Override
            public boolean act(float delta)
            {
                // The picker check is repeated because dialogs can change between frames; the
                // fairy points at the choose button only after the picker has stopped animating.
                if (DialogManager.getCount() >= 2 && DialogManager.getDialog(1) instanceof MinionPickerDialog &&
                        !DialogManager.getDialog(1).isAnimating())
                {
                    Tutorial.getInstance().fairy.pointAt(new Actor[]{minionChoose.get()});
                    return true;
                }
                return false;
            }
        });

        //minion picker closed, point at fight button
        addAction(new Action()
        {
            @Override
            public boolean act(float delta)
            {
                // Fewer than two open dialogs is taken as the picker having been closed, with the
                // pre-fight dialog left underneath.
                if (DialogManager.getCount() < 2)
                {
                    String text = KeySet.TUTORIAL_BOSS_3.translate();
                    Tutorial.showDialog(DialogField.Position.TOP_LEFT, text);
                    // The fight button is enabled directly through its binding rather than through
                    // the touch-state event published earlier.
                    fightButton.get().setTouchable(Touchable.enabled);
                    Tutorial.getInstance().fairy.pointAt(new Actor[]{fightButton.get()});
                    return true;
                }
                return false;
            }
        });

        //wait for fight screen
        addAction(new Action()
        {
            @Override
            public boolean act(float delta)
            {
                if (Tutorial.getInstance().screen instanceof FightScreen)
                {
                    BossFightStep.this.fightScreen = (FightScreen)Tutorial.getInstance().screen;
                    Tutorial.showDialog(DialogField.Position.TOP_LEFT,
                            KeySet.TUTORIAL_BOSS_4.translate(), KeySet.TUTORIAL_BOSS_4_CONFIRM.translate());
                    Tutorial.getInstance().fairy.returnHome();
                    // The fight starts paused and every side is put on hold; only the holds are
                    // released after the confirm click, and paused is not set back to true in
                    // this step.
                    BossFightStep.this.fightScreen.setPaused(false);
                    //hold the fight while explaining
                    EventBus.publish(EventBus.EventType.TUTORIAL_CHANGE_FIGHT_PLAYER_HOLDON, true);
                    // Together with the player hold above, these holds stop each side from acting
                    // until the confirm click in the next action.
                    EventBus.publish(EventBus.EventType.TUTORIAL_CHANGE_FIGHT_ENEMY_HOLDON, true);
                    EventBus.publish(EventBus.EventType.TUTORIAL_CHANGE_FIGHT_MINION_HOLDON, true);
                    return true;
                }
                return false;
            }
        });

        //done explaining fight
        addAction(new Action()
        {
            @Override
            public boolean act(float delta)
            {
                // Once the click is consumed, the three holds set when the fight screen appeared
                // are released in the same order.
                if (Tutorial.consumeClick())
                {
                    Tutorial.hideDialog();
                    EventBus.publish(EventBus.EventType.TUTORIAL_CHANGE_FIGHT_PLAYER_HOLDON, false);
                    EventBus.publish(EventBus.EventType.TUTORIAL_CHANGE_FIGHT_ENEMY_HOLDON, false);
                    EventBus.publish(EventBus.EventType.TUTORIAL_CHANGE_FIGHT_MINION_HOLDON, false);
                    return true;
                }
                return false;
            }
        });

        //wait for fight end ( dungeonscreen )
        addAction(new Action()
        {
            @Override
            public boolean act(float delta)
            {
                // The guard keeps polling while the fight screen is still active, while no dialog
                // is open, or while the first dialog is still animating, so the fragment text
                // appears over a settled dialog.
                if (!(Tutorial.getInstance().screen instanceof DungeonScreen) || DialogManager.getCount() <= 0 ||
                        DialogManager.getDialog(0).isAnimating())
                    return false;

                //explain fragments
                String text = KeySet.TUTORIAL_FRAGMENT_2.format(((ElementData.EnemyType) BossFightStep.this.boss.getType()).nameKey.translate());
                // The boss's type is cast to EnemyType to reach its name key, whose translation is
                // inserted into the fragment text.
                Tutorial.showDialog(DialogField.Position.TOP_LEFT, text, KeySet.TUTORIAL_FRAGMENT_1_CONFIRM.translate());
                Tutorial.getInstance().fairy.pointAt(new Actor[]{fragmentMinion.get()});
                Tutorial.setFairyVisible(true);

                return true;
            }
        });

        //clicked fragments text
        addAction(new Action()
        {
            @Override
            public boolean act(float delta)
            {
                if (Tutorial.consumeClick())
                {
                    Tutorial.getInstance().fairy.returnHome();
                    Tutorial.setFairyVisible(false);
                    Tutorial.hideDialog();
                    // The null check lets the step finish even if the first dialog has already
                    // gone when the click arrives.
                    if (DialogManager.getDialog(0) != null)
                        DialogManager.getDialog(0).hide();
                    return true;
                }
                return false;
            }
        });

        //wait until no dialog is open
        addAction(new Action()
        {
            @Override
            public boolean act(float delta)
            {
                // Both conditions must hold together, so this action keeps returning false until
                // the dungeon screen is active with every dialog closed.
                if (!(Tutorial.getInstance().screen instanceof DungeonScreen) || DialogManager.getCount() > 0)
                    return false;

                //start the next step
                new NameEntryStep();
                return true;
            }
        });
    }
}
