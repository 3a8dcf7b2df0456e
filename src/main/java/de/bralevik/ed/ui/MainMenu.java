/*
 * Builds the full-screen in-game overlay: a row of up to nine icon buttons that slide in and out
 * behind a toggle, a hero status panel, an optional back button with an unlock alert, a currency
 * bar, a daily quest button, a stamina bar and, in tutorial mode, a skip button. The constructors
 * store their flags and call buildLayout, which creates every actor once and ends by calling
 * addStaminaBar when allowed. Taps open screens through ScreenManager or dialogs through
 * DialogManager. The red badges are kept current either by actions that re-check every 3 seconds
 * or by EventBus subscriptions. Menu state lives in three places: the static menuHidden, which
 * survives across instances; each button's integer userObject (-1 locked, 0 idle, 1 pressed); and
 * menuGroup's Boolean userObject, which the toggle badge reads.
 */
package de.bralevik.ed.ui;

import com.badlogic.gdx.Gdx;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasNinePatchAsset;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.item.stack.EquipItem;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.pvp.minion.Minions;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.BestariumScreen;
import de.bralevik.ed.screen.screens.BlacksmithScreen;
import de.bralevik.ed.screen.screens.InventoryScreen;
import de.bralevik.ed.screen.screens.PremiumShopScreen;
import de.bralevik.ed.screen.screens.TitleScreen;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.tutorial.TutorialStep;
import de.bralevik.ed.ui.dialog.ApplyDialog;
import de.bralevik.ed.ui.dialog.ButtonRowDialog;
import de.bralevik.ed.ui.dialog.DailyQuestDialog;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.FillDialog;
import de.bralevik.ed.ui.dialog.ItemsDialog;
import de.bralevik.ed.ui.dialog.QuestDialog;
import de.bralevik.ed.ui.dialog.ShopkeeperDialog;
import de.bralevik.ed.ui.dialog.UsernameDialog;
import de.bralevik.ed.ui.dialog.VideoBonusDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.ChallengeManager;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NotificationHandler;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.TimerManager;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.event.EventBus;
import de.bralevik.ed.util.bundle.BundleManager;

public class MainMenu extends com.badlogic.gdx.scenes.scene2d.ui.Table {

    /**
     * Passed into each ScreenCaller created by the buttons that switch screens.
     */
    DoorTransitionScreen parentScreen;
    /**
     * compactLayout is set only by the one-argument constructor and is forwarded to
     * HeroStatusPanel; it also suppresses the back button. showSkip adds the tutorial skip button
     * and turns off touch on every leaf actor built before it.
     */
    private boolean compactLayout, showSkip;
    public com.badlogic.gdx.scenes.scene2d.ui.Image avatarImage;
    public TweenBar xpBar;
    public EDButton skipButton;
    public com.badlogic.gdx.scenes.scene2d.ui.Table menuGroup;
    public com.badlogic.gdx.scenes.scene2d.ui.Image menuToggleButton;
    /**
     * Static, shared by all instances and initially true, so a new MainMenu starts collapsed or
     * expanded as the last toggle left it. The toggle Runnable writes it, and the timeline end
     * callback copies it into menuGroup's userObject.
     */
    static boolean menuHidden = true;
    private CurrencyBar bottomPanel;
    /**
     * Set only by the three-argument constructor; with the compact constructor it stays null when
     * handed to HeroStatusPanel.
     */
    private ConstantHolder.DungeonType dungeonType;

    private com.badlogic.gdx.scenes.scene2d.ui.Table tradeButton;

    public com.badlogic.gdx.scenes.scene2d.ui.Table craftingButton;
    public com.badlogic.gdx.scenes.scene2d.ui.Table inventoryButton;
    private com.badlogic.gdx.scenes.scene2d.ui.Table staminaButton;
    private com.badlogic.gdx.scenes.scene2d.ui.Table premiumShopButton;

    /**
     * Full layout: showSkip chooses between the skip flow and the back button, and dungeonType is
     * forwarded to the status panel.
     */
    public MainMenu(DoorTransitionScreen parentScreen, boolean showSkip, ConstantHolder.DungeonType dungeonType) {
        compactLayout = false;
        this.showSkip = showSkip;
        this.parentScreen = parentScreen;
        this.dungeonType = dungeonType;
        buildLayout();
    }

    /**
     * Compact layout with no skip button and no back button; showSkip keeps its default false.
     */
    public MainMenu(DoorTransitionScreen parentScreen) {
        compactLayout = true;
        this.parentScreen = parentScreen;
        buildLayout();
    }

    /**
     * Reports the static collapse flag, which every MainMenu shares, so it reflects the last
     * toggle of any instance.
     */
    public static boolean isMenuHidden() {
        return menuHidden;
    }

    private void buildLayout() {
        // Everything below is sized as fractions of this full-screen table, so the layout follows
        // the window; a 1200 × 800 window gives a menuGroup of 900 × 160.
        setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        menuGroup = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        // The group takes 0.75 × width by 0.2 × height and is right-aligned with a margin of 0.1 of its
        // own size. For width = 1200 the group is 900 and sits at 1200 − 990 = 210.
        menuGroup.setSize(getWidth() * 0.75f, getHeight() * 0.2f);
        menuGroup.setPosition(getWidth() - menuGroup.getWidth() * 1.1f, menuGroup.getHeight() * 0.05f);
        addActor(menuGroup);
        // Index i of this array is the icon of slot i, and the switch below uses the same index.
        // Reordering one without the other gives buttons the wrong icon or action.
        com.badlogic.gdx.graphics.g2d.TextureRegion[] regions = new com.badlogic.gdx.graphics.g2d.TextureRegion[]{
                AtlasRegionAsset.ICON_CHALLENGE.getRegion(), AtlasRegionAsset.ICON_SPRITE_BTN_PREMIUMSHOP.getRegion(), AtlasRegionAsset.ICON_SPRITE_BTN_INVENTORY.getRegion(), AtlasRegionAsset.ICON_SPRITE_BTN_CRAFTING.getRegion(), AtlasRegionAsset.ICON_SPRITE_BTN_SHOP.getRegion(), AtlasRegionAsset.ICON_SPRITE_BTN_QUESTS.getRegion(), AtlasRegionAsset.ICON_SPRITE_BTN_BEASTARIUM.getRegion(),
                AtlasRegionAsset.ICON_MESSAGE.getRegion(), AtlasRegionAsset.ICON_SPRITE_BTN_TV.getRegion()
        };
        // One parallel timeline holds a slide tween for each button. It is later wrapped into an
        // endlessly yoyoing timeline, so alternating passes move the row one way and then back.
        final aurelienribon.tweenengine.Timeline sequence = aurelienribon.tweenengine.Timeline.createParallel();


        // The title screen always starts with this flag true, whatever menuHidden says.
        boolean hidden = (menuHidden || ScreenManager.currentScreen instanceof TitleScreen);
        // Button edge length is the group width less 100 × scale, split nine ways. With scale 1
        // and a 900-wide group, size = 800 / 9 ≈ 88.9; button 8 starts at 8 × 98.9 ≈ 791 and ends
        // near 880, and the toggle sits at 900.
        float size = (menuGroup.getWidth() - 10 * ConstantHolder.ScreenSize.scale * 10) / 9;
        for (int i = 0; i < 9; i++) {
            // Slot 0, the challenge button, is built only on the title screen. Elsewhere it is
            // skipped, but positions still use i, so slot 0 stays an empty gap instead of the row
            // shifting left.
            if (i != 0 || ScreenManager.currentScreen instanceof TitleScreen) {
                final com.badlogic.gdx.scenes.scene2d.ui.Table button = new com.badlogic.gdx.scenes.scene2d.ui.Table();
                button.setSize(size, size);
                // Buttons are spaced by their size plus 10 × scale and centred vertically in the
                // group.
                button.setPosition(i * (button.getWidth() + 10 * ConstantHolder.ScreenSize.scale), menuGroup.getHeight() / 2 - size / 2);
                button.setBackground(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(AtlasRegionAsset.BTN_SPRITE_INGAME_MENU.getRegion()));
                // Every button starts idle (0). The press listener gives feedback only from 0, and
                // the toggle Runnable sets -1 while the row is moving.
                button.setUserObject(0);
                // Transform must be on for scale tweens on this Table to render. Origin 1 is
                // Align.center, so the button shrinks about its centre rather than its bottom-left
                // corner.
                button.setTransform(true);
                button.setOrigin(1);
                button.addListener(new SoundClickListener() {
                    @Override
                    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                        // intentionally empty: the press feedback is done by the touch callbacks below
                    }

                    @Override
                    public void enter(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, com.badlogic.gdx.scenes.scene2d.Actor fromActor) {
                        // Re-entering shrinks the button again only while it is still marked
                        // pressed (1), so hovering over an idle or locked button does nothing.
                        if ((int) button.getUserObject() == 1) {
                            super.enter(event, x, y, pointer, fromActor);
                            aurelienribon.tweenengine.Tween tween = aurelienribon.tweenengine.Tween.to(button, 4, 0.25f);
                            tween.ease(aurelienribon.tweenengine.equations.Cubic.OUT);
                            aurelienribon.tweenengine.Tween scaled = tween.target(0.8f);
                            Main.actions.add(scaled);
                        }
                    }

                    @Override
                    public void exit(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, com.badlogic.gdx.scenes.scene2d.Actor toActor) {
                        // This always scales back to 1 but leaves userObject alone, so re-entering during
                        // the same press can shrink the button again.
                        super.exit(event, x, y, pointer, toActor);
                        aurelienribon.tweenengine.Tween tween = aurelienribon.tweenengine.Tween.to(button, 4, 0.25f);
                        tween.ease(aurelienribon.tweenengine.equations.Cubic.OUT);
                        aurelienribon.tweenengine.Tween scaled = tween.target(1f);
                        Main.actions.add(scaled);
                    }

                    // The button shrinks to 0.8 and is marked pressed (userObject = 1) only from the
                    // unlocked state 0. When userObject is -1 or already 1, the event is passed on
                    // without any press feedback.
                    @Override
                    public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button2) {
                        if ((int) button.getUserObject() != 0) {
                            return super.touchDown(event, x, y, pointer, button2);
                        }
                        aurelienribon.tweenengine.Tween tween = aurelienribon.tweenengine.Tween.to(button, 4, 0.25f);
                        tween.ease(aurelienribon.tweenengine.equations.Cubic.OUT);
                        aurelienribon.tweenengine.Tween scaled = tween.target(0.8f);
                        Main.actions.add(scaled);
                        button.setUserObject(1);

                        return super.touchDown(event, x, y, pointer, button2);
                    }

                    @Override
                    public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button2) {
                        // Leaving the press clears userObject back to 0 before the scale-back, which
                        // makes the next press possible again.
                        button.setUserObject(0);
                        aurelienribon.tweenengine.Tween tween = aurelienribon.tweenengine.Tween.to(button, 4, 0.25f);
                        tween.ease(aurelienribon.tweenengine.equations.Cubic.OUT);
                        aurelienribon.tweenengine.Tween scaled = tween.target(1f);
                        Main.actions.add(scaled);
                        super.touchUp(event, x, y, pointer, button2);
                    }
                });
                menuGroup.addActor(button);
                // fitToParent runs before the image is added and uses the button size already set
                // above.
                com.badlogic.gdx.scenes.scene2d.ui.Image buttonImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(regions[i]);
                ActorScaling.fitToParent(buttonImage, button);
                button.addActor(buttonImage);
                float startY;
                float endY;
                aurelienribon.tweenengine.equations.Back direction;
                float delay;
                // When hiding, the buttons slide from their laid-out position to 2 × height below
                // zero, starting from the left with delays of 0.03 × i. When showing, they slide
                // back up starting from the right with 0.03 × (9 − i). For example, button 8 waits
                // 0.24 when hiding and 0.03 when showing.
                if (hidden) {
                    startY = button.getY();
                    endY = -button.getHeight() * 2f;
                    direction = aurelienribon.tweenengine.equations.Back.IN;
                    delay = 0.03f * i;
                } else {
                    startY = -button.getHeight() * 2f;
                    endY = button.getY();
                    direction = aurelienribon.tweenengine.equations.Back.OUT;
                    delay = 0.03f * (9 - i);
                }
                // The button is moved to startY now because the timeline stays paused until the
                // first toggle, so this is where it rests until then.
                button.setY(startY);
                // Every slide tween goes into the one parallel timeline, so a single resume moves
                // the whole row; the per-button delay produces the stagger.
                aurelienribon.tweenengine.Tween tween = aurelienribon.tweenengine.Tween.to(button, 3, 0.25f);
                tween.ease(direction);
                sequence.push((aurelienribon.tweenengine.Tween) tween.target(endY).delay(delay));

                Tutorial.applyColor(button, com.badlogic.gdx.graphics.Color.GRAY);

                switch (i) {
                    case 0:
                        // Loading challenges from the server is all this click does; no screen or
                        // dialog is opened here.
                        button.addListener(new SoundClickListener() {
                            @Override
                            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                ChallengeManager.loadFromServer();
                            }
                        });
                        // The badge is placed near the top-right corner, at 0.9 of the button
                        // width and 0.825 of its height; every badge in this row uses the same
                        // spot.
                        final com.badlogic.gdx.scenes.scene2d.ui.Image challengeOverlay = NotificationHandler.createOverlayAt(button, button.getWidth() * 0.9f, button.getHeight() * 0.825f);
                        challengeOverlay.setVisible(TutorialPhase.START.isCompleted() && NotificationHandler.Notifications.CHALLENGE.active);
                        // Visibility is set once now and then rechecked every 3 seconds forever,
                        // so the badge can lag a change of the challenge flag by up to 3 seconds.
                        challengeOverlay.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(3f), new com.badlogic.gdx.scenes.scene2d.Action() {
                            @Override
                            public boolean act(float delta) {
                                challengeOverlay.setVisible(TutorialPhase.START.isCompleted() && NotificationHandler.Notifications.CHALLENGE.active);
                                return true;
                            }
                        })));
                        break;
                    case 1:
                        premiumShopButton = button;
                        button.addListener(new SoundClickListener() {
                            @Override
                            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                // Each click builds a new screen instance wrapped in a new
                                // ScreenCaller around parentScreen.
                                ScreenManager.switchScreen(new PremiumShopScreen(new ScreenCaller(parentScreen)));
                            }
                        });
                        // While the START tutorial phase is active, the premium button gets no
                        // badge, tooltip, countdown or periodic refresh at all.
                        if (!TutorialPhase.START.isActive()) {
                            // A value above 0 means a bundle expiry is pending. A value of 0 or
                            // less hides the badge and tooltip and starts the label paused.
                            final long end = BundleManager.getNextExpiry();
                            final com.badlogic.gdx.scenes.scene2d.ui.Image discountOverlay = NotificationHandler.createOverlayAt(button, button.getWidth() * 0.9f, button.getHeight() * 0.825f);
                            discountOverlay.setVisible(end > 0);
                            final com.badlogic.gdx.scenes.scene2d.ui.Table tooltip = new com.badlogic.gdx.scenes.scene2d.ui.Table();
                            tooltip.setBackground(new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(AtlasNinePatchAsset.TOOLTIPBACK.getPatch()));
                            tooltip.setSize(button.getWidth() * 1.5f, button.getHeight() * 0.35f);
                            // The tooltip is 1.5 button widths wide and centred on the button, so
                            // it overhangs each side by 0.25 of the width. It straddles the bottom
                            // edge at y = −0.175 × button height.
                            tooltip.setPosition(button.getWidth() / 2 - tooltip.getWidth() / 2, -tooltip.getHeight() / 2);
                            // The tooltip is not touchable, so taps on it fall through to the
                            // button it belongs to.
                            tooltip.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
                            tooltip.setVisible(end > 0);
                            button.addActor(tooltip);
                            // The expiry is narrowed to int for this constructor, while the
                            // refresh below passes a double to setRemainingSeconds.
                            final CountDownLabel label = new CountDownLabel(((int) end), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.YELLOW), CountDownLabel.Format.ROUGH);
                            if (end <= 0) {
                                label.paused = true;
                            }
                            label.setSize(tooltip.getWidth() * 0.9f, tooltip.getHeight() * 0.9f);
                            // The label is centred horizontally in the tooltip and vertically at
                            // 0.55 of its height; alignment 1 centres the text.
                            label.setPosition(tooltip.getWidth() / 2 - label.getWidth() / 2, tooltip.getHeight() * 0.55f - label.getHeight() / 2);
                            label.setAlignment(1);

                            tooltip.addActor(label);

                            // Every 3 seconds the expiry is read again. A positive value restarts
                            // the countdown from it and unpauses the label, and the tooltip and
                            // badge follow end > 0. The label is not paused again here; an ended
                            // bundle disappears only because the tooltip is hidden.
                            tooltip.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(3f), new com.badlogic.gdx.scenes.scene2d.Action() {
                                @Override
                                public boolean act(float delta) {
                                    long end = BundleManager.getNextExpiry();
                                    if (end > 0) {
                                        label.setRemainingSeconds(((double) end));
                                        label.paused = false;
                                    }
                                    tooltip.setVisible(end > 0);
                                    discountOverlay.setVisible(end > 0);
                                    return true;
                                }
                            })));
                            // A second forever loop on the same tooltip calls BundleManager.init
                            // every 150 seconds, once for every 50 runs of the 3-second check.
                            tooltip.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(150f), new com.badlogic.gdx.scenes.scene2d.Action() {
                                @Override
                                public boolean act(float delta) {
                                    BundleManager.init();
                                    return true;
                                }
                            })));

                        }
                        break;
                    case 2:
                        inventoryButton = button;
                        button.addListener(new SoundClickListener() {
                            @Override
                            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                ScreenManager.switchScreen(new InventoryScreen(new ScreenCaller(parentScreen)));
                            }
                        });
                        break;
                    case 3:
                        craftingButton = button;
                        button.addListener(new SoundClickListener() {
                            @Override
                            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                ScreenManager.switchScreen(new BlacksmithScreen(new ScreenCaller(parentScreen)));
                            }
                        });
                        final com.badlogic.gdx.scenes.scene2d.ui.Image craftingOverlay = NotificationHandler.createOverlayAt(button, button.getWidth() * 0.9f, button.getHeight() * 0.825f);
                        // One callback serves all five crafting-related notifications. It ignores
                        // its arguments and ORs the five active flags, so the badge shows while
                        // any one of them is set.
                        VarargsCallback listener = new VarargsCallback() {
                            @Override
                            public void invoke(Object... values) {
                                craftingOverlay.setVisible(NotificationHandler.Notifications.CRAFT_COMPLETE.active
                                        || NotificationHandler.Notifications.CREATION_COMPLETE.active
                                        || NotificationHandler.Notifications.SPELL_UNLOCKED.active
                                        || NotificationHandler.Notifications.BLUEPRINT_UNLOCKED.active
                                        || NotificationHandler.Notifications.BLUEPRINT_COMBINE_UNLOCKED.active
                                );
                            }
                        };
                        // Called once by hand so the badge is correct before any event arrives;
                        // the argument is ignored.
                        listener.invoke(true);
                        // The same listener is subscribed to each notification, so any of them
                        // firing re-evaluates all five flags.
                        EventBus.subscribe(NotificationHandler.Notifications.CRAFT_COMPLETE, listener, true);
                        EventBus.subscribe(NotificationHandler.Notifications.CREATION_COMPLETE, listener, true);
                        EventBus.subscribe(NotificationHandler.Notifications.SPELL_UNLOCKED, listener, true);
                        EventBus.subscribe(NotificationHandler.Notifications.BLUEPRINT_UNLOCKED, listener, true);
                        EventBus.subscribe(NotificationHandler.Notifications.BLUEPRINT_COMBINE_UNLOCKED, listener, true);

                        break;
                    case 4:
                        tradeButton = button;
                        button.addListener(new SoundClickListener() {
                            @Override
                            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                // This click does not clear the trade badge; that badge follows
                                // only the stored refresh time.
                                DialogManager.show(new ShopkeeperDialog());
                            }
                        });
                        // The badge shows once START is completed and the stored next refresh time
                        // is earlier than the current server time. The passing of time is caught
                        // by the 3-second recheck below.
                        final com.badlogic.gdx.scenes.scene2d.ui.Image overlay = NotificationHandler.createOverlayAt(button, button.getWidth() * 0.9f, button.getHeight() * 0.825f);
                        overlay.setVisible(TutorialPhase.START.isCompleted() && Storage.LongValue.NEXT_DAILY_ACCEPTED_TRADE_REFRESH.value < TimerManager.getServerTime());
                        overlay.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(3f), new com.badlogic.gdx.scenes.scene2d.Action() {
                            @Override
                            public boolean act(float delta) {
                                overlay.setVisible(TutorialPhase.START.isCompleted() && Storage.LongValue.NEXT_DAILY_ACCEPTED_TRADE_REFRESH.value < TimerManager.getServerTime());
                                return true;
                            }
                        })));

                        break;
                    case 5:
                        button.addListener(new SoundClickListener() {
                            @Override
                            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                DialogManager.show(new QuestDialog());
                            }
                        });
                        break;
                    case 6:
                        button.addListener(new SoundClickListener() {
                            @Override
                            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                ScreenManager.switchScreen(new BestariumScreen(new ScreenCaller(parentScreen)));
                            }
                        });
                        break;
                    case 7:
                        // The message badge starts from MESSAGE_RECEIVED.active, is hidden on
                        // click, and afterwards follows the first value of each MESSAGE_RECEIVED
                        // event.
                        final com.badlogic.gdx.scenes.scene2d.ui.Image messageOverlay = NotificationHandler.createOverlayAt(button, button.getWidth() * 0.9f, button.getHeight() * 0.825f);
                        messageOverlay.setVisible(NotificationHandler.Notifications.MESSAGE_RECEIVED.active);
                        button.addListener(new SoundClickListener() {
                            @Override
                            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                DialogManager.show(new ItemsDialog());
                                // Only the badge is hidden; MESSAGE_RECEIVED.active is left as it
                                // is, and hasPendingNotification still reads that flag.
                                messageOverlay.setVisible(false);
                            }
                        });
                        VarargsCallback messageCallback = new VarargsCallback() {
                            @Override
                            public void invoke(Object... values) {
                                // values[0] is unboxed as a boolean, so each MESSAGE_RECEIVED
                                // publisher has to pass a Boolean first; a missing, null or
                                // non-Boolean first value throws here.
                                messageOverlay.setVisible((boolean) values[0]);
                            }
                        };
                        EventBus.subscribe(NotificationHandler.Notifications.MESSAGE_RECEIVED, messageCallback, true);
                        break;
                    case 8:
                        button.addListener(new SoundClickListener() {
                            @Override
                            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                DialogManager.show(new VideoBonusDialog());
                            }
                        });
                        final com.badlogic.gdx.scenes.scene2d.ui.Image videoOverlay = NotificationHandler.createOverlayAt(button, button.getWidth() * 0.9f, button.getHeight() * 0.825f);
                        // The video badge shows after START while the VIDEOBONI counter is below
                        // 3, and it is re-evaluated whenever that storage value publishes a
                        // change.
                        videoOverlay.setVisible(TutorialPhase.START.isCompleted() && Storage.IntegerValue.VIDEOBONI.getValue() < 3);
                        EventBus.subscribe(Storage.IntegerValue.VIDEOBONI, new VarargsCallback() {
                            @Override
                            public void invoke(Object... values) {
                                videoOverlay.setVisible(TutorialPhase.START.isCompleted() && Storage.IntegerValue.VIDEOBONI.getValue() < 3);
                            }
                        }, true);
                        break;
                    default:
                        // i runs only from 0 to 8 and each of those has a case, so this branch is
                        // reached only if the loop bound grows past the cases.
                        throw new IllegalArgumentException("Number of called function is too high!");
                }
            }

        }
        // Button taps are gated by sequence.isPaused(). A toggle click resumes it and locks the
        // buttons with setUserObject(-1), and the type 4 callback below pauses it again and unlocks
        // them. A click that arrives while it is not paused is ignored, so the sequence is never
        // restarted mid-flight.
        aurelienribon.tweenengine.Timeline repeated = (aurelienribon.tweenengine.Timeline) sequence.repeatYoyo(-1, 0.0f);
        repeated.setCallback(new aurelienribon.tweenengine.TweenCallback() {
            @Override
            public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                // Type 4 is TweenCallback.END in the tween engine; every other trigger that ANY
                // lets through is ignored.
                if (type == 4) {
                    sequence.pause();
                    // unlock all menu buttons except the last child, the toggle button
                    for (int child = 0; child < menuGroup.getChildren().size - 1; child++) {
                        menuGroup.getChildren().get(child).setUserObject(0);
                    }
                    // Copies the static flag into the group so the 3-second badge check sees the
                    // settled state. After a collapse, this write is what keeps that check from
                    // showing the badge again.
                    menuGroup.setUserObject(menuHidden);
                }
            }
        });
        // ANY makes the engine call back on every trigger, which is why the type check above is
        // needed.
        repeated.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.ANY);
        // The timeline is handed to Main.actions and paused at once, so no slide plays until the
        // toggle resumes it.
        Main.actions.add(repeated);
        repeated.pause();
        menuToggleButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.BTN_SPRITE_MENU_ON.getRegion());
        // The toggle is 0.55 of a button's size and placed at x = group width, just right of the
        // last slot. It is added after all buttons, so it is the final child, which both lock and
        // unlock loops rely on.
        menuToggleButton.setSize(0.55f * size, 0.550f * size);
        menuToggleButton.setPosition(menuGroup.getWidth(), menuGroup.getHeight() / 2 - size / 2);
        menuGroup.addActor(menuToggleButton);
        // Boolean mirror of the start state, read by the badge check below.
        menuGroup.setUserObject(hidden);
        final com.badlogic.gdx.scenes.scene2d.ui.Image menuOverlay = NotificationHandler.createOverlay(menuToggleButton);
        // The toggle badge gathers every pending notification but stays off while the starting
        // flag is true.
        menuOverlay.setVisible(hasPendingNotification() && !hidden);
        menuOverlay.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(3f), new com.badlogic.gdx.scenes.scene2d.Action() {
            @Override
            public boolean act(float delta) {
                // Rechecked every 3 seconds against menuGroup's userObject rather than menuHidden,
                // which is why the toggle and the end callback keep that userObject in step.
                menuOverlay.setVisible(hasPendingNotification() && !(boolean) menuGroup.getUserObject());
                return true;
            }
        })));
        final Runnable menuToggleListener = new Runnable() {
            // Private copy of the start state, flipped on each accepted click; it changes together
            // with menuHidden.
            boolean collapsed = hidden;

            @Override
            public void run() {
                if (!sequence.isPaused()) {
                    return;
                }
                // The timeline is resumed before the flag flips; the yoyo makes the resumed pass
                // the opposite of the previous one.
                sequence.resume();
                collapsed = !collapsed;
                // Collapsing swaps in the OFF sprite, hides the badge at once, and sets menuHidden
                // so later menus start the same way.
                if (collapsed) {
                    menuToggleButton.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(AtlasRegionAsset.BTN_SPRITE_MENU_OFF.getRegion()));
                    menuOverlay.setVisible(false);
                    menuHidden = true;
                } else {
                    menuToggleButton.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(AtlasRegionAsset.BTN_SPRITE_MENU_ON.getRegion()));
                    // menuGroup.getUserObject() is cleared here, before the animation ends, so the periodic
                    // overlay check does not turn the badge off again while the buttons slide in.
                    // On collapse it stays as it is until the completion callback writes
                    // menuHidden into it.
                    menuGroup.setUserObject(false);
                    menuOverlay.setVisible(hasPendingNotification());
                    menuHidden = false;
                }
                // lock all menu buttons except the last child, the toggle button
                for (int child = 0; child < menuGroup.getChildren().size - 1; child++) {
                    menuGroup.getChildren().get(child).setUserObject(-1);
                }
            }
        };
        // Matches the sprite to a collapsed start, since the Image was created with the ON sprite.
        if (hidden) {
            menuToggleButton.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(AtlasRegionAsset.BTN_SPRITE_MENU_OFF.getRegion()));
        }
        // On the title screen the toggle is invisible and gets no listener, so the row keeps its
        // starting state there.
        if (ScreenManager.currentScreen instanceof TitleScreen) {
            menuToggleButton.setVisible(false);
        } else {
            menuToggleButton.addListener(new SoundClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    menuToggleListener.run();
                }
            });
        }
        // The status panel is 0.3 of the screen width, placed 10 × scale from the left edge and 26
        // × scale below the top.
        HeroStatusPanel status = new HeroStatusPanel(getWidth() * 0.3f, compactLayout, dungeonType);
        status.setPosition(10 * ConstantHolder.ScreenSize.scale, getHeight() - status.getHeight() - 26 * ConstantHolder.ScreenSize.scale);
        addActor(status);
        // Public aliases of the panel's add button and XP bar; they refer to the panel's own
        // actors.
        avatarImage = status.addButton;
        xpBar = status.xpBar;
        // The back button exists only in the full layout and only when no skip button is shown.
        if (!compactLayout && !showSkip) {
            final com.badlogic.gdx.scenes.scene2d.ui.Image backbutton = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.CONTAINER_SPRITE_BAR_ICON_RED.getRegion());
            // The red container is fitted into a quarter of the panel width and 0.6 of its height,
            // then placed below the panel with a gap of 0.1 of its own height.
            ActorScaling.fitToBounds(backbutton, status.getWidth() * 0.25f, status.getHeight() * 0.6f);
            backbutton.setPosition(status.getX(), status.getY() - backbutton.getHeight() * 1.1f);
            addActor(backbutton);
            final com.badlogic.gdx.scenes.scene2d.ui.Image backicon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_BACK.getRegion());
            ActorScaling.fitToBounds(backicon, backbutton.getWidth() * 0.55f, backbutton.getHeight() * 0.55f);
            // The icon is 0.55 of the container and centred on it. Only the icon carries the click
            // listener, so taps on the red border around it do nothing.
            backicon.setPosition(backbutton.getX() + backbutton.getWidth() / 2 - backicon.getWidth() / 2, backbutton.getY() + backbutton.getHeight() / 2 - backicon.getHeight() / 2);
            backicon.addListener(new SoundClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    ScreenManager.goBack(null);
                }
            });
            addActor(backicon);
            // false means no alert icon has been added yet; the listener adds one only while this
            // is false and then sets it to true.
            backicon.setUserObject(false);
            // Add an alert icon next to the back icon once a portal, arena or guild is unlocked
            VarargsCallback alertListener = new VarargsCallback() {
                @Override
                public void invoke(Object... values) {
                    // Later unlock events add nothing, since the flag is already true.
                    if (!(boolean) backicon.getUserObject()) {
                        AlertIcon alert = new AlertIcon();
                        // The alert is fitted into 100 × scale by 200 × scale and anchored at 0.9
                        // of the icon's width and half its height, overlapping the icon's right
                        // edge.
                        ActorScaling.fitToBounds(alert, ConstantHolder.ScreenSize.scale * 100,
                                ConstantHolder.ScreenSize.scale * 100 * 2);
                        alert.setPosition(backicon.getX()  + backicon.getWidth() * 0.9f,
                                backicon.getY() + backicon.getHeight() * 0.5f);
                        MainMenu.this.addActor(alert);
                        backicon.setUserObject(true);
                    }
                }
            };
            EventBus.subscribe(NotificationHandler.Notifications.PORTAL_UNLOCKED, alertListener, true);
            EventBus.subscribe(NotificationHandler.Notifications.ARENA_UNLOCKED, alertListener, true);
            EventBus.subscribe(NotificationHandler.Notifications.GUILD_UNLOCKED, alertListener, true);
            // Covers unlocks that were already active when this menu was built, with the same size
            // and position the listener uses.
            if (NotificationHandler.Notifications.PORTAL_UNLOCKED.active
                    || NotificationHandler.Notifications.ARENA_UNLOCKED.active
                    || NotificationHandler.Notifications.GUILD_UNLOCKED.active) {
                AlertIcon alert = new AlertIcon();
                ActorScaling.fitToBounds(alert, 100 * ConstantHolder.ScreenSize.scale,
                        100 * ConstantHolder.ScreenSize.scale * 2);
                alert.setPosition(backicon.getX()  + backicon.getWidth() * 0.9f,
                        backicon.getY() + backicon.getHeight() * 0.5f);
                addActor(alert);
                backicon.setUserObject(true);
            }
        }
        // Added after the status panel and back button, so it draws above them where they overlap.
        bottomPanel = new CurrencyBar(getWidth(), getHeight());
        addActor(bottomPanel);

        // The daily quest button is built only when START is already completed; this is checked
        // once, at construction.
        if (TutorialPhase.START.isCompleted()) {
            final com.badlogic.gdx.scenes.scene2d.ui.Table dailyQuestButton = new com.badlogic.gdx.scenes.scene2d.ui.Table();
            // The button is 0.075 × width by 0.1 × height, right-aligned, with its bottom at 0.675 ×
            // height.
            dailyQuestButton.setSize(getWidth() * 0.075f, getHeight() * 0.5f / 5);
            dailyQuestButton.setPosition(getWidth() - dailyQuestButton.getWidth(), getHeight() * 0.425f + getHeight() * 0.25f);
            dailyQuestButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
            // This action runs every frame and returns true only once dailySolved is set. libGDX
            // then removes it, so the button is hidden once and not polled afterwards.
            dailyQuestButton.addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
                @Override
                public boolean act(float delta) {
                    if (QuestManager.dailySolved) {
                        dailyQuestButton.setVisible(false);
                        return true;
                    }
                    return false;
                }
            });
            addActor(dailyQuestButton);
            com.badlogic.gdx.scenes.scene2d.ui.Image background = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.DAILY_QUEST_BACK.getRegion());
            ActorScaling.fitToBounds(background, dailyQuestButton.getWidth(), dailyQuestButton.getHeight() * 0.95f);
            // Alignment 1 is Align.center, so the image is centred at 0.55 of the button's width
            // and half its height.
            background.setPosition(dailyQuestButton.getWidth() / 2 + dailyQuestButton.getWidth() * 0.05f, dailyQuestButton.getHeight() / 2, 1);
            background.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
            dailyQuestButton.addActor(background);
            // seconds left until midnight
            long time = (long) (86400 - (Main.platform.getRows() * 3600) - (Main.platform.getColumns() * 60) - Main.platform.getDepth());
            final CountDownLabel resettime = new CountDownLabel((int) time, FontAsset.ROUNDS.createDefaultStyle(), CountDownLabel.Format.SIMPLE);
            resettime.setSize(background.getWidth() * 0.9f, background.getHeight() * 0.3f);
            // The countdown is centred horizontally on the background image and aligned with its
            // bottom edge.
            resettime.setPosition(background.getX() + background.getWidth() / 2 - resettime.getWidth() / 2, background.getY());
            resettime.setAlignment(1);
            resettime.updateDisplay = false;
            // The label is not touchable, like the background, so a tap anywhere on the button
            // reaches its listener.
            resettime.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
            dailyQuestButton.addActor(resettime);

            dailyQuestButton.addListener(new SoundClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    DialogManager.show(new DailyQuestDialog());
                }
            });

            final com.badlogic.gdx.scenes.scene2d.ui.Image overlay = NotificationHandler.createOverlayAt(dailyQuestButton, dailyQuestButton.getWidth() * 0.9f, dailyQuestButton.getHeight() * 0.825f);
            // The badge shows when a daily reset is pending or quests are loaded; the START test
            // repeats the one that guards this whole block.
            overlay.setVisible(TutorialPhase.START.isCompleted() && (QuestManager.isDailyResetPending() || QuestManager.isLoaded()));
            overlay.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(3f), new com.badlogic.gdx.scenes.scene2d.Action() {
                @Override
                public boolean act(float delta) {
                    overlay.setVisible(TutorialPhase.START.isCompleted() && (QuestManager.isDailyResetPending() || QuestManager.isLoaded()));
                    return true;
                }
            })));
        }
        // The stamina bar is added unless the skip flow is shown at tutorial step 2 or earlier. It
        // is added before the next block, so disableChildren reaches it too.
        if (!showSkip || TutorialStep.getStepId() > 2) addStaminaBar();
        if (showSkip) {
            // Turns off touch on every leaf actor built so far. The skip button is created
            // afterwards and so stays touchable.
            disableChildren(this);
            skipButton = new EDButton(KeySet.SKIPBUTTON_TEXT.translate(), EDButton.ButtonShape.LONG);
            skipButton.setSize(getWidth() * 0.2f, getHeight() * 0.1f);
            // The skip button is right-aligned with 0.1 of its own width as margin. On a 1200 ×
            // 800 screen it is 240 × 80 at x = 936, y = 800 − (138 + 88) = 574.
            skipButton.setPosition(getWidth() - skipButton.getWidth() * 1.1f, getHeight() - (getWidth() * 0.1f * 1.15f + skipButton.getHeight() * 1.1f));
            skipButton.addListener(new SoundClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // Tutorial input is switched off while the decision dialog is open. This
                    // action turns it back on in the first frame with no open dialog, then removes
                    // itself by returning true.
                    skipButton.addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
                        @Override
                        public boolean act(float delta) {
                            if (DialogManager.getCount() <= 0) {
                                Tutorial.setInputEnabled(true);
                                return true;
                            }
                            return false;
                        }
                    });
                    Tutorial.setInputEnabled(false);
                    // Two choices, login or new profile; each shows its follow-up dialog and then
                    // hides this one.
                    final ButtonRowDialog decisionDialog = new ButtonRowDialog(KeySet.SKIPDECISION_TITLE.translate());
                    decisionDialog.addButton(KeySet.SKIPDECISION_LOGIN.translate(), new SoundClickListener() {
                        @Override
                        public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                            super.clicked(event, x, y);
                            DialogManager.show(new ApplyDialog(ApplyDialog.Type.LOGIN));
                            decisionDialog.hide();
                        }
                    });
                    decisionDialog.addButton(KeySet.SKIPDECISION_NEW.translate(), new SoundClickListener() {
                        @Override
                        public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                            super.clicked(event, x, y);
                            // The Runnable given to UsernameDialog seeds starter data, each step
                            // guarded by a check on the current value, and ends by calling
                            // Tutorial.returnToTitle.
                            DialogManager.show(new UsernameDialog(new Runnable() {
                                @Override
                                public void run() {
                                    // An AVATAR value of 8 is replaced by 0 and stored.
                                    if (Storage.IntegerValue.AVATAR.getValue() == 8) {
                                        Storage.IntegerValue.AVATAR.setValue(0, true);
                                    }
                                    // With at most one selected equip, ARMOR1 and WEAPON1 are
                                    // added as COMMON items, each built with 4, true and a fresh
                                    // counter from Storage.
                                    if (ItemInventory.getSelectedEquips().size() <= 1) {
                                        ItemInventory.addEquip(new EquipItem(ItemData.EquipTemplate.ARMOR1, 4, true, Storage.getInventoryCounter(), ItemData.Quality.COMMON));
                                        ItemInventory.addEquip(new EquipItem(ItemData.EquipTemplate.WEAPON1, 4, true, Storage.getInventoryCounter(), ItemData.Quality.COMMON));
                                    }
                                    // Four FIREBALLROLE items are added only when none are held.
                                    if (ItemInventory.getSkillItemMap().get(ItemData.SkillItems.FIREBALLROLE).getCount() == 0) {
                                        ItemInventory.addSkillItem(ItemData.SkillItems.FIREBALLROLE, 4);
                                    }
                                    // Each starter minion whose level is 0 or below gets level 1,
                                    // and its matching enemy type is marked active.
                                    if (Minions.Minion.RAT_WHITE.level.getValue() <= 0) {
                                        Minions.Minion.RAT_WHITE.addLevel(1);
                                        ElementData.EnemyType.RAT_WHITE.active = true;
                                    }
                                    if (Minions.Minion.GREEN_SLIME.level.getValue() <= 0) {
                                        Minions.Minion.GREEN_SLIME.addLevel(1);
                                        ElementData.EnemyType.GREEN_SLIME.active = true;
                                    }
                                    // HP_UPGRADES is raised by 1 only when it is exactly 0.
                                    if (Storage.IntegerValue.HP_UPGRADES.getValue() == 0) {
                                        Storage.IntegerValue.HP_UPGRADES.addValue(1);
                                    }
                                    Tutorial.returnToTitle();
                                }
                            }));
                            decisionDialog.hide();
                        }
                    });
                    DialogManager.show(decisionDialog);
                }
            });
            addActor(skipButton);
        }


    }

    /**
     * This recurses through com.badlogic.gdx.scenes.scene2d.Group instances and sets touchable = disabled only on the
     * actors that are not of that type. The containers keep their own touchable.
     */
    private void disableChildren(com.badlogic.gdx.scenes.scene2d.Actor actor) {

        if (actor instanceof com.badlogic.gdx.scenes.scene2d.Group) {
            for (com.badlogic.gdx.scenes.scene2d.Actor child : ((com.badlogic.gdx.scenes.scene2d.Group) actor).getChildren()) {
                disableChildren(child);
            }
        } else {
            actor.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        }
    }

    /**
     * Builds the stamina widget at the top centre. Each call adds a new container and two new
     * EventBus subscriptions, and overwrites staminaButton.
     */
    public final void addStaminaBar() {
        com.badlogic.gdx.scenes.scene2d.ui.Table staminaContainer = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        staminaContainer.setSize(getWidth() * 0.3f, getHeight() * 0.1f);
        // The container is 0.3 × width by 0.1 × height, centred horizontally with its bottom at
        // 0.88 × height; on a 1200 × 800 screen that is 360 × 80 at (420, 704).
        staminaContainer.setPosition(getWidth() / 2 - staminaContainer.getWidth() / 2, getHeight() - staminaContainer.getHeight() * 1.2f);
        addActor(staminaContainer);
        staminaButton = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        staminaButton.setSize(staminaContainer.getWidth(), staminaContainer.getHeight() * 0.9f);
        // The clickable part takes the top 90 percent of the container.
        staminaButton.setPosition(0, staminaContainer.getHeight() - staminaButton.getHeight());
        staminaButton.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DialogManager.show(new FillDialog(FillDialog.Type.STAMINA));
            }
        });
        staminaContainer.addActor(staminaButton);
        // addStamina is only a second name for staminaButton; every piece below is added to it.
        com.badlogic.gdx.scenes.scene2d.ui.Table addStamina = staminaButton;
        com.badlogic.gdx.scenes.scene2d.ui.Image bgButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.BTN_SPRITE_ADD.getRegion());
        ActorScaling.fitScaled(bgButton, addStamina, 2);
        // The plus button sits flush with the right edge, at the bottom.
        bgButton.setX(addStamina.getWidth() - bgButton.getWidth());
        bgButton.setY(-addStamina.getHeight() * 0);
        addStamina.addActor(bgButton);

        Tutorial.applyColor(bgButton, com.badlogic.gdx.graphics.Color.GRAY);

        com.badlogic.gdx.scenes.scene2d.ui.Image bar = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.CONTAINER_SPRITE_BAR_ICON.getRegion());
        // The frame and the icon are both fitted to the whole button and placed at x = 0, so the
        // icon overlaps the left end of the frame.
        ActorScaling.fitToParent(bar, addStamina);
        bar.setX(0f);
        addStamina.addActor(bar);

        com.badlogic.gdx.scenes.scene2d.ui.Image symbol = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_PICK.getRegion());
        ActorScaling.fitToParent(symbol, addStamina);
        symbol.setX(0f);
        addStamina.addActor(symbol);

        final TweenBar staminaBar = new TweenBar();
        // The fill's width is the button width less 0.8 of the plus button's width and 0.7 of the
        // icon's width, and it starts at x = 0.8 × plus width. Its height is 0.8 of the button,
        // centred vertically.
        staminaBar.setSize(addStamina.getWidth() - bgButton.getWidth() * 0.8f - symbol.getWidth() * 0.7f, addStamina.getHeight() * 0.8f);
        staminaBar.setPosition(bgButton.getWidth() * 0.8f, addStamina.getHeight() * 0.5f - staminaBar.getHeight() * 0.5f);
        // The range takes the stored current and maximum stamina; resetBar follows once all
        // display options are set.
        staminaBar.setRange(Storage.IntegerValue.STAMINA.getValue(), Storage.IntegerValue.MAX_STAMINA.getValue());
        staminaBar.setPadding(0.02f, 0.0375f, 0.19f, 0.19f);
        staminaBar.setFillDrawable(AtlasRegionAsset.STAMINA.getRegion());
        staminaBar.setOverlayDrawable(AtlasRegionAsset.CONTAINER_SPRITE_BAR_LONG.getRegion());
        staminaBar.setShowMode(TweenBar.SHOW.CUR_MAX);
        staminaBar.resetBar();
        staminaBar.setLabelColor(com.badlogic.gdx.graphics.Color.WHITE);
        staminaBar.setDuration(0.25f);
        // Stamina changes jump straight to the new value, while a change of the maximum animates
        // to the current value and new maximum over the 0.25 s duration.
        EventBus.subscribe(Storage.IntegerValue.STAMINA, new VarargsCallback() {
            @Override
            public void invoke(Object... values) {
                staminaBar.setValueImmediately(Storage.IntegerValue.STAMINA.getValue());
            }
        }, true);

        EventBus.subscribe(Storage.IntegerValue.MAX_STAMINA, new VarargsCallback() {
            @Override
            public void invoke(Object... values) {
                staminaBar.animateTo(Storage.IntegerValue.STAMINA.getValue(), Storage.IntegerValue.MAX_STAMINA.getValue());
            }
        }, true);


        addStamina.addActor(staminaBar);
        // Z-index 0 puts the fill behind the plus button, frame and icon added earlier, so they
        // draw on top of it.
        staminaBar.setZIndex(0);
        ShadowLabel overlayText = new ShadowLabel(KeySet.INGAME_UI_STAMINA_REFILL.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        overlayText.setSize(staminaBar.getWidth() * 0.25f, staminaBar.getHeight() * 0.5f);
        // The refill text is a quarter of the fill's width, centred below it with a gap of 0.1 of
        // its own height; alignment 8 is Align.left.
        overlayText.setPosition(staminaBar.getX() + staminaBar.getWidth() / 2 - overlayText.getWidth() / 2, staminaBar.getY() - overlayText.getHeight() * 1.1f);
        LabelScaler.fitToBounds(overlayText);
        overlayText.setAlignment(8);
        overlayText.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        addStamina.addActor(overlayText);
        // The label is handed to TimerManager; this method keeps no other reference to it.
        TimerManager.setStaminaListener(overlayText);

        // During a running tutorial, the leaf actors inside the stamina button lose touch, but the
        // button Table keeps its own touchable, since disableChildren leaves groups unchanged.
        if (Tutorial.isRunning()) disableChildren(staminaButton);
    }

    /**
     * True once START is completed and any badge condition of the row holds. It ORs the same tests
     * used by the crafting, video, trade, message, premium and daily quest badges. CHALLENGE
     * counts only on the title screen, the only screen that builds the challenge button.
     */
    static boolean hasPendingNotification() {
        return TutorialPhase.START.isCompleted() && (NotificationHandler.Notifications.CRAFT_COMPLETE.active ||
                NotificationHandler.Notifications.CREATION_COMPLETE.active ||
                Storage.IntegerValue.VIDEOBONI.getValue() < 3 ||
                Storage.LongValue.NEXT_DAILY_ACCEPTED_TRADE_REFRESH.value < TimerManager.getServerTime() ||
                NotificationHandler.Notifications.MESSAGE_RECEIVED.active ||
                NotificationHandler.Notifications.SPELL_UNLOCKED.active ||
                NotificationHandler.Notifications.BLUEPRINT_UNLOCKED.active ||
                NotificationHandler.Notifications.BLUEPRINT_COMBINE_UNLOCKED.active ||
                BundleManager.getNextExpiry() > 0 ||
                QuestManager.isDailyResetPending() ||
                QuestManager.isLoaded() ||
                (NotificationHandler.Notifications.CHALLENGE.active && ScreenManager.currentScreen instanceof TitleScreen)
        );
    }
}
