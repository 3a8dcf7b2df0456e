/*
 * Handles the reply to a consent submission. A reply containing "error" opens a retry dialog that
 * cannot be closed. Otherwise each cached flag is set only if the reply confirms that part, and
 * onDone is queued.
 */
package de.bralevik.ed.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.Main;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.ui.dialog.ButtonRowDialog;

final class ConsentSubmitCallback implements MessageListener {
    final int userId;
    final boolean tos;
    final boolean privacy;
    final Runnable onDone;

    ConsentSubmitCallback(int userId, boolean tos, boolean privacy, Runnable onDone) {
        this.userId = userId;
        this.tos = tos;
        this.privacy = privacy;
        this.onDone = onDone;
    }

    @Override
    public void onMessage(String msg) {
        JsonValue result = JsonExporter.parseJson(msg);

        if (result.has("error")) {
            final ButtonRowDialog retryDialog = new ButtonRowDialog(KeySet.DSGVO_ACCEPTANCE_FAILED_MESSAGE.translate());

            retryDialog.addButton(KeySet.DSGVO_ACCEPTANCE_FAILED_RETRY_BUTTON_TEXT.translate(), new ConsentSubmitRetryListener(this, retryDialog));

            retryDialog.disableClose();
            retryDialog.buildContent();

            Main.getStage().addActor(retryDialog);
        } else {
            // Flags are set only when the reply confirms success, so a partial success leaves the
            // other flag unchanged.
            if (result.has("tos_success") && result.getBoolean("tos_success"))
                ConsentManager.tosAccepted = true;

            if (result.has("pp_success") && result.getBoolean("pp_success")) {
                ConsentManager.privacyAccepted = true;
            }
            // postRunnable runs onDone on the libGDX render thread before the next frame, not
            // inside this network callback.
            Gdx.app.postRunnable(onDone);
        }
    }
}
