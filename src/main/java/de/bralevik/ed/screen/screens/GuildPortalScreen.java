package de.bralevik.ed.screen.screens;

import a.a.a.h;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.c.l;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.utils.s;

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
import de.bralevik.ed.util.particle.GameParticleEffect;

@Keep
public class GuildPortalScreen extends DoorTransitionScreen {

    private f rootGroup;

    private f portalPanel;

    private BuildingLevelStats guildData;

    private CurrencyPanel dustEffect;
    private float buttonWidth;
    private float buttonHeight;

    public GuildPortalScreen(ScreenCaller caller) {
        super(caller);
    }

    @Override
    public final void onEnter() {
        // The first entry builds everything. Later entries only call refreshPortal, so the
        // settings button, chat, music and tutorial hook are set up once.
        if (rootGroup == null) {
            rootGroup = new f();
            rootGroup.c(this.screenWidth, this.screenHeight);
            this.stage.a(rootGroup);

            //-------------------------
            // SETTINGS
            //-------------------------
            b_2 settingsBtn = new b_2(AtlasRegionAsset.ICON_SPRITE_BTN_SETTINGS.getRegion());

            settingsBtn.c(this.screenWidth * 0.06f, this.screenWidth * 0.06f);
            // Offsets are in base units scaled by ConstantHolder.ScreenSize.scale.
            settingsBtn.a(20 * ConstantHolder.ScreenSize.scale, 40 * ConstantHolder.ScreenSize.scale);
            settingsBtn.a(1);
            settingsBtn.a(new SoundClickListener() {

                @Override
                public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                    super.a(actor, x, y);
                    DialogManager.show(new SettingsDialog(GuildPortalScreen.this));
                }
            });
            // Added to the stage directly rather than to rootGroup, so rebuilding rootGroup leaves
            // the settings button in place.
            this.stage.a(settingsBtn);

            // -----------------------------
            // GUILDCHAT

            GuildManager.showGuildChat(this.stage);
            MusicAsset.PORTALSCREEN.play();

            // The layout depends on the fetched portal state, so all of it is built inside this
            // callback.
            GuildManager2.fetchPortalState(new Runnable() {
                @Override
                public final void run() {
                    // Null means no portal data; this value drives the moon, the branches of the
                    // portal menu and the top timer.
                    guildData = GuildPortalManager.getPortal();

                    ///////////////////////////////////////////////////////////////////
                    // ROOT
                    ///////////////////////////////////////////////////////////////////

                    // Background
                    b_2 bg = new b_2(TextureAsset.BACKGROUND_PORTALSCREEN.getTexture());
                    ActorScaling.fitToBounds(bg, screenWidth * 1.3f, screenHeight * 5);
                    bg.a(screenWidth / 2, screenHeight / 2, 1);
                    // Rocks
                    b_2 rock1 = new b_2(AtlasRegionAsset.PORTAL_ROCK.getRegionAt(0));
                    ActorScaling.fitToWidth(rock1, bg.l_2 * 0.4f);
                    rock1.a(bg.k_3 * 0.18f + bg.i_3, bg.l_2 * 0.4f + bg.j_3);
                    rock1.d(rock1.j_3 - rock1.l_2 * 0.1f);
                    a.a.d rockm1 = a.a.d.a(rock1, 3, 10.0F)
                            .e(rock1.j_3 + rock1.l_2 * 0.2f);
                    rockm1.n = h.c;
                    a.a.d rockr1 = (a.a.d) rockm1.a(-1, 0.0F);
                    Main.actions.a(rockr1);

                    b_2 rock2 = new b_2(AtlasRegionAsset.PORTAL_ROCK.getRegionAt(1));
                    ActorScaling.fitToWidth(rock2, bg.l_2 * 0.3f);
                    rock2.a(bg.k_3 * 0.725f + bg.i_3, bg.l_2 * 0.6f + bg.j_3);
                    rock2.d(rock2.j_3 - rock2.l_2 * 0.125f);
                    a.a.d rockm2 = (a.a.d) a.a.d.a(rock2, 3, 7.0F)
                            .e(rock2.j_3 + rock2.l_2 * 0.15f)
                            .a(com.badlogic.gdx.math.f.b());
                    rockm2.n = h.c;
                    a.a.d rockr2 = (a.a.d) rockm2.a(-1, 0.0F);
                    Main.actions.a(rockr2);

                    b_2 rock3 = new b_2(AtlasRegionAsset.PORTAL_ROCK.getRegionAt(2));
                    ActorScaling.fitToWidth(rock3, bg.l_2 * 0.075f);
                    rock3.a(bg.k_3 * 0.875f + bg.i_3, bg.l_2 * 0.725f + bg.j_3);
                    rock3.d(rock3.j_3 - rock3.l_2 * 0.3f);
                    a.a.d rockm3 = (a.a.d) a.a.d.a(rock3, 3, 12.0F)
                            .e(rock3.j_3 + rock3.l_2 * 0.6f)
                            .a(com.badlogic.gdx.math.f.b());
                    rockm3.n = h.c;
                    a.a.d rockr3 = (a.a.d) rockm3.a(-1, 0.0F);
                    Main.actions.a(rockr3);

                    // Plateau
                    b_2 plateau = new b_2(AtlasRegionAsset.PORTAL_PLATTFORM.getRegion());
                    ActorScaling.fitToWidth(plateau, bg.k_3 * 0.64f);
                    plateau.a(bg.k_3 * 0.18f + bg.i_3, bg.l_2 * 0.28f + bg.j_3);

                    // Panel
                    portalPanel = new f();
                    portalPanel.c(plateau.k_3 * 0.9f, plateau.l_2 * 2.5f);
                    portalPanel.a(plateau.i_3 + plateau.k_3 * 0.05f, plateau.j_3 - plateau.l_2 * 0.5f);

                    // Add root items
                    rootGroup.b(bg);
                    rootGroup.b(rock1);
                    rootGroup.b(rock2);
                    rootGroup.b(rock3);
                    rootGroup.b(plateau);
                    rootGroup.b(portalPanel);

                    ///////////////////////////////////////////////////////////////////
                    // Menu PORTAL
                    ///////////////////////////////////////////////////////////////////
                    f portalRight = new f();
                    portalRight.c(portalPanel.k_3 * 0.225f, portalPanel.l_2);
                    portalRight.b(portalPanel.k_3 * 0.3f - portalRight.k_3 / 2);
                    portalPanel.b(portalRight);

                    // The tutorial receives portalRight only after it has been attached to
                    // portalPanel.
                    EventBus.post(EventBus.EventType.TUTORIAL_CHANGE_GUILD_PORTAL_PORTAL, portalRight);

                    f portalLeft = new f();
                    portalLeft.c(portalRight.k_3, portalRight.l_2 * 0.66f);
                    portalLeft.d(portalRight.l_2 * 0.34f);
                    portalRight.b(portalLeft);

                    // Shows the portal solved count; blocked and closed states replace it with the
                    // inactive text.
                    ShadowLabel topLabel = new ShadowLabel(KeySet.PORTAL_DIALOG_LEVEL.format(GuildPortalManager.getPortalSolvedCount()),
                            FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(1.f, 0.94509804f, 0.37254903f, 1.f)));
                    topLabel.c(portalRight.k_3 * 0.9f, portalRight.l_2 * 0.0675f);
                    LabelScaler.fitToBounds(topLabel);
                    topLabel.a(portalRight.k_3 / 2f, portalLeft.j_3, 4);
                    topLabel.c(4);
                    portalRight.b(topLabel);

                    f carrierLabel = new f();
                    carrierLabel.c(portalRight.k_3, portalRight.l_2 * 0.2f);
                    carrierLabel.d(topLabel.j_3 - carrierLabel.l_2);
                    carrierLabel.a(new l(AtlasRegionAsset.PORTAL_CONTAINER_BLACK.getRegion()));
                    portalRight.b(carrierLabel);

                    ShadowLabel carrierLabel2 = new ShadowLabel(KeySet.GUILDPORTAL_PORTAL_DESCRIPTION,
                            FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0.25882354f, 0.5372549f, 1.0945946f, 1.f)), (byte) 0);
                    carrierLabel2.c(carrierLabel.k_3 * 0.9f, carrierLabel.l_2 * 0.9f);
                    carrierLabel2.a(carrierLabel.k_3 / 2f, carrierLabel.l_2 / 2f, 1);
                    carrierLabel2.c(1);
                    carrierLabel2.setShadow(1f, true, true);
                    carrierLabel.b(carrierLabel2);

                    // Expire time is in seconds and server time in milliseconds, hence the
                    // division. Example: expire 5000 with server time 4 200 000 ms (4200 s) gives
                    // true. While this holds, the portal menu shows the blocked button whatever
                    // guildData holds.
                    boolean nextOpensInTime = GuildManager.getExpireTime() > (TimerManager.getServerTime() / 1000L);

                    // The moon animation and both particle effects need portal data and no pending
                    // expire time. In every other state the portal art gets fixed colors instead.
                    boolean showMoon = guildData != null && !nextOpensInTime;

                    b_2 portalBg = new b_2(AtlasRegionAsset.PORTAL_YELLOWCIRCLE.getRegion());
                    ActorScaling.fitToBounds(portalBg, portalLeft.k_3 * 1.4f, portalLeft.l_2);
                    portalBg.a(portalLeft.k_3 * 0.5f - portalBg.k_3 / 2, portalLeft.l_2 * 0.15f);
                    portalLeft.b(portalBg);

                    b_2 portalShine = new b_2(AtlasRegionAsset.PORTAL_YELLOWSHINE.getRegion());
                    ActorScaling.fitToBounds(portalShine, portalLeft.k_3 * 0.8f, Float.MAX_VALUE);
                    portalShine.a(portalLeft.k_3 * 0.1f, portalBg.j_3 + portalBg.l_2 * 0.1f);

                    f portalShineBgBox = new f();
                    portalShineBgBox.c(portalBg.k_3 * 0.6f, portalShine.l_2);
                    portalShineBgBox.a(portalLeft.k_3 * 0.45f - portalShineBgBox.k_3 / 2, portalBg.j_3 + portalBg.l_2 * 0.425f);

                    b_2 portalShineBg = new b_2(AtlasRegionAsset.PORTAL_MOON.getRegion());
                    ActorScaling.fitToWidth(portalShineBg, portalShineBgBox.k_3 * 0.65f);
                    portalShineBg.a(portalShineBgBox.k_3 / 2 - portalShineBg.k_3 / 2, portalShineBgBox.l_2 * 0.3f);
                    portalShineBgBox.b(portalShineBg);

                    // Only an active portal gets the looping moon movement; otherwise the moon
                    // gets a fixed color.
                    if (showMoon) {
                        portalShineBg.d(portalShineBg.j_3 - portalShineBg.l_2 * 0.1f);
                        a.a.d rockm4 = (a.a.d) a.a.d.a(portalShineBg, 3, com.badlogic.gdx.math.f.a(2f, 3f))
                                .e(portalShineBg.j_3 + portalShineBg.l_2 * 0.2f)
                                .a(com.badlogic.gdx.math.f.b());
                        rockm4.n = h.c;
                        a.a.d rockr4 = (a.a.d) rockm4.a(-1, 0.0F);
                        Main.actions.a(rockr4);
                    } else {
                        portalShineBg.a(com.badlogic.gdx.graphics.b_2.f);
                    }

                    if (!showMoon) {
                        portalShineBg.a(com.badlogic.gdx.graphics.b_2.f);
                    }

                    if (!showMoon) {
                        portalShineBgBox.a(com.badlogic.gdx.graphics.b_2.f);
                        portalShine.a(com.badlogic.gdx.graphics.b_2.e);
                        portalBg.a(com.badlogic.gdx.graphics.b_2.e);
                    }

                    portalLeft.b(portalShineBgBox);

                    if (showMoon) {
                        // Each effect is placed relative to its holder and advanced by the frame
                        // delta inside the holder's draw, after the holder has drawn itself.
                        final GameParticleEffect shineEffect = ParticleAsset.PORTAL_SHINE.createEffect();

                        com.badlogic.gdx.f.a.b_2 shine = new com.badlogic.gdx.f.a.b_2() {
                            @Override
                            public final void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
                                super.a(batch, parentAlpha);
                                shineEffect.a(i_3 + k_3 * 0.25f, j_3 + l_2 * 0.4125f);
                                shineEffect.a(batch, Gdx.graphics.g());
                            }
                        };
                        shine.c(portalBg.k_3, portalBg.l_2);
                        shine.a(portalBg.i_3, portalBg.j_3);
                        portalLeft.b(shine);

                        for (com.badlogic.gdx.graphics.g2d.h particle : shineEffect.a) {
                            particle.h_3.a = shine.k_3 * 0.45f;
                            particle.g_3.a = new float[]{1f, 1f, 0f};
                        }
                    }

                    portalLeft.b(portalShine);

                    if (showMoon) {
                        final GameParticleEffect shineEffect = ParticleAsset.PORTAL_LIFT.createEffect();

                        com.badlogic.gdx.f.a.b_2 shine = new com.badlogic.gdx.f.a.b_2() {
                            @Override
                            public final void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
                                super.a(batch, parentAlpha);
                                shineEffect.a(i_3 + k_3 * 0.25f, j_3 + l_2 * 0.4125f);
                                shineEffect.a(batch, Gdx.graphics.g());
                            }
                        };
                        shine.c(portalBg.k_3, portalBg.l_2);
                        shine.a(portalBg.i_3, portalBg.j_3);
                        portalLeft.b(shine);

                        for (com.badlogic.gdx.graphics.g2d.h particle : shineEffect.a) {
                            particle.h_3.a = shine.k_3 * 0.45f;
                        }
                    }

                    // The lock starts at false. Every branch switches it to true except an
                    // enterable portal with no cooldown timer.
                    b_2 portalLock = new b_2(AtlasRegionAsset.PORTAL_LOCK.getRegion());
                    ActorScaling.fitToBounds(portalLock, portalLeft.k_3 * 0.4f, portalLeft.l_2);
                    portalLock.a(portalLeft.k_3 / 2, portalLeft.l_2 * 0.5f, 1);
                    portalLock.a(false);

                    portalLeft.b(portalLock);

                    // buttonWidth and buttonHeight are fields reused by both menus. These values
                    // size the portal buttons and are overwritten further down for the build
                    // button.
                    buttonWidth = portalLeft.k_3;
                    buttonHeight = portalRight.l_2 * 0.125f;

                    final float enterButtonX;
                    final float enterButtonY;

                    enterButtonX = portalLeft.k_3 / 2 - buttonWidth / 2;
                    // The enter button sits just under carrierLabel, lowered by 1.1 button
                    // heights. Example: carrierLabel at 300 with buttonHeight 40 gives 300 - 44 =
                    // 256.
                    enterButtonY = carrierLabel.j_3 - buttonHeight * 1.1f;

                    // Blocked state: the enter button gets no listener and has r() called on it. A
                    // second actor placed over it carries the tooltip with the blocked text.
                    if (nextOpensInTime) {
                        portalLock.a(true);

                        topLabel.setLocalizedText(KeySet.PORTAL_SCREEN_INACTIVE);
                        enterButton = new EDButton(KeySet.GUILDPORTAL_ENTER.translate(), EDButton.ButtonShape.LONG);
                        enterButton.c(buttonWidth, buttonHeight);
                        enterButton.a(enterButtonX, enterButtonY);

                        enterButton.r();
                        portalRight.b(enterButton);

                        // Takes the button's own values, so the tooltip target lines up with the
                        // button.
                        b_2 b2 = new b_2();
                        b2.c(enterButton.k_3, enterButton.l_2);
                        b2.a(enterButton.i_3, enterButton.j_3);
                        portalRight.b(b2);

                        new TooltipPanel(b2, b2.k_3 * 2.5f, KeySet.GUILDPORTAL_PORTAL_BLOCKED.translate());
                    } else if (guildData != null) {
                        // A timer found under key 6 and the portal level puts the enter button
                        // into skip-for-premium mode. With no timer, the button enters the dungeon
                        // directly.
                        final TimerManager.ScheduledTimer timer = TimerManager.getTimerByKey(6, guildData.level);

                        if (timer != null) {
                            // Starts at 100000. The per-second update below sets the price from
                            // TimeBonus.calculate on the remaining time.
                            enterButton = new EDButton(KeySet.GUILDPORTAL_ENTER.translate(), EDButton.Currency.PREMIUM, 100000, EDButton.ButtonShape.LONG);
                            enterButton.c(buttonWidth, buttonHeight);
                            enterButton.a(enterButtonX, enterButtonY);
                            enterButton.a(new SoundClickListener() {

                                @Override
                                public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                                    super.a(actor, x, y);

                                    // Compared against the price shown at this moment, which the
                                    // per-second update keeps replacing.
                                    if (PremiumHandler.getTotalPremium() >= enterButton.amount) {
                                        PremiumHandler.spendPremiumForTimer(timer, PremiumHandler.PremiumSpendType.SKIP_PORTAL, new Runnable() {
                                            @Override
                                            public final void run() {
                                                // The timer is marked removable before remove() is
                                                // called. The notification is dismissed and the
                                                // spend tracked before the screen is rebuilt.
                                                timer.removable = true;
                                                timer.remove();
                                                NotificationHandler.dismissNotification(NotificationHandler.Notifications.GUILD_PORTAL_OPEN, true);
                                                // Tracks enterButton.amount as read after the spend
                                                // went through.
                                                ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(), "premium_spent_guildportal_cd", enterButton.amount);
                                                refreshPortal();
                                            }
                                        });
                                    } else {
                                        DialogManager.show(new InsufficientPremiumDialog());
                                    }
                                }
                            });

                            portalRight.b(enterButton);
                            portalLock.a(true);

                            final ShadowLabel timerLabel = new ShadowLabel(
                                    KeySet.PORTAL_DIALOG_BLOCKED.format("10 min 00 sek"),
                                    FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
                            timerLabel.c(portalLeft.k_3, portalLeft.l_2 * 0.175f);
                            timerLabel.a(0, portalLock.j_3 - timerLabel.l_2);
                            timerLabel.c(1);
                            timerLabel.d(false);
                            timerLabel.j(0.2f);
                            timerLabel.setShadow(1.5f, false, true);
                            portalLeft.b(timerLabel);

                            // Update the skip price and remaining time every second
                            timerLabel.a(a_2.b(a_2.a(a_2.a(new Runnable() {
                                @Override
                                public final void run() {
                                    if (!timer.isFinished() && timer.isRunning()) {
                                        enterButton.setAmount(TimeBonus.calculate(timer.getRemainingTime()));
                                        timerLabel.setLocalizedText(KeySet.PORTAL_DIALOG_BLOCKED.format(TimeUtil.formatSeconds(timer.getRemainingTime() / 1000)));
                                    } else {
                                        refreshPortal();
                                    }
                                }
                            }), a_2.a(1.0F))));

                            timerLabel.a(Gdx.graphics.g());
                        } else {
                            // No cooldown timer, so the open-portal notification is dismissed
                            // before entry is offered.
                            NotificationHandler.dismissNotification(NotificationHandler.Notifications.GUILD_PORTAL_OPEN, true);
                            enterButton = new EDButton(KeySet.GUILDPORTAL_ENTER.translate(), EDButton.ButtonShape.LONG);
                            enterButton.c(buttonWidth, buttonHeight);

                            enterButton.a(enterButtonX, enterButtonY);
                            enterButton.a(new SoundClickListener() {

                                @Override
                                public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                                    super.a(actor, x, y);
                                    // This screen is passed as the caller, with the dungeon type
                                    // set to GUILD.
                                    ScreenManager.switchScreen(new DungeonScreen(new ScreenCaller(GuildPortalScreen.this).with(ScreenCaller.PassValues.DUNGEON_TYPE, ConstantHolder.DungeonType.GUILD)));
                                }
                            });
                        }

                        portalRight.b(enterButton);
                    } else {
                        topLabel.setLocalizedText(KeySet.PORTAL_SCREEN_INACTIVE);
                        portalLock.a(true);

                        if (GuildManager.isLeader() || GuildManager.isDeputy()) {
                            // A seed later than the server time (both in milliseconds) means
                            // opening is still on cooldown and costs guild premium. Otherwise the
                            // portal opens without a price.
                            if (GuildPortalManager.getPortalSeed() > TimerManager.getServerTime()) {
                                // 100000 is shown only until the first per-second update sets the
                                // price from the remaining cooldown.
                                enterButton = new EDButton(KeySet.GUILDPORTAL_OPEN.translate(), EDButton.Currency.GUILD_PREMIUM, 100000, EDButton.ButtonShape.LONG);
                                enterButton.c(buttonWidth, buttonHeight);
                                enterButton.a(enterButtonX, enterButtonY);

                                enterButton.a(new SoundClickListener() {

                                    @Override
                                    public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                                        super.a(actor, x, y);

                                        // The guild's balance is read from
                                        // GuildManager.getBuffLevel(). Anything below the current
                                        // price shows a plain message dialog and sends nothing to
                                        // the server.
                                        if (GuildManager.getBuffLevel() >= enterButton.amount) {
                                            // Enough premium to open
                                            final Runnable ensureSuccess = new Runnable() {
                                                @Override
                                                public final void run() {
                                                    refreshPortal();
                                                }
                                            };

                                            // Open premium portal
                                            final int premium = enterButton.amount;
                                            final BuildingLevelStats portal = GuildPortalManager.findPortalById();

                                            // No matching portal definition, so the generic error
                                            // is shown and no server call is made.
                                            if (portal == null) {
                                                DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
                                            } else {
                                                // ensureSuccess, handed to the callback together
                                                // with the price, rebuilds the screen when run.
                                                ServerApi.openGuildPortalPremium(GuildManager.getGuildId(), portal.duration, portal.cooldownPortal, premium, new GuildManager2.OpenGuildPortalPremiumCallback(premium, ensureSuccess));
                                            }
                                        } else {
                                            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_NOT_ENOUGH_PREMIUM.translate()));
                                        }
                                    }
                                });

                                portalRight.b(enterButton);

                                final ShadowLabel timerLabel = new ShadowLabel(
                                        KeySet.PORTAL_DIALOG_BLOCKED.format("10 min 00 sek"),
                                        FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
                                timerLabel.c(portalLeft.k_3, portalLeft.l_2 * 0.175f);
                                timerLabel.a(0, portalLock.j_3 - timerLabel.l_2);
                                timerLabel.c(1);
                                timerLabel.d(false);
                                timerLabel.j(0.2f);
                                timerLabel.setShadow(1.5f, false, true);
                                portalLeft.b(timerLabel);

                                timerLabel.a(a_2.b(a_2.a(a_2.a(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // Portal seed and server time are compared in
                                        // milliseconds. Zero or less means the cooldown has
                                        // passed, so the screen is rebuilt instead of updated.
                                        long time = GuildPortalManager.getPortalSeed() - TimerManager.getServerTime();
                                        if (time <= 0) {
                                            refreshPortal();
                                        } else {
                                            // Skip price is one unit for every started ten seconds
                                            // beyond the first second of remaining cooldown.
                                            // Examples: 1 ms or 10 999 ms give 1, 11 000 ms gives
                                            // 2, and 600 000 ms (ten minutes) gives 60. Integer
                                            // division truncates toward zero, so a time under 1000
                                            // ms still gives 0 + 1. The price never drops below 1
                                            // while time is positive.
                                            enterButton.setAmount((int) ((time - 1000) / 10000) + 1);
                                            timerLabel.setLocalizedText(KeySet.PORTAL_DIALOG_BLOCKED.format(TimeUtil.formatSeconds(time / 1000)));
                                        }
                                    }
                                }), a_2.a(1.0F))));

                                timerLabel.a(Gdx.graphics.g());
                            } else {
                                // Normal open
                                enterButton = new EDButton(KeySet.GUILDPORTAL_OPEN.translate(), EDButton.ButtonShape.LONG);
                                enterButton.c(buttonWidth, buttonHeight);

                                enterButton.a(enterButtonX, enterButtonY);
                                enterButton.a(new SoundClickListener() {

                                    @Override
                                    public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                                        super.a(actor, x, y);
                                        final Runnable ensureSuccess = new Runnable() {
                                            @Override
                                            public final void run() {
                                                refreshPortal();
                                            }
                                        };

                                        final BuildingLevelStats portal = GuildPortalManager.findPortalById();

                                        // Same null guard as the priced path; duration and
                                        // cooldownPortal come from the found definition.
                                        if (portal == null) {
                                            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
                                        } else {
                                            ServerApi.openGuildPortal(GuildManager.getGuildId(), portal.duration, portal.cooldownPortal, new GuildManager2.OpenGuildPortalCallback(ensureSuccess));
                                        }
                                    }
                                });

                                portalRight.b(enterButton);
                            }
                        }
                    }


                    ///////////////////////////////////////////////////////////////////
                    // Menu BUILD
                    ///////////////////////////////////////////////////////////////////

                    f buildPanel = new f();
                    buildPanel.c(portalPanel.k_3 * 0.225f, portalPanel.l_2);
                    buildPanel.b(portalPanel.k_3 * 0.7f - buildPanel.k_3 / 2);
                    portalPanel.b(buildPanel);

                    // The tutorial receives buildPanel only after it has been attached to
                    // portalPanel.
                    EventBus.post(EventBus.EventType.TUTORIAL_CHANGE_GUILD_PORTAL_UPGRADE, buildPanel);

                    f buildLabel = new f();
                    buildLabel.c(buildPanel.k_3, buildPanel.l_2 * 0.66f);
                    buildLabel.d(buildPanel.l_2 * 0.34f);
                    buildPanel.b(buildLabel);

                    b_2 builder = new b_2(AtlasRegionAsset.PORTAL_BUILDER.getRegion());
                    ActorScaling.fitToBounds(builder, buildPanel.k_3 * 1.75f, buildPanel.l_2 * 0.4f);
                    builder.a(buildPanel.k_3 / 2 - builder.k_3 / 2, buildPanel.l_2 * 0.44f);
                    buildPanel.b(builder);

                    // Same seconds comparison as nextOpensInTime. The builder shows a countdown
                    // only while the expire time is still ahead.
                    if (GuildManager.getExpireTime() > (TimerManager.getServerTime() / 1000L)) {
                        // Difference in seconds: expire 5000 with server time 4 200 000 ms gives
                        // 800.
                        CountDownLabel days = new CountDownLabel((int) (GuildManager.getExpireTime() - (TimerManager.getServerTime() / 1000L)),
                                FontAsset.ROUNDS.getFont(), CountDownLabel.Format.ROUGH);
                        days.c(builder.k_3, builder.l_2 * 0.3f);
                        days.a(builder.i_3, builder.j_3 + builder.l_2 / 2 - days.l_2 / 2);
                        days.setShadow(1.5f, true, true);
                        days.updateDisplay = false;
                        days.c(1);
                        buildPanel.b(days);
                    }

                    ShadowLabel stageLabel = new ShadowLabel(KeySet.GUILDPORTAL_BUILDER_BUILDINGSTAGE.translate() + " " + GuildPortalManager.getPortalIndex(),
                            FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(1.f, 0.94509804f, 0.37254903f, 1.f)));
                    stageLabel.c(buildPanel.k_3 * 0.9f, buildPanel.l_2 * 0.0675f);
                    LabelScaler.fitToBounds(stageLabel);
                    stageLabel.a(buildPanel.k_3 / 2f, buildLabel.j_3, 4);
                    stageLabel.c(4);
                    buildPanel.b(stageLabel);

                    f messageLabel = new f();
                    messageLabel.c(buildPanel.k_3, buildPanel.l_2 * 0.2f);
                    messageLabel.d(stageLabel.j_3 - messageLabel.l_2);
                    messageLabel.a(new l(AtlasRegionAsset.PORTAL_CONTAINER_BLACK.getRegion()));
                    buildPanel.b(messageLabel);

                    ShadowLabel messageLabel2 = new ShadowLabel(KeySet.GUILDPORTAL_BUILDER_DESCRIPTION,
                            FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0.25882354f, 0.5372549f, 1.0945946f, 1.f)), (byte) 0);
                    messageLabel2.c(messageLabel.k_3 * 0.9f, messageLabel.l_2 * 0.9f);
                    messageLabel2.a(messageLabel.k_3 / 2f, messageLabel.l_2 / 2f, 1);
                    messageLabel2.c(1);
                    messageLabel2.setShadow(1f, true);
                    messageLabel.b(messageLabel2);

                    b_2 buildLock = new b_2(AtlasRegionAsset.PORTAL_LOCK.getRegion());
                    ActorScaling.fitToBounds(buildLock, buildLabel.k_3 * 0.4f, buildLabel.l_2);
                    buildLock.a(buildLabel.k_3 / 2, buildLabel.l_2 * 0.5f, 1);
                    buildLock.a(false);
                    buildLabel.b(buildLock);

                    // Reassigned for the build button. The portal button listeners do not read
                    // these fields.
                    buttonWidth = buildLabel.k_3;
                    buttonHeight = buildPanel.l_2 * 0.125f;

                    float enterBuildButtonX = buildLabel.k_3 / 2 - buttonWidth / 2;
                    float enterBuildButtonY = messageLabel.j_3 - buttonHeight * 1.1f;

                    EDButton upgradeButton = new EDButton(KeySet.GUILDPORTAL_BUILDING.translate(), EDButton.ButtonShape.LONG);
                    upgradeButton.c(buttonWidth, buttonHeight);
                    upgradeButton.a(enterBuildButtonX, enterBuildButtonY);
                    upgradeButton.a(new SoundClickListener() {

                        @Override
                        public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                            super.a(actor, x, y);
                            // Opens the level dialog with this screen, so the dialog can act on
                            // it.
                            DialogManager.show(new GuildPortalLevelDialog(GuildPortalScreen.this));
                        }
                    });
                    buildPanel.b(upgradeButton);

                    ///////////////////////////////////////////////////////////////////
                    // Top Bar
                    ///////////////////////////////////////////////////////////////////

                    f topBar = new f();
                    topBar.c(rootGroup.k_3 * 0.95f, rootGroup.l_2 * 0.15f);
                    topBar.a(rootGroup.k_3 / 2 - topBar.k_3 / 2, rootGroup.l_2 * 0.95f - topBar.l_2);
                    rootGroup.b(topBar);

                    b_2 backstageBtn = new b_2(AtlasRegionAsset.CONTAINER_ROUND_ICON_RED.getRegion());
                    ActorScaling.fitToBounds(backstageBtn, topBar.k_3, topBar.l_2 * 0.65f);
                    backstageBtn.a(0, topBar.l_2 / 2 - backstageBtn.l_2 / 2);
                    backstageBtn.a(new SoundClickListener() {

                        @Override
                        public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                            super.a(actor, x, y);
                            // Goes back with a null argument, the same call as onBackPressed.
                            ScreenManager.goBack(null);
                        }
                    });
                    topBar.b(backstageBtn);

                    b_2 backstageIcon = new b_2(AtlasRegionAsset.ICON_BACK.getRegion());
                    ActorScaling.fitToBounds(backstageIcon, backstageBtn.k_3 * 0.55f, backstageBtn.l_2 * 0.55f);
                    backstageIcon.a(backstageBtn.i_3 + backstageBtn.k_3 / 2 - backstageIcon.k_3 / 2, backstageBtn.j_3 + backstageBtn.l_2 / 2 - backstageIcon.l_2 / 2);
                    backstageIcon.f_3 = i.disabled;
                    topBar.b(backstageIcon);

                    f dustEffectCont = new f();
                    dustEffectCont.c(screenWidth * 0.2f, screenWidth * 0.15f);
                    dustEffectCont.a(screenWidth - dustEffectCont.k_3 * 1.1f, screenHeight - dustEffectCont.l_2 * 1.12f);

                    dustEffect = new CurrencyPanel(true);
                    dustEffect.c(dustEffectCont.k_3, dustEffectCont.l_2);

                    dustEffectCont.b(dustEffect);
                    rootGroup.b(dustEffectCont);

                    final ShadowLabel titleLabel = new ShadowLabel(
                            KeySet.GUILDPORTAL_TITLE,
                            FontAsset.ROUNDS.getFont());
                    titleLabel.c(topBar.k_3 * 0.4f, topBar.l_2 * 0.7f);
                    titleLabel.a(topBar.k_3 / 2 - titleLabel.k_3 / 2, topBar.l_2 - titleLabel.l_2 * 0.75f);
                    titleLabel.setShadow(4f, true);
                    titleLabel.c(1);

                    topBar.b(titleLabel);

                    ///////////////////////////////////////////////////////////////////
                    // Top Timer
                    ///////////////////////////////////////////////////////////////////
                    if (guildData != null) {
                        f countdownHolder = new f();
                        countdownHolder.c(topBar.k_3 / 3, topBar.l_2 * 0.8f);
                        countdownHolder.a(topBar.k_3 / 2 - countdownHolder.k_3 / 2, topBar.l_2 * 0.45f - countdownHolder.l_2);
                        topBar.b(countdownHolder);

                        // getPortalRemainingTime is used as an end point in server milliseconds.
                        // Example: 9 060 000 - 9 000 000 gives 60 seconds. Shown only when portal
                        // data exists.
                        CountDownLabel days = new CountDownLabel((int) ((GuildPortalManager.getPortalRemainingTime() - TimerManager.getServerTime()) / 1000),
                                FontAsset.ROUNDS.getFont(), CountDownLabel.Format.ROUGH);
                        days.c(countdownHolder.k_3, countdownHolder.l_2 * 0.6f);
                        days.a(0, countdownHolder.l_2 - days.l_2);
                        days.setShadow(1.5f, true);
                        days.updateDisplay = false;
                        days.c(1);
                        countdownHolder.b(days);
                    }

                    // Called only at the end of the first build, once the layout exists;
                    // refreshPortal never calls it.
                    GuildPortalScreen.this.finishTransition((Runnable) null);
                }
            });

            // The chat stays hidden while the tutorial runs. The hook below checks on every call
            // and brings the chat back, animated, once the tutorial is no longer running,
            // returning true at that point.
            if (Tutorial.isRunning()) {
                GuildManager.hideGuildChat();

                this.stage.a(new com.badlogic.gdx.f.a.a_2() {
                              @Override
                              public final boolean a(float delta) {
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
            refreshPortal();
        }
    }

    /**
     * Shared by every branch, by the click listeners and by the per-second updates. These read the
     * field when they run rather than a copy, so each rebuild that assigns it changes what they
     * see.
     */
    EDButton enterButton;

    /**
     * Fetches the portal state again and rebuilds the whole rootGroup layout in the callback.
     * Called on every re-entry, after a skip or open succeeds, and when a countdown runs out. The
     * layout code matches the first build in onEnter, so a change to one needs the same change in
     * the other.
     */
    public final void refreshPortal() {
        GuildManager2.fetchPortalState(new Runnable() {
            @Override
            public final void run() {
                // Runs before any actor is added, since everything below goes into rootGroup
                // again.
                rootGroup.d();

                // Re-read on every fetch; null means no portal data.
                guildData = GuildPortalManager.getPortal();

                ///////////////////////////////////////////////////////////////////
                // ROOT
                ///////////////////////////////////////////////////////////////////

                // Background
                b_2 bg = new b_2(TextureAsset.BACKGROUND_PORTALSCREEN.getTexture());
                ActorScaling.fitToBounds(bg, screenWidth * 1.3f, screenHeight * 5);
                bg.a(screenWidth / 2, screenHeight / 2, 1);
                // Rocks
                b_2 rock1 = new b_2(AtlasRegionAsset.PORTAL_ROCK.getRegionAt(0));
                ActorScaling.fitToWidth(rock1, bg.l_2 * 0.4f);
                rock1.a(bg.k_3 * 0.18f + bg.i_3, bg.l_2 * 0.4f + bg.j_3);
                rock1.d(rock1.j_3 - rock1.l_2 * 0.1f);
                a.a.d rockm1 = a.a.d.a(rock1, 3, 10.0F)
                        .e(rock1.j_3 + rock1.l_2 * 0.2f);
                rockm1.n = h.c;
                a.a.d rockr1 = (a.a.d) rockm1.a(-1, 0.0F);
                Main.actions.a(rockr1);

                b_2 rock2 = new b_2(AtlasRegionAsset.PORTAL_ROCK.getRegionAt(1));
                ActorScaling.fitToWidth(rock2, bg.l_2 * 0.3f);
                rock2.a(bg.k_3 * 0.725f + bg.i_3, bg.l_2 * 0.6f + bg.j_3);
                rock2.d(rock2.j_3 - rock2.l_2 * 0.125f);
                a.a.d rockm2 = (a.a.d) a.a.d.a(rock2, 3, 7.0F)
                        .e(rock2.j_3 + rock2.l_2 * 0.15f)
                        .a(com.badlogic.gdx.math.f.b());
                rockm2.n = h.c;
                a.a.d rockr2 = (a.a.d) rockm2.a(-1, 0.0F);
                Main.actions.a(rockr2);

                b_2 rock3 = new b_2(AtlasRegionAsset.PORTAL_ROCK.getRegionAt(2));
                ActorScaling.fitToWidth(rock3, bg.l_2 * 0.075f);
                rock3.a(bg.k_3 * 0.875f + bg.i_3, bg.l_2 * 0.725f + bg.j_3);
                rock3.d(rock3.j_3 - rock3.l_2 * 0.3f);
                a.a.d rockm3 = (a.a.d) a.a.d.a(rock3, 3, 12.0F)
                        .e(rock3.j_3 + rock3.l_2 * 0.6f)
                        .a(com.badlogic.gdx.math.f.b());
                rockm3.n = h.c;
                a.a.d rockr3 = (a.a.d) rockm3.a(-1, 0.0F);
                Main.actions.a(rockr3);

                // Plateau
                b_2 plateau = new b_2(AtlasRegionAsset.PORTAL_PLATTFORM.getRegion());
                ActorScaling.fitToWidth(plateau, bg.k_3 * 0.64f);
                plateau.a(bg.k_3 * 0.18f + bg.i_3, bg.l_2 * 0.28f + bg.j_3);

                // Panel
                portalPanel = new f();
                portalPanel.c(plateau.k_3 * 0.9f, plateau.l_2 * 2.5f);
                portalPanel.a(plateau.i_3 + plateau.k_3 * 0.05f, plateau.j_3 - plateau.l_2 * 0.5f);

                // Add root items
                rootGroup.b(bg);
                rootGroup.b(rock1);
                rootGroup.b(rock2);
                rootGroup.b(rock3);
                rootGroup.b(plateau);
                rootGroup.b(portalPanel);

                ///////////////////////////////////////////////////////////////////
                // Menu PORTAL
                ///////////////////////////////////////////////////////////////////
                f portalRight = new f();
                portalRight.c(portalPanel.k_3 * 0.225f, portalPanel.l_2);
                portalRight.b(portalPanel.k_3 * 0.3f - portalRight.k_3 / 2);
                portalPanel.b(portalRight);

                // Posted after portalRight is attached, as in onEnter.
                EventBus.post(EventBus.EventType.TUTORIAL_CHANGE_GUILD_PORTAL_PORTAL, portalRight);

                f portalLeft = new f();
                portalLeft.c(portalRight.k_3, portalRight.l_2 * 0.66f);
                portalLeft.d(portalRight.l_2 * 0.34f);
                portalRight.b(portalLeft);

                ShadowLabel topLabel = new ShadowLabel(KeySet.PORTAL_DIALOG_LEVEL.format(GuildPortalManager.getPortalSolvedCount()),
                        FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(1.f, 0.94509804f, 0.37254903f, 1.f)));
                topLabel.c(portalRight.k_3 * 0.9f, portalRight.l_2 * 0.0675f);
                LabelScaler.fitToBounds(topLabel);
                topLabel.a(portalRight.k_3 / 2f, portalLeft.j_3, 4);
                topLabel.c(4);
                portalRight.b(topLabel);

                f carrierLabel = new f();
                carrierLabel.c(portalRight.k_3, portalRight.l_2 * 0.2f);
                carrierLabel.d(topLabel.j_3 - carrierLabel.l_2);
                carrierLabel.a(new l(AtlasRegionAsset.PORTAL_CONTAINER_BLACK.getRegion()));
                portalRight.b(carrierLabel);

                ShadowLabel carrierLabel2 = new ShadowLabel(KeySet.GUILDPORTAL_PORTAL_DESCRIPTION,
                        FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0.25882354f, 0.5372549f, 1.0945946f, 1.f)), (byte) 0);
                carrierLabel2.c(carrierLabel.k_3 * 0.9f, carrierLabel.l_2 * 0.9f);
                carrierLabel2.a(carrierLabel.k_3 / 2f, carrierLabel.l_2 / 2f, 1);
                carrierLabel2.c(1);
                carrierLabel2.setShadow(1f, true, true);
                carrierLabel.b(carrierLabel2);

                // Seconds against milliseconds divided by 1000, as in onEnter.
                boolean nextOpensInTime = GuildManager.getExpireTime() > (TimerManager.getServerTime() / 1000L);

                boolean showMoon = guildData != null && !nextOpensInTime;

                b_2 portalBg = new b_2(AtlasRegionAsset.PORTAL_YELLOWCIRCLE.getRegion());
                ActorScaling.fitToBounds(portalBg, portalLeft.k_3 * 1.4f, portalLeft.l_2);
                portalBg.a(portalLeft.k_3 * 0.5f - portalBg.k_3 / 2, portalLeft.l_2 * 0.15f);
                portalLeft.b(portalBg);

                b_2 portalShine = new b_2(AtlasRegionAsset.PORTAL_YELLOWSHINE.getRegion());
                ActorScaling.fitToBounds(portalShine, portalLeft.k_3 * 0.8f, Float.MAX_VALUE);
                portalShine.a(portalLeft.k_3 * 0.1f, portalBg.j_3 + portalBg.l_2 * 0.1f);

                f portalShineBgBox = new f();
                portalShineBgBox.c(portalBg.k_3 * 0.6f, portalShine.l_2);
                portalShineBgBox.a(portalLeft.k_3 * 0.45f - portalShineBgBox.k_3 / 2, portalBg.j_3 + portalBg.l_2 * 0.425f);

                b_2 portalShineBg = new b_2(AtlasRegionAsset.PORTAL_MOON.getRegion());
                ActorScaling.fitToWidth(portalShineBg, portalShineBgBox.k_3 * 0.65f);
                portalShineBg.a(portalShineBgBox.k_3 / 2 - portalShineBg.k_3 / 2, portalShineBgBox.l_2 * 0.3f);
                portalShineBgBox.b(portalShineBg);

                // Moon loops only when showMoon holds; otherwise it gets a fixed color.
                if (showMoon) {
                    portalShineBg.d(portalShineBg.j_3 - portalShineBg.l_2 * 0.1f);
                    a.a.d rockm4 = (a.a.d) a.a.d.a(portalShineBg, 3, com.badlogic.gdx.math.f.a(2f, 3f))
                            .e(portalShineBg.j_3 + portalShineBg.l_2 * 0.2f)
                            .a(com.badlogic.gdx.math.f.b());
                    rockm4.n = h.c;
                    a.a.d rockr4 = (a.a.d) rockm4.a(-1, 0.0F);
                    Main.actions.a(rockr4);
                } else {
                    portalShineBg.a(com.badlogic.gdx.graphics.b_2.f);
                }

                if (!showMoon) {
                    portalShineBg.a(com.badlogic.gdx.graphics.b_2.f);
                }

                if (!showMoon) {
                    portalShineBgBox.a(com.badlogic.gdx.graphics.b_2.f);
                    portalShine.a(com.badlogic.gdx.graphics.b_2.e);
                    portalBg.a(com.badlogic.gdx.graphics.b_2.e);
                }

                portalLeft.b(portalShineBgBox);

                if (showMoon) {
                    // Effect drawn and advanced inside its holder's draw, as in onEnter.
                    final GameParticleEffect shineEffect = ParticleAsset.PORTAL_SHINE.createEffect();
                    com.badlogic.gdx.f.a.b_2 shine = new com.badlogic.gdx.f.a.b_2() {
                        @Override
                        public final void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
                            super.a(batch, parentAlpha);
                            shineEffect.a(i_3 + k_3 * 0.25f, j_3 + l_2 * 0.4125f);
                            shineEffect.a(batch, Gdx.graphics.g());
                        }
                    };

                    shine.c(portalBg.k_3, portalBg.l_2);
                    shine.a(portalBg.i_3, portalBg.j_3);
                    portalLeft.b(shine);

                    for (com.badlogic.gdx.graphics.g2d.h particle : shineEffect.a) {
                        particle.h_3.a = shine.k_3 * 0.45f;
                        particle.g_3.a = new float[]{1f, 1f, 0f};
                    }
                }

                portalLeft.b(portalShine);

                if (showMoon) {
                    final GameParticleEffect shineEffect = ParticleAsset.PORTAL_LIFT.createEffect();

                    com.badlogic.gdx.f.a.b_2 shine = new com.badlogic.gdx.f.a.b_2() {
                        @Override
                        public final void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
                            super.a(batch, parentAlpha);
                            shineEffect.a(i_3 + k_3 * 0.25f, j_3 + l_2 * 0.4125f);
                            shineEffect.a(batch, Gdx.graphics.g());
                        }
                    };
                    shine.c(portalBg.k_3, portalBg.l_2);
                    shine.a(portalBg.i_3, portalBg.j_3);
                    portalLeft.b(shine);

                    for (com.badlogic.gdx.graphics.g2d.h particle : shineEffect.a) {
                        particle.h_3.a = shine.k_3 * 0.45f;
                    }
                }

                // Lock starts at false; only the enterable-without-timer case leaves it so.
                b_2 portalLock = new b_2(AtlasRegionAsset.PORTAL_LOCK.getRegion());
                ActorScaling.fitToBounds(portalLock, portalLeft.k_3 * 0.4f, portalLeft.l_2);
                portalLock.a(portalLeft.k_3 / 2, portalLeft.l_2 * 0.5f, 1);
                portalLock.a(false);

                portalLeft.b(portalLock);

                buttonWidth = portalLeft.k_3;
                buttonHeight = portalRight.l_2 * 0.125f;

                final float enterButtonX;
                final float enterButtonY;

                enterButtonX = portalLeft.k_3 / 2 - buttonWidth / 2;
                enterButtonY = carrierLabel.j_3 - buttonHeight * 1.1f;

                if (nextOpensInTime) {
                    portalLock.a(true);

                    topLabel.setLocalizedText(KeySet.PORTAL_SCREEN_INACTIVE);
                    enterButton = new EDButton(KeySet.GUILDPORTAL_ENTER.translate(), EDButton.ButtonShape.LONG);
                    enterButton.c(buttonWidth, buttonHeight);
                    enterButton.a(enterButtonX, enterButtonY);

                    enterButton.r();
                    portalRight.b(enterButton);

                    // Tooltip target lined up with the disabled button, as in onEnter.
                    b_2 b2 = new b_2();
                    b2.c(enterButton.k_3, enterButton.l_2);
                    b2.a(enterButton.i_3, enterButton.j_3);
                    portalRight.b(b2);

                    new TooltipPanel(b2, b2.k_3 * 2.5f, KeySet.GUILDPORTAL_PORTAL_BLOCKED.translate());
                } else if (guildData != null) {
                    // Timer present means skip mode; no timer means direct entry.
                    final TimerManager.ScheduledTimer timer = TimerManager.getTimerByKey(6, guildData.level);

                    if (timer != null) {
                        // 100000 is shown only until the per-second update sets the price.
                        enterButton = new EDButton(KeySet.GUILDPORTAL_ENTER.translate(), EDButton.Currency.PREMIUM, 100000, EDButton.ButtonShape.LONG);
                        enterButton.c(buttonWidth, buttonHeight);
                        enterButton.a(enterButtonX, enterButtonY);
                        enterButton.a(new SoundClickListener() {

                            @Override
                            public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                                super.a(actor, x, y);

                                if (PremiumHandler.getTotalPremium() >= enterButton.amount) {
                                    PremiumHandler.spendPremiumForTimer(timer, PremiumHandler.PremiumSpendType.SKIP_PORTAL, new Runnable() {
                                        @Override
                                        public final void run() {
                                            // Removable is set before remove(); the rebuild comes
                                            // last.
                                            timer.removable = true;
                                            timer.remove();
                                            NotificationHandler.dismissNotification(NotificationHandler.Notifications.GUILD_PORTAL_OPEN, true);
                                            ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(), "premium_spent_guildportal_cd", enterButton.amount);
                                            refreshPortal();
                                        }
                                    });
                                } else {
                                    DialogManager.show(new InsufficientPremiumDialog());
                                }
                            }
                        });

                        portalRight.b(enterButton);
                        portalLock.a(true);

                        final ShadowLabel timerLabel = new ShadowLabel(
                                KeySet.PORTAL_DIALOG_BLOCKED.format("10 min 00 sek"),
                                FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
                        timerLabel.c(portalLeft.k_3, portalLeft.l_2 * 0.175f);
                        timerLabel.a(0, portalLock.j_3 - timerLabel.l_2);
                        timerLabel.c(1);
                        timerLabel.d(false);
                        timerLabel.j(0.2f);
                        timerLabel.setShadow(1.5f, false, true);
                        portalLeft.b(timerLabel);

                        // Update the skip price and remaining time every second
                        timerLabel.a(a_2.b(a_2.a(a_2.a(new Runnable() {
                            @Override
                            public final void run() {
                                // A finished or stopped timer rebuilds the screen; otherwise the
                                // price and text follow the remaining time.
                                if (!timer.isFinished() && timer.isRunning()) {
                                    enterButton.setAmount(TimeBonus.calculate(timer.getRemainingTime()));
                                    timerLabel.setLocalizedText(KeySet.PORTAL_DIALOG_BLOCKED.format(TimeUtil.formatSeconds(timer.getRemainingTime() / 1000)));                                } else {
                                    refreshPortal();
                                }
                            }
                        }), a_2.a(1.0F))));

                        timerLabel.a(Gdx.graphics.g());
                    } else {
                        NotificationHandler.dismissNotification(NotificationHandler.Notifications.GUILD_PORTAL_OPEN, true);
                        enterButton = new EDButton(KeySet.GUILDPORTAL_ENTER.translate(), EDButton.ButtonShape.LONG);
                        enterButton.c(buttonWidth, buttonHeight);

                        enterButton.a(enterButtonX, enterButtonY);
                        enterButton.a(new SoundClickListener() {

                            @Override
                            public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                                super.a(actor, x, y);
                                ScreenManager.switchScreen(new DungeonScreen(new ScreenCaller(GuildPortalScreen.this).with(ScreenCaller.PassValues.DUNGEON_TYPE, ConstantHolder.DungeonType.GUILD)));
                            }
                        });
                    }

                    portalRight.b(enterButton);
                } else {
                    topLabel.setLocalizedText(KeySet.PORTAL_SCREEN_INACTIVE);
                    portalLock.a(true);

                    if (GuildManager.isLeader() || GuildManager.isDeputy()) {
                        // Seed ahead of server time means a priced open; otherwise it opens for
                        // free.
                        if (GuildPortalManager.getPortalSeed() > TimerManager.getServerTime()) {
                            enterButton = new EDButton(KeySet.GUILDPORTAL_OPEN.translate(), EDButton.Currency.GUILD_PREMIUM, 100000, EDButton.ButtonShape.LONG);
                            enterButton.c(buttonWidth, buttonHeight);
                            enterButton.a(enterButtonX, enterButtonY);

                            enterButton.a(new SoundClickListener() {

                                @Override
                                public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                                    super.a(actor, x, y);

                                    // Balance check against the current price; too little shows a
                                    // message and sends nothing.
                                    if (GuildManager.getBuffLevel() >= enterButton.amount) {
                                        // Enough premium to open
                                        final Runnable ensureSuccess = new Runnable() {
                                            @Override
                                            public final void run() {
                                                refreshPortal();
                                            }
                                        };

                                        // Open premium portal
                                        final int premium = enterButton.amount;
                                        final BuildingLevelStats portal = GuildPortalManager.findPortalById();

                                        if (portal == null) {
                                            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
                                        } else {
                                            ServerApi.openGuildPortalPremium(GuildManager.getGuildId(), portal.duration, portal.cooldownPortal, premium, new GuildManager2.OpenGuildPortalPremiumCallback(premium, ensureSuccess));
                                        }
                                    } else {
                                        DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_NOT_ENOUGH_PREMIUM.translate()));
                                    }
                                }
                            });

                            portalRight.b(enterButton);

                            final ShadowLabel timerLabel = new ShadowLabel(
                                    KeySet.PORTAL_DIALOG_BLOCKED.format("10 min 00 sek"),
                                    FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
                            timerLabel.c(portalLeft.k_3, portalLeft.l_2 * 0.175f);
                            timerLabel.a(0, portalLock.j_3 - timerLabel.l_2);
                            timerLabel.c(1);
                            timerLabel.d(false);
                            timerLabel.j(0.2f);
                            timerLabel.setShadow(1.5f, false, true);
                            portalLeft.b(timerLabel);

                            timerLabel.a(a_2.b(a_2.a(a_2.a(new Runnable() {
                                @Override
                                public final void run() {
                                    // Zero or less rebuilds the screen; otherwise the price and
                                    // text are updated.
                                    long time = GuildPortalManager.getPortalSeed() - TimerManager.getServerTime();
                                    if (time <= 0) {
                                        refreshPortal();
                                    } else {
                                        // Same price rule as in onEnter. For example, 11 000 ms
                                        // left gives 10 000 / 10 000 + 1 = 2.
                                        enterButton.setAmount((int) ((time - 1000) / 10000) + 1);
                                        timerLabel.setLocalizedText(KeySet.PORTAL_DIALOG_BLOCKED.format(TimeUtil.formatSeconds(time / 1000)));
                                    }
                                }
                            }), a_2.a(1.0F))));

                            timerLabel.a(Gdx.graphics.g());
                        } else {
                            // Normal open
                            enterButton = new EDButton(KeySet.GUILDPORTAL_OPEN.translate(), EDButton.ButtonShape.LONG);
                            enterButton.c(buttonWidth, buttonHeight);

                            enterButton.a(enterButtonX, enterButtonY);
                            enterButton.a(new SoundClickListener() {

                                @Override
                                public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                                    super.a(actor, x, y);
                                    final Runnable ensureSuccess = new Runnable() {
                                        @Override
                                        public final void run() {
                                            refreshPortal();
                                        }
                                    };

                                    final BuildingLevelStats portal = GuildPortalManager.findPortalById();

                                    // Same null guard: an error dialog and no server call.
                                    if (portal == null) {
                                        DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
                                    } else {
                                        ServerApi.openGuildPortal(GuildManager.getGuildId(), portal.duration, portal.cooldownPortal, new GuildManager2.OpenGuildPortalCallback(ensureSuccess));
                                    }
                                }
                            });

                            portalRight.b(enterButton);
                        }
                    }
                }


                ///////////////////////////////////////////////////////////////////
                // Menu BUILD
                ///////////////////////////////////////////////////////////////////

                f buildPanel = new f();
                buildPanel.c(portalPanel.k_3 * 0.225f, portalPanel.l_2);
                buildPanel.b(portalPanel.k_3 * 0.7f - buildPanel.k_3 / 2);
                portalPanel.b(buildPanel);

                // Posted after buildPanel is attached.
                EventBus.post(EventBus.EventType.TUTORIAL_CHANGE_GUILD_PORTAL_UPGRADE, buildPanel);

                f buildLabel = new f();
                buildLabel.c(buildPanel.k_3, buildPanel.l_2 * 0.66f);
                buildLabel.d(buildPanel.l_2 * 0.34f);
                buildPanel.b(buildLabel);

                b_2 builder = new b_2(AtlasRegionAsset.PORTAL_BUILDER.getRegion());
                ActorScaling.fitToBounds(builder, buildPanel.k_3 * 1.75f, buildPanel.l_2 * 0.4f);
                builder.a(buildPanel.k_3 / 2 - builder.k_3 / 2, buildPanel.l_2 * 0.44f);
                buildPanel.b(builder);

                if (GuildManager.getExpireTime() > (TimerManager.getServerTime() / 1000L)) {
                    // Seconds left until expiry, e.g. 5000 - 4200 = 800.
                    CountDownLabel days = new CountDownLabel((int) (GuildManager.getExpireTime() - (TimerManager.getServerTime() / 1000L)),
                            FontAsset.ROUNDS.getFont(), CountDownLabel.Format.ROUGH);
                    days.c(builder.k_3, builder.l_2 * 0.3f);
                    days.a(builder.i_3, builder.j_3 + builder.l_2 / 2 - days.l_2 / 2);
                    days.setShadow(1.5f, true, true);
                    days.updateDisplay = false;
                    days.c(1);
                    buildPanel.b(days);
                }

                ShadowLabel stageLabel = new ShadowLabel(KeySet.GUILDPORTAL_BUILDER_BUILDINGSTAGE.translate() + " " + GuildPortalManager.getPortalIndex(),
                        FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(1.f, 0.94509804f, 0.37254903f, 1.f)));
                stageLabel.c(buildPanel.k_3 * 0.9f, buildPanel.l_2 * 0.0675f);
                LabelScaler.fitToBounds(stageLabel);
                stageLabel.a(buildPanel.k_3 / 2f, buildLabel.j_3, 4);
                stageLabel.c(4);
                buildPanel.b(stageLabel);

                f messageLabel = new f();
                messageLabel.c(buildPanel.k_3, buildPanel.l_2 * 0.2f);
                messageLabel.d(stageLabel.j_3 - messageLabel.l_2);
                messageLabel.a(new l(AtlasRegionAsset.PORTAL_CONTAINER_BLACK.getRegion()));
                buildPanel.b(messageLabel);

                ShadowLabel messageLabel2 = new ShadowLabel(KeySet.GUILDPORTAL_BUILDER_DESCRIPTION,
                        FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0.25882354f, 0.5372549f, 1.0945946f, 1.f)), (byte) 0);
                messageLabel2.c(messageLabel.k_3 * 0.9f, messageLabel.l_2 * 0.9f);
                messageLabel2.a(messageLabel.k_3 / 2f, messageLabel.l_2 / 2f, 1);
                messageLabel2.c(1);
                messageLabel2.setShadow(1f, true);
                messageLabel.b(messageLabel2);

                b_2 buildLock = new b_2(AtlasRegionAsset.PORTAL_LOCK.getRegion());
                ActorScaling.fitToBounds(buildLock, buildLabel.k_3 * 0.4f, buildLabel.l_2);
                buildLock.a(buildLabel.k_3 / 2, buildLabel.l_2 * 0.5f, 1);
                buildLock.a(false);
                buildLabel.b(buildLock);

                // Overwrites the portal button values for the build button.
                buttonWidth = buildLabel.k_3;
                buttonHeight = buildPanel.l_2 * 0.125f;

                float enterBuildButtonX = buildLabel.k_3 / 2 - buttonWidth / 2;
                float enterBuildButtonY = messageLabel.j_3 - buttonHeight * 1.1f;

                EDButton upgradeButton = new EDButton(KeySet.GUILDPORTAL_BUILDING.translate(), EDButton.ButtonShape.LONG);
                upgradeButton.c(buttonWidth, buttonHeight);
                upgradeButton.a(enterBuildButtonX, enterBuildButtonY);
                upgradeButton.a(new SoundClickListener() {

                    @Override
                    public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                        super.a(actor, x, y);
                        DialogManager.show(new GuildPortalLevelDialog(GuildPortalScreen.this));
                    }
                });
                buildPanel.b(upgradeButton);

                ///////////////////////////////////////////////////////////////////
                // Top Bar
                ///////////////////////////////////////////////////////////////////

                f topBar = new f();
                topBar.c(rootGroup.k_3 * 0.95f, rootGroup.l_2 * 0.15f);
                topBar.a(rootGroup.k_3 / 2 - topBar.k_3 / 2, rootGroup.l_2 * 0.95f - topBar.l_2);
                rootGroup.b(topBar);

                b_2 backstageBtn = new b_2(AtlasRegionAsset.CONTAINER_ROUND_ICON_RED.getRegion());
                ActorScaling.fitToBounds(backstageBtn, topBar.k_3, topBar.l_2 * 0.65f);
                backstageBtn.a(0, topBar.l_2 / 2 - backstageBtn.l_2 / 2);
                backstageBtn.a(new SoundClickListener() {

                    @Override
                    public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                        super.a(actor, x, y);
                        ScreenManager.goBack(null);
                    }
                });
                topBar.b(backstageBtn);

                b_2 backstageIcon = new b_2(AtlasRegionAsset.ICON_BACK.getRegion());
                ActorScaling.fitToBounds(backstageIcon, backstageBtn.k_3 * 0.55f, backstageBtn.l_2 * 0.55f);
                backstageIcon.a(backstageBtn.i_3 + backstageBtn.k_3 / 2 - backstageIcon.k_3 / 2, backstageBtn.j_3 + backstageBtn.l_2 / 2 - backstageIcon.l_2 / 2);
                backstageIcon.f_3 = i.disabled;
                topBar.b(backstageIcon);

                f dustEffectCont = new f();
                dustEffectCont.c(screenWidth * 0.2f, screenWidth * 0.15f);
                dustEffectCont.a(screenWidth - dustEffectCont.k_3 * 1.1f, screenHeight - dustEffectCont.l_2 * 1.12f);

                dustEffect = new CurrencyPanel(true);
                dustEffect.c(dustEffectCont.k_3, dustEffectCont.l_2);

                dustEffectCont.b(dustEffect);
                rootGroup.b(dustEffectCont);

                final ShadowLabel titleLabel = new ShadowLabel(
                        KeySet.GUILDPORTAL_TITLE,
                        FontAsset.ROUNDS.getFont());
                titleLabel.c(topBar.k_3 * 0.4f, topBar.l_2 * 0.7f);
                titleLabel.a(topBar.k_3 / 2 - titleLabel.k_3 / 2, topBar.l_2 - titleLabel.l_2 * 0.75f);
                titleLabel.setShadow(4f, true);
                titleLabel.c(1);

                topBar.b(titleLabel);

                ///////////////////////////////////////////////////////////////////
                // Top Timer
                ///////////////////////////////////////////////////////////////////
                if (guildData != null) {
                    f countdownHolder = new f();
                    countdownHolder.c(topBar.k_3 / 3, topBar.l_2 * 0.8f);
                    countdownHolder.a(topBar.k_3 / 2 - countdownHolder.k_3 / 2, topBar.l_2 * 0.45f - countdownHolder.l_2);
                    topBar.b(countdownHolder);

                    // End point minus server time, both in ms, divided into seconds.
                    CountDownLabel days = new CountDownLabel((int) ((GuildPortalManager.getPortalRemainingTime() - TimerManager.getServerTime()) / 1000),
                            FontAsset.ROUNDS.getFont(), CountDownLabel.Format.ROUGH);
                    days.c(countdownHolder.k_3, countdownHolder.l_2 * 0.6f);
                    days.a(0, countdownHolder.l_2 - days.l_2);
                    days.setShadow(1.5f, true);
                    days.updateDisplay = false;
                    days.c(1);
                    countdownHolder.b(days);
                }
            }
        });
    }

    @Override
    public final com.badlogic.gdx.j getInputProcessor() {
        return this.stage;
    }

    @Override
    protected final void onBackPressed() {
        // Goes back only when one of these two key checks returns true.
        if (Gdx.input.c(131) || Gdx.input.c(4)) {
            ScreenManager.goBack(null);
        }
    }

    @Override
    public final com.badlogic.gdx.f.a.h getDialogStage() {
        return this.stage;
    }

    @Override
    public final void onLeave() {
        // Loads these atlases and the main screen music when the screen is left.
        AssetLoader.loadAll(AtlasAsset.GUILDSCREEN, AtlasAsset.MAIN_HUD, AtlasAsset.PORTAL_SCREEN,  AtlasAsset.CRAFT_SCREEN, AtlasAsset.DROPS,MusicAsset.MAIN_SCREEN);
    }

    @Override
    public final void act(float delta) {
        super.act(delta);

        // dustEffect stays null until the first fetch callback has run; from then on its labels
        // refresh on every act.
        if (dustEffect != null) {
            dustEffect.refreshLabels();
        }
    }

    @Override
    public final void handlePassValues(s<ScreenCaller.PassValues, ?> values) {
        // A runnable passed back under this key is run here; without the key nothing happens.
        if (values.c(ScreenCaller.PassValues.PORTAL_DUNGEON_RESULT_RUNNABLE)) {
            ((Runnable) values.a(ScreenCaller.PassValues.PORTAL_DUNGEON_RESULT_RUNNABLE)).run();
        }
    }
}
