/*
 * Builds and runs the guild hub screen: a wide, layered scene of tappable buildings that scrolls
 * horizontally, with a fixed HUD on top. The constructor turns a 6000x3000 design into one cover
 * scale and derives every scene bound from it; onEnter then builds actors from those bounds, each
 * sized either as a fraction of the scaled scene or of its parent group. The scene lives in a
 * scroll pane added to the stage before the back button, settings wheel, chat, buff panel and
 * currency panel, so those draw above it and stay fixed while it scrolls. Taps open the matching
 * dialog or switch screens, and act refreshes the currency panel every frame.
 */
package de.bralevik.ed.screen.screens;

import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.Touchable;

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
import de.bralevik.ed.util.particle.CustomParticleEffect;

public final class GuildScreen extends DoorTransitionScreen {

    /**
     * Scene container of size scaledWidth x scaledHeight; children are placed with absolute
     * bounds, and their insertion order sets draw order, from background at the back to front
     * foliage at the front.
     */
    private Table root;
    /**
     * Horizontal-only scroll pane holding the scaled scene.
     */
    private ScrollPane stage3;
    /**
     * Currency panel in the top-right corner, refreshed in act; it is only assigned in onEnter, so
     * act relies on onEnter having run first.
     */
    private CurrencyPanel backButton;
    private final boolean useScaledLayout = true;
    private final float designWidth = 6000f;
    private final float designHeight = 3000f;
    /**
     * Ratios of screen to design size; the larger one becomes uniformScale so the scene covers
     * both screen dimensions, and the other axis overflows.
     */
    private final float widthScale;
    private final float heightScale;
    private final float uniformScale;
    /**
     * Design size times uniformScale. For a 1920x1080 screen the ratios are 0.32 and 0.36, so
     * uniformScale is 0.36 and the scene is 2160x1080: 240 px wider than the screen, which the
     * scroll pane makes up for.
     */
    private final float scaledWidth;
    private final float scaledHeight;
    /**
     * Base size for every GuildLabel, which is 1.4 times these values.
     */
    final float edgeInsetX;
    final float edgeInsetY;
    /**
     * Left offset of the bank container; the negative value places it partly off the scene's left
     * edge.
     */
    private final float negativeInsetX;
    private final float insetY;
    /**
     * Used as the bank container's width, not as a position.
     */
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
    /**
     * Phase of the portal glow's sine pulse. It is a field rather than a local so the anonymous
     * Image in onEnter can update it. It starts at π, where the sine is zero, so the first
     * computed scale equals the glow's initial 1.275.
     */
    float portalGlowAngle;

    public GuildScreen(ScreenCaller screen) {
        super(screen);
        // The scene is laid out for a 6000x3000 design and scaled to cover the screen.
        this.widthScale = screenWidth / designWidth;
        this.heightScale = screenHeight / designHeight;
        // Math.max picks the cover scale: the scene fills the screen on both axes and is cropped
        // or scrolled on the other, never letterboxed.
        this.uniformScale = Math.max(this.widthScale, this.heightScale);
        this.scaledWidth = this.uniformScale * designWidth;
        this.scaledHeight = this.uniformScale * designHeight;
        this.edgeInsetX = 0.100f * this.scaledWidth;
        this.edgeInsetY = 0.042f * this.scaledHeight;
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
        // Right edge lands at 1.0325 of the scene width, so the building sticks 3.25% past the
        // scene's right edge.
        this.buildingX = 1.0325f * this.scaledWidth - this.buildingWidth;
        this.buildingY = 0.160f * this.scaledHeight;
        this.groundX = 0.0f;
        this.groundY = 0.0f;
        this.frontLeftWidth = 0.5838f * this.scaledWidth;
        this.frontLeftHeight = this.scaledHeight;
        this.frontRightWidth = 0.34383f * this.scaledWidth;
        this.frontRightHeight = this.scaledHeight;
        this.frontRightX = this.scaledWidth - this.frontRightWidth;
        this.shrineZeroX = 0.0f;
        this.shrineZeroY = 0.0f;
        this.portalZeroY = 0.0f;
        this.groundWidth = this.scaledWidth;
        this.groundHeight = 0.2213f * this.scaledHeight;
        this.portalX = 0.344167f * this.scaledWidth;
        // backgroundHeight equals scaledHeight, so this is 9% of the scene height like the other
        // vertical fractions.
        this.portalY = 0.090f * this.backgroundHeight;
        this.portalWidth = 0.3235f * this.scaledWidth;
        this.portalHeight = 0.76467f * this.scaledHeight;
        // The glow bounds are relative to the portal group, not to the scene, because the particle
        // actor is a child of teleportButtonGroup.
        this.portalGlowX = 0.1125f * this.portalWidth;
        this.portalGlowY = 0.175f * this.portalHeight;
        this.portalGlowWidth = 0.812f * this.portalWidth;
        this.portalGlowHeight = 0.8022f * this.portalHeight;
        this.settingsWidth = 0.118f * this.scaledWidth;
        this.settingsHeight = 0.38567f * this.scaledHeight;
        this.settingsX = 0.243f * this.scaledWidth;
        this.settingsY = this.scaledHeight - this.settingsHeight;
        // Emblem bounds are relative to the settings button group that contains it.
        this.emblemWidth = 0.66f * this.settingsWidth;
        this.emblemHeight = 0.42308f * this.settingsHeight;
        this.emblemX = 0.265f * this.settingsWidth;
        this.emblemY = 0.106f * this.settingsHeight;
        this.shrineX = 0.6575f * this.scaledWidth;
        this.shrineZeroXOffset = 0.0f;
        this.shrineWidth = 0.200167f * this.scaledWidth;
        this.shrineHeight = 0.80267f * this.scaledHeight;
        // Moon bounds are relative to the shrine group that contains it.
        this.moonX = 0.25f * this.shrineWidth;
        this.moonY = 0.6f * this.shrineHeight;
        this.moonWidth = 0.5f * this.shrineWidth;
        this.moonHeight = 0.31f * this.shrineHeight;
        this.portalGlowAngle = MathUtils.PI;

        // Runs at construction, before onEnter builds any actor.
        GuildManager2.fetchGuildInfo();
    }

    @Override
    public void onEnter() {
        NotificationHandler.clearNotification(NotificationHandler.Notifications.GUILD_UNLOCKED);
        // root has no cells, only absolutely placed actors, so its preferred size is zero; the
        // explicit cell width and height below are what give the scroll pane its full scaled
        // content size.
        this.root = new Table();
        this.root.setSize(this.scaledWidth, this.scaledHeight);
        Table dialogRoot = new Table();
        dialogRoot.add(root).center().width(root.getWidth()).height(root.getHeight());
        Image backgroundImage = new Image(TextureAsset.BACKGROUND_GUILD.getTexture());
        backgroundImage.setSize(backgroundWidth, backgroundHeight);
        backgroundImage.setPosition(zeroX, zeroY);
        root.addActor(backgroundImage);

        Table bankContainer = new Table();
        // The container's size and the bank image's size match, so the image fills it and the
        // whole container area is tappable.
        bankContainer.setSize(bankX, bankHeight);
        bankContainer.setPosition(negativeInsetX, insetY);
        root.addActor(bankContainer);

        Image bankImage = new Image(AtlasRegionAsset.GUILD_BANK.getRegion());
        bankImage.setSize(bankContainer.getWidth(), bankContainer.getHeight());
        bankImage.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                super.clicked(actor, x, y);
                DialogManager.show(new ShopDialog());
            }
        });
        bankContainer.addActor(bankImage);

        GuildLabel bankLabel = new GuildLabel(KeySet.GUILDSCREEN_BANK_LABEL.translate());
        // GuildLabel sizes itself in its constructor, so its width is final here. Subtracting half
        // of it centres the label on 65% of the image's width. The other labels follow the same
        // pattern with their own fractions.
        float labelX = bankImage.getX() + bankImage.getWidth() * 0.65f - bankLabel.getWidth() / 2f;
        float labelY = bankImage.getY() + bankImage.getHeight() * 0.525f;
        bankLabel.setPosition(labelX, labelY);
        bankContainer.addActor(bankLabel);

        Table settingsButtonGroup = new Table();
        settingsButtonGroup.setBounds(settingsX, settingsY, settingsWidth, settingsHeight);
        root.addActor(settingsButtonGroup);

        Image settingsButton = new Image(AtlasRegionAsset.GUILD_SETTINGS.getRegion());
        settingsButton.setSize(settingsWidth, settingsHeight);
        settingsButton.addListener(new SoundClickListener() {

            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                super.clicked(actor, x, y);
                DialogManager.show(new GuildStartDialog());
            }
        });

        settingsButtonGroup.addActor(settingsButton);
        Image emblem = new Image(AtlasRegionAsset.GUILD_SETTINGS_EMBLEM.getRegion());
        emblem.setBounds(emblemX, emblemY, emblemWidth, emblemHeight);
        // The emblem starts fully transparent and ignores touches, so taps go to the settings
        // button underneath.
        emblem.setTouchable(Touchable.disabled);
        emblem.getColor().a = 0.0f;
        settingsButtonGroup.addActor(emblem);

        GuildLabel settingsLabel = new GuildLabel(KeySet.GUILDSCREEN_SETTINGS_LABEL.translate());
        float settingsLabelX = settingsButton.getX() + settingsButton.getWidth() * 0.5f - settingsLabel.getWidth() / 2f;
        // Label hangs half its height below the button's bottom edge, centred horizontally.
        float settingsLabelY = settingsButton.getY() - settingsLabel.getHeight() * 0.5f;
        settingsLabel.setPosition(settingsLabelX, settingsLabelY);
        settingsButtonGroup.addActor(settingsLabel);

        Table teleportButtonGroup = new Table();
        teleportButtonGroup.setBounds(portalX, portalY, portalWidth, portalHeight);
        root.addActor(teleportButtonGroup);

        // Return value is not used here.
        GuildPortalManager.getPortal();
        final CustomParticleEffect portalParticles = ParticleAsset.PORTAL.createEffect();
        // Emitter is scaled threefold before the pre-warm below, so the warm-up simulates the
        // enlarged effect.
        portalParticles.scaleEffect(3f);
        // Table subclass that draws the portal particles first and its children (glow and portal
        // image) after, so the particles show behind the portal art.
        Table portalParticleActor = new Table() {
            private final boolean enabled = true;

            @Override
            public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                if (enabled) {
                    // The emitter is re-anchored at 45% of the actor's width and height on every call,
                    // so it follows the motion registered below.
                    portalParticles.setPosition(getX() + getWidth() * 0.45f, getY() + getHeight() * 0.45f);
                    portalParticles.draw(batch, Gdx.graphics.getDeltaTime());
                    // The effect can change the batch blending; restoring standard alpha blending
                    // (source alpha, one minus source alpha) keeps the children and everything
                    // drawn later from being drawn with the effect's blend mode.
                    batch.setBlendFunction(770, 771);
                }
                super.draw(batch, parentAlpha);
            }
        };
        portalParticleActor.setBounds(portalGlowX, portalGlowY, portalGlowWidth, portalGlowHeight);
        teleportButtonGroup.addActor(portalParticleActor);

        // Pre-warm the portal particles so they are already running when shown.
        for (int i = 0; i < 1000; i++) {
            portalParticles.update(0.016667f);
        }

        // Tween type 3 with a single target of the actor's current Y plus 2.5% of its height. It
        // is eased in and out, then repeated back and forth without end and with no pause between
        // cycles. It is handed to Main.actions, not to the stage.
        aurelienribon.tweenengine.Tween loadUpMotion = aurelienribon.tweenengine.Tween.to(portalParticleActor, 3, 2.5132742f).delay(-3.1415927f * 1f).target(portalParticleActor.getY() + portalParticleActor.getHeight() * 0.025f);
        loadUpMotion.ease(Quad.INOUT);
        loadUpMotion = (aurelienribon.tweenengine.Tween) loadUpMotion.repeatYoyo(-1, 0f);
        Main.actions.add(loadUpMotion);

        // Glow whose scale pulses on a sine driven by the outer portalGlowAngle; act advances the
        // phase by speed times delta.
        Image portalGlow = new Image(AtlasRegionAsset.GUILD_PORTAL_PORTAL_GLOW.getRegion()) {

            private final float speed = 1.25f;
            private final boolean strong = true;

            @Override
            public void act(float delta) {
                super.act(delta);
                portalGlowAngle += speed * delta;
                // Once the phase passes 9.424778 it is pulled back by 2π, keeping it in a bounded
                // range so the float never grows without limit.
                if(portalGlowAngle > 9.424778f) {
                    portalGlowAngle -= MathUtils.PI2;
                }
                float slice = com.badlogic.gdx.math.MathUtils.sin(portalGlowAngle);
                // strong is always true, so the amplitude is 0.075 and the scale runs 1.2 to 1.35
                // around 1.275; for example, a sine of 1 gives 1 + 0.075 + 0.275 = 1.35.
                float scale = 1f + (strong ? 0.075f : 0.0325f) * (slice) + 0.275f;
                this.setScale(scale);
            }
        };

        portalGlow.setSize(portalParticleActor.getWidth(), portalParticleActor.getHeight());
        portalGlow.setScale(1.275f);
        // Align.center origin makes the pulse scale around the glow's middle instead of its
        // bottom-left corner.
        portalGlow.setOrigin(1);
        portalParticleActor.addActor(portalGlow);

        // Added after the glow, so the portal image is drawn over it.
        Image portal = new Image(AtlasRegionAsset.GUILD_PORTAL_PORTAL.getRegion());
        portal.setSize(portalParticleActor.getWidth(), portalParticleActor.getHeight());
        portalParticleActor.addActor(portal);

        Image toGuldPortal = new Image(AtlasRegionAsset.GUILD_PORTAL_STAND.getRegion());
        // The stand image fills the whole portal group and is the tappable part; the particle
        // actor holding glow and portal sits below it in draw order.
        toGuldPortal.setSize(portalWidth, portalHeight);
        toGuldPortal.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                super.clicked(actor, x, y);
                ScreenManager.switchScreen(new GuildPortalScreen(new ScreenCaller(GuildScreen.this)));
            }
        });
        teleportButtonGroup.addActor(toGuldPortal);

        GuildLabel portalLabel = new GuildLabel(KeySet.GUILDSCREEN_PORTAL_LABEL.translate());
        float portalLabelX = toGuldPortal.getX() + toGuldPortal.getWidth() * 0.5f - portalLabel.getWidth() / 2f;
        float portalLabelY = toGuldPortal.getY() + toGuldPortal.getHeight() * 0.15f;
        portalLabel.setPosition(portalLabelX, portalLabelY);
        teleportButtonGroup.addActor(portalLabel);

        Table shrineGroup = new Table();
        // The group is 1.5 times the shrine's height and has the click listener itself. Because a
        // touchable group reports a hit inside its own bounds, taps in the empty space above the
        // shrine also open the buff dialog.
        shrineGroup.setBounds(shrineX, 0.0f, shrineWidth, shrineHeight * 1.5f);
        shrineGroup.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                super.clicked(actor, x, y);
                DialogManager.show(new GuildBuffDialog());
            }
        });
        root.addActor(shrineGroup);

        // Return value is not used here.
        GuildManager.getGuildBuffList();
        Image shrineWithoutMoon = new Image(AtlasRegionAsset.GUILD_SHRINE_NO_MOON.getRegion());
        shrineWithoutMoon.setSize(shrineWidth, shrineHeight);
        shrineGroup.addActor(shrineWithoutMoon);

        Table moonGroup = new Table();
        moonGroup.setBounds(moonX, moonY, moonWidth, moonHeight);
        // Transform is enabled on the moon group so its children are drawn through the group's
        // transform.
        moonGroup.setTransform(true);
        shrineGroup.addActor(moonGroup);

        // Tween type 3 on the moon group with a single target of its Y plus a quarter of its
        // height. It is eased in and out and yo-yos forever with no pause.
        aurelienribon.tweenengine.Tween loadUp = aurelienribon.tweenengine.Tween.to(moonGroup, 3, 3.1415927f).target(moonGroup.getY() + moonGroup.getHeight() * 0.25f);
        loadUp.ease(Quad.INOUT);
        loadUp = (aurelienribon.tweenengine.Tween) loadUp.repeatYoyo(-1, 0f);
        Main.actions.add(loadUp);

        // Moon glow pulse: draw advances the phase with the frame delta and wraps it at 2π, and
        // act turns the phase into a scale. The phase only moves on frames where the glow is
        // drawn, and act uses the value from the previous draw.
        Image moonGlow = new Image(AtlasRegionAsset.GUILD_SHRINE_MOON_GLOW.getRegion()) {

            private float angle = 0.0F;
            private final float speed = 1.0F;
            private final boolean strong = true;

            @Override
            public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                super.draw(batch, parentAlpha);
                this.angle += Gdx.graphics.getDeltaTime() * this.speed;
                if(this.angle > MathUtils.PI2) {
                    this.angle -= MathUtils.PI2;
                }
            }

            @Override
            public void act(float delta) {
                super.act(delta);
                float slice = com.badlogic.gdx.math.MathUtils.sin(this.angle);
                // strong is always true, so the amplitude is 0.1 and the scale runs 1.0 to 1.2
                // around 1.1.
                float scale = 1.0F + (this.strong?0.1F:0.05F) * slice + 0.1F;
                this.setScale(scale);
            }
        };

        moonGlow.setSize(moonGroup.getWidth(), moonGroup.getHeight());
        moonGlow.setOrigin(1);
        moonGroup.addActor(moonGlow);
        Image moon = new Image(AtlasRegionAsset.GUILD_SHRINE_MOON.getRegion()) {
            private float angle = 0.0F;
            private final float speed = 1.0F;

            @Override
            public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                super.draw(batch, parentAlpha);
                this.angle += Gdx.graphics.getDeltaTime() * this.speed;
                if(this.angle > MathUtils.PI2) {
                    this.angle -= MathUtils.PI2;
                }
            }
        };
        moon.setSize(moonGroup.getWidth(), moonGroup.getHeight());
        moonGroup.addActor(moon);

        GuildLabel shrineLabel = new GuildLabel(KeySet.GUILDSCREEN_SHRINE_LABEL.translate());
        float shrineLabelX = shrineWithoutMoon.getX() + shrineWithoutMoon.getWidth() * 0.3f - shrineLabel.getWidth() / 2f;
        float shrineLabelY = shrineWithoutMoon.getY() + shrineWithoutMoon.getHeight() * 0.25f;
        shrineLabel.setPosition(shrineLabelX, shrineLabelY);
        shrineGroup.addActor(shrineLabel);

        Table buildingGroup = new Table();
        buildingGroup.setBounds(buildingX, buildingY, buildingWidth, buildingHeight);
        root.addActor(buildingGroup);

        Image buildingImage = new Image(AtlasRegionAsset.GUILD_BUILDING.getRegion());
        buildingImage.setSize(buildingWidth, buildingHeight);
        buildingImage.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                super.clicked(actor, x, y);
                DialogManager.show(new GuildLevelDialog());
            }
        });
        buildingGroup.addActor(buildingImage);

        GuildLabel buildingLabel = new GuildLabel(KeySet.GUILDSCREEN_BUILDING_LABEL.translate());
        float buildingLabelX = buildingImage.getX() + buildingImage.getWidth() * 0.3f - buildingLabel.getWidth() / 2f;
        float buildingLabelY = buildingImage.getY() + buildingImage.getHeight() * 0.35f;
        buildingLabel.setPosition(buildingLabelX, buildingLabelY);
        buildingGroup.addActor(buildingLabel);

        // Added after the bank, shrine, building and portal, so the ground strip covers their
        // lower parts.
        Image ground = new Image(AtlasRegionAsset.GUILD_GROUND.getRegion());
        ground.setBounds(groundX, groundY, groundWidth, groundHeight);
        root.addActor(ground);

        Table frontGroup = new Table();
        frontGroup.setSize(scaledWidth, scaledHeight);
        // Disabled touch on the group stops hit testing for the group and both children, so taps
        // on the foreground foliage reach the buildings behind it.
        frontGroup.setTouchable(Touchable.disabled);
        root.addActor(frontGroup);

        Image frontLeft = new Image(AtlasRegionAsset.GUILD_FRONT_LEFT.getRegion());
        frontLeft.setBounds(0.0f, 0.0f, frontLeftWidth, frontLeftHeight);
        frontGroup.addActor(frontLeft);

        Image frontRight = new Image(AtlasRegionAsset.GUILD_FRONT_RIGHT.getRegion());
        frontRight.setBounds(frontRightX, 0.0f, frontRightWidth, frontRightHeight);
        frontGroup.addActor(frontRight);


        this.stage3 = new ScrollPane(dialogRoot, new ScrollPane.ScrollPaneStyle());
        this.stage3.setSize(screenWidth, screenHeight);
        // Only the Y axis is disabled, so the scene pans left and right; overscroll is off so it
        // stops at the edges.
        this.stage3.setScrollingDisabled(false, true);
        this.stage3.setOverscroll(false, false);
        stage.addActor(stage3);
        // layout must run before setScrollPercentX, since the scroll limits are only known after
        // layout. updateVisualScroll then jumps to the position instead of easing to it. With 240
        // px of overflow, 0.47 starts the view 112.8 px from the left edge.
        this.stage3.layout();
        this.stage3.setScrollPercentX(0.47f);
        this.stage3.updateVisualScroll();

        Table buttonGroup = new Table();
        buttonGroup.setSize(stage.getWidth() * 0.95f, stage.getHeight() * 0.15f);
        // Centred horizontally, with its top edge at 95% of the stage height.
        buttonGroup.setPosition(stage.getWidth() / 2.0f - buttonGroup.getWidth() / 2.0f, stage.getHeight() * 0.95f - buttonGroup.getHeight());
        stage.addActor(buttonGroup);

        Image backButtonArea = new Image(AtlasRegionAsset.CONTAINER_ROUND_ICON_RED.getRegion());
        // The red circle fits 65% of the group height, sits at the group's left edge and is
        // centred vertically.
        ActorScaling.fitToBounds(backButtonArea, buttonGroup.getWidth(), buttonGroup.getHeight() * 0.65f);
        backButtonArea.setPosition(0.0f, buttonGroup.getHeight() / 2.0f - backButtonArea.getHeight() / 2.0f);
        backButtonArea.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                super.clicked(actor, x, y);
                ScreenManager.goBack(null);
            }
        });

        buttonGroup.addActor(backButtonArea);

        Image backButton = new Image(AtlasRegionAsset.ICON_BACK.getRegion());
        ActorScaling.fitToBounds(backButton, backButtonArea.getWidth() * 0.55f, backButtonArea.getHeight() * 0.55f);
        backButton.setPosition(backButtonArea.getX() + backButtonArea.getWidth() / 2.0f - backButton.getWidth() / 2.0f, backButtonArea.getY() + backButtonArea.getHeight() / 2.0f - backButton.getHeight() / 2.0f);
        // The back icon is drawn over the circle but ignores touches, so taps fall through to the
        // circle's listener.
        backButton.setTouchable(Touchable.disabled);
        buttonGroup.addActor(backButton);

        Image settingsWheel = new Image(AtlasRegionAsset.ICON_SPRITE_BTN_SETTINGS.getRegion());
        // Square sized from screen width alone, placed near the bottom-left with offsets scaled by
        // the global screen scale.
        settingsWheel.setSize(screenWidth * 0.06f, screenWidth * 0.06f);
        settingsWheel.setPosition(20f * ConstantHolder.ScreenSize.scale, 40f * ConstantHolder.ScreenSize.scale);
        settingsWheel.setOrigin(1);
        settingsWheel.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                super.clicked(actor, x, y);
                DialogManager.show(new SettingsDialog(GuildScreen.this));
            }
        });
        this.stage.addActor(settingsWheel);
        // Chat and buff panel are added after the settings wheel, so they draw above it.
        GuildManager.showGuildChat(stage);
        new GuildBuffPanel(stage);

        Table currencyContainer = new Table();
        currencyContainer.setSize(screenWidth * 0.2f, screenWidth * 0.15f);
        // Placed in the top-right corner with a margin of 10% of the container's width and 12% of
        // its height.
        currencyContainer.setPosition(screenWidth - currencyContainer.getWidth() * 1.1f, screenHeight - currencyContainer.getHeight() * 1.12f);
        this.backButton = new CurrencyPanel(false);
        this.backButton.setSize(currencyContainer.getWidth(), currencyContainer.getHeight());
        currencyContainer.addActor(this.backButton);
        stage.addActor(currencyContainer);

        // Runs immediately: starts the guild music and opens the doors, and only after the door
        // animation finishes checks the monthly boost and starts its timer.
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
        super.act(delta);
        this.backButton.refreshLabels();
    }

    @Override
    public com.badlogic.gdx.InputProcessor getInputProcessor() {
        return stage;
    }

    @Override
    protected void onBackPressed() {
        ScreenManager.goBack(null);
    }

    @Override
    public com.badlogic.gdx.scenes.scene2d.Stage getDialogStage() {
        return stage;
    }

    @Override
    public void onLeave() {
        AssetLoader.loadAll(AtlasAsset.GUILDSCREEN, AtlasAsset.CRAFT_SCREEN, AtlasAsset.MAIN_HUD, AtlasAsset.DROPS, AtlasAsset.EQUIPMENT, MusicAsset.GILDE);
    }

    /**
     * Non-interactive label badge used over each building. Its size comes from the outer screen's
     * edge insets, so it is fixed once its constructor returns, which lets callers centre it using
     * getWidth. For a 2160x1080 scene it is 216 × 1.4 = 302.4 wide and 45.36 × 1.4 ≈ 63.5 high.
     * The text is a shadowed white label filling 85% of the badge, centred both ways and fitted to
     * those bounds.
     */
    private final class GuildLabel extends Table {

        private GuildLabel(String text) {
            this.setSize(edgeInsetX * 1.4f, edgeInsetY * 1.4f);
            TextureRegionDrawable uiPanel = new TextureRegionDrawable(AtlasRegionAsset.LABEL.getRegion());
            this.setBackground(uiPanel);
            this.setTouchable(Touchable.disabled);
            ShadowLabel label = new ShadowLabel(text, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
            label.setSize(getWidth() * 0.85f, getHeight() * 0.85f);
            label.setPosition(getWidth() / 2.0f - label.getWidth() / 2.0f, getHeight() / 2.0f - label.getHeight() / 2.0f);
            label.setAlignment(1);
            label.fitTextInBounds(1.5f, true, true);
            this.addActor(label);
        }
    }
}
