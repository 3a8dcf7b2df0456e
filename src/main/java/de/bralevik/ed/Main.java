/*
 * Acts as the libGDX Game entry point and as a static hub for the rest of the program. The
 * constructor stores the platform bridge and registers this instance with ScreenManager. create()
 * builds the shared UI stage, the purchase, Facebook and tween systems, then switches to the first
 * screen. Each render() clears the screen, renders the current screen, then ticks server, quest,
 * boost, guild, timer and autosave logic before drawing the stages. Static state such as the
 * stage, dialogs, position and the maintenance and initialized flags is shared through static
 * accessors. pause() and resume() do nothing until initialize() has set the initialized flag.
 */
package de.bralevik.ed;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Array;

import de.tomgrill.gdxfacebook.core.GDXFacebook;
import de.tomgrill.gdxfacebook.core.GDXFacebookSystem;
import de.bralevik.ed.assets.AssetLoader;
import de.bralevik.ed.assets.MusicAsset;
import de.bralevik.ed.data.constants.AdjustToken;
import de.bralevik.ed.data.constants.AvatarData;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.portal.PortalManager;
import de.bralevik.ed.data.premium.MonthlyBoost;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.data.storage.SaveManager;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.listener.ElementAccess;
import de.bralevik.ed.listener.Finishable;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.listener.NativePlatform;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.screen.screens.LoadingScreen;
import de.bralevik.ed.screen.screens.MaintenanceScreen;
import de.bralevik.ed.screen.screens.SplashScreen;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.ui.dialog.DelayedPopupDialog;
import de.bralevik.ed.util.ChallengeManager;
import de.bralevik.ed.util.DungeonLoot;
import de.bralevik.ed.util.NotificationHandler;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.ed.util.PurchaseHelper;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.TimerManager;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.bundle.BundleManager;
import de.bralevik.ed.util.bundle.PremiumBundle;
import de.bralevik.ed.util.event.EventBus;
import de.bralevik.ed.util.net.ServerApi;
import de.bralevik.ed.util.tween.ActorTweenAccessor;
import de.bralevik.ed.util.tween.FloatArrayTweenAccessor;
import de.bralevik.ed.util.tween.MusicTweenAccessor;

public final class Main extends Game {

    /**
     * Tween manager built in create(); its add() holds each tween back until two short frames have
     * passed (see the override there).
     */
    public static TweenManager actions;
    /**
     * Platform bridge from the constructor; optional features are used only when it also
     * implements NativePlatform.
     */
    public static ElementAccess platform;
    private static Stage stage;
    private static boolean initialized;
    private static boolean inMaintenance;
    private static boolean maintenanceShown;
    private static DelayedPopupDialog dialogs;
    /**
     * Last location reported through setPosition; starts as OTHER until a caller sets it.
     */
    private static Position position = Position.OTHER;
    /**
     * Checked each frame in render(); when false, the current screen is not rendered, but the
     * background logic and the stages keep running.
     */
    private static boolean renderEnabled = true;
    public static GDXFacebook facebook;
    Color clearColor = new Color(0x100606FF);
    /**
     * Never drawn; it only hosts the deferred tween actions and is advanced by uiStage.act in
     * render().
     */
    com.badlogic.gdx.scenes.scene2d.Actor uiStage = new com.badlogic.gdx.scenes.scene2d.Actor();
    /**
     * Switches to MAINTENANCE only when the maintenance screen runs the Runnable it is given,
     * which stops all per-frame logic in render().
     */
    private GameState gameState = GameState.GAME;
    private SpriteBatch batch;
    private com.badlogic.gdx.graphics.g2d.BitmapFont shapeRenderer;
    private com.badlogic.gdx.graphics.profiling.GLProfiler preloadTask;

    public Main(ElementAccess platform) {
        Main.platform = platform;
        ScreenManager.game = this;
    }

    public static Position getPosition() {
        return position;
    }

    public static void enterMaintenanceMode() {
        inMaintenance = true;
    }

    /**
     * Builds the event's key/value list with the user id first, then the caller's pairs. For
     * example, ("a", "b") with user id 42 becomes ["user_id", "42", "a", "b"]. Nothing is sent
     * unless the platform implements NativePlatform.
     */
    public static void trackAdjustEvent(AdjustToken token, String... keyValueEntries) {
        Array<String> kvs = new Array<>();
        kvs.add("user_id");
        kvs.add(String.valueOf(Storage.IntegerValue.USERID.getValue()));
        kvs.addAll(keyValueEntries);
        if (platform instanceof NativePlatform) {
            ((NativePlatform) platform).trackEvent(token, kvs.toArray(String.class));
        }
    }

    public static String translate(String key) {
        // Delegates to the native platform's encodeBase64 and returns an empty string on platforms
        // without NativePlatform.
        return platform instanceof NativePlatform ? ((NativePlatform) platform).encodeBase64(key) : "";
    }

    public static void postMessage(Finishable finalState) {
        platform.runTask(finalState);
    }

    public static boolean isAvailable() {
        return true;
    }

    public static void warmUp() {
    }

    public static void trackAdjustEventValue(AdjustToken token, double value, String valueCurrency) {
        if (platform instanceof NativePlatform) {
            ((NativePlatform) platform).trackRevenueEvent(token, value, valueCurrency);
        }
    }

    public static String getVersionName() {
        return platform instanceof NativePlatform ? ((NativePlatform) platform).getVersionName() : "no Version";
    }

    /**
     * The local variable shadows the static platform field; any application type not listed falls
     * through to "unknown".
     */
    public static String getPlatformName() {
        String platform;
        Application.ApplicationType gdxType = Gdx.app.getType();
        switch (gdxType) {
            case Android:
                platform = "Android";
                break;
            case Desktop:
                platform = "Desktop";
                break;
            case iOS:
                platform = "iOS";
                break;
            case WebGL:
                platform = "WebGL";
                break;
            default:
                platform = "unknown";
        }
        return platform;
    }

    public static boolean isMobile() {
        return Gdx.app.getType() == Application.ApplicationType.Android || Gdx.app.getType() == Application.ApplicationType.iOS;
    }

    public static Stage getStage() {
        return stage;
    }

    public static DelayedPopupDialog getDialogs() {
        return dialogs;
    }

    /**
     * With a non-null processor, input goes through a multiplexer in this order: a processor that
     * consumes nothing, the main stage, the tutorial stage, then the given processor. Each event
     * reaches a later one only if earlier ones return false. With null, only the main stage
     * receives input, so the tutorial stage gets none.
     */
    public static void setInputProcessor(InputProcessor secondInputProcessor) {
        if (secondInputProcessor != null) {
            com.badlogic.gdx.InputMultiplexer multiplexer = new com.badlogic.gdx.InputMultiplexer();
            multiplexer.addProcessor(new InputProcessor() {
                @Override
                public boolean keyDown(int keycode) {
                    return false;
                }

                @Override
                public boolean keyUp(int keycode) {
                    return false;
                }

                @Override
                public boolean keyTyped(char character) {
                    return false;
                }

                @Override
                public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                    return false;
                }

                @Override
                public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                    return false;
                }

                @Override
                public boolean touchDragged(int screenX, int screenY, int pointer) {
                    return false;
                }

                @Override
                public boolean mouseMoved(int screenX, int screenY) {
                    return false;
                }

                @Override
                public boolean scrolled(float amountX, float amountY) {
                    return false;
                }
            });
            multiplexer.addProcessor(stage);
            multiplexer.addProcessor(Tutorial.getInstance().stage);
            multiplexer.addProcessor(secondInputProcessor);
            Gdx.input.setInputProcessor(multiplexer);
        } else {
            Gdx.input.setInputProcessor(stage);
        }
    }

    public static void resetInitialized() {
        initialized = false;
    }

    /**
     * Loads the saved player only when initPlayer is true and REGISTERED is not 3; loot tables and
     * bundle offers are set up in every case. The start offer must be built before
     * BundleManager.init() runs.
     */
    public static void initialize(boolean initPlayer) {
        if (initPlayer) {
            if (Storage.IntegerValue.REGISTERED.getValue() != 3) {
                SaveManager.load();
            }
        }
        DungeonLoot.init();
        BundleManager.startOffer = new PremiumBundle(PurchaseHelper.getProduct("247"), Storage.LongValue.STARTOFFER_ENDTIME.value);
        BundleManager.init();
        if (initPlayer) {
            Tutorial.loadProgress();
            TimerManager.load();
            ItemInventory.load();
            Storage.loadKnown();
            Storage.restoreMinions();
            AvatarData.loadAvatars();
            PortalManager.restoreProgress();
            GuildManager.refreshGuildChat();
            // If the stored premium count exceeds the total reported by PremiumHandler, the
            // purchased count is raised to match it.
            if (Storage.IntegerValue.PREMIUM.getValue() > PremiumHandler.getTotalPremium()) {
                Storage.IntegerValue.PREMIUM_PURCHASED.setValue(Storage.IntegerValue.PREMIUM.getValue(), true);
            }
        }
        // Runs on each dungeon-level change. Server events are sent for every level from 2 to 20
        // and, beyond that, only for multiples of 5. For example, 23 sends nothing and 25 sends
        // DUNGEON_25. Separate Adjust events fire only for the listed milestone levels.
        EventBus.subscribe(Storage.IntegerValue.DUNGEONLEVEL, new VarargsCallback() {
            @Override
            public void invoke(Object... args) { //run on level change
                int dungeonLevel = Storage.IntegerValue.DUNGEONLEVEL.getValue();
                if (dungeonLevel >= 2) {
                    if (dungeonLevel <= 20 || dungeonLevel % 5 == 0) {
                        ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(), "DUNGEON_" + dungeonLevel);
                    }
                }

                switch (Storage.IntegerValue.DUNGEONLEVEL.getValue()) {
                    case 2:
                        Main.trackAdjustEvent(AdjustToken.DUNGEON_2);
                        break;
                    case 3:
                        Main.trackAdjustEvent(AdjustToken.DUNGEON_3);
                        break;
                    case 5:
                        Main.trackAdjustEvent(AdjustToken.DUNGEON_5);
                        break;
                    case 10:
                        Main.trackAdjustEvent(AdjustToken.DUNGEON_10);
                        break;
                    case 15:
                        Main.trackAdjustEvent(AdjustToken.DUNGEON_15);
                        break;
                    case 20:
                        Main.trackAdjustEvent(AdjustToken.DUNGEON_20);
                        break;
                    case 30:
                        Main.trackAdjustEvent(AdjustToken.DUNGEON_30);
                        break;
                    case 40:
                        Main.trackAdjustEvent(AdjustToken.DUNGEON_40);
                        break;
                    case 50:
                        Main.trackAdjustEvent(AdjustToken.DUNGEON_50);
                        break;
                    default:
                        break;
                }
            }
        }, false);

        // Resets the camera to the origin on every initialization.
        Storage.FloatValue.CAM_X.setValue(0f);
        Storage.FloatValue.CAM_Y.setValue(0f);
        // Recomputes maximum HP from the player level as 100 plus 50 per level above 1. For
        // example, level 1 gives 100 and level 5 gives 300.
        Storage.IntegerValue.MAX_HP.setValue((Storage.IntegerValue.LEVEL.getValue() - 1) * 50 + 100, true);
        initialized = true;
    }

    public static void setPosition(Position pos) {
        position = pos;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void markUninitialized() {
        initialized = false;
    }

    /**
     * Always logs the error; on Android and iOS it is also forwarded natively. The cast requires
     * the constructor's platform to implement NativePlatform there.
     */
    public static void reportError(Throwable e) {
        Gdx.app.error("ERROR", "firebase report send", e);
        if (isMobile()) {
            ((NativePlatform) platform).reportError(e);
        }
    }

    // Passing true stops the current screen from being rendered.
    public static void setRenderingEnabled(boolean disabled) {
        renderEnabled = !disabled;
    }

    @Override
    public void create() {
        // The stage and its popup dialog actor are created first, because getStage() and
        // getDialogs() serve them to the screens started below.
        stage = new Stage();
        stage.addActor((dialogs = new DelayedPopupDialog()));
        PurchaseHelper.init();
        batch = new SpriteBatch();
        shapeRenderer = new com.badlogic.gdx.graphics.g2d.BitmapFont();

        if (preloadTask != null) {
            preloadTask.enable();
        }
        ShaderProgram.pedantic = false;

        // Facebook stores its preferences under the Storage FACEBOOK type's preference name.
        de.tomgrill.gdxfacebook.core.GDXFacebookConfig fbConfig = new de.tomgrill.gdxfacebook.core.GDXFacebookConfig();
        fbConfig.APP_ID = "YOUR_FACEBOOK_APP_ID";
        fbConfig.PREF_FILENAME = Storage.Type.FACEBOOK.prefName;
        fbConfig.GRAPH_API_VERSION = "v2.10";

        facebook = GDXFacebookSystem.install(fbConfig);

        com.badlogic.gdx.pay.PurchaseSystem.onAppRestarted();
        // The overridden add() does not start the tween at once; it attaches an Action to uiStage.
        // That action counts only frames whose delta is at most 0.075 s and hands the tween to the
        // real manager on the second one. Returning true then removes the action. For example,
        // deltas of 0.016, 0.2 and 0.016 start the tween on the third frame, since the 0.2 frame
        // is not counted.
        actions = new TweenManager() {
            @Override
            public TweenManager add(final aurelienribon.tweenengine.BaseTween<?> task) {
                uiStage.addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
                    int frames;

                    @Override
                    public boolean act(float delta) {
                        if (delta <= 0.075) { //has to be in the two digit fps range!
                            frames++;
                            if (frames >= 2) {
                                completeTask(task);
                            }
                        }
                        return frames >= 2;
                    }
                });
                return this;
            }

            void completeTask(aurelienribon.tweenengine.BaseTween<?> task) {
                super.add(task);
            }
        };
        // Accessors and limits are registered before the first screen switch so that screens can
        // create tweens on music, actors and float arrays right away.
        aurelienribon.tweenengine.Tween.setCombinedAttributesLimit(4);
        aurelienribon.tweenengine.Tween.registerAccessor(MusicAsset.class, new MusicTweenAccessor());
        aurelienribon.tweenengine.Tween.registerAccessor(com.badlogic.gdx.scenes.scene2d.Actor.class, new ActorTweenAccessor());
        aurelienribon.tweenengine.Tween.registerAccessor(float[].class, new FloatArrayTweenAccessor());
        aurelienribon.tweenengine.Tween.setWaypointsLimit(8);
        // iOS and WebGL go straight to the loading screen; other platforms show the splash screen
        // first.
        if (Gdx.app.getType() == Application.ApplicationType.iOS || Gdx.app.getType() == Application.ApplicationType.WebGL) {
            ScreenManager.switchScreen(new LoadingScreen(new ScreenCaller()));
        } else {
            ScreenManager.switchScreen(new SplashScreen());
        }

        // Catches the Android back key so it reaches the game's input handling instead of closing
        // the app.
        Gdx.input.setCatchKey(com.badlogic.gdx.Input.Keys.BACK, true);
    }

    @Override
    public void render() {
        if (preloadTask != null) {
            preloadTask.reset();
        }
        float delta = Gdx.graphics.getDeltaTime();
        // glClear uses the clear color already set, so the color set on the next line applies to
        // the following frame's clear.
        Gdx.gl.glClear(16384); // GL_COLOR_BUFFER_BIT
        Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a);

        if (renderEnabled) {
            super.render();
        }

        // Once the maintenance screen has set gameState, none of the logic below runs again: no
        // updates, autosave or stage drawing, only the screen's own render.
        if (gameState != GameState.MAINTENANCE) {
            // maintenanceShown makes the switch to the maintenance screen happen just once, even
            // though gameState changes only when that screen runs the Runnable.
            if (inMaintenance && !maintenanceShown) {
                ScreenManager.switchScreen(new MaintenanceScreen(new ScreenCaller().withValue(ScreenCaller.PassValues.MAINTENANCE_SCREEN_RUNNABLE, new Runnable() {
                    @Override
                    public void run() {
                        gameState = GameState.MAINTENANCE;
                    }
                }).withValue(ScreenCaller.PassValues.MAINTENANCE_SCREEN_TYPE, MaintenanceScreen.Type.MAINTENANCE)));
                maintenanceShown = true;
            }
            ServerApi.update(delta);
            QuestManager.update(delta);
            MonthlyBoost.tick(delta);
            GuildManager.addChatTime(delta);
            Tutorial.getInstance().stage.act();
            stage.act(delta);
            Storage.autoSave(delta);
            // Advancing uiStage runs the deferred tween actions before actions.update, so a tween
            // released this frame is updated in the same frame.
            uiStage.act(delta);
            actions.update(delta);
            TimerManager.update(delta);
            // Debug hooks: while the key is held, the debug amount is added on every frame, not
            // once per press.
            if (ConstantHolder.DebugSettings.dungeonLevelKeyEnabled) {
                if (Gdx.input.isKeyPressed(8)) {
                    Storage.IntegerValue.DUNGEONLEVEL.addValue(ConstantHolder.DebugSettings.debugDungeonLevel);
                }
            }
            if (ConstantHolder.DebugSettings.questResetKeyEnabled && Gdx.input.isKeyPressed(62)) {
                QuestManager.resetAllQuests();
            }
            // The tutorial stage is drawn before the main stage, so the main stage and its dialogs
            // appear on top.
            Tutorial.getInstance().stage.draw();
            stage.draw();
        }
    }

    @Override
    public void dispose() {
        // Disposes the current screen through Game first, then the renderers, the stage and all
        // loaded assets.
        super.dispose();
        batch.dispose();
        shapeRenderer.dispose();
        stage.dispose();
        AssetLoader.unloadAll();
    }

    @Override
    public void pause() {
        // Does nothing until initialize() has run, so pausing during splash or loading leaves
        // player data untouched.
        if (initialized) {
            if (getScreen() instanceof DungeonScreen) {
                getScreen().pause();
            }
            super.pause();
            // Saves locally unless the loading or splash screen is showing, and also uploads to
            // the server when REGISTERED is nonzero; the server's reply is ignored.
            if (!(getScreen() instanceof LoadingScreen) && !(getScreen() instanceof SplashScreen)) {
                Storage.saveGame(true, true);
                if (Storage.IntegerValue.REGISTERED.getValue() != 0) {
                    ServerApi.saveGame(new MessageListener() {
                        @Override
                        public void onMessage(String s) {
                        }
                    });
                }
            }
            // Schedules notifications and clears the challenge timer callback while the app is in
            // the background; resume() reverses both.
            NotificationHandler.scheduleAll();
            ChallengeManager.clearTimerCallback();
        }
    }

    @Override
    public void resume() {
        if (initialized) {
            super.resume();
            if (getScreen() instanceof DungeonScreen) {
                getScreen().resume();
            }
            // The challenge is resumed only from the callback that TimerManager.load runs, not
            // before it.
            TimerManager.load(new Runnable() {
                @Override
                public void run() {
                    ChallengeManager.resumeIfActive();
                }
            });
            if (isMobile()) {
                ((NativePlatform) platform).cancelAllNotifications();
            }
        }
    }

    public enum Position {
        TITLE,
        DUNGEON,
        GUILD,
        TUTORIALDUNGEON,
        MAINTENANCE,
        OTHER
    }

    public enum GameState {
        GAME, MAINTENANCE
    }
}
