/*
 * Shows the translated Facebook error dialog. It is posted to the render thread by both Facebook
 * callbacks.
 */
package de.bralevik.ed.util;

import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;

final class FacebookErrorMessage implements Runnable {

    @Override
    public void run() {
        DialogManager.show(new MessageDialog(KeySet.MESSAGES_FACEBOOK_ERROR.translate()) {
            @Override
            protected void onFinish() {
                super.onFinish();
            }
        });
    }
}
