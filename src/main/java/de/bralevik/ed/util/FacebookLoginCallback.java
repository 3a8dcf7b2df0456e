/*
 * Callback for Facebook sign-in. Errors are shown once through FacebookErrorMessage and a cancel
 * does nothing. On success it requests the "me" node's id, name and email with the current access
 * token, and passes itself to FacebookGraphCallback so that loginMode reaches AccountManager.
 */
package de.bralevik.ed.util;

import com.badlogic.gdx.Gdx;

import de.bralevik.ed.Main;

final class FacebookLoginCallback implements de.tomgrill.gdxfacebook.core.GDXFacebookCallback {
    final boolean loginMode;
    /**
     * Limits this instance to one error dialog, whichever failure method fires first.
     */
    boolean errorShown;
    FacebookLoginCallback(boolean loginMode) {
        this.loginMode = loginMode;
        errorShown = false;
    }

    @Override
    public void onError(de.tomgrill.gdxfacebook.core.GDXFacebookError error) {
        if (!errorShown) {
            Gdx.app.postRunnable(new FacebookErrorMessage());
            errorShown = true;
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFail(Throwable exception) {
        if (!errorShown) {
            Gdx.app.postRunnable(new FacebookErrorMessage());
            errorShown = true;
        }
    }

    @Override
    public void onSuccess(de.tomgrill.gdxfacebook.core.Result result) {
        de.tomgrill.gdxfacebook.core.GDXFacebookGraphRequest parameters = new de.tomgrill.gdxfacebook.core.GDXFacebookGraphRequest();
        parameters.setNode("me");
        parameters.putField("fields", "id,name,email");
        parameters.useCurrentAccessToken();

        Main.facebook.graph(parameters, new FacebookGraphCallback(this));
    }

}
