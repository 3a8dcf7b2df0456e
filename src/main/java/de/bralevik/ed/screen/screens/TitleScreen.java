package de.bralevik.ed.screen.screens;

import a.a.d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.glutils.q;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.j;
import com.badlogic.gdx.math.l;
import com.badlogic.gdx.utils.o;
import com.badlogic.gdx.utils.s;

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
import de.bralevik.ed.util.particle.ParticleEffect;

/**
 * Main hub screen linking to the dungeon, the portal, the guild, the arena and the ranking.
 */
@Keep
public class TitleScreen extends DoorTransitionScreen implements RewardListener {


    private final boolean exiting = false;

    private f rootGroup;

    private com.badlogic.gdx.f.a.b.b_2 background;

    private final float designWidth = 2048;
    private final float designHeight = 1024;
    private final float scaleX;
    private final float scaleY;
    private final float uniformScale;
    private final float scaledWidth;
    private final float scaledHeight;

    private final float[][] portalFrameSpecs;

    private final float[][] floatingStoneSpecs;

    private final float tagWidth;
    private final float tagHeight;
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
    private f rewardGroup;
    // Run once the doors have opened.
    private Runnable readyCallback;
    // Skips the daily reward dialog for the next login response.
    private boolean loginDialogPending = false;

    public TitleScreen(ScreenCaller caller) {
        super(caller);

        scaleX = screenWidth / designWidth;
        scaleY = screenHeight / designHeight;
        // Cover scaling: the larger axis ratio is used, so the scene fills the screen and
        // overflows on the other axis. On a 1920×1080 screen, scaleX is 0.9375 and scaleY is
        // 1.0547, so the scene is 2160×1080 and 240 units wider than the screen.
        uniformScale = Math.max(scaleX, scaleY);
        scaledWidth = designWidth * uniformScale;
        scaledHeight = designHeight * uniformScale;

        // Each row holds: atlas frame number (1-based), x, y, width and height, all in the scaled
        // scene space used by portalX and portalY.
        portalFrameSpecs = new float[][]{{1f, scaledWidth * 0.635f, scaledHeight * 0.6667f, scaledWidth * 0.034167f, scaledHeight * 0.13567f},
                {2f, scaledWidth * 0.683f, scaledHeight * 0.745f, scaledWidth * 0.0633f, scaledHeight * 0.07167f},
                {3f, scaledWidth * 0.7267f, scaledHeight * 0.703f, scaledWidth * 0.02233f, scaledHeight * 0.03933f},
                {4f, scaledWidth * 0.743f, scaledHeight * 0.678f, scaledWidth * 0.0155f, scaledHeight * 0.04133f},
                {5f, scaledWidth * 0.704167f, scaledHeight * 0.583f, scaledWidth * 0.044833f, scaledHeight * 0.08833f},
                {6f, scaledWidth * 0.6466f, scaledHeight * 0.588f, scaledWidth * 0.0325f, scaledHeight * 0.0567f}};

        // Same row layout as portalFrameSpecs. The row order sets each stone's start offset in the
        // bob animation.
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
     * The layout values match the first constructor. This one also stores the callback and marks
     * the first login response to be skipped.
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

    @Override
    public final void onEnter() {
        // This screen receives rewards while it is shown. The listener is cleared again in onHide.
        RewardHandler.listener = this;

        rootGroup = new f();
        rootGroup.c(scaledWidth, scaledHeight);

        f group = new f();

        group.d(rootGroup).b().a(rootGroup.k_3).b(rootGroup.l_2);


        background = new com.badlogic.gdx.f.a.b.b_2(TextureAsset.BACKGROUND_TITLESCREEN.getTexture());
        background.c(scaledWidth, scaledHeight);
        background.a(0f, rootGroup.l_2 / 2 - background.l_2 / 2);
        rootGroup.b(background);


        final f dungeonGroup = new f();
        dungeonGroup.c(dungeonWidth, dungeonHeight);
        dungeonGroup.a(background.i_3 + dungeonX, background.j_3 + dungeonY);
        dungeonGroup.a(new SoundClickListener() {
            @Override
            public void a(final com.badlogic.gdx.f.a.f event, final float x, final float y) {
                super.a(event, x, y);
                ScreenManager.switchScreen(new DungeonScreen(new ScreenCaller(TitleScreen.this).withValue(ScreenCaller.PassValues.DUNGEON_TYPE, ConstantHolder.DungeonType.NORMAL)));
            }
        });
        rootGroup.b(dungeonGroup);

        final com.badlogic.gdx.f.a.b.b_2 dungeon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.DUNGEON.getRegion());
        dungeon.c(dungeonWidth, dungeonHeight);
        dungeonGroup.b(dungeon);

        final ParticleEffect fireEffect = ParticleAsset.DUNGEON_FIRE.createEffect();
        final com.badlogic.gdx.f.a.b.b_2 glow = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.DUNGEON_GLOW_SMOOTH.getRegion()) {

            q bloomShader = ShaderAsset.BLOOM.getShader();

            float time = 0f;

            @Override
            public void a(final com.badlogic.gdx.graphics.g2d.b_2 batch, final float parentAlpha) {
                batch.a(bloomShader);
                bloomShader.a("time", time);
                bloomShader.a("strength", 0.8f);
                super.a(batch, parentAlpha);
                // The bloom shader is cleared before the fire effect draws, so only the glow image
                // goes through it.
                batch.a((q) null);
                fireEffect.draw(batch, Gdx.graphics.g() + Gdx.graphics.g() * (0.25f + 0.25f * com.badlogic.gdx.math.f.a(time)));
                fireEffect.setPosition(i_3 + k_3 / 2f - k_3 * 0.2f / 2f, j_3);
            }

            @Override
            public void a(final float delta) {
                super.a(delta);
                time += 2f * delta;
                // time grows at twice the frame delta and is wrapped by one full 2π so that it
                // stays bounded over long sessions.
                if (time > 6.2831855f) {
                    time -= 6.2831855f;
                }
            }
        };
        glow.c(scaledWidth * 0.12083f, scaledHeight * 0.164f);
        glow.a(dungeon.k_3 * 0.33547f, dungeon.l_2 * 0.30325f);
        dungeonGroup.b(glow);

        // Scales the fire emitters to 70% of the glow's width. The glow must be sized first.
        for (final h e : fireEffect.emitters) {
            e.j.b(glow.k_3 * 0.7f);
        }


        final com.badlogic.gdx.f.a.b.b_2 dungeonFlag = new FlagImage(TextureAsset.FLAG_DUNGEON.getTexture());
        dungeonFlag.c(dungeonFlagWidth, dungeonFlagHeight);
        dungeonFlag.a(dungeonFlagX - dungeonGroup.i_3, dungeonFlagY - dungeonGroup.j_3);
        dungeonGroup.b(dungeonFlag);


        final LabeledTile dungeonTag = new LabeledTile(KeySet.TITLESCREEN_CAMPAIN.translate());
        dungeonTag.a(dungeonGroup.i_3 + dungeonGroup.k_3 / 2f - dungeonTag.k_3 / 2f, dungeonGroup.j_3 + dungeonGroup.l_2 * 0.1f);
        rootGroup.b(dungeonTag);


        // Unlock states are read once when the screen is built. A level gained while this screen
        // is shown has no effect until onEnter runs again.
        final boolean unlocked = Storage.IntegerValue.LEVEL.getValue() >= 10;

        final ParticleEffect portalEffect = ParticleAsset.PORTAL.createEffect();
        final f portalGroup = new f() {
            @Override
            public void a(final com.badlogic.gdx.graphics.g2d.b_2 batch, final float parentAlpha) {
                // The effect draws before the group's children, so the frame pieces and the
                // turning portal appear on top of it.
                portalEffect.setPosition(i_3 + k_3 * 0.45f, j_3 + l_2 * 0.45f);
                portalEffect.draw(batch, Gdx.graphics.g());
                // restore standard alpha blending (GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA)
                batch.a(770, 771);
                super.a(batch, parentAlpha);
            }
        };


        portalGroup.c(portalWidth, portalHeight);
        portalGroup.a(background.i_3 + portalX, background.j_3 + portalY);
        portalGroup.a(new SoundClickListener() {
            @Override
            public void a(final com.badlogic.gdx.f.a.f event, final float x, final float y) {

                super.a(event, x, y);
                // Taps on a locked portal only play the click sound. The unlock notification is
                // cleared when the portal opens.
                if (unlocked) {
                    ScreenManager.switchScreen(new PortalScreen(new ScreenCaller(TitleScreen.this)));
                    NotificationHandler.clearNotification(NotificationHandler.Notifications.PORTAL_UNLOCKED);
                }
            }
        });
        rootGroup.b(portalGroup);

        for (final h e : portalEffect.emitters) {
            // Runs after portalGroup is sized, because the emitters take the group's current
            // dimensions as plain values. A later resize does not reach them.
            e.j.e = portalGroup.k_3;
            e.k.e = portalGroup.l_2;
        }

        // Advances the effect 1000 steps before the first frame, so the portal appears already
        // running instead of starting empty.
        for (int i = 0; i < 1000; i++) {
            portalEffect.update(Gdx.graphics.g());
        }

        final f portalFrameGroup = new f();
        portalFrameGroup.c(portalGroup.k_3, portalGroup.l_2);
        portalGroup.b(portalFrameGroup);

        final float maxDelay = 7.5f;
        final float moveDist = 0.03f;

        final float centerX = portalFrameGroup.k_3 * 0.5f;
        final float centerY = portalFrameGroup.l_2 * 0.5f;


        for (int i = portalFrameSpecs.length - 1; i >= 0; i--) {
            final float[] spec = portalFrameSpecs[i];
            // Frame numbers in the specs start at 1, so 1 is subtracted to get the region index.
            final com.badlogic.gdx.f.a.b.b_2 portalImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.PORTAL_FRAME.getRegionAt((int) spec[0] - 1));
            portalImage.c(spec[3], spec[4]);
            // Spec positions are absolute in the scene, so the portal group's offset is subtracted
            // to place them inside the group.
            portalImage.a(spec[1] - portalGroup.i_3, spec[2] - portalGroup.j_3);
            portalImage.a(1);
            portalFrameGroup.b(portalImage);

            final float x = portalImage.i_3 + portalImage.m_2;
            final float y = portalImage.j_3 + portalImage.n_2;
            final float distance = l.a(centerX, centerY, x, y);
            final float angle = (float) Math.atan2(y - centerY, x - centerX);
            // Target is pushed outward from the frame centre along the angle to the piece's
            // origin, by moveDist (3%) of the group's width and height.
            final float addX = com.badlogic.gdx.math.f.b(angle) * portalFrameGroup.k_3 * moveDist;
            final float addY = com.badlogic.gdx.math.f.a(angle) * portalFrameGroup.l_2 * moveDist;


            // Start offset runs from -maxDelay for a piece at the centre to 0 for one at the
            // centre-to-corner distance. A piece halfway out gets -3.75, so the pieces fall out of
            // step by how far they sit from the middle.
            final d scale = (d) d.a(portalImage, 1, 3.0f)
                    .a(distance / l.a(centerX, centerY, portalFrameGroup.k_3, portalFrameGroup.l_2) * maxDelay - maxDelay);

            final d move = scale
                    .a(portalImage.i_3 + addX, portalImage.j_3 + addY);

            move.n = a.a.a.h.c;
            final d loop = (d) move.a(-1, 0.0f);
            Main.actions.a(loop);
        }

        final com.badlogic.gdx.f.a.b.b_2 turningPortal = new com.badlogic.gdx.f.a.b.b_2(TextureAsset.PORTAL.getTexture()) {
            private float time = 0f;
            private final q waveShader = ShaderAsset.PORTAL_WAVE.getShader();

            @Override
            public void a(final com.badlogic.gdx.graphics.g2d.b_2 batch, final float parentAlpha) {
                batch.a(waveShader);
                waveShader.a("time", time);
                super.a(batch, parentAlpha);
                batch.a((q) null);
            }

            @Override
            public void a(final float delta) {
                super.a(delta);
                i(-0.075f);
                time += delta;
                // Wraps once time * 1.25 passes 2π. The amount subtracted is 2π / 1.25, so time *
                // 1.25 drops by exactly one period and time stays small enough to keep float
                // precision.
                if (time * 1.25f > 6.2831855f) {
                    time -= 5.0265484f;
                }
            }
        };
        turningPortal.c(portalGroup.k_3 * 1.125f, portalGroup.l_2 * 1.125f);
        turningPortal.a(-portalGroup.k_3 * 0.1f, -portalGroup.l_2 * 0.1f);
        turningPortal.a(1);
        portalGroup.b(turningPortal);


        for (int i = floatingStoneSpecs.length - 1; i >= 0; i--) {
            final float[] spec = floatingStoneSpecs[i];
            final com.badlogic.gdx.f.a.b.b_2 stone = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.FLOATING_STONES.getRegionAt((int) spec[0] - 1));
            stone.c(spec[3], spec[4]);
            stone.a(spec[1], spec[2]);
            rootGroup.b(stone);

            final float movement = portalGroup.l_2 * 0.025f;
            // Same pattern as the portal: the stone starts movement below its spec height and
            // travels to movement above it. movement is based on the portal's height, so every
            // stone swings the same distance.
            stone.d(stone.j_3 - movement);

            // Each stone starts 0.5 later than the one before by row index, from 0 for row 0 to
            // 3.0 for row 6.
            final d move = ((d) d.a(stone, 3, 3.0f)
                    .a(i * 0.5f))
                    .e(spec[2] + movement);
            move.n = a.a.a.h.c;
            final d move2 = (d) move.a(-1, 0.0f);
            Main.actions.a(move2);
        }

        final LabeledTile portalTag = new LabeledTile(KeySet.TITLESCREEN_PORTAL.translate());
        portalTag.a(
                portalGroup.i_3 + portalFrameGroup.k_3 * 0.5f - portalTag.k_3 / 2f,
                portalGroup.j_3 - portalTag.l_2 / 2f);
        rootGroup.b(portalTag);

        final com.badlogic.gdx.f.a.b.b_2 portalNotification = NotificationHandler.createOverlay(portalTag);
        // Starts visible if either portal notification is active. Each subscription below then
        // sets visibility from its own notification only.
        portalNotification.a(NotificationHandler.Notifications.PORTAL_READY.active || NotificationHandler.Notifications.PORTAL_UNLOCKED.active);

        EventBus.subscribe(NotificationHandler.Notifications.PORTAL_READY, new ResultCallback() {
            @Override
            public void invoke(final Object... args) {
                portalNotification.a(NotificationHandler.Notifications.PORTAL_READY.active);
            }
        }, true);
        EventBus.subscribe(NotificationHandler.Notifications.PORTAL_UNLOCKED, new ResultCallback() {
            @Override
            public void invoke(final Object... args) {
                portalNotification.a(NotificationHandler.Notifications.PORTAL_UNLOCKED.active);
            }
        }, true);


        // The portal starts 2.5% of its height below its layout position and moves to 2.5% above
        // it. That gives a total swing of 5% of its height.
        portalGroup.d(portalGroup.j_3 - portalGroup.l_2 * 0.025f);


        // floatingStoneSpecs.length * 0.5 is 3.5 with seven stones, so the portal starts its bob
        // after the last stone.
        final d move = ((d) d.a(portalGroup, 3, 3.0f)
                .a(floatingStoneSpecs.length * 0.5f))
                .e(portalGroup.j_3 + portalGroup.l_2 * 0.025f);
        move.n = a.a.a.h.c;
        final d move2 = (d) move.a(-1, 0.0f);
        Main.actions.a(move2);

        if (!unlocked) {
            final LockedCraftSlot l = new LockedCraftSlot(10);
            l.c(portalTag.k_3, portalTag.l_2 * 2.75f);
            l.a(portalTag.i_3 - l.k_3 / 2f, portalTag.j_3 - l.l_2 * 0.2f);
            rootGroup.b(l);
        }


        final boolean guildUnlocked = Storage.IntegerValue.LEVEL.getValue() >= 5;
        final f guildGroup = new f();

        guildGroup.c(guildWidth, guildHeight);
        guildGroup.a(background.i_3 + guildX, background.j_3 + guildY);
        rootGroup.b(guildGroup);

        final com.badlogic.gdx.f.a.b.b_2 guildImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.GUILD.getRegion());
        guildImage.c(guildGroup.k_3, guildGroup.l_2);
        guildImage.a(new SoundClickListener() {
            @Override
            public void a(final com.badlogic.gdx.f.a.f event, final float x, final float y) {
                super.a(event, x, y);
                if (guildUnlocked) {
                    // A guild id of -1 means the player is in no guild, so the guild menu is
                    // offered instead of the guild screen.
                    if (GuildManager.getGuildId() != -1) {
                        ScreenManager.switchScreen(new GuildScreen(new ScreenCaller(TitleScreen.this)));
                    } else {
                        DialogManager.show(new GuildMenuDialog());
                    }
                    NotificationHandler.clearNotification(NotificationHandler.Notifications.GUILD_UNLOCKED);
                }
            }
        });
        guildGroup.b(guildImage);

        final com.badlogic.gdx.f.a.b.b_2 guyFlag = new FlagImage(TextureAsset.FLAG_GUILD.getTexture());
        guyFlag.c(guildFlagWidth, guildFlagHeight);
        guyFlag.a(guildFlagX - guildGroup.i_3, guildFlagY - guildGroup.j_3);
        guildGroup.b(guyFlag);

        final LabeledTile guildTag = new LabeledTile(KeySet.TITLESCREEN_GUILD.translate());
        guildTag.a(guildImage.i_3 + guildImage.k_3 / 2f - guildTag.k_3 / 2f, guildImage.j_3 - guildTag.l_2 * 0.8f);
        guildGroup.b(guildTag);

        if (!guildUnlocked) {
            final LockedCraftSlot l = new LockedCraftSlot(5);
            l.c(guildTag.k_3, guildTag.l_2 * 2.75f);
            l.a(guildTag.i_3 - l.k_3 / 2f, guildTag.j_3 - l.l_2 * 0.2f);
            guildGroup.b(l);
        }

        final com.badlogic.gdx.f.a.b.b_2 guildNotification = NotificationHandler.createOverlay(guildTag);
        guildNotification.a(NotificationHandler.Notifications.GUILD_UNLOCKED.active);
        EventBus.subscribe(NotificationHandler.Notifications.GUILD_UNLOCKED, new ResultCallback() {
            @Override
            public void invoke(final Object... args) {
                guildNotification.a(NotificationHandler.Notifications.GUILD_UNLOCKED.active);
            }
        }, true);




        final boolean arenaUnlocked = Storage.IntegerValue.LEVEL.getValue() >= 8;
        final ParticleEffect smokeEffect = ParticleAsset.ARENA_SMOKE.createEffect();


        final f arenaGroup = new f() {
            @Override
            public void a(final com.badlogic.gdx.graphics.g2d.b_2 batch, final float parentAlpha) {
                // The smoke draws before the arena image, so the building covers its lower part.
                smokeEffect.setPosition(i_3 + k_3 * 0.475f, j_3 + l_2 * 0.7125f);
                smokeEffect.draw(batch, Gdx.graphics.g());
                super.a(batch, parentAlpha);
            }
        };
        arenaGroup.c(arenaWidth, arenaHeight);
        arenaGroup.a(background.i_3 + arenaX, background.j_3 + arenaY);
        rootGroup.b(arenaGroup);

        final com.badlogic.gdx.f.a.b.b_2 arenaImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ARENA.getRegion());
        arenaImage.c(arenaGroup.k_3, arenaGroup.l_2);
        arenaImage.a(new SoundClickListener() {
            @Override
            public void a(final com.badlogic.gdx.f.a.f event, final float x, final float y) {
                super.a(event, x, y);
                if (arenaUnlocked) {
                    ScreenManager.switchScreen(new ArenaScreen(new ScreenCaller(TitleScreen.this)));
                    NotificationHandler.clearNotification(NotificationHandler.Notifications.ARENA_UNLOCKED);
                }
            }
        });
        arenaGroup.b(arenaImage);


        final com.badlogic.gdx.f.a.b.b_2 arenaFlag = new FlagImage(TextureAsset.FLAG_ARENA.getTexture());
        arenaFlag.c(arenaFlagWidth, arenaFlagHeight);
        arenaFlag.a(arenaFlagX - arenaGroup.i_3, arenaFlagY - arenaGroup.j_3);
        arenaGroup.b(arenaFlag);


        final LabeledTile arenaTag = new LabeledTile(KeySet.TITLESCREEN_ARENA.translate());
        arenaTag.a(arenaImage.i_3 + arenaImage.k_3 / 2f - arenaTag.k_3 / 2f, arenaImage.j_3);
        arenaGroup.b(arenaTag);


        if (!arenaUnlocked) {
            final LockedCraftSlot l = new LockedCraftSlot(8);
            l.c(arenaTag.k_3, arenaTag.l_2 * 2.75f);
            l.a(arenaTag.i_3 - l.k_3 / 2f, arenaTag.j_3 - l.l_2 * 0.2f);
            arenaGroup.b(l);
        }

        final com.badlogic.gdx.f.a.b.b_2 arenaNotification = NotificationHandler.createOverlay(arenaTag);
        arenaNotification.a(NotificationHandler.Notifications.ARENA_UNLOCKED.active);
        EventBus.subscribe(NotificationHandler.Notifications.ARENA_UNLOCKED, new ResultCallback() {
            @Override
            public void invoke(Object... args) {
                arenaNotification.a(NotificationHandler.Notifications.ARENA_UNLOCKED.active);
            }
        }, true);




        final f rankingGroup = new f();
        rankingGroup.c(rankingWidth, rankingHeight);
        rankingGroup.a(background.i_3 + rankingX, background.j_3 + rankingY);
        rootGroup.b(rankingGroup);

        final com.badlogic.gdx.f.a.b.b_2 rankingImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.RANKING.getRegion());
        rankingImage.c(rankingGroup.k_3, rankingGroup.l_2);
        rankingImage.a(new SoundClickListener() {
            @Override
            public void a(final com.badlogic.gdx.f.a.f event, final float x, final float y) {
                super.a(event, x, y);
                DialogManager.show(new RankingDialog());
            }
        });
        rankingGroup.b(rankingImage);


        final com.badlogic.gdx.f.a.b.b_2 rankingFlag = new FlagImage(TextureAsset.FLAG_RANKING.getTexture());
        rankingFlag.c(rankingFlagWidth, rankingFlagHeight);
        rankingFlag.a(rankingFlagX - rankingGroup.i_3, rankingFlagY - rankingGroup.j_3);
        rankingGroup.b(rankingFlag);

        final LabeledTile rankingTag = new LabeledTile(KeySet.TITLESCREEN_RANKING.translate());
        rankingTag.a(rankingImage.i_3 + rankingImage.k_3 / 2f - rankingTag.k_3 / 2f, rankingImage.j_3 - rankingTag.l_2 / 2f);
        rankingGroup.b(rankingTag);

        final com.badlogic.gdx.f.a.b.d r = new com.badlogic.gdx.f.a.b.d(group, new com.badlogic.gdx.f.a.b.d.a_2());
        r.c(screenWidth, screenHeight);
        r.a(false, true);
        r.s();
        stage.a(r);
        stage.a(new MainMenu(this));

        rewardGroup = new f();
        rewardGroup.c(stage.b.b * 0.06f, stage.b.c * 0.5f);
        rewardGroup.a(stage.b.b - rewardGroup.k_3, stage.b.c / 2f - rewardGroup.l_2 / 2f);
        // The reward column stays hidden until the doors have opened.
        rewardGroup.a(false);
        stage.a(rewardGroup);


        final com.badlogic.gdx.utils.a_2<RewardHandler.Reward> pendingRewards = RewardHandler.takePendingRewards();
        if (pendingRewards.b > 0) {
            // Rewards that arrived before this screen existed are shown at once, in the column
            // that becomes visible when the doors open.
            showRewards(pendingRewards);
        }

        final com.badlogic.gdx.f.a.b.b_2 settings = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_SPRITE_BTN_SETTINGS.getRegion());
        // Both sides come from screenWidth so the button stays square on every aspect ratio.
        settings.c(screenWidth * 0.06f, screenWidth * 0.06f);
        settings.a(20f * ConstantHolder.ScreenSize.scale, 40 * ConstantHolder.ScreenSize.scale);
        settings.a(1);
        settings.a(new SoundClickListener() {
            @Override
            public void a(final com.badlogic.gdx.f.a.f event, final float x, final float y) {
                super.a(event, x, y);
                DialogManager.show(new SettingsDialog(TitleScreen.this));
            }
        });

        stage.a(settings);

        GuildManager.showGuildChat(stage);
        new GuildBuffPanel(stage);

        final Runnable r2 = new Runnable() {
            @Override
            public void run() {
                MusicAsset.MAIN_SCREEN.play();
                animateDoorsOpen(new Runnable() {
                    @Override
                    public void run() {
                        MonthlyBoost.checkMonthlyBoost();
                        MonthlyBoost.startTimer();
                        rewardGroup.a(true);
                        // Runs after the doors open and the boost check. Callbacks from the
                        // constructor or from the pass values end up here.
                        if (readyCallback != null) {
                            readyCallback.run();
                        }
                        if (GuildManager.getGuildId() != -1) {
                            QuestManager.onGuildJoined();
                        }

                        // DAILY REWARD

                        if (!Storage.IntegerValue.USERID.isDefault()) {
                            // The login claim is only requested once a user id has been stored, so
                            // a fresh install never shows the daily reward dialog.
                            ServerApi.claimLogin(Storage.IntegerValue.USERID.getValue(), new MessageListener() {
                                @Override
                                public void onMessage(final String message) {
                                    final o json = JsonExporter.parseJson(message);

                                    DebugLog.log("Last update difference", TimerManager.getServerTime() - Storage.LongValue.LOGOUT.value);

                                    if (json.b("login_claimed")) {
                                        // The dialog only opens when login_claimed is 0 and this
                                        // is not the first response after the callback
                                        // constructor, which sets loginDialogPending.
                                        if (!loginDialogPending && json.h("login_claimed") == 0) {
                                            int loginCount = json.h("login_claimed_count");

                                            // A gap of 86,400,000 (one day in milliseconds) or
                                            // more since the stored logout time restarts the
                                            // streak at day 1.
                                            if (TimerManager.getServerTime() - Storage.LongValue.LOGOUT.value >= 86400000) {
                                                loginCount = 0;
                                            }

                                            // RESET COUNTER IF IT REACHES THE MAX VALUE
                                            if (loginCount >= 7) {
                                                loginCount = 0;
                                            }

                                            // The count is shown 1-based in the range 1..7. A
                                            // server count of 3 shows day 4, a count of 7 wraps to
                                            // day 1, and so does any count after a gap of a day or
                                            // more.
                                            loginCount++;

                                            final int finalLoginCount = loginCount;
                                            DialogManager.show(new DailyRewardDialog(finalLoginCount));

                                        }
                                        // Cleared only when the response carries login_claimed, so
                                        // a response without it keeps the next one suppressed.
                                        loginDialogPending = false;
                                    }
                                }
                            });
                        }
                    }
                });
            }
        };


        // Music starts before the doors open. Everything else in r2 waits for the door animation
        // to finish.
        r2.run();
    }

    @Override
    public final void onRewardsReceived(final com.badlogic.gdx.utils.a_2<RewardHandler.Reward> rewards) {
        showRewards(rewards);
    }

    @Override
    public final void showMessage(final String message) {
        // Rewards and messages can arrive from network callbacks, so the dialog is posted to the
        // libGDX rendering thread.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                DialogManager.show(new MessageDialog(message));
            }
        });
    }

    @Override
    public final void onHide() {
        super.onHide();
        // Stops RewardHandler from delivering rewards to this screen while it is hidden. onEnter
        // registers it again.
        RewardHandler.listener = null;
    }


    private void showRewards(final com.badlogic.gdx.utils.a_2<RewardHandler.Reward> rewards) {

        // Existing items are cleared and rebuilt from the new list, so only the latest rewards are
        // shown. When the group does not exist yet it is created here and left visible.
        if (rewardGroup != null) {
            rewardGroup.i();
        } else {
            rewardGroup = new f();
            rewardGroup.c(stage.b.b * 0.06f, stage.b.c * 0.5f);
            rewardGroup.a(stage.b.b - rewardGroup.k_3, stage.b.c / 2f - rewardGroup.l_2 / 2f);
            stage.a(rewardGroup);
        }

        // Items stack downward from the group's top edge, each placed directly under the previous
        // one.
        float LastBottom = rewardGroup.l_2;
        for (final RewardHandler.Reward r : rewards) {
            final RewardItem item = new RewardItem(r);
            // Each item is a quarter of the group's height, or less when more than four rewards
            // must fit. With 8 rewards each item gets 12.5%. The loop does not run on an empty
            // list, so the count never divides zero.
            item.c(rewardGroup.k_3, Math.min(rewardGroup.l_2 * 0.25f, rewardGroup.l_2 / rewards.b));
            item.a(0f, LastBottom - item.l_2);
            LastBottom = item.j_3;
            rewardGroup.b(item);
        }


    }

    @Override
    public final j getInputProcessor() {
        return stage;
    }

    @Override
    protected final void onBackPressed() {
        // escape or back key
        if (Gdx.input.c(131) || Gdx.input.c(4)) {
            DialogManager.show(new ExitDialog());
        }
    }

    @Override
    public final com.badlogic.gdx.f.a.h getDialogStage() {
        return stage;
    }

    @Override
    public final void onLeave() {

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
    public final void receivePassValues(final s<ScreenCaller.PassValues, ?> values) {
        if (values.c(ScreenCaller.PassValues.TITLE_SCREEN_RUNNABLE)) {
            // A later pass value replaces any earlier callback. Without the key, the earlier
            // callback is kept.
            readyCallback = (Runnable) values.a(ScreenCaller.PassValues.TITLE_SCREEN_RUNNABLE);
        }
    }


    @Override
    public final void handlePassValues(final s<ScreenCaller.PassValues, ?> values) {
        super.handlePassValues(values);
        if (values.c(ScreenCaller.PassValues.TITLE_SCREEN_RUNNABLE)) {
            // Same rule as receivePassValues, applied after the superclass has handled the values.
            readyCallback = (Runnable) values.a(ScreenCaller.PassValues.TITLE_SCREEN_RUNNABLE);
        }
    }

    /**
     * Name tag placed under each building. It uses the tag size computed in the constructor, so it
     * must be created after the constructor runs.
     */
    private final class LabeledTile extends f {
        private LabeledTile(final String title) {

            // The tile is 1.4 times the tag size, and the label inside uses 85% of the tile.
            c(tagWidth * 1.4f, tagHeight * 1.4f);

            final com.badlogic.gdx.f.a.c.l bg = new com.badlogic.gdx.f.a.c.l(AtlasRegionAsset.LABEL.getRegion());
            a(bg);
            f_3 = i.disabled;


            final ShadowLabel t = new ShadowLabel(title, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
            t.c(k_3 * 0.85f, l_2 * 0.85f);
            t.a(k_3 / 2 - t.k_3 / 2, l_2 / 2 - t.l_2 / 2);
            t.c(1);
            t.fitTextInBounds(1.5f, true, true);
            b(t);
        }

    }

    /**
     * One reward entry in the side column. Tapping it claims the reward for the stored user id.
     */
    private final class RewardItem extends f {
        private RewardHandler.Reward reward;

        public RewardItem(final RewardHandler.Reward reward) {
            this.reward = reward;
        }

        @Override
        public final void c(final float width, final float height) {
            // The children are built whenever the size is set, so each call adds another
            // background, icon and amount label.
            super.c(width, height);

            final com.badlogic.gdx.f.a.b.b_2 bg = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.CONTAINER_SPRITE_BAR_ICON.getRegion());
            ActorScaling.fitToBounds(bg, k_3, l_2 * 0.8f);
            bg.a(k_3 / 2 - bg.k_3 / 2, l_2 - bg.l_2);
            b(bg);

            final com.badlogic.gdx.f.a.b.b_2 item = new com.badlogic.gdx.f.a.b.b_2(reward.icon.getRegion());

            ActorScaling.fitToBounds(item, bg.k_3 * 0.7f, bg.l_2 * 0.7f);
            item.a(bg.i_3 + bg.k_3 / 2 - item.k_3 / 2, bg.j_3 + bg.l_2 / 2 - item.l_2 / 2);
            b(item);

            final ShadowLabel amount = new ShadowLabel(NumberFormatter.formatFloat(reward.amount), FontAsset.ROUNDS.createDefaultStyle());
            amount.c(k_3, l_2 * 0.5f);
            amount.a(0f, 0f);
            amount.c(1);
            LabelScaler.fitToBounds(amount);
            b(amount);


            a(new SoundClickListener() {
                @Override
                public void a(final com.badlogic.gdx.f.a.f event, final float x, final float y) {
                    super.a(event, x, y);
                    ServerApi.claimReward(Storage.IntegerValue.USERID.getValue(), reward.id);
                }
            });
        }
    }

    /**
     * Image drawn through the flag shader, with its own elapsed time.
     */
    private final class FlagImage extends com.badlogic.gdx.f.a.b.b_2 {
        private final q flagShader = ShaderAsset.FLAG.getShader();
        private float elapsed = 0f;

        private FlagImage(final m texture) {
            super(texture);
        }

        @Override
        public final void a(final com.badlogic.gdx.graphics.g2d.b_2 batch, final float parentAlpha) {

            batch.a(flagShader);
            flagShader.a("time", elapsed);
            flagShader.a("height", 0.1f);
            super.a(batch, parentAlpha);
            batch.a((q) null);
        }

        @Override
        public final void a(final float delta) {
            super.a(delta);
            elapsed += delta;
            // Same wrap as the portal, but at a factor of 7.5: 0.83775806 is 2π / 7.5, so elapsed
            // * 7.5 falls back by one period.
            if (elapsed * 7.5f > 6.2831855f) {
                elapsed -= 0.83775806f;
            }
        }
    }
}
