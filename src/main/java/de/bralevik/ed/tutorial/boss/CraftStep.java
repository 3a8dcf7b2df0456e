/*
 * Scripts the blacksmith part of the tutorial as a chain of scene2d actions added with addAction,
 * most of which return false until their condition holds. It guides the player from the in-game
 * menu to the blacksmith, through two crafts and an armor choice, back to the dungeon, into the
 * inventory to equip the results and out again, then creates FountainStep. Actions reach UI
 * elements through Binding objects, the overlay through Tutorial's static helpers and fairy, and
 * the wait actions through event-bus subscriptions. The craftDialog field carries the open craft
 * dialog from the action that finds it to the action that waits for its animation.
 */
package de.bralevik.ed.tutorial.boss;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.BlacksmithScreen;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.screen.screens.InventoryScreen;
import de.bralevik.ed.tutorial.FunctionalObject;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.tutorial.TutorialStep;
import de.bralevik.ed.ui.DialogField;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.dialog.BlacksmithCraftDialog;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.MainMenu;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.event.EventBus;
import de.bralevik.ed.util.net.ServerApi;

public final class CraftStep extends TutorialStep {
    /**
     * Set by each action that detects an open BlacksmithCraftDialog and read by the action right
     * after it; it is null until the first of those runs, so the animation checks must stay behind
     * them.
     */
    private BlacksmithCraftDialog craftDialog;

    public CraftStep() {

        // tracking the start of the craft tutorial step
        ServerApi.trackTutorial("3_CraftStep");

        // create bindings for all required elements
        final Binding<MainMenu> inGameUi = new Binding<>(FunctionalObject.IN_GAME_UI, MainMenu.class);
        // Each Binding pairs a FunctionalObject key with an expected type; get() is called only
        // inside act, never while this constructor runs.
        final Binding<com.badlogic.gdx.scenes.scene2d.ui.Image> backButton = new Binding<>(FunctionalObject.BACK_BUTTON, com.badlogic.gdx.scenes.scene2d.ui.Image.class);
        final Binding<EDButton> craftButton = new Binding<>(FunctionalObject.CRAFT_BUTTON, EDButton.class);
        final Binding<EDButton> armorChoseButton = new Binding<>(FunctionalObject.CRAFT_ARMOR_CHOSE_BUTTON, EDButton.class);
        new Binding<>(FunctionalObject.CRAFT_MATERIAL, com.badlogic.gdx.scenes.scene2d.ui.Table.class);
        final Binding<com.badlogic.gdx.scenes.scene2d.ui.Table[]> equipViews = new Binding<>(FunctionalObject.INVENTORY_EQUIP_VIEWS, com.badlogic.gdx.scenes.scene2d.ui.Table[].class);
        // The callback casts its first argument to EDButton and points the fairy at that button.
        final Binding<com.badlogic.gdx.scenes.scene2d.ui.Table> equipButton = new Binding<>(FunctionalObject.INVENTORY_EQUIP_BUTTON, com.badlogic.gdx.scenes.scene2d.ui.Table.class, new VarargsCallback() {
            @Override
            public final void invoke(Object... args) {
                EDButton button = (EDButton)args[0];
                Tutorial.getInstance().fairy.pointAt(new Actor[] { button });
            }
        });

        // set flags and show the first dialog
        addAction(new Action() {
            @Override
            public final boolean act(float v) {
                Tutorial.setFlags(true, true);
                String dialogText = KeySet.TUTORIAL_CRAFT_1.translate();
                Tutorial.showDialog(DialogField.Position.TOP_LEFT, dialogText);
                return true;
            }
        });

        // open the in-game menu
        addAction(new Action() {
            @Override
            public final boolean act(float v) {
                // The menu group's user object holds a Boolean open flag; when it is false the
                // toggle is made visible and touchable and its first ClickListener is fired
                // directly, as if the player had tapped it.
                if (!(Boolean) inGameUi.get().menuGroup.getUserObject()) {
                    inGameUi.get().menuToggleButton.setVisible(true);
                    inGameUi.get().menuToggleButton.setTouchable(Touchable.enabled);
                    ((ClickListener)inGameUi.get().menuToggleButton.getListeners().get(0)).clicked(null, 0.0F, 0.0F);
                }
                // Returns true either way; the next action polls the flag until the menu is
                // actually open.
                return true;
            }
        });

        // wait for the in-game menu to be open, then point at the crafting button
        addAction(new Action() {
            @Override
            public final boolean act(float v) {
                boolean done = false;
                // Once the flag is true, the crafting button is highlighted and the toggle made
                // untouchable, so the player cannot close the menu again before going on.
                if ((Boolean) inGameUi.get().menuGroup.getUserObject()) {
                    Tutorial.getInstance().fairy.pointAt(new Actor[] { inGameUi.get().craftingButton });
                    Tutorial.applyColor(inGameUi.get().craftingButton, com.badlogic.gdx.graphics.Color.WHITE);
                    inGameUi.get().menuToggleButton.setTouchable(Touchable.disabled);
                    done = true;
                }
                return done;
            }
        });

        // wait for the blacksmith craft screen + the page animation
        addAction(new Action() {
            @Override
            public final boolean act(float v) {
                boolean done = false;
                // Both checks are needed: the screen can already be a BlacksmithScreen while its
                // page animation still runs, and nothing changes until animating is false.
                if (Tutorial.getInstance().screen instanceof BlacksmithScreen) {
                    if (!((BlacksmithScreen)Tutorial.getInstance().screen).animating) {
                        // The back button stays untouchable so the player cannot leave the
                        // blacksmith; it is made touchable again only in the last inventory
                        // action.
                        backButton.get().setTouchable(Touchable.disabled);
                        craftButton.get().enable();
                        String dialogText = KeySet.TUTORIAL_CRAFT_2.translate();
                        Tutorial.showDialog(DialogField.Position.BOTTOM_RIGHT, dialogText);
                        Tutorial.getInstance().fairy.pointAt(new Actor[] { craftButton.get() });
                        ItemInventory.addMaterial(ItemData.Materials.COAL, 50);
                        done = true;
                    }
                }
                return done;
            }
        });

        // wait for the blacksmith craft dialog opening + disable close-button
        addAction(new Action() {
            @Override
            public final boolean act(float v) {
                boolean done = false;
                // getCount is checked first so getDialog(0) is only asked for when a dialog
                // exists; the found dialog is stored in craftDialog for the next action, its close
                // control is disabled and the armor chooser is blocked from touches.
                if (DialogManager.getCount() > 0 && DialogManager.getDialog(0) instanceof BlacksmithCraftDialog) {
                    craftDialog = (BlacksmithCraftDialog)DialogManager.getDialog(0);
                    craftDialog.disableClose();
                    armorChoseButton.get().setTouchable(Touchable.disabled);
                    done = true;
                }
                return done;
            }
        });

        // wait for the craft dialog to be ready
        addAction(new Action() {
            @Override
            public final boolean act(float v) {
                boolean done = false;
                // Waits for the dialog's opening animation before disabling the armor chooser,
                // showing the third text with the translated craft label filled in, and pointing
                // at the craft button.
                if (!craftDialog.isAnimating()) {
                    armorChoseButton.get().disable();
                    String dialogText = KeySet.TUTORIAL_CRAFT_3.format(KeySet.BLACKSMITH_CRAFT.translate());
                    Tutorial.showDialog(DialogField.Position.TOP_RIGHT, dialogText);
                    craftButton.get().enable();
                    Tutorial.getInstance().fairy.pointAt(new Actor[] { craftButton.get() });
                    done = true;
                }
                return done;
            }
        });

        // wait for the craft start + close-event
        addAction(new Action() {
            @Override
            public final boolean act(float v) {
                boolean done = false;
                // No open dialog means the craft was started and its dialog closed;
                // CraftCompleteWait then waits for the result.
                if (DialogManager.getCount() <= 0) {
                    String dialogText = KeySet.TUTORIAL_CRAFT_4.translate();
                    Tutorial.showDialog(DialogField.Position.BOTTOM_RIGHT, dialogText);
                    Tutorial.getInstance().fairy.pointAt(new Actor[] { craftButton.get() });
                    done = true;
                }
                return done;
            }
        });

        // wait for the craft completion
        addAction(new CraftCompleteWait(this));

        // wait for the dialogs to be closed, then point at the craft button again
        addAction(new Action() {
            @Override
            public final boolean act(float v) {
                boolean done = false;
                // Runs after CraftCompleteWait has hidden the tutorial dialog and sent the fairy
                // home; with no dialog left, the craft button is enabled again for the second
                // visit to the craft dialog.
                if (DialogManager.getCount() <= 0) {
                    craftButton.get().enable();
                    String dialogText = KeySet.TUTORIAL_CRAFT_5.format(KeySet.BLACKSMITH_CRAFT.translate());
                    Tutorial.showDialog(DialogField.Position.BOTTOM_RIGHT, dialogText);
                    Tutorial.getInstance().fairy.pointAt(new Actor[] { craftButton.get() });
                    done = true;
                }
                return done;
            }
        });

        // wait for the blacksmith craft dialog opening + disable close-button
        addAction(new Action() {
            @Override
            public final boolean act(float v) {
                boolean done = false;
                // Same detection as the first dialog check, but here the craft button is disabled
                // so the armor choice comes first, and craftDialog is replaced with this dialog
                // for the next action.
                if (DialogManager.getCount() > 0 && DialogManager.getDialog(0) instanceof BlacksmithCraftDialog) {
                    craftDialog = (BlacksmithCraftDialog)DialogManager.getDialog(0);
                    craftDialog.disableClose();
                    craftButton.get().disable();
                    done = true;
                }
                return done;
            }
        });

        // wait for the craft dialog to be ready, then point at the armor button
        addAction(new Action() {
            @Override
            public final boolean act(float v) {
                boolean done = false;
                // Reads the craftDialog just stored; once its animation is over the fairy points
                // at the armor chooser, and ArmorChoseWait then holds the chain until the choice
                // event arrives.
                if (!craftDialog.isAnimating()) {
                    Tutorial.getInstance().fairy.pointAt(new Actor[] { armorChoseButton.get() });
                    done = true;
                }
                return done;
            }
        });

        // wait for the armor to be chosen
        addAction(new ArmorChoseWait(this));

        // explain the next craft
        addAction(new Action() {
            @Override
            public final boolean act(float v) {
                // tell the player, what to do next..
                String dialogText = KeySet.TUTORIAL_CRAFT_6.format(KeySet.BLACKSMITH_CRAFT.translate());
                Tutorial.showDialog(DialogField.Position.TOP_RIGHT, dialogText);
                Tutorial.getInstance().fairy.pointAt(new Actor[] { craftButton.get() });
                // Finishes on its first frame, so the next action starts right away.
                return true;
            }
        });

        // continue crafting
        addAction(new Action() {
            @Override
            public final boolean act(float v) {
                boolean done = false;
                // Waits until DialogManager has no dialogs before re-enabling the craft button for
                // the second craft, whose result RepeatCraftWait waits on.
                if (DialogManager.getCount() <= 0) {
                    craftButton.get().enable();
                    String dialogText = KeySet.TUTORIAL_CRAFT_7.translate();
                    Tutorial.showDialog(DialogField.Position.BOTTOM_RIGHT, dialogText);
                    Tutorial.getInstance().fairy.pointAt(new Actor[] { craftButton.get() });
                    done = true;
                }
                return done;
            }
        });

        // wait for the second item to be crafted
        addAction(new RepeatCraftWait(this));

        // disable the craft button
        addAction(new Action() {
            @Override
            public final boolean act(float v) {
                // The button stays disabled for the rest of this step; no later action enables it.
                craftButton.get().disable();
                return true;
            }
        });

        // leave craft
        addAction(new Action() {
            @Override
            public final boolean act(float v) {
                boolean done = false;
                if (DialogManager.getCount() <= 0) {
                    // goBack(null) is called only once no dialog is open; the next action detects
                    // the arrival on DungeonScreen.
                    ScreenManager.goBack(null);
                    done = true;
                }
                return done;
            }
        });

        // wait for the leave of the blacksmith
        addAction(new Action() {
            @Override
            public final boolean act(float v) {
                boolean done = false;
                // Leaving the blacksmith is confirmed by the screen type; then the inventory
                // button is highlighted and pointed at.
                if (Tutorial.getInstance().screen instanceof DungeonScreen) {
                    Tutorial.showDialog(DialogField.Position.TOP_LEFT, KeySet.TUTORIAL_CRAFT_8.translate());
                    Tutorial.applyColor(inGameUi.get().inventoryButton, com.badlogic.gdx.graphics.Color.WHITE);
                    Tutorial.getInstance().fairy.pointAt(new Actor[] { inGameUi.get().inventoryButton });
                    done = true;
                }
                return done;
            }
        });

        // wait for the inventory page
        addAction(new Action() {
            @Override
            public final boolean act(float v) {
                boolean done = false;
                if (Tutorial.getInstance().screen instanceof InventoryScreen) {
                    // These two events switch touch handling on the inventory screen, bookmarks
                    // off and content holder on; the back button is blocked until CraftEquipWait
                    // has seen two equips.
                    EventBus.publish(EventBus.EventType.TUTORIAL_CHANGE_TOUCH_STATE_BOOKMARK, Touchable.disabled);
                    EventBus.publish(EventBus.EventType.TUTORIAL_CHANGE_TOUCH_STATE_CONTENT_HOLDER, Touchable.enabled);
                    backButton.get().setTouchable(Touchable.disabled);
                    Tutorial.getInstance().fairy.pointAt(equipViews.get());
                    String dialogText = KeySet.TUTORIAL_CRAFT_9.format(KeySet.INVENTAR_EQUIP.translate());
                    Tutorial.showDialog(DialogField.Position.BOTTOM_LEFT, dialogText);
                    done = true;
                }
                return done;
            }
        });

        // wait for the the player to equip items
        addAction(new CraftEquipWait(this, equipViews));

        // go back again
        addAction(new Action() {
            @Override
            public final boolean act(float v) {
                // show the dialog
                String dialogText = KeySet.TUTORIAL_CRAFT_10.translate();
                Tutorial.showDialog(DialogField.Position.BOTTOM_LEFT, dialogText);

                // disable touch events on the content holder, make the back-button touchable again
                // and point the fairy at it
                EventBus.publish(EventBus.EventType.TUTORIAL_CHANGE_TOUCH_STATE_CONTENT_HOLDER, Touchable.disabled);
                backButton.get().setTouchable(Touchable.enabled);
                Tutorial.getInstance().fairy.pointAt(new Actor[] { backButton.get() });
                return true;
            }
        });

        // finish the tutorial step
        addAction(new Action() {
            @Override
            public final boolean act(float v) {
                boolean done = false;
                // Returning to DungeonScreen through the back button ends the step; creating
                // FountainStep is the only hand-off, and the new instance is not kept here.
                if (Tutorial.getInstance().screen instanceof DungeonScreen) {
                    // create the next tutorial step
                    new FountainStep();
                    done = true;
                }
                return done;
            }
        });
    }

    @Override
    protected final int getStepNumber() {
        // Fixed position of this step among the tutorial steps; FountainStep returns 5.
        return 4;
    }
}
