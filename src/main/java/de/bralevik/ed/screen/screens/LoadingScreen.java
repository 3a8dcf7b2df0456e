/*
 * Shows the loading backdrop and bars, downloads the asset archive when it is needed, fills the
 * main bar with a timed fake progress, and then asks the server for the player's state to pick the
 * next screen. onEnter fades the images in, and only when that fade ends does it set the first
 * step. act reads the shared step and stepTimer fields every frame, while network callbacks write
 * the next step back, mostly through Gdx.app.postRunnable. The server reply is sorted into banned,
 * missing user, changed, userdata or plain cases. The last three lead through an optional Facebook
 * login, a stored-credential login or a consent check into the tutorial dungeon, the title screen
 * or a restarted LoadingScreen.
 */
package de.bralevik.ed.screen.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.JsonValue;

import java.io.InputStream;
import java.io.OutputStream;

import de.bralevik.ed.Main;
import de.bralevik.ed.annotation.Keep;
import de.bralevik.ed.assets.AssetLoader;
import de.bralevik.ed.assets.AtlasAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.SaveManager;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.facebook.purchase.FacebookLogin;
import de.bralevik.ed.listener.ElementAccess;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.ui.LoadingBar;
import de.bralevik.ed.util.AccountDeletion;
import de.bralevik.ed.util.AccountManager;
import de.bralevik.ed.util.ConsentManager;
import de.bralevik.ed.util.DebugLog;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.ResultCallback;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.net.ServerApi;
import de.bralevik.ed.util.message.MessageManager;

/**
 * Drives loading as a step machine polled from act(): on mobile CHECK_VERSION runs first, then
 * ZIP while the archive is needed (ERROR retries, FAILED leads to CLOSE), then FAKELOADING, then
 * ASSETS. ASSETS hands off to the next screen once the server answers.
 */
@Keep
public class LoadingScreen extends DoorTransitionScreen {
    /**
     * Main bar at the bottom of the screen. The FAKELOADING action raises its progress field in
     * steps of 0.01 up to 1, and ASSETS waits for that value before going on.
     */
    private LoadingBar progressBar;
    /**
     * Rebuilt in every ZIP step, so each retry adds a fresh bar at 17.5% of the screen height. The
     * download runnables and the ERROR and FAILED cases write to whichever bar was created last.
     */
    LoadingBar zipProgressBar;
    /**
     * Set when ASSETS starts its door animation. ASSETS leaves step unchanged and is polled every
     * frame, so without this flag the doors and the server request would start again on each frame
     * after the bar is full.
     */
    private boolean loadStarted = false;
    /**
     * Starts true, so a new instance shows the INIT background and banner. It also decides whether
     * the first step is ZIP or FAKELOADING. onLeave overwrites it from isZipMissing.
     */
    boolean zipRequired = true;
    /**
     * When true, SaveManager.load() runs before the server-time request. The consent callback
     * below builds a new LoadingScreen with false, which skips that reload.
     */
    boolean clearStorage = true;

    /**
     * Counts failed download attempts over the life of this screen. Nothing in the code resets it,
     * so the retry budget covers all attempts together.
     */
    int zipFailures = 0;
    /**
     * With 3, the first failure leads to ERROR showing 2 retries and the second to ERROR showing
     * 1. The third failure leads to FAILED, so at most three download attempts are made.
     */
    int maxZipRetries = 3;

    /**
     * null means idle: act does nothing until onEnter's fade or a callback sets a step. Cases that
     * start asynchronous work set it back to null, so that work starts once per step.
     */
    LoadingSteps step = null;
    public enum LoadingSteps {LOADING_BUILD, LOADING_ZIP, LOADING_ZIP_ERROR, LOADING_ZIP_FAILED, LOADING_ASSETS, LOADING_CLOSE, LOADING_FAKELOADING, LOADING_CHECK_VERSION}

    /**
     * Reduced by the frame delta each frame, and a step is handled only once it is at or below
     * zero. ERROR and FAILED set it to 3, so the following step waits about three seconds. At
     * other times it just keeps falling below zero and holds nothing up.
     */
    private float stepTimer = 0;

    /**
     * Defaults clearStorage to true, so saved data is loaded again before the server request.
     */
    public LoadingScreen(ScreenCaller caller) {
        this(caller, true);
    }

    public LoadingScreen(ScreenCaller caller, boolean clearStorage) {
        super(caller);
        this.clearStorage = clearStorage;
    }

    @Override
    public final void onEnter() {
        Texture background;
        Texture banner;
        if(this.zipRequired) {
            background = TextureAsset.BACKGROUND_LOADING_INIT.getTexture();
            banner = TextureAsset.BACKGROUND_LOADING_BANNER_INIT.getTexture();
        } else {
            background = TextureAsset.BACKGROUND_LOADING.getTexture();
            banner = TextureAsset.BACKGROUND_LOADING_BANNER.getTexture();
        }
        // Cover scaling: the larger ratio makes the image fill both dimensions. For a 1920x1080
        // screen and a 1280x1024 texture the ratios are 1.5 and about 1.05, so scale is 1.5 and
        // the image becomes 1920x1536.
        float scale = Math.max(screenWidth / background.getWidth(), screenHeight / background.getHeight());
        Image backgroundImage = new Image(background);
        backgroundImage.setSize(background.getWidth() * scale, background.getHeight() * scale);
        // Aligns the image's top-right corner with the screen's. In the example above y becomes
        // 1080 - 1536 = -456, so the overflow is cut off at the bottom.
        backgroundImage.setPosition(screenWidth - backgroundImage.getWidth(), screenHeight - backgroundImage.getHeight());
        // Starts fully transparent. The sequence fades it in over one second and only then runs
        // the action that picks the first step, so act stays idle during the fade.
        backgroundImage.getColor().a = 0;
        backgroundImage.addAction(Actions.sequence(Actions.alpha(1f, 1f), new Action() {
            @Override
            public boolean act(float delta) {
                // Mobile builds check the server version first. The CHECK_VERSION callback then
                // makes the same zip-or-fake choice as the two branches below.
                if(Main.isMobile()) {
                    LoadingScreen.this.step = LoadingSteps.LOADING_CHECK_VERSION;
                } else if(LoadingScreen.this.zipRequired) {
                    step = LoadingSteps.LOADING_ZIP;
                } else {
                    step = LoadingSteps.LOADING_FAKELOADING;
                }
                // Returning true ends this action after one call, so the first step is set only
                // once.
                return true;
            }
        }));
        stage.addActor(backgroundImage);
        Image bannerImage = new Image(banner);
        // Uses the background's scale factor, so the banner grows in proportion with the
        // background.
        bannerImage.setSize(bannerImage.getWidth()*scale, bannerImage.getHeight()*scale);
        // Places the banner's top-right corner at 95% of the screen width and height, leaving a 5%
        // margin.
        bannerImage.setPosition(screenWidth*0.95f - bannerImage.getWidth(), screenHeight*0.95f - bannerImage.getHeight());
        bannerImage.getColor().a = 0;
        bannerImage.addAction(Actions.alpha(1f, 1f));
        stage.addActor(bannerImage);
        progressBar = new LoadingBar(true);
        progressBar.setSize(screenWidth*0.6f, screenHeight*0.1f);
        // The bar is centered horizontally, 60% wide and 10% high, with its bottom edge at 5% of
        // the screen height. The zip bar created in ZIP uses the same width and sits at 17.5%.
        progressBar.setPosition(screenWidth/2f - progressBar.getWidth()/2f, screenHeight*0.05f);
        stage.addActor(progressBar);
        Main.resetInitialized();
    }

    // true while the downloaded asset zip is not available yet
    static boolean isZipMissing() {
        return Main.platform.isActive();
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        stepTimer -= delta;
        // Both conditions are needed. A null step means a network callback is still pending, and a
        // positive timer holds an ERROR or FAILED message on screen.
        if(step != null && stepTimer <= 0)
            switch(step) {
                case LOADING_CHECK_VERSION:
                    // The step is cleared right after the request is sent, so only the response
                    // moves things on. A reply with an "error" field sets no step, which leaves
                    // the screen idle.
                    ServerApi.getVersion(new MessageListener() {
                        @Override
                        public void onMessage(String response) {
                            JsonValue json = JsonExporter.parseJson(response);
                            if(!json.has("error")) {
                                int version = json.get("version").getInt("build");
                                ElementAccess platform = Main.platform;
                                // A build number above the fixed threshold in the code sends the
                                // player to the OLD_VERSION maintenance screen and ends loading
                                // there. Otherwise the zip-or-fake choice is made as in onEnter.
                                if(version > 167) {
                                    ScreenManager.switchScreen(new MaintenanceScreen(new ScreenCaller()
                                            .withValue(ScreenCaller.PassValues.MAINTENANCE_SCREEN_TYPE, MaintenanceScreen.Type.OLD_VERSION)));
                                } else {
                                    if(LoadingScreen.this.zipRequired) {
                                        LoadingScreen.this.step = LoadingSteps.LOADING_ZIP;
                                    } else {
                                        LoadingScreen.this.step = LoadingSteps.LOADING_FAKELOADING;
                                    }
                                }
                            }
                        }
                    });
                    step = null;
                    break;
                case LOADING_ZIP:
                    zipProgressBar = new LoadingBar(false);
                    zipProgressBar.setSize(screenWidth*0.6f, screenHeight*0.1f);
                    // The horizontal position uses progressBar's width. Both bars are 60% of the
                    // screen wide, so the zip bar lines up above the main bar.
                    zipProgressBar.setPosition(screenWidth/2f - progressBar.getWidth()/2f, screenHeight*0.175f);
                    stage.addActor(zipProgressBar);
                    Net.HttpRequest request = new Net.HttpRequest("GET");
                    // Timeout of 10000 milliseconds, that is ten seconds.
                    request.setTimeOut(10000);
                    // The base address can be overridden with the ed.server system property, and
                    // the archive path is appended to it.
                    request.setUrl(System.getProperty("ed.server", "https://cdn.studio.example/") + "game/assets-EDV43.zip");
                    // Listener methods may run off the render thread, so every bar update and
                    // every step change below goes through Gdx.app.postRunnable.
                    Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
                        @Override
                        public void handleHttpResponse(Net.HttpResponse response) {
                            int statusCode = response.getStatus().getStatusCode();
                            // Any status outside 200 to 299 counts as one failed attempt, and no
                            // body is read.
                            if (statusCode < 200 || statusCode >= 300) {
                                failed(new Throwable("HTTP status " + statusCode));
                                return;
                            }
                            // The total size comes from the header. It is the denominator of both
                            // progress fractions below.
                            final long contentLength = Long.parseLong(response.getHeader("Content-Length"));
                            InputStream input = response.getResultAsStream();
                            // write(false) replaces an earlier file instead of appending, so each
                            // attempt writes the archive from the start.
                            OutputStream output = Gdx.files.external("assets-ED/assetsV43.zip").write(false);
                            // Copies in chunks of up to 1024 bytes, and each chunk posts one UI
                            // update.
                            byte[] bytes = new byte[1024];
                            int size;
                            long progress = 0;
                            try {
                                while ((size = input.read(bytes, 0, bytes.length)) != -1) {
                                    output.write(bytes, 0, size);
                                    progress += size;
                                    // Copied into final locals because the posted runnable runs
                                    // later and must see the byte count at this chunk, not a later
                                    // running total.
                                    final long finalProgress = progress;
                                    // Example: with a Content-Length of 2,048,000 and 1,024,000
                                    // bytes read, this is 0.5. It reaches 1 only once the bytes
                                    // read match or exceed the header value.
                                    final float progressPercentage = (float) finalProgress / contentLength;
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            LoadingBar bar = zipProgressBar;
                                            // Same fraction as progressPercentage, recomputed
                                            // inside the runnable, and it scales the fill panel's
                                            // width.
                                            float fill = (float) finalProgress / contentLength;
                                            bar.fillPanel.setWidth(bar.barWidth * 0.9375f * fill);
                                            // While plainText is set, the label text is left as
                                            // it is and only the fill width changes.
                                            if (!bar.plainText) {
                                                if (fill < 1) {
                                                    // While the fraction is below 1, shows the loaded
                                                    // and total byte counts, both formatted.
                                                    bar.statusLabel.setText(KeySet.LOADING_ZIP_LOADING.translate() + "  " + NumberFormatter.format(finalProgress) + " / " + NumberFormatter.format(contentLength));
                                                } else {
                                                    bar.statusLabel.setText(KeySet.LOADING_ZIP_FINISH.translate());
                                                }
                                            }
                                            // Only the update for the last chunk gets here. It
                                            // checks the archive with isZipMissing before moving
                                            // on, and an archive that is still missing counts as a
                                            // failed attempt.
                                            if (progressPercentage >= 1) {
                                                if (!isZipMissing()) {
                                                    LoadingScreen.this.step = LoadingSteps.LOADING_FAKELOADING;
                                                } else {
                                                    failed(new Throwable("Zip still missing!"));
                                                }
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // A read or write error ends the copy and counts as one failed
                                // attempt, keeping only the exception's message.
                                failed(new Throwable(e.getMessage()));
                            }
                        }

                        @Override
                        public void failed(Throwable t) {
                            // Only sets the next step, on the render thread. The status text and the
                            // three-second pause are handled in the ERROR and FAILED cases.
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    zipFailures++;
                                    if(zipFailures < maxZipRetries) {
                                        // A retry goes through ERROR first, so the remaining count
                                        // is shown for three seconds before ZIP runs again.
                                        LoadingScreen.this.step = LoadingSteps.LOADING_ZIP_ERROR;
                                    } else {
                                        LoadingScreen.this.step = LoadingSteps.LOADING_ZIP_FAILED;
                                    }
                                }
                            });
                        }

                        @Override
                        public void cancelled() {
                        }
                    });
                    // Cleared right away so the request is sent once. Only failed or the last
                    // progress update sets the next step.
                    step = null;
                    break;
                case LOADING_ZIP_ERROR:
                    // Shows how many tries are left, for example 3 - 1 = 2 after the first
                    // failure. After the three-second wait, ZIP builds a new bar and sends a new
                    // request.
                    this.zipProgressBar.setStatus(KeySet.LOADING_ZIP_RETRY.format(maxZipRetries - zipFailures));
                    stepTimer = 3;
                    step = LoadingSteps.LOADING_ZIP;
                    break;
                case LOADING_ZIP_FAILED:
                    this.zipProgressBar.setStatus(KeySet.LOADING_ZIP_FAILURE.translate());
                    // The failure text stays for three seconds before CLOSE exits the application.
                    stepTimer = 3;
                    step = LoadingSteps.LOADING_CLOSE;
                    break;
                case LOADING_ASSETS:
                    // step stays ASSETS, so this is checked every frame until the FAKELOADING
                    // action has filled the bar.
                    if(progressBar.progress >= 1 && !loadStarted) {
                        loadStarted = true;
                        // Everything after this waits for the doors to close, and the server
                        // request is sent from the completion runnable.
                        animateDoorsClose(new Runnable() {
                            @Override
                            public void run() {
                                // Reloads saved data before asking the server, unless this screen
                                // was built with clearStorage false.
                                if(clearStorage)
                                    SaveManager.load();
                                // The reply decides where the game goes next. "error" values are
                                // handled case by case; without an error, whether "userdata" is
                                // present decides what gets loaded and how Main is initialized.
                                ServerApi.getServerTime(new MessageListener() {
                                    @Override
                                    public void onMessage(String response) {
                                        JsonValue data = JsonExporter.parseJson(response);
                                        if(data.has("error")) {
                                            switch (data.getString("error")) {
                                                // A banned account goes to the BANNED maintenance
                                                // screen, with the switch posted to the render
                                                // thread.
                                                case "banned!":
                                                    final Runnable mRunnable2 = new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ScreenManager.switchScreen(new MaintenanceScreen(new ScreenCaller().withValue(ScreenCaller.PassValues.MAINTENANCE_SCREEN_TYPE, MaintenanceScreen.Type.BANNED)));
                                                        }
                                                    };
                                                    Gdx.app.postRunnable(mRunnable2);
                                                    break;
                                                // With no user on the server,
                                                // AccountDeletion.resetToStart runs on the render
                                                // thread, and this branch makes no screen switch of
                                                // its own.
                                                case "no user found":
                                                    final Runnable mRunnable = new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            DebugLog.log("Delete", "Instance clear inited");
                                                            AccountDeletion.resetToStart();
                                                            DebugLog.log("Delete", "Instance cleared");
                                                        }
                                                    };
                                                    Gdx.app.postRunnable(mRunnable);
                                                    break;
                                                case "changed!":
                                                    // Zero counts are filled in first, then Storage
                                                    // takes its values from this reply before onReady
                                                    // runs.
                                                    ItemInventory.fillZeroCounts();
                                                    Storage.loadFromJson(data, true);
                                                    // onReady picks the next screen. With REGISTERED at
                                                    // its default it goes straight to the tutorial
                                                    // dungeon or the title screen. Otherwise a posted
                                                    // runnable either logs in with the stored email and
                                                    // password or asks ConsentManager first.
                                                    final Runnable onReady = new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Main.initialize(false);
                                                            DebugLog.log("Registered", Storage.IntegerValue.REGISTERED.getValue());
                                                            if(Storage.IntegerValue.REGISTERED.isDefault()) {
                                                                // A value of 3 is changed to 2 before the tutorial
                                                                // check, and any other value is only logged.
                                                                if(Storage.IntegerValue.REGISTERED.getValue() == 3) {
                                                                    DebugLog.log("TutorialProblem", "restart after login");
                                                                    Storage.IntegerValue.REGISTERED.setValue(2, true);
                                                                } else {
                                                                    DebugLog.log("TutorialProblem", "no login");
                                                                }
                                                                // Runs before TutorialPhase.START is read, so the
                                                                // choice between the tutorial dungeon and the title
                                                                // screen sees whatever state it sets.
                                                                Tutorial.checkSavedProgress();
                                                                if(!TutorialPhase.START.isCompleted()) {
                                                                    ScreenManager.switchScreen(new DungeonScreen(new ScreenCaller().withValue(ScreenCaller.PassValues.DUNGEON_TYPE, ConstantHolder.DungeonType.TUTORIAL)));
                                                                } else {
                                                                    ScreenManager.switchScreen(new TitleScreen(new ScreenCaller(null)));
                                                                }
                                                            } else {
                                                                final Runnable mRunnable = new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        // Value 2 logs in with the stored email and
                                                                        // password, and this branch makes no screen switch
                                                                        // itself.
                                                                        if (Storage.IntegerValue.REGISTERED.getValue() == 2) {
                                                                            AccountManager.login(Storage.StringValue.EMAIL.value, Storage.StringValue.PASSWORD.value, false);
                                                                        } else {
                                                                            // First callback given to fetchConsent. It repeats
                                                                            // the REGISTERED 3-to-2 change and the
                                                                            // tutorial-or-title choice.
                                                                            Runnable mRunnable = new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    if (Storage.IntegerValue.REGISTERED.getValue() == 3) {
                                                                                        DebugLog.log("TutorialProblem", "restart after login");
                                                                                        Storage.IntegerValue.REGISTERED.setValue(2, true);
                                                                                    } else {
                                                                                        DebugLog.log("TutorialProblem", "no login");
                                                                                    }
                                                                                    Tutorial.checkSavedProgress();
                                                                                    if (!TutorialPhase.START.isCompleted()) {
                                                                                        ScreenManager.switchScreen(new DungeonScreen(new ScreenCaller().withValue(ScreenCaller.PassValues.DUNGEON_TYPE, ConstantHolder.DungeonType.TUTORIAL)));
                                                                                    } else {
                                                                                        ScreenManager.switchScreen(new TitleScreen(new ScreenCaller(null)));
                                                                                    }
                                                                                }
                                                                            };
                                                                            // Second callback: clears the tutorial's current
                                                                            // step and restarts loading with a LoadingScreen
                                                                            // that does not reload saved data.
                                                                            Runnable mRunnable2 = new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    Tutorial.getInstance().currentStep = null;
                                                                                    ScreenManager.switchScreen(new LoadingScreen(new ScreenCaller(), false));
                                                                                }
                                                                            };
                                                                            // Both callbacks go to ConsentManager with the
                                                                            // stored user id, and which one runs is decided
                                                                            // there.
                                                                            ConsentManager.fetchConsent(Storage.IntegerValue.USERID.getValue(), mRunnable, mRunnable2);
                                                                        }
                                                                    }
                                                                };
                                                                Gdx.app.postRunnable(mRunnable);
                                                            }
                                                        }
                                                    };
                                                    // In the browser build a Facebook login must succeed
                                                    // before onReady, and its callback runs onReady
                                                    // directly instead of posting it.
                                                    if(Gdx.app.getType() == Application.ApplicationType.WebGL) {
                                                        FacebookLogin.login(new ResultCallback() {
                                                            @Override
                                                            public void invoke(Object... results) {
                                                                boolean success = (boolean)results[0];
                                                                if(success) {
                                                                    onReady.run();
                                                                } else {
                                                                    // A failed login shows the FACEBOOK_LOGIN
                                                                    // maintenance screen and records the MAINTENANCE
                                                                    // position.
                                                                    ScreenManager.switchScreen(new MaintenanceScreen(new ScreenCaller().withValue(ScreenCaller.PassValues.MAINTENANCE_SCREEN_TYPE, MaintenanceScreen.Type.FACEBOOK_LOGIN)));
                                                                    Main.setPosition(Main.Position.MAINTENANCE);
                                                                }
                                                            }
                                                        }, true);
                                                    } else {
                                                        // Other platforms post onReady to the render thread
                                                        // with no login step.
                                                        Gdx.app.postRunnable(onReady);
                                                    }
                                                    break;
                                                default:
                                                    // Any other error text is only logged, and no step
                                                    // or screen change follows.
                                                    DebugLog.log("Loadingscreen askTimeError", data.getString("error"));
                                                    break;
                                            }
                                        } else {
                                            // A reply without an error but with userdata is loaded
                                            // into Storage just as in the "changed!" case.
                                            if(data.has("userdata")) {
                                                ItemInventory.fillZeroCounts();
                                                Storage.loadFromJson(data, true);
                                                // Same decision chain as the "changed!" onReady:
                                                // registration state, then login or consent, then
                                                // the tutorial dungeon or the title screen.
                                                final Runnable onReady = new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Main.initialize(false);
                                                        DebugLog.log("Registered", Storage.IntegerValue.REGISTERED.getValue());
                                                        if(Storage.IntegerValue.REGISTERED.isDefault()) {
                                                            if(Storage.IntegerValue.REGISTERED.getValue() == 3) {
                                                                DebugLog.log("TutorialProblem", "restart after login");
                                                                Storage.IntegerValue.REGISTERED.setValue(2, true);
                                                            } else {
                                                                DebugLog.log("TutorialProblem", "no login");
                                                            }
                                                            Tutorial.checkSavedProgress();
                                                            if(!TutorialPhase.START.isCompleted()) {
                                                                ScreenManager.switchScreen(new DungeonScreen(new ScreenCaller().withValue(ScreenCaller.PassValues.DUNGEON_TYPE, ConstantHolder.DungeonType.TUTORIAL)));
                                                            } else {
                                                                ScreenManager.switchScreen(new TitleScreen(new ScreenCaller(null)));
                                                            }
                                                        } else {
                                                            final Runnable mRunnable = new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if(Storage.IntegerValue.REGISTERED.getValue() == 2) {
                                                                        AccountManager.login(Storage.StringValue.EMAIL.value, Storage.StringValue.PASSWORD.value, false);
                                                                    } else {
                                                                        Runnable mRunnable = new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                if (Storage.IntegerValue.REGISTERED.getValue() == 3) {
                                                                                    DebugLog.log("TutorialProblem", "restart after login");
                                                                                    Storage.IntegerValue.REGISTERED.setValue(2, true);
                                                                                } else {
                                                                                    DebugLog.log("TutorialProblem", "no login");
                                                                                }
                                                                                Tutorial.checkSavedProgress();
                                                                                if (!TutorialPhase.START.isCompleted()) {
                                                                                    ScreenManager.switchScreen(new DungeonScreen(new ScreenCaller().withValue(ScreenCaller.PassValues.DUNGEON_TYPE, ConstantHolder.DungeonType.TUTORIAL)));
                                                                                } else {
                                                                                    ScreenManager.switchScreen(new TitleScreen(new ScreenCaller(null)));
                                                                                }
                                                                            }
                                                                        };
                                                                        Runnable mRunnable2 = new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                Tutorial.getInstance().currentStep = null;
                                                                                ScreenManager.switchScreen(new LoadingScreen(new ScreenCaller(), false));
                                                                            }
                                                                        };
                                                                        ConsentManager.fetchConsent(Storage.IntegerValue.USERID.getValue(), mRunnable, mRunnable2);
                                                                    }
                                                                }
                                                            };
                                                            Gdx.app.postRunnable(mRunnable);
                                                        }
                                                    }
                                                };
                                                if (Gdx.app.getType() == Application.ApplicationType.WebGL) {
                                                    FacebookLogin.login(new ResultCallback() {
                                                        @Override
                                                        public void invoke(Object... results) {
                                                            boolean success = (boolean) results[0];
                                                            if (success) {
                                                                onReady.run();
                                                            } else {
                                                                ScreenManager.switchScreen(new MaintenanceScreen(new ScreenCaller().withValue(ScreenCaller.PassValues.MAINTENANCE_SCREEN_TYPE, MaintenanceScreen.Type.FACEBOOK_LOGIN)));
                                                                Main.setPosition(Main.Position.MAINTENANCE);
                                                            }
                                                        }
                                                    }, true);
                                                } else {
                                                    Gdx.app.postRunnable(onReady);
                                                }
                                            } else {
                                                // Without userdata nothing is loaded from the reply,
                                                // and Main.initialize gets true instead of false.
                                                // The rest of the chain is unchanged.
                                                final Runnable onReady = new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Main.initialize(true);
                                                        DebugLog.log("Registered", Storage.IntegerValue.REGISTERED.getValue());
                                                        if(Storage.IntegerValue.REGISTERED.isDefault()) {
                                                            if(Storage.IntegerValue.REGISTERED.getValue() == 3) {
                                                                DebugLog.log("TutorialProblem", "restart after login");
                                                                Storage.IntegerValue.REGISTERED.setValue(2, true);
                                                            } else {
                                                                DebugLog.log("TutorialProblem", "no login");
                                                            }
                                                            Tutorial.checkSavedProgress();
                                                            if(!TutorialPhase.START.isCompleted()) {
                                                                ScreenManager.switchScreen(new DungeonScreen(new ScreenCaller().withValue(ScreenCaller.PassValues.DUNGEON_TYPE, ConstantHolder.DungeonType.TUTORIAL)));
                                                            } else {
                                                                ScreenManager.switchScreen(new TitleScreen(new ScreenCaller(null)));
                                                            }
                                                        } else {
                                                            final Runnable mRunnable = new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (Storage.IntegerValue.REGISTERED.getValue() == 2) {
                                                                        AccountManager.login(Storage.StringValue.EMAIL.value, Storage.StringValue.PASSWORD.value, false);
                                                                    } else {
                                                                        Runnable mRunnable = new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                if (Storage.IntegerValue.REGISTERED.getValue() == 3) {
                                                                                    DebugLog.log("TutorialProblem", "restart after login");
                                                                                    Storage.IntegerValue.REGISTERED.setValue(2, true);
                                                                                } else {
                                                                                    DebugLog.log("TutorialProblem", "no login");
                                                                                }
                                                                                Tutorial.checkSavedProgress();
                                                                                if (!TutorialPhase.START.isCompleted()) {
                                                                                    ScreenManager.switchScreen(new DungeonScreen(new ScreenCaller().withValue(ScreenCaller.PassValues.DUNGEON_TYPE, ConstantHolder.DungeonType.TUTORIAL)));
                                                                                } else {
                                                                                    ScreenManager.switchScreen(new TitleScreen(new ScreenCaller(null)));
                                                                                }
                                                                            }
                                                                        };
                                                                        Runnable mRunnable2 = new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                Tutorial.getInstance().currentStep = null;
                                                                                ScreenManager.switchScreen(new LoadingScreen(new ScreenCaller(), false));
                                                                            }
                                                                        };
                                                                        ConsentManager.fetchConsent(Storage.IntegerValue.USERID.getValue(), mRunnable, mRunnable2);
                                                                    }
                                                                }
                                                            };
                                                            Gdx.app.postRunnable(mRunnable);
                                                        }
                                                    }
                                                };
                                                // Same browser-only Facebook login gate as in the
                                                // two branches above.
                                                if (Gdx.app.getType() == Application.ApplicationType.WebGL) {
                                                    FacebookLogin.login(new ResultCallback() {
                                                        @Override
                                                        public void invoke(Object... results) {
                                                            boolean success = (boolean) results[0];
                                                            if (success) {
                                                                onReady.run();
                                                            } else {
                                                                ScreenManager.switchScreen(new MaintenanceScreen(new ScreenCaller().withValue(ScreenCaller.PassValues.MAINTENANCE_SCREEN_TYPE, MaintenanceScreen.Type.FACEBOOK_LOGIN)));
                                                                Main.setPosition(Main.Position.MAINTENANCE);
                                                            }
                                                        }
                                                    }, true);
                                                } else {
                                                    Gdx.app.postRunnable(onReady);
                                                }
                                            }
                                        }
                                        // Handled inside the listener itself, after the branches
                                        // above, for any reply carrying messages, error replies
                                        // included. The messages are applied only once the START
                                        // tutorial phase is completed.
                                        if (data.has("messages")) {
                                            if(TutorialPhase.START.isCompleted()) {
                                                MessageManager.update(data.get("messages"));
                                            }
                                        }
                                    }
                                }, true);
                            }
                        });
                    }
                    break;
                case LOADING_CLOSE:
                    // Reached three seconds after FAILED. The step is cleared so that exit is
                    // requested only once.
                    Gdx.app.exit();
                    step = null;
                    break;
                case LOADING_FAKELOADING:
                    // MathUtils.random is evaluated once, when the action is built, so every cycle
                    // uses the same delay of 0.01 to 0.02 seconds. Each cycle adds 0.01, so at
                    // least 100 cycles fill the bar. The forever action keeps running after that,
                    // but the clamp holds progress at 1.
                    progressBar.addAction(Actions.forever(Actions.sequence(Actions.delay(MathUtils.random(0.01f, 0.02f)), new Action() {
                        @Override
                        public boolean act(float delta) {
                            progressBar.progress += 0.01f;
                            progressBar.progress = Math.min(1, progressBar.progress);
                            progressBar.setProgress(progressBar.progress);
                            return true;
                        }
                    })));
                    // ASSETS is set at once, because it waits on the bar's progress itself.
                    step = LoadingSteps.LOADING_ASSETS;
                    break;
                default:
                    break;
            }
    }

    /**
     * Back presses are ignored during loading.
     */
    @Override
    protected final void onBackPressed() {

    }

    /**
     * Returns no input processor of its own.
     */
    @Override
    public final InputProcessor getInputProcessor() {
        return null;
    }

    /**
     * Recomputes zipRequired when the screen is left. It then preloads the matching loading
     * background with the bar textures and dialog atlas, resetting the loader first only when the
     * archive is present.
     */
    @Override
    public final void onLeave() {
        this.zipRequired = isZipMissing();
        if(!zipRequired) {
            AssetLoader.resetLoader();
        }
        AssetLoader.loadAll(zipRequired ? TextureAsset.BACKGROUND_LOADING_INIT : TextureAsset.BACKGROUND_LOADING, TextureAsset.LOADING_BAR_BACKGROUND, TextureAsset.LOADING_BAR_FILL, AtlasAsset.DIALOG_LOW_QUALITY);
    }

    /**
     * Dialogs share the screen's main stage.
     */
    @Override
    public final Stage getDialogStage() {
        return stage;
    }
}
