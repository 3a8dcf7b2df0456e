/*
 * When tapped, this resubmits the same consent parts for the same user with the same completion
 * callback, then hides the failed-submission dialog.
 */
package de.bralevik.ed.util;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import de.bralevik.ed.ui.dialog.ButtonRowDialog;

final class ConsentSubmitRetryListener extends SoundClickListener {
    final ConsentSubmitCallback outer;
    final ButtonRowDialog retryDialog;

    ConsentSubmitRetryListener(ConsentSubmitCallback outer, ButtonRowDialog retryDialog) {
        this.outer = outer;
        this.retryDialog = retryDialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        ConsentManager.submitConsent(outer.userId, outer.tos, outer.privacy, outer.onDone);
        retryDialog.hide();
    }
}
