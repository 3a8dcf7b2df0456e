package de.bralevik.ed.util;

import de.bralevik.ed.util.net.ServerApi;

/**
 * Coordinates consent checking and submission with the server for
 * Terms of Service and Privacy Policy acceptance state.
 */
public final class ConsentManager {
    /**
     * Acceptance flags are cached locally. consentDeclined comes from the status check.
     * AccountDeletion.resetToStart clears all three.
     */
    public static boolean tosAccepted, privacyAccepted, consentDeclined;

    /**
     * Checks whether the user has accepted the ToS and Privacy Policy.
     * If both are already accepted, the success callback is invoked immediately.
     * Otherwise, the consent status is queried and the consent dialogs are shown.
     *
     * @param userId     The user ID to submit consent for.
     * @param onConsented Runnable called when both are accepted.
     * @param onDeclined  Runnable called when the user declines.
     */
    public static void ensureConsent(final int userId, final Runnable onConsented, final Runnable onDeclined) {
        // With both flags cached as true, no server call is made and onConsented runs
        // synchronously.
        if (tosAccepted && privacyAccepted) {
            onConsented.run();
            return;
        }

        ServerApi.getDsgvoStatus(new ConsentCheckCallback(userId, onConsented, onDeclined));
    }

    /** Fetches the consent status from the server. */
    public static void fetchConsent(final int userId,
                             final Runnable onConsented, final Runnable onDeclined) {
        // The reply refreshes both flags, then ensureConsent runs again with them.
        ServerApi.checkDsgvo(
                userId, new ConsentFetchCallback(userId, onConsented, onDeclined));
    }

    /**
     * Submits consent acceptance to the server.
     *
     * @param userId     The user ID.
     * @param tos        Whether to submit ToS acceptance.
     * @param privacy    Whether to submit privacy policy acceptance.
     * @param onDone     Runnable called when the submission result is determined.
     */
    public static void submitConsent(final int userId, final boolean tos, final boolean privacy, final Runnable onDone) {
        // A user id of -1 skips the server: flags are set locally and onDone runs immediately.
        // After a server submit, onDone is instead posted to the next frame.
        if (userId == -1) {
            if (tos) tosAccepted = true;
            if (privacy) privacyAccepted = true;
            onDone.run();
            return;
        }
        ServerApi.acceptDsgvo(userId, tos, privacy, new ConsentSubmitCallback(userId, tos, privacy, onDone));
    }
}
