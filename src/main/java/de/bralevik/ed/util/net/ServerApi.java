/*
 * Client for the game's HTTP backend. Every public call goes through sendRequest, which turns
 * key/value pairs into a JSON payload, encrypts it into a single form field and appends it to a
 * static queue. Requests run strictly one at a time: only the queue head is sent, and nextRequest
 * starts the next one only after the head is done. Failures leave the head in place and retry it
 * after a countdown that update() drives each frame; repeated failures switch to a blocking retry
 * dialog. Responses are decrypted, checked for maintenance mode and passed to the listener on
 * either the network thread or the render thread. Login, register and addUser each create a
 * session ID, markLoggedIn stores it, and update() checks it against the server every 30 seconds.
 */
package de.bralevik.ed.util.net;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.StringBuilder;
import com.badlogic.gdx.utils.Queue;

import de.bralevik.ed.Main;
import de.bralevik.ed.data.constants.AdjustToken;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.premium.MonthlyBoost;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.guild.data.GuildPortalManager;
import de.bralevik.ed.listener.ExtendedListener;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.listener.NativePlatform;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.LoadingScreen;
import de.bralevik.ed.screen.screens.MaintenanceScreen;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.ui.dialog.ButtonRowDialog;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;
import de.bralevik.ed.ui.dialog.RankingDialog;
import de.bralevik.ed.util.ChallengeManager;
import de.bralevik.ed.util.ConsentManager;
import de.bralevik.ed.util.DebugLog;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.ed.util.PurchaseHelper;
import de.bralevik.ed.util.RewardHandler;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.TimerManager;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.bundle.BundleManager;

import java.net.URLEncoder;
import java.security.SecureRandom;

/**
 * Has only static members, so the whole app shares one request queue, one retry cycle and one
 * login session.
 */
public final class ServerApi {
    /**
     * FIFO of pending requests. The head is the request in flight or the one waiting for a retry,
     * and it stays at the head until nextRequest removes it. Adds and removes lock the queue
     * itself because requests are added from callers while nextRequest runs on the network
     * callback thread.
     */
    private static final Queue<PendingRequest> requestQueue = new Queue<>();
    /**
     * Produces the random long used as the session ID in login, register and addUser.
     */
    private static final SecureRandom sessionRandom = new SecureRandom();
    /**
     * Session ID from the latest login, register or addUser call. markLoggedIn copies it into
     * Storage as CURRENT_SESSION, and validateSession compares that stored value with the server's
     * answer.
     */
    private static String sessionId;
    /**
     * Only markLoggedIn sets this, and only a session mismatch in validateSession clears it. While
     * it is true, update() runs periodic session checks and saveIfLoggedIn is allowed to save.
     */
    private static boolean loggedIn = false;
    /**
     * Blocking retry dialog that appears after repeated failures. It stays non-null while on the
     * stage, so later failures only change its text. The next successful response hides it and
     * clears the field.
     */
    private static ButtonRowDialog connectionDialog;
    /**
     * Latest failure message. It is hidden before a new one is created, so at most one is visible.
     */
    private static MessageDialog messageDialog;
    /**
     * Number of consecutive failed attempts of the current head request. It sets the retry delay,
     * and at 4 it switches to the retry dialog. It resets when a request starts on an empty queue,
     * on any success and on the dialog's retry button.
     */
    private static int retryCount = 0;
    /**
     * Countdown scheduled by handleError. update() runs it once per frame until it fires and sets
     * itself back to null. A new failure replaces any countdown still pending.
     */
    private static Runnable retryTask;
    /**
     * Seconds accumulated since the last periodic session check.
     */
    private static float autoSaveTimer;
    /**
     * A single builder reused for every request. Each use begins with newRequest, which resets it.
     */
    private static com.badlogic.gdx.net.HttpRequestBuilder requestBuilder = new com.badlogic.gdx.net.HttpRequestBuilder();

    /**
     * Builds, encrypts and enqueues one POST to a path relative to the server base URL. parameter
     * is a flat list of alternating keys and values: for example ("id", 7, "enemy_id", 3) becomes
     * the JSON keys id and enemy_id, plus platform and, for most paths, timestamp. An odd count
     * makes the loop read past the end, and the catch below handles that like a failure. When
     * mainThreadCallback is true the listener runs on the render thread; otherwise it runs on the
     * network callback thread.
     */
    private static void sendRequest(final boolean mainThreadCallback, final String url,
                                    final MessageListener listener, Object... parameter) {
        // Background requests don't show an error dialog on failure
        boolean shouldShowErrors = !(url.equals("userdata/time") || url.equals("userdata/updateJson") || url.equals("tracking/payment") ||
                url.equals("tracking/user") || url.equals("tracking/event") || url.equals("userdata/version"));
        // Paths in this list carry no client timestamp. Every other path gets the current server
        // time under "timestamp", written before the caller's pairs.
        try {
            final JsonExporter.JsonStringWriter jsonWriter = JsonExporter.createWriter(false);
            if (!(url.equals("userdata/validate") || url.equals("rank/rankings") || url.equals("tracking/payment") || url.equals("tracking/user") || url.equals("tracking/event") || url.equals("tracking/tutorial") || url.equals("userdata/time") || url.equals("userdata/exists") || url.equals("userdata/pushitems") || url.equals("dungeon/get")))
                jsonWriter.set("timestamp", String.valueOf(TimerManager.getServerTime()));
            // Keys pass through String.valueOf, so a null key is written as the text null. Values
            // are handed to the writer unchanged.
            for (int i = 0; i < parameter.length; i += 2) jsonWriter.set(String.valueOf(parameter[i]), parameter[i + 1]);
            // Every request carries platform, written after the caller's pairs.
            jsonWriter.set("platform", Main.getPlatformName());
            // The writer is closed before its text is read, so the JSON object is complete.
            jsonWriter.close();
            String jsonB64 = jsonWriter.getJson();

            // Same steps as HttpRequestBuilder: newRequest, method, header, url, content, timeout, build
            final com.badlogic.gdx.net.HttpRequestBuilder builder = requestBuilder;
            builder.newRequest();
            builder.method("POST");
            builder.header("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            // The base URL comes from the ed.server system property and falls back to a built-in
            // default. The path is appended directly, so the base must end with a slash, as the
            // default does.
            String fullUrl = System.getProperty("ed.server", "https://server.example/") + url;
            builder.url(fullUrl);
            // The whole JSON text is encrypted and sent as the single form field crypt, which
            // matches the urlencoded content type set above.
            String content = encodeParams(jsonB64);
            builder.content(content);
            // Ten-second timeout, given in milliseconds.
            builder.timeout(10000);
            com.badlogic.gdx.Net.HttpRequest request = builder.build();
            DebugLog.log("Request", request.getUrl() + "?" + request.getContent());
            final PendingRequest pending = new PendingRequest(request, listener, url);
            // The entry keeps the callback-thread choice in started and the show-errors choice in
            // finished; executeRequest reads them back under those names.
            pending.started = mainThreadCallback;
            pending.finished = shouldShowErrors;
            boolean first;
            // The size check runs inside the same lock as the add. Exactly one caller therefore
            // sees the queue grow from empty to one entry and starts it. Later entries wait for
            // nextRequest.
            synchronized (requestQueue) {
                requestQueue.addLast(pending);
                first = requestQueue.size <= 1;
            }
            if (first) {
                // A new head starts with no failure history, so its first retry delay is one
                // second.
                retryCount = 0;
                executeRequest(pending);
            }
        } catch (final Exception exception) {
            // Exceptions while building the request, such as a parameter list with an odd count,
            // take the same error path. A message appears only for paths that show errors.
            handleError(exception, shouldShowErrors);
        }
    }

    /**
     * mainThreadCallback is false, so the result arrives on the network callback thread. UI work
     * in the listener has to be posted by the listener itself.
     */
    public static void getFightHistory(final MessageListener listener) {
        sendRequest(false, "pvp/fightHistory", listener, "id", Storage.IntegerValue.USERID.getValue());
    }

    /**
     * Uses the same user id key and callback thread as getFightHistory.
     */
    public static void findEnemies(final MessageListener listener) {
        sendRequest(false, "pvp/findEnemiesNew", listener, "id", Storage.IntegerValue.USERID.getValue());
    }

    /**
     * Sends only the enemy's id; the player's own user id is not part of this payload.
     */
    public static void getFightData(final MessageListener listener, final int enemyId) {
        sendRequest(false, "pvp/getFightData", listener, "enemy_id", enemyId);
    }

    /**
     * Shared failure path. It logs the throwable when there is one (HTTP error statuses pass
     * null), optionally replaces the failure message on the render thread, and always schedules a
     * retry countdown. The failed request stays at the queue head, so the retry resends the same
     * request.
     */
    private static void handleError(final Throwable throwable, final boolean display) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
        if (display) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (messageDialog != null) {
                        messageDialog.hide();
                    }
                    messageDialog = new MessageDialog(KeySet.MESSAGES_FAILURE.translate());
                }
            });
        }
        retryTask = new Runnable() {
            // Seconds until the next attempt, growing with each retry up to 10
            float countdown = Math.min(10, retryCount + 1);

            @Override
            public void run() {
                // Counts down by the graphics frame delta, so the countdown only advances while
                // frames run and update() calls it.
                countdown -= Gdx.graphics.getDeltaTime();
                if (countdown <= 0) {
                    // The field is cleared before acting, so a failure of the resent request can
                    // install a new countdown.
                    retryTask = null;
                    // The post-increment compares the old count. With counts 0 to 3 the request is
                    // retried silently, and the fifth consecutive failure (count 4) brings up the
                    // dialog. On the loading screen the dialog never appears, and retries continue
                    // with the wait capped at 10 seconds.
                    if (retryCount++ >= 4 && !(ScreenManager.currentScreen instanceof LoadingScreen)) {
                        if (connectionDialog == null) {
                            connectionDialog = new ButtonRowDialog(KeySet.CONNECTION_FAILED.translate());
                            // The user cannot close the dialog; it only goes away after a later
                            // response succeeds.
                            connectionDialog.disableClose();
                            connectionDialog.addButton(KeySet.CONNECTION_BUTTON_RETRY.translate(), new SoundClickListener() {
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    super.clicked(event, x, y);
                                    // Resetting the count restarts the automatic retries at
                                    // 1-second waits. The dialog stays up with the reconnect text
                                    // and a disabled button until the count reaches 4 again; the
                                    // else branch below then restores the failure text and
                                    // re-enables the button.
                                    retryCount = 0;
                                    connectionDialog.setMessage(KeySet.CONNECTION_RECONNECT.translate());
                                    connectionDialog.getFirstButton().disable();
                                    // Resends the queue head directly. Its acquire is balanced by
                                    // the release in nextRequest or in the next countdown.
                                    executeRequest(requestQueue.first());
                                }
                            });
                            // Rendering is switched on while the dialog is shown and switched off
                            // again when it closes.
                            connectionDialog.setOnClose(new Runnable() {
                                @Override
                                public void run() {
                                    Main.setRenderingEnabled(false);
                                }
                            });
                            connectionDialog.buildContent();
                            Main.getStage().addActor(connectionDialog);
                            Main.setRenderingEnabled(true);
                        } else {
                            connectionDialog.setMessage(KeySet.CONNECTION_FAILED.translate());
                            connectionDialog.getFirstButton().enable();
                        }
                        // Balances the acquire of the failed attempt. In this branch nothing is
                        // resent until the user presses retry.
                        Main.getDialogs().release();
                    } else {
                        if (requestQueue.size > 0) {
                            // Resends the same head, because a failure never removes it from the
                            // queue.
                            executeRequest(requestQueue.first());
                        }
                        Main.getDialogs().release();
                    }
                }
            }
        };
    }

    // Drops the finished head request and sends the next one, on the calling (network) thread, so
    // the queue also moves on while the game is paused; the loading indicator is released on the
    // render thread.
    private static void nextRequest() {
        // Removes the first entry without checking, so it may only be called after the head has
        // finished; libGDX Queue.removeFirst throws on an empty queue.
        PendingRequest next = null;
        synchronized (requestQueue) {
            requestQueue.removeFirst();
            if (requestQueue.size > 0) {
                next = requestQueue.first();
            }
        }
        // Balances the acquire of the finished request. Because the release is posted, the next
        // request's acquire below can happen before it, so the count does not drop to zero between
        // back-to-back requests.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Main.getDialogs().release();
            }
        });
        if (next != null) {
            executeRequest(next);
        }
    }

    /**
     * Sends one queued request and handles its outcome. It acquires the loading indicator once per
     * attempt. A 2xx response, or a network failure with an ExtendedListener, advances the queue
     * through nextRequest. Any other outcome leaves the entry at the head for handleError's retry.
     */
    private static void executeRequest(PendingRequest pending) {
        Main.getDialogs().acquire();
        final MessageListener listener = pending.callback;
        final boolean mainThreadCallback = pending.started;
        final boolean errorResponse = pending.finished;
        Gdx.net.sendHttpRequest(pending.loader, new com.badlogic.gdx.Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(com.badlogic.gdx.Net.HttpResponse response) {
                // Only 2xx counts as success: 204 passes, while 304 or 500 go to handleError
                // without a throwable.
                if (response.getStatus().getStatusCode() >= 200 && response.getStatus().getStatusCode() < 300) {
                    String decryptedResult = "";
                    String result = response.getResultAsString();
                    DebugLog.log("normal result", result);
                    try {
                        // Every successful body is expected to be encrypted. If decryption throws,
                        // the error is only logged and the request still counts as done: it is not
                        // retried and the listener is not called.
                        decryptedResult = AesCipher.decrypt(result);
                        DebugLog.log("Decrypted result", decryptedResult);
                        // A plain substring test on the decrypted text, so it matches only this
                        // exact spelling with no spaces. A maintenance response never reaches the
                        // listener, but the return still runs the finally block, so the queue
                        // moves on.
                        if (decryptedResult.contains("\"maintenance\":true")) {
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    Main.enterMaintenanceMode();
                                }
                            });
                            return;
                        }
                        if (listener != null) {
                            // When the flag is true the listener is posted to the render thread.
                            // Otherwise it is called here on the network thread, and any exception
                            // it throws is caught below and only logged.
                            if (mainThreadCallback) {
                                final String finalDecryptedResult = decryptedResult;
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onMessage(finalDecryptedResult);
                                    }
                                });
                            } else {
                                listener.onMessage(decryptedResult);
                            }
                        }
                    } catch (final Exception exception) {
                        exception.printStackTrace();
                    } finally {
                        // Runs for every 2xx outcome, including maintenance and exceptions, so one
                        // bad response cannot stall the queue.
                        nextRequest();
                        // A success clears the failure count for the request that comes next.
                        retryCount = 0;
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the render thread because the dialog is a stage actor.
                                // Clearing the field lets the next run of failures build a new
                                // dialog.
                                if (connectionDialog != null) {
                                    connectionDialog.hide();
                                    connectionDialog = null;
                                }
                            }
                        });
                    }
                } else {
                    // A non-2xx status has no throwable to log. The error message appears only for
                    // paths that show errors, but the retry is scheduled either way.
                    handleError(null, errorResponse);
                }
            }

            @Override
            public void failed(Throwable exception) {
                exception.printStackTrace();
                // An ExtendedListener opts out of retries: onExtendedEvent is called on the
                // network thread and the request is dropped from the queue. verifyPurchase relies
                // on this.
                if (listener instanceof ExtendedListener) {
                    ((ExtendedListener) listener).onExtendedEvent();
                    nextRequest();
                } else {
                    // For any other listener the request stays at the head and is retried.
                    handleError(exception, errorResponse);
                }
            }

            @Override
            public void cancelled() {
            }
        });
    }

    /**
     * Returns the form body crypt=<url-encoded ciphertext>. Characters that have meaning in form
     * bodies, such as + and =, are percent-encoded, so the server can decode the ciphertext
     * unchanged.
     */
    private static String encodeParams(String data) {
        final StringBuilder builder = new StringBuilder();
        try {
            data = encrypt(data);
            builder.append(URLEncoder.encode("crypt", "UTF-8"));
            builder.append("=");
            builder.append(URLEncoder.encode(data, "UTF-8"));
        } catch (final Exception exception) {
            exception.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Returns the ciphertext, or an empty string when AesCipher throws, and callers send that
     * result as it is. It is used for the request body and, separately, for the login password.
     */
    private static String encrypt(String text) {
        String cipherText = "";
        try {
            cipherText = AesCipher.encrypt(text);
        } catch (final Exception exception) {
            exception.printStackTrace();
        }
        return cipherText;
    }

    /**
     * Creates a new session ID for this attempt before sending; markLoggedIn stores it later. The
     * password is encrypted on its own, and sendRequest then encrypts the whole payload again.
     * skip_DSGVO carries ConsentManager.consentDeclined. The response is posted to the render
     * thread.
     */
    public static void login(String name, String password, final MessageListener listener) {
        sessionId = String.valueOf(sessionRandom.nextLong());
        sendRequest(true, "userdata/login", listener, "identifier", name, "password", encrypt(password), "skip_DSGVO", ConsentManager.consentDeclined, "sessionID", sessionId);
    }

    /**
     * Also starts a new session ID, and sends the current local user id from Storage along with
     * the account data.
     */
    public static void register(String name, String email, String password, MessageListener listener) {
        sessionId = String.valueOf(sessionRandom.nextLong());
        sendRequest(true, "userdata/register_user", listener, "name", name, "email", email, "password", password, "sessionID", sessionId, "id", Storage.IntegerValue.USERID.getValue());
    }

    /**
     * The email key is always sent, with a null value.
     */
    public static void checkExistence(String name, final MessageListener listener) {
        sendRequest(true, "userdata/check_existence", listener, "name", name, "email", null);
    }

    /**
     * Sends only a name, and starts a new session ID the same way login and register do.
     */
    public static void addUser(String name, MessageListener listener) {
        sessionId = String.valueOf(sessionRandom.nextLong());
        sendRequest(true, "userdata/add_user", listener, "name", name, "sessionID", sessionId);
    }

    /**
     * Sends nothing unless logged in, and attaches no listener.
     */
    public static void save() {
        saveIfLoggedIn(null);
    }

    /**
     * Checks the session first and saves only when it matches, so no save goes out after the
     * stored session ID stops matching the server. validateSession posts its callback, so saveGame
     * runs on a later frame.
     */
    public static void saveIfLoggedIn(final MessageListener listener) {
        if (loggedIn) {
            validateSession(new Runnable() {
                @Override
                public void run() {
                    saveGame(listener);
                }
            });
        }
    }

    /**
     * Saves without checking the session; saveIfLoggedIn does that check before calling here.
     * Nothing is sent before the START tutorial phase is complete or while server saves are
     * disabled in the debug settings. updateJson is a background path, so failures retry silently
     * with no message.
     */
    public static void saveGame(MessageListener listener) {
        if (TutorialPhase.START.isCompleted() && !ConstantHolder.DebugSettings.disableServerSave) {
            DebugLog.log("Autosave", "Called");
            // Created with Object.class, so toArray returns an Object[] that fits the varargs
            // parameter directly.
            com.badlogic.gdx.utils.Array<Object> params = new com.badlogic.gdx.utils.Array<>(Object.class);
            params.addAll("id", Storage.IntegerValue.USERID.getValue(),
                    "version", Storage.IntegerValue.STORAGE_VERSION.getValue(),
                    "userlevel", Storage.IntegerValue.LEVEL.getValue(),
                    "dungeonlevel", Storage.IntegerValue.DUNGEONLEVEL.getValue(),
                    "points", Storage.IntegerValue.POINTS.getValue(),
                    "xp", Storage.IntegerValue.XP.getValue(),
                    "lang", Storage.IntegerValue.LANGUAGE.getValue(),
                    "premium_earned", Storage.IntegerValue.PREMIUM_EARNED.getValue(),
                    "premium_purchased", Storage.IntegerValue.PREMIUM_PURCHASED.getValue(),
                    "health", Storage.IntegerValue.HP.getValue(),
                    "health_upgrades", Storage.IntegerValue.HP_UPGRADES.getValue(),
                    "stamina", Storage.IntegerValue.STAMINA.getValue(),
                    "gold", Storage.IntegerValue.COINS.getValue(),
                    "staminaboost", Storage.BooleanValue.STAMINABOOST.value ? "1" : "0",
                    "monthboost_end", Storage.LongValue.MONTHBOOST_end.value,
                    "monthboost_last", Storage.LongValue.MONTHBOOST_lastRewarded.value,
                    "endtime_startoffer", Storage.LongValue.STARTOFFER_ENDTIME.value,

                    "currentmap", Storage.StringValue.SAVEMAP.value,
                    "cam_x", Storage.FloatValue.CAM_X.value,
                    "cam_y", Storage.FloatValue.CAM_Y.value,
                    "currentseed", Storage.LongValue.SEED.value,
                    "known", Storage.StringValue.FOUNDLIST.value,
                    "tasks", Storage.StringValue.QUESTS.value,
                    "trade", Storage.StringValue.TRADELIST.value,
                    "timer", Storage.StringValue.TIMER.value,

                    "avatar", Storage.IntegerValue.AVATAR.getValue(),
                    "avatars", Storage.StringValue.AVATARS.value,

                    "inventorycounter", Storage.IntegerValue.INVENTORYCOUNTER.getValue(),

                    "playtime", Storage.LongValue.PLAYEDSECOND.value,
                    "mined", Storage.IntegerValue.MINED.getValue(),
                    "killed", Storage.IntegerValue.KILLED.getValue(),
                    "crafted", Storage.IntegerValue.CRAFTED.getValue(),
                    "monster", Storage.StringValue.KILLLIST.value,

                    "tutorial", Storage.StringValue.COMPLETED_TUTORIALS.value,
                    "minions_json", Storage.StringValue.FRAGMENTLIST.value,

                    "atk_score", Storage.IntegerValue.ATKFIGHTSCORE.getValue(),
                    "arenaTickets", Storage.IntegerValue.ARENATICKETS.getValue(),
                    "arenaCoins", Storage.IntegerValue.ARENACOINS.getValue(),

                    "portals", Storage.StringValue.PORTAL_PROGRESS.value,

                    "items", Storage.StringValue.ITEMLIST.value,
                    "firebase_token", Storage.getFirebaseToken()
            );

            // The array is passed as the varargs array itself, so the pairs arrive in the order
            // listed.
            sendRequest(true, "userdata/updateJson", listener, params.toArray());
        }
    }

    /**
     * Checks that the stored session is still the one the server knows. When not logged in,
     * onSuccess runs immediately on the caller's thread, so null is only allowed while logged in,
     * as update() does. When logged in, onSuccess is posted only if the server's sessionID equals
     * CURRENT_SESSION. A response with an error or without sessionID does nothing, so onSuccess is
     * skipped and no state changes.
     */
    public static void validateSession(final Runnable onSuccess) {
        if (!loggedIn) {
            onSuccess.run();
            return;
        }
        sendRequest(true, "userdata/validate", new MessageListener() {
            @Override
            public void onMessage(String message) {
                com.badlogic.gdx.utils.JsonValue json = JsonExporter.parseJson(message);
                if (!json.has("error") && json.has("sessionID")) {
                    if (json.getString("sessionID").equals(Storage.StringValue.CURRENT_SESSION.value)) {
                        if (onSuccess != null) {
                            Gdx.app.postRunnable(onSuccess);
                        }
                    } else {
                        // The server reported a different session ID. Clearing loggedIn stops the
                        // periodic checks and saves, and the maintenance screen opens in
                        // INVALID_SESSION mode. This runs on the render thread because the
                        // callback flag is true.
                        loggedIn = false;
                        ScreenManager.switchScreen(new MaintenanceScreen(
                                new ScreenCaller().withValue(ScreenCaller.PassValues.MAINTENANCE_SCREEN_TYPE, MaintenanceScreen.Type.INVALID_SESSION)));
                    }
                }
            }
        }, "id", String.valueOf(Storage.IntegerValue.USERID.getValue()));
    }

    /**
     * rank/rankings is in the no-timestamp list. The sort types go to the JSON writer as objects,
     * next to the current guild id from GuildManager.
     */
    public static void getRankings(final MessageListener listener, final RankingDialog.SortType playerSort, final RankingDialog.SortType guildSort){
        sendRequest(true, "rank/rankings", listener, "id", Storage.IntegerValue.USERID.getValue(), "guild_id", GuildManager.getGuildId()
        ,"player_ranking_sort", playerSort, "guild_ranking_sort", guildSort);
    }

    /**
     * Unlike rank/rankings, this path and rank/ranking_player are not in the no-timestamp list, so
     * they carry a timestamp field.
     */
    public static void getGuildRankings(final MessageListener listener, final RankingDialog.SortType guildSort) {
        sendRequest(true, "rank/ranking_guild", listener, "id", Storage.IntegerValue.USERID.getValue(), "guild_id", GuildManager.getGuildId()
        ,"guild_ranking_sort", guildSort);
    }

    public static void getPlayerRankings(final MessageListener listener, final RankingDialog.SortType playerSort) {
        sendRequest(true, "rank/ranking_player", listener, "id", Storage.IntegerValue.USERID.getValue(), "guild_id", GuildManager.getGuildId()
        ,"player_ranking_sort", playerSort);
    }

    /**
     * Sends the target user's id under "id", the key other calls use for the player's own user id.
     */
    public static void getProfile(final MessageListener listener, int userId) {
        sendRequest(true, "rank/profile", listener, "id", userId);
    }

    public static void getGuildProfile(final MessageListener listener, int guildId) {
        sendRequest(true, "guild/getGuildProfile", listener, "guild_id", guildId);
    }

    /**
     * Unlike the other pvp fetches, this result is delivered on the render thread.
     */
    public static void getPvpRankings(final MessageListener listener) {
        sendRequest(true, "pvp/ranking", listener, "id", Storage.IntegerValue.USERID.getValue());
    }

    /**
     * Called every frame with the frame delta. While logged in, a session check runs each time 30
     * seconds have accumulated; at 60 fps that is about every 1800 calls. The timer resets to 0,
     * so any extra fraction is dropped. The check receives null, so it only reacts to a mismatch
     * and saves nothing. The retry countdown, if any, then advances.
     */
    public static void update(float delta) {
        if (loggedIn) {
            autoSaveTimer += delta;
            if (autoSaveTimer >= 30) {
                autoSaveTimer = 0;
                validateSession(null);
            }
        }
        if (retryTask != null) {
            retryTask.run();
        }
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Stores the session ID from the last login, register or addUser call. It must follow one of
     * them, otherwise sessionId is still null.
     */
    public static void markLoggedIn() {
        loggedIn = true;
        Storage.StringValue.CURRENT_SESSION.setValue(sessionId, true);
    }

    /**
     * Sends user tracking data with attribution fields read from a dedicated preferences file.
     * Fields missing there are sent as the text null. ts_creation is the server time divided by
     * 1000. The call is not gated by the tutorial, and failures retry silently.
     */
    public static void trackUser(int userId, String countryCode) {
        com.badlogic.gdx.utils.Array<Object> params = new com.badlogic.gdx.utils.Array<>();
        params.add("userid");
        params.add(userId);
        params.add("country");
        params.add(countryCode);
        params.add("ts_creation");
        params.add(TimerManager.getServerTime() / 1000);

        com.badlogic.gdx.Preferences preferences = Gdx.app.getPreferences(".ADJUST");
        params.add("network");
        params.add(preferences.getString("network", "null"));
        params.add("campaign");
        params.add(preferences.getString("campaign", "null"));
        params.add("adgroup");
        params.add(preferences.getString("adgroup", "null"));
        params.add("creative");
        params.add(preferences.getString("creative", "null"));
        params.add("ad_id");
        params.add(getAdId(preferences));
        sendRequest(true, "tracking/user", new MessageListener() {
            @Override
            public void onMessage(String message) {

            }
        }, params.toArray());
    }

    /**
     * Sends the same attribution fields as trackUser, keyed by tutorial event type.
     * tracking/tutorial is not in the silent list, so a failure here shows the error message.
     */
    public static void trackTutorial(String event) {
        com.badlogic.gdx.utils.Array<Object> params = new com.badlogic.gdx.utils.Array<>();
        params.add("type");
        params.add(event);
        params.add("ts_event");
        params.add(TimerManager.getServerTime() / 1000);

        com.badlogic.gdx.Preferences preferences = Gdx.app.getPreferences(".ADJUST");
        params.add("network");
        params.add(preferences.getString("network", "null"));
        params.add("campaign");
        params.add(preferences.getString("campaign", "null"));
        params.add("adgroup");
        params.add(preferences.getString("adgroup", "null"));
        params.add("creative");
        params.add(preferences.getString("creative", "null"));
        params.add("ad_id");
        params.add(getAdId(preferences));
        sendRequest(true, "tracking/tutorial", new MessageListener() {
            @Override
            public void onMessage(String message) {

            }
        }, params.toArray());
    }

    /**
     * cost is sent unchanged under amount_eur; verifyPurchase passes the store cost divided by
     * 100. The response is ignored and failures retry silently.
     */
    public static void trackPayment(int userId, String countryCode, float cost, String priceTag, String paymentService, String packageName, String transactionId) {
        sendRequest(true, "tracking/payment", new MessageListener() {
            @Override
            public void onMessage(String message) {

            }
        }, "userid", userId, "country", countryCode, "ts_payment", TimerManager.getServerTime() / 1000, "amount_eur", cost, "currency", priceTag,
                "provider", paymentService, "package", packageName, "system_payment_id", transactionId);
    }

    /**
     * Passes -1 as the "no value" marker, so custom_int is omitted.
     */
    public static void trackEvent(int userId, String eventType) {
        sendEvent(userId, eventType, -1);
    }

    public static void trackEvent(int userId, String eventType, int customInt) {
        sendEvent(userId, eventType, customInt);
    }

    /**
     * Events are sent only after the START tutorial phase; earlier events are dropped, not queued.
     * Because -1 is the marker, an actual value of -1 can never be reported.
     */
    private static void sendEvent(int userId, String eventType, int customInt) {
        if (TutorialPhase.START.isCompleted()) {
            if (customInt == -1) {
                sendRequest(true, "tracking/event", new MessageListener() {
                    @Override
                    public void onMessage(String message) {

                    }
                }, "userid", userId, "type", eventType, "ts_event", TimerManager.getServerTime() / 1000);
            } else {
                sendRequest(true, "tracking/event", new MessageListener() {
                    @Override
                    public void onMessage(String message) {

                    }
                }, "userid", userId, "type", eventType, "custom_int", customInt, "ts_event", TimerManager.getServerTime() / 1000);
            }
        }
    }

    public static void trackGuildEvent(int userId, String eventType) {
        trackGuildEvent(userId, eventType, -1);
    }

    /**
     * Same behaviour as sendEvent, plus the current guild id, sent to the same tracking/event
     * path.
     */
    public static void trackGuildEvent(int userId, String eventType, int customInt) {
        if (TutorialPhase.START.isCompleted()) {
            if (customInt == -1) {
                sendRequest(true, "tracking/event", new MessageListener() {
                    @Override
                    public void onMessage(String message) {

                    }
                }, "userid", userId, "guild_id", GuildManager.getGuildId(), "type", eventType, "ts_event", TimerManager.getServerTime() / 1000);
            } else {
                sendRequest(true, "tracking/event", new MessageListener() {
                    @Override
                    public void onMessage(String message) {

                    }
                }, "userid", userId, "guild_id", GuildManager.getGuildId(), "type", eventType, "custom_int", customInt, "ts_event", TimerManager.getServerTime() / 1000);
            }
        }
    }

    /**
     * With logout true the user id is added; otherwise the payload holds only platform. This path
     * gets no timestamp and no error message, and the listener runs on the network thread.
     */
    public static void getServerTime(final MessageListener listener, boolean logout) {
    if (logout) {
        sendRequest(false, "userdata/time", listener, "id", Storage.IntegerValue.USERID.getValue());
    } else {
        sendRequest(false, "userdata/time", listener);
    }
}

    public static void getServerTimeDefault(final MessageListener listener) {
        getServerTime(listener, false);
    }

    /**
     * Has the server verify a store purchase. The listener runs on the network thread and treats
     * only the string "true" under "success" as verified; granting content is posted to the render
     * thread. As an ExtendedListener, a network failure calls onExtendedEvent and drops the
     * request, while an HTTP error status still goes through the retry path.
     */
    public static void verifyPurchase(final com.badlogic.gdx.pay.Transaction purchase, final String productId) {
        sendRequest(false, "userdata/payment", new ExtendedListener() {
            @Override
            public void onMessage(String message) {
                DebugLog.log("Purchase response", message);
                com.badlogic.gdx.utils.JsonValue jsonObject = JsonExporter.parseJson(message);
                if (jsonObject.has("success") && jsonObject.getString("success").equals("true")) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Splits productId on "-": the second part picks the content type and
                            // the third is parsed as an int. For example, "pack-GEMS-3" gives type
                            // GEMS and index 3. Fewer than three parts, or a non-numeric third
                            // part, throws here.
                            String[] productIdSplit = productId.split("-");
                            String contentType = productIdSplit[1];
                            int contentIndex = Integer.valueOf(productIdSplit[2]);
                            // Unknown types grant nothing, but the tracking, saving and success
                            // message below still run.
                            switch (contentType) {
                                case "GEMS":
                                    PremiumHandler.addPremium(contentIndex, true);
                                    break;
                                case "SPECIAL":
                                    // For SPECIAL, only indices 1 and 2 grant anything.
                                    if (contentIndex == 1) {
                                        MonthlyBoost.enableStaminaBoost();
                                    } else if (contentIndex == 2) {
                                        MonthlyBoost.startMonthlyBoost();
                                    }
                                    break;
                                case "START":
                                    BundleManager.claimStartOffer();
                                    break;
                                case "OFFER":
                                    BundleManager.claimPending();
                                    break;
                            }
                            // The store cost is divided by 100, so 499 is reported as 4.99.
                            // addPurchase records the transaction as successful. All of this is
                            // skipped when the debug flag is set.
                            if (!ConstantHolder.DebugSettings.skipPurchaseTracking) {
                                Main.trackAdjustEventValue(AdjustToken.PURCHASE, purchase.getPurchaseCost() / 100f, purchase.getPurchaseCostCurrency());
                                trackPayment(Storage.IntegerValue.USERID.getValue(), Storage.StringValue.GEO.value, purchase.getPurchaseCost() / 100f,
                                        purchase.getPurchaseCostCurrency(), purchase.getStoreName(), productId, purchase.getOrderId());
                                addPurchase(purchase, true);
                            }
                            // Local storage is saved right after granting, before the success
                            // dialog appears.
                            Storage.save(true);
                            Storage.handleRegistration();
                            DialogManager.show(new MessageDialog(KeySet.PAYMENT_SUCCESS.translate()));
                        }
                    });
                } else {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            PurchaseHelper.handleFailure(purchase);
                        }
                    });
                }
            }

            @Override
            public void onExtendedEvent() {
                // Network failure: no retry. handleFailure is called directly on the network
                // callback thread, unlike the posted call in onMessage.
                DebugLog.log("Purchase response", "No response, just failure!");
                PurchaseHelper.handleFailure(purchase);
            }
        }, "user_id", Storage.IntegerValue.USERID.getValue(), "provider", Gdx.app.getType().equals(Application.ApplicationType.Android) ? 24 :
                (Gdx.app.getType().equals(Application.ApplicationType.iOS) ? 25 : (Gdx.app.getType().equals(Application.ApplicationType.WebGL) ? 26 : 0)), "json", purchase.getTransactionData(), "signature", Main.translate(purchase.getTransactionDataSignature()));
    }

    /**
     * dungeon/get is in the no-timestamp list, so the payload is only id and platform.
     */
    public static void getDungeon(MessageListener listener) {
        sendRequest(true, "dungeon/get", listener, "id", Storage.IntegerValue.USERID.getValue());
    }

    /**
     * Sends only dev=true and platform, and ignores the response.
     */
    public static void cronTest() {
        sendRequest(true, "userdata/cronTest", new MessageListener() {
            @Override
            public void onMessage(String message) {

            }
        }, "dev", true);
    }

    /**
     * The server decides what was claimed. For each Reward whose key appears under "claimed", the
     * amount goes to its consumer, its pending amount is set to 0, and its formatted label is
     * passed to the listener if one is set. refresh runs once at the end, and only if at least one
     * reward was found. Everything runs on the render thread.
     */
    public static void claimReward(int userId, String rewardKey) {
        sendRequest(true, "userdata/claimReward", new MessageListener() {
            @Override
            public void onMessage(String message) {
                com.badlogic.gdx.utils.JsonValue jsonObject = JsonExporter.parseJson(message);
                boolean rewardClaimed = false;
                if (jsonObject.has("claimed")) {
                    com.badlogic.gdx.utils.JsonValue claimedObject = jsonObject.get("claimed");
                    for (RewardHandler.Reward reward : RewardHandler.Reward.values()) {
                        if (claimedObject.has(reward.key)) {
                            rewardClaimed = true;
                            int amount = claimedObject.getInt(reward.key);
                            reward.consumer.accept(amount);
                            reward.amount = 0;
                            String notificationMessage = reward.label.format(amount);
                            if (RewardHandler.listener != null) {
                                RewardHandler.listener.onRewardText(notificationMessage);
                            }
                        }
                    }
                }
                if (rewardClaimed) {
                    RewardHandler.refresh();
                }
            }
        }, "id", userId, "reward", rewardKey);
    }

    /**
     * The response is ignored, and the call runs on the network thread; the result is sent as the
     * boolean won.
     */
    public static void updateArenaPoints(int userId, int enemyId, int rankDiff, boolean win) {
        sendRequest(false, "pvp/updateArenaPoints", new MessageListener() {
            @Override
            public void onMessage(String message) {

            }
        }, "user_id", userId, "enemy_id", enemyId, "rankDiff", rankDiff, "won", win);
    }

    /**
     * lastUpdateTimestamp is sent as lastCheck, and system_msg is always true.
     */
    public static void pollGuildData(int guildId, int userId, long lastUpdateTimestamp, MessageListener listener) {
        sendRequest(true, "guild/getData", listener, "guild_id", guildId, "user_id", userId, "lastCheck", lastUpdateTimestamp, "system_msg", true);
    }

    /**
     * Uses the same keys as pollGuildData, plus the chat message.
     */
    public static void addToGuildChat(int guildId, int userId, String message, long lastUpdateTimestamp, MessageListener listener) {
        sendRequest(true, "guild/addToChat", listener, "guild_id", guildId, "user_id", userId, "message", message, "lastCheck", lastUpdateTimestamp, "system_msg", true);
    }

    /**
     * The calling user is sent as leader_id.
     */
    public static void establishGuild(int userId, String guildName, String guildLanguage, final MessageListener listener) {
        sendRequest(true, "guild/establish", listener, "leader_id", userId, "name", guildName, "language", guildLanguage);
    }

    public static void getAllGuilds(final MessageListener listener) {
        sendRequest(true, "guild/all", listener);
    }

    public static void joinGuildDirect(int guildId, int userId, final MessageListener listener) {
        sendRequest(true, "guild/directJoin", listener, "guild_id", guildId, "user_id", userId);
    }

    public static void applyToGuild(int guildId, int userId, String applicationMessage, final MessageListener listener) {
        sendRequest(true, "guild/apply", listener, "guild_id", guildId, "user_id", userId, "message", applicationMessage);
    }

    public static void checkUserApplies(int userId, final MessageListener listener) {
        sendRequest(true, "guild/checkUserApplies", listener, "user_id", userId);
    }

    public static void cancelApply(int guildId, int userId, final MessageListener listener) {
        sendRequest(true, "guild/cancelApply", listener, "guild_id", guildId, "user_id", userId);
    }

    public static void getGuildInfo(int guildId, int userId, final MessageListener listener) {
        sendRequest(true, "guild/guildData", listener, "guild_id", guildId, "user_id", userId);
    }

    /**
     * The three flags are sent as apply, closed and allow_invite, and acknowledgerId is sent as
     * deputy_id.
     */
    public static void saveGuildOptions(int guildId, boolean automaticAcceptGuildApplications, boolean closeGuildForNewMembers, boolean allowDeputyToInviteNewMembers, int leaderId, int acknowledgerId, final MessageListener listener) {
        sendRequest(true, "guild/saveOptions", listener, "guild_id", guildId, "apply", automaticAcceptGuildApplications, "closed", closeGuildForNewMembers, "allow_invite", allowDeputyToInviteNewMembers, "leader_id", leaderId, "deputy_id", acknowledgerId);
    }

    public static void answerApply(int guildId, int userId, boolean isAccepted, final MessageListener listener) {
        sendRequest(true, "guild/answerApply", listener, "guild_id", guildId, "user_id", userId, "accept", isAccepted);
    }

    /**
     * isKicked is sent as kick on the same leave path.
     */
    public static void leaveGuild(int guildId, int userId, boolean isKicked, final MessageListener listener) {
        sendRequest(true, "guild/leaveGuild", listener, "guild_id", guildId, "user_id", userId, "kick", isKicked);
    }

    public static void deleteGuild(int guildId, int userId, final MessageListener listener) {
        sendRequest(true, "guild/deleteGuild", listener, "guild_id", guildId, "user_id", userId);
    }

    public static void getGuildBank(final int guildId, final MessageListener listener) {
        sendRequest(true, "guild/getGuildBankData", listener, "guild_id", guildId);
    }

    /**
     * The donation amount is sent as amount; donatePremiumToGuild uses the same keys on its own
     * path.
     */
    public static void donateRessToGuild(final int guildId, final int userId, int donationAmount, final MessageListener listener) {
        sendRequest(true, "guild/donateRessToGuild", listener, "guild_id", guildId, "user_id", userId, "amount", donationAmount);
    }

    public static void donatePremiumToGuild(final int guildId, final int userId, int donationAmount, final MessageListener listener) {
        sendRequest(true, "guild/donatePremiumToGuild", listener, "guild_id", guildId, "user_id", userId, "amount", donationAmount);
    }

    public static void getLevelUpPossibilities(int guildId, final MessageListener listener) {
        sendRequest(true, "guild/levelUpPossibilities", listener, "guild_id", guildId);
    }

    /**
     * Resource costs are sent as ress, premium and moonstone; secretResourceAmount is the
     * moonstone value.
     */
    public static void activateBuff(int guildId, int buffIndex, int resourceAmount, int premiumAmount,
                                    int secretResourceAmount, long duration, final MessageListener listener) {
        sendRequest(true, "guild/activateBuff", listener, "guild_id", guildId, "buff_id",
                buffIndex, "ress",
                resourceAmount, "premium", premiumAmount,
                "moonstone", secretResourceAmount, "duration", duration);
    }

    public static void getBuffs(int guildId, final MessageListener listener) {
        sendRequest(true, "guild/getBuffs", listener, "guild_id", guildId);
    }

    /**
     * Uses the same cost keys as activateBuff, plus the target level and duration.
     */
    public static void startLevelUp(int guildId, int ressAmount, int premiumAmount, int secretRessAmount, int level, int duration, MessageListener listener) {
        sendRequest(true, "guild/startLevelUp", listener, "guild_id", guildId, "ress", ressAmount, "premium", premiumAmount, "moonstone", secretRessAmount, "level", level, "duration", duration);
    }

    /**
     * Same payload as startLevelUp, sent to the portal path.
     */
    public static void startPortalLevelUp(int guild_id, int ressAmount, int premiumAmount, int secretRessAmount, int level, int duration, MessageListener listener) {
        sendRequest(true, "guild/startPortalLevelUp", listener, "guild_id", guild_id, "ress", ressAmount, "premium", premiumAmount, "moonstone", secretRessAmount, "level", level, "duration", duration);
    }

    public static void skipPortalBuilding(int guildId, int premiumCosts, MessageListener listener) {
        sendRequest(true, "guild/skipPortalBuilding", listener, "guild_id", guildId, "premium", premiumCosts);
    }

    public static void skipGuildBuilding(int guildId, int premiumCosts, MessageListener listener) {
        sendRequest(true, "guild/skipGuildBuilding", listener, "guild_id", guildId, "premium", premiumCosts);
    }

    public static void getPortals(int guildId, MessageListener listener) {
        sendRequest(true, "guild/getPortals", listener, "guild_id", guildId, "user_id", Storage.IntegerValue.USERID.getValue());
    }

    /**
     * Portal state goes into generic keys: save holds the portal key, seed the open time, stage
     * the solved count, dungeon_level the attempts, moonstone the auto-donate count and refreshed
     * the start time. resource is always 0.
     */
    public static void updateGuildPortalData(int guildId, MessageListener listener) {
        sendRequest(true, "guild/updateGuildPortalData", listener
                , "guild_id", guildId
                , "user_id", Storage.IntegerValue.USERID.getValue()
                , "save", GuildPortalManager.getPortalKey()
                , "seed", GuildPortalManager.getPortalOpenTime()
                , "cam_x", GuildPortalManager.getPortalPosX()
                , "cam_y", GuildPortalManager.getPortalPosY()
                , "stage", GuildPortalManager.getPortalSolvedCount()
                , "dungeon_level", GuildPortalManager.getPortalAttempts()
                , "moonstone", GuildPortalManager.getAutoDonateCount()
                , "resource", 0
                , "refreshed", GuildPortalManager.getPortalStartTime()
        );
    }

    /**
     * portal_level comes from GuildPortalManager's current index.
     */
    public static void openGuildPortal(int guildId, int duration, int cooldown, MessageListener listener) {
        sendRequest(true, "guild/openGuildPortal", listener, "guild_id", guildId, "duration", duration, "cooldown", cooldown, "portal_level", GuildPortalManager.getPortalIndex());
    }

    /**
     * Same as the overload above, plus a premium amount.
     */
    public static void openGuildPortal(int guildId, int duration, int cooldown, int premium, MessageListener listener) {
        sendRequest(true, "guild/openGuildPortal", listener, "guild_id", guildId, "duration", duration, "cooldown", cooldown, "portal_level", GuildPortalManager.getPortalIndex(), "premium", premium);
    }

    /**
     * Sends no user or guild id, only platform and timestamp.
     */
    public static void getGuildInvites(MessageListener listener) {
        sendRequest(true, "guild/invite", listener);
    }

    /**
     * A background path: failures retry without a message.
     */
    public static void getVersion(MessageListener listener) {
        sendRequest(true, "userdata/version", listener);
    }

    /**
     * Records a transaction for the current user. The FIRST_PURCHASE event is reported through
     * Main only when the server's added.purchases is exactly 1.
     */
    public static void addPurchase(com.badlogic.gdx.pay.Transaction purchase, boolean isSuccess) {
        sendRequest(true, "userdata/addPurchase", new MessageListener() {
            @Override
            public void onMessage(String message) {
                com.badlogic.gdx.utils.JsonValue jsonObject = JsonExporter.parseJson(message);
                if (!jsonObject.has("error") && jsonObject.has("added")) {
                    if (jsonObject.get("added").has("purchases") && jsonObject.get("added").getInt("purchases") == 1) {
                        Main.trackAdjustEvent(AdjustToken.FIRST_PURCHASE);
                    }
                }
            }
        }, "id", Storage.IntegerValue.USERID.getValue(),
                "purchase_item_id", purchase.getIdentifier(),
                "cost", purchase.getPurchaseCost(),
                "currency", purchase.getPurchaseCostCurrency(),
                "validate_json", purchase.getTransactionData(),
                "validate_success", isSuccess ? 1 : 0);
    }

    /**
     * Reports SECOND_SESSION through Main only when the server's session count is exactly 2.
     */
    public static void increaseSession() {
        sendRequest(true, "userdata/increaseSession",
                new MessageListener() {
                    @Override
                    public void onMessage(String message) {
                        com.badlogic.gdx.utils.JsonValue jsonObject = JsonExporter.parseJson(message);
                        if (jsonObject.has("sessions") && jsonObject.getInt("sessions") == 2) {
                            Main.trackAdjustEvent(AdjustToken.SECOND_SESSION);
                        }
                    }
                }, "id", Storage.IntegerValue.USERID.getValue());
    }

    public static void getPremiumBundle(MessageListener listener) {
        sendRequest(true, "userdata/premiumBundle", listener);
    }

    public static void resetPassword(String emailAddress, MessageListener listener) {
        sendRequest(true, "userdata/resetPassword", listener, "email", emailAddress);
    }

    /**
     * The tos and pp flags are sent as booleans.
     */
    public static void acceptDsgvo(int userId, boolean tos, boolean pp, MessageListener listener) {
        sendRequest(true, "userdata/accept_dsgvo", listener, "id", userId, "tos", tos, "pp", pp);
    }

    public static void checkDsgvo(int userId, MessageListener listener) {
        sendRequest(true, "userdata/check_dsgvo", listener, "id", userId);
    }

    /**
     * Invokes the callback with the "active" boolean on the render thread, so the response must
     * contain that key.
     */
    public static void getDsgvoStatus(final VarargsCallback callback) {
        sendRequest(true, "userdata/dsgvo_active_status", new MessageListener() {
            @Override
            public void onMessage(String message) {
                com.badlogic.gdx.utils.JsonValue jsonObject = JsonExporter.parseJson(message);
                callback.invoke(jsonObject.getBoolean("active"));
            }
        });
    }

    /**
     * Sends the advertising id from getAdId together with the user id.
     */
    public static void deleteUser(int userId, MessageListener listener) {
        sendRequest(true, "deletion/delete_user", listener, "id", userId, "ad_id",
                getAdId(Gdx.app.getPreferences(".ADJUST")));
    }

    public static void claimLogin(int userId, MessageListener listener) {
        sendRequest(true, "userdata/loginClaim", listener, "id", userId);
    }

    /**
     * amount is sent as daily_login_count.
     */
    public static void claimLoginCount(int id, int amount, MessageListener listener) {
        sendRequest(true, "userdata/loginClaimCount", listener, "id", id, "daily_login_count", amount);
    }

    /**
     * Sends the challenge state as ChallengeManager holds it when the call is made.
     */
    public static void updateDailyChallenge(MessageListener listener) {
        sendRequest(true, "userdata/updateDailyChallenge", listener, "id", Storage.IntegerValue.USERID.getValue(), "daily_score", ChallengeManager.getDailyScore(), "weekly_score", ChallengeManager.getWeeklyScore()
                , "milestones", ChallengeManager.getStoredData(), "tickets", ChallengeManager.getTickets(), "extra_tickets", ChallengeManager.getExtraTickets());
    }

    public static void getDailyChallenge(MessageListener listener) {
        sendRequest(true, "userdata/dailyChallengeData", listener, "id", Storage.IntegerValue.USERID.getValue());
    }

    /**
     * Reads "ad_id" if it exists, otherwise "adid". If neither is stored, mobile builds use the
     * platform advertising id, which requires Main.platform to be a NativePlatform, and other
     * builds use the text null. The default is computed before getString runs, so on mobile
     * getAdvertisingId is called even when a stored value is returned.
     */
    private static String getAdId(com.badlogic.gdx.Preferences prefs) {
        return prefs.getString(prefs.contains("ad_id") ? "ad_id" : "adid", Main.isMobile() ?
                ((NativePlatform) Main.platform).getAdvertisingId() : "null");
    }
}
