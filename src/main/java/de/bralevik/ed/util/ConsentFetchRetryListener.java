/*
 * When tapped, this asks for the consent status again with the same user and callbacks, then hides
 * the failed-check dialog. A further failure opens a new retry dialog.
 */
package de.bralevik.ed.util;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import de.bralevik.ed.ui.dialog.ButtonRowDialog;

final class ConsentFetchRetryListener extends SoundClickListener {
    final ConsentFetchCallback outer;
    final ButtonRowDialog retryDialog;

    ConsentFetchRetryListener(ConsentFetchCallback outer, ButtonRowDialog retryDialog) {
        this.outer = outer;
        this.retryDialog = retryDialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        ConsentManager.fetchConsent(outer.userId, outer.onConsented, outer.onDeclined);
        retryDialog.hide();
    }
}
