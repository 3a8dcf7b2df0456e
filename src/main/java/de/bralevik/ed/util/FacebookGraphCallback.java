package de.bralevik.ed.util;

import com.badlogic.gdx.Gdx;

final class FacebookGraphCallback implements de.tomgrill.gdxfacebook.b.g {

    final FacebookLoginCallback loginCallback;
    boolean errorShown;


    FacebookGraphCallback(FacebookLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        errorShown = false;
    }


    @Override
    public void a(de.tomgrill.gdxfacebook.b.j error) {
        if (!errorShown) {
            Gdx.app.postRunnable(new FacebookErrorMessage());
            errorShown = true;
        }
    }

    @Override
    public void a() {

    }

    @Override
    public void a(Throwable exception) {
        if (!errorShown) {
            Gdx.app.postRunnable(new FacebookErrorMessage());
            errorShown = true;
        }
    }

    @Override
    public void a(de.tomgrill.gdxfacebook.b.q result) {
        com.badlogic.gdx.utils.o response = ((de.tomgrill.gdxfacebook.b.n) result).a();
        if (!response.b("id") || !response.b("email")) {
            return;
        }

        final String id = response.e("id");
        final String email = response.e("email");

        // the Facebook id serves as the account password
        if (loginCallback.loginMode) {
            AccountManager.login(email, id, true);
        } else {
            AccountManager.register(email, id);
        }
    }

}
