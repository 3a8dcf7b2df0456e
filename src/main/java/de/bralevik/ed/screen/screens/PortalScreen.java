/*
 * Builds the portal screen: an animated backdrop of floating rocks, a title with a countdown to
 * midnight, a back button, a currency bar, a settings button, and one panel per portal dungeon
 * once PortalManager has loaded. onEnter creates mainGroup once and clears it on later calls, so
 * the screen can be rebuilt in place. Each panel is built by addPortalPanel, which calls
 * addPortalIcons, which in turn calls addPortalRewards. A panel offers an enter button, a lock, or
 * a premium skip button, depending on the portal's availability and on a TimerManager timer keyed
 * by the portal's unique id. Entering closes the doors and switches to DungeonScreen with the
 * portal passed through ScreenCaller.
 */
package de.bralevik.ed.screen.screens;

import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quad;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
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
import de.bralevik.ed.util.particle.CustomParticleEffect;

/**
 * Screen listing the portal dungeons; it uses the door open and close animations and the animating
 * flag inherited from DoorTransitionScreen.
 */
@Keep
public class PortalScreen extends DoorTransitionScreen {

    /**
     * Container for the row of portal panels. It is replaced on every onEnter, so its child count
     * equals the number of panels added so far, which addPortalPanel uses for horizontal
     * placement.
     */
    private Table portalPanel;
    /**
     * Root for the rebuildable content. It is created on the first onEnter and only cleared
     * afterwards; actors added straight to the stage (top bar, currency bar) are not part of it.
     */
    private Table mainGroup;

    public PortalScreen(ScreenCaller caller) {
        super(caller);
    }

    @Override
    public final void onEnter() {
        // Opening the screen consumes the "portal unlocked" notification.
        NotificationHandler.clearNotification(NotificationHandler.Notifications.PORTAL_UNLOCKED);

        if (mainGroup == null) {
            mainGroup = new Table();
            mainGroup.setSize(screenWidth, screenHeight);
            stage.addActor(mainGroup);
        } else {
            // Re-entry, for example from an ended cooldown timer, reuses the group and drops its
            // old children before everything is rebuilt.
            mainGroup.clear();
        }

        Image background = new Image(TextureAsset.BACKGROUND_PORTALSCREEN.getTexture());
        ActorScaling.fitToBounds(background, screenWidth * 1.3f, screenHeight * 5f);
        background.setPosition(screenWidth / 2f, screenHeight / 2f, Align.center);

        // Rocks and platform are placed as fractions of the background's final bounds, so they
        // follow wherever the fit and centring above put the background.
        Image rock0 = new Image(AtlasRegionAsset.PORTAL_ROCK.getRegionAt(0));
        ActorScaling.fitToWidth(rock0, background.getHeight() * 0.4f);
        rock0.setPosition(background.getWidth() * 0.18f + background.getX(),
                background.getHeight() * 0.4f + background.getY());
        // The rock is lowered by 10% of its height and its target is that Y plus 20%, so it yoyos
        // between 10% below and 10% above its laid-out spot. For a height of 100 that means
        // laid-out Y minus 10, then plus 10. The tween repeats forever through the shared
        // Main.actions manager.
        rock0.setY(rock0.getY() - rock0.getHeight() * 0.1f);
        Tween tween1 = Tween.to(rock0, 3, 10f).target(rock0.getY() + rock0.getHeight() * 0.2f);
        tween1.ease(Quad.INOUT);
        Main.actions.add(tween1.repeatYoyo(-1, 0f));

        Image rock1 = new Image(AtlasRegionAsset.PORTAL_ROCK.getRegionAt(1));
        ActorScaling.fitToWidth(rock1, background.getHeight() * 0.3f);
        rock1.setPosition(background.getWidth() * 0.725f + background.getX(),
                background.getHeight() * 0.6f + background.getY());
        // Same scheme as rock0 with 12.5% down and a 15% rise, so the swing ends 2.5% above the
        // laid-out Y. A random delay of up to one second desynchronises it from the other rocks.
        rock1.setY(rock1.getY() - rock1.getHeight() * 0.125f);
        Tween tween2 = Tween.to(rock1, 3, 7f).target(rock1.getY() + rock1.getHeight() * 0.15f).delay(MathUtils.random());
        tween2.ease(Quad.INOUT);
        Main.actions.add(tween2.repeatYoyo(-1, 0f));

        Image rock2 = new Image(AtlasRegionAsset.PORTAL_ROCK.getRegionAt(2));
        ActorScaling.fitToWidth(rock2, background.getHeight() * 0.075f);
        rock2.setPosition(background.getWidth() * 0.875f + background.getX(),
                background.getHeight() * 0.725f + background.getY());
        // Smallest rock: lowered by 30% of its height and raised by 60%, so it swings ±30% around
        // its laid-out position over 12 seconds per leg.
        rock2.setY(rock2.getY() - rock2.getHeight() * 0.3f);
        Tween tween3 = Tween.to(rock2, 3, 12f).target(rock2.getY() + rock2.getHeight() * 0.6f).delay(MathUtils.random());
        tween3.ease(Quad.INOUT);
        Main.actions.add(tween3.repeatYoyo(-1, 0f));

        Image platform = new Image(AtlasRegionAsset.PORTAL_PLATTFORM.getRegion());
        ActorScaling.fitToWidth(platform, background.getWidth() * 0.64f);
        platform.setPosition(background.getWidth() * 0.18f + background.getX(),
                background.getHeight() * 0.28f + background.getY());

        final ShadowLabel title = new ShadowLabel(KeySet.PORTAL_DIALOG_TITLE.translate(), FontAsset.ROUNDS.createStyle(new Color(0xF9EFE0FF)));
        title.setSize(stage.getWidth() / 2f, stage.getHeight() * 0.125f);
        title.setPosition(stage.getWidth() / 2f - title.getWidth() / 2f, stage.getHeight() - title.getHeight() * 1.1f);
        title.setAlignment(Align.center);
        // Text is scaled to fit the half-width, one-eighth-height title box set above.
        title.fitTextInBounds(4f, true, true);
        title.setOutlineColor(new Color(0x584531FF));
        title.setShadow(new Color(0x392D24FF), 0.002f, 0.002f, 0f);

        final ShadowLabel switchLabel = new ShadowLabel(KeySet.PORTAL_SCREEN_SWITCH.format(TimeUtil.timeUntilMidnight()), FontAsset.ROUNDS.createDefaultStyle());
        switchLabel.setSize(title.getWidth(), title.getHeight() * 0.5f);
        switchLabel.setPosition(title.getX(), title.getY() - switchLabel.getHeight());
        switchLabel.setAlignment(Align.center);
        LabelScaler.fitToBounds(switchLabel);
        // Refreshes the midnight countdown: the run step fires on the first act and then once per
        // second forever, because the delay follows it in the sequence.
        switchLabel.addAction(Actions.forever(Actions.sequence(Actions.run(new Runnable() {
            @Override
            public void run() {
                switchLabel.setText(KeySet.PORTAL_SCREEN_SWITCH.format(TimeUtil.timeUntilMidnight()));
            }
        }), Actions.delay(1f))));

        portalPanel = new Table();
        // The panel row spans 90% of the platform width, inset 5% on each side, and starts half a
        // platform height below the platform.
        portalPanel.setSize(platform.getWidth() * 0.9f, platform.getHeight() * 2.5f);
        portalPanel.setPosition(platform.getX() + platform.getWidth() * 0.05f,
                platform.getY() - platform.getHeight() * 0.5f);

        mainGroup.addActor(background);
        mainGroup.addActor(rock0);
        mainGroup.addActor(rock1);
        mainGroup.addActor(rock2);
        mainGroup.addActor(platform);
        mainGroup.addActor(portalPanel);
        mainGroup.addActor(title);
        mainGroup.addActor(switchLabel);

        // The top bar is added to the stage, not to mainGroup, so clearing mainGroup on re-entry
        // does not remove it.
        Table topBar = new Table();
        topBar.setSize(stage.getWidth() * 0.95f, stage.getHeight() * 0.15f);
        topBar.setPosition(
                stage.getWidth() / 2f - topBar.getWidth() / 2f,
                stage.getHeight() * 0.95f - topBar.getHeight());
        stage.addActor(topBar);

        Image closeButton = new Image(AtlasRegionAsset.CONTAINER_ROUND_ICON_RED.getRegion());
        ActorScaling.fitToBounds(closeButton, topBar.getWidth(), topBar.getHeight() * 0.65f);
        closeButton.setPosition(0f, topBar.getHeight() / 2f - closeButton.getHeight() / 2f);
        closeButton.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                super.clicked(actor, x, y);
                // The back button uses the same navigation as the hardware back or escape key in
                // onBackPressed.
                ScreenManager.goBack(null);
            }
        });
        topBar.addActor(closeButton);

        Image backIcon = new Image(AtlasRegionAsset.ICON_BACK.getRegion());
        ActorScaling.fitToBounds(backIcon, closeButton.getWidth() * 0.55f, closeButton.getHeight() * 0.55f);
        backIcon.setPosition(
                closeButton.getX() + closeButton.getWidth() / 2f - backIcon.getWidth() / 2f,
                closeButton.getY() + closeButton.getHeight() / 2f - backIcon.getHeight() / 2f);
        // The icon sits over the red button, so touches must pass through to the button's
        // listener.
        backIcon.setTouchable(Touchable.disabled);
        topBar.addActor(backIcon);

        stage.addActor(new CurrencyBar(screenWidth, screenHeight));

        Image settingsButton = new Image(AtlasRegionAsset.ICON_SPRITE_BTN_SETTINGS.getRegion());
        settingsButton.setSize(screenWidth * 0.06f, screenWidth * 0.06f);
        settingsButton.setPosition(20f * ConstantHolder.ScreenSize.scale, 40f * ConstantHolder.ScreenSize.scale);
        settingsButton.setOrigin(Align.center);
        settingsButton.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                super.clicked(actor, x, y);
                DialogManager.show(new SettingsDialog(PortalScreen.this));
            }
        });
        mainGroup.addActor(settingsButton);

        // Panels are built only after the portal data is loaded. Active dungeons come first and
        // expired ones after them, and the doors open only once every panel exists.
        PortalManager.load(new Runnable() {
            @Override
            public void run() {
                Array<PortalDungeon> dungeons = new Array<>();
                dungeons.addAll(PortalManager.getDungeons());
                dungeons.addAll(PortalManager.getExpired());

                for (PortalDungeon portal : dungeons) {
                    // Every panel receives the total count rather than its own position. The
                    // per-panel offset comes from portalPanel's child count inside addPortalPanel.
                    addPortalPanel(PortalScreen.this, portal, dungeons.size);
                }

                animateDoorsOpen(null);
            }
        });


        MusicAsset.PORTALSCREEN.play();
    }

    /**
     * Builds one portal column: description header, level and header labels, reward icons, a lock,
     * and a button chosen by timer state. It also attaches an action that rebuilds the screen if
     * the portal expires while shown.
     */
    private static void addPortalPanel(final PortalScreen screen,
                                       final PortalDungeon portal,
                                       int index) {
        final Table panel = new Table();
        panel.setSize(screen.portalPanel.getWidth() * 0.225f,
                screen.portalPanel.getHeight());
        // Centre the row of panels and shift this one right by the panels already added
        final float spread = screen.portalPanel.getWidth() * 0.05f;
        // With index equal to the panel count, start is the same for every panel. Example:
        // portalPanel width 1000 gives panel width 225 and spread 50; with 3 panels, start = 500 -
        // 337.5 - 149 = 13.5.
        final float start = screen.portalPanel.getWidth() / 2f - panel.getWidth() / 2f * index
                - (spread * index - 1f);
        // Each panel moves right by one panel width plus one spread per panel already added.
        // Continuing the example, the x values are 113.5, 388.5 and 663.5.
        panel.setX(spread * 2f
                + (panel.getWidth() + spread) * screen.portalPanel.getChildren().size
                + start);
        screen.portalPanel.addActor(panel);

        Table headerGroup = new Table();
        headerGroup.setSize(panel.getWidth(), panel.getHeight() * 0.2f);
        headerGroup.setY(panel.getHeight() * 0.14f);
        TextureRegionDrawable drawable = new TextureRegionDrawable(AtlasRegionAsset.PORTAL_CONTAINER_BLACK.getRegion());
        headerGroup.setBackground(drawable);

        // The localisation key is built from the portal type's enum name. KeySet.valueOf throws if
        // no key exists with that name.
        ShadowLabel label = new ShadowLabel(KeySet.valueOf(
                "PORTAL_DESCRIPTION_" + portal.type.name()).translate(),
                FontAsset.ROUNDS.createStyle(new Color(0.25882354f, 0.5372549f, 1.0945946f, 1f)), false);
        label.setSize(headerGroup.getWidth() * 0.9f, headerGroup.getHeight() * 0.9f);
        label.setPosition(headerGroup.getWidth() / 2f, headerGroup.getHeight() / 2f, Align.center);
        label.setAlignment(Align.center);
        label.fitTextWrapped(1f, true);
        headerGroup.addActor(label);

        panel.addActor(headerGroup);

        Table mainGroup = new Table();
        // The icon area fills the panel height above the header.
        mainGroup.setSize(panel.getWidth(), panel.getHeight() - (headerGroup.getY() + headerGroup.getHeight()));
        mainGroup.setY(headerGroup.getHeight() + headerGroup.getY());
        panel.addActor(mainGroup);

        ShadowLabel levelLabel = new ShadowLabel(KeySet.PORTAL_DIALOG_LEVEL
                .format(portal.level + 1), FontAsset.ROUNDS
                .createStyle(new Color(1f, 0.94509804f, 0.37254903f, 1f)));
        levelLabel.setSize(panel.getWidth() * 0.9f, panel.getHeight() * 0.0675f);
        LabelScaler.fitToBounds(levelLabel);
        // Bottom-aligned at the top edge of the header; secondLabel below is stacked on top of it
        // using its preferred height.
        levelLabel.setPosition(panel.getWidth() / 2f, headerGroup.getY() + headerGroup.getHeight(), Align.bottom);
        levelLabel.setAlignment(Align.bottom);
        panel.addActor(levelLabel);

        ShadowLabel secondLabel = new ShadowLabel(portal.getHeaderKey(),
                FontAsset.ROUNDS.createDefaultStyle());
        secondLabel.setSize(panel.getWidth() * 0.9f, panel.getHeight() * 0.072f);
        LabelScaler.fitToBounds(secondLabel);
        secondLabel.setPosition(panel.getWidth() / 2f, levelLabel.getY() + levelLabel.getPrefHeight() * 0.75f, Align.bottom);
        secondLabel.setAlignment(Align.bottom);
        panel.addActor(secondLabel);

        if (!portal.isAvailable()) {
            // Unavailable portals show the inactive text in place of the level number.
            levelLabel.setLocalizedText(KeySet.PORTAL_SCREEN_INACTIVE);
        }

        screen.addPortalIcons(mainGroup, portal);

        final Image lockIcon = new Image(AtlasRegionAsset.PORTAL_LOCK.getRegion());
        // The lock is sized to 40% of the icon area width and shown only for unavailable portals.
        // The cooldown branch below hides it and draws a copy instead.
        ActorScaling.fitToBounds(lockIcon, mainGroup.getWidth() * 0.4f, mainGroup.getHeight());
        lockIcon.setPosition(mainGroup.getWidth() / 2f,
                mainGroup.getHeight() * 0.5f, Align.center);
        lockIcon.setVisible(!portal.isAvailable());
        mainGroup.addActor(lockIcon);

        final TimerManager.Timer timer = TimerManager.getTimer(portal.getUniqueId());
        // No timer or an ended one means no cooldown. An available portal then gets a free enter
        // button, and an unavailable one gets no button at all.
        if (timer == null || timer.hasEnded()) {
            if (portal.isAvailable()) {
                final EDButton button = new EDButton(KeySet.PORTAL_DIALOG_ENTER.translate(), EDButton.ButtonShape.LONG);
                button.setSize(mainGroup.getWidth(), panel.getHeight() * 0.175f);
                button.setPosition(mainGroup.getWidth() / 2f - button.getWidth() / 2f, 0f);
                button.addListener(new SoundClickListener() {
                    @Override
                    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                        super.clicked(actor, x, y);
                        screen.animateDoorsClose(new Runnable() {
                            @Override
                            public void run() {
                                ScreenManager.switchScreen(new DungeonScreen(new ScreenCaller(screen)
                                        .withValue(ScreenCaller.PassValues.PORTAL, portal)));
                            }
                        });
                    }
                });
                panel.addActor(button);

                // Showing a usable enter button clears the "portal ready" notification.
                if (NotificationHandler.Notifications.PORTAL_READY.active) {
                    NotificationHandler.dismissNotification(
                            NotificationHandler.Notifications.PORTAL_READY, true);
                }
            }
        } else {
            // Initial price is remaining seconds divided by ten, using integer division. For
            // example, 125000 ms gives 125 s, which gives 12. The per-second action below replaces
            // it with TimeBonus.calculate.
            final EDButton button = new EDButton(KeySet.PORTAL_DIALOG_PREMIUM_ENTER.translate(),
                    EDButton.Currency.PREMIUM, (int) (timer.remainingTime() / 1000) / 10, EDButton.ButtonShape.LONG);
            button.setSize(mainGroup.getWidth(), panel.getHeight() * 0.175f);
            button.setPosition(mainGroup.getWidth() / 2f - button.getWidth() / 2f, 0f);
            button.addListener(new SoundClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                    super.clicked(actor, x, y);
                    // The check uses button.amount as currently shown, which the per-second update
                    // keeps refreshing.
                    if (PremiumHandler.getTotalPremium() < button.amount) {
                        DialogManager.show(new InsufficientPremiumDialog());
                    } else {
                        // After the premium is spent, the callback removes the cooldown timer,
                        // clears the ready notification, and records the event with the price
                        // shown. Only then does it close the doors and enter the dungeon.
                        PremiumHandler.spendPremiumForTimer(timer,
                                PremiumHandler.PremiumSpendType.SKIP_PORTAL, new Runnable() {
                                    @Override
                                    public void run() {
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
                                                                .withValue(ScreenCaller.PassValues.PORTAL, portal)));
                                            }
                                        });
                                    }
                                });
                    }
                }
            });

            lockIcon.setVisible(false);
            Image timerLock = new Image(AtlasRegionAsset.PORTAL_LOCK.getRegion());
            // The replacement lock takes lockIcon's place. Its position is lockIcon's position
            // plus whatever offset fitToParent left on it.
            ActorScaling.fitToParent(timerLock, lockIcon);
            timerLock.setPosition(lockIcon.getX() + timerLock.getX(),
                    lockIcon.getY() + timerLock.getY());
            mainGroup.addActor(timerLock);

            // The fixed text is only a placeholder until the first run of the action below formats
            // the real remaining time.
            final ShadowLabel blockedLabel = new ShadowLabel(KeySet.PORTAL_DIALOG_BLOCKED.format("10 min 00 sek"),
                    FontAsset.ROUNDS.createStyle(Color.WHITE));
            blockedLabel.setSize(mainGroup.getWidth(), mainGroup.getHeight() * 0.175f);
            blockedLabel.setPosition(0f, timerLock.getY() - blockedLabel.getHeight());
            blockedLabel.setAlignment(Align.center);
            blockedLabel.setShadowEnabled(false);
            blockedLabel.setOutlineWidth(0.2f);
            blockedLabel.fitTextWrapped(1.5f, false);
            mainGroup.addActor(blockedLabel);
            blockedLabel.addAction(Actions.forever(Actions.sequence(Actions.run(new Runnable() {
                @Override
                public void run() {
                    // Once the timer ends or stops, onEnter rebuilds the whole content, so the
                    // panel changes to its free-entry state.
                    if (timer.hasEnded() || !timer.isRunning()) {
                        screen.onEnter();
                    } else {
                        int seconds = (int) (timer.remainingTime() / 1000);
                        button.setAmount(TimeBonus.calculate(timer.remainingTime()));
                        int minutes = seconds / 60;
                        int secondsLeft = seconds % 60;
                        // Minutes appear only when above zero, zero-padded to two digits, and
                        // seconds are always two digits. For example, 125 s gives "02m 05s", while
                        // 45 s gives "45s".
                        String text = "" + (minutes > 0 ? (minutes < 10 ? "0" : "") + minutes + "m " : "")
                                + (secondsLeft < 10 ? "0" : "") + secondsLeft + "s";
                        blockedLabel.setText(KeySet.PORTAL_DIALOG_BLOCKED.format(text));
                    }
                }
            }), Actions.delay(1f))));
            // Acting once immediately runs the first update, so the placeholder text and initial
            // price are replaced before the first frame is drawn.
            blockedLabel.act(Gdx.graphics.getDeltaTime());

            panel.addActor(button);
        }

        // Records expiry at build time, so panels for already-expired portals never trigger the
        // rebuild below.
        final boolean builtExpired = portal.isExpired();
        panel.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                // A portal that expires while shown replaces the screen with a fresh PortalScreen,
                // but not during a door animation. Returning true removes this action after the
                // switch, and false keeps it polling every frame.
                if (!builtExpired && portal.isExpired() && !screen.animating) {
                    panel.clearActions();
                    ScreenManager.switchScreen(new PortalScreen(screen.getCaller()));
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Layers the portal art in draw order: base circle, reward icons, shine particles, shine
     * image, then lifting particles on top. Each particle effect is added only for available
     * portals.
     */
    private void addPortalIcons(Table container,
                                final PortalDungeon portal) {
        AtlasRegionAsset[] regions = new AtlasRegionAsset[3];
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
                // Only the three handled types can be drawn; any other type aborts the panel
                // build.
                throw new RuntimeException("Unsupported portal type detected!");
        }

        Image baseCircle = new Image(regions[0].getRegion());
        ActorScaling.fitToBounds(baseCircle, container.getWidth() * 1.4f, container.getHeight());
        baseCircle.setPosition(container.getWidth() * 0.5f - baseCircle.getWidth() / 2f,
                container.getHeight() * 0.15f);
        container.addActor(baseCircle);

        Image shine = new Image(regions[1].getRegion());
        // Only the width limits the shine's fit, since the height bound is unbounded.
        ActorScaling.fitToBounds(shine, container.getWidth() * 0.8f, Float.MAX_VALUE);
        shine.setPosition(container.getWidth() * 0.1f, baseCircle.getY() + baseCircle.getHeight() * 0.1f);


        Table iconContainer = new Table();
        iconContainer.setSize(baseCircle.getWidth() * 0.6f,
                shine.getHeight());
        iconContainer.setPosition(container.getWidth() * 0.45f - iconContainer.getWidth() / 2f,
                baseCircle.getY() + baseCircle.getHeight() * 0.425f);
        addPortalRewards(portal, iconContainer);
        // The reward icons, shine and circle are greyed out for unavailable portals.
        if (!portal.isAvailable()) {
            iconContainer.setColor(Color.DARK_GRAY);
            shine.setColor(Color.GRAY);
            baseCircle.setColor(Color.GRAY);
        }
        container.addActor(iconContainer);


        if (portal.isAvailable()) {
            final CustomParticleEffect particles = ParticleAsset.PORTAL_SHINE.createEffect();
            // The effect is moved to the actor's position and advanced by the frame delta inside
            // draw. It therefore animates only while this actor is on stage and visible.
            com.badlogic.gdx.scenes.scene2d.Actor particleImage = new com.badlogic.gdx.scenes.scene2d.Actor() {
                @Override
                public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                    super.draw(batch, parentAlpha);
                    particles.setPosition(getX() + getWidth() * 0.25f, getY() + getHeight() * 0.4125f);
                    particles.draw(batch, Gdx.graphics.getDeltaTime());
                }
            };
            particleImage.setSize(baseCircle.getWidth(), baseCircle.getHeight());
            particleImage.setPosition(baseCircle.getX(), baseCircle.getY());
            container.addActor(particleImage);
            for (com.badlogic.gdx.graphics.g2d.ParticleEmitter emmiter : particles.getEmitters()) {
                // Emitters spawn with a minimum X offset of 45% of the circle width, and the tint
                // is set per portal type.
                emmiter.getXOffsetValue().setLowMin(particleImage.getWidth() * 0.45f);
                switch (portal.type) {
                    case XP:
                        emmiter.getTint().setColors(new float[]{1.0f, 0.0f, 0.388f});
                        break;
                    case RESOURCES:
                        emmiter.getTint().setColors(new float[]{0.6862745f, 0.9607843f, 0.65882355f});
                        break;
                    case TREASURE:
                        emmiter.getTint().setColors(new float[]{0.5921569f, 0.9254902f, 0.9490196f});
                        break;
                    default:
                        break;
                }
            }
        }

        // The shine is added after the first particle actor, so it draws over those particles.
        container.addActor(shine);


        if (portal.isAvailable()) {
            final CustomParticleEffect lifting = ParticleAsset.PORTAL_LIFT.createEffect();
            com.badlogic.gdx.scenes.scene2d.Actor particleImage = new com.badlogic.gdx.scenes.scene2d.Actor() {
                @Override
                public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                    super.draw(batch, parentAlpha);
                    lifting.setPosition(getX() + getWidth() * 0.25f, getY() + getHeight() * 0.4125f);
                    lifting.draw(batch, Gdx.graphics.getDeltaTime());
                }
            };
            particleImage.setSize(baseCircle.getWidth(), baseCircle.getHeight());
            particleImage.setPosition(baseCircle.getX(), baseCircle.getY());
            container.addActor(particleImage);

            for (com.badlogic.gdx.graphics.g2d.ParticleEmitter emmiter : lifting.getEmitters()) {
                emmiter.getXOffsetValue().setLowMin(particleImage.getWidth() * 0.45f);
            }
        }
    }

    /**
     * Fills the reward area with icons matching the portal type and starts their idle tweens only
     * for available portals. Unavailable ones are darkened.
     */
    private static void addPortalRewards(PortalDungeon portal,
                                         Table rewardArea) {
        Image icon = null;

        switch (portal.type) {
            case XP:
                icon = new Image(AtlasRegionAsset.PORTAL_MONSTER.getRegion());
                ActorScaling.fitToParent(icon, rewardArea);
                icon.setPosition(rewardArea.getWidth() * 0.5f, 0f, Align.bottom);
                rewardArea.addActor(icon);

                if (portal.isAvailable()) {
                    // The monster icon tweens to 1.075 and back forever, pausing half a second at
                    // each end.
                    Tween t = Tween.to(icon, 6, 1.75f).target(1.075f);
                    t.ease(Quad.INOUT);
                    Main.actions.add(t.repeatYoyo(-1, 0.5f));
                }
                break;
            case RESOURCES:
                Image coal = new Image(AtlasRegionAsset.MATERIAL_COAL.getRegion());
                ActorScaling.fitToWidth(coal, rewardArea.getWidth() * 0.45f);
                coal.setPosition(rewardArea.getWidth() * 0.1f, rewardArea.getHeight() * 0.1f);
                rewardArea.addActor(coal);

                Image iron = new Image(AtlasRegionAsset.MATERIAL_IRON.getRegion());
                ActorScaling.fitToWidth(iron, rewardArea.getWidth() * 0.3f);
                iron.setPosition(rewardArea.getWidth() * 0.25f, rewardArea.getHeight() * 0.4f);
                rewardArea.addActor(iron);

                Image gold = new Image(AtlasRegionAsset.MATERIAL_GOLD.getRegion());
                ActorScaling.fitToWidth(gold, rewardArea.getWidth() * 0.375f);
                gold.setPosition(rewardArea.getWidth() * 0.5f, rewardArea.getHeight() * 0.25f);
                rewardArea.addActor(gold);

                // The loop picks each of the three material images in turn, so the same bobbing or
                // darkening applies to all of them.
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
                        // Each material is lowered by 10% of its height and tweened to 10% above
                        // its spot. Duration is random between 1 and 2 seconds, with up to one
                        // second of delay.
                        icon.setY(icon.getY() - icon.getHeight() * 0.1f);
                        Tween t2 = Tween.to(icon, 3, MathUtils.random(1f, 2f)).target(icon.getY() + icon.getHeight() * 0.2f)
                                .delay(MathUtils.random());
                        t2.ease(Quad.INOUT);
                        Main.actions.add(t2.repeatYoyo(-1, 0f));
                    } else {
                        icon.setColor(Color.DARK_GRAY);
                    }
                }
                break;
            case TREASURE:
                icon = new Image(AtlasRegionAsset.PORTAL_TREASURE.getRegion());
                ActorScaling.fitToParent(icon, rewardArea);
                icon.setPosition(rewardArea.getWidth() * 0.5f, 0f, Align.bottom);
                icon.setOrigin(Align.center);
                rewardArea.addActor(icon);
                // Builds a sequence: three 0.1 s tweens toward -45, 45 and 0, set to repeat as a
                // yoyo with a 5 s pause.
                aurelienribon.tweenengine.Timeline seq = aurelienribon.tweenengine.Timeline.createSequence();
                Tween tiltLeft = Tween.to(icon, 10, 0.1f).target(-45f);
                tiltLeft.ease(Linear.INOUT);
                seq = seq.push(tiltLeft);
                Tween tiltRight = Tween.to(icon, 10, 0.1f).target(45f);
                tiltRight.ease(Linear.INOUT);
                seq = seq.push(tiltRight);
                Tween straighten = Tween.to(icon, 10, 0.1f).target(0f);
                straighten.ease(Linear.INOUT);
                seq.push(straighten).repeatYoyo(-1, 5f);
                break;
            default:
                break;
        }

        // For resources, icon holds the gold image here, and the other materials were already
        // darkened in the loop.
        if (icon != null && !portal.isAvailable()) {
            icon.setColor(Color.DARK_GRAY);
        }
    }

    @Override
    public final InputProcessor getInputProcessor() {
        return stage;
    }

    @Override
    protected final void onBackPressed() {
        // 131: escape key, 4: Android back key
        if (Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.ESCAPE)
                || Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.BACK)) {
            // Back navigation runs only while escape or back is actually held during this call.
            ScreenManager.goBack(null);
        }
    }

    @Override
    public final Stage getDialogStage() {
        return stage;
    }

    @Override
    public final void onLeave() {
        // Loads the portal and drops atlases plus the main screen music when leaving this screen.
        AssetLoader.loadAll(AtlasAsset.PORTAL_SCREEN, AtlasAsset.DROPS, MusicAsset.MAIN_SCREEN);
    }

    @Override
    public final void handlePassValues(ObjectMap<ScreenCaller.PassValues, ?> values) {
        // A dungeon run can pass back a Runnable under this key; it runs when the values reach
        // this screen. A value of any other type fails the cast.
        if (values.containsKey(ScreenCaller.PassValues.PORTAL_DUNGEON_RESULT_RUNNABLE)) {
            ((Runnable) values.get(ScreenCaller.PassValues.PORTAL_DUNGEON_RESULT_RUNNABLE)).run();
        }
    }
}
