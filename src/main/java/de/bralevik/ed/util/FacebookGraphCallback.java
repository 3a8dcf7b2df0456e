/*
 * Receives the profile lookup started by FacebookLoginCallback. It turns the returned id and email
 * into AccountManager.login or register, following that callback's loginMode.
 */
package de.bralevik.ed.util;

import com.badlogic.gdx.Gdx;

final class FacebookGraphCallback implements de.tomgrill.gdxfacebook.core.GDXFacebookCallback {

    final FacebookLoginCallback loginCallback;
    /**
     * Limits this instance to one error dialog, even if both onError and onFail fire. It is kept
     * apart from the login callback's own flag.
     */
    boolean errorShown;


    FacebookGraphCallback(FacebookLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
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
        com.badlogic.gdx.utils.JsonValue response = ((de.tomgrill.gdxfacebook.core.JsonResult) result).getJsonValue();
        // A response without id or email ends the flow with no message.
        if (!response.has("id") || !response.has("email")) {
            return;
        }

        final String id = response.getString("id");
        final String email = response.getString("email");

        // the Facebook id serves as the account password
        if (loginCallback.loginMode) {
            AccountManager.login(email, id, true);
        } else {
            AccountManager.register(email, id);
        }
    }

}
