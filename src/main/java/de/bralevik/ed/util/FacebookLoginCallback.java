package de.bralevik.ed.util;

import com.badlogic.gdx.Gdx;

import de.bralevik.ed.Main;

final class FacebookLoginCallback implements de.tomgrill.gdxfacebook.b.g {
    final boolean loginMode;
    boolean errorShown;
    FacebookLoginCallback(boolean loginMode) {
        this.loginMode = loginMode;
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
        de.tomgrill.gdxfacebook.b.k parameters = new de.tomgrill.gdxfacebook.b.k();
        parameters.c("me");
        parameters.b("fields", "id,name,email");
        parameters.k();

        Main.facebook.a(parameters, new FacebookGraphCallback(this));
    }

}
