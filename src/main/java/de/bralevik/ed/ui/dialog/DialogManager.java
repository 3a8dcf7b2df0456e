/*
 * Keeps all dialogs for one stage in two static collections: active holds the dialogs on screen
 * with the newest last, and queued holds waiting dialogs in order. show picks by the dialog's
 * showMode whether to queue, drop, overlap or replace it. showInternal either puts the dialog on
 * the stage and builds its content, or queues it while a no-follow dialog or a door transition
 * blocks it. onDialogClosed drains the queue, and setStage restarts it on a new stage.
 */
package de.bralevik.ed.ui.dialog;

import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;

public final class DialogManager {
    private static com.badlogic.gdx.scenes.scene2d.Stage stage;
    private static com.badlogic.gdx.utils.Queue<Dialog> queued = new com.badlogic.gdx.utils.Queue<>();
    private static com.badlogic.gdx.utils.Array<Dialog> active = new com.badlogic.gdx.utils.Array<>();

    public static com.badlogic.gdx.scenes.scene2d.Stage getStage() {
        return stage;
    }

    public static void setStage(com.badlogic.gdx.scenes.scene2d.Stage newStage) {
        // Clearing the old stage removes its actors, including any dialogs still on it.
        if (stage != null) {
            stage.clear();
        }
        stage = newStage;
        // Queued dialogs carry over to the new stage, also those shown before the first stage;
        // with none queued both lists are reset.
        if (queued.size <= 0) {
            queued.clear();
            active.clear();
            return;
        }
        // Only the first queued dialog is shown here; the rest wait for onDialogClosed.
        show(queued.removeFirst());
    }

    /**
     * Without a stage every dialog is queued whatever its mode. With nothing active or queued it
     * goes straight to showInternal.
     */
    public static void show(Dialog dialog) {
        if (stage == null) {
            queued.addLast(dialog);
        } else if (active.size != 0 || queued.size != 0) {
            switch (dialog.showMode) {
                case ALONE:
                    // ALONE dialogs wait their turn, while FOREVER_ALONE dialogs are dropped when
                    // anything else is active or queued.
                    queued.addLast(dialog);
                    return;
                case FOREVER_ALONE:
                    return;
                case OVERLAP:
                case OVERLAP_NO_FOLLOW_EXCEPT_PREMIUM_QUESTION:
                case OVERLAP_NO_FOLLOW:
                    showInternal(dialog, false);
                    return;
                case REPLACE:
                    Dialog replaced = active.size > 0 ? active.peek() : null;
                    // Active is cleared before hide, so if hide leads to onDialogClosed for the
                    // replaced dialog, removeValue finds nothing and the queue is not drained
                    // here.
                    active.clear();
                    if (replaced != null) {
                        replaced.hide();
                    }
                    showInternal(dialog, false);
                    return;
                case REPLACE_ALL:
                    // Copied because active is emptied before the old dialogs are hidden.
                    com.badlogic.gdx.utils.Array<Dialog> replacedAll = new com.badlogic.gdx.utils.Array<>(active);
                    active.clear();
                    for (Dialog activeDialog : replacedAll) {
                        activeDialog.hide();
                    }
                    showInternal(dialog, false);
                    return;
                default:
                    throw new IllegalArgumentException("ShowMode '" + dialog.showMode.toString() + "' is unknown or not implemented yet!");
            }
        } else {
            showInternal(dialog, false);
        }
    }

    /**
     * Returns whether the dialog went on screen. addFirst puts a blocked dialog back at the head
     * of the queue so the queue keeps its order.
     */
    private static boolean showInternal(Dialog dialog, boolean addFirst) {
        boolean showed = false;
        // The dialog has to wait while a dialog that allows no follower is on top or a door transition is running
        if ((active.size > 0 && ((active.peek().showMode == Dialog.ShowMode.OVERLAP_NO_FOLLOW_EXCEPT_PREMIUM_QUESTION && !(dialog instanceof PremiumSpendDialog) && !(dialog instanceof InsufficientPremiumDialog)) || active.peek().showMode == Dialog.ShowMode.OVERLAP_NO_FOLLOW)) || (ScreenManager.currentScreen instanceof DoorTransitionScreen && ((DoorTransitionScreen) ScreenManager.currentScreen).animating)) {
            if (addFirst) {
                queued.addFirst(dialog);
            } else {
                queued.addLast(dialog);
            }
        } else {
            // The dialog is on the stage before buildContent runs, and it only enters active after
            // its content is built.
            stage.addActor(dialog);
            dialog.buildContent();
            active.add(dialog);
            showed = true;
        }
        return showed;
    }

    static void onDialogClosed(Dialog dialog) {
        // Draining only starts if the closed dialog was active. For example, a queue of two ALONE
        // dialogs with nothing active shows the first, then stops because active is no longer
        // empty. OVERLAP_NO_FOLLOW_EXCEPT_PREMIUM_QUESTION is not in the overlap check here, so it
        // waits like ALONE.
        if (active.removeValue(dialog, true) && queued.size > 0) {
            do {
                if (queued.size <= 0) {
                    return;
                }
                Dialog nextDialog = queued.first();
                if (nextDialog.showMode != Dialog.ShowMode.OVERLAP && nextDialog.showMode != Dialog.ShowMode.OVERLAP_NO_FOLLOW && active.size != 0) {
                    return;
                }
            } while (showInternal(queued.removeFirst(), true));
        }
    }

    public static void closeAt(int index) {
        if (index < active.size) {
            // A non-BaseDialog is always hidden, while a BaseDialog is hidden only when its close
            // control is shown.
            if (!(active.get(index) instanceof BaseDialog) || ((BaseDialog) active.get(index)).isCloseShown()) {
                active.get(index).hide();
            }
        }
    }

    public static void closeAll() {
        while (active.size > 0) {
            // Removes each dialog from the stage root directly without calling hide, and leaves
            // the queue as it is.
            stage.getRoot().getChildren().removeValue(active.removeIndex(0), true);
        }
    }

    public static int getCount() {
        return active.size;
    }

    public static Dialog getDialog(int index) {
        // Returns null for an index outside active.
        if (index >= active.size || index < 0) {
            return null;
        }
        return active.get(index);
    }
}
