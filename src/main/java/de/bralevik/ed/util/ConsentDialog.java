/*
 * A terms dialog whose acceptance submits a terms-only consent and then continues through
 * ConsentDialogContinue. A rejection opens the privacy dialog if privacy is still unaccepted.
 * Otherwise it runs onConsented when consentDeclined is set, and onDeclined when it is not.
 */
package de.bralevik.ed.util;

import de.bralevik.ed.Main;
import de.bralevik.ed.ui.dialog.PrivacyPolicyDialog;
import de.bralevik.ed.ui.dialog.TermsOfServiceDialog;

final class ConsentDialog extends TermsOfServiceDialog {
    final ConsentCheckCallback outer;
    final PrivacyPolicyDialog dialog;

    ConsentDialog(ConsentCheckCallback outer, PrivacyPolicyDialog dialog) { this.outer = outer; this.dialog = dialog; }

    @Override
    public void setAccepted(boolean accepted) {
        if (accepted) {
            ConsentManager.submitConsent(outer.userId,
                    true, false, new ConsentDialogContinue(this));
        } else {
            if (!ConsentManager.privacyAccepted) {
                dialog.buildContent();
                Main.getStage().addActor(dialog);
            } else {
                if (ConsentManager.consentDeclined) {
                    outer.onConsented.run();
                } else {
                    outer.onDeclined.run();
                }
            }
        }
    }
}
