package de.bralevik.ed.facebook.purchase;

import com.badlogic.gdx.Gdx;

import de.tomgrill.gdxfacebook.b.g;
import de.tomgrill.gdxfacebook.b.h;
import de.tomgrill.gdxfacebook.b.j;
import de.tomgrill.gdxfacebook.b.k;
import de.tomgrill.gdxfacebook.b.n;
import de.tomgrill.gdxfacebook.b.q;
import de.tomgrill.gdxfacebook.b.r;
import de.bralevik.ed.Main;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.MaintenanceScreen;
import de.bralevik.ed.util.ResultCallback;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.TimeUtil;

/**
 * Simple wrapper class around the FacebookSDK gdx library to
 * handle the login. Optionally requests the locale of the user
 * and uses it as the game language.
 *
 */

public final class FacebookLogin {

    /**
     * Reports true only after a successful login and, when requestLocale is set, a passed
     * maintenance check. The error, exception and no-argument handlers all report false.
     */
    public static void login(final ResultCallback callback, final boolean requestLocale) {

        //request user-data with e-mail
        com.badlogic.gdx.utils.a_2<String> readPermissions = new com.badlogic.gdx.utils.a_2<String>();
        // Only the email read permission is requested.
        readPermissions.a("email");

        Main.facebook.a(r.a, readPermissions, new g() {
            @Override
            public void a(q result) {
                // Continues on the libGDX render thread, so the callback and the screen switch run
                // there.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {

                        //locale not requested, report the successful login directly
                        if (!requestLocale) {
                            callback.onResult(true);
                            return;
                        }

                        //request the current locale of the user and call the result function,
                        //this is also used, to check if the current login account
                        //is the one, who is allowed to play during maintenance
                        k request = new k();
                        request.c("me");
                        request.b("fields", "locale");
                        request.k();
                        Main.facebook.a(request, new h() {
                            @Override
                            public void a(q data) {
                                n response = (n) data;
                                // The stored language only changes when the response has a locale;
                                // otherwise the previous setting stays.
                                if (response.a().b("locale")) {
                                    // Keeps the part before the first underscore, e.g. "de_DE"
                                    // gives "de".
                                    String language = TimeUtil.splitString(response.a().e("locale"), "_")[0];
                                    Storage.IntegerValue.LANGUAGE.setValue(ConstantHolder.Languages.fromLanguageTag(language).index, true);
                                }

                                // Runs whether or not a locale was present. In maintenance mode
                                // any other account gets the maintenance screen, and the callback
                                // is never invoked for it.
                                if (ConstantHolder.DebugSettings.maintenanceMode && response.a().g("id") != 453375951528749L) { //only the allowed account passes in maintenance mode
                                    ScreenManager.switchScreen(new MaintenanceScreen(new ScreenCaller().put(ScreenCaller.PassValues.MAINTENANCE_SCREEN_TYPE, MaintenanceScreen.Type.MAINTENANCE)));
                                } else {
                                    callback.onResult(true);
                                }

                            }
                        });
                    }
                });
            }

            @Override
            public void a(j error) {
                callback.onResult(false);
            }

            @Override
            public void a(Throwable exception) {
                callback.onResult(false);
            }

            @Override
            public void a() {
                callback.onResult(false);
            }
        });
    }
}
