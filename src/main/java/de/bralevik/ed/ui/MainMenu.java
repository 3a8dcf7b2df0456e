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

/**
 * The in-game menu overlay. It holds the slide-in button row with its badges, the hero status,
 * back and daily-quest buttons, the currency and stamina bars, and the tutorial skip flow.
 */
public class MainMenu extends com.badlogic.gdx.f.a.b.f {

    DoorTransitionScreen parentScreen;
    private boolean compactLayout, showSkip;
    public com.badlogic.gdx.f.a.b.b_2 avatarImage;
    public TweenBar xpBar;
    public EDButton skipButton;
    public com.badlogic.gdx.f.a.b.f menuGroup;
    public com.badlogic.gdx.f.a.b.b_2 menuToggleButton;
    /**
     * This flag is shared by every MainMenu. The first menu starts collapsed, and each toggle
     * writes the new state here for later instances.
     */
    static boolean menuHidden = true;
    private CurrencyBar bottomPanel;
    private ConstantHolder.DungeonType dungeonType;

    private com.badlogic.gdx.f.a.b.f tradeButton;

    public com.badlogic.gdx.f.a.b.f craftingButton;
    public com.badlogic.gdx.f.a.b.f inventoryButton;
    private com.badlogic.gdx.f.a.b.f staminaButton;
    private com.badlogic.gdx.f.a.b.f premiumShopButton;

    /**
     * Full layout: a back button unless showSkip is set, and a skip flow with disabled children
     * when it is set. dungeonType goes to the HeroStatusPanel.
     */
    public MainMenu(DoorTransitionScreen parentScreen, boolean showSkip, ConstantHolder.DungeonType dungeonType) {
        compactLayout = false;
        this.showSkip = showSkip;
        this.parentScreen = parentScreen;
        this.dungeonType = dungeonType;
        buildLayout();
    }

    /**
     * Compact layout: showSkip stays false and dungeonType stays null for the HeroStatusPanel. No
     * back button is built.
     */
    public MainMenu(DoorTransitionScreen parentScreen) {
        compactLayout = true;
        this.parentScreen = parentScreen;
        buildLayout();
    }

    /**
     * Reads the static state shared by all MainMenu instances, not the state of one menu.
     */
    public static boolean isMenuHidden() {
        return menuHidden;
    }

    private void buildLayout() {
        c(Gdx.graphics.c(), Gdx.graphics.d());
        menuGroup = new com.badlogic.gdx.f.a.b.f();
        // The group takes 0.75 × k_3 by 0.2 × l_2 and is right-aligned with a margin of 0.1 of its
        // own size. For k_3 = 1200 the group is 900 and sits at 1200 − 990 = 210.
        menuGroup.c(k_3 * 0.75f, l_2 * 0.2f);
        menuGroup.a(k_3 - menuGroup.k_3 * 1.1f, menuGroup.l_2 * 0.05f);
        b(menuGroup);
        // The order of these regions must match the switch cases below, because index i selects
        // both the icon and the action. There are nine entries for the nine loop passes, and
        // raising the loop bound without adding a case reaches the default and throws.
        com.badlogic.gdx.graphics.g2d.n[] regions = new com.badlogic.gdx.graphics.g2d.n[]{
                AtlasRegionAsset.ICON_CHALLENGE.getRegion(), AtlasRegionAsset.ICON_SPRITE_BTN_PREMIUMSHOP.getRegion(), AtlasRegionAsset.ICON_SPRITE_BTN_INVENTORY.getRegion(), AtlasRegionAsset.ICON_SPRITE_BTN_CRAFTING.getRegion(), AtlasRegionAsset.ICON_SPRITE_BTN_SHOP.getRegion(), AtlasRegionAsset.ICON_SPRITE_BTN_QUESTS.getRegion(), AtlasRegionAsset.ICON_SPRITE_BTN_BEASTARIUM.getRegion(),
                AtlasRegionAsset.ICON_MESSAGE.getRegion(), AtlasRegionAsset.ICON_SPRITE_BTN_TV.getRegion()
        };
        final a.a.c_2 sequence = a.a.c_2.k();


        // The TitleScreen always builds the menu collapsed, whatever menuHidden says. That case
        // does not write menuHidden.
        boolean hidden = (menuHidden || ScreenManager.currentScreen instanceof TitleScreen);
        // Nine buttons share the group width after 10 × scale × 10 is reserved for spacing. With a
        // group of 900 and a scale of 1, size = (900 − 100) / 9 ≈ 88.9, and button 8 starts at 8 ×
        // 98.9 ≈ 791.
        float size = (menuGroup.k_3 - 10 * ConstantHolder.ScreenSize.scale * 10) / 9;
        for (int i = 0; i < 9; i++) {
            // Button 0 (challenge) is built only on the TitleScreen. Elsewhere its slot stays
            // empty, and the other buttons keep their positions from i.
            if (i != 0 || ScreenManager.currentScreen instanceof TitleScreen) {
                final com.badlogic.gdx.f.a.b.f button = new com.badlogic.gdx.f.a.b.f();
                button.c(size, size);
                button.a(i * (button.k_3 + 10 * ConstantHolder.ScreenSize.scale), menuGroup.l_2 / 2 - size / 2);
                button.a(new com.badlogic.gdx.f.a.c.l(AtlasRegionAsset.BTN_SPRITE_INGAME_MENU.getRegion()));
                button.s_2 = 0;
                button.u_2 = true;
                button.a(1);
                button.a(new SoundClickListener() {
                    @Override
                    public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                        // intentionally empty: the press feedback is done by the touch callbacks below
                    }

                    @Override
                    public void a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, com.badlogic.gdx.f.a.b_2 fromActor) {
                        // The button shrinks again only while it is still marked pressed, so
                        // sliding back onto it restores the pressed look.
                        if ((int) button.s_2 == 1) {
                            super.a(event, x, y, pointer, fromActor);
                            a.a.d tween = a.a.d.a(button, 4, 0.25f);
                            tween.n = a.a.a.d.b;
                            a.a.d scaled = tween.e(0.8f);
                            Main.actions.a(scaled);
                        }
                    }

                    @Override
                    public void b(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, com.badlogic.gdx.f.a.b_2 toActor) {
                        // This always scales back to 1 but leaves s_2 alone, so re-entering during
                        // the same press can shrink the button again.
                        super.b(event, x, y, pointer, toActor);
                        a.a.d tween = a.a.d.a(button, 4, 0.25f);
                        tween.n = a.a.a.d.b;
                        a.a.d scaled = tween.e(1f);
                        Main.actions.a(scaled);
                    }

                    // The button shrinks to 0.8 and is marked pressed (s_2 = 1) only from the
                    // unlocked state 0. When s_2 is -1 or already 1, the event is passed on
                    // without any press feedback.
                    @Override
                    public boolean a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button2) {
                        if ((int) button.s_2 != 0) {
                            return super.a(event, x, y, pointer, button2);
                        }
                        a.a.d tween = a.a.d.a(button, 4, 0.25f);
                        tween.n = a.a.a.d.b;
                        a.a.d scaled = tween.e(0.8f);
                        Main.actions.a(scaled);
                        button.s_2 = 1;

                        return super.a(event, x, y, pointer, button2);
                    }

                    @Override
                    public void b(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button2) {
                        // Leaving the press clears s_2 back to 0 before the scale-back, which
                        // makes the next press possible again.
                        button.s_2 = 0;
                        a.a.d tween = a.a.d.a(button, 4, 0.25f);
                        tween.n = a.a.a.d.b;
                        a.a.d scaled = tween.e(1f);
                        Main.actions.a(scaled);
                        super.b(event, x, y, pointer, button2);
                    }
                });
                menuGroup.b(button);
                com.badlogic.gdx.f.a.b.b_2 buttonImage = new com.badlogic.gdx.f.a.b.b_2(regions[i]);
                ActorScaling.fitToParent(buttonImage, button);
                button.b(buttonImage);
                float startY;
                float endY;
                a.a.a.a_2 direction;
                float delay;
                // When hiding, the buttons slide from their laid-out position to 2 × l_2 below
                // zero, starting from the left with delays of 0.03 × i. When showing, they slide
                // back up starting from the right with 0.03 × (9 − i). For example, button 8 waits
                // 0.24 when hiding and 0.03 when showing.
                if (hidden) {
                    startY = button.j_3;
                    endY = -button.l_2 * 2f;
                    direction = a.a.a.a_2.a;
                    delay = 0.03f * i;
                } else {
                    startY = -button.l_2 * 2f;
                    endY = button.j_3;
                    direction = a.a.a.a_2.b;
                    delay = 0.03f * (9 - i);
                }
                button.d(startY);
                a.a.d tween = a.a.d.a(button, 3, 0.25f);
                tween.n = direction;
                sequence.a((a.a.d) tween.e(endY).a(delay));

                Tutorial.applyColor(button, com.badlogic.gdx.graphics.b_2.e);

                switch (i) {
                    case 0:
                        button.a(new SoundClickListener() {
                            @Override
                            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                                super.a(event, x, y);
                                ChallengeManager.loadFromServer();
                            }
                        });
                        // The challenge badge needs both the finished START phase and the
                        // CHALLENGE flag. It is re-read on the 3-delay wrapper because no event
                        // updates it.
                        final com.badlogic.gdx.f.a.b.b_2 challengeOverlay = NotificationHandler.createOverlayAt(button, button.k_3 * 0.9f, button.l_2 * 0.825f);
                        challengeOverlay.a(TutorialPhase.START.isCompleted() && NotificationHandler.Notifications.CHALLENGE.active);
                        challengeOverlay.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(3f), new com.badlogic.gdx.f.a.a_2() {
                            @Override
                            public boolean a(float delta) {
                                challengeOverlay.a(TutorialPhase.START.isCompleted() && NotificationHandler.Notifications.CHALLENGE.active);
                                return true;
                            }
                        })));
                        break;
                    case 1:
                        premiumShopButton = button;
                        button.a(new SoundClickListener() {
                            @Override
                            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                                super.a(event, x, y);
                                ScreenManager.switchScreen(new PremiumShopScreen(new ScreenCaller(parentScreen)));
                            }
                        });
                        // The countdown tooltip and the discount badge are not built while the
                        // START tutorial phase is active.
                        if (!TutorialPhase.START.isActive()) {
                            final long end = BundleManager.getNextExpiry();
                            final com.badlogic.gdx.f.a.b.b_2 discountOverlay = NotificationHandler.createOverlayAt(button, button.k_3 * 0.9f, button.l_2 * 0.825f);
                            discountOverlay.a(end > 0);
                            final com.badlogic.gdx.f.a.b.f tooltip = new com.badlogic.gdx.f.a.b.f();
                            tooltip.a(new com.badlogic.gdx.f.a.c.i(AtlasNinePatchAsset.TOOLTIPBACK.getPatch()));
                            tooltip.c(button.k_3 * 1.5f, button.l_2 * 0.35f);
                            tooltip.a(button.k_3 / 2 - tooltip.k_3 / 2, -tooltip.l_2 / 2);
                            tooltip.f_3 = com.badlogic.gdx.f.a.i.disabled;
                            tooltip.a(end > 0);
                            button.b(tooltip);
                            // The expiry is cast to int, so values above Integer.MAX_VALUE would
                            // wrap. A non-positive expiry leaves the label paused and the tooltip
                            // and badge off.
                            final CountDownLabel label = new CountDownLabel(((int) end), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.s), CountDownLabel.Format.ROUGH);
                            if (end <= 0) {
                                label.paused = true;
                            }
                            label.c(tooltip.k_3 * 0.9f, tooltip.l_2 * 0.9f);
                            label.a(tooltip.k_3 / 2 - label.k_3 / 2, tooltip.l_2 * 0.55f - label.l_2 / 2);
                            label.c(1);

                            tooltip.b(label);

                            tooltip.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(3f), new com.badlogic.gdx.f.a.a_2() {
                                @Override
                                public boolean a(float delta) {
                                    // Only a positive expiry restarts the countdown. A value of 0
                                    // or below just switches the tooltip and badge off and keeps
                                    // the last label state.
                                    long end = BundleManager.getNextExpiry();
                                    if (end > 0) {
                                        label.setTime(((double) end));
                                        label.paused = false;
                                    }
                                    tooltip.a(end > 0);
                                    discountOverlay.a(end > 0);
                                    return true;
                                }
                            })));
                            // Bundle data is reloaded on a much longer wrapper delay (150 against
                            // 3) than the expiry checks above.
                            tooltip.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(150f), new com.badlogic.gdx.f.a.a_2() {
                                @Override
                                public boolean a(float delta) {
                                    BundleManager.init();
                                    return true;
                                }
                            })));

                        }
                        break;
                    case 2:
                        inventoryButton = button;
                        button.a(new SoundClickListener() {
                            @Override
                            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                                super.a(event, x, y);
                                ScreenManager.switchScreen(new InventoryScreen(new ScreenCaller(parentScreen)));
                            }
                        });
                        break;
                    case 3:
                        craftingButton = button;
                        button.a(new SoundClickListener() {
                            @Override
                            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                                super.a(event, x, y);
                                ScreenManager.switchScreen(new BlacksmithScreen(new ScreenCaller(parentScreen)));
                            }
                        });
                        final com.badlogic.gdx.f.a.b.b_2 craftingOverlay = NotificationHandler.createOverlayAt(button, button.k_3 * 0.9f, button.l_2 * 0.825f);
                        // Any one of the five events recomputes the union of all five flags, so
                        // the badge stays on while any of them is still active. The event values
                        // are ignored.
                        VarargsCallback listener = new VarargsCallback() {
                            @Override
                            public void invoke(Object... values) {
                                craftingOverlay.a(NotificationHandler.Notifications.CRAFT_COMPLETE.active
                                        || NotificationHandler.Notifications.CREATION_COMPLETE.active
                                        || NotificationHandler.Notifications.SPELL_UNLOCKED.active
                                        || NotificationHandler.Notifications.BLUEPRINT_UNLOCKED.active
                                        || NotificationHandler.Notifications.BLUEPRINT_COMBINE_UNLOCKED.active
                                );
                            }
                        };
                        // This primes the badge from the current flags, because subscribing alone
                        // does not show the shown state.
                        listener.invoke(true);
                        EventBus.subscribe(NotificationHandler.Notifications.CRAFT_COMPLETE, listener, true);
                        EventBus.subscribe(NotificationHandler.Notifications.CREATION_COMPLETE, listener, true);
                        EventBus.subscribe(NotificationHandler.Notifications.SPELL_UNLOCKED, listener, true);
                        EventBus.subscribe(NotificationHandler.Notifications.BLUEPRINT_UNLOCKED, listener, true);
                        EventBus.subscribe(NotificationHandler.Notifications.BLUEPRINT_COMBINE_UNLOCKED, listener, true);

                        break;
                    case 4:
                        tradeButton = button;
                        button.a(new SoundClickListener() {
                            @Override
                            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                                super.a(event, x, y);
                                DialogManager.show(new ShopkeeperDialog());
                            }
                        });
                        final com.badlogic.gdx.f.a.b.b_2 overlay = NotificationHandler.createOverlayAt(button, button.k_3 * 0.9f, button.l_2 * 0.825f);
                        // The trade badge shows once the stored next-refresh time is earlier than
                        // the server time, and only after the START phase is done.
                        overlay.a(TutorialPhase.START.isCompleted() && Storage.LongValue.NEXT_DAILY_ACCEPTED_TRADE_REFRESH.value < TimerManager.getServerTime());
                        overlay.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(3f), new com.badlogic.gdx.f.a.a_2() {
                            @Override
                            public boolean a(float delta) {
                                overlay.a(TutorialPhase.START.isCompleted() && Storage.LongValue.NEXT_DAILY_ACCEPTED_TRADE_REFRESH.value < TimerManager.getServerTime());
                                return true;
                            }
                        })));

                        break;
                    case 5:
                        button.a(new SoundClickListener() {
                            @Override
                            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                                super.a(event, x, y);
                                DialogManager.show(new QuestDialog());
                            }
                        });
                        break;
                    case 6:
                        button.a(new SoundClickListener() {
                            @Override
                            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                                super.a(event, x, y);
                                ScreenManager.switchScreen(new BestariumScreen(new ScreenCaller(parentScreen)));
                            }
                        });
                        break;
                    case 7:
                        final com.badlogic.gdx.f.a.b.b_2 messageOverlay = NotificationHandler.createOverlayAt(button, button.k_3 * 0.9f, button.l_2 * 0.825f);
                        messageOverlay.a(NotificationHandler.Notifications.MESSAGE_RECEIVED.active);
                        button.a(new SoundClickListener() {
                            @Override
                            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                                super.a(event, x, y);
                                DialogManager.show(new ItemsDialog());
                                // A click only hides this badge locally. The MESSAGE_RECEIVED flag
                                // itself is not cleared here.
                                messageOverlay.a(false);
                            }
                        });
                        VarargsCallback messageCallback = new VarargsCallback() {
                            @Override
                            public void invoke(Object... values) {
                                // values[0] must be a Boolean. An empty array, a null or another
                                // type makes this throw, so the MESSAGE_RECEIVED event has to be
                                // sent with a boolean first.
                                messageOverlay.a((boolean) values[0]);
                            }
                        };
                        EventBus.subscribe(NotificationHandler.Notifications.MESSAGE_RECEIVED, messageCallback, true);
                        break;
                    case 8:
                        button.a(new SoundClickListener() {
                            @Override
                            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                                super.a(event, x, y);
                                DialogManager.show(new VideoBonusDialog());
                            }
                        });
                        final com.badlogic.gdx.f.a.b.b_2 videoOverlay = NotificationHandler.createOverlayAt(button, button.k_3 * 0.9f, button.l_2 * 0.825f);
                        // The video badge shows while VIDEOBONI is below 3. Each change of that
                        // value re-evaluates it.
                        videoOverlay.a(TutorialPhase.START.isCompleted() && Storage.IntegerValue.VIDEOBONI.getValue() < 3);
                        EventBus.subscribe(Storage.IntegerValue.VIDEOBONI, new VarargsCallback() {
                            @Override
                            public void invoke(Object... values) {
                                videoOverlay.a(TutorialPhase.START.isCompleted() && Storage.IntegerValue.VIDEOBONI.getValue() < 3);
                            }
                        }, true);
                        break;
                    default:
                        throw new IllegalArgumentException("Number of called function is too high!");
                }
            }

        }
        // Button taps are gated by sequence.g. A toggle click sets it to false and locks the
        // buttons with s_2 = -1, and the type 4 callback below sets it back to true and unlocks
        // them. A click that arrives while the flag is false is ignored, so the sequence is never
        // restarted mid-flight.
        a.a.c_2 repeated = (a.a.c_2) sequence.a(-1, 0.0f);
        repeated.h_3 = new a.a.f() {
            @Override
            public void a(int type) {
                if (type == 4) {
                    sequence.g = true;
                    // unlock all menu buttons except the last child, the toggle button
                    for (int child = 0; child < menuGroup.t_3.b - 1; child++) {
                        menuGroup.t_3.a(child).s_2 = 0;
                    }
                    menuGroup.s_2 = menuHidden;
                }
            }
        };
        repeated.i = 255;
        Main.actions.a(repeated);
        repeated.g = true;
        menuToggleButton = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.BTN_SPRITE_MENU_ON.getRegion());
        menuToggleButton.c(0.55f * size, 0.550f * size);
        menuToggleButton.a(menuGroup.k_3, menuGroup.l_2 / 2 - size / 2);
        // The toggle must stay the last child added to menuGroup. Both lock loops stop at child
        // count minus one, so any child added after it would be left out of the locking, and the
        // toggle itself would be locked.
        menuGroup.b(menuToggleButton);
        menuGroup.s_2 = hidden;
        final com.badlogic.gdx.f.a.b.b_2 menuOverlay = NotificationHandler.createOverlay(menuToggleButton);
        // The toggle's badge gets hasPendingNotification() only while the menu is not hidden, and
        // false otherwise. The same rule is used in run() below.
        menuOverlay.a(hasPendingNotification() && !hidden);
        menuOverlay.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(3f), new com.badlogic.gdx.f.a.a_2() {
            @Override
            public boolean a(float delta) {
                menuOverlay.a(hasPendingNotification() && !(boolean) menuGroup.s_2);
                return true;
            }
        })));
        final Runnable menuToggleListener = new Runnable() {
            // This is per-instance state, seeded from hidden. menuHidden mirrors it in a static,
            // so the next MainMenu that gets built opens in the same state.
            boolean collapsed = hidden;

            @Override
            public void run() {
                if (!sequence.g) {
                    return;
                }
                sequence.g = false;
                collapsed = !collapsed;
                if (collapsed) {
                    menuToggleButton.a(new com.badlogic.gdx.f.a.c.l(AtlasRegionAsset.BTN_SPRITE_MENU_OFF.getRegion()));
                    menuOverlay.a(false);
                    menuHidden = true;
                } else {
                    menuToggleButton.a(new com.badlogic.gdx.f.a.c.l(AtlasRegionAsset.BTN_SPRITE_MENU_ON.getRegion()));
                    // menuGroup.s_2 is cleared here, before the animation ends, so the periodic
                    // overlay check does not turn the badge off again while the buttons slide in.
                    // On collapse it stays as it is until the completion callback writes
                    // menuHidden into it.
                    menuGroup.s_2 = false;
                    menuOverlay.a(hasPendingNotification());
                    menuHidden = false;
                }
                // lock all menu buttons except the last child, the toggle button
                for (int child = 0; child < menuGroup.t_3.b - 1; child++) {
                    menuGroup.t_3.a(child).s_2 = -1;
                }
            }
        };
        if (hidden) {
            menuToggleButton.a(new com.badlogic.gdx.f.a.c.l(AtlasRegionAsset.BTN_SPRITE_MENU_OFF.getRegion()));
        }
        if (ScreenManager.currentScreen instanceof TitleScreen) {
            // On the TitleScreen the toggle gets no click listener, so the menu cannot be opened
            // there.
            menuToggleButton.a(false);
        } else {
            menuToggleButton.a(new SoundClickListener() {
                @Override
                public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                    super.a(event, x, y);
                    menuToggleListener.run();
                }
            });
        }
        HeroStatusPanel status = new HeroStatusPanel(k_3 * 0.3f, compactLayout, dungeonType);
        status.a(10 * ConstantHolder.ScreenSize.scale, l_2 - status.l_2 - 26 * ConstantHolder.ScreenSize.scale);
        b(status);
        avatarImage = status.addButton;
        xpBar = status.xpBar;
        // The compact layout and the skip mode get no back button and no unlock alert.
        if (!compactLayout && !showSkip) {
            final com.badlogic.gdx.f.a.b.b_2 backbutton = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.CONTAINER_SPRITE_BAR_ICON_RED.getRegion());
            ActorScaling.fitToBounds(backbutton, status.k_3 * 0.25f, status.l_2 * 0.6f);
            backbutton.a(status.i_3, status.j_3 - backbutton.l_2 * 1.1f);
            b(backbutton);
            final com.badlogic.gdx.f.a.b.b_2 backicon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_BACK.getRegion());
            ActorScaling.fitToBounds(backicon, backbutton.k_3 * 0.55f, backbutton.l_2 * 0.55f);
            backicon.a(backbutton.i_3 + backbutton.k_3 / 2 - backicon.k_3 / 2, backbutton.j_3 + backbutton.l_2 / 2 - backicon.l_2 / 2);
            backicon.a(new SoundClickListener() {
                @Override
                public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                    super.a(event, x, y);
                    ScreenManager.goBack(null);
                }
            });
            b(backicon);
            // Start with no alert added. This must be set before the subscriptions, whose
            // callbacks read it.
            backicon.s_2 = false;
            // Add an alert icon next to the back icon once a portal, arena or guild is unlocked
            VarargsCallback alertListener = new VarargsCallback() {
                @Override
                public void invoke(Object... values) {
                    if (!(boolean) backicon.s_2) {
                        AlertIcon alert = new AlertIcon();
                        ActorScaling.fitToBounds(alert, ConstantHolder.ScreenSize.scale * 100,
                                ConstantHolder.ScreenSize.scale * 100 * 2);
                        alert.a(backicon.i_3  + backicon.k_3 * 0.9f,
                                backicon.j_3 + backicon.l_2 * 0.5f);
                        MainMenu.this.b(alert);
                        backicon.s_2 = true;
                    }
                }
            };
            EventBus.subscribe(NotificationHandler.Notifications.PORTAL_UNLOCKED, alertListener, true);
            EventBus.subscribe(NotificationHandler.Notifications.ARENA_UNLOCKED, alertListener, true);
            EventBus.subscribe(NotificationHandler.Notifications.GUILD_UNLOCKED, alertListener, true);
            if (NotificationHandler.Notifications.PORTAL_UNLOCKED.active
                    || NotificationHandler.Notifications.ARENA_UNLOCKED.active
                    || NotificationHandler.Notifications.GUILD_UNLOCKED.active) {
                AlertIcon alert = new AlertIcon();
                ActorScaling.fitToBounds(alert, 100 * ConstantHolder.ScreenSize.scale,
                        100 * ConstantHolder.ScreenSize.scale * 2);
                alert.a(backicon.i_3  + backicon.k_3 * 0.9f,
                        backicon.j_3 + backicon.l_2 * 0.5f);
                b(alert);
                backicon.s_2 = true;
            }
        }
        bottomPanel = new CurrencyBar(k_3, l_2);
        b(bottomPanel);

        if (TutorialPhase.START.isCompleted()) {
            final com.badlogic.gdx.f.a.b.f dailyQuestButton = new com.badlogic.gdx.f.a.b.f();
            // The button is 0.075 × k_3 by 0.1 × l_2, right-aligned, with its bottom at 0.675 ×
            // l_2.
            dailyQuestButton.c(k_3 * 0.075f, l_2 * 0.5f / 5);
            dailyQuestButton.a(k_3 - dailyQuestButton.k_3, l_2 * 0.425f + l_2 * 0.25f);
            dailyQuestButton.f_3 = com.badlogic.gdx.f.a.i.enabled;
            // The button hides itself once the daily quest is solved. Returning true ends this
            // check, and until then it keeps returning false and checking.
            dailyQuestButton.a(new com.badlogic.gdx.f.a.a_2() {
                @Override
                public boolean a(float delta) {
                    if (QuestManager.dailySolved) {
                        dailyQuestButton.a(false);
                        return true;
                    }
                    return false;
                }
            });
            b(dailyQuestButton);
            com.badlogic.gdx.f.a.b.b_2 background = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.DAILY_QUEST_BACK.getRegion());
            ActorScaling.fitToBounds(background, dailyQuestButton.k_3, dailyQuestButton.l_2 * 0.95f);
            background.a(dailyQuestButton.k_3 / 2 + dailyQuestButton.k_3 * 0.05f, dailyQuestButton.l_2 / 2, 1);
            background.f_3 = com.badlogic.gdx.f.a.i.disabled;
            dailyQuestButton.b(background);
            // seconds left until midnight
            long time = (long) (86400 - (Main.platform.getHour() * 3600) - (Main.platform.getMinute() * 60) - Main.platform.getSecond());
            final CountDownLabel resettime = new CountDownLabel((int) time, FontAsset.ROUNDS.getStyle(), CountDownLabel.Format.SIMPLE);
            resettime.c(background.k_3 * 0.9f, background.l_2 * 0.3f);
            resettime.a(background.i_3 + background.k_3 / 2 - resettime.k_3 / 2, background.j_3);
            resettime.c(1);
            resettime.updateDisplay = false;
            resettime.f_3 = com.badlogic.gdx.f.a.i.disabled;
            dailyQuestButton.b(resettime);

            dailyQuestButton.a(new SoundClickListener() {
                @Override
                public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                    super.a(event, x, y);
                    DialogManager.show(new DailyQuestDialog());
                }
            });

            final com.badlogic.gdx.f.a.b.b_2 overlay = NotificationHandler.createOverlayAt(dailyQuestButton, dailyQuestButton.k_3 * 0.9f, dailyQuestButton.l_2 * 0.825f);
            overlay.a(TutorialPhase.START.isCompleted() && (QuestManager.isDailyResetPending() || QuestManager.isLoaded()));
            overlay.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(3f), new com.badlogic.gdx.f.a.a_2() {
                @Override
                public boolean a(float delta) {
                    overlay.a(TutorialPhase.START.isCompleted() && (QuestManager.isDailyResetPending() || QuestManager.isLoaded()));
                    return true;
                }
            })));
        }
        // In skip mode the stamina bar appears only after tutorial step 2. When it is added here,
        // it comes before disableChildren below and is disabled along with everything else.
        if (!showSkip || TutorialStep.getStepId() > 2) addStaminaBar();
        if (showSkip) {
            // This runs before the skip button is added, so the skip button is the only child left
            // enabled.
            disableChildren(this);
            skipButton = new EDButton(KeySet.SKIPBUTTON_TEXT.translate(), EDButton.ButtonShape.LONG);
            skipButton.c(k_3 * 0.2f, l_2 * 0.1f);
            skipButton.a(k_3 - skipButton.k_3 * 1.1f, l_2 - (k_3 * 0.1f * 1.15f + skipButton.l_2 * 1.1f));
            skipButton.a(new SoundClickListener() {
                @Override
                public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                    super.a(event, x, y);
                    // This watcher turns tutorial input back on once no dialog is open. Input
                    // stays off while the decision dialog, or any dialog it opens, is showing.
                    skipButton.a(new com.badlogic.gdx.f.a.a_2() {
                        @Override
                        public boolean a(float delta) {
                            if (DialogManager.getCount() <= 0) {
                                Tutorial.setInputEnabled(true);
                                return true;
                            }
                            return false;
                        }
                    });
                    Tutorial.setInputEnabled(false);
                    final ButtonRowDialog decisionDialog = new ButtonRowDialog(KeySet.SKIPDECISION_TITLE.translate());
                    decisionDialog.addButton(KeySet.SKIPDECISION_LOGIN.translate(), new SoundClickListener() {
                        @Override
                        public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                            super.a(event, x, y);
                            DialogManager.show(new ApplyDialog(ApplyDialog.Type.LOGIN));
                            decisionDialog.w();
                        }
                    });
                    decisionDialog.addButton(KeySet.SKIPDECISION_NEW.translate(), new SoundClickListener() {
                        @Override
                        public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                            super.a(event, x, y);
                            DialogManager.show(new UsernameDialog(new Runnable() {
                                @Override
                                public void run() {
                                    if (Storage.IntegerValue.AVATAR.getValue() == 8) {
                                        Storage.IntegerValue.AVATAR.setValue(0, true);
                                    }
                                    if (ItemInventory.getSelectedEquips().size() <= 1) {
                                        ItemInventory.addEquip(new EquipItem(ItemData.EquipTemplate.ARMOR1, 4, true, Storage.getInventoryCounter(), ItemData.Quality.COMMON));
                                        ItemInventory.addEquip(new EquipItem(ItemData.EquipTemplate.WEAPON1, 4, true, Storage.getInventoryCounter(), ItemData.Quality.COMMON));
                                    }
                                    if (ItemInventory.getSkillItemMap().a(ItemData.SkillItems.FIREBALLROLE).getAmount() == 0) {
                                        ItemInventory.addSkillItem(ItemData.SkillItems.FIREBALLROLE, 4);
                                    }
                                    if (Minions.Minion.RAT_WHITE.levelPoints.getValue() <= 0) {
                                        Minions.Minion.RAT_WHITE.addLevel(1);
                                        ElementData.EnemyType.RAT_WHITE.active = true;
                                    }
                                    if (Minions.Minion.GREEN_SLIME.levelPoints.getValue() <= 0) {
                                        Minions.Minion.GREEN_SLIME.addLevel(1);
                                        ElementData.EnemyType.GREEN_SLIME.active = true;
                                    }
                                    if (Storage.IntegerValue.HP_UPGRADES.getValue() == 0) {
                                        Storage.IntegerValue.HP_UPGRADES.addValue(1);
                                    }
                                    // This must run last, so every grant above is stored before
                                    // leaving for the title.
                                    Tutorial.returnToTitle();
                                }
                            }));
                            decisionDialog.w();
                        }
                    });
                    DialogManager.show(decisionDialog);
                }
            });
            b(skipButton);
        }


    }

    /**
     * This recurses through com.badlogic.gdx.f.a.e instances and sets f_3 = disabled only on the
     * actors that are not of that type. The containers keep their own f_3.
     */
    private void disableChildren(com.badlogic.gdx.f.a.b_2 actor) {

        if (actor instanceof com.badlogic.gdx.f.a.e) {
            for (com.badlogic.gdx.f.a.b_2 child : ((com.badlogic.gdx.f.a.e) actor).t_3) {
                disableChildren(child);
            }
        } else {
            actor.f_3 = com.badlogic.gdx.f.a.i.disabled;
        }
    }

    /**
     * Builds the stamina container at the top center, with a click area that opens the stamina
     * FillDialog. It also builds a bar driven by STAMINA and MAX_STAMINA events and a refill-timer
     * label that is handed to TimerManager.
     */
    public final void addStaminaBar() {
        com.badlogic.gdx.f.a.b.f staminaContainer = new com.badlogic.gdx.f.a.b.f();
        staminaContainer.c(k_3 * 0.3f, l_2 * 0.1f);
        staminaContainer.a(k_3 / 2 - staminaContainer.k_3 / 2, l_2 - staminaContainer.l_2 * 1.2f);
        b(staminaContainer);
        staminaButton = new com.badlogic.gdx.f.a.b.f();
        staminaButton.c(staminaContainer.k_3, staminaContainer.l_2 * 0.9f);
        staminaButton.a(0, staminaContainer.l_2 - staminaButton.l_2);
        staminaButton.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                DialogManager.show(new FillDialog(FillDialog.Type.STAMINA));
            }
        });
        staminaContainer.b(staminaButton);
        com.badlogic.gdx.f.a.b.f addStamina = staminaButton;
        com.badlogic.gdx.f.a.b.b_2 bgButton = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.BTN_SPRITE_ADD.getRegion());
        ActorScaling.fitScaled(bgButton, addStamina, 2);
        bgButton.b(addStamina.k_3 - bgButton.k_3);
        bgButton.d(-addStamina.l_2 * 0);
        addStamina.b(bgButton);

        Tutorial.applyColor(bgButton, com.badlogic.gdx.graphics.b_2.e);

        com.badlogic.gdx.f.a.b.b_2 bar = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.CONTAINER_SPRITE_BAR_ICON.getRegion());
        ActorScaling.fitToParent(bar, addStamina);
        bar.b(0f);
        addStamina.b(bar);

        com.badlogic.gdx.f.a.b.b_2 symbol = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_PICK.getRegion());
        ActorScaling.fitToParent(symbol, addStamina);
        symbol.b(0f);
        addStamina.b(symbol);

        final TweenBar staminaBar = new TweenBar();
        staminaBar.c(addStamina.k_3 - bgButton.k_3 * 0.8f - symbol.k_3 * 0.7f, addStamina.l_2 * 0.8f);
        staminaBar.a(bgButton.k_3 * 0.8f, addStamina.l_2 * 0.5f - staminaBar.l_2 * 0.5f);
        staminaBar.setValues(Storage.IntegerValue.STAMINA.getValue(), Storage.IntegerValue.MAX_STAMINA.getValue());
        staminaBar.setPadding(0.02f, 0.0375f, 0.19f, 0.19f);
        staminaBar.setFillRegion(AtlasRegionAsset.STAMINA.getRegion());
        staminaBar.setFrameRegion(AtlasRegionAsset.CONTAINER_SPRITE_BAR_LONG.getRegion());
        staminaBar.setShowMode(TweenBar.SHOW.CUR_MAX);
        staminaBar.resetBar();
        staminaBar.b(com.badlogic.gdx.graphics.b_2.c);
        staminaBar.setDuration(0.25f);
        // A change in stamina jumps the bar straight to the new value. A change in maximum
        // animates both the value and the maximum.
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


        addStamina.b(staminaBar);
        staminaBar.b(0);
        ShadowLabel overlayText = new ShadowLabel(KeySet.INGAME_UI_STAMINA_REFILL.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
        overlayText.c(staminaBar.k_3 * 0.25f, staminaBar.l_2 * 0.5f);
        overlayText.a(staminaBar.i_3 + staminaBar.k_3 / 2 - overlayText.k_3 / 2, staminaBar.j_3 - overlayText.l_2 * 1.1f);
        LabelScaler.fitToBounds(overlayText);
        overlayText.c(8);
        overlayText.f_3 = com.badlogic.gdx.f.a.i.disabled;
        addStamina.b(overlayText);
        TimerManager.setStaminaListener(overlayText);

        // While the tutorial runs, the stamina click area and its children are disabled, however
        // the bar was added.
        if (Tutorial.isRunning()) disableChildren(staminaButton);
    }

    /**
     * This is the union of every badge condition in the menu, all behind the finished START phase.
     * The challenge flag counts only on the TitleScreen, the one screen where button 0 exists. A
     * VIDEOBONI value below 3 alone is enough to return true.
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
