package de.bralevik.ed.screen.screens;

import a.a.a.g;
import a.a.a.h;
import a.a.d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.c.l;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.j;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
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
import de.bralevik.ed.data.portal.PortalDungeon;
import de.bralevik.ed.data.portal.PortalManager;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.ui.CurrencyBar;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.InsufficientPremiumDialog;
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
import de.bralevik.ed.util.net.ServerApi;
import de.bralevik.ed.util.particle.ParticleEffect;

@Keep
public class PortalScreen extends DoorTransitionScreen {

    private Table portalPanel;
    private Table mainGroup;

    public PortalScreen(ScreenCaller caller) {
        super(caller);
    }

    @Override
    public final void onEnter() {
        // Entering this screen always clears the PORTAL_UNLOCKED notification.
        NotificationHandler.clearNotification(NotificationHandler.Notifications.PORTAL_UNLOCKED);

        // onEnter can run again on the same instance, from the cooldown refresh. The existing
        // mainGroup is reused then instead of a second one being added to the stage.
        if (mainGroup == null) {
            mainGroup = new Table();
            mainGroup.c(screenWidth, screenHeight);
            stage.a(mainGroup);
        } else {
            mainGroup.d();
        }

        Image background = new Image(TextureAsset.BACKGROUND_PORTALSCREEN.getTexture());
        ActorScaling.fitToBounds(background, screenWidth * 1.3f, screenHeight * 5f);
        background.a(screenWidth / 2f, screenHeight / 2f, Align.center);

        Image rock0 = new Image(AtlasRegionAsset.PORTAL_ROCK.getRegionAt(0));
        ActorScaling.fitToWidth(rock0, background.l_2 * 0.4f);
        rock0.a(background.k_3 * 0.18f + background.i_3,
                background.l_2 * 0.4f + background.j_3);
        rock0.d(rock0.j_3 - rock0.l_2 * 0.1f);
        d tween1 = d.a(rock0, 3, 10f).e(rock0.j_3 + rock0.l_2 * 0.2f);
        tween1.n = h.c;
        Main.actions.a(tween1.a(-1, 0f));

        Image rock1 = new Image(AtlasRegionAsset.PORTAL_ROCK.getRegionAt(1));
        ActorScaling.fitToWidth(rock1, background.l_2 * 0.3f);
        rock1.a(background.k_3 * 0.725f + background.i_3,
                background.l_2 * 0.6f + background.j_3);
        rock1.d(rock1.j_3 - rock1.l_2 * 0.125f);
        d tween2 = d.a(rock1, 3, 7f).e(rock1.j_3 + rock1.l_2 * 0.15f).a(MathUtils.b());
        tween2.n = h.c;
        Main.actions.a(tween2.a(-1, 0f));

        Image rock2 = new Image(AtlasRegionAsset.PORTAL_ROCK.getRegionAt(2));
        ActorScaling.fitToWidth(rock2, background.l_2 * 0.075f);
        rock2.a(background.k_3 * 0.875f + background.i_3,
                background.l_2 * 0.725f + background.j_3);
        rock2.d(rock2.j_3 - rock2.l_2 * 0.3f);
        d tween3 = d.a(rock2, 3, 12f).e(rock2.j_3 + rock2.l_2 * 0.6f).a(MathUtils.b());
        tween3.n = h.c;
        Main.actions.a(tween3.a(-1, 0f));

        Image platform = new Image(AtlasRegionAsset.PORTAL_PLATTFORM.getRegion());
        ActorScaling.fitToWidth(platform, background.k_3 * 0.64f);
        platform.a(background.k_3 * 0.18f + background.i_3,
                background.l_2 * 0.28f + background.j_3);

        final ShadowLabel title = new ShadowLabel(KeySet.PORTAL_DIALOG_TITLE.translate(), FontAsset.ROUNDS.getStyle(new Color(0xF9EFE0FF)));
        title.c(stage.b.b / 2f, stage.b.c * 0.125f);
        title.a(stage.b.b / 2f - title.k_3 / 2f, stage.b.c - title.l_2 * 1.1f);
        title.c(Align.center);
        title.a(4f, true, true);
        title.b(new Color(0x584531FF));
        title.a(new Color(0x392D24FF), 0.002f, 0.002f, 0f);

        // The label shows the time left until midnight. The runnable recomputes it on every pass,
        // so the countdown stays current while the screen is open.
        final ShadowLabel switchLabel = new ShadowLabel(KeySet.PORTAL_SCREEN_SWITCH.format(TimeUtil.timeUntilMidnight()), FontAsset.ROUNDS.getDefaultStyle());
        switchLabel.c(title.k_3, title.l_2 * 0.5f);
        switchLabel.a(title.i_3, title.j_3 - switchLabel.l_2);
        switchLabel.c(Align.center);
        LabelScaler.fitToBounds(switchLabel);
        switchLabel.a(Actions.b(Actions.a(Actions.a(new Runnable() {
            @Override
            public void run() {
                switchLabel.setLocalizedText(KeySet.PORTAL_SCREEN_SWITCH.format(TimeUtil.timeUntilMidnight()));
            }
        }), Actions.a(1f))));

        portalPanel = new Table();
        portalPanel.c(platform.k_3 * 0.9f, platform.l_2 * 2.5f);
        portalPanel.a(platform.i_3 + platform.k_3 * 0.05f,
                platform.j_3 - platform.l_2 * 0.5f);

        mainGroup.b(background);
        mainGroup.b(rock0);
        mainGroup.b(rock1);
        mainGroup.b(rock2);
        mainGroup.b(platform);
        mainGroup.b(portalPanel);
        mainGroup.b(title);
        mainGroup.b(switchLabel);

        Table topBar = new Table();
        topBar.c(stage.b.b * 0.95f, stage.b.c * 0.15f);
        topBar.a(
                stage.b.b / 2f - topBar.k_3 / 2f,
                stage.b.c * 0.95f - topBar.l_2);
        stage.a(topBar);

        Image closeButton = new Image(AtlasRegionAsset.CONTAINER_ROUND_ICON_RED.getRegion());
        ActorScaling.fitToBounds(closeButton, topBar.k_3, topBar.l_2 * 0.65f);
        closeButton.a(0f, topBar.l_2 / 2f - closeButton.l_2 / 2f);
        closeButton.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                super.a(actor, x, y);
                ScreenManager.goBack(null);
            }
        });
        topBar.b(closeButton);

        Image backIcon = new Image(AtlasRegionAsset.ICON_BACK.getRegion());
        ActorScaling.fitToBounds(backIcon, closeButton.k_3 * 0.55f, closeButton.l_2 * 0.55f);
        backIcon.a(
                closeButton.i_3 + closeButton.k_3 / 2f - backIcon.k_3 / 2f,
                closeButton.j_3 + closeButton.l_2 / 2f - backIcon.l_2 / 2f);
        backIcon.f_3 = Touchable.disabled;
        topBar.b(backIcon);

        stage.a(new CurrencyBar(screenWidth, screenHeight));

        Image settingsButton = new Image(AtlasRegionAsset.ICON_SPRITE_BTN_SETTINGS.getRegion());
        // Both arguments come from screenWidth, so they stay equal on any aspect ratio.
        settingsButton.c(screenWidth * 0.06f, screenWidth * 0.06f);
        settingsButton.a(20f * ConstantHolder.ScreenSize.scale, 40f * ConstantHolder.ScreenSize.scale);
        settingsButton.a(Align.center);
        settingsButton.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                super.a(actor, x, y);
                DialogManager.show(new SettingsDialog(PortalScreen.this));
            }
        });
        mainGroup.b(settingsButton);

        // Panels are only built once PortalManager.load has called back. The doors open only after
        // that, so the screen is never revealed without its portals.
        PortalManager.load(new Runnable() {
            @Override
            public void run() {
                Array<PortalDungeon> dungeons = new Array<>();
                // Current dungeons are added before expired ones, and panels are laid out in the
                // order they are added, so expired portals always come last in the row.
                dungeons.a(PortalManager.getDungeons());
                dungeons.a(PortalManager.getExpired());

                for (PortalDungeon portal : dungeons) {
                    addPortalPanel(PortalScreen.this, portal, dungeons.b);
                }

                animateDoorsOpen(null);
            }
        });


        MusicAsset.PORTALSCREEN.play();
    }

    private static void addPortalPanel(final PortalScreen screen,
                                       final PortalDungeon portal,
                                       int index) {
        final Table panel = new Table();
        panel.c(screen.portalPanel.k_3 * 0.225f,
                screen.portalPanel.l_2);
        // Centre the row of panels and shift this one right by the panels already added
        final float spread = screen.portalPanel.k_3 * 0.05f;
        final float start = screen.portalPanel.k_3 / 2f - panel.k_3 / 2f * index
                - (spread * index - 1f);
        panel.b(spread * 2f
                + (panel.k_3 + spread) * screen.portalPanel.t_3.b
                + start);
        screen.portalPanel.b(panel);

        Table headerGroup = new Table();
        headerGroup.c(panel.k_3, panel.l_2 * 0.2f);
        headerGroup.d(panel.l_2 * 0.14f);
        l drawable = new l(AtlasRegionAsset.PORTAL_CONTAINER_BLACK.getRegion());
        headerGroup.a(drawable);

        // Every portal type needs a KeySet entry named PORTAL_DESCRIPTION_ followed by the type
        // name, or this lookup fails.
        ShadowLabel label = new ShadowLabel(KeySet.valueOf(
                "PORTAL_DESCRIPTION_" + portal.type.name()).translate(),
                FontAsset.ROUNDS.getStyle(new Color(0.25882354f, 0.5372549f, 1.0945946f, 1f)), false);
        label.c(headerGroup.k_3 * 0.9f, headerGroup.l_2 * 0.9f);
        label.a(headerGroup.k_3 / 2f, headerGroup.l_2 / 2f, Align.center);
        label.c(Align.center);
        label.a(1f, true);
        headerGroup.b(label);

        panel.b(headerGroup);

        Table mainGroup = new Table();
        mainGroup.c(panel.k_3, panel.l_2 - (headerGroup.j_3 + headerGroup.l_2));
        mainGroup.d(headerGroup.l_2 + headerGroup.j_3);
        panel.b(mainGroup);

        ShadowLabel levelLabel = new ShadowLabel(KeySet.PORTAL_DIALOG_LEVEL
                .format(portal.level + 1), FontAsset.ROUNDS
                .getStyle(new Color(1f, 0.94509804f, 0.37254903f, 1f)));
        levelLabel.c(panel.k_3 * 0.9f, panel.l_2 * 0.0675f);
        LabelScaler.fitToBounds(levelLabel);
        levelLabel.a(panel.k_3 / 2f, headerGroup.j_3 + headerGroup.l_2, Align.bottom);
        levelLabel.c(Align.bottom);
        panel.b(levelLabel);

        ShadowLabel secondLabel = new ShadowLabel(portal.getHeaderKey(),
                FontAsset.ROUNDS.getDefaultStyle());
        secondLabel.c(panel.k_3 * 0.9f, panel.l_2 * 0.072f);
        LabelScaler.fitToBounds(secondLabel);
        secondLabel.a(panel.k_3 / 2f, levelLabel.j_3 + levelLabel.k() * 0.75f, Align.bottom);
        secondLabel.c(Align.bottom);
        panel.b(secondLabel);

        // An unavailable portal keeps its description header, but its level text is replaced by
        // the inactive text.
        if (!portal.isAvailable()) {
            levelLabel.setTextKey(KeySet.PORTAL_SCREEN_INACTIVE);
        }

        screen.addPortalIcons(mainGroup, portal);

        final Image lockIcon = new Image(AtlasRegionAsset.PORTAL_LOCK.getRegion());
        ActorScaling.fitToBounds(lockIcon, mainGroup.k_3 * 0.4f, mainGroup.l_2);
        lockIcon.a(mainGroup.k_3 / 2f,
                mainGroup.l_2 * 0.5f, Align.center);
        lockIcon.a(!portal.isAvailable());
        mainGroup.b(lockIcon);

        final TimerManager.Timer timer = TimerManager.getTimer(portal.getUniqueId());
        // Without a running timer, only an available portal gets an enter button. An unavailable
        // one shows just the lock and no button at all.
        if (timer == null || timer.hasEnded()) {
            if (portal.isAvailable()) {
                final EDButton button = new EDButton(KeySet.PORTAL_DIALOG_ENTER.translate(), EDButton.ButtonShape.LONG);
                button.c(mainGroup.k_3, panel.l_2 * 0.175f);
                button.a(mainGroup.k_3 / 2f - button.k_3 / 2f, 0f);
                button.a(new SoundClickListener() {
                    @Override
                    public void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                        super.a(actor, x, y);
                        // The screen switch runs only in the callback, after the doors have
                        // closed. The portal travels to DungeonScreen under the PORTAL key.
                        screen.animateDoorsClose(new Runnable() {
                            @Override
                            public void run() {
                                ScreenManager.switchScreen(new DungeonScreen(new ScreenCaller(screen)
                                        .put(ScreenCaller.PassValues.PORTAL, portal)));
                            }
                        });
                    }
                });
                panel.b(button);

                // Showing an enter button means a portal is ready, so any pending PORTAL_READY
                // notification is dismissed here.
                if (NotificationHandler.Notifications.PORTAL_READY.active) {
                    NotificationHandler.dismissNotification(
                            NotificationHandler.Notifications.PORTAL_READY, true);
                }
            }
        } else {
            final EDButton button = new EDButton(KeySet.PORTAL_DIALOG_PREMIUM_ENTER.translate(),
                    EDButton.Currency.PREMIUM, (int) (timer.remainingTime() / 1000) / 10, EDButton.ButtonShape.LONG);
            button.c(mainGroup.k_3, panel.l_2 * 0.175f);
            button.a(mainGroup.k_3 / 2f - button.k_3 / 2f, 0f);
            button.a(new SoundClickListener() {
                @Override
                public void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                    super.a(actor, x, y);
                    // The price compared here is the one currently shown on the button, which the
                    // refresh runnable may have lowered since the panel was built.
                    if (PremiumHandler.getTotalPremium() < button.amount) {
                        DialogManager.show(new InsufficientPremiumDialog());
                    } else {
                        PremiumHandler.spendPremiumForTimer(timer,
                                PremiumHandler.PremiumSpendType.SKIP_PORTAL, new Runnable() {
                                    @Override
                                    public void run() {
                                        // The removable flag is set before remove(), and
                                        // PORTAL_READY is dismissed because the skip makes the
                                        // portal enterable at once.
                                        timer.removable = true;
                                        timer.remove();
                                        NotificationHandler.dismissNotification(NotificationHandler.Notifications.PORTAL_READY, true);
                                        ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(),
                                                "premium_spent_portalcooldown", button.amount);
                                        screen.animateDoorsClose(new Runnable() {
                                            @Override
                                            public void run() {
                                                ScreenManager.switchScreen(new DungeonScreen(
                                                        new ScreenCaller(screen)
                                                                .put(ScreenCaller.PassValues.PORTAL, portal)));
                                            }
                                        });
                                    }
                                });
                    }
                }
            });

            // While the cooldown runs, the plain lock is hidden and replaced by timerLock, fitted
            // and placed relative to it.
            lockIcon.a(false);
            Image timerLock = new Image(AtlasRegionAsset.PORTAL_LOCK.getRegion());
            ActorScaling.fitToParent(timerLock, lockIcon);
            timerLock.a(lockIcon.i_3 + timerLock.i_3,
                    lockIcon.j_3 + timerLock.j_3);
            mainGroup.b(timerLock);

            // This literal is only the first text shown. The runnable below replaces it with the
            // real remaining time.
            final ShadowLabel blockedLabel = new ShadowLabel(KeySet.PORTAL_DIALOG_BLOCKED.format("10 min 00 sek"),
                    FontAsset.ROUNDS.getStyle(Color.c));
            blockedLabel.c(mainGroup.k_3, mainGroup.l_2 * 0.175f);
            blockedLabel.a(0f, timerLock.j_3 - blockedLabel.l_2);
            blockedLabel.c(Align.center);
            blockedLabel.d(false);
            blockedLabel.j(0.2f);
            blockedLabel.a(1.5f, false);
            mainGroup.b(blockedLabel);
            blockedLabel.a(Actions.b(Actions.a(Actions.a(new Runnable() {
                @Override
                public void run() {
                    // A timer that has ended or stopped rebuilds the whole screen through onEnter,
                    // so this panel is replaced by its enter-button form. Otherwise the price and
                    // countdown are refreshed on every pass of the runnable.
                    if (timer.hasEnded() || !timer.isRunning()) {
                        screen.onEnter();
                    } else {
                        int seconds = (int) (timer.remainingTime() / 1000);
                        button.setAmount(TimeBonus.calculate(timer.remainingTime()));
                        int minutes = seconds / 60;
                        int secondsLeft = seconds % 60;
                        // Minutes are dropped below one minute, and both parts are zero-padded to
                        // two digits: 125 s gives "02m 05s" and 45 s gives "45s". From 100 minutes
                        // up the minutes part simply grows to three digits.
                        String text = "" + (minutes > 0 ? (minutes < 10 ? "0" : "") + minutes + "m " : "")
                                + (secondsLeft < 10 ? "0" : "") + secondsLeft + "s";
                        blockedLabel.setLocalizedText(KeySet.PORTAL_DIALOG_BLOCKED.format(text));
                    }
                }
            }), Actions.a(1f))));
            blockedLabel.a(Gdx.graphics.g());

            panel.b(button);
        }

        panel.a(new Action() {
            @Override
            public boolean a(float delta) {
                // The check waits until no door animation is running, so the switch never cuts one
                // short. A fresh PortalScreen reloads both lists from PortalManager, so the
                // expired portal is then built among the expired ones.
                if (portal.isExpired() && !screen.animating) {
                    panel.P_();
                    ScreenManager.switchScreen(new PortalScreen(screen.getCaller()));
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void addPortalIcons(Table container,
                                final PortalDungeon portal) {
        AtlasRegionAsset[] regions = new AtlasRegionAsset[3];
        // Only XP, RESOURCES and TREASURE are supported. Any other type throws here, so a new type
        // must be added in this switch, in the particle colours below and in addPortalRewards.
        switch (portal.type) {
            case XP:
                regions[0] = AtlasRegionAsset.PORTAL_REDCIRCLE;
                regions[1] = AtlasRegionAsset.PORTAL_REDSHINE;
                break;
            case RESOURCES:
                regions[0] = AtlasRegionAsset.PORTAL_GREENCIRCLE;
                regions[1] = AtlasRegionAsset.PORTAL_GREENSHINE;
                break;
            case TREASURE:
                regions[0] = AtlasRegionAsset.BLUECIRCLE;
                regions[1] = AtlasRegionAsset.BLUESHINE;
                break;
            default:
                throw new RuntimeException("Unsupported portal type detected!");
        }

        Image baseCircle = new Image(regions[0].getRegion());
        ActorScaling.fitToBounds(baseCircle, container.k_3 * 1.4f, container.l_2);
        baseCircle.a(container.k_3 * 0.5f - baseCircle.k_3 / 2f,
                container.l_2 * 0.15f);
        container.b(baseCircle);

        Image shine = new Image(regions[1].getRegion());
        ActorScaling.fitToBounds(shine, container.k_3 * 0.8f, Float.MAX_VALUE);
        shine.a(container.k_3 * 0.1f, baseCircle.j_3 + baseCircle.l_2 * 0.1f);


        Table iconContainer = new Table();
        iconContainer.c(baseCircle.k_3 * 0.6f,
                shine.l_2);
        iconContainer.a(container.k_3 * 0.45f - iconContainer.k_3 / 2f,
                baseCircle.j_3 + baseCircle.l_2 * 0.425f);
        addPortalRewards(portal, iconContainer);
        if (!portal.isAvailable()) {
            iconContainer.a(Color.f);
            shine.a(Color.e);
            baseCircle.a(Color.e);
        }
        container.b(iconContainer);


        // Particle effects are only created for available portals. Unavailable portals get the
        // tinted circle, shine and rewards instead.
        if (portal.isAvailable()) {
            final ParticleEffect particles = ParticleAsset.PORTAL_SHINE.obtainEffect();
            com.badlogic.gdx.f.a.b_2 particleImage = new com.badlogic.gdx.f.a.b_2() {
                @Override
                public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
                    super.a(batch, parentAlpha);
                    particles.a(i_3 + k_3 * 0.25f, j_3 + l_2 * 0.4125f);
                    particles.a(batch, Gdx.graphics.g());
                }
            };
            particleImage.c(baseCircle.k_3, baseCircle.l_2);
            particleImage.a(baseCircle.i_3, baseCircle.j_3);
            container.b(particleImage);
            for (com.badlogic.gdx.graphics.g2d.h emmiter : particles.a) {
                emmiter.h_3.a = particleImage.k_3 * 0.45f;
                // Each supported type gets its own three-component colour, with every value
                // between 0 and 1. The default case leaves the effect's own colour unchanged.
                switch (portal.type) {
                    case XP:
                        emmiter.g_3.a = new float[]{1.0f, 0.0f, 0.388f};
                        break;
                    case RESOURCES:
                        emmiter.g_3.a = new float[]{0.6862745f, 0.9607843f, 0.65882355f};
                        break;
                    case TREASURE:
                        emmiter.g_3.a = new float[]{0.5921569f, 0.9254902f, 0.9490196f};
                        break;
                    default:
                        break;
                }
            }
        }

        container.b(shine);


        if (portal.isAvailable()) {
            final ParticleEffect lifting = ParticleAsset.PORTAL_LIFT.obtainEffect();
            com.badlogic.gdx.f.a.b_2 particleImage = new com.badlogic.gdx.f.a.b_2() {
                @Override
                public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
                    super.a(batch, parentAlpha);
                    lifting.a(i_3 + k_3 * 0.25f, j_3 + l_2 * 0.4125f);
                    lifting.a(batch, Gdx.graphics.g());
                }
            };
            particleImage.c(baseCircle.k_3, baseCircle.l_2);
            particleImage.a(baseCircle.i_3, baseCircle.j_3);
            container.b(particleImage);

            for (com.badlogic.gdx.graphics.g2d.h emmiter : lifting.a) {
                emmiter.h_3.a = particleImage.k_3 * 0.45f;
            }
        }
    }

    private static void addPortalRewards(PortalDungeon portal,
                                         Table rewardArea) {
        Image icon = null;

        switch (portal.type) {
            case XP:
                icon = new Image(AtlasRegionAsset.PORTAL_MONSTER.getRegion());
                ActorScaling.fitToParent(icon, rewardArea);
                icon.a(rewardArea.k_3 * 0.5f, 0f, Align.bottom);
                rewardArea.b(icon);

                if (portal.isAvailable()) {
                    d t = d.a(icon, 6, 1.75f).e(1.075f);
                    t.n = h.c;
                    Main.actions.a(t.a(-1, 0.5f));
                }
                break;
            case RESOURCES:
                Image coal = new Image(AtlasRegionAsset.MATERIAL_COAL.getRegion());
                ActorScaling.fitToWidth(coal, rewardArea.k_3 * 0.45f);
                coal.a(rewardArea.k_3 * 0.1f, rewardArea.l_2 * 0.1f);
                rewardArea.b(coal);

                Image iron = new Image(AtlasRegionAsset.MATERIAL_IRON.getRegion());
                ActorScaling.fitToWidth(iron, rewardArea.k_3 * 0.3f);
                iron.a(rewardArea.k_3 * 0.25f, rewardArea.l_2 * 0.4f);
                rewardArea.b(iron);

                Image gold = new Image(AtlasRegionAsset.MATERIAL_GOLD.getRegion());
                ActorScaling.fitToWidth(gold, rewardArea.k_3 * 0.375f);
                gold.a(rewardArea.k_3 * 0.5f, rewardArea.l_2 * 0.25f);
                rewardArea.b(gold);

                // The same float animation and tint rule is applied to each of the three material
                // icons. Each icon gets a random duration between 1 and 2 and a random extra
                // argument, so they do not move in step.
                for (int i = 0; i < 3; i++) {
                    switch (i) {
                        case 0:
                            icon = coal;
                            break;
                        case 1:
                            icon = iron;
                            break;
                        case 2:
                            icon = gold;
                            break;
                        default:
                            continue;
                    }
                    if (portal.isAvailable()) {
                        icon.d(icon.j_3 - icon.l_2 * 0.1f);
                        d t2 = d.a(icon, 3, MathUtils.a(1f, 2f)).e(icon.j_3 + icon.l_2 * 0.2f)
                                .a(MathUtils.b());
                        t2.n = h.c;
                        Main.actions.a(t2.a(-1, 0f));
                    } else {
                        icon.a(Color.f);
                    }
                }
                break;
            case TREASURE:
                icon = new Image(AtlasRegionAsset.PORTAL_TREASURE.getRegion());
                ActorScaling.fitToParent(icon, rewardArea);
                icon.a(rewardArea.k_3 * 0.5f, 0f, Align.bottom);
                icon.a(Align.center);
                rewardArea.b(icon);
                a.a.c_2 seq = a.a.c_2.j();
                d tiltLeft = d.a(icon, 10, 0.1f).e(-45f);
                tiltLeft.n = g.a;
                seq = seq.a(tiltLeft);
                d tiltRight = d.a(icon, 10, 0.1f).e(45f);
                tiltRight.n = g.a;
                seq = seq.a(tiltRight);
                d straighten = d.a(icon, 10, 0.1f).e(0f);
                straighten.n = g.a;
                seq.a(straighten).a(-1, 5f);
                break;
            default:
                break;
        }

        // After the RESOURCES loop, icon refers to gold, so for that type this only repeats the
        // tint already applied in the loop.
        if (icon != null && !portal.isAvailable()) {
            icon.a(Color.f);
        }
    }

    @Override
    public final j getInputProcessor() {
        return stage;
    }

    @Override
    protected final void onBackPressed() {
        // 131: escape key, 4: Android back key
        if (Gdx.input.c(131)
                || Gdx.input.c(4)) {
            ScreenManager.goBack(null);
        }
    }

    @Override
    public final Stage getDialogStage() {
        return stage;
    }

    @Override
    public final void onLeave() {
        AssetLoader.loadAll(AtlasAsset.PORTAL_SCREEN, AtlasAsset.DROPS, MusicAsset.MAIN_SCREEN);
    }

    @Override
    public final void handlePassValues(s<ScreenCaller.PassValues, ?> values) {
        // A runnable returned from a portal dungeon under this key is run when values are passed
        // back to this screen. Without the key, nothing happens.
        if (values.c(ScreenCaller.PassValues.PORTAL_DUNGEON_RESULT_RUNNABLE)) {
            ((Runnable) values.a(ScreenCaller.PassValues.PORTAL_DUNGEON_RESULT_RUNNABLE)).run();
        }
    }
}
