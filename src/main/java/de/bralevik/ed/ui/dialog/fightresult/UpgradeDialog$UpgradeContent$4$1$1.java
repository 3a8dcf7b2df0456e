package de.bralevik.ed.ui.dialog.fightresult;

/**
 * Runnable handed on by the enclosing listener. It only refreshes the dialog's popup manager.
 */
final class UpgradeDialog$UpgradeContent$4$1$1
implements Runnable {
    final UpgradeDialog$UpgradeContent$4$1 outer;

    UpgradeDialog$UpgradeContent$4$1$1(UpgradeDialog$UpgradeContent$4$1 o) {
        this.outer = o;
    }

    @Override
    public final void run() {
        this.outer.listener.content.dialog.popupManager.refresh();
    }
}
