/*
 * Signs players in or up against the game server and acts on the reply. Facebook sign-in starts
 * here, passes through FacebookLoginCallback and FacebookGraphCallback, and comes back to login or
 * register with the Facebook email and id. Both methods hand the credentials to ServerApi and
 * parse its JSON reply inside a MessageListener. Failures become dialogs posted to the render
 * thread. Success stores email and password in Storage, calls ServerApi.markLoggedIn and sets the
 * REGISTERED value. Login also loads the server's JSON into Storage and switches screen, and it
 * runs itself again after the consent flow when the server asks for consent.
 */
package de.bralevik.ed.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import de.bralevik.ed.Main;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.screen.screens.LoadingScreen;
import de.bralevik.ed.screen.screens.TitleScreen;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;
import de.bralevik.ed.util.net.ServerApi;

public final class AccountManager {

    private static final Preferences userPreferences;

    /**
     * The loginMode flag is carried through both Facebook callbacks: true ends in login with a
     * restart, false ends in register. The email scope matters, because FacebookGraphCallback
     * silently drops any profile that has no email.
     */
    public static void loginWithFacebook(final boolean loginMode) {
        com.badlogic.gdx.utils.Array<String> scopes = new com.badlogic.gdx.utils.Array<String>();
        scopes.add("email");
        scopes.add("public_profile");
        scopes.add("user_friends");
        Main.facebook.signIn(de.tomgrill.gdxfacebook.core.SignInMode.READ, scopes, new FacebookLoginCallback(loginMode));
    }

    /**
     * Sends the stored NAME value along with the credentials. The reply is handled in the
     * listener, and all dialog work there is posted to the render thread through
     * Gdx.app.postRunnable.
     */
    public static void register(final String username, final String password) {
        ServerApi.register(Storage.StringValue.NAME.value, username, password, new MessageListener() {
            @Override
            public void onMessage(final String message) {
                com.badlogic.gdx.utils.JsonValue result = JsonExporter.parseJson(message);
                // Either key counts as a failure, and the method returns without storing anything.
                // Only the error code "used" maps to the email-taken text.
                if (result.has("error") || result.has("systemerror")) {
                    if (result.getString("error", "").equals("used")) {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                DialogManager.show(new MessageDialog(KeySet.LOGIN_MESSAGES_EMAILTAKEN.translate()));
                            }
                        });
                    } else {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // Shows the server's error text as it is, or the generic failure
                                // text when only "systemerror" was sent.
                                DialogManager.show(new MessageDialog(result.getString("error", KeySet.MESSAGES_FAILURE.translate())));
                            }
                        });
                    }
                    return;
                }
                // Value 2 is the same value that a successful login writes before its own steps.
                Storage.IntegerValue.REGISTERED.setValue(2, true);
                ServerApi.markLoggedIn();
                Storage.StringValue.EMAIL.setValue(username, true);
                Storage.StringValue.PASSWORD.setValue(password, true);
                // Runs only after the credentials and the logged-in mark are stored.
                QuestManager.onRegistered();
            }
        });
    }

    /**
     * The restart flag decides the outcome of a success: true reloads everything through a
     * LoadingScreen, false goes straight to the tutorial dungeon or the title screen.
     */
    public static void login(final String username, final String password, final boolean restart) {
        ServerApi.login(username, password, new MessageListener() {
            @Override
            public void onMessage(final String message) {
                final com.badlogic.gdx.utils.JsonValue result = JsonExporter.parseJson(message);
                // Any error returns before credentials are stored. The handling is posted to the
                // render thread because it touches screens and dialogs, and an error code not
                // listed in the switch shows nothing.
                if (result.has("error")) {

                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            switch (result.getString("error")) {
                                case "identity":
                                    if (!(ScreenManager.currentScreen instanceof LoadingScreen)) {
                                        DialogManager.show(new MessageDialog(KeySet.LOGIN_MESSAGES_UNKNOWNUSER.translate()));
                                        break;
                                    }
                                    // on the loading screen an unknown user is handled like a wrong password
                                case "password":
                                    if (ScreenManager.currentScreen instanceof LoadingScreen) {
                                        // On the loading screen this dialog builds its content at
                                        // once and goes straight onto the stage instead of through
                                        // DialogManager. Closing it calls
                                        // AccountDeletion.resetToStart.
                                        MessageDialog messageDialog = new MessageDialog(KeySet.LOGIN_MESSAGES_WRONGPASSWORD_LOADING.translate()) {
                                            {
                                                buildContent();
                                            }

                                            @Override
                                            protected void onFinish() {
                                                super.onFinish();
                                                AccountDeletion.resetToStart();
                                            }
                                        };
                                        Main.getStage().addActor(messageDialog);
                                    } else {
                                        DialogManager.show(new MessageDialog(KeySet.LOGIN_MESSAGES_WRONGPASSWORD.translate()));
                                    }
                                    break;
                                case "dsgvo":
                                    // The server lists the consents still needed: "tos" and "pp"
                                    // equal to 1 mean already accepted, and they are copied into
                                    // ConsentManager before ensureConsent runs for the returned
                                    // user_id. The first runnable repeats this login with the same
                                    // arguments. The second runnable, when restart is false,
                                    // clears the tutorial step and reloads through a
                                    // LoadingScreen.
                                    com.badlogic.gdx.utils.JsonValue toAccept = result.get("to_accept");
                                    ConsentManager.tosAccepted = (toAccept.getInt("tos") == 1);
                                    ConsentManager.privacyAccepted = (toAccept.getInt("pp") == 1);
                                    ConsentManager.ensureConsent(result.getInt("user_id"), new Runnable() {
                                        @Override
                                        public void run() {
                                            AccountManager.login(username, password, restart);
                                        }
                                    }, new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!restart) {
                                                Tutorial.getInstance().currentStep = null;
                                                ScreenManager.switchScreen(new LoadingScreen(new ScreenCaller(), false));
                                            }
                                        }
                                    });
                                    break;
                            }
                        }
                    });
                    return;
                }
                // On success the credentials are stored first, then the logged-in mark and
                // REGISTERED are set. Last, the server's JSON reply is loaded into Storage.
                Storage.StringValue.EMAIL.setValue(username, true);
                Storage.StringValue.PASSWORD.setValue(password, true);
                ServerApi.markLoggedIn();
                Storage.IntegerValue.REGISTERED.setValue(2, true);
                Storage.loadFromJson(result, false);
                // A restart raises REGISTERED to 3. Inside a dungeon it also skips the next save
                // and clears MapCodec.tileGrid, so MapCodec.encode returns "0" until a grid is set
                // again.
                if (restart) {
                    Storage.IntegerValue.REGISTERED.setValue(3, true);
                    if (Main.getPosition() == Main.Position.DUNGEON) {
                        Storage.suppressNextSave();
                        MapCodec.tileGrid = null;
                    }
                    Tutorial.getInstance().currentStep = null;
                    ScreenManager.switchScreen(new LoadingScreen(new ScreenCaller(), false));
                } else {
                    DebugLog.log("TutorialProblem", "login ohne restart");
                    // Saved tutorial progress is checked first, so the START phase test below sees
                    // it.
                    Tutorial.checkSavedProgress();
                    if (!TutorialPhase.START.isCompleted()) {
                        ScreenManager.switchScreen(new DungeonScreen(
                                new ScreenCaller()
                                        .withValue(ScreenCaller.PassValues.DUNGEON_TYPE, ConstantHolder.DungeonType.TUTORIAL)
                        ));
                    } else {
                        ScreenManager.switchScreen(new TitleScreen(new ScreenCaller()));
                    }
                }

            }
        });
    }

    private static Runnable pendingAction = null;

    static {
        // Opened once when the class is initialised, which is why the final field is assigned in
        // this static block.
        userPreferences = Gdx.app.getPreferences("userData");

    }
}
