package de.bralevik.ed.ui.dialog;

import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;

public final class DialogManager {
    private static com.badlogic.gdx.f.a.h stage;
    /**
     * Holds dialogs that could not be shown yet, either for lack of a stage or because a blocking
     * dialog is on top.
     */
    private static com.badlogic.gdx.utils.x<Dialog> queued = new com.badlogic.gdx.utils.x<>();
    private static com.badlogic.gdx.utils.a_2<Dialog> active = new com.badlogic.gdx.utils.a_2<>();

    public static com.badlogic.gdx.f.a.h getStage() {
        return stage;
    }

    public static void setStage(com.badlogic.gdx.f.a.h newStage) {
        boolean stageWasNull;
        if (stage != null) {
            stage.c();
        }
        if (stage == null) {
            stageWasNull = true;
        } else {
            stageWasNull = false;
        }
        stage = newStage;
        // Queued dialogs carry over only when an existing stage is replaced; on the first stage
        // both lists are reset.
        if (stageWasNull || queued.d <= 0) {
            queued.c();
            active.d();
            return;
        }
        show(queued.a());
    }

    public static void show(Dialog dialog) {
        if (stage == null) {
            queued.a(dialog);
        } else if (active.b != 0 || queued.d != 0) {
            switch (dialog.showMode) {
                case ALONE:
                    queued.a(dialog);
                    return;
                case FOREVER_ALONE:
                    return;
                case OVERLAP:
                case OVERLAP_NO_FOLLOW_EXCEPT_PREMIUM_QUESTION:
                case OVERLAP_NO_FOLLOW:
                    showInternal(dialog, false);
                    return;
                case REPLACE:
                    Dialog replaced = active.b();
                    active.d();
                    replaced.hide();
                    showInternal(dialog, false);
                    return;
                case REPLACE_ALL:
                    for (Dialog activeDialog : active) {
                        activeDialog.hide();
                    }
                    active.d();
                    showInternal(dialog, false);
                    return;
                default:
                    throw new IllegalArgumentException("ShowMode '" + dialog.showMode.toString() + "' is unknown or not implemented yet!");
            }
        } else {
            showInternal(dialog, false);
        }
    }

    private static boolean showInternal(Dialog dialog, boolean addFirst) {
        boolean showed = false;
        // The dialog has to wait while a dialog that allows no follower is on top or a door transition is running
        if ((active.b > 0 && ((active.b().showMode == Dialog.ShowMode.OVERLAP_NO_FOLLOW_EXCEPT_PREMIUM_QUESTION && !(dialog instanceof PremiumSpendDialog) && !(dialog instanceof InsufficientPremiumDialog)) || active.b().showMode == Dialog.ShowMode.OVERLAP_NO_FOLLOW)) || (ScreenManager.currentScreen instanceof DoorTransitionScreen && ((DoorTransitionScreen) ScreenManager.currentScreen).animating)) {
            // A dialog taken from the queue is put back at its head so it keeps its turn.
            if (addFirst) {
                queued.b(dialog);
            } else {
                queued.a(dialog);
            }
        } else {
            stage.a(dialog);
            dialog.build();
            active.a(dialog);
            showed = true;
        }
        return showed;
    }

    static void onDialogClosed(Dialog dialog) {
        // Runs only if the closed dialog was still active; it then shows queued dialogs until one
        // has to wait or the queue is empty.
        if (active.c(dialog, true) && queued.d > 0) {
            do {
                if (queued.d <= 0) {
                    return;
                }
                Dialog nextDialog = queued.b();
                // Dialogs other than OVERLAP and OVERLAP_NO_FOLLOW wait until no dialog is active.
                if (nextDialog.showMode != Dialog.ShowMode.OVERLAP && nextDialog.showMode != Dialog.ShowMode.OVERLAP_NO_FOLLOW && active.b != 0) {
                    return;
                }
            } while (showInternal(queued.a(), true));
        }
    }

    public static void closeAt(int index) {
        if (index < active.b) {
            // A BaseDialog whose close control is hidden cannot be closed this way; other dialogs
            // always can.
            if (!(active.a(index) instanceof BaseDialog) || ((BaseDialog) active.a(index)).isCloseShown()) {
                active.a(index).hide();
            }
        }
    }

    public static void closeAll() {
        while (active.b > 0) {
            stage.d.t_3.c(active.b(0), true);
        }
    }

    public static int getCount() {
        return active.b;
    }

    public static Dialog getDialog(int index) {
        // Out-of-range indices give null instead of throwing.
        if (index >= active.b || index < 0) {
            return null;
        }
        return active.a(index);
    }
}
