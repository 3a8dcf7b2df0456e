/*
 * Shows the guild portal screen as a scene2d layout. It has a backdrop of floating rocks, a portal
 * column whose enter button depends on the guild's and the player's state, a build column that
 * opens the level dialog, a top bar and a currency panel. onEnter creates the root table, settings
 * button, chat and music once. It then calls GuildManager2.fetchPortalState and builds the layout
 * inside the callback. Re-entry and every state change call refreshPortal, which clears the root
 * table and runs the same build again. Click listeners and per-second update actions read the
 * fields enterButton, guildData and dustEffect, which each build rewrites.
 */
package de.bralevik.ed.screen.screens;

import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.ObjectMap;

import de.bralevik.ed.Main;
import de.bralevik.ed.annotation.Keep;
import de.bralevik.ed.assets.AssetLoader;
import de.bralevik.ed.assets.AtlasAsset;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.MusicAsset;
import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.buffs.BuildingLevelStats;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.guild.data.GuildManager2;
import de.bralevik.ed.guild.data.GuildPortalManager;
import de.bralevik.ed.guild.data.OpenGuildPortalCallback;
import de.bralevik.ed.guild.data.OpenGuildPortalPremiumCallback;
import de.bralevik.ed.guild.dialog.GuildPortalLevelDialog;
import de.bralevik.ed.guildbuff2.CurrencyPanel;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.ui.CountDownLabel;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.TooltipPanel;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.InsufficientPremiumDialog;
import de.bralevik.ed.ui.dialog.MessageDialog;
import de.bralevik.ed.ui.dialog.SettingsDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NotificationHandler;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.TimeBonus;
import de.bralevik.ed.util.TimeUtil;
import de.bralevik.ed.util.TimerManager;
import de.bralevik.ed.util.event.EventBus;
import de.bralevik.ed.util.net.ServerApi;
import de.bralevik.ed.util.particle.CustomParticleEffect;

/**
 * Screen built on DoorTransitionScreen. The doors open only at the end of the first fetch
 * callback, once the layout under the root table exists, so the user never sees the empty root
 * table.
 */
@Keep
public class GuildPortalScreen extends DoorTransitionScreen {

    /**
     * Root table the size of the full screen. It is null until the first onEnter, which treats
     * that null as the signal to build everything once. refreshPortal empties it with clear() and
     * refills it, so every actor of the portal layout must live under it. The settings button sits
     * directly on the stage and therefore survives refreshes.
     */
    private Table rootGroup;

    /**
     * Container laid over the plateau that holds the portal and build columns. Each build replaces
     * it with a new table.
     */
    private Table portalPanel;

    /**
     * Portal stats read from GuildPortalManager.getPortal() after each fetch. Null selects the
     * inactive branch and hides the top countdown. When it is non-null, its level is the key for
     * the skip-timer lookup.
     */
    private BuildingLevelStats guildData;

    /**
     * Currency panel in the top-right corner. It stays null until the first fetch callback runs,
     * which is why act() checks it before refreshing its labels.
     */
    private CurrencyPanel dustEffect;
    /**
     * Shared button size for both columns. The portal column sets it first and the build column
     * overwrites it, so the enter button's position is captured in final locals before the
     * overwrite.
     */
    private float buttonWidth;
    private float buttonHeight;

    /**
     * Only passes the caller to DoorTransitionScreen. No actors are created here; all building
     * waits for onEnter.
     */
    public GuildPortalScreen(ScreenCaller caller) {
        super(caller);
    }

    /**
     * Runs when the screen becomes active. On the first entry it builds the pieces that stay for
     * the screen's lifetime, starts the portal music, requests portal state and builds the layout
     * inside the fetch callback. On later entries it only calls refreshPortal, so the existing
     * root table is refilled with fresh data.
     */
    @Override
    public final void onEnter() {
        // rootGroup is null only on the first entry; re-entry goes to the else branch at the
        // bottom.
        if (rootGroup == null) {
            rootGroup = new Table();
            rootGroup.setSize(this.screenWidth, this.screenHeight);
            this.stage.addActor(rootGroup);

            //-------------------------
            // SETTINGS
            //-------------------------
            Image settingsBtn = new Image(AtlasRegionAsset.ICON_SPRITE_BTN_SETTINGS.getRegion());

            // Square button whose sides are 6% of the screen width, so 76.8 units on a 1280-wide
            // screen. Its offsets of 20 and 40 are multiplied by the global screen scale, so the
            // margin grows with the display.
            settingsBtn.setSize(this.screenWidth * 0.06f, this.screenWidth * 0.06f);
            settingsBtn.setPosition(20 * ConstantHolder.ScreenSize.scale, 40 * ConstantHolder.ScreenSize.scale);
            // Alignment 1 is libGDX Align.center, so the origin sits in the middle of the image
            // for any scaling or rotation.
            settingsBtn.setOrigin(1);
            settingsBtn.addListener(new SoundClickListener() {

                @Override
                public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                    super.clicked(actor, x, y);
                    // The settings dialog receives this screen as its owner.
                    DialogManager.show(new SettingsDialog(GuildPortalScreen.this));
                }
            });
            // Added to the stage itself rather than to rootGroup, so refreshPortal's clear()
            // leaves it in place.
            this.stage.addActor(settingsBtn);

            // -----------------------------
            // GUILDCHAT

            GuildManager.showGuildChat(this.stage);
            // The music starts only on the first entry; refreshes and later entries do not restart
            // it.
            MusicAsset.PORTALSCREEN.play();

            // The whole layout is built asynchronously: nothing under rootGroup exists until this
            // callback runs, and the doors open only at its end. Apart from the clear() and the
            // door animation, the callback body matches refreshPortal's.
            GuildManager2.fetchPortalState(new Runnable() {
                @Override
                public final void run() {
                    // Read after the fetch has completed. Every branch below depends on whether
                    // this value is null.
                    guildData = GuildPortalManager.getPortal();

                    ///////////////////////////////////////////////////////////////////
                    // ROOT
                    ///////////////////////////////////////////////////////////////////

                    // Background
                    Image bg = new Image(TextureAsset.BACKGROUND_PORTALSCREEN.getTexture());
                    // The width is bounded by 1.3 times the screen. The image is then centred on
                    // the screen with Align.center (1), so any overflow is split evenly between
                    // both sides. The size must be set before the aligned setPosition, because the
                    // alignment is applied using the current size.
                    ActorScaling.fitToBounds(bg, screenWidth * 1.3f, screenHeight * 5);
                    bg.setPosition(screenWidth / 2, screenHeight / 2, 1);
                    // Rocks
                    Image rock1 = new Image(AtlasRegionAsset.PORTAL_ROCK.getRegionAt(0));
                    ActorScaling.fitToWidth(rock1, bg.getHeight() * 0.4f);
                    // Rocks are placed in the background's own frame: x is bg.x plus 18% of its
                    // width. They therefore stay on the same spot of the image however wide it
                    // turned out.
                    rock1.setPosition(bg.getWidth() * 0.18f + bg.getX(), bg.getHeight() * 0.4f + bg.getY());
                    // The rock is lowered by 10% of its height, and the tween target is 20% of its
                    // height above that. The rock therefore swings between 10% below and 10% above
                    // its nominal y, taking 10 seconds per leg.
                    rock1.setY(rock1.getY() - rock1.getHeight() * 0.1f);
                    aurelienribon.tweenengine.Tween rockm1 = aurelienribon.tweenengine.Tween.to(rock1, 3, 10.0F)
                            .target(rock1.getY() + rock1.getHeight() * 0.2f);
                    rockm1.ease(Quad.INOUT);
                    // repeatYoyo(-1, 0) runs the tween forward and back without end and with no
                    // pause between legs. The tween is then handed to Main.actions.
                    aurelienribon.tweenengine.Tween rockr1 = (aurelienribon.tweenengine.Tween) rockm1.repeatYoyo(-1, 0.0F);
                    Main.actions.add(rockr1);

                    Image rock2 = new Image(AtlasRegionAsset.PORTAL_ROCK.getRegionAt(1));
                    ActorScaling.fitToWidth(rock2, bg.getHeight() * 0.3f);
                    rock2.setPosition(bg.getWidth() * 0.725f + bg.getX(), bg.getHeight() * 0.6f + bg.getY());
                    rock2.setY(rock2.getY() - rock2.getHeight() * 0.125f);
                    // Rock two is lowered by 12.5% of its height and tweened up by 15%, so it
                    // travels from 12.5% below to 2.5% above its nominal y in 7 seconds per leg.
                    // MathUtils.random() adds a start delay in [0, 1) seconds so the rocks fall
                    // out of step.
                    aurelienribon.tweenengine.Tween rockm2 = (aurelienribon.tweenengine.Tween) aurelienribon.tweenengine.Tween.to(rock2, 3, 7.0F)
                            .target(rock2.getY() + rock2.getHeight() * 0.15f)
                            .delay(com.badlogic.gdx.math.MathUtils.random());
                    rockm2.ease(Quad.INOUT);
                    aurelienribon.tweenengine.Tween rockr2 = (aurelienribon.tweenengine.Tween) rockm2.repeatYoyo(-1, 0.0F);
                    Main.actions.add(rockr2);

                    Image rock3 = new Image(AtlasRegionAsset.PORTAL_ROCK.getRegionAt(2));
                    ActorScaling.fitToWidth(rock3, bg.getHeight() * 0.075f);
                    rock3.setPosition(bg.getWidth() * 0.875f + bg.getX(), bg.getHeight() * 0.725f + bg.getY());
                    rock3.setY(rock3.getY() - rock3.getHeight() * 0.3f);
                    // Rock three is the smallest, 7.5% of the background height wide, but it moves
                    // most relative to its size: from 30% below to 30% above its spot over 12
                    // seconds.
                    aurelienribon.tweenengine.Tween rockm3 = (aurelienribon.tweenengine.Tween) aurelienribon.tweenengine.Tween.to(rock3, 3, 12.0F)
                            .target(rock3.getY() + rock3.getHeight() * 0.6f)
                            .delay(com.badlogic.gdx.math.MathUtils.random());
                    rockm3.ease(Quad.INOUT);
                    aurelienribon.tweenengine.Tween rockr3 = (aurelienribon.tweenengine.Tween) rockm3.repeatYoyo(-1, 0.0F);
                    Main.actions.add(rockr3);

                    // Plateau
                    Image plateau = new Image(AtlasRegionAsset.PORTAL_PLATTFORM.getRegion());
                    ActorScaling.fitToWidth(plateau, bg.getWidth() * 0.64f);
                    // The plateau is 64% of the background wide and starts 18% in, which leaves
                    // 18% on the right as well, so it is centred on the background.
                    plateau.setPosition(bg.getWidth() * 0.18f + bg.getX(), bg.getHeight() * 0.28f + bg.getY());

                    // Panel
                    portalPanel = new Table();
                    // The panel covers 90% of the plateau width and 2.5 times its height. It
                    // starts 5% in and half a plateau height below the plateau, so it is centred
                    // horizontally and reaches below the plateau's bottom edge.
                    portalPanel.setSize(plateau.getWidth() * 0.9f, plateau.getHeight() * 2.5f);
                    portalPanel.setPosition(plateau.getX() + plateau.getWidth() * 0.05f, plateau.getY() - plateau.getHeight() * 0.5f);

                    // Add root items
                    rootGroup.addActor(bg);
                    rootGroup.addActor(rock1);
                    rootGroup.addActor(rock2);
                    rootGroup.addActor(rock3);
                    rootGroup.addActor(plateau);
                    rootGroup.addActor(portalPanel);

                    ///////////////////////////////////////////////////////////////////
                    // Menu PORTAL
                    ///////////////////////////////////////////////////////////////////
                    Table portalRight = new Table();
                    // Portal column, 22.5% of the panel wide and centred on the point 30% across.
                    // With a 1000-wide panel its x is 300 − 112.5 = 187.5.
                    portalRight.setSize(portalPanel.getWidth() * 0.225f, portalPanel.getHeight());
                    portalRight.setX(portalPanel.getWidth() * 0.3f - portalRight.getWidth() / 2);
                    portalPanel.addActor(portalRight);

                    // Hands the newly built column to EventBus subscribers of this tutorial event.
                    // The event is published again on every build because the previous table is
                    // discarded.
                    EventBus.publish(EventBus.EventType.TUTORIAL_CHANGE_GUILD_PORTAL_PORTAL, portalRight);

                    Table portalLeft = new Table();
                    // portalLeft is the upper 66% of the column, from 34% of its height upward. It
                    // holds the portal artwork, the lock and the timer text.
                    portalLeft.setSize(portalRight.getWidth(), portalRight.getHeight() * 0.66f);
                    portalLeft.setY(portalRight.getHeight() * 0.34f);
                    portalRight.addActor(portalLeft);

                    // The heading formats the solved-portal count into the level text. The blocked
                    // and inactive branches later replace it with the inactive text.
                    ShadowLabel topLabel = new ShadowLabel(KeySet.PORTAL_DIALOG_LEVEL.format(GuildPortalManager.getPortalSolvedCount()),
                            FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(1.f, 0.94509804f, 0.37254903f, 1.f)));
                    topLabel.setSize(portalRight.getWidth() * 0.9f, portalRight.getHeight() * 0.0675f);
                    // The font is fitted to the box before positioning. Align.bottom (4) then puts
                    // the label's bottom edge on portalLeft's bottom edge, centred horizontally.
                    LabelScaler.fitToBounds(topLabel);
                    topLabel.setPosition(portalRight.getWidth() / 2f, portalLeft.getY(), 4);
                    topLabel.setAlignment(4);
                    portalRight.addActor(topLabel);

                    Table carrierLabel = new Table();
                    carrierLabel.setSize(portalRight.getWidth(), portalRight.getHeight() * 0.2f);
                    // The description box sits directly under the heading: its y is the heading's
                    // y minus the box's own height. In a column 400 high, the heading sits at 136
                    // and the box is 80 high, so the box spans 56 to 136.
                    carrierLabel.setY(topLabel.getY() - carrierLabel.getHeight());
                    carrierLabel.setBackground(new TextureRegionDrawable(AtlasRegionAsset.PORTAL_CONTAINER_BLACK.getRegion()));
                    portalRight.addActor(carrierLabel);

                    ShadowLabel carrierLabel2 = new ShadowLabel(KeySet.GUILDPORTAL_PORTAL_DESCRIPTION,
                            FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0.25882354f, 0.5372549f, 1.0945946f, 1.f)), (byte) 0);
                    carrierLabel2.setSize(carrierLabel.getWidth() * 0.9f, carrierLabel.getHeight() * 0.9f);
                    carrierLabel2.setPosition(carrierLabel.getWidth() / 2f, carrierLabel.getHeight() / 2f, 1);
                    carrierLabel2.setAlignment(1);
                    // The description text is fitted into 90% of the black box and centred on the
                    // box's middle.
                    carrierLabel2.fitTextInBounds(1f, true, true);
                    carrierLabel.addActor(carrierLabel2);

                    // GuildManager.getExpireTime() is in seconds, so the server time in
                    // milliseconds is divided by 1000 first. With an expiry of 5,000 s and a
                    // server time of 4,000,000 ms (4,000 s), this is true.
                    boolean nextOpensInTime = GuildManager.getExpireTime() > (TimerManager.getServerTime() / 1000L);

                    // The moon animation and particles appear only when a portal is current and
                    // the expiry test above is false; otherwise the artwork is greyed out.
                    boolean showMoon = guildData != null && !nextOpensInTime;

                    Image portalBg = new Image(AtlasRegionAsset.PORTAL_YELLOWCIRCLE.getRegion());
                    ActorScaling.fitToBounds(portalBg, portalLeft.getWidth() * 1.4f, portalLeft.getHeight());
                    // The circle is at most 1.4 times the portal area's width, so it may overhang
                    // both sides. It is centred horizontally and raised by 15% of the area's
                    // height.
                    portalBg.setPosition(portalLeft.getWidth() * 0.5f - portalBg.getWidth() / 2, portalLeft.getHeight() * 0.15f);
                    portalLeft.addActor(portalBg);

                    Image portalShine = new Image(AtlasRegionAsset.PORTAL_YELLOWSHINE.getRegion());
                    ActorScaling.fitToBounds(portalShine, portalLeft.getWidth() * 0.8f, Float.MAX_VALUE);
                    portalShine.setPosition(portalLeft.getWidth() * 0.1f, portalBg.getY() + portalBg.getHeight() * 0.1f);

                    Table portalShineBgBox = new Table();
                    portalShineBgBox.setSize(portalBg.getWidth() * 0.6f, portalShine.getHeight());
                    // The moon box spans 60% of the circle's width and the shine's height. It is
                    // centred on the point 45% across and placed at 42.5% of the circle's height.
                    portalShineBgBox.setPosition(portalLeft.getWidth() * 0.45f - portalShineBgBox.getWidth() / 2, portalBg.getY() + portalBg.getHeight() * 0.425f);

                    Image portalShineBg = new Image(AtlasRegionAsset.PORTAL_MOON.getRegion());
                    ActorScaling.fitToWidth(portalShineBg, portalShineBgBox.getWidth() * 0.65f);
                    // The moon image is 65% of its box wide, centred in the box and 30% up. Its
                    // coordinates are local to the box.
                    portalShineBg.setPosition(portalShineBgBox.getWidth() / 2 - portalShineBg.getWidth() / 2, portalShineBgBox.getHeight() * 0.3f);
                    portalShineBgBox.addActor(portalShineBg);

                    if (showMoon) {
                        // The moon is lowered by 10% of its height and tweened 20% up, so it bobs
                        // ±10% around its spot. Each leg lasts a random 2 to 3 seconds.
                        portalShineBg.setY(portalShineBg.getY() - portalShineBg.getHeight() * 0.1f);
                        aurelienribon.tweenengine.Tween rockm4 = (aurelienribon.tweenengine.Tween) aurelienribon.tweenengine.Tween.to(portalShineBg, 3, com.badlogic.gdx.math.MathUtils.random(2f, 3f))
                                .target(portalShineBg.getY() + portalShineBg.getHeight() * 0.2f)
                                .delay(com.badlogic.gdx.math.MathUtils.random());
                        rockm4.ease(Quad.INOUT);
                        aurelienribon.tweenengine.Tween rockr4 = (aurelienribon.tweenengine.Tween) rockm4.repeatYoyo(-1, 0.0F);
                        Main.actions.add(rockr4);
                    } else {
                        portalShineBg.setColor(com.badlogic.gdx.graphics.Color.DARK_GRAY);
                    }

                    if (!showMoon) {
                        portalShineBg.setColor(com.badlogic.gdx.graphics.Color.DARK_GRAY);
                    }

                    if (!showMoon) {
                        // An actor's colour tints its drawn texture, so GRAY and DARK_GRAY darken
                        // the circle and shine of an inactive portal.
                        portalShineBgBox.setColor(com.badlogic.gdx.graphics.Color.DARK_GRAY);
                        portalShine.setColor(com.badlogic.gdx.graphics.Color.GRAY);
                        portalBg.setColor(com.badlogic.gdx.graphics.Color.GRAY);
                    }

                    // Added after portalBg so the moon draws over the circle.
                    portalLeft.addActor(portalShineBgBox);

                    if (showMoon) {
                        // Each particle effect is driven by its own anonymous actor. The effect is
                        // positioned, stepped by the frame delta and drawn inside draw(), so it
                        // advances only while that actor is being drawn.
                        final CustomParticleEffect shineEffect = ParticleAsset.PORTAL_SHINE.createEffect();

                        com.badlogic.gdx.scenes.scene2d.Actor shine = new com.badlogic.gdx.scenes.scene2d.Actor() {
                            @Override
                            public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                                super.draw(batch, parentAlpha);
                                // The emitter origin sits 25% across and 41.25% up the actor. For
                                // example, a 200 by 160 actor at (10, 20) puts the origin at (60,
                                // 86).
                                shineEffect.setPosition(getX() + getWidth() * 0.25f, getY() + getHeight() * 0.4125f);
                                shineEffect.draw(batch, Gdx.graphics.getDeltaTime());
                            }
                        };
                        shine.setSize(portalBg.getWidth(), portalBg.getHeight());
                        // The actor has the same size and position as portalBg, so the fractions
                        // above are fractions of the circle.
                        shine.setPosition(portalBg.getX(), portalBg.getY());
                        portalLeft.addActor(shine);

                        // Every emitter's minimum low x offset becomes 45% of the actor's width.
                        // Its tint is set to the single RGB triple (1, 1, 0), pure yellow.
                        for (com.badlogic.gdx.graphics.g2d.ParticleEmitter particle : shineEffect.getEmitters()) {
                            particle.getXOffsetValue().setLowMin(shine.getWidth() * 0.45f);
                            particle.getTint().setColors(new float[]{1f, 1f, 0f});
                        }
                    }

                    // Added between the two particle actors, so it draws above the yellow shine
                    // effect and below the lift effect.
                    portalLeft.addActor(portalShine);

                    if (showMoon) {
                        // A second effect, built from PORTAL_LIFT and drawn above the shine image.
                        // Its emitters get the same x offset but keep their own tint.
                        final CustomParticleEffect shineEffect = ParticleAsset.PORTAL_LIFT.createEffect();

                        com.badlogic.gdx.scenes.scene2d.Actor shine = new com.badlogic.gdx.scenes.scene2d.Actor() {
                            @Override
                            public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                                super.draw(batch, parentAlpha);
                                shineEffect.setPosition(getX() + getWidth() * 0.25f, getY() + getHeight() * 0.4125f);
                                shineEffect.draw(batch, Gdx.graphics.getDeltaTime());
                            }
                        };
                        shine.setSize(portalBg.getWidth(), portalBg.getHeight());
                        shine.setPosition(portalBg.getX(), portalBg.getY());
                        portalLeft.addActor(shine);

                        for (com.badlogic.gdx.graphics.g2d.ParticleEmitter particle : shineEffect.getEmitters()) {
                            particle.getXOffsetValue().setLowMin(shine.getWidth() * 0.45f);
                        }
                    }

                    // The lock is created hidden. Every branch below shows it except the one that
                    // offers the free enter button, so only that state shows the portal without a
                    // lock.
                    Image portalLock = new Image(AtlasRegionAsset.PORTAL_LOCK.getRegion());
                    ActorScaling.fitToBounds(portalLock, portalLeft.getWidth() * 0.4f, portalLeft.getHeight());
                    portalLock.setPosition(portalLeft.getWidth() / 2, portalLeft.getHeight() * 0.5f, 1);
                    portalLock.setVisible(false);

                    portalLeft.addActor(portalLock);

                    // Buttons take the full width of the portal area and 12.5% of the column's
                    // height.
                    buttonWidth = portalLeft.getWidth();
                    buttonHeight = portalRight.getHeight() * 0.125f;

                    final float enterButtonX;
                    final float enterButtonY;

                    // x is half the area width minus half the button width, which is 0 because the
                    // two widths are equal. y sits 1.1 button heights below the description box.
                    // In a 400-high column, the box is at 56 and the button is 50 high, so y = 56
                    // − 55 = 1.
                    enterButtonX = portalLeft.getWidth() / 2 - buttonWidth / 2;
                    enterButtonY = carrierLabel.getY() - buttonHeight * 1.1f;

                    // Blocked state: the enter button gets no listener and has disable() called on it. A
                    // second actor placed over it carries the tooltip with the blocked text.
                    if (nextOpensInTime) {
                        portalLock.setVisible(true);

                        topLabel.setLocalizedText(KeySet.PORTAL_SCREEN_INACTIVE);
                        // This enter button gets disable() and no click listener.
                        enterButton = new EDButton(KeySet.GUILDPORTAL_ENTER.translate(), EDButton.ButtonShape.LONG);
                        enterButton.setSize(buttonWidth, buttonHeight);
                        enterButton.setPosition(enterButtonX, enterButtonY);

                        enterButton.disable();
                        portalRight.addActor(enterButton);

                        // An image with no drawable, sized and placed exactly over the button, so
                        // it shows nothing but can still receive input for the tooltip.
                        Image b2 = new Image();
                        b2.setSize(enterButton.getWidth(), enterButton.getHeight());
                        b2.setPosition(enterButton.getX(), enterButton.getY());
                        portalRight.addActor(b2);

                        // The tooltip panel is 2.5 times the button's width and is attached to the
                        // overlay image.
                        new TooltipPanel(b2, b2.getWidth() * 2.5f, KeySet.GUILDPORTAL_PORTAL_BLOCKED.translate());
                    } else if (guildData != null) {
                        // A skip timer is looked up under key 6 and the portal level. A non-null
                        // result means the player has to wait or pay premium to enter.
                        final TimerManager.Timer timer = TimerManager.getTimerByKey(6, guildData.level);

                        if (timer != null) {
                            // The price starts at 100000. The first act() on the timer label
                            // further down replaces it with TimeBonus.calculate of the remaining
                            // time, or rebuilds the screen if the timer has already stopped.
                            enterButton = new EDButton(KeySet.GUILDPORTAL_ENTER.translate(), EDButton.Currency.PREMIUM, 100000, EDButton.ButtonShape.LONG);
                            enterButton.setSize(buttonWidth, buttonHeight);
                            enterButton.setPosition(enterButtonX, enterButtonY);
                            enterButton.addListener(new SoundClickListener() {

                                @Override
                                public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                                    super.clicked(actor, x, y);

                                    // Reads the enterButton field at click time, so the comparison
                                    // uses the latest price set by the per-second update.
                                    if (PremiumHandler.getTotalPremium() >= enterButton.amount) {
                                        // The success runnable marks the timer removable before
                                        // removing it, dismisses the open-portal notification,
                                        // logs the amount spent and rebuilds the screen. The
                                        // rebuild then finds no timer and offers the enter button
                                        // that leads to the dungeon.
                                        PremiumHandler.spendPremiumForTimer(timer, PremiumHandler.PremiumSpendType.SKIP_PORTAL, new Runnable() {
                                            @Override
                                            public final void run() {
                                                timer.removable = true;
                                                timer.remove();
                                                NotificationHandler.dismissNotification(NotificationHandler.Notifications.GUILD_PORTAL_OPEN, true);
                                                ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(), "premium_spent_guildportal_cd", enterButton.amount);
                                                refreshPortal();
                                            }
                                        });
                                    } else {
                                        // If the player is short, the insufficient-premium dialog
                                        // is shown and nothing is spent.
                                        DialogManager.show(new InsufficientPremiumDialog());
                                    }
                                }
                            });

                            portalRight.addActor(enterButton);
                            portalLock.setVisible(true);

                            final ShadowLabel timerLabel = new ShadowLabel(
                                    KeySet.PORTAL_DIALOG_BLOCKED.format("10 min 00 sek"),
                                    FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
                            timerLabel.setSize(portalLeft.getWidth(), portalLeft.getHeight() * 0.175f);
                            // The strip sits directly below the lock: its y is the lock's y minus
                            // the strip's height, 17.5% of the portal area's height.
                            timerLabel.setPosition(0, portalLock.getY() - timerLabel.getHeight());
                            timerLabel.setAlignment(1);
                            timerLabel.setShadowEnabled(false);
                            timerLabel.setOutlineWidth(0.2f);
                            timerLabel.fitTextInBounds(1.5f, false, true);
                            portalLeft.addActor(timerLabel);

                            // Update the skip price and remaining time every second
                            timerLabel.addAction(Actions.forever(Actions.sequence(Actions.run(new Runnable() {
                                @Override
                                public final void run() {
                                    // While the timer runs, the price follows TimeBonus.calculate
                                    // of the remaining milliseconds. The label shows whole
                                    // seconds: 125,400 ms becomes 125 s. Once the timer ends or
                                    // stops, refreshPortal fetches again, and the label is
                                    // discarded with the rest of the tree when rootGroup is
                                    // cleared.
                                    if (!timer.hasEnded() && timer.isRunning()) {
                                        enterButton.setAmount(TimeBonus.calculate(timer.remainingTime()));
                                        timerLabel.setText(KeySet.PORTAL_DIALOG_BLOCKED.format(TimeUtil.formatSeconds(timer.remainingTime() / 1000)));
                                    } else {
                                        refreshPortal();
                                    }
                                }
                            }), Actions.delay(1.0F))));

                            // Acting once here runs the first update immediately. The price and
                            // remaining time are therefore right on the first frame, not only
                            // after a one-second delay.
                            timerLabel.act(Gdx.graphics.getDeltaTime());
                        } else {
                            // With no timer the portal can be entered, so the open-portal
                            // notification is dismissed and the button leads to the dungeon.
                            NotificationHandler.dismissNotification(NotificationHandler.Notifications.GUILD_PORTAL_OPEN, true);
                            enterButton = new EDButton(KeySet.GUILDPORTAL_ENTER.translate(), EDButton.ButtonShape.LONG);
                            enterButton.setSize(buttonWidth, buttonHeight);

                            enterButton.setPosition(enterButtonX, enterButtonY);
                            enterButton.addListener(new SoundClickListener() {

                                @Override
                                public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                                    super.clicked(actor, x, y);
                                    // Starts a DungeonScreen whose caller is this screen, passing
                                    // the guild dungeon type through the caller's pass values.
                                    ScreenManager.switchScreen(new DungeonScreen(new ScreenCaller(GuildPortalScreen.this).withValue(ScreenCaller.PassValues.DUNGEON_TYPE, ConstantHolder.DungeonType.GUILD)));
                                }
                            });
                        }

                        // Shared add for both timer cases. In the timer case the button is already
                        // a child; scene2d's addActor removes it and appends it again, so it ends
                        // up last in draw order.
                        portalRight.addActor(enterButton);
                    } else {
                        // No current portal: the heading shows the inactive text and the lock
                        // appears. Only a leader or deputy gets a button here; other members see
                        // the locked portal with no button.
                        topLabel.setLocalizedText(KeySet.PORTAL_SCREEN_INACTIVE);
                        portalLock.setVisible(true);

                        if (GuildManager.isLeader() || GuildManager.isDeputy()) {
                            // getPortalSeed() is compared with the server time in milliseconds.
                            // While it lies ahead, opening costs guild premium that shrinks as the
                            // remaining time falls.
                            if (GuildPortalManager.getPortalSeed() > TimerManager.getServerTime()) {
                                // As with the skip price, the first act() of the timer label below
                                // replaces the 100000.
                                enterButton = new EDButton(KeySet.GUILDPORTAL_OPEN.translate(), EDButton.Currency.GUILD_PREMIUM, 100000, EDButton.ButtonShape.LONG);
                                enterButton.setSize(buttonWidth, buttonHeight);
                                enterButton.setPosition(enterButtonX, enterButtonY);

                                enterButton.addListener(new SoundClickListener() {

                                    @Override
                                    public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                                        super.clicked(actor, x, y);

                                        // The guild's balance is read from
                                        // GuildManager.getGuildDiamonds(). Anything below the current
                                        // price shows a plain message dialog and sends nothing to
                                        // the server.
                                        if (GuildManager.getGuildDiamonds() >= enterButton.amount) {
                                            // Enough premium to open
                                            final Runnable ensureSuccess = new Runnable() {
                                                @Override
                                                public final void run() {
                                                    refreshPortal();
                                                }
                                            };

                                            // Open premium portal
                                            final int premium = enterButton.amount;
                                            // Portal stats for the open request, looked up at
                                            // click time. A null result shows the generic error
                                            // dialog and sends nothing.
                                            final BuildingLevelStats portal = GuildPortalManager.findPortalById();

                                            if (portal == null) {
                                                DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
                                            } else {
                                                // Sends the guild id, the portal's duration and
                                                // cooldown, and the price captured at click time.
                                                // The callback receives the same price and the
                                                // runnable that rebuilds the screen.
                                                ServerApi.openGuildPortal(GuildManager.getGuildId(), portal.duration, portal.cooldownPortal, premium, new OpenGuildPortalPremiumCallback(premium, ensureSuccess));
                                            }
                                        } else {
                                            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_NOT_ENOUGH_PREMIUM.translate()));
                                        }
                                    }
                                });

                                portalRight.addActor(enterButton);

                                final ShadowLabel timerLabel = new ShadowLabel(
                                        KeySet.PORTAL_DIALOG_BLOCKED.format("10 min 00 sek"),
                                        FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
                                timerLabel.setSize(portalLeft.getWidth(), portalLeft.getHeight() * 0.175f);
                                timerLabel.setPosition(0, portalLock.getY() - timerLabel.getHeight());
                                timerLabel.setAlignment(1);
                                timerLabel.setShadowEnabled(false);
                                timerLabel.setOutlineWidth(0.2f);
                                timerLabel.fitTextInBounds(1.5f, false, true);
                                portalLeft.addActor(timerLabel);

                                timerLabel.addAction(Actions.forever(Actions.sequence(Actions.run(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // Time left until the seed, in milliseconds. At zero or
                                        // below, the paid window is over and the screen rebuilds;
                                        // the next build takes the free-open branch if the seed
                                        // still compares as passed.
                                        long time = GuildPortalManager.getPortalSeed() - TimerManager.getServerTime();
                                        if (time <= 0) {
                                            refreshPortal();
                                        } else {
                                            // Price formula: (time − 1000) / 10000 + 1, using
                                            // integer division. For 25,000 ms: 24,000 / 10,000 =
                                            // 2, plus 1 gives 3. For 10,000 ms: 0 + 1 gives 1. For
                                            // 11,000 ms: 1 + 1 gives 2.
                                            enterButton.setAmount((int) ((time - 1000) / 10000) + 1);
                                            timerLabel.setText(KeySet.PORTAL_DIALOG_BLOCKED.format(TimeUtil.formatSeconds(time / 1000)));
                                        }
                                    }
                                }), Actions.delay(1.0F))));

                                // The same first-tick act as in the skip branch. If the seed has
                                // already passed, this call triggers the rebuild at once.
                                timerLabel.act(Gdx.graphics.getDeltaTime());
                            } else {
                                // Normal open
                                enterButton = new EDButton(KeySet.GUILDPORTAL_OPEN.translate(), EDButton.ButtonShape.LONG);
                                enterButton.setSize(buttonWidth, buttonHeight);

                                enterButton.setPosition(enterButtonX, enterButtonY);
                                // The free open has no balance check; only the portal lookup
                                // guards the request.
                                enterButton.addListener(new SoundClickListener() {

                                    @Override
                                    public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                                        super.clicked(actor, x, y);
                                        final Runnable ensureSuccess = new Runnable() {
                                            @Override
                                            public final void run() {
                                                refreshPortal();
                                            }
                                        };

                                        final BuildingLevelStats portal = GuildPortalManager.findPortalById();

                                        if (portal == null) {
                                            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
                                        } else {
                                            // Request without a price, using the callback that
                                            // takes only the refresh runnable.
                                            ServerApi.openGuildPortal(GuildManager.getGuildId(), portal.duration, portal.cooldownPortal, new OpenGuildPortalCallback(ensureSuccess));
                                        }
                                    }
                                });

                                portalRight.addActor(enterButton);
                            }
                        }
                    }


                    ///////////////////////////////////////////////////////////////////
                    // Menu BUILD
                    ///////////////////////////////////////////////////////////////////

                    Table buildPanel = new Table();
                    // The build column matches the portal column's size and is centred on the
                    // point 70% across the panel. With a 1000-wide panel its x is 700 − 112.5 =
                    // 587.5.
                    buildPanel.setSize(portalPanel.getWidth() * 0.225f, portalPanel.getHeight());
                    buildPanel.setX(portalPanel.getWidth() * 0.7f - buildPanel.getWidth() / 2);
                    portalPanel.addActor(buildPanel);

                    // Publishes the build column for the upgrade tutorial step, again on every
                    // build.
                    EventBus.publish(EventBus.EventType.TUTORIAL_CHANGE_GUILD_PORTAL_UPGRADE, buildPanel);

                    Table buildLabel = new Table();
                    // The upper 66% area here only holds the hidden lock and sets the baseline for
                    // the stage label.
                    buildLabel.setSize(buildPanel.getWidth(), buildPanel.getHeight() * 0.66f);
                    buildLabel.setY(buildPanel.getHeight() * 0.34f);
                    buildPanel.addActor(buildLabel);

                    Image builder = new Image(AtlasRegionAsset.PORTAL_BUILDER.getRegion());
                    // The builder image may be up to 1.75 times the column's width and 40% of its
                    // height. It is centred horizontally and raised to 44% of the height.
                    ActorScaling.fitToBounds(builder, buildPanel.getWidth() * 1.75f, buildPanel.getHeight() * 0.4f);
                    builder.setPosition(buildPanel.getWidth() / 2 - builder.getWidth() / 2, buildPanel.getHeight() * 0.44f);
                    buildPanel.addActor(builder);

                    // The same expiry test as the portal column. While it holds, a countdown of
                    // the remaining seconds sits over the builder's middle. With an expiry of
                    // 5,000 s and a server time of 4,000,000 ms, that is 5,000 − 4,000 = 1,000
                    // seconds.
                    if (GuildManager.getExpireTime() > (TimerManager.getServerTime() / 1000L)) {
                        CountDownLabel days = new CountDownLabel((int) (GuildManager.getExpireTime() - (TimerManager.getServerTime() / 1000L)),
                                FontAsset.ROUNDS.createDefaultStyle(), CountDownLabel.Format.ROUGH);
                        days.setSize(builder.getWidth(), builder.getHeight() * 0.3f);
                        days.setPosition(builder.getX(), builder.getY() + builder.getHeight() / 2 - days.getHeight() / 2);
                        days.fitTextInBounds(1.5f, true, true);
                        days.updateDisplay = false;
                        days.setAlignment(1);
                        buildPanel.addActor(days);
                    }

                    // The stage label is the translated prefix, a space and
                    // GuildPortalManager.getPortalIndex(), read at build time.
                    ShadowLabel stageLabel = new ShadowLabel(KeySet.GUILDPORTAL_BUILDER_BUILDINGSTAGE.translate() + " " + GuildPortalManager.getPortalIndex(),
                            FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(1.f, 0.94509804f, 0.37254903f, 1.f)));
                    stageLabel.setSize(buildPanel.getWidth() * 0.9f, buildPanel.getHeight() * 0.0675f);
                    LabelScaler.fitToBounds(stageLabel);
                    stageLabel.setPosition(buildPanel.getWidth() / 2f, buildLabel.getY(), 4);
                    stageLabel.setAlignment(4);
                    buildPanel.addActor(stageLabel);

                    Table messageLabel = new Table();
                    messageLabel.setSize(buildPanel.getWidth(), buildPanel.getHeight() * 0.2f);
                    messageLabel.setY(stageLabel.getY() - messageLabel.getHeight());
                    messageLabel.setBackground(new TextureRegionDrawable(AtlasRegionAsset.PORTAL_CONTAINER_BLACK.getRegion()));
                    buildPanel.addActor(messageLabel);

                    ShadowLabel messageLabel2 = new ShadowLabel(KeySet.GUILDPORTAL_BUILDER_DESCRIPTION,
                            FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0.25882354f, 0.5372549f, 1.0945946f, 1.f)), (byte) 0);
                    messageLabel2.setSize(messageLabel.getWidth() * 0.9f, messageLabel.getHeight() * 0.9f);
                    messageLabel2.setPosition(messageLabel.getWidth() / 2f, messageLabel.getHeight() / 2f, 1);
                    messageLabel2.setAlignment(1);
                    // This description is fitted by wrapping, unlike the portal column's, which
                    // uses fitTextInBounds.
                    messageLabel2.fitTextWrapped(1f, true);
                    messageLabel.addActor(messageLabel2);

                    Image buildLock = new Image(AtlasRegionAsset.PORTAL_LOCK.getRegion());
                    ActorScaling.fitToBounds(buildLock, buildLabel.getWidth() * 0.4f, buildLabel.getHeight());
                    buildLock.setPosition(buildLabel.getWidth() / 2, buildLabel.getHeight() * 0.5f, 1);
                    // The build lock is created hidden, and nothing in this build shows it.
                    buildLock.setVisible(false);
                    buildLabel.addActor(buildLock);

                    // The button size now follows the build column; the enter button's coordinates
                    // were already fixed in finals above.
                    buttonWidth = buildLabel.getWidth();
                    buttonHeight = buildPanel.getHeight() * 0.125f;

                    float enterBuildButtonX = buildLabel.getWidth() / 2 - buttonWidth / 2;
                    float enterBuildButtonY = messageLabel.getY() - buttonHeight * 1.1f;

                    EDButton upgradeButton = new EDButton(KeySet.GUILDPORTAL_BUILDING.translate(), EDButton.ButtonShape.LONG);
                    upgradeButton.setSize(buttonWidth, buttonHeight);
                    upgradeButton.setPosition(enterBuildButtonX, enterBuildButtonY);
                    upgradeButton.addListener(new SoundClickListener() {

                        @Override
                        public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                            super.clicked(actor, x, y);
                            // Opens the level dialog, owned by this screen; this is the build
                            // column's only action.
                            DialogManager.show(new GuildPortalLevelDialog(GuildPortalScreen.this));
                        }
                    });
                    buildPanel.addActor(upgradeButton);

                    ///////////////////////////////////////////////////////////////////
                    // Top Bar
                    ///////////////////////////////////////////////////////////////////

                    Table topBar = new Table();
                    // The top bar is 95% of the root's width and 15% of its height, centred
                    // horizontally with its top edge at 95% of the root's height.
                    topBar.setSize(rootGroup.getWidth() * 0.95f, rootGroup.getHeight() * 0.15f);
                    topBar.setPosition(rootGroup.getWidth() / 2 - topBar.getWidth() / 2, rootGroup.getHeight() * 0.95f - topBar.getHeight());
                    rootGroup.addActor(topBar);

                    Image backstageBtn = new Image(AtlasRegionAsset.CONTAINER_ROUND_ICON_RED.getRegion());
                    // The back button fits within the bar's width and 65% of its height. It sits
                    // at the bar's left edge, centred vertically.
                    ActorScaling.fitToBounds(backstageBtn, topBar.getWidth(), topBar.getHeight() * 0.65f);
                    backstageBtn.setPosition(0, topBar.getHeight() / 2 - backstageBtn.getHeight() / 2);
                    backstageBtn.addListener(new SoundClickListener() {

                        @Override
                        public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                            super.clicked(actor, x, y);
                            // Same navigation as onBackPressed: goBack with a null argument.
                            ScreenManager.goBack(null);
                        }
                    });
                    topBar.addActor(backstageBtn);

                    Image backstageIcon = new Image(AtlasRegionAsset.ICON_BACK.getRegion());
                    ActorScaling.fitToBounds(backstageIcon, backstageBtn.getWidth() * 0.55f, backstageBtn.getHeight() * 0.55f);
                    backstageIcon.setPosition(backstageBtn.getX() + backstageBtn.getWidth() / 2 - backstageIcon.getWidth() / 2, backstageBtn.getY() + backstageBtn.getHeight() / 2 - backstageIcon.getHeight() / 2);
                    // The icon does not take input, so taps on it reach the red button underneath.
                    backstageIcon.setTouchable(Touchable.disabled);
                    topBar.addActor(backstageIcon);

                    Table dustEffectCont = new Table();
                    dustEffectCont.setSize(screenWidth * 0.2f, screenWidth * 0.15f);
                    // The container's width and height (20% and 15%) are both taken from the
                    // screen width, and it sits near the top-right corner. On a 1280 by 720 screen
                    // it is 256 by 192, at x = 1280 − 281.6 = 998.4 and y = 720 − 215.04 = 504.96.
                    dustEffectCont.setPosition(screenWidth - dustEffectCont.getWidth() * 1.1f, screenHeight - dustEffectCont.getHeight() * 1.12f);

                    // A new panel per build replaces the field, so act() always refreshes the
                    // panel currently on screen.
                    dustEffect = new CurrencyPanel(true);
                    dustEffect.setSize(dustEffectCont.getWidth(), dustEffectCont.getHeight());

                    dustEffectCont.addActor(dustEffect);
                    rootGroup.addActor(dustEffectCont);

                    final ShadowLabel titleLabel = new ShadowLabel(
                            KeySet.GUILDPORTAL_TITLE,
                            FontAsset.ROUNDS.createDefaultStyle());
                    titleLabel.setSize(topBar.getWidth() * 0.4f, topBar.getHeight() * 0.7f);
                    titleLabel.setPosition(topBar.getWidth() / 2 - titleLabel.getWidth() / 2, topBar.getHeight() - titleLabel.getHeight() * 0.75f);
                    // The title is wrapped into 40% of the bar's width and 70% of its height.
                    // Since y = bar height − 0.75 × title height, its top edge reaches a quarter
                    // of its height above the bar.
                    titleLabel.fitTextWrapped(4f, true);
                    titleLabel.setAlignment(1);

                    topBar.addActor(titleLabel);

                    ///////////////////////////////////////////////////////////////////
                    // Top Timer
                    ///////////////////////////////////////////////////////////////////
                    if (guildData != null) {
                        // The holder is a third of the bar's width, centred, with its top at 45%
                        // of the bar's height, so it hangs below the title.
                        Table countdownHolder = new Table();
                        countdownHolder.setSize(topBar.getWidth() / 3, topBar.getHeight() * 0.8f);
                        countdownHolder.setPosition(topBar.getWidth() / 2 - countdownHolder.getWidth() / 2, topBar.getHeight() * 0.45f - countdownHolder.getHeight());
                        topBar.addActor(countdownHolder);

                        // Portal time remaining in seconds: getPortalRemainingTime() minus the
                        // server time, both in milliseconds, divided by 1000. For example,
                        // 7,200,000 − 3,600,000 = 3,600,000 ms gives 3,600 s.
                        CountDownLabel days = new CountDownLabel((int) ((GuildPortalManager.getPortalRemainingTime() - TimerManager.getServerTime()) / 1000),
                                FontAsset.ROUNDS.createDefaultStyle(), CountDownLabel.Format.ROUGH);
                        days.setSize(countdownHolder.getWidth(), countdownHolder.getHeight() * 0.6f);
                        days.setPosition(0, countdownHolder.getHeight() - days.getHeight());
                        days.fitTextWrapped(1.5f, true);
                        days.updateDisplay = false;
                        days.setAlignment(1);
                        countdownHolder.addActor(days);
                    }

                    // The doors open only once the first layout exists; refreshPortal never calls
                    // this.
                    GuildPortalScreen.this.animateDoorsOpen(null);
                }
            });

            // During a tutorial the chat is hidden, and a stage action checks every frame. Once
            // the tutorial has ended, the action shows the chat with an animation and returns
            // true, which removes the action from the stage.
            if (Tutorial.isRunning()) {
                GuildManager.hideGuildChat();

                this.stage.addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
                              @Override
                              public final boolean act(float delta) {
                                  if (!Tutorial.isRunning()) {
                                      GuildManager.showGuildChatAnimated();
                                      return true;
                                  }

                                  return false;
                              }
                          }
                );
            }
        } else {
            // Re-entry keeps the root table and settings button and only rebuilds the contents
            // from a new fetch.
            refreshPortal();
        }
    }

    /**
     * The enter or open button from the current build. Listeners and update actions read this
     * field rather than a local, so they see whichever button was assigned last. The inactive
     * branch assigns nothing here for members who are neither leader nor deputy.
     */
    EDButton enterButton;

    /**
     * Fetches portal state again and, in the callback, empties rootGroup and rebuilds the layout
     * of the first entry. It leaves the settings button, chat, music and doors alone. It runs on
     * re-entry, after a successful skip or open, and when a timer label's countdown runs out.
     */
    public final void refreshPortal() {
        GuildManager2.fetchPortalState(new Runnable() {
            @Override
            public final void run() {
                // clear() runs inside the callback, so the old layout stays on screen and accepts
                // clicks until the new data has arrived.
                rootGroup.clear();

                // guildData is replaced before anything is built. A portal that has gone since the
                // last build turns the later branches to the inactive layout.
                guildData = GuildPortalManager.getPortal();

                ///////////////////////////////////////////////////////////////////
                // ROOT
                ///////////////////////////////////////////////////////////////////

                // Background
                Image bg = new Image(TextureAsset.BACKGROUND_PORTALSCREEN.getTexture());
                // Each rebuild creates new background and rock images, because clear() dropped the
                // old ones.
                ActorScaling.fitToBounds(bg, screenWidth * 1.3f, screenHeight * 5);
                bg.setPosition(screenWidth / 2, screenHeight / 2, 1);
                // Rocks
                Image rock1 = new Image(AtlasRegionAsset.PORTAL_ROCK.getRegionAt(0));
                ActorScaling.fitToWidth(rock1, bg.getHeight() * 0.4f);
                rock1.setPosition(bg.getWidth() * 0.18f + bg.getX(), bg.getHeight() * 0.4f + bg.getY());
                rock1.setY(rock1.getY() - rock1.getHeight() * 0.1f);
                aurelienribon.tweenengine.Tween rockm1 = aurelienribon.tweenengine.Tween.to(rock1, 3, 10.0F)
                        .target(rock1.getY() + rock1.getHeight() * 0.2f);
                rockm1.ease(Quad.INOUT);
                aurelienribon.tweenengine.Tween rockr1 = (aurelienribon.tweenengine.Tween) rockm1.repeatYoyo(-1, 0.0F);
                // Each rebuild registers another endless tween in Main.actions, this one for the
                // newly built rock.
                Main.actions.add(rockr1);

                Image rock2 = new Image(AtlasRegionAsset.PORTAL_ROCK.getRegionAt(1));
                ActorScaling.fitToWidth(rock2, bg.getHeight() * 0.3f);
                rock2.setPosition(bg.getWidth() * 0.725f + bg.getX(), bg.getHeight() * 0.6f + bg.getY());
                rock2.setY(rock2.getY() - rock2.getHeight() * 0.125f);
                aurelienribon.tweenengine.Tween rockm2 = (aurelienribon.tweenengine.Tween) aurelienribon.tweenengine.Tween.to(rock2, 3, 7.0F)
                        .target(rock2.getY() + rock2.getHeight() * 0.15f)
                        .delay(com.badlogic.gdx.math.MathUtils.random());
                rockm2.ease(Quad.INOUT);
                aurelienribon.tweenengine.Tween rockr2 = (aurelienribon.tweenengine.Tween) rockm2.repeatYoyo(-1, 0.0F);
                Main.actions.add(rockr2);

                Image rock3 = new Image(AtlasRegionAsset.PORTAL_ROCK.getRegionAt(2));
                ActorScaling.fitToWidth(rock3, bg.getHeight() * 0.075f);
                rock3.setPosition(bg.getWidth() * 0.875f + bg.getX(), bg.getHeight() * 0.725f + bg.getY());
                rock3.setY(rock3.getY() - rock3.getHeight() * 0.3f);
                aurelienribon.tweenengine.Tween rockm3 = (aurelienribon.tweenengine.Tween) aurelienribon.tweenengine.Tween.to(rock3, 3, 12.0F)
                        .target(rock3.getY() + rock3.getHeight() * 0.6f)
                        .delay(com.badlogic.gdx.math.MathUtils.random());
                rockm3.ease(Quad.INOUT);
                aurelienribon.tweenengine.Tween rockr3 = (aurelienribon.tweenengine.Tween) rockm3.repeatYoyo(-1, 0.0F);
                Main.actions.add(rockr3);

                // Plateau
                Image plateau = new Image(AtlasRegionAsset.PORTAL_PLATTFORM.getRegion());
                ActorScaling.fitToWidth(plateau, bg.getWidth() * 0.64f);
                plateau.setPosition(bg.getWidth() * 0.18f + bg.getX(), bg.getHeight() * 0.28f + bg.getY());

                // Panel
                portalPanel = new Table();
                // portalPanel is reassigned here; the columns below are attached to this new
                // table.
                portalPanel.setSize(plateau.getWidth() * 0.9f, plateau.getHeight() * 2.5f);
                portalPanel.setPosition(plateau.getX() + plateau.getWidth() * 0.05f, plateau.getY() - plateau.getHeight() * 0.5f);

                // Add root items
                rootGroup.addActor(bg);
                rootGroup.addActor(rock1);
                rootGroup.addActor(rock2);
                rootGroup.addActor(rock3);
                rootGroup.addActor(plateau);
                rootGroup.addActor(portalPanel);

                ///////////////////////////////////////////////////////////////////
                // Menu PORTAL
                ///////////////////////////////////////////////////////////////////
                Table portalRight = new Table();
                portalRight.setSize(portalPanel.getWidth() * 0.225f, portalPanel.getHeight());
                portalRight.setX(portalPanel.getWidth() * 0.3f - portalRight.getWidth() / 2);
                portalPanel.addActor(portalRight);

                EventBus.publish(EventBus.EventType.TUTORIAL_CHANGE_GUILD_PORTAL_PORTAL, portalRight);

                Table portalLeft = new Table();
                portalLeft.setSize(portalRight.getWidth(), portalRight.getHeight() * 0.66f);
                portalLeft.setY(portalRight.getHeight() * 0.34f);
                portalRight.addActor(portalLeft);

                ShadowLabel topLabel = new ShadowLabel(KeySet.PORTAL_DIALOG_LEVEL.format(GuildPortalManager.getPortalSolvedCount()),
                        FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(1.f, 0.94509804f, 0.37254903f, 1.f)));
                topLabel.setSize(portalRight.getWidth() * 0.9f, portalRight.getHeight() * 0.0675f);
                LabelScaler.fitToBounds(topLabel);
                topLabel.setPosition(portalRight.getWidth() / 2f, portalLeft.getY(), 4);
                topLabel.setAlignment(4);
                portalRight.addActor(topLabel);

                Table carrierLabel = new Table();
                carrierLabel.setSize(portalRight.getWidth(), portalRight.getHeight() * 0.2f);
                carrierLabel.setY(topLabel.getY() - carrierLabel.getHeight());
                carrierLabel.setBackground(new TextureRegionDrawable(AtlasRegionAsset.PORTAL_CONTAINER_BLACK.getRegion()));
                portalRight.addActor(carrierLabel);

                ShadowLabel carrierLabel2 = new ShadowLabel(KeySet.GUILDPORTAL_PORTAL_DESCRIPTION,
                        FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0.25882354f, 0.5372549f, 1.0945946f, 1.f)), (byte) 0);
                carrierLabel2.setSize(carrierLabel.getWidth() * 0.9f, carrierLabel.getHeight() * 0.9f);
                carrierLabel2.setPosition(carrierLabel.getWidth() / 2f, carrierLabel.getHeight() / 2f, 1);
                carrierLabel2.setAlignment(1);
                carrierLabel2.fitTextInBounds(1f, true, true);
                carrierLabel.addActor(carrierLabel2);

                // The expiry state is recomputed on every build. A refresh after the expiry time
                // has passed therefore moves the column out of the blocked layout.
                boolean nextOpensInTime = GuildManager.getExpireTime() > (TimerManager.getServerTime() / 1000L);

                // Recomputed from the newly fetched guildData and the expiry test above.
                boolean showMoon = guildData != null && !nextOpensInTime;

                Image portalBg = new Image(AtlasRegionAsset.PORTAL_YELLOWCIRCLE.getRegion());
                ActorScaling.fitToBounds(portalBg, portalLeft.getWidth() * 1.4f, portalLeft.getHeight());
                portalBg.setPosition(portalLeft.getWidth() * 0.5f - portalBg.getWidth() / 2, portalLeft.getHeight() * 0.15f);
                portalLeft.addActor(portalBg);

                Image portalShine = new Image(AtlasRegionAsset.PORTAL_YELLOWSHINE.getRegion());
                ActorScaling.fitToBounds(portalShine, portalLeft.getWidth() * 0.8f, Float.MAX_VALUE);
                portalShine.setPosition(portalLeft.getWidth() * 0.1f, portalBg.getY() + portalBg.getHeight() * 0.1f);

                Table portalShineBgBox = new Table();
                portalShineBgBox.setSize(portalBg.getWidth() * 0.6f, portalShine.getHeight());
                portalShineBgBox.setPosition(portalLeft.getWidth() * 0.45f - portalShineBgBox.getWidth() / 2, portalBg.getY() + portalBg.getHeight() * 0.425f);

                Image portalShineBg = new Image(AtlasRegionAsset.PORTAL_MOON.getRegion());
                ActorScaling.fitToWidth(portalShineBg, portalShineBgBox.getWidth() * 0.65f);
                portalShineBg.setPosition(portalShineBgBox.getWidth() / 2 - portalShineBg.getWidth() / 2, portalShineBgBox.getHeight() * 0.3f);
                portalShineBgBox.addActor(portalShineBg);

                // The moon bobs, and the particle actors are added, only when showMoon holds;
                // otherwise the moon stays still and greyed.
                if (showMoon) {
                    portalShineBg.setY(portalShineBg.getY() - portalShineBg.getHeight() * 0.1f);
                    aurelienribon.tweenengine.Tween rockm4 = (aurelienribon.tweenengine.Tween) aurelienribon.tweenengine.Tween.to(portalShineBg, 3, com.badlogic.gdx.math.MathUtils.random(2f, 3f))
                            .target(portalShineBg.getY() + portalShineBg.getHeight() * 0.2f)
                            .delay(com.badlogic.gdx.math.MathUtils.random());
                    rockm4.ease(Quad.INOUT);
                    aurelienribon.tweenengine.Tween rockr4 = (aurelienribon.tweenengine.Tween) rockm4.repeatYoyo(-1, 0.0F);
                    Main.actions.add(rockr4);
                } else {
                    portalShineBg.setColor(com.badlogic.gdx.graphics.Color.DARK_GRAY);
                }

                if (!showMoon) {
                    portalShineBg.setColor(com.badlogic.gdx.graphics.Color.DARK_GRAY);
                }

                if (!showMoon) {
                    portalShineBgBox.setColor(com.badlogic.gdx.graphics.Color.DARK_GRAY);
                    portalShine.setColor(com.badlogic.gdx.graphics.Color.GRAY);
                    portalBg.setColor(com.badlogic.gdx.graphics.Color.GRAY);
                }

                portalLeft.addActor(portalShineBgBox);

                if (showMoon) {
                    final CustomParticleEffect shineEffect = ParticleAsset.PORTAL_SHINE.createEffect();
                    // The shine particles are created anew on every build from
                    // ParticleAsset.PORTAL_SHINE.createEffect().
                    com.badlogic.gdx.scenes.scene2d.Actor shine = new com.badlogic.gdx.scenes.scene2d.Actor() {
                        @Override
                        public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                            super.draw(batch, parentAlpha);
                            shineEffect.setPosition(getX() + getWidth() * 0.25f, getY() + getHeight() * 0.4125f);
                            shineEffect.draw(batch, Gdx.graphics.getDeltaTime());
                        }
                    };

                    shine.setSize(portalBg.getWidth(), portalBg.getHeight());
                    shine.setPosition(portalBg.getX(), portalBg.getY());
                    portalLeft.addActor(shine);

                    for (com.badlogic.gdx.graphics.g2d.ParticleEmitter particle : shineEffect.getEmitters()) {
                        particle.getXOffsetValue().setLowMin(shine.getWidth() * 0.45f);
                        particle.getTint().setColors(new float[]{1f, 1f, 0f});
                    }
                }

                portalLeft.addActor(portalShine);

                if (showMoon) {
                    final CustomParticleEffect shineEffect = ParticleAsset.PORTAL_LIFT.createEffect();

                    com.badlogic.gdx.scenes.scene2d.Actor shine = new com.badlogic.gdx.scenes.scene2d.Actor() {
                        @Override
                        public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                            super.draw(batch, parentAlpha);
                            shineEffect.setPosition(getX() + getWidth() * 0.25f, getY() + getHeight() * 0.4125f);
                            shineEffect.draw(batch, Gdx.graphics.getDeltaTime());
                        }
                    };
                    shine.setSize(portalBg.getWidth(), portalBg.getHeight());
                    shine.setPosition(portalBg.getX(), portalBg.getY());
                    portalLeft.addActor(shine);

                    for (com.badlogic.gdx.graphics.g2d.ParticleEmitter particle : shineEffect.getEmitters()) {
                        particle.getXOffsetValue().setLowMin(shine.getWidth() * 0.45f);
                    }
                }

                // The lock starts hidden on every build, and each branch decides whether to show
                // it.
                Image portalLock = new Image(AtlasRegionAsset.PORTAL_LOCK.getRegion());
                ActorScaling.fitToBounds(portalLock, portalLeft.getWidth() * 0.4f, portalLeft.getHeight());
                portalLock.setPosition(portalLeft.getWidth() / 2, portalLeft.getHeight() * 0.5f, 1);
                portalLock.setVisible(false);

                portalLeft.addActor(portalLock);

                buttonWidth = portalLeft.getWidth();
                buttonHeight = portalRight.getHeight() * 0.125f;

                final float enterButtonX;
                final float enterButtonY;

                enterButtonX = portalLeft.getWidth() / 2 - buttonWidth / 2;
                enterButtonY = carrierLabel.getY() - buttonHeight * 1.1f;

                // Branch order matters: the expiry test wins over a current portal, and only when
                // neither holds does the inactive branch run.
                if (nextOpensInTime) {
                    portalLock.setVisible(true);

                    topLabel.setLocalizedText(KeySet.PORTAL_SCREEN_INACTIVE);
                    enterButton = new EDButton(KeySet.GUILDPORTAL_ENTER.translate(), EDButton.ButtonShape.LONG);
                    enterButton.setSize(buttonWidth, buttonHeight);
                    enterButton.setPosition(enterButtonX, enterButtonY);

                    enterButton.disable();
                    portalRight.addActor(enterButton);

                    Image b2 = new Image();
                    b2.setSize(enterButton.getWidth(), enterButton.getHeight());
                    b2.setPosition(enterButton.getX(), enterButton.getY());
                    portalRight.addActor(b2);

                    new TooltipPanel(b2, b2.getWidth() * 2.5f, KeySet.GUILDPORTAL_PORTAL_BLOCKED.translate());
                } else if (guildData != null) {
                    // The timer lookup uses the level of the guildData just fetched.
                    final TimerManager.Timer timer = TimerManager.getTimerByKey(6, guildData.level);

                    if (timer != null) {
                        enterButton = new EDButton(KeySet.GUILDPORTAL_ENTER.translate(), EDButton.Currency.PREMIUM, 100000, EDButton.ButtonShape.LONG);
                        enterButton.setSize(buttonWidth, buttonHeight);
                        enterButton.setPosition(enterButtonX, enterButtonY);
                        enterButton.addListener(new SoundClickListener() {

                            @Override
                            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                                super.clicked(actor, x, y);

                                // Compares the player's total premium, not the guild balance used
                                // by the paid-open branch.
                                if (PremiumHandler.getTotalPremium() >= enterButton.amount) {
                                    PremiumHandler.spendPremiumForTimer(timer, PremiumHandler.PremiumSpendType.SKIP_PORTAL, new Runnable() {
                                        @Override
                                        public final void run() {
                                            timer.removable = true;
                                            timer.remove();
                                            NotificationHandler.dismissNotification(NotificationHandler.Notifications.GUILD_PORTAL_OPEN, true);
                                            // The tracked value is the button's price at the
                                            // moment the spend succeeds.
                                            ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(), "premium_spent_guildportal_cd", enterButton.amount);
                                            refreshPortal();
                                        }
                                    });
                                } else {
                                    DialogManager.show(new InsufficientPremiumDialog());
                                }
                            }
                        });

                        portalRight.addActor(enterButton);
                        portalLock.setVisible(true);

                        final ShadowLabel timerLabel = new ShadowLabel(
                                KeySet.PORTAL_DIALOG_BLOCKED.format("10 min 00 sek"),
                                FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
                        timerLabel.setSize(portalLeft.getWidth(), portalLeft.getHeight() * 0.175f);
                        timerLabel.setPosition(0, portalLock.getY() - timerLabel.getHeight());
                        timerLabel.setAlignment(1);
                        timerLabel.setShadowEnabled(false);
                        timerLabel.setOutlineWidth(0.2f);
                        timerLabel.fitTextInBounds(1.5f, false, true);
                        portalLeft.addActor(timerLabel);

                        // Update the skip price and remaining time every second
                        timerLabel.addAction(Actions.forever(Actions.sequence(Actions.run(new Runnable() {
                            @Override
                            public final void run() {
                                if (!timer.hasEnded() && timer.isRunning()) {
                                    enterButton.setAmount(TimeBonus.calculate(timer.remainingTime()));
                                    // Same per-second update as on the first entry; the label is
                                    // given whole seconds of the remaining time.
                                    timerLabel.setText(KeySet.PORTAL_DIALOG_BLOCKED.format(TimeUtil.formatSeconds(timer.remainingTime() / 1000)));                                } else {
                                    refreshPortal();
                                }
                            }
                        }), Actions.delay(1.0F))));

                        // Without this act, the button would show 100000 and the label its initial
                        // text for the first second.
                        timerLabel.act(Gdx.graphics.getDeltaTime());
                    } else {
                        NotificationHandler.dismissNotification(NotificationHandler.Notifications.GUILD_PORTAL_OPEN, true);
                        enterButton = new EDButton(KeySet.GUILDPORTAL_ENTER.translate(), EDButton.ButtonShape.LONG);
                        enterButton.setSize(buttonWidth, buttonHeight);

                        enterButton.setPosition(enterButtonX, enterButtonY);
                        enterButton.addListener(new SoundClickListener() {

                            @Override
                            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                                super.clicked(actor, x, y);
                                // The dungeon screen gets this screen as its caller and
                                // DUNGEON_TYPE set to GUILD.
                                ScreenManager.switchScreen(new DungeonScreen(new ScreenCaller(GuildPortalScreen.this).withValue(ScreenCaller.PassValues.DUNGEON_TYPE, ConstantHolder.DungeonType.GUILD)));
                            }
                        });
                    }

                    portalRight.addActor(enterButton);
                } else {
                    topLabel.setLocalizedText(KeySet.PORTAL_SCREEN_INACTIVE);
                    portalLock.setVisible(true);

                    // The role check comes first; members without the leader or deputy role get no
                    // button added in this branch.
                    if (GuildManager.isLeader() || GuildManager.isDeputy()) {
                        if (GuildPortalManager.getPortalSeed() > TimerManager.getServerTime()) {
                            enterButton = new EDButton(KeySet.GUILDPORTAL_OPEN.translate(), EDButton.Currency.GUILD_PREMIUM, 100000, EDButton.ButtonShape.LONG);
                            enterButton.setSize(buttonWidth, buttonHeight);
                            enterButton.setPosition(enterButtonX, enterButtonY);

                            enterButton.addListener(new SoundClickListener() {

                                @Override
                                public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                                    super.clicked(actor, x, y);

                                    // An early open is paid from the guild's diamonds, not the
                                    // player's premium.
                                    if (GuildManager.getGuildDiamonds() >= enterButton.amount) {
                                        // Enough premium to open
                                        final Runnable ensureSuccess = new Runnable() {
                                            @Override
                                            public final void run() {
                                                refreshPortal();
                                            }
                                        };

                                        // Open premium portal
                                        final int premium = enterButton.amount;
                                        // Portal stats are looked up at click time, not at build
                                        // time.
                                        final BuildingLevelStats portal = GuildPortalManager.findPortalById();

                                        if (portal == null) {
                                            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
                                        } else {
                                            ServerApi.openGuildPortal(GuildManager.getGuildId(), portal.duration, portal.cooldownPortal, premium, new OpenGuildPortalPremiumCallback(premium, ensureSuccess));
                                        }
                                    } else {
                                        DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_NOT_ENOUGH_PREMIUM.translate()));
                                    }
                                }
                            });

                            portalRight.addActor(enterButton);

                            final ShadowLabel timerLabel = new ShadowLabel(
                                    KeySet.PORTAL_DIALOG_BLOCKED.format("10 min 00 sek"),
                                    FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
                            timerLabel.setSize(portalLeft.getWidth(), portalLeft.getHeight() * 0.175f);
                            timerLabel.setPosition(0, portalLock.getY() - timerLabel.getHeight());
                            timerLabel.setAlignment(1);
                            timerLabel.setShadowEnabled(false);
                            timerLabel.setOutlineWidth(0.2f);
                            timerLabel.fitTextInBounds(1.5f, false, true);
                            portalLeft.addActor(timerLabel);

                            timerLabel.addAction(Actions.forever(Actions.sequence(Actions.run(new Runnable() {
                                @Override
                                public final void run() {
                                    long time = GuildPortalManager.getPortalSeed() - TimerManager.getServerTime();
                                    if (time <= 0) {
                                        refreshPortal();
                                    } else {
                                        // Edge case: with 500 ms left, (500 − 1000) / 10000
                                        // truncates toward zero to 0, so the price is 1.
                                        enterButton.setAmount((int) ((time - 1000) / 10000) + 1);
                                        timerLabel.setText(KeySet.PORTAL_DIALOG_BLOCKED.format(TimeUtil.formatSeconds(time / 1000)));
                                    }
                                }
                            }), Actions.delay(1.0F))));

                            // First update now. If the seed has already passed, it starts another
                            // refresh straight away.
                            timerLabel.act(Gdx.graphics.getDeltaTime());
                        } else {
                            // Normal open
                            enterButton = new EDButton(KeySet.GUILDPORTAL_OPEN.translate(), EDButton.ButtonShape.LONG);
                            enterButton.setSize(buttonWidth, buttonHeight);

                            enterButton.setPosition(enterButtonX, enterButtonY);
                            enterButton.addListener(new SoundClickListener() {

                                @Override
                                public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                                    super.clicked(actor, x, y);
                                    final Runnable ensureSuccess = new Runnable() {
                                        @Override
                                        public final void run() {
                                            refreshPortal();
                                        }
                                    };

                                    final BuildingLevelStats portal = GuildPortalManager.findPortalById();

                                    if (portal == null) {
                                        DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
                                    } else {
                                        // Free open request; its callback holds the runnable that
                                        // rebuilds the screen.
                                        ServerApi.openGuildPortal(GuildManager.getGuildId(), portal.duration, portal.cooldownPortal, new OpenGuildPortalCallback(ensureSuccess));
                                    }
                                }
                            });

                            portalRight.addActor(enterButton);
                        }
                    }
                }


                ///////////////////////////////////////////////////////////////////
                // Menu BUILD
                ///////////////////////////////////////////////////////////////////

                Table buildPanel = new Table();
                // The build column is built the same way each time; its content depends only on
                // the expiry time and the portal index.
                buildPanel.setSize(portalPanel.getWidth() * 0.225f, portalPanel.getHeight());
                buildPanel.setX(portalPanel.getWidth() * 0.7f - buildPanel.getWidth() / 2);
                portalPanel.addActor(buildPanel);

                EventBus.publish(EventBus.EventType.TUTORIAL_CHANGE_GUILD_PORTAL_UPGRADE, buildPanel);

                Table buildLabel = new Table();
                buildLabel.setSize(buildPanel.getWidth(), buildPanel.getHeight() * 0.66f);
                buildLabel.setY(buildPanel.getHeight() * 0.34f);
                buildPanel.addActor(buildLabel);

                Image builder = new Image(AtlasRegionAsset.PORTAL_BUILDER.getRegion());
                ActorScaling.fitToBounds(builder, buildPanel.getWidth() * 1.75f, buildPanel.getHeight() * 0.4f);
                builder.setPosition(buildPanel.getWidth() / 2 - builder.getWidth() / 2, buildPanel.getHeight() * 0.44f);
                buildPanel.addActor(builder);

                // The builder countdown is recomputed from the current expiry on each rebuild.
                if (GuildManager.getExpireTime() > (TimerManager.getServerTime() / 1000L)) {
                    CountDownLabel days = new CountDownLabel((int) (GuildManager.getExpireTime() - (TimerManager.getServerTime() / 1000L)),
                            FontAsset.ROUNDS.createDefaultStyle(), CountDownLabel.Format.ROUGH);
                    days.setSize(builder.getWidth(), builder.getHeight() * 0.3f);
                    days.setPosition(builder.getX(), builder.getY() + builder.getHeight() / 2 - days.getHeight() / 2);
                    days.fitTextInBounds(1.5f, true, true);
                    days.updateDisplay = false;
                    days.setAlignment(1);
                    buildPanel.addActor(days);
                }

                // The portal index is read at build time, so the text changes only when the screen
                // is rebuilt.
                ShadowLabel stageLabel = new ShadowLabel(KeySet.GUILDPORTAL_BUILDER_BUILDINGSTAGE.translate() + " " + GuildPortalManager.getPortalIndex(),
                        FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(1.f, 0.94509804f, 0.37254903f, 1.f)));
                stageLabel.setSize(buildPanel.getWidth() * 0.9f, buildPanel.getHeight() * 0.0675f);
                LabelScaler.fitToBounds(stageLabel);
                stageLabel.setPosition(buildPanel.getWidth() / 2f, buildLabel.getY(), 4);
                stageLabel.setAlignment(4);
                buildPanel.addActor(stageLabel);

                Table messageLabel = new Table();
                messageLabel.setSize(buildPanel.getWidth(), buildPanel.getHeight() * 0.2f);
                messageLabel.setY(stageLabel.getY() - messageLabel.getHeight());
                messageLabel.setBackground(new TextureRegionDrawable(AtlasRegionAsset.PORTAL_CONTAINER_BLACK.getRegion()));
                buildPanel.addActor(messageLabel);

                ShadowLabel messageLabel2 = new ShadowLabel(KeySet.GUILDPORTAL_BUILDER_DESCRIPTION,
                        FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0.25882354f, 0.5372549f, 1.0945946f, 1.f)), (byte) 0);
                messageLabel2.setSize(messageLabel.getWidth() * 0.9f, messageLabel.getHeight() * 0.9f);
                messageLabel2.setPosition(messageLabel.getWidth() / 2f, messageLabel.getHeight() / 2f, 1);
                messageLabel2.setAlignment(1);
                messageLabel2.fitTextWrapped(1f, true);
                messageLabel.addActor(messageLabel2);

                Image buildLock = new Image(AtlasRegionAsset.PORTAL_LOCK.getRegion());
                ActorScaling.fitToBounds(buildLock, buildLabel.getWidth() * 0.4f, buildLabel.getHeight());
                buildLock.setPosition(buildLabel.getWidth() / 2, buildLabel.getHeight() * 0.5f, 1);
                buildLock.setVisible(false);
                buildLabel.addActor(buildLock);

                // Second overwrite of the shared size fields in this build.
                buttonWidth = buildLabel.getWidth();
                buttonHeight = buildPanel.getHeight() * 0.125f;

                float enterBuildButtonX = buildLabel.getWidth() / 2 - buttonWidth / 2;
                float enterBuildButtonY = messageLabel.getY() - buttonHeight * 1.1f;

                EDButton upgradeButton = new EDButton(KeySet.GUILDPORTAL_BUILDING.translate(), EDButton.ButtonShape.LONG);
                upgradeButton.setSize(buttonWidth, buttonHeight);
                upgradeButton.setPosition(enterBuildButtonX, enterBuildButtonY);
                upgradeButton.addListener(new SoundClickListener() {

                    @Override
                    public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                        super.clicked(actor, x, y);
                        // The level dialog receives this screen, like the one built on first
                        // entry.
                        DialogManager.show(new GuildPortalLevelDialog(GuildPortalScreen.this));
                    }
                });
                buildPanel.addActor(upgradeButton);

                ///////////////////////////////////////////////////////////////////
                // Top Bar
                ///////////////////////////////////////////////////////////////////

                Table topBar = new Table();
                // The top bar is rebuilt along with the rest of the root contents, because clear()
                // removed the previous one.
                topBar.setSize(rootGroup.getWidth() * 0.95f, rootGroup.getHeight() * 0.15f);
                topBar.setPosition(rootGroup.getWidth() / 2 - topBar.getWidth() / 2, rootGroup.getHeight() * 0.95f - topBar.getHeight());
                rootGroup.addActor(topBar);

                Image backstageBtn = new Image(AtlasRegionAsset.CONTAINER_ROUND_ICON_RED.getRegion());
                ActorScaling.fitToBounds(backstageBtn, topBar.getWidth(), topBar.getHeight() * 0.65f);
                backstageBtn.setPosition(0, topBar.getHeight() / 2 - backstageBtn.getHeight() / 2);
                backstageBtn.addListener(new SoundClickListener() {

                    @Override
                    public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                        super.clicked(actor, x, y);
                        ScreenManager.goBack(null);
                    }
                });
                topBar.addActor(backstageBtn);

                Image backstageIcon = new Image(AtlasRegionAsset.ICON_BACK.getRegion());
                ActorScaling.fitToBounds(backstageIcon, backstageBtn.getWidth() * 0.55f, backstageBtn.getHeight() * 0.55f);
                backstageIcon.setPosition(backstageBtn.getX() + backstageBtn.getWidth() / 2 - backstageIcon.getWidth() / 2, backstageBtn.getY() + backstageBtn.getHeight() / 2 - backstageIcon.getHeight() / 2);
                backstageIcon.setTouchable(Touchable.disabled);
                topBar.addActor(backstageIcon);

                Table dustEffectCont = new Table();
                dustEffectCont.setSize(screenWidth * 0.2f, screenWidth * 0.15f);
                dustEffectCont.setPosition(screenWidth - dustEffectCont.getWidth() * 1.1f, screenHeight - dustEffectCont.getHeight() * 1.12f);

                // dustEffect now points at the new panel that act() refreshes.
                dustEffect = new CurrencyPanel(true);
                dustEffect.setSize(dustEffectCont.getWidth(), dustEffectCont.getHeight());

                dustEffectCont.addActor(dustEffect);
                rootGroup.addActor(dustEffectCont);

                final ShadowLabel titleLabel = new ShadowLabel(
                        KeySet.GUILDPORTAL_TITLE,
                        FontAsset.ROUNDS.createDefaultStyle());
                titleLabel.setSize(topBar.getWidth() * 0.4f, topBar.getHeight() * 0.7f);
                titleLabel.setPosition(topBar.getWidth() / 2 - titleLabel.getWidth() / 2, topBar.getHeight() - titleLabel.getHeight() * 0.75f);
                titleLabel.fitTextWrapped(4f, true);
                titleLabel.setAlignment(1);

                topBar.addActor(titleLabel);

                ///////////////////////////////////////////////////////////////////
                // Top Timer
                ///////////////////////////////////////////////////////////////////
                if (guildData != null) {
                    // The top countdown is rebuilt only while guildData is non-null.
                    Table countdownHolder = new Table();
                    countdownHolder.setSize(topBar.getWidth() / 3, topBar.getHeight() * 0.8f);
                    countdownHolder.setPosition(topBar.getWidth() / 2 - countdownHolder.getWidth() / 2, topBar.getHeight() * 0.45f - countdownHolder.getHeight());
                    topBar.addActor(countdownHolder);

                    // The difference in milliseconds is divided into seconds before the cast to
                    // int.
                    CountDownLabel days = new CountDownLabel((int) ((GuildPortalManager.getPortalRemainingTime() - TimerManager.getServerTime()) / 1000),
                            FontAsset.ROUNDS.createDefaultStyle(), CountDownLabel.Format.ROUGH);
                    days.setSize(countdownHolder.getWidth(), countdownHolder.getHeight() * 0.6f);
                    days.setPosition(0, countdownHolder.getHeight() - days.getHeight());
                    days.fitTextWrapped(1.5f, true);
                    days.updateDisplay = false;
                    days.setAlignment(1);
                    countdownHolder.addActor(days);
                }
            }
        });
    }

    /**
     * The stage receives input, so every listener on the layout and the settings button gets its
     * events through it.
     */
    @Override
    public final com.badlogic.gdx.InputProcessor getInputProcessor() {
        return this.stage;
    }

    /**
     * Goes back only if Escape or the back key is held at the moment of the call; otherwise the
     * call does nothing.
     */
    @Override
    protected final void onBackPressed() {
        if (Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.ESCAPE) || Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.BACK)) {
            ScreenManager.goBack(null);
        }
    }

    /**
     * Dialogs are shown on the same stage as the screen's own actors.
     */
    @Override
    public final com.badlogic.gdx.scenes.scene2d.Stage getDialogStage() {
        return this.stage;
    }

    /**
     * On leaving, passes the guild, HUD, portal, craft and drop atlases and the main-screen music
     * to AssetLoader.loadAll.
     */
    @Override
    public final void onLeave() {
        AssetLoader.loadAll(AtlasAsset.GUILDSCREEN, AtlasAsset.MAIN_HUD, AtlasAsset.PORTAL_SCREEN,  AtlasAsset.CRAFT_SCREEN, AtlasAsset.DROPS,MusicAsset.MAIN_SCREEN);
    }

    /**
     * After the base act, the currency panel's labels are refreshed every frame once the panel
     * exists.
     */
    @Override
    public final void act(float delta) {
        super.act(delta);

        if (dustEffect != null) {
            dustEffect.refreshLabels();
        }
    }

    /**
     * If the caller passed a runnable under PORTAL_DUNGEON_RESULT_RUNNABLE, it is cast and run
     * immediately; all other values are ignored. A value of another type under that key throws
     * ClassCastException.
     */
    @Override
    public final void handlePassValues(ObjectMap<ScreenCaller.PassValues, ?> values) {
        if (values.containsKey(ScreenCaller.PassValues.PORTAL_DUNGEON_RESULT_RUNNABLE)) {
            ((Runnable) values.get(ScreenCaller.PassValues.PORTAL_DUNGEON_RESULT_RUNNABLE)).run();
        }
    }
}
