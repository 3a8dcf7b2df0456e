/*
 * Signs the user in to Facebook with read permission for the email address and reports the outcome
 * through a ResultCallback. After a successful sign-in, the rest runs on the libGDX application
 * thread via postRunnable. If the locale is requested, a Graph request on the "me" node reads it
 * and stores its language part as the game language. In maintenance mode, any account other than
 * one fixed id is sent to the maintenance screen instead of being reported as a success. Every
 * error, failure or cancel at either stage reports false.
 */
package de.bralevik.ed.facebook.purchase;

import com.badlogic.gdx.Gdx;

import de.tomgrill.gdxfacebook.core.GDXFacebookCallback;
import de.tomgrill.gdxfacebook.core.GDXFacebookCallbackAdapter;
import de.tomgrill.gdxfacebook.core.GDXFacebookError;
import de.tomgrill.gdxfacebook.core.GDXFacebookGraphRequest;
import de.tomgrill.gdxfacebook.core.JsonResult;
import de.tomgrill.gdxfacebook.core.Result;
import de.tomgrill.gdxfacebook.core.SignInMode;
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
     * The maintenance check only runs inside the locale request, so when requestLocale is false a
     * maintenance-mode login reports success for any account.
     */
    public static void login(final ResultCallback callback, final boolean requestLocale) {

        //request user-data with e-mail
        com.badlogic.gdx.utils.Array<String> readPermissions = new com.badlogic.gdx.utils.Array<String>();
        // "email" is the only read permission asked for, and the Array is handed to signIn as the
        // permission list.
        readPermissions.add("email");

        // SignInMode.READ matches the read permissions above, and the anonymous callback covers
        // all four sign-in outcomes.
        Main.facebook.signIn(SignInMode.READ, readPermissions, new GDXFacebookCallback() {
            @Override
            public void onSuccess(Result result) {
                // postRunnable defers the locale request, the settings write, the screen switch
                // and the success callback to the libGDX application thread.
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
                        GDXFacebookGraphRequest request = new GDXFacebookGraphRequest();
                        // The request uses the access token from the sign-in that just succeeded
                        // and asks only for the locale field of the current user.
                        request.setNode("me");
                        request.putField("fields", "locale");
                        request.useCurrentAccessToken();
                        Main.facebook.graph(request, new GDXFacebookCallbackAdapter() {
                            @Override
                            public void onSuccess(Result data) {
                                JsonResult response = (JsonResult) data;
                                if (response.getJsonValue().has("locale")) {
                                    // A locale such as "de_DE" is split on the underscore, and its
                                    // first part, "de", is looked up as a language tag.
                                    String language = TimeUtil.splitString(response.getJsonValue().getString("locale"), "_")[0];
                                    // Stores the index of the matched Languages entry as the
                                    // LANGUAGE setting.
                                    Storage.IntegerValue.LANGUAGE.setValue(ConstantHolder.Languages.fromLanguageTag(language).index, true);
                                }

                                // This runs even when the answer has no locale, so the language
                                // setting is simply left unchanged in that case.
                                if (ConstantHolder.DebugSettings.maintenanceMode && response.getJsonValue().getLong("id") != 453375951528749L) { //only the allowed account passes in maintenance mode
                                    // Switching to the maintenance screen replaces the success
                                    // report, so the caller's callback is not invoked on this
                                    // path.
                                    ScreenManager.switchScreen(new MaintenanceScreen(new ScreenCaller().withValue(ScreenCaller.PassValues.MAINTENANCE_SCREEN_TYPE, MaintenanceScreen.Type.MAINTENANCE)));
                                } else {
                                    callback.onResult(true);
                                }

                            }

                            // A failed locale request counts as a failed login, even though the
                            // Facebook sign-in itself succeeded.
                            @Override
                            public void onError(GDXFacebookError error) {
                                callback.onResult(false);
                            }

                            @Override
                            public void onFail(Throwable exception) {
                                callback.onResult(false);
                            }

                            @Override
                            public void onCancel() {
                                callback.onResult(false);
                            }
                        });
                    }
                });
            }

            // These sign-in failures report false directly, without postRunnable, so the callback
            // runs on whichever thread the library calls it from.
            @Override
            public void onError(GDXFacebookError error) {
                callback.onResult(false);
            }

            @Override
            public void onFail(Throwable exception) {
                callback.onResult(false);
            }

            @Override
            public void onCancel() {
                callback.onResult(false);
            }
        });
    }
}
