/*
 * Handles the server's consent-status answer by opening the terms dialog, or the privacy dialog if
 * terms were already accepted. params[0] must be a Boolean, and false sets consentDeclined. The
 * privacy dialog's result then picks onConsented or onDeclined from the cached flags. When both
 * terms and privacy are cached as accepted, no dialog is shown and no callback runs.
 */
package de.bralevik.ed.util;

import de.bralevik.ed.Main;
import de.bralevik.ed.ui.dialog.PrivacyPolicyDialog;
import de.bralevik.ed.ui.dialog.TermsOfServiceDialog;

final class ConsentCheckCallback implements ResultCallback {
    final int userId;
    final Runnable onConsented;
    final Runnable onDeclined;

    ConsentCheckCallback(int userId, Runnable onConsented, Runnable onDeclined) {
        this.userId = userId;
        this.onConsented = onConsented;
        this.onDeclined = onDeclined;
    }

    @Override
    public void invoke(Object... params) {
        ConsentManager.consentDeclined = !((Boolean) params[0]);

        final PrivacyPolicyDialog ppDialog = new PrivacyPolicyDialog() {
            @Override
            public void onResult(boolean accepted) {
                if (accepted) {
                    // Accepting privacy submits a privacy-only acceptance. Completion runs
                    // onConsented when terms are accepted or consent was declined, and onDeclined
                    // otherwise.
                    if (ConsentManager.tosAccepted || ConsentManager.consentDeclined) {
                        ConsentManager.submitConsent(userId,
                                false, true, onConsented);
                    } else {
                        ConsentManager.submitConsent(userId,
                                false, true, onDeclined);
                    }
                } else {
                    // Rejecting privacy still runs onConsented when consentDeclined is set.
                    if (ConsentManager.consentDeclined) {
                        onConsented.run();
                    } else {
                        onDeclined.run();
                    }
                }
            }
        };

        // The terms dialog gets this callback and the privacy dialog, so it can chain to privacy
        // and reach both result callbacks.
        TermsOfServiceDialog tosDialog = new ConsentDialog(this, ppDialog);

        if (!ConsentManager.tosAccepted) {
            tosDialog.buildContent();
            Main.getStage().addActor(tosDialog);
        } else if (!ConsentManager.privacyAccepted) {
            ppDialog.buildContent();
            Main.getStage().addActor(ppDialog);
        }
    }
}
