/*
 * Runs the tutorial on top of the game screens as a singleton: it owns a separate scene2d Stage
 * holding the fairy and dialog, tracks the current TutorialStep and its TutorialPhase, and loads
 * and records phase completion. A step starts when it is constructed, because TutorialStep's
 * constructor calls setStep, which queues the step on the stage followed by an action that ends
 * the tutorial. setScreen starts a phase's first step when a matching screen appears. Ending goes
 * through complete, which clears the stage and the EventBus and marks the phase done. The last
 * dialog's text, side and kind are kept so showFairy can rebuild it after a screen change.
 */
package de.bralevik.ed.tutorial;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.item.stack.EquipItem;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.screen.BaseScreen;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.screen.screens.GuildPortalScreen;
import de.bralevik.ed.screen.screens.PortalScreen;
import de.bralevik.ed.screen.screens.TitleScreen;
import de.bralevik.ed.tutorial.boss.MineStep;
import de.bralevik.ed.tutorial.guildportal.GuildPortalTutorial;
import de.bralevik.ed.tutorial.steps.portal.PortalStep;
import de.bralevik.ed.ui.DialogField;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.DebugLog;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.event.EventBus;

import java.util.Iterator;

/**
 * The tutorial system manager
 */
public final class Tutorial {

    /**
     * Created lazily by getInstance; reading the field directly may see null before the first
     * getInstance call.
     */
    public static Tutorial instance;

    public Fairy fairy;
    public DialogField dialog;
    public BaseScreen screen;
    public TutorialStep currentStep;
    /**
     * Phase of the current step, set by setStep and cleared by complete; TutorialPhase.isActive
     * compares against it.
     */
    TutorialPhase currentPhase;
    public Stage stage;
    /**
     * Read by isActive and canSkip; setFlags sets both and complete resets them to false.
     */
    private boolean inputEnabled;
    private boolean hudEnabled;
    private boolean dialogHasButton;
    /**
     * Last dialog state, stored by showTextDialog and showChoiceDialog so showFairy can recreate
     * the dialog; a non-empty pendingText means the last dialog was a choice dialog with that
     * button caption.
     */
    private String dialogText = "Empty";
    private DialogField.Position dialogPosition = DialogField.Position.BOTTOM_LEFT;
    private String pendingText = "";

    private Tutorial() {
        // The stage draws and acts only while a step runs and the screen is a DoorTransitionScreen
        // that is not animating; at other times step actions are paused as well, since act is what
        // advances them.
        stage = new Stage() {
            @Override
            public void draw() {
                if (screen != null) {
                    if (currentStep != null) {
                        if (screen instanceof DoorTransitionScreen) {
                            if (!((DoorTransitionScreen) screen).animating) {
                                super.draw();
                            }
                        }
                    }
                }
            }

            @Override
            public void act() {
                if (screen != null) {
                    if (currentStep != null) {
                        if (screen instanceof DoorTransitionScreen) {
                            if (!((DoorTransitionScreen) screen).animating) {
                                super.act();
                            }
                        }
                    }
                }

            }
        };
    }

    public static Tutorial getInstance() {
        if (instance == null) {
            instance = new Tutorial();
        }
        return instance;
    }

    /**
     * Does nothing when no tutorial runs. Colors the actor and all its descendants and sets
     * touchability on each: only the Color.GRAY instance itself, compared by reference, disables
     * touch, while any other color, even an equal gray copy, enables it.
     */
    public static void applyColor(com.badlogic.gdx.scenes.scene2d.Actor actor, com.badlogic.gdx.graphics.Color color) {
        if (isRunning()) {
            actor.setColor(color);
            if (actor instanceof Group) {
                for (com.badlogic.gdx.scenes.scene2d.Actor childs : ((Group) actor).getChildren()) {
                    applyColor(childs, color);
                }
            }
            if (color == com.badlogic.gdx.graphics.Color.GRAY) {
                actor.setTouchable(Touchable.disabled);
            } else {
                actor.setTouchable(Touchable.enabled);
            }
        }
    }

    /**
     * Default width is 42.5% of the screen width, e.g. 425 px on a 1000 px wide screen.
     */
    public static void showDialog(final DialogField.Position atSide, String dialogText) {
        showDialog(atSide, dialogText, ConstantHolder.ScreenSize.screenWidth * .425f);
    }

    public static void showDialog(final DialogField.Position atSide, String dialogText, float width) {
        getInstance().showTextDialog(atSide, dialogText, false, width);
    }

    /**
     * firstChoice becomes the dialog text and secondChoice the caption of its positive button.
     */
    public static void showDialog(DialogField.Position atSide, String firstChoice, String secondChoice) {
        getInstance().showChoiceDialog(atSide, firstChoice, secondChoice, ConstantHolder.ScreenSize.screenWidth * .425f);
    }

    /**
     * Only removes the dialog; the stored text stays, so the next showFairy still rebuilds it.
     */
    public static void hideDialog() {
        if (getInstance().dialog != null) {
            getInstance().dialog.remove();
            getInstance().dialog = null;
        }
    }


    /**
     * Sets the current screen and starts the tutorial belonging to it, if its phase is not completed yet.
     */
    public static void setScreen(BaseScreen screen) {
        getInstance().screen = screen;

        // Field-based and dialog objects belong to the old screen and are dropped; event-delivered
        // objects are kept.
        FunctionalObject.clearCache(true);
        if (screen == null) {
            getInstance().hideAll();
            return;
        }
        // A new phase starts only when no step is running. Constructing the step registers it
        // through setStep, so no reference is kept here.
        if (Tutorial.getInstance().currentStep == null) {
            if (screen instanceof DungeonScreen && !TutorialPhase.START.isCompleted()) {
                new MineStep();
            }
            if (screen instanceof PortalScreen && !TutorialPhase.PORTAL.isCompleted()) {
                new PortalStep();
            }
            if (screen instanceof GuildPortalScreen && !TutorialPhase.GUILD_PORTAL.isCompleted()) {
                new GuildPortalTutorial();
            }
        }
        // showFairy replaces any fairy and dialog left from the previous screen.
        if (isRunning()) {
            getInstance().showFairy();
        }
    }

    /**
     * Bring the player back to title screen.
     */
    public static void returnToTitle() {
        // Ends the running step first; setStep(null) completes its phase. The cast requires the
        // current screen to be a DoorTransitionScreen.
        setStep(null);
        ((DoorTransitionScreen) getInstance().screen).animateDoorsClose(new Runnable() {
            @Override
            public void run() {
                ScreenManager.switchScreen(new TitleScreen(new ScreenCaller(), new Runnable() {
                    @Override
                    public void run() {
                        // Runs from the title screen's callback: reports completion to quests and
                        // draws a new seed; the debug setting also equips a legendary weapon and
                        // armor priced at the maximum for the next level.
                        QuestManager.onTutorialComplete();
                        Storage.newSeed();
                        if (ConstantHolder.DebugSettings.legendaryStartItems) {
                            ItemData.Quality quality = ItemData.Quality.LEGENDARY;
                            for (ItemData.EquipTemplate item : new ItemData.EquipTemplate[]{
                                    ItemData.EquipTemplate.WEAPON30, ItemData.EquipTemplate.ARMOR20,
                            }) {
                                int price = ItemData.getMaxPrice(item.type, quality, Storage.IntegerValue.LEVEL.getValue() + 1);
                                EquipItem equipItem = new EquipItem(item, price, true, Storage.getInventoryCounter(), quality);
                                ItemInventory.addEquip(equipItem);
                                ItemInventory.setEquipped(equipItem);
                            }
                        }
                    }
                }));
            }
        });
    }

    /**
     * Is any Tutorial running? This method doesn't say, if input is enabled!
     */
    public static boolean isRunning() {
        return getInstance().currentStep != null;
    }

    public static void setFlags(boolean inputEnabled, boolean hudEnabled) {
        getInstance().hudEnabled = hudEnabled;
        getInstance().inputEnabled = inputEnabled;
    }

    /**
     * set a new TutorialStep
     */
    public static void setStep(final TutorialStep step) {
        // The fairy is only rebuilt when starting from no step; between steps the existing fairy
        // is reused.
        if (step != null) {
            if (!isRunning()) {
                getInstance().showFairy();
            }

            TutorialPhase currentPhase = TutorialPhase.forStep(step);
            // A step of an already completed phase is rejected; forStep also throws if the step
            // number is in no phase.
            if (currentPhase.completed) {
                throw new IllegalStateException("TutorialPhase '" + currentPhase + "' was already completed! Illegal invoke of step num '" + step.getStepNumber() + "'!");
            }
            getInstance().currentPhase = currentPhase;
            // The stage runs the step as an action; the trailing action runs after the step
            // finishes and ends the tutorial unless the step started a follow-up step meanwhile,
            // which makes currentStep differ.
            getInstance().stage.addAction(

                    com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(step, new com.badlogic.gdx.scenes.scene2d.Action() {
                        @Override
                        public boolean act(float delta) {
                            if (step == getInstance().currentStep) { // the finished step is still the current one, so the tutorial ends
                                Tutorial.setStep(null);
                            }
                            return true;
                        }
                    }));
        } else {
            // complete runs before currentStep is set to null, so it still sees the finishing step
            // and can mark its phase completed.
            getInstance().complete(true);
        }
        getInstance().currentStep = step;
        FunctionalObject.clearCache(false); // Damit die gecachten Objekte gelöscht werden
    }

    /**
     * Set whether input on the tutorial stage is enabled or not.
     */
    public static void setInputEnabled(boolean enabled) {
        // Hiding the root hides the fairy and dialog as well as blocking touch.
        getInstance().stage.getRoot().setVisible(enabled);
        getInstance().stage.getRoot().setTouchable(enabled ? Touchable.enabled : Touchable.disabled);
    }

    /**
     * are we currently allowed to click on the fairy etc.
     */
    public static boolean isActive() {
        return getInstance().inputEnabled && isRunning();
    }

    /**
     * Can we skip anything of this tutorial?
     */
    public static boolean canSkip() {
        return getInstance().hudEnabled && isRunning();
    }

    public static void setFairyVisible(boolean visible) {
        // childrenOnly keeps the fairy and dialog clickable while the root itself ignores touch.
        // Hiding clears every listener on the root, not only the one added here.
        getInstance().stage.getRoot().setTouchable(visible ? Touchable.enabled : Touchable.childrenOnly);
        if (visible) {
            getInstance().stage.getRoot().addListener(new ClickListener());
        } else {
            getInstance().stage.getRoot().clearListeners();
        }
    }

    public static boolean hasIncompletePhase() {
        return TutorialPhase.hasIncomplete();
    }

    /**
     * Loads the completed tutorial phases from the storage.
     */
    public static void loadProgress() {
        // Every phase is reset first, so a phase missing from storage counts as incomplete and an
        // empty string leaves all of them incomplete. Each child value of the parsed JSON is read
        // as a phase name, e.g. ["START","PORTAL"] marks those two completed.
        String jsonString = Storage.StringValue.COMPLETED_TUTORIALS.value;
        for (TutorialPhase phase : TutorialPhase.values()) {
            DebugLog.log("Phase reset", phase.toString());
            phase.completed = false;
        }
        if (jsonString.length() != 0) {
            Iterator entries = JsonExporter.parseJson(jsonString).iterator();
            while (entries.hasNext()) {
                com.badlogic.gdx.utils.JsonValue entry = (com.badlogic.gdx.utils.JsonValue) entries.next();
                try {
                    DebugLog.log("Phase complete", entry.asString());
                    TutorialPhase type = TutorialPhase.valueOf(entry.asString());
                    type.completed = true;
                } catch (IllegalArgumentException ignored) {
                    // unknown phase names are ignored
                }
            }
        }
    }

    /**
     * Marks the {@link de.bralevik.ed.tutorial.TutorialPhase#START} Tutorial as completed, if the user already has a user id.
     */
    public static void checkSavedProgress() {
        DebugLog.log("TutorialProblem", "start complete: " + TutorialPhase.START.isCompleted() + "    id: " + Storage.IntegerValue.USERID.getValue());
        // A stored user id means the start phase is done: it is marked completed and the tutorial
        // is torn down without marking a step's phase (wasClean false), then currentStep is
        // cleared.
        if (Storage.IntegerValue.USERID.getValue() != -1) {
            DebugLog.log("TutorialProblem", "isDone");
            TutorialPhase.START.completed = true;
            getInstance().complete(false);
            getInstance().currentStep = null;
        }
    }

    /**
     * Returns whether the fairy or the dialog was clicked and resets that click.
     */
    public static boolean consumeClick() {
        // The fairy is checked first, so with both clicked one call reports the fairy and a second
        // call the dialog. Each flag is reset, so a click is reported once. Both the fairy and the
        // dialog must exist.
        Fairy fairy = getInstance().fairy;
        if (fairy.active) {
            fairy.active = false;
            return true;
        }
        DialogField dialog = getInstance().dialog;
        if (dialog.confirmed) {
            dialog.confirmed = false;
            return true;
        }
        return false;
    }

    /**
     * Resets both flags, removes the fairy and dialog and clears the stage, which also drops the
     * queued step actions. With wasClean false or no current step no phase is marked; completing a
     * phase twice throws.
     */
    public final void complete(boolean wasClean) {
        inputEnabled = false;
        hudEnabled = false;
        hideAll();
        currentPhase = null;
        getInstance().stage.clear();
        // The tutorial's lasting event listeners end with it.
        EventBus.reset();
        if (currentStep != null && wasClean) {
            TutorialPhase phase = TutorialPhase.forStep(currentStep);
            DebugLog.log("Completed", phase);
            if (phase.completed) {
                throw new IllegalStateException("TutorialPhase '" + phase + "' was already completed! Illegal call of completion!");
            }
            phase.completed = true;
        }
    }

    private void showFairy() {
        // Replaces any old fairy and rebuilds the stored dialog, as a choice dialog when
        // pendingText is set and as a text dialog otherwise; the dialog stays hidden until a later
        // showDialog.
        hideAll();
        fairy = new Fairy(Fairy.Location.TUTORIAL);
        stage.addActor(fairy);
        if (pendingText.isEmpty()) {
            showTextDialog(dialogPosition, dialogText, dialogHasButton, ConstantHolder.ScreenSize.screenWidth * .425f);
        } else {
            showChoiceDialog(dialogPosition, dialogText, pendingText, ConstantHolder.ScreenSize.screenWidth * .425f);
        }
        dialog.setVisible(false);
    }

    private void hideAll() {
        if (fairy != null) {
            fairy.remove();
        }
        if (dialog != null) {
            dialog.remove();
        }

        fairy = null;
        dialog = null;
    }

    /**
     * Requires a fairy, since it is made non-interactive. Clearing pendingText marks the stored
     * dialog as a plain text one. Raising the fairy's z-index to the child count puts it above the
     * new dialog.
     */
    private void showTextDialog(final DialogField.Position atSide, String text, boolean negativeButton, float width) {
        if (dialog != null) {
            dialog.remove();
        }
        dialog = new DialogField(atSide, text, width);
        stage.addActor(dialog);
        fairy.setInteractive(false);
        dialog.setInteractive(false);
        dialogText = text;
        dialogPosition = atSide;
        dialogHasButton = negativeButton;
        pendingText = "";
        dialog.setVisible(true);
        fairy.setZIndex(stage.getRoot().getChildren().size);

    }

    /**
     * The fairy and dialog become interactive so the choice can be clicked; the caption is stored
     * in pendingText for showFairy.
     */
    private void showChoiceDialog(final DialogField.Position atSide, String text, String positiveButtonCaption, float width) {
        if (dialog != null) {
            dialog.remove();
        }
        dialog = new DialogField(atSide, text, positiveButtonCaption, width);
        stage.addActor(dialog);
        fairy.setInteractive(true);
        dialog.setInteractive(true);
        dialogText = text;
        dialogPosition = atSide;
        dialogHasButton = true;
        pendingText = positiveButtonCaption;
        dialog.setVisible(true);

    }
}
