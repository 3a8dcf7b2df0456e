package de.bralevik.ed.screen.screens;

import a.a.a.h;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.c.l;
import com.badlogic.gdx.f.a.i;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AssetLoader;
import de.bralevik.ed.assets.AtlasAsset;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.MusicAsset;
import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.premium.MonthlyBoost;
import de.bralevik.ed.guildbuff.GuildBuffPanel;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.guild.data.GuildManager2;
import de.bralevik.ed.guild.data.GuildPortalManager;
import de.bralevik.ed.guild.dialog.GuildBuffDialog;
import de.bralevik.ed.guild.dialog.GuildLevelDialog;
import de.bralevik.ed.guild.dialog.GuildStartDialog;
import de.bralevik.ed.guild.dialog.ShopDialog;
import de.bralevik.ed.guildbuff2.CurrencyPanel;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.SettingsDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.NotificationHandler;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.particle.ParticleEffect;

/**
 * Guild hub screen. onEnter builds a scene scaled from a 6000x3000 design in which each building
 * opens a dialog or screen. The back button, settings wheel, chat, buff panel and currency panel
 * are passed to stage at screen size.
 */
public final class GuildScreen extends DoorTransitionScreen {

    private f root;
    private d stage3;
    private CurrencyPanel backButton;
    private final boolean useScaledLayout = true;
    private final float designWidth = 6000f;
    private final float designHeight = 3000f;
    private final float widthScale;
    private final float heightScale;
    private final float uniformScale;
    private final float scaledWidth;
    private final float scaledHeight;
    final float edgeInsetX;
    final float edgeInsetY;
    private final float negativeInsetX;
    private final float insetY;
    private final float bankX;
    private final float bankHeight;
    private final float zeroX;
    private final float zeroY;
    private final float backgroundWidth;
    private final float backgroundHeight;
    private final float buildingWidth;
    private final float buildingHeight;
    private final float buildingX;
    private final float buildingY;
    private final float groundX;
    private final float groundY;
    private final float frontLeftWidth;
    private final float frontLeftHeight;
    private final float frontRightWidth;
    private final float frontRightHeight;
    private final float frontRightX;
    private final float shrineZeroX;
    private final float shrineZeroY;
    private final float portalZeroY;
    private final float groundWidth;
    private final float groundHeight;
    private final float portalX;
    private final float portalY;
    private final float portalWidth;
    private final float portalHeight;
    private final float portalGlowX;
    private final float portalGlowY;
    private final float portalGlowWidth;
    private final float portalGlowHeight;
    private final float settingsWidth;
    private final float settingsHeight;
    private final float settingsX;
    private final float settingsY;
    private final float emblemWidth;
    private final float emblemHeight;
    private final float emblemX;
    private final float emblemY;
    private final float shrineX;
    private final float shrineZeroXOffset;
    private final float shrineWidth;
    private final float shrineHeight;
    private final float moonX;
    private final float moonY;
    private final float moonWidth;
    private final float moonHeight;
    float portalGlowAngle;

    public GuildScreen(ScreenCaller screen) {
        super(screen);
        // The scene is laid out for a 6000x3000 design and scaled to cover the screen.
        this.widthScale = screenWidth / designWidth;
        this.heightScale = screenHeight / designHeight;
        // Taking the larger factor makes the scene cover both axes and crop the other. For
        // 1920x1080, widthScale is 0.32 and heightScale is 0.36, so 0.36 is used and the scene
        // becomes 2160x1080, 240 wider than the screen.
        this.uniformScale = Math.max(this.widthScale, this.heightScale);
        this.scaledWidth = this.uniformScale * designWidth;
        this.scaledHeight = this.uniformScale * designHeight;
        this.edgeInsetX = 0.100f * this.scaledWidth;
        this.edgeInsetY = 0.042f * this.scaledHeight;
        // Negative, so the bank container starts 4% of the scene width left of the scene's left
        // edge.
        this.negativeInsetX = -0.040f * this.scaledWidth;
        this.insetY = 0.040f * this.scaledHeight;
        this.bankX = 0.353f * this.scaledWidth;
        this.bankHeight = 0.657f * this.scaledHeight;
        this.zeroX = 0.0f;
        this.zeroY = 0.0f;
        this.backgroundWidth = this.scaledWidth;
        this.backgroundHeight = this.scaledHeight;
        this.buildingWidth = 0.261f * this.scaledWidth;
        this.buildingHeight = 0.4857f * this.scaledHeight;
        // The right edge sits 3.25% past the scene width, so part of the building lies outside it.
        // At scaledWidth 2160 the width is 563.76 and x = 2230.2 - 563.76 = 1666.44.
        this.buildingX = 1.0325f * this.scaledWidth - this.buildingWidth;
        this.buildingY = 0.160f * this.scaledHeight;
        this.groundX = 0.0f;
        this.groundY = 0.0f;
        this.frontLeftWidth = 0.5838f * this.scaledWidth;
        this.frontLeftHeight = this.scaledHeight;
        this.frontRightWidth = 0.34383f * this.scaledWidth;
        this.frontRightHeight = this.scaledHeight;
        // Right-aligned flush with the scene width.
        this.frontRightX = this.scaledWidth - this.frontRightWidth;
        this.shrineZeroX = 0.0f;
        this.shrineZeroY = 0.0f;
        this.portalZeroY = 0.0f;
        this.groundWidth = this.scaledWidth;
        this.groundHeight = 0.2213f * this.scaledHeight;
        this.portalX = 0.344167f * this.scaledWidth;
        // backgroundHeight equals scaledHeight, so this is 9% of the scene height.
        this.portalY = 0.090f * this.backgroundHeight;
        this.portalWidth = 0.3235f * this.scaledWidth;
        this.portalHeight = 0.76467f * this.scaledHeight;
        // The glow, emblem and moon values are fractions of the portal, settings and shrine sizes,
        // not of the scene, because those actors are placed inside their groups.
        this.portalGlowX = 0.1125f * this.portalWidth;
        this.portalGlowY = 0.175f * this.portalHeight;
        this.portalGlowWidth = 0.812f * this.portalWidth;
        this.portalGlowHeight = 0.8022f * this.portalHeight;
        this.settingsWidth = 0.118f * this.scaledWidth;
        this.settingsHeight = 0.38567f * this.scaledHeight;
        this.settingsX = 0.243f * this.scaledWidth;
        // Top-aligned flush with the scene height.
        this.settingsY = this.scaledHeight - this.settingsHeight;
        this.emblemWidth = 0.66f * this.settingsWidth;
        this.emblemHeight = 0.42308f * this.settingsHeight;
        this.emblemX = 0.265f * this.settingsWidth;
        this.emblemY = 0.106f * this.settingsHeight;
        this.shrineX = 0.6575f * this.scaledWidth;
        this.shrineZeroXOffset = 0.0f;
        this.shrineWidth = 0.200167f * this.scaledWidth;
        this.shrineHeight = 0.80267f * this.scaledHeight;
        this.moonX = 0.25f * this.shrineWidth;
        this.moonY = 0.6f * this.shrineHeight;
        this.moonWidth = 0.5f * this.shrineWidth;
        this.moonHeight = 0.31f * this.shrineHeight;
        this.portalGlowAngle = 3.1415927f;

        // Requested at construction, before onEnter builds the scene.
        GuildManager2.fetchGuildInfo();
    }

    /**
     * Builds every actor anew on each call. None of the actors from an earlier entry are reused.
     */
    @Override
    public void onEnter() {
        NotificationHandler.clearNotification(NotificationHandler.Notifications.GUILD_UNLOCKED);
        this.root = new f();
        this.root.c(this.scaledWidth, this.scaledHeight);
        f dialogRoot = new f();
        dialogRoot.d(root).b().a(root.k_3).b(root.l_2);
        b_2 backgroundImage = new b_2(TextureAsset.BACKGROUND_GUILD.getTexture());
        backgroundImage.c(backgroundWidth, backgroundHeight);
        backgroundImage.a(zeroX, zeroY);
        root.b(backgroundImage);

        f bankContainer = new f();
        bankContainer.c(bankX, bankHeight);
        bankContainer.a(negativeInsetX, insetY);
        root.b(bankContainer);

        b_2 bankImage = new b_2(AtlasRegionAsset.GUILD_BANK.getRegion());
        bankImage.c(bankContainer.k_3, bankContainer.l_2);
        bankImage.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                super.a(actor, x, y);
                DialogManager.show(new ShopDialog());
            }
        });
        bankContainer.b(bankImage);

        GuildLabel bankLabel = new GuildLabel(KeySet.GUILDSCREEN_BANK_LABEL.translate());
        // GuildLabel sizes itself in its constructor, so its k_3 is final here. Subtracting half
        // of it centres the label on 65% of the image's k_3. The other labels follow the same
        // pattern with their own fractions.
        float labelX = bankImage.i_3 + bankImage.k_3 * 0.65f - bankLabel.k_3 / 2f;
        float labelY = bankImage.j_3 + bankImage.l_2 * 0.525f;
        bankLabel.a(labelX, labelY);
        bankContainer.b(bankLabel);

        f settingsButtonGroup = new f();
        settingsButtonGroup.a(settingsX, settingsY, settingsWidth, settingsHeight);
        root.b(settingsButtonGroup);

        b_2 settingsButton = new b_2(AtlasRegionAsset.GUILD_SETTINGS.getRegion());
        settingsButton.c(settingsWidth, settingsHeight);
        settingsButton.a(new SoundClickListener() {

            @Override
            public void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                super.a(actor, x, y);
                DialogManager.show(new GuildStartDialog());
            }
        });

        settingsButtonGroup.b(settingsButton);
        b_2 emblem = new b_2(AtlasRegionAsset.GUILD_SETTINGS_EMBLEM.getRegion());
        emblem.a(emblemX, emblemY, emblemWidth, emblemHeight);
        emblem.f_3 = i.disabled;
        emblem.r_2.L = 0.0f;
        settingsButtonGroup.b(emblem);

        GuildLabel settingsLabel = new GuildLabel(KeySet.GUILDSCREEN_SETTINGS_LABEL.translate());
        float settingsLabelX = settingsButton.i_3 + settingsButton.k_3 * 0.5f - settingsLabel.k_3 / 2f;
        float settingsLabelY = settingsButton.j_3 - settingsLabel.l_2 * 0.5f;
        settingsLabel.a(settingsLabelX, settingsLabelY);
        settingsButtonGroup.b(settingsLabel);

        f teleportButtonGroup = new f();
        teleportButtonGroup.a(portalX, portalY, portalWidth, portalHeight);
        root.b(teleportButtonGroup);

        GuildPortalManager.getPortal();
        final ParticleEffect portalParticles = ParticleAsset.PORTAL.createEffect();
        portalParticles.b(3f);
        f portalParticleActor = new f() {
            private final boolean enabled = true;

            @Override
            public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
                if (enabled) {
                    // The emitter is re-anchored at 45% of the actor's k_3 and l_2 on every call,
                    // so it follows the motion registered below.
                    portalParticles.a(i_3 + k_3 * 0.45f, j_3 + l_2 * 0.45f);
                    portalParticles.a(batch, Gdx.graphics.g());
                    batch.a(770, 771);
                }
                super.a(batch, parentAlpha);
            }
        };
        portalParticleActor.a(portalGlowX, portalGlowY, portalGlowWidth, portalGlowHeight);
        teleportButtonGroup.b(portalParticleActor);

        // Pre-warm the portal particles so they are already running when shown.
        for (int i = 0; i < 1000; i++) {
            portalParticles.a(0.016667f);
        }

        a.a.d loadUpMotion = ((a.a.d) a.a.d.a(portalParticleActor, 3, 2.5132742f).a(-3.1415927f * 1f)).e(portalParticleActor.j_3 + portalParticleActor.l_2 * 0.025f);
        loadUpMotion.n = h.c;
        loadUpMotion = (a.a.d) loadUpMotion.a(-1, 0f);
        Main.actions.a(loadUpMotion);

        b_2 portalGlow = new b_2(AtlasRegionAsset.GUILD_PORTAL_PORTAL_GLOW.getRegion()) {

            private final float speed = 1.25f;
            private final boolean strong = true;

            @Override
            public void a(float delta) {
                super.a(delta);
                portalGlowAngle += speed * delta;
                // Wraps by one full turn once the angle passes 3π. Starting at π, it stays within
                // (π, 3π] and never grows large enough to lose float precision.
                if(portalGlowAngle > 9.424778f) {
                    portalGlowAngle -= 6.2831855f;
                }
                float slice = com.badlogic.gdx.math.f.a(portalGlowAngle);
                // With strong set this is 1.275 + 0.075 * slice. The 1.275 passed to g before the
                // glow is attached is the value at slice 0, so the first frame matches.
                float scale = 1f + (strong ? 0.075f : 0.0325f) * (slice) + 0.275f;
                this.g(scale);
            }
        };

        portalGlow.c(portalParticleActor.k_3, portalParticleActor.l_2);
        portalGlow.g(1.275f);
        portalGlow.a(1);
        portalParticleActor.b(portalGlow);

        b_2 portal = new b_2(AtlasRegionAsset.GUILD_PORTAL_PORTAL.getRegion());
        portal.c(portalParticleActor.k_3, portalParticleActor.l_2);
        portalParticleActor.b(portal);

        b_2 toGuldPortal = new b_2(AtlasRegionAsset.GUILD_PORTAL_STAND.getRegion());
        toGuldPortal.c(portalWidth, portalHeight);
        toGuldPortal.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                super.a(actor, x, y);
                ScreenManager.switchScreen(new GuildPortalScreen(new ScreenCaller(GuildScreen.this)));
            }
        });
        teleportButtonGroup.b(toGuldPortal);

        GuildLabel portalLabel = new GuildLabel(KeySet.GUILDSCREEN_PORTAL_LABEL.translate());
        float portalLabelX = toGuldPortal.i_3 + toGuldPortal.k_3 * 0.5f - portalLabel.k_3 / 2f;
        float portalLabelY = toGuldPortal.j_3 + toGuldPortal.l_2 * 0.15f;
        portalLabel.a(portalLabelX, portalLabelY);
        teleportButtonGroup.b(portalLabel);

        f shrineGroup = new f();
        // The group is 1.5 times the shrine height and carries the click listener itself. The
        // bank, settings, portal and building carry theirs on the image instead.
        shrineGroup.a(shrineX, 0.0f, shrineWidth, shrineHeight * 1.5f);
        shrineGroup.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                super.a(actor, x, y);
                DialogManager.show(new GuildBuffDialog());
            }
        });
        root.b(shrineGroup);

        GuildManager.getGuildBuffList();
        b_2 shrineWithoutMoon = new b_2(AtlasRegionAsset.GUILD_SHRINE_NO_MOON.getRegion());
        shrineWithoutMoon.c(shrineWidth, shrineHeight);
        shrineGroup.b(shrineWithoutMoon);

        f moonGroup = new f();
        moonGroup.a(moonX, moonY, moonWidth, moonHeight);
        moonGroup.u_2 = true;
        shrineGroup.b(moonGroup);

        a.a.d loadUp = a.a.d.a(moonGroup, 3, 3.1415927f).e(moonGroup.j_3 + moonGroup.l_2 * 0.25f);
        loadUp.n = h.c;
        loadUp = (a.a.d) loadUp.a(-1, 0f);
        Main.actions.a(loadUp);

        b_2 moonGlow = new b_2(AtlasRegionAsset.GUILD_SHRINE_MOON_GLOW.getRegion()) {

            private float angle = 0.0F;
            private final float speed = 1.0F;
            private final boolean strong = true;

            @Override
            public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
                super.a(batch, parentAlpha);
                // The angle advances in the overload that receives the batch and is read in the
                // one that receives delta, so it only moves while the batch overload runs.
                // Wrapping at 2π keeps it within (0, 2π].
                this.angle += Gdx.graphics.g() * this.speed;
                if(this.angle > 6.2831855f) {
                    this.angle -= 6.2831855f;
                }
            }

            @Override
            public void a(float delta) {
                super.a(delta);
                float slice = com.badlogic.gdx.math.f.a(this.angle);
                // With strong set this is 1.1 + 0.1 * slice.
                float scale = 1.0F + (this.strong?0.1F:0.05F) * slice + 0.1F;
                this.g(scale);
            }
        };

        moonGlow.c(moonGroup.k_3, moonGroup.l_2);
        moonGlow.a(1);
        moonGroup.b(moonGlow);
        b_2 moon = new b_2(AtlasRegionAsset.GUILD_SHRINE_MOON.getRegion()) {
            private float angle = 0.0F;
            private final float speed = 1.0F;

            @Override
            public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
                super.a(batch, parentAlpha);
                this.angle += Gdx.graphics.g() * this.speed;
                if(this.angle > 6.2831855f) {
                    this.angle -= 6.2831855f;
                }
            }
        };
        moon.c(moonGroup.k_3, moonGroup.l_2);
        moonGroup.b(moon);

        GuildLabel shrineLabel = new GuildLabel(KeySet.GUILDSCREEN_SHRINE_LABEL.translate());
        float shrineLabelX = shrineWithoutMoon.i_3 + shrineWithoutMoon.k_3 * 0.3f - shrineLabel.k_3 / 2f;
        float shrineLabelY = shrineWithoutMoon.j_3 + shrineWithoutMoon.l_2 * 0.25f;
        shrineLabel.a(shrineLabelX, shrineLabelY);
        shrineGroup.b(shrineLabel);

        f buildingGroup = new f();
        buildingGroup.a(buildingX, buildingY, buildingWidth, buildingHeight);
        root.b(buildingGroup);

        b_2 buildingImage = new b_2(AtlasRegionAsset.GUILD_BUILDING.getRegion());
        buildingImage.c(buildingWidth, buildingHeight);
        buildingImage.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                super.a(actor, x, y);
                DialogManager.show(new GuildLevelDialog());
            }
        });
        buildingGroup.b(buildingImage);

        GuildLabel buildingLabel = new GuildLabel(KeySet.GUILDSCREEN_BUILDING_LABEL.translate());
        float buildingLabelX = buildingImage.i_3 + buildingImage.k_3 * 0.3f - buildingLabel.k_3 / 2f;
        float buildingLabelY = buildingImage.j_3 + buildingImage.l_2 * 0.35f;
        buildingLabel.a(buildingLabelX, buildingLabelY);
        buildingGroup.b(buildingLabel);

        b_2 ground = new b_2(AtlasRegionAsset.GUILD_GROUND.getRegion());
        ground.a(groundX, groundY, groundWidth, groundHeight);
        root.b(ground);

        f frontGroup = new f();
        frontGroup.c(scaledWidth, scaledHeight);
        frontGroup.f_3 = i.disabled;
        root.b(frontGroup);

        b_2 frontLeft = new b_2(AtlasRegionAsset.GUILD_FRONT_LEFT.getRegion());
        frontLeft.a(0.0f, 0.0f, frontLeftWidth, frontLeftHeight);
        frontGroup.b(frontLeft);

        b_2 frontRight = new b_2(AtlasRegionAsset.GUILD_FRONT_RIGHT.getRegion());
        frontRight.a(frontRightX, 0.0f, frontRightWidth, frontRightHeight);
        frontGroup.b(frontRight);


        this.stage3 = new d(dialogRoot, new d.a_2());
        this.stage3.c(screenWidth, screenHeight);
        this.stage3.a(false, true);
        this.stage3.s();
        stage.a(stage3);
        this.stage3.o();
        this.stage3.m(0.47f);
        this.stage3.p();

        f buttonGroup = new f();
        buttonGroup.c(stage.b.b * 0.95f, stage.b.c * 0.15f);
        // Centred across: x = 0.5w - 0.475w = 0.025w. The group spans from 80% to 95% of the
        // height.
        buttonGroup.a(stage.b.b / 2.0f - buttonGroup.k_3 / 2.0f, stage.b.c * 0.95f - buttonGroup.l_2);
        stage.a(buttonGroup);

        b_2 backButtonArea = new b_2(AtlasRegionAsset.CONTAINER_ROUND_ICON_RED.getRegion());
        ActorScaling.fitToBounds(backButtonArea, buttonGroup.k_3, buttonGroup.l_2 * 0.65f);
        backButtonArea.a(0.0f, buttonGroup.l_2 / 2.0f - backButtonArea.l_2 / 2.0f);
        backButtonArea.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                super.a(actor, x, y);
                ScreenManager.goBack(null);
            }
        });

        buttonGroup.b(backButtonArea);

        b_2 backButton = new b_2(AtlasRegionAsset.ICON_BACK.getRegion());
        ActorScaling.fitToBounds(backButton, backButtonArea.k_3 * 0.55f, backButtonArea.l_2 * 0.55f);
        backButton.a(backButtonArea.i_3 + backButtonArea.k_3 / 2.0f - backButton.k_3 / 2.0f, backButtonArea.j_3 + backButtonArea.l_2 / 2.0f - backButton.l_2 / 2.0f);
        backButton.f_3 = i.disabled;
        buttonGroup.b(backButton);

        b_2 settingsWheel = new b_2(AtlasRegionAsset.ICON_SPRITE_BTN_SETTINGS.getRegion());
        // Both sides come from screenWidth, so the wheel stays square on any aspect ratio.
        settingsWheel.c(screenWidth * 0.06f, screenWidth * 0.06f);
        settingsWheel.a(20f * ConstantHolder.ScreenSize.scale, 40f * ConstantHolder.ScreenSize.scale);
        settingsWheel.a(1);
        settingsWheel.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                super.a(actor, x, y);
                DialogManager.show(new SettingsDialog(GuildScreen.this));
            }
        });
        this.stage.a(settingsWheel);
        GuildManager.showGuildChat(stage);
        new GuildBuffPanel(stage);

        f currencyContainer = new f();
        // Height is also derived from screenWidth. The 1.1 and 1.12 factors leave a gap of 10% of
        // the container width and 12% of its height to the screen's far edges.
        currencyContainer.c(screenWidth * 0.2f, screenWidth * 0.15f);
        currencyContainer.a(screenWidth - currencyContainer.k_3 * 1.1f, screenHeight - currencyContainer.l_2 * 1.12f);
        this.backButton = new CurrencyPanel(false);
        this.backButton.c(currencyContainer.k_3, currencyContainer.l_2);
        currencyContainer.b(this.backButton);
        stage.a(currencyContainer);

        // Runs immediately through run(). The monthly boost check and timer are passed to
        // animateDoorsOpen as its callback rather than run here.
        new Runnable() {
            @Override
            public void run() {
                MusicAsset.GILDE.play();
                GuildScreen.this.animateDoorsOpen(new Runnable() {

                    @Override
                    public void run() {
                        MonthlyBoost.checkMonthlyBoost();
                        MonthlyBoost.startTimer();

                    }
                });
            }
        }.run();
    }

    @Override
    public void act(float delta) {
        // backButton is only assigned in onEnter, so this relies on onEnter having run first.
        // Before that the field is null.
        super.act(delta);
        this.backButton.refreshLabels();
    }

    @Override
    public com.badlogic.gdx.j getInputProcessor() {
        return stage;
    }

    @Override
    protected void onBackPressed() {
        ScreenManager.goBack(null);
    }

    @Override
    public com.badlogic.gdx.f.a.h getDialogStage() {
        return stage;
    }

    @Override
    public void onLeave() {
        AssetLoader.loadAll(AtlasAsset.GUILDSCREEN, AtlasAsset.CRAFT_SCREEN, AtlasAsset.MAIN_HUD, AtlasAsset.DROPS, AtlasAsset.EQUIPMENT, MusicAsset.GILDE);
    }

    private final class GuildLabel extends f {

        private GuildLabel(String text) {
            // The size is 1.4 times the edge insets, e.g. 302.4 x 63.5 for a 2160x1080 scene.
            this.c(edgeInsetX * 1.4f, edgeInsetY * 1.4f);
            l uiPanel = new l(AtlasRegionAsset.LABEL.getRegion());
            this.a(uiPanel);
            this.f_3 = i.disabled;
            ShadowLabel label = new ShadowLabel(text, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
            // The inner label takes 85% of the panel and is centred, leaving 7.5% on each side.
            label.c(k_3 * 0.85f, l_2 * 0.85f);
            label.a(k_3 / 2.0f - label.k_3 / 2.0f, l_2 / 2.0f - label.l_2 / 2.0f);
            label.c(1);
            label.a(1.5f, true, true);
            this.b(label);
        }
    }
}
