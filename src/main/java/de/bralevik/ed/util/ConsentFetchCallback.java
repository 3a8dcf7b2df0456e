/*
 * Handles the checkDsgvo reply. When the reply holds an "accepted" object, its tos and pp fields
 * set the cached flags and control passes to ConsentManager.ensureConsent. Any other reply opens a
 * retry dialog that cannot be closed.
 */
package de.bralevik.ed.util;

import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.Main;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.ui.dialog.ButtonRowDialog;

final class ConsentFetchCallback implements MessageListener {
    final int userId;
    final Runnable onConsented;
    final Runnable onDeclined;

    ConsentFetchCallback(int userId, Runnable onConsented, Runnable onDeclined) {
        this.userId = userId;
        this.onConsented = onConsented;
        this.onDeclined = onDeclined;
    }

    @Override
    public void onMessage(String msg) {
        JsonValue result = JsonExporter.parseJson(msg);

        if (result.has("accepted")) {
            JsonValue info = result.get("accepted");
            // Only an exact value of 1 counts as accepted, and any other number leaves the flag
            // false.
            ConsentManager.tosAccepted = info.getInt("tos") == 1;
            ConsentManager.privacyAccepted = info.getInt("pp") == 1;

            // ensureConsent runs onConsented at once when both flags are now true, and otherwise
            // asks the server for the consent status.
            ConsentManager.ensureConsent(userId, onConsented, onDeclined);
        } else {
            final ButtonRowDialog retryDialog = new ButtonRowDialog(KeySet.DSGVO_CHECK_FAILED_MESSAGE.translate());

            retryDialog.addButton(KeySet.DSGVO_CHECK_FAILED_RETRY_BUTTON_TEXT.translate(), new ConsentFetchRetryListener(this, retryDialog));

            // The close control is disabled, so retrying is the only way past a failed check.
            retryDialog.disableClose();
            retryDialog.buildContent();

            Main.getStage().addActor(retryDialog);
        }
    }
}
