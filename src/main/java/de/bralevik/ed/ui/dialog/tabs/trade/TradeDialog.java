package de.bralevik.ed.ui.dialog.tabs.trade;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.listener.ActionListener;
import de.bralevik.ed.data.constants.AdjustToken;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.TooltipPanel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.DungeonLoot;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NotificationHandler;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.TimeUtil;
import de.bralevik.ed.util.TimerManager;
import de.bralevik.ed.util.event.EventBus;
import de.bralevik.ed.util.net.ServerApi;

/**
 * Trader tab showing eight offers, persisted as JSON in TRADELIST, with a refresh button that is
 * free once per six-hour window and costs 10 premium otherwise.
 */
public final class TradeDialog extends f {
    private final int slotCount = 8;
    private f listPane;
    private Image refreshIndicator;
    Array<TradeSlot> slots = new Array<>();
    private int restockCount = 1;
    private long lastRestockTime = 0;
    private Array<TradeItem> tradeItems = new Array<>();
    ActionListener premiumListener;

    // Updates the affordability state of every slot's buy button.
    void refreshSlots() {
        for (TradeSlot slot : this.slots) {
            slot.refreshState();
        }
    }

    public TradeDialog(f parent, ActionListener actionListener) {
        c(parent.k_3, parent.l_2);
        buildContent();
        this.premiumListener = actionListener;
    }

    public final void buildContent() {
        d();
        // The default value means there is no saved list, so a new one is generated and stored.
        if (Storage.StringValue.TRADELIST.value.equals(Storage.StringValue.TRADELIST.defaultValue)) {
            resetTrades();
        } else {
            try {
                JsonValue parseJson = JsonExporter.parseJson(Storage.StringValue.TRADELIST.value);
                // The saved "version" holds restockCount. Any failure while reading the saved list
                // falls into the catch and regenerates the offers.
                this.restockCount = parseJson.getInt("version");
                this.lastRestockTime = parseJson.getLong("last_update", 0L);
                // Cleared first so that a rebuild replaces the offers instead of appending to
                // them.
                this.tradeItems.d();
                for (JsonValue next : parseJson.a("ITEMS").p()) {
                    Enum parseItem = ItemData.parseItem(next.e);
                    boolean premium = next.i("premium");
                    boolean sold = next.i("sold");
                    // Entries that parse to neither item type are skipped.
                    if (parseItem instanceof ItemData.SkillItems) {
                        this.tradeItems.add(new TradeItem((ItemData.SkillItems) parseItem, premium, sold));
                    } else if (parseItem instanceof ItemData.Blueprints) {
                        this.tradeItems.add(new TradeItem((ItemData.Blueprints) parseItem, premium, sold));
                    }
                }
            } catch (Exception e) {
                resetTrades();
            }
        }
        if (this.listPane != null) {
            this.listPane.M_();
        }
        this.listPane = new f();
        this.listPane.c(this.k_3, this.l_2 * 0.875f);
        this.listPane.a(0.0f, this.l_2 - this.listPane.l_2);
        b(this.listPane);
        f grid = new f();
        grid.c(this.listPane.k_3 * 0.925f, this.listPane.l_2 * 0.9f);
        grid.a((this.listPane.k_3 / 2.0f) - (grid.k_3 / 2.0f), (this.listPane.l_2 / 2.0f) - (grid.l_2 / 2.0f));
        this.listPane.b(grid);
        EDButton[] tutorialButtons = new EDButton[4];
        for (int i = 0; i < 8; i++) {
            TradeItem item = this.tradeItems.a(i);
            TradeSlot tradeSlot = new TradeSlot(item);
            tradeSlot.c(grid.k_3 * 0.225f, grid.l_2 * 0.475f);
            // Column is 3 - i % 4, so offers fill from right to left. i / 4 picks the row: i = 0
            // is the rightmost slot at y = 0, and i = 5 is the third from the left, in the row at
            // the top of the grid.
            tradeSlot.a((tradeSlot.k_3 + grid.k_3 * 0.033f) * (3 - i % 4), (grid.l_2 - tradeSlot.l_2) * (i / 4));
            tradeSlot.buyButton.a(new TradeSlotListener(this, item, tradeSlot));
            grid.b(tradeSlot);
            this.slots.add(tradeSlot);
            // Slots 4 to 7 fill tutorialButtons[0..3] for the tutorial buy step.
            if (i >= 4) {
                tutorialButtons[i - 4] = tradeSlot.buyButton;
            }
            if (item.sold) {
                tradeSlot.buyButton.disable();
            }
        }
        EventBus.post(EventBus.EventType.TUTORIAL_FAIRY_NEED_SHOP_BUY, tutorialButtons);
        EDButton refreshButton;
        // While the deadline is still ahead, a refresh costs 10 premium. After it passes, refresh
        // is free and an overlay marks it.
        if (Storage.LongValue.NEXT_DAILY_ACCEPTED_TRADE_REFRESH.value > TimerManager.getServerTime()) {
            refreshButton = new EDButton(KeySet.HANDLER_NOW.translate(), EDButton.Currency.PREMIUM, 10, EDButton.ButtonShape.EXTRALONG);
            refreshButton.c(this.k_3 * 0.45f, this.l_2 * 0.125f);
        } else {
            refreshButton = new EDButton(KeySet.HANDLER_NOW.translate(), EDButton.ButtonShape.EXTRALONG);
            refreshButton.c(this.k_3 * 0.45f, this.l_2 * 0.125f);
            this.refreshIndicator = NotificationHandler.createOverlayAt(refreshButton, refreshButton.k_3 * 0.9f, refreshButton.l_2 * 0.825f);
        }
        refreshButton.a(this.k_3 / 2.0f, 0.0f);
        b(refreshButton);
        // During the tutorial start phase, refresh is blocked.
        if (TutorialPhase.START.isActive()) {
            refreshButton.disable();
            this.refreshIndicator.a(false);
        }
        ShadowLabel shadowLabel = new ShadowLabel(KeySet.HANDLER_NEWSTUFF.translate(), FontAsset.ROUNDS.createStyle(Color.c));
        shadowLabel.c(this.k_3 * 0.225f, this.l_2 * 0.1f);
        shadowLabel.a(this.k_3 * 0.05f, refreshButton.j_3 + refreshButton.l_2 / 2.0f - shadowLabel.l_2 / 2.0f);
        shadowLabel.c(1);
        LabelScaler.fitToBounds(shadowLabel);
        b(shadowLabel);
        // Sized with the widest time text first, then emptied until the first tick.
        ShadowLabel shadowLabel2 = new ShadowLabel("99:99:99", FontAsset.ROUNDS.createDefaultStyle());
        shadowLabel2.c(this.k_3 * 0.175f, this.l_2 * 0.1f);
        shadowLabel2.a(shadowLabel.i_3 + shadowLabel.k_3, shadowLabel.j_3);
        shadowLabel2.c(8);
        LabelScaler.fitToBounds(shadowLabel2);
        shadowLabel2.a("");
        final ShadowLabel shadowLabel3 = shadowLabel2;
        final ShadowLabel shadowLabel4 = shadowLabel;
        // Shows the time left until the next six-hour boundary, updated every second
        shadowLabel2.a(Actions.b(Actions.a(Actions.run(new Runnable() {
            @Override
            public final void run() {
                // Counts down to the next local-clock hour that is a multiple of six. Example at
                // 14:20:30: hours 9 reduces to 3, minutes 21, seconds 30, shown as 3:39:30 until
                // 18:00.
                int hours = 23 - Main.platform.getHour();
                int minutes = Main.platform.getMinute() + 1;
                int seconds = Main.platform.getSecond();
                // Same as hours % 6 for the range 0 to 23.
                while (hours >= 6) {
                    hours -= 6;
                }
                // At a zero second, a full minute is borrowed so that 60 - seconds shows 0.
                if (seconds == 0) {
                    minutes--;
                    seconds = 60;
                }
                if (minutes <= 0) {
                    minutes = 60;
                    hours--;
                }
                shadowLabel3.a(TimeUtil.formatHms(hours, 60 - minutes, 60 - seconds));
            }
        }), Actions.a(1.0f))));
        b(shadowLabel2);
        // The countdown and its caption are visible only while a paid refresh is pending.
        shadowLabel2.a(Storage.LongValue.NEXT_DAILY_ACCEPTED_TRADE_REFRESH.value > TimerManager.getServerTime());
        shadowLabel4.a(shadowLabel2.g_3);
        refreshButton.a(new SoundClickListener() {
            @Override
            public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                if (Storage.LongValue.NEXT_DAILY_ACCEPTED_TRADE_REFRESH.value > TimerManager.getServerTime()) {
                    // With too little premium, control goes to premiumListener and nothing is
                    // spent.
                    if (PremiumHandler.getTotalPremium() - 10 < 0) {
                        if (TradeDialog.this.premiumListener != null) {
                            TradeDialog.this.premiumListener.onAction();
                        }
                    } else {
                        // The reset runs only in the success callback, and the free-refresh
                        // deadline is left unchanged.
                        PremiumHandler.spendPremium(10, PremiumHandler.PremiumSpendType.HANDLER_REFRESH, new Runnable() {
                            @Override
                            public final void run() {
                                Main.trackAdjustEvent(AdjustToken.PREMIUM_SPENT_HANDLER_NEW, new String[0]);
                                ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(), "premium_spent_handler_new", 10);
                                // Storing the default value makes buildContent regenerate the
                                // list. restockCount and lastRestockTime change before
                                // buildContent so the saved JSON carries them.
                                Storage.StringValue.TRADELIST.setValue(Storage.StringValue.TRADELIST.defaultValue, true);
                                TradeDialog.this.restockCount = TradeDialog.this.restockCount + 1;
                                TradeDialog.this.lastRestockTime = TimerManager.getServerTime();
                                TradeDialog.this.buildContent();
                                shadowLabel3.a(true);
                                shadowLabel4.a(true);
                                // Restock notification at 10000 past the current server time.
                                NotificationHandler.scheduleAt(NotificationHandler.Notifications.TRADER_RESTOCK, TimerManager.getServerTime() + 10000L);
                            }
                        });
                    }
                } else {
                    // A free refresh sets the deadline to the next six-hour boundary. At 14:20:30
                    // this is (3·3600 + 39·60 + 30)·1000 = 13,170,000 ms. The int product is at
                    // most 21,600,000, so it cannot overflow.
                    int hours = 23 - Main.platform.getHour();
                    int minutes = 59 - Main.platform.getMinute();
                    int seconds = 60 - Main.platform.getSecond();
                    while (hours >= 6) {
                        hours -= 6;
                    }
                    Storage.LongValue.NEXT_DAILY_ACCEPTED_TRADE_REFRESH.setValue((hours * 60 * 60 + minutes * 60 + seconds) * 1000 + TimerManager.getServerTime(), true);
                    if (TradeDialog.this.refreshIndicator != null) {
                        TradeDialog.this.refreshIndicator.a(false);
                    }
                    Storage.StringValue.TRADELIST.setValue(Storage.StringValue.TRADELIST.defaultValue, true);
                    TradeDialog.this.restockCount = TradeDialog.this.restockCount + 1;
                    TradeDialog.this.lastRestockTime = TimerManager.getServerTime();
                    TradeDialog.this.buildContent();
                    shadowLabel3.a(true);
                    shadowLabel4.a(true);
                }
            }
        });
    }

    /**
     * Fills tradeItems with freshly generated offers and persists them at once.
     */
    private void resetTrades() {
        DungeonLoot.generateRewardTabs(this.tradeItems);
        saveTrades();
    }

    public final void saveTrades() {
        try {
            // A non-positive restockCount stores the default value, so the next build regenerates
            // the list.
            if (this.restockCount > 0) {
                Storage.StringValue.TRADELIST.setValue(JsonExporter.traderToJson(this.lastRestockTime, this.restockCount, this.tradeItems), true);
            } else {
                Storage.StringValue.TRADELIST.setValue(Storage.StringValue.TRADELIST.defaultValue, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One offer tile. The price is copied from the item when the tile is created.
     */
    final class TradeSlot extends f {
        public EDButton buyButton;
        private TradeItem item;
        private int price;

        private TradeSlot(TradeItem tradeItem) {
            this.item = tradeItem;
            this.price = tradeItem.price;
        }

        @Override
        public final void c(float width, float height) {
            super.c(width, height);
            f iconPane = new f();
            iconPane.c(this.k_3, this.l_2 * 0.7f);
            iconPane.a(0.0f, this.l_2 - iconPane.l_2);
            if (this.item.blueprint != null) {
                new TooltipPanel(iconPane, ItemData.buildBlueprintWidget(this.item.blueprint, iconPane.k_3 * 3.0f));
            } else {
                new TooltipPanel(iconPane, ItemData.buildSkillItemWidget(this.item.skillItem, iconPane.k_3 * 3.0f));
            }
            b(iconPane);
            TextureAtlas.AtlasRegion slotRegion = AtlasRegionAsset.SIMPLE_SLOT.getRegion();
            Image slotImage = new Image(slotRegion);
            ActorScaling.fitToBounds(slotImage, iconPane.k_3, iconPane.l_2);
            slotImage.a((iconPane.k_3 / 2.0f) - (slotImage.k_3 / 2.0f), (iconPane.l_2 / 2.0f) - (slotImage.l_2 / 2.0f));
            iconPane.b(slotImage);
            TradeItem tradeItem = this.item;
            TextureRegion region;
            if (tradeItem.blueprint != null) {
                region = tradeItem.blueprint.getIcon();
            } else if (tradeItem.skillItem != null) {
                region = tradeItem.skillItem.icon.getRegion();
            } else {
                // Every offer must carry a blueprint or a skill item.
                throw new NullPointerException("No item added to TradeItem!");
            }
            Image iconImage = new Image(region);
            ActorScaling.fitToBounds(iconImage, slotImage.k_3 * 0.85f, slotImage.l_2 * 0.85f);
            iconImage.a((slotImage.i_3 + (slotImage.k_3 / 2.0f)) - (iconImage.k_3 / 2.0f), (slotImage.j_3 + (slotImage.l_2 / 2.0f)) - (iconImage.l_2 / 2.0f));
            iconPane.b(iconImage);
            this.buyButton = new EDButton(this.item.premium ? EDButton.Currency.PREMIUM : EDButton.Currency.COIN, this.price, EDButton.ButtonShape.SMALL);
            this.buyButton.c(slotImage.k_3, this.l_2 * 0.29f);
            this.buyButton.a((slotImage.i_3 + (slotImage.k_3 / 2.0f)) - (this.buyButton.k_3 / 2.0f), 0.0f);
            b(this.buyButton);
            refreshState();
        }

        /**
         * The amount is highlighted when the balance is short. A balance exactly equal to the
         * price counts as affordable.
         */
        public final void refreshState() {
            if (this.item.premium) {
                if (PremiumHandler.getTotalPremium() - this.price >= 0) {
                    this.buyButton.resetAmountHighlight();
                } else {
                    this.buyButton.highlightAmount();
                }
            } else if (Storage.IntegerValue.COINS.getValue() - this.price >= 0) {
                this.buyButton.resetAmountHighlight();
            } else {
                this.buyButton.highlightAmount();
            }
        }
    }

}
