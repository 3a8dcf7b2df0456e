/*
 * After a terms submission finishes, this opens the owner's privacy dialog if privacy is still
 * unaccepted, and otherwise runs onConsented.
 */
package de.bralevik.ed.util;

import de.bralevik.ed.Main;

final class ConsentDialogContinue implements Runnable {
    final ConsentDialog owner;

    ConsentDialogContinue(ConsentDialog owner) { this.owner = owner; }

    @Override public void run() {
        if (!ConsentManager.privacyAccepted) {
            owner.dialog.buildContent();
            Main.getStage().addActor(owner.dialog);
        } else {
            owner.outer.onConsented.run();
        }
    }
}
