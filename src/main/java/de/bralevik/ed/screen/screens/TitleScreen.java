/*
 * Builds the scrollable hub scene: a background scaled from a 2048×1024 layout, with clickable
 * buildings that open the dungeon, portal, arena, guild or ranking, decorated with waving flags,
 * particles and shader effects. The constructors turn fractional layout coordinates into pixel
 * values, and onEnter assembles the actors from them, registers the screen as the reward listener,
 * wires notification overlays to the event bus and plays the door-opening animation. The door
 * callback then starts the monthly boost, the guild checks and the daily login claim. Rewards
 * delivered later go through showRewards into a side column, and hide unregisters the listener.
 */
package de.bralevik.ed.screen.screens;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

import de.bralevik.ed.Main;
import de.bralevik.ed.annotation.Keep;
import de.bralevik.ed.assets.AssetLoader;
import de.bralevik.ed.assets.AtlasAsset;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.MusicAsset;
import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.assets.ShaderAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.premium.MonthlyBoost;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guildbuff.GuildBuffPanel;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.guild.data.GuildInviteAction;
import de.bralevik.ed.guild.dialog.GuildMenuDialog;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.listener.RewardListener;
import de.bralevik.ed.pvp.arena.ArenaScreen;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.ui.LockedCraftSlot;
import de.bralevik.ed.ui.MainMenu;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.DailyRewardDialog;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.ExitDialog;
import de.bralevik.ed.ui.dialog.MessageDialog;
import de.bralevik.ed.ui.dialog.RankingDialog;
import de.bralevik.ed.ui.dialog.SettingsDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.DebugLog;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NotificationHandler;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.ResultCallback;
import de.bralevik.ed.util.RewardHandler;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.TimerManager;
import de.bralevik.ed.util.event.EventBus;
import de.bralevik.ed.util.net.ServerApi;
import de.bralevik.ed.util.particle.CustomParticleEffect;

/**
 * Main hub screen linking to the dungeon, the portal, the guild, the arena and the ranking.
 */
@Keep
public class TitleScreen extends DoorTransitionScreen implements RewardListener {


    private final boolean exiting = false;

    /**
     * Holds every scene actor in scaled layout coordinates; it sits centered inside an outer table
     * that the scroll pane wraps.
     */
    private Table rootGroup;

    /**
     * Full-size background; building groups are positioned by adding their layout offsets to its x
     * and y.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Image background;

    /**
     * Reference layout size; every position and size below is a fraction of this size after
     * scaling.
     */
    private final float designWidth = 2048;
    private final float designHeight = 1024;
    /**
     * Per-axis ratios of screen to layout. The larger one becomes uniformScale, so the layout
     * covers both axes and keeps its 2:1 shape; e.g. 1920×1080 gives 0.9375 and about 1.0547, so
     * the layout becomes about 2160×1080 and only the extra width has to be scrolled.
     */
    private final float scaleX;
    private final float scaleY;
    private final float uniformScale;
    private final float scaledWidth;
    private final float scaledHeight;

    /**
     * Rows of {1-based region index in PORTAL_FRAME, x, y, width, height} in rootGroup pixels;
     * onEnter converts x and y into coordinates local to the portal group.
     */
    private final float[][] portalFrameSpecs;

    /**
     * Same row layout as portalFrameSpecs, but indexing FLOATING_STONES and used directly as
     * rootGroup coordinates.
     */
    private final float[][] floatingStoneSpecs;

    /**
     * Base size for LabeledTile, which enlarges it by 1.4.
     */
    private final float tagWidth;
    private final float tagHeight;
    /**
     * Building hit areas as fractions of the scaled layout; onEnter adds the background's position
     * to them.
     */
    private final float portalX;
    private final float portalY;
    private final float portalWidth;
    private final float portalHeight;
    private final float arenaX;
    private final float arenaY;
    private final float arenaWidth;
    private final float arenaHeight;
    private final float guildX;
    private final float guildY;
    private final float guildWidth;
    private final float guildHeight;
    private final float dungeonX;
    private final float dungeonY;
    private final float dungeonWidth;
    private final float dungeonHeight;
    private final float rankingX;
    private final float rankingY;
    private final float rankingWidth;
    private final float rankingHeight;
    /**
     * Flag rectangles in layout coordinates; onEnter subtracts the owning building group's
     * position so each flag becomes a local child of that group.
     */
    private final float arenaFlagX;
    private final float arenaFlagY;
    private final float arenaFlagWidth;
    private final float arenaFlagHeight;
    private final float dungeonFlagX;
    private final float dungeonFlagY;
    private final float dungeonFlagWidth;
    private final float dungeonFlagHeight;
    private final float guildFlagX;
    private final float guildFlagY;
    private final float guildFlagWidth;
    private final float guildFlagHeight;
    private final float rankingFlagX;
    private final float rankingFlagY;
    private final float rankingFlagWidth;
    private final float rankingFlagHeight;
    /**
     * Column at the right stage edge for rewards; onEnter creates it hidden and the door callback
     * shows it, while showRewards creates one itself if it does not exist yet.
     */
    private Table rewardGroup;
    // Run once the doors have opened.
    private Runnable readyCallback;
    // Skips the daily reward dialog for the next login response.
    private boolean loginDialogPending = false;

    /**
     * Derives the uniform scale and every layout rectangle from the screen size at construction;
     * the fields are final, so this class never recomputes them.
     */
    public TitleScreen(ScreenCaller caller) {
        super(caller);

        scaleX = screenWidth / designWidth;
        scaleY = screenHeight / designHeight;
        // Using max rather than min makes the layout fill the screen and push the overflowing axis
        // off-screen instead of leaving empty bars.
        uniformScale = Math.max(scaleX, scaleY);
        scaledWidth = designWidth * uniformScale;
        scaledHeight = designHeight * uniformScale;

        portalFrameSpecs = new float[][]{{1f, scaledWidth * 0.635f, scaledHeight * 0.6667f, scaledWidth * 0.034167f, scaledHeight * 0.13567f},
                {2f, scaledWidth * 0.683f, scaledHeight * 0.745f, scaledWidth * 0.0633f, scaledHeight * 0.07167f},
                {3f, scaledWidth * 0.7267f, scaledHeight * 0.703f, scaledWidth * 0.02233f, scaledHeight * 0.03933f},
                {4f, scaledWidth * 0.743f, scaledHeight * 0.678f, scaledWidth * 0.0155f, scaledHeight * 0.04133f},
                {5f, scaledWidth * 0.704167f, scaledHeight * 0.583f, scaledWidth * 0.044833f, scaledHeight * 0.08833f},
                {6f, scaledWidth * 0.6466f, scaledHeight * 0.588f, scaledWidth * 0.0325f, scaledHeight * 0.0567f}};

        floatingStoneSpecs = new float[][]{{5f, scaledWidth * 0.565f, scaledHeight * 0.50167f, scaledWidth * 0.02067f, scaledHeight * 0.02f},
                {4f, scaledWidth * 0.59167f, scaledHeight * 0.515f, scaledWidth * 0.043167f, scaledHeight * 0.03f},
                {6f, scaledWidth * 0.583f, scaledHeight * 0.553f, scaledWidth * 0.0243f, scaledHeight * 0.024f},
                {7f, scaledWidth * 0.64f, scaledHeight * 0.525f, scaledWidth * 0.017f, scaledHeight * 0.0193f},
                {1f, scaledWidth * 0.6083f, scaledHeight * 0.5467f, scaledWidth * 0.0725f, scaledHeight * 0.0463f},
                {3f, scaledWidth * 0.6367f, scaledHeight * 0.5883f, scaledWidth * 0.021167f, scaledHeight * 0.0183f},
                {2f, scaledWidth * 0.6625f, scaledHeight * 0.567f, scaledWidth * 0.03583f, scaledHeight * 0.031f}
        };


        tagWidth = scaledWidth * 0.10f;
        tagHeight = scaledHeight * 0.042f;

        portalX = scaledWidth * 0.635f;
        portalY = scaledHeight * 0.58300f;
        portalWidth = scaledWidth * 0.12067f;
        portalHeight = scaledHeight * 0.23867f;

        arenaX = scaledWidth * 0.13583f;
        arenaY = scaledHeight * 0.49000f;
        arenaWidth = scaledWidth * 0.34916f;
        arenaHeight = scaledHeight * 0.30500f;

        guildX = scaledWidth * 0.076f;
        guildY = scaledHeight * 0.276f;
        guildWidth = scaledWidth * 0.17216f;
        guildHeight = scaledHeight * 0.203f;

        dungeonX = scaledWidth * 0.295f;
        dungeonY = scaledHeight * 0.2250f;
        dungeonWidth = scaledWidth * 0.36416f;
        dungeonHeight = scaledHeight * 0.3693f;

        rankingX = scaledWidth * 0.6283f;
        rankingY = scaledHeight * 0.3015f;
        rankingWidth = scaledWidth * 0.19983f;
        rankingHeight = scaledHeight * 0.2767f;

        arenaFlagX = scaledWidth * 0.3535f;
        arenaFlagY = scaledHeight * 0.774f;
        arenaFlagWidth = scaledWidth * 0.02767f;
        arenaFlagHeight = scaledHeight * 0.019f;

        dungeonFlagX = scaledWidth * 0.50167f;
        dungeonFlagY = scaledHeight * 0.5700f;
        dungeonFlagWidth = scaledWidth * 0.018500f;
        dungeonFlagHeight = scaledHeight * 0.021f;

        guildFlagX = scaledWidth * 0.0965f;
        guildFlagY = scaledHeight * 0.44933f;
        guildFlagWidth = scaledWidth * 0.04167f;
        guildFlagHeight = scaledHeight * 0.0267f;

        rankingFlagX = scaledWidth * 0.759167f;
        rankingFlagY = scaledHeight * 0.5400f;
        rankingFlagWidth = scaledWidth * 0.047f;
        rankingFlagHeight = scaledHeight * 0.02567f;
    }

    /**
     * Same layout setup as the other constructor, plus a callback that runs after the doors open;
     * this path also arms loginDialogPending.
     */
    public TitleScreen(ScreenCaller caller, Runnable readyCallback) {
        super(caller);

        scaleX = screenWidth / designWidth;
        scaleY = screenHeight / designHeight;
        uniformScale = Math.max(scaleX, scaleY);
        scaledWidth = designWidth * uniformScale;
        scaledHeight = designHeight * uniformScale;

        portalFrameSpecs = new float[][]{{1f, scaledWidth * 0.635f, scaledHeight * 0.6667f, scaledWidth * 0.034167f, scaledHeight * 0.13567f},
                {2f, scaledWidth * 0.683f, scaledHeight * 0.745f, scaledWidth * 0.0633f, scaledHeight * 0.07167f},
                {3f, scaledWidth * 0.7267f, scaledHeight * 0.703f, scaledWidth * 0.02233f, scaledHeight * 0.03933f},
                {4f, scaledWidth * 0.743f, scaledHeight * 0.678f, scaledWidth * 0.0155f, scaledHeight * 0.04133f},
                {5f, scaledWidth * 0.704167f, scaledHeight * 0.583f, scaledWidth * 0.044833f, scaledHeight * 0.08833f},
                {6f, scaledWidth * 0.6466f, scaledHeight * 0.588f, scaledWidth * 0.0325f, scaledHeight * 0.0567f}};

        floatingStoneSpecs = new float[][]{{5f, scaledWidth * 0.565f, scaledHeight * 0.50167f, scaledWidth * 0.02067f, scaledHeight * 0.02f},
                {4f, scaledWidth * 0.59167f, scaledHeight * 0.515f, scaledWidth * 0.043167f, scaledHeight * 0.03f},
                {6f, scaledWidth * 0.583f, scaledHeight * 0.553f, scaledWidth * 0.0243f, scaledHeight * 0.024f},
                {7f, scaledWidth * 0.64f, scaledHeight * 0.525f, scaledWidth * 0.017f, scaledHeight * 0.0193f},
                {1f, scaledWidth * 0.6083f, scaledHeight * 0.5467f, scaledWidth * 0.0725f, scaledHeight * 0.0463f},
                {3f, scaledWidth * 0.6367f, scaledHeight * 0.5883f, scaledWidth * 0.021167f, scaledHeight * 0.0183f},
                {2f, scaledWidth * 0.6625f, scaledHeight * 0.567f, scaledWidth * 0.03583f, scaledHeight * 0.031f}
        };


        tagWidth = scaledWidth * 0.10f;
        tagHeight = scaledHeight * 0.042f;

        portalX = scaledWidth * 0.635f;
        portalY = scaledHeight * 0.58300f;
        portalWidth = scaledWidth * 0.12067f;
        portalHeight = scaledHeight * 0.23867f;

        arenaX = scaledWidth * 0.13583f;
        arenaY = scaledHeight * 0.49000f;
        arenaWidth = scaledWidth * 0.34916f;
        arenaHeight = scaledHeight * 0.30500f;

        guildX = scaledWidth * 0.076f;
        guildY = scaledHeight * 0.276f;
        guildWidth = scaledWidth * 0.17216f;
        guildHeight = scaledHeight * 0.203f;

        dungeonX = scaledWidth * 0.295f;
        dungeonY = scaledHeight * 0.2250f;
        dungeonWidth = scaledWidth * 0.36416f;
        dungeonHeight = scaledHeight * 0.3693f;

        rankingX = scaledWidth * 0.6283f;
        rankingY = scaledHeight * 0.3015f;
        rankingWidth = scaledWidth * 0.19983f;
        rankingHeight = scaledHeight * 0.2767f;

        arenaFlagX = scaledWidth * 0.3535f;
        arenaFlagY = scaledHeight * 0.774f;
        arenaFlagWidth = scaledWidth * 0.02767f;
        arenaFlagHeight = scaledHeight * 0.019f;

        dungeonFlagX = scaledWidth * 0.50167f;
        dungeonFlagY = scaledHeight * 0.5700f;
        dungeonFlagWidth = scaledWidth * 0.018500f;
        dungeonFlagHeight = scaledHeight * 0.021f;

        guildFlagX = scaledWidth * 0.0965f;
        guildFlagY = scaledHeight * 0.44933f;
        guildFlagWidth = scaledWidth * 0.04167f;
        guildFlagHeight = scaledHeight * 0.0267f;

        rankingFlagX = scaledWidth * 0.759167f;
        rankingFlagY = scaledHeight * 0.5400f;
        rankingFlagWidth = scaledWidth * 0.047f;
        rankingFlagHeight = scaledHeight * 0.02567f;
        this.readyCallback = readyCallback;
        loginDialogPending = true;
    }

    /**
     * Rebuilds the whole scene on each entry. Later-added actors draw on top, so the order of
     * additions sets the layering: background, dungeon, portal with its frame pieces and stones,
     * guild, arena and ranking, then the scroll pane, main menu, reward column, settings button
     * and guild overlays. It ends by playing music and starting the door animation.
     */
    @Override
    public final void onEnter() {
        // This screen receives rewards while it is shown. The listener is cleared again in hide.
        RewardHandler.listener = this;

        rootGroup = new Table();
        rootGroup.setSize(scaledWidth, scaledHeight);

        Table group = new Table();

        // Giving the cell the full scaled size makes the outer table as wide as the layout, which
        // is what lets the scroll pane scroll the part that does not fit on screen.
        group.add(rootGroup).center().width(rootGroup.getWidth()).height(rootGroup.getHeight());


        background = new com.badlogic.gdx.scenes.scene2d.ui.Image(TextureAsset.BACKGROUND_TITLESCREEN.getTexture());
        background.setSize(scaledWidth, scaledHeight);
        // Vertically centers the background in rootGroup; since both heights equal scaledHeight, y
        // resolves to 0.
        background.setPosition(0f, rootGroup.getHeight() / 2 - background.getHeight() / 2);
        rootGroup.addActor(background);


        final Table dungeonGroup = new Table();
        dungeonGroup.setSize(dungeonWidth, dungeonHeight);
        dungeonGroup.setPosition(background.getX() + dungeonX, background.getY() + dungeonY);
        dungeonGroup.addListener(new SoundClickListener() {
            @Override
            public void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y) {
                super.clicked(event, x, y);
                // Opens the dungeon screen in normal mode and passes this screen as the caller.
                ScreenManager.switchScreen(new DungeonScreen(new ScreenCaller(TitleScreen.this).withValue(ScreenCaller.PassValues.DUNGEON_TYPE, ConstantHolder.DungeonType.NORMAL)));
            }
        });
        rootGroup.addActor(dungeonGroup);

        final com.badlogic.gdx.scenes.scene2d.ui.Image dungeon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.DUNGEON.getRegion());
        dungeon.setSize(dungeonWidth, dungeonHeight);
        dungeonGroup.addActor(dungeon);

        final CustomParticleEffect fireEffect = ParticleAsset.DUNGEON_FIRE.createEffect();
        // Glow image with two extra jobs: it draws itself through the bloom shader, and it also
        // advances and draws the fire particles so they render right after it.
        final com.badlogic.gdx.scenes.scene2d.ui.Image glow = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.DUNGEON_GLOW_SMOOTH.getRegion()) {

            ShaderProgram bloomShader = ShaderAsset.BLOOM.getShader();

            float time = 0f;

            @Override
            public void draw(final com.badlogic.gdx.graphics.g2d.Batch batch, final float parentAlpha) {
                batch.setShader(bloomShader);
                bloomShader.setUniformf("time", time);
                bloomShader.setUniformf("strength", 0.8f);
                super.draw(batch, parentAlpha);
                // Resetting to the default shader before the particles keeps the bloom shader from
                // being applied to the fire.
                batch.setShader(null);
                // The fire advances by delta × (1.25 + 0.25·sin(time)), which ranges from 1.0×
                // delta at sin −1 to 1.5× at sin 1, so the flames speed up and slow down with the
                // glow's pulse.
                fireEffect.draw(batch, Gdx.graphics.getDeltaTime() + Gdx.graphics.getDeltaTime() * (0.25f + 0.25f * com.badlogic.gdx.math.MathUtils.sin(time)));
                // The position is set after drawing, so it only takes effect on the next frame.
                // The x value is the glow's left edge plus 40% of its width (half minus a tenth).
                fireEffect.setPosition(getX() + getWidth() / 2f - getWidth() * 0.2f / 2f, getY());
            }

            @Override
            public void act(final float delta) {
                super.act(delta);
                // time grows by 2 per second and wraps into 0..2π, which keeps the sine pulse and
                // the shader uniform bounded; one full cycle takes about 3.14 seconds.
                time += 2f * delta;
                if (time > MathUtils.PI2) {
                    time -= MathUtils.PI2;
                }
            }
        };
        glow.setSize(scaledWidth * 0.12083f, scaledHeight * 0.164f);
        glow.setPosition(dungeon.getWidth() * 0.33547f, dungeon.getHeight() * 0.30325f);
        dungeonGroup.addActor(glow);

        // Sets each fire emitter's maximum spawn width to 70% of the glow's width; this has to
        // come after glow.setSize to use the final width.
        for (final ParticleEmitter e : fireEffect.getEmitters()) {
            e.getSpawnWidth().setHigh(glow.getWidth() * 0.7f);
        }


        final com.badlogic.gdx.scenes.scene2d.ui.Image dungeonFlag = new FlagImage(TextureAsset.FLAG_DUNGEON.getTexture());
        dungeonFlag.setSize(dungeonFlagWidth, dungeonFlagHeight);
        // Subtracting the group's position turns the layout coordinates into group-local ones, so
        // the flag follows the group wherever it is placed.
        dungeonFlag.setPosition(dungeonFlagX - dungeonGroup.getX(), dungeonFlagY - dungeonGroup.getY());
        dungeonGroup.addActor(dungeonFlag);


        final LabeledTile dungeonTag = new LabeledTile(KeySet.TITLESCREEN_CAMPAIN.translate());
        // Centered horizontally over the dungeon and raised by 10% of its height; the tag is a
        // child of rootGroup, not of dungeonGroup.
        dungeonTag.setPosition(dungeonGroup.getX() + dungeonGroup.getWidth() / 2f - dungeonTag.getWidth() / 2f, dungeonGroup.getY() + dungeonGroup.getHeight() * 0.1f);
        rootGroup.addActor(dungeonTag);


        // The portal needs level 10. The level is read only once here, so reaching it while this
        // screen is shown changes nothing until the next onEnter.
        final boolean unlocked = Storage.IntegerValue.LEVEL.getValue() >= 10;

        final CustomParticleEffect portalEffect = ParticleAsset.PORTAL.createEffect();
        // The portal particles are drawn before the group's children so they appear behind the
        // frame pieces and the spinning portal.
        final Table portalGroup = new Table() {
            @Override
            public void draw(final com.badlogic.gdx.graphics.g2d.Batch batch, final float parentAlpha) {
                portalEffect.setPosition(getX() + getWidth() * 0.45f, getY() + getHeight() * 0.45f);
                portalEffect.draw(batch, Gdx.graphics.getDeltaTime());
                // restore standard alpha blending (GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA)
                batch.setBlendFunction(770, 771);
                super.draw(batch, parentAlpha);
            }
        };


        portalGroup.setSize(portalWidth, portalHeight);
        portalGroup.setPosition(background.getX() + portalX, background.getY() + portalY);
        portalGroup.addListener(new SoundClickListener() {
            @Override
            public void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y) {

                super.clicked(event, x, y);
                // While the portal is locked, the click only plays its sound through
                // super.clicked.
                if (unlocked) {
                    ScreenManager.switchScreen(new PortalScreen(new ScreenCaller(TitleScreen.this)));
                    NotificationHandler.clearNotification(NotificationHandler.Notifications.PORTAL_UNLOCKED);
                }
            }
        });
        rootGroup.addActor(portalGroup);

        // Raises the lower bound of each emitter's high spawn width and height to the full group
        // size.
        for (final ParticleEmitter e : portalEffect.getEmitters()) {
            e.getSpawnWidth().setHighMin(portalGroup.getWidth());
            e.getSpawnHeight().setHighMin(portalGroup.getHeight());
        }

        // Pre-runs the effect for 1000 steps of the current frame delta, so the portal already
        // shows particles on its first frame instead of starting empty.
        for (int i = 0; i < 1000; i++) {
            portalEffect.update(Gdx.graphics.getDeltaTime());
        }

        final Table portalFrameGroup = new Table();
        portalFrameGroup.setSize(portalGroup.getWidth(), portalGroup.getHeight());
        portalGroup.addActor(portalFrameGroup);

        // maxDelay scales the per-piece start offset; moveDist is the outward drift as a fraction
        // of the frame group's size.
        final float maxDelay = 7.5f;
        final float moveDist = 0.03f;

        final float centerX = portalFrameGroup.getWidth() * 0.5f;
        final float centerY = portalFrameGroup.getHeight() * 0.5f;


        // Iterates backwards so the last spec row is added first and drawn lowest, while row 0
        // ends up on top.
        for (int i = portalFrameSpecs.length - 1; i >= 0; i--) {
            final float[] spec = portalFrameSpecs[i];
            // (int) spec[0] − 1 converts the 1-based index stored in the spec into the atlas
            // region index.
            final com.badlogic.gdx.scenes.scene2d.ui.Image portalImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.PORTAL_FRAME.getRegionAt((int) spec[0] - 1));
            portalImage.setSize(spec[3], spec[4]);
            // Converts layout coordinates into coordinates local to portalGroup.
            portalImage.setPosition(spec[1] - portalGroup.getX(), spec[2] - portalGroup.getY());
            // Align value 1 centers the origin, so the center point computed below is the middle
            // of the piece.
            portalImage.setOrigin(1);
            portalFrameGroup.addActor(portalImage);

            final float x = portalImage.getX() + portalImage.getOriginX();
            final float y = portalImage.getY() + portalImage.getOriginY();
            final float distance = Vector2.dst(centerX, centerY, x, y);
            // Angle from the group's center to the piece's center; it points each piece's drift
            // straight outward.
            final float angle = (float) Math.atan2(y - centerY, x - centerX);
            final float addX = com.badlogic.gdx.math.MathUtils.cos(angle) * portalFrameGroup.getWidth() * moveDist;
            final float addY = com.badlogic.gdx.math.MathUtils.sin(angle) * portalFrameGroup.getHeight() * moveDist;


            // Delay is the piece's distance from the center divided by the center-to-corner
            // distance, times 7.5, minus 7.5. A piece at the center gets −7.5 and a piece at
            // corner distance gets 0; e.g. a piece at half the corner distance gets −3.75.
            final Tween scale = (Tween) Tween.to(portalImage, 1, 3.0f)
                    .delay(distance / Vector2.dst(centerX, centerY, portalFrameGroup.getWidth(), portalFrameGroup.getHeight()) * maxDelay - maxDelay);

            // Target is the current position plus the outward offset of 3% of the group's width
            // and height along the angle.
            final Tween move = scale
                    .target(portalImage.getX() + addX, portalImage.getY() + addY);

            move.ease(aurelienribon.tweenengine.equations.Quad.INOUT);
            // A repeat count of −1 loops forever, reversing each time, so each piece drifts out
            // and back; the tween is added to Main.actions.
            final Tween loop = (Tween) move.repeatYoyo(-1, 0.0f);
            Main.actions.add(loop);
        }

        final com.badlogic.gdx.scenes.scene2d.ui.Image turningPortal = new com.badlogic.gdx.scenes.scene2d.ui.Image(TextureAsset.PORTAL.getTexture()) {
            private float time = 0f;
            private final ShaderProgram waveShader = ShaderAsset.PORTAL_WAVE.getShader();

            @Override
            public void draw(final com.badlogic.gdx.graphics.g2d.Batch batch, final float parentAlpha) {
                batch.setShader(waveShader);
                waveShader.setUniformf("time", time);
                super.draw(batch, parentAlpha);
                batch.setShader(null);
            }

            @Override
            public void act(final float delta) {
                super.act(delta);
                // Turns by a fixed 0.075 degrees clockwise on every act call, regardless of delta.
                rotateBy(-0.075f);
                time += delta;
                // Subtracting 5.0265484 (2π / 1.25) keeps time × 1.25 within one 2π period for the
                // shader.
                if (time * 1.25f > MathUtils.PI2) {
                    time -= 5.0265484f;
                }
            }
        };
        // Scaled to 112.5% and shifted left and down by 10% of the group, so it overhangs the
        // group by 10% on the left and bottom and 2.5% on the right and top.
        turningPortal.setSize(portalGroup.getWidth() * 1.125f, portalGroup.getHeight() * 1.125f);
        turningPortal.setPosition(-portalGroup.getWidth() * 0.1f, -portalGroup.getHeight() * 0.1f);
        turningPortal.setOrigin(1);
        portalGroup.addActor(turningPortal);


        // Backward loop for the same layering as the frame pieces. Stones go straight into
        // rootGroup, so they do not move with the portal group.
        for (int i = floatingStoneSpecs.length - 1; i >= 0; i--) {
            final float[] spec = floatingStoneSpecs[i];
            final com.badlogic.gdx.scenes.scene2d.ui.Image stone = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.FLOATING_STONES.getRegionAt((int) spec[0] - 1));
            stone.setSize(spec[3], spec[4]);
            stone.setPosition(spec[1], spec[2]);
            rootGroup.addActor(stone);

            // Each stone starts 2.5% of the portal height below its spec y, and the tween target
            // is the same distance above it, so it swings across twice that distance.
            final float movement = portalGroup.getHeight() * 0.025f;
            stone.setY(stone.getY() - movement);

            // Delays of i × 0.5 seconds stagger the stones; the last row (i = 6) waits 3 seconds.
            final Tween move = Tween.to(stone, 3, 3.0f)
                    .delay(i * 0.5f)
                    .target(spec[2] + movement);
            move.ease(aurelienribon.tweenengine.equations.Quad.INOUT);
            final Tween move2 = (Tween) move.repeatYoyo(-1, 0.0f);
            Main.actions.add(move2);
        }

        // Centered on the portal's width and straddling its bottom edge by half the tag's height.
        final LabeledTile portalTag = new LabeledTile(KeySet.TITLESCREEN_PORTAL.translate());
        portalTag.setPosition(
                portalGroup.getX() + portalFrameGroup.getWidth() * 0.5f - portalTag.getWidth() / 2f,
                portalGroup.getY() - portalTag.getHeight() / 2f);
        rootGroup.addActor(portalTag);

        final com.badlogic.gdx.scenes.scene2d.ui.Image portalNotification = NotificationHandler.createOverlay(portalTag);
        // The overlay starts visible if either the portal-ready or the portal-unlocked
        // notification is active.
        portalNotification.setVisible(NotificationHandler.Notifications.PORTAL_READY.active || NotificationHandler.Notifications.PORTAL_UNLOCKED.active);

        EventBus.subscribe(NotificationHandler.Notifications.PORTAL_READY, new ResultCallback() {
            @Override
            public void invoke(final Object... args) {
                portalNotification.setVisible(NotificationHandler.Notifications.PORTAL_READY.active);
            }
        }, true);
        EventBus.subscribe(NotificationHandler.Notifications.PORTAL_UNLOCKED, new ResultCallback() {
            @Override
            public void invoke(final Object... args) {
                portalNotification.setVisible(NotificationHandler.Notifications.PORTAL_UNLOCKED.active);
            }
        }, true);


        // Lowers the portal group by 2.5% of its height so the tween below lifts it to 2.5% above
        // its original spot. The tag and overlay were placed before this, so they stay where they
        // are.
        portalGroup.setY(portalGroup.getY() - portalGroup.getHeight() * 0.025f);


        // Delay is the stone count × 0.5 = 3.5 seconds, half a second after the last stone's
        // delay.
        final Tween move = Tween.to(portalGroup, 3, 3.0f)
                .delay(floatingStoneSpecs.length * 0.5f)
                .target(portalGroup.getY() + portalGroup.getHeight() * 0.025f);
        move.ease(aurelienribon.tweenengine.equations.Quad.INOUT);
        final Tween move2 = (Tween) move.repeatYoyo(-1, 0.0f);
        Main.actions.add(move2);

        // Shows a lock badge at the portal tag stating the required level 10, matching the
        // unlocked check above.
        if (!unlocked) {
            final LockedCraftSlot l = new LockedCraftSlot(10);
            l.setSize(portalTag.getWidth(), portalTag.getHeight() * 2.75f);
            l.setPosition(portalTag.getX() - l.getWidth() / 2f, portalTag.getY() - l.getHeight() * 0.2f);
            rootGroup.addActor(l);
        }


        // The guild needs level 5, read once like the portal check.
        final boolean guildUnlocked = Storage.IntegerValue.LEVEL.getValue() >= 5;
        final Table guildGroup = new Table();

        guildGroup.setSize(guildWidth, guildHeight);
        guildGroup.setPosition(background.getX() + guildX, background.getY() + guildY);
        rootGroup.addActor(guildGroup);

        final com.badlogic.gdx.scenes.scene2d.ui.Image guildImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.GUILD.getRegion());
        guildImage.setSize(guildGroup.getWidth(), guildGroup.getHeight());
        guildImage.addListener(new SoundClickListener() {
            @Override
            public void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y) {
                super.clicked(event, x, y);
                if (guildUnlocked) {
                    // A guild id of −1 means the player is not in a guild, so the guild menu
                    // dialog opens instead of the guild screen.
                    if (GuildManager.getGuildId() != -1) {
                        ScreenManager.switchScreen(new GuildScreen(new ScreenCaller(TitleScreen.this)));
                    } else {
                        DialogManager.show(new GuildMenuDialog());
                    }
                    // Every click while the guild is unlocked clears the guild-unlocked
                    // notification, whichever branch ran.
                    NotificationHandler.clearNotification(NotificationHandler.Notifications.GUILD_UNLOCKED);
                }
            }
        });
        guildGroup.addActor(guildImage);

        final com.badlogic.gdx.scenes.scene2d.ui.Image guyFlag = new FlagImage(TextureAsset.FLAG_GUILD.getTexture());
        guyFlag.setSize(guildFlagWidth, guildFlagHeight);
        guyFlag.setPosition(guildFlagX - guildGroup.getX(), guildFlagY - guildGroup.getY());
        guildGroup.addActor(guyFlag);

        final LabeledTile guildTag = new LabeledTile(KeySet.TITLESCREEN_GUILD.translate());
        // Centered under the image and lowered by 80% of its own height; unlike the dungeon tag,
        // this tag is a child of the group.
        guildTag.setPosition(guildImage.getX() + guildImage.getWidth() / 2f - guildTag.getWidth() / 2f, guildImage.getY() - guildTag.getHeight() * 0.8f);
        guildGroup.addActor(guildTag);

        if (!guildUnlocked) {
            final LockedCraftSlot l = new LockedCraftSlot(5);
            l.setSize(guildTag.getWidth(), guildTag.getHeight() * 2.75f);
            l.setPosition(guildTag.getX() - l.getWidth() / 2f, guildTag.getY() - l.getHeight() * 0.2f);
            guildGroup.addActor(l);
        }

        final com.badlogic.gdx.scenes.scene2d.ui.Image guildNotification = NotificationHandler.createOverlay(guildTag);
        guildNotification.setVisible(NotificationHandler.Notifications.GUILD_UNLOCKED.active);
        EventBus.subscribe(NotificationHandler.Notifications.GUILD_UNLOCKED, new ResultCallback() {
            @Override
            public void invoke(final Object... args) {
                guildNotification.setVisible(NotificationHandler.Notifications.GUILD_UNLOCKED.active);
            }
        }, true);




        // The arena needs level 8; the smoke effect is drawn by the arena group itself.
        final boolean arenaUnlocked = Storage.IntegerValue.LEVEL.getValue() >= 8;
        final CustomParticleEffect smokeEffect = ParticleAsset.ARENA_SMOKE.createEffect();


        final Table arenaGroup = new Table() {
            @Override
            public void draw(final com.badlogic.gdx.graphics.g2d.Batch batch, final float parentAlpha) {
                // Smoke is placed at 47.5% of the group's width and 71.25% of its height, and
                // drawn before the children so it appears behind the arena image.
                smokeEffect.setPosition(getX() + getWidth() * 0.475f, getY() + getHeight() * 0.7125f);
                smokeEffect.draw(batch, Gdx.graphics.getDeltaTime());
                super.draw(batch, parentAlpha);
            }
        };
        arenaGroup.setSize(arenaWidth, arenaHeight);
        arenaGroup.setPosition(background.getX() + arenaX, background.getY() + arenaY);
        rootGroup.addActor(arenaGroup);

        final com.badlogic.gdx.scenes.scene2d.ui.Image arenaImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ARENA.getRegion());
        arenaImage.setSize(arenaGroup.getWidth(), arenaGroup.getHeight());
        arenaImage.addListener(new SoundClickListener() {
            @Override
            public void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y) {
                super.clicked(event, x, y);
                if (arenaUnlocked) {
                    ScreenManager.switchScreen(new ArenaScreen(new ScreenCaller(TitleScreen.this)));
                    NotificationHandler.clearNotification(NotificationHandler.Notifications.ARENA_UNLOCKED);
                }
            }
        });
        arenaGroup.addActor(arenaImage);


        final com.badlogic.gdx.scenes.scene2d.ui.Image arenaFlag = new FlagImage(TextureAsset.FLAG_ARENA.getTexture());
        arenaFlag.setSize(arenaFlagWidth, arenaFlagHeight);
        arenaFlag.setPosition(arenaFlagX - arenaGroup.getX(), arenaFlagY - arenaGroup.getY());
        arenaGroup.addActor(arenaFlag);


        final LabeledTile arenaTag = new LabeledTile(KeySet.TITLESCREEN_ARENA.translate());
        // Centered horizontally at the bottom edge of the arena image.
        arenaTag.setPosition(arenaImage.getX() + arenaImage.getWidth() / 2f - arenaTag.getWidth() / 2f, arenaImage.getY());
        arenaGroup.addActor(arenaTag);


        if (!arenaUnlocked) {
            final LockedCraftSlot l = new LockedCraftSlot(8);
            l.setSize(arenaTag.getWidth(), arenaTag.getHeight() * 2.75f);
            l.setPosition(arenaTag.getX() - l.getWidth() / 2f, arenaTag.getY() - l.getHeight() * 0.2f);
            arenaGroup.addActor(l);
        }

        final com.badlogic.gdx.scenes.scene2d.ui.Image arenaNotification = NotificationHandler.createOverlay(arenaTag);
        arenaNotification.setVisible(NotificationHandler.Notifications.ARENA_UNLOCKED.active);
        EventBus.subscribe(NotificationHandler.Notifications.ARENA_UNLOCKED, new ResultCallback() {
            @Override
            public void invoke(Object... args) {
                arenaNotification.setVisible(NotificationHandler.Notifications.ARENA_UNLOCKED.active);
            }
        }, true);




        final Table rankingGroup = new Table();
        rankingGroup.setSize(rankingWidth, rankingHeight);
        rankingGroup.setPosition(background.getX() + rankingX, background.getY() + rankingY);
        rootGroup.addActor(rankingGroup);

        final com.badlogic.gdx.scenes.scene2d.ui.Image rankingImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.RANKING.getRegion());
        rankingImage.setSize(rankingGroup.getWidth(), rankingGroup.getHeight());
        rankingImage.addListener(new SoundClickListener() {
            @Override
            public void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y) {
                super.clicked(event, x, y);
                // The ranking has no level check, so every click opens the ranking dialog.
                DialogManager.show(new RankingDialog());
            }
        });
        rankingGroup.addActor(rankingImage);


        final com.badlogic.gdx.scenes.scene2d.ui.Image rankingFlag = new FlagImage(TextureAsset.FLAG_RANKING.getTexture());
        rankingFlag.setSize(rankingFlagWidth, rankingFlagHeight);
        rankingFlag.setPosition(rankingFlagX - rankingGroup.getX(), rankingFlagY - rankingGroup.getY());
        rankingGroup.addActor(rankingFlag);

        final LabeledTile rankingTag = new LabeledTile(KeySet.TITLESCREEN_RANKING.translate());
        rankingTag.setPosition(rankingImage.getX() + rankingImage.getWidth() / 2f - rankingTag.getWidth() / 2f, rankingImage.getY() - rankingTag.getHeight() / 2f);
        rankingGroup.addActor(rankingTag);

        // The scroll pane uses an empty style, so it draws no background or scrollbars. Vertical
        // scrolling and overscroll are disabled, so only the extra layout width can be dragged.
        final com.badlogic.gdx.scenes.scene2d.ui.ScrollPane r = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(group, new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle());
        r.setSize(screenWidth, screenHeight);
        r.setScrollingDisabled(false, true);
        r.setOverscroll(false, false);
        stage.addActor(r);
        // The main menu is added straight to the stage, not to the scroll content, so it stays
        // fixed while the scene scrolls.
        stage.addActor(new MainMenu(this));

        rewardGroup = new Table();
        // The column is 6% of the stage width and half its height, flush with the right edge and
        // vertically centered; showRewards uses the same geometry when it creates the column.
        rewardGroup.setSize(stage.getWidth() * 0.06f, stage.getHeight() * 0.5f);
        rewardGroup.setPosition(stage.getWidth() - rewardGroup.getWidth(), stage.getHeight() / 2f - rewardGroup.getHeight() / 2f);
        rewardGroup.setVisible(false);
        stage.addActor(rewardGroup);


        // Rewards queued before this screen registered as listener are taken here and shown; they
        // stay hidden until the doors open.
        final com.badlogic.gdx.utils.Array<RewardHandler.Reward> pendingRewards = RewardHandler.takePendingRewards();
        if (pendingRewards.size > 0) {
            showRewards(pendingRewards);
        }

        final com.badlogic.gdx.scenes.scene2d.ui.Image settings = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_SPRITE_BTN_SETTINGS.getRegion());
        // Both sides use the screen width so the button is square.
        settings.setSize(screenWidth * 0.06f, screenWidth * 0.06f);
        settings.setPosition(20f * ConstantHolder.ScreenSize.scale, 40 * ConstantHolder.ScreenSize.scale);
        settings.setOrigin(1);
        settings.addListener(new SoundClickListener() {
            @Override
            public void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y) {
                super.clicked(event, x, y);
                DialogManager.show(new SettingsDialog(TitleScreen.this));
            }
        });

        stage.addActor(settings);

        GuildManager.showGuildChat(stage);
        new GuildBuffPanel(stage);

        // Runs right away at the end of onEnter. Music starts first, and everything else waits for
        // the doors to finish opening.
        final Runnable r2 = new Runnable() {
            @Override
            public void run() {
                MusicAsset.MAIN_SCREEN.play();
                animateDoorsOpen(new Runnable() {
                    @Override
                    public void run() {
                        // Inside the door callback, the steps run in order: monthly boost check
                        // and timer, reveal the reward column, the caller's readyCallback, guild
                        // quest hook and invite fetch, then the daily login claim.
                        MonthlyBoost.checkMonthlyBoost();
                        MonthlyBoost.startTimer();
                        rewardGroup.setVisible(true);
                        // readyCallback is null when the one-argument constructor was used and no
                        // pass value set it.
                        if (readyCallback != null) {
                            readyCallback.run();
                        }
                        if (GuildManager.getGuildId() != -1) {
                            QuestManager.onGuildJoined();
                        }
                        // Fetches guild invites only for players of level 5 or more who have no
                        // guild and whose stored invite-trigger flag is set.
                        if (Storage.IntegerValue.LEVEL.getValue() >= 5 && GuildManager.getGuildId() == -1 && Storage.BooleanValue.TRIGGER_GUILD_INVITE.value) ServerApi.getGuildInvites(new GuildInviteAction());

                        // DAILY REWARD

                        if (!Storage.IntegerValue.USERID.isDefault()) {
                            // The claim is requested only when the stored user id differs from its
                            // default.
                            ServerApi.claimLogin(Storage.IntegerValue.USERID.getValue(), new MessageListener() {
                                @Override
                                public void onMessage(final String message) {
                                    final JsonValue json = JsonExporter.parseJson(message);

                                    // Logs how far the server time has moved past the stored
                                    // logout time; the same difference decides the counter reset
                                    // below.
                                    DebugLog.log("Last update difference", TimerManager.getServerTime() - Storage.LongValue.LOGOUT.value);

                                    // A response without a login_claimed key changes nothing, not
                                    // even loginDialogPending.
                                    if (json.has("login_claimed")) {
                                        // The dialog opens only when the server reports 0 and no
                                        // suppression is pending.
                                        if (!loginDialogPending && json.getInt("login_claimed") == 0) {
                                            int loginCount = json.getInt("login_claimed_count");

                                            // A gap of 86400000 or more between server time and
                                            // the stored logout time restarts the streak from the
                                            // beginning.
                                            if (TimerManager.getServerTime() - Storage.LongValue.LOGOUT.value >= 86400000) {
                                                loginCount = 0;
                                            }

                                            // RESET COUNTER IF IT REACHES THE MAX VALUE
                                            if (loginCount >= 7) {
                                                loginCount = 0;
                                            }

                                            // Worked example: a server count of 3 with a short gap
                                            // shows day 4, a count of 7 wraps to 0 and shows day
                                            // 1, and any count with a gap at or above the
                                            // threshold also shows day 1.
                                            loginCount++;

                                            final int finalLoginCount = loginCount;
                                            DialogManager.show(new DailyRewardDialog(finalLoginCount));

                                        }
                                        // The flag is cleared whether or not a dialog opened, so
                                        // the suppression covers only one response that has the
                                        // login_claimed key.
                                        loginDialogPending = false;
                                    }
                                }
                            });
                        }
                    }
                });
            }
        };


        r2.run();
    }

    /**
     * RewardListener callback; it redraws the column with the delivered rewards, replacing the
     * ones already shown.
     */
    @Override
    public final void onRewardsReceived(final com.badlogic.gdx.utils.Array<RewardHandler.Reward> rewards) {
        showRewards(rewards);
    }

    @Override
    public final void onRewardText(final String message) {
        // The dialog is shown inside Gdx.app.postRunnable, which runs it on the rendering thread
        // at the start of the next frame.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                DialogManager.show(new MessageDialog(message));
            }
        });
    }

    @Override
    public final void hide() {
        // Unregisters the listener set in onEnter, after the base class has hidden the screen.
        super.hide();
        RewardHandler.listener = null;
    }


    /**
     * Replaces the column's contents with one RewardItem per reward, stacked from the top down. An
     * empty array leaves the column empty.
     */
    private void showRewards(final com.badlogic.gdx.utils.Array<RewardHandler.Reward> rewards) {

        if (rewardGroup != null) {
            rewardGroup.clearChildren();
        } else {
            // Reached when rewards arrive before onEnter has built the column; this column starts
            // visible, unlike the one from onEnter.
            rewardGroup = new Table();
            rewardGroup.setSize(stage.getWidth() * 0.06f, stage.getHeight() * 0.5f);
            rewardGroup.setPosition(stage.getWidth() - rewardGroup.getWidth(), stage.getHeight() / 2f - rewardGroup.getHeight() / 2f);
            stage.addActor(rewardGroup);
        }

        // Worked example for a column height of 400: two rewards get min(100, 200) = 100 each and
        // sit at y 300 and 200, while eight rewards get min(100, 50) = 50 each and fill the column
        // exactly.
        float LastBottom = rewardGroup.getHeight();
        for (final RewardHandler.Reward r : rewards) {
            final RewardItem item = new RewardItem(r);
            // Each item is capped at a quarter of the column height and shrinks further so that
            // all items fit.
            item.setSize(rewardGroup.getWidth(), Math.min(rewardGroup.getHeight() * 0.25f, rewardGroup.getHeight() / rewards.size));
            item.setPosition(0f, LastBottom - item.getHeight());
            LastBottom = item.getY();
            rewardGroup.addActor(item);
        }


    }

    @Override
    public final InputProcessor getInputProcessor() {
        // The stage handles all input, so the scene, menu and dialogs all receive events through
        // it.
        return stage;
    }

    /**
     * Opens the exit dialog only if Escape or the system Back key is held when this is called.
     */
    @Override
    protected final void onBackPressed() {
        // escape or back key
        if (Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.ESCAPE) || Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.BACK)) {
            DialogManager.show(new ExitDialog());
        }
    }

    @Override
    public final com.badlogic.gdx.scenes.scene2d.Stage getDialogStage() {
        return stage;
    }

    @Override
    public final void onLeave() {

        // Passes the title-screen, HUD, drops, equipment and fight atlases and the main-screen
        // music to AssetLoader.loadAll.
        AssetLoader.loadAll(
                AtlasAsset.TITLE_SCREEN,
                AtlasAsset.MAIN_HUD,
                AtlasAsset.DROPS,
                AtlasAsset.EQUIPMENT,
                AtlasAsset.FIGHT,
                MusicAsset.MAIN_SCREEN
        );
    }

    @Override
    public final void receivePassValues(final ObjectMap<ScreenCaller.PassValues, ?> values) {
        // Sets the ready callback from the TITLE_SCREEN_RUNNABLE value; a value that is not a
        // Runnable throws ClassCastException. It only takes effect if it is set before the doors
        // finish opening.
        if (values.containsKey(ScreenCaller.PassValues.TITLE_SCREEN_RUNNABLE)) {
            readyCallback = (Runnable) values.get(ScreenCaller.PassValues.TITLE_SCREEN_RUNNABLE);
        }
    }


    @Override
    public final void handlePassValues(final ObjectMap<ScreenCaller.PassValues, ?> values) {
        super.handlePassValues(values);
        // Same handling as receivePassValues, after the base class has processed the values.
        if (values.containsKey(ScreenCaller.PassValues.TITLE_SCREEN_RUNNABLE)) {
            readyCallback = (Runnable) values.get(ScreenCaller.PassValues.TITLE_SCREEN_RUNNABLE);
        }
    }

    /**
     * Labelled plate used for each building's name tag; its size is 1.4 times the base tag size.
     */
    private final class LabeledTile extends Table {
        private LabeledTile(final String title) {

            setSize(tagWidth * 1.4f, tagHeight * 1.4f);

            final com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable bg = new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(AtlasRegionAsset.LABEL.getRegion());
            setBackground(bg);
            // Disabling touch lets clicks on the tag fall through to the building underneath it.
            setTouchable(Touchable.disabled);


            final ShadowLabel t = new ShadowLabel(title, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
            // The text gets 85% of the plate, centered, and is then fitted into those bounds.
            t.setSize(getWidth() * 0.85f, getHeight() * 0.85f);
            t.setPosition(getWidth() / 2 - t.getWidth() / 2, getHeight() / 2 - t.getHeight() / 2);
            t.setAlignment(1);
            t.fitTextInBounds(1.5f, true, true);
            addActor(t);
        }

    }

    /**
     * One reward entry in the side column: an icon in a frame with the amount label below it.
     * Clicking it claims the reward on the server.
     */
    private final class RewardItem extends Table {
        private RewardHandler.Reward reward;

        public RewardItem(final RewardHandler.Reward reward) {
            this.reward = reward;
        }

        /**
         * The child actors are built inside setSize, so every call to it adds another full set of
         * children. showRewards calls it exactly once per item.
         */
        @Override
        public final void setSize(final float width, final float height) {
            super.setSize(width, height);

            final com.badlogic.gdx.scenes.scene2d.ui.Image bg = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.CONTAINER_SPRITE_BAR_ICON.getRegion());
            // The frame takes up to 80% of the height at the top of the item, and the amount label
            // fills the bottom half, so the two overlap slightly.
            ActorScaling.fitToBounds(bg, getWidth(), getHeight() * 0.8f);
            bg.setPosition(getWidth() / 2 - bg.getWidth() / 2, getHeight() - bg.getHeight());
            addActor(bg);

            final com.badlogic.gdx.scenes.scene2d.ui.Image item = new com.badlogic.gdx.scenes.scene2d.ui.Image(reward.icon.getRegion());

            // The icon is fitted into 70% of the frame and centered in it.
            ActorScaling.fitToBounds(item, bg.getWidth() * 0.7f, bg.getHeight() * 0.7f);
            item.setPosition(bg.getX() + bg.getWidth() / 2 - item.getWidth() / 2, bg.getY() + bg.getHeight() / 2 - item.getHeight() / 2);
            addActor(item);

            final ShadowLabel amount = new ShadowLabel(NumberFormatter.formatFloat(reward.amount), FontAsset.ROUNDS.createDefaultStyle());
            amount.setSize(getWidth(), getHeight() * 0.5f);
            amount.setPosition(0f, 0f);
            amount.setAlignment(1);
            LabelScaler.fitToBounds(amount);
            addActor(amount);


            addListener(new SoundClickListener() {
                @Override
                public void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y) {
                    super.clicked(event, x, y);
                    // Sends the stored user id and this reward's id to ServerApi.claimReward. The
                    // item itself is not removed here.
                    ServerApi.claimReward(Storage.IntegerValue.USERID.getValue(), reward.id);
                }
            });
        }
    }

    /**
     * Flag image drawn through a wave shader, driven by its own elapsed time and a fixed height
     * uniform of 0.1.
     */
    private final class FlagImage extends com.badlogic.gdx.scenes.scene2d.ui.Image {
        private final ShaderProgram flagShader = ShaderAsset.FLAG.getShader();
        private float elapsed = 0f;

        private FlagImage(final Texture texture) {
            super(texture);
        }

        @Override
        public final void draw(final com.badlogic.gdx.graphics.g2d.Batch batch, final float parentAlpha) {

            batch.setShader(flagShader);
            flagShader.setUniformf("time", elapsed);
            flagShader.setUniformf("height", 0.1f);
            super.draw(batch, parentAlpha);
            // Resetting to the default shader keeps the wave effect from spreading to the actors
            // drawn after the flag.
            batch.setShader(null);
        }

        @Override
        public final void act(final float delta) {
            super.act(delta);
            elapsed += delta;
            // Subtracting 0.83775806 (2π / 7.5) keeps elapsed × 7.5 within one 2π period, so the
            // shader's time input stays bounded.
            if (elapsed * 7.5f > MathUtils.PI2) {
                elapsed -= 0.83775806f;
            }
        }
    }
}
