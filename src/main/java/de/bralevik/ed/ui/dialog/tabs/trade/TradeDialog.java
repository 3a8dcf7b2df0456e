/*
 * Shows the trader's stock as eight buy slots plus a refresh button. The stock is loaded from the
 * stored TRADELIST JSON, or generated anew through DungeonLoot when the stored text is the
 * default, cannot be parsed or holds fewer than eight items. buildContent rebuilds the whole table
 * each time, so the constructor must size the table first. Every restock resets TRADELIST to its
 * default and then calls buildContent. restockCount and lastRestockTime are saved with the item
 * list by saveTrades. Each slot's buy button gets a TradeSlotListener, and refreshSlots rechecks
 * affordability after a balance change.
 */
package de.bralevik.ed.ui.dialog.tabs.trade;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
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

public final class TradeDialog extends Table {
    /**
     * Number of items the grid needs; a loaded list shorter than this is discarded and
     * regenerated.
     */
    private final int slotCount = 8;
    private Table listPane;
    private Image refreshIndicator;
    /**
     * Slot actors of the grid, walked by refreshSlots.
     */
    Array<TradeSlot> slots = new Array<>();
    /**
     * Saved as the list's "version"; it starts at 1 and grows by one per restock.
     */
    private int restockCount = 1;
    /**
     * Server time of the last restock, saved as "last_update" and read back as 0 when that key is
     * absent.
     */
    private long lastRestockTime = 0;
    private Array<TradeItem> tradeItems = new Array<>();
    /**
     * Called when a paid refresh is clicked without 10 premium to spare; when null, such a click
     * does nothing.
     */
    ActionListener premiumListener;

    // Updates the affordability state of every slot's buy button.
    void refreshSlots() {
        for (TradeSlot slot : this.slots) {
            slot.refreshState();
        }
    }

    public TradeDialog(Table parent, ActionListener actionListener) {
        // The size must be set before buildContent, because all layout there is taken as fractions
        // of this table's width and height.
        setSize(parent.getWidth(), parent.getHeight());
        buildContent();
        this.premiumListener = actionListener;
    }

    public final void buildContent() {
        // Removes all earlier children, so a rebuild after a restock starts from an empty table.
        clear();
        // A TRADELIST still holding its default value means no stock exists yet, and restock
        // clicks set it back to the default to force this branch.
        if (Storage.StringValue.TRADELIST.value.equals(Storage.StringValue.TRADELIST.defaultValue)) {
            resetTrades();
        } else {
            try {
                JsonValue parseJson = JsonExporter.parseJson(Storage.StringValue.TRADELIST.value);
                this.restockCount = parseJson.getInt("version");
                this.lastRestockTime = parseJson.getLong("last_update", 0L);
                this.tradeItems.clear();
                // Each child of ITEMS is keyed by the item name; entries that parse to neither a
                // skill item nor a blueprint are skipped, which can leave the list short.
                for (JsonValue next : parseJson.get("ITEMS").iterator()) {
                    Enum parseItem = ItemData.parseItem(next.name);
                    boolean premium = next.getBoolean("premium");
                    boolean sold = next.getBoolean("sold");
                    if (parseItem instanceof ItemData.SkillItems) {
                        this.tradeItems.add(new TradeItem((ItemData.SkillItems) parseItem, premium, sold));
                    } else if (parseItem instanceof ItemData.Blueprints) {
                        this.tradeItems.add(new TradeItem((ItemData.Blueprints) parseItem, premium, sold));
                    }
                }
                if (this.tradeItems.size < this.slotCount) {
                    resetTrades();
                }
            } catch (Exception e) {
                resetTrades();
            }
        }
        if (this.listPane != null) {
            this.listPane.remove();
        }
        this.listPane = new Table();
        // The list takes the top 87.5% of the height; the bottom 12.5% holds the refresh row,
        // whose button gets that same 0.125 share.
        this.listPane.setSize(this.getWidth(), this.getHeight() * 0.875f);
        this.listPane.setPosition(0.0f, this.getHeight() - this.listPane.getHeight());
        addActor(this.listPane);
        Table grid = new Table();
        grid.setSize(this.listPane.getWidth() * 0.925f, this.listPane.getHeight() * 0.9f);
        grid.setPosition((this.listPane.getWidth() / 2.0f) - (grid.getWidth() / 2.0f), (this.listPane.getHeight() / 2.0f) - (grid.getHeight() / 2.0f));
        this.listPane.addActor(grid);
        // Collects the buy buttons of items 4 to 7, the top row, for the tutorial event.
        EDButton[] tutorialButtons = new EDButton[4];
        for (int i = 0; i < 8; i++) {
            TradeItem item = this.tradeItems.get(i);
            TradeSlot tradeSlot = new TradeSlot(item);
            tradeSlot.setSize(grid.getWidth() * 0.225f, grid.getHeight() * 0.475f);
            // Columns run right to left and rows bottom to top. For i = 5 the column is 3 - 1 = 2
            // and the row is 5 / 4 = 1, so the slot sits third from the left at y = grid height -
            // slot height. Four 0.225-wide slots plus three 0.033 gaps fill 0.999 of the grid
            // width.
            tradeSlot.setPosition((tradeSlot.getWidth() + grid.getWidth() * 0.033f) * (3 - i % 4), (grid.getHeight() - tradeSlot.getHeight()) * (i / 4));
            // buyButton exists only after setSize above has run, so the listener must be added
            // after sizing.
            tradeSlot.buyButton.addListener(new TradeSlotListener(this, item, tradeSlot));
            grid.addActor(tradeSlot);
            this.slots.add(tradeSlot);
            if (i >= 4) {
                tutorialButtons[i - 4] = tradeSlot.buyButton;
            }
            // Bought items stay disabled after a reload because the sold flag is part of the saved
            // list.
            if (item.sold) {
                tradeSlot.buyButton.disable();
            }
        }
        EventBus.publish(EventBus.EventType.TUTORIAL_FAIRY_NEED_SHOP_BUY, tutorialButtons);
        EDButton refreshButton;
        // While the stored next-refresh time is still ahead of server time, refreshing costs 10
        // premium; otherwise it is free and an overlay marks it as available.
        if (Storage.LongValue.NEXT_DAILY_ACCEPTED_TRADE_REFRESH.value > TimerManager.getServerTime()) {
            refreshButton = new EDButton(KeySet.HANDLER_NOW.translate(), EDButton.Currency.PREMIUM, 10, EDButton.ButtonShape.EXTRALONG);
            refreshButton.setSize(this.getWidth() * 0.45f, this.getHeight() * 0.125f);
        } else {
            refreshButton = new EDButton(KeySet.HANDLER_NOW.translate(), EDButton.ButtonShape.EXTRALONG);
            refreshButton.setSize(this.getWidth() * 0.45f, this.getHeight() * 0.125f);
            this.refreshIndicator = NotificationHandler.createOverlayAt(refreshButton, refreshButton.getWidth() * 0.9f, refreshButton.getHeight() * 0.825f);
        }
        refreshButton.setPosition(this.getWidth() / 2.0f, 0.0f);
        addActor(refreshButton);
        // During the START tutorial phase the refresh is blocked and its overlay hidden.
        if (TutorialPhase.START.isActive()) {
            refreshButton.disable();
            this.refreshIndicator.setVisible(false);
        }
        ShadowLabel shadowLabel = new ShadowLabel(KeySet.HANDLER_NEWSTUFF.translate(), FontAsset.ROUNDS.createStyle(Color.WHITE));
        shadowLabel.setSize(this.getWidth() * 0.225f, this.getHeight() * 0.1f);
        shadowLabel.setPosition(this.getWidth() * 0.05f, refreshButton.getY() + refreshButton.getHeight() / 2.0f - shadowLabel.getHeight() / 2.0f);
        // Alignment 1 is libGDX's Align.center; the 8 below is Align.left.
        shadowLabel.setAlignment(1);
        LabelScaler.fitToBounds(shadowLabel);
        addActor(shadowLabel);
        // The label is fitted to a placeholder text, then emptied so nothing shows until the first
        // tick sets the real countdown.
        ShadowLabel shadowLabel2 = new ShadowLabel("99:99:99", FontAsset.ROUNDS.createDefaultStyle());
        shadowLabel2.setSize(this.getWidth() * 0.175f, this.getHeight() * 0.1f);
        shadowLabel2.setPosition(shadowLabel.getX() + shadowLabel.getWidth(), shadowLabel.getY());
        shadowLabel2.setAlignment(8);
        LabelScaler.fitToBounds(shadowLabel2);
        shadowLabel2.setText("");
        final ShadowLabel shadowLabel3 = shadowLabel2;
        final ShadowLabel shadowLabel4 = shadowLabel;
        // Shows the time left until the next six-hour boundary, updated every second
        shadowLabel2.addAction(Actions.forever(Actions.sequence(Actions.run(new Runnable() {
            @Override
            public final void run() {
                // The subtraction loop leaves the remainder modulo 6 for non-negative values: 23 -
                // 10 = 13 becomes 7, then 1.
                int hours = 23 - Main.platform.getRows();
                int minutes = Main.platform.getColumns() + 1;
                int seconds = Main.platform.getDepth();
                while (hours >= 6) {
                    hours -= 6;
                }
                // minutes holds one more than getColumns so that 60 - minutes counts down, e.g.
                // getColumns 14 and getDepth 20 show 45 and 40. A zero from getDepth borrows a
                // minute and shows 60 - 60 = 0 seconds.
                if (seconds == 0) {
                    minutes--;
                    seconds = 60;
                }
                // When borrowing empties the minutes, 60 is used so the display shows 0, and one
                // hour is taken instead.
                if (minutes <= 0) {
                    minutes = 60;
                    hours--;
                }
                shadowLabel3.setText(TimeUtil.formatHms(hours, 60 - minutes, 60 - seconds));
            }
        }), Actions.delay(1.0f))));
        addActor(shadowLabel2);
        // The countdown and its caption show only while a refresh would cost premium.
        shadowLabel2.setVisible(Storage.LongValue.NEXT_DAILY_ACCEPTED_TRADE_REFRESH.value > TimerManager.getServerTime());
        shadowLabel4.setVisible(shadowLabel2.isVisible());
        refreshButton.addListener(new SoundClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (Storage.LongValue.NEXT_DAILY_ACCEPTED_TRADE_REFRESH.value > TimerManager.getServerTime()) {
                    // Short of 10 premium, the click only hands off to premiumListener and changes
                    // nothing else.
                    if (PremiumHandler.getTotalPremium() - 10 < 0) {
                        if (TradeDialog.this.premiumListener != null) {
                            TradeDialog.this.premiumListener.onAction();
                        }
                    } else {
                        // The callback runs only after the spend succeeds. The list is reset to
                        // its default so that buildContent generates and saves a new stock with
                        // the raised restockCount.
                        PremiumHandler.spendPremium(10, PremiumHandler.PremiumSpendType.HANDLER_REFRESH, new Runnable() {
                            @Override
                            public final void run() {
                                Main.trackAdjustEvent(AdjustToken.PREMIUM_SPENT_HANDLER_NEW, new String[0]);
                                ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(), "premium_spent_handler_new", 10);
                                Storage.StringValue.TRADELIST.setValue(Storage.StringValue.TRADELIST.defaultValue, true);
                                TradeDialog.this.restockCount = TradeDialog.this.restockCount + 1;
                                TradeDialog.this.lastRestockTime = TimerManager.getServerTime();
                                TradeDialog.this.buildContent();
                                shadowLabel3.setVisible(true);
                                shadowLabel4.setVisible(true);
                                // Schedules the restock notification 10000 ms after the current
                                // server time.
                                NotificationHandler.scheduleAt(NotificationHandler.Notifications.TRADER_RESTOCK, TimerManager.getServerTime() + 10000L);
                            }
                        });
                    }
                } else {
                    // The free refresh opens the next paid window; its hours, minutes and seconds
                    // come from the platform values as in the countdown, but without the borrowing
                    // step.
                    int hours = 23 - Main.platform.getRows();
                    int minutes = 59 - Main.platform.getColumns();
                    int seconds = 60 - Main.platform.getDepth();
                    while (hours >= 6) {
                        hours -= 6;
                    }
                    // Converts to milliseconds and adds server time, e.g. 2, 30 and 15 give (7200
                    // + 1800 + 15) * 1000 = 9015000.
                    Storage.LongValue.NEXT_DAILY_ACCEPTED_TRADE_REFRESH.setValue((hours * 60 * 60 + minutes * 60 + seconds) * 1000 + TimerManager.getServerTime(), true);
                    if (TradeDialog.this.refreshIndicator != null) {
                        TradeDialog.this.refreshIndicator.setVisible(false);
                    }
                    // Resetting TRADELIST before buildContent makes it generate a new stock
                    // instead of reloading the old one.
                    Storage.StringValue.TRADELIST.setValue(Storage.StringValue.TRADELIST.defaultValue, true);
                    TradeDialog.this.restockCount = TradeDialog.this.restockCount + 1;
                    TradeDialog.this.lastRestockTime = TimerManager.getServerTime();
                    TradeDialog.this.buildContent();
                    shadowLabel3.setVisible(true);
                    shadowLabel4.setVisible(true);
                }
            }
        });
    }

    private void resetTrades() {
        // DungeonLoot fills tradeItems with the new stock, which is saved at once so a reload
        // shows the same items.
        DungeonLoot.generateRewardTabs(this.tradeItems);
        saveTrades();
    }

    public final void saveTrades() {
        try {
            // With restockCount at zero or below the default text is stored instead, so the next
            // buildContent generates again.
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
     * One grid cell: the item icon in a slot frame with a tooltip, above a buy button priced from
     * the item.
     */
    final class TradeSlot extends Table {
        public EDButton buyButton;
        private TradeItem item;
        private int price;

        private TradeSlot(TradeItem tradeItem) {
            this.item = tradeItem;
            // The price is copied once here; an existing slot keeps it.
            this.price = tradeItem.price;
        }

        @Override
        public final void setSize(float width, float height) {
            super.setSize(width, height);
            Table iconPane = new Table();
            iconPane.setSize(this.getWidth(), this.getHeight() * 0.7f);
            iconPane.setPosition(0.0f, this.getHeight() - iconPane.getHeight());
            if (this.item.blueprint != null) {
                // The tooltip content is three times the icon pane width.
                new TooltipPanel(iconPane, ItemData.buildBlueprintWidget(this.item.blueprint, iconPane.getWidth() * 3.0f));
            } else {
                new TooltipPanel(iconPane, ItemData.buildSkillItemWidget(this.item.skillItem, iconPane.getWidth() * 3.0f));
            }
            addActor(iconPane);
            TextureAtlas.AtlasRegion slotRegion = AtlasRegionAsset.SIMPLE_SLOT.getRegion();
            Image slotImage = new Image(slotRegion);
            // The slot frame is scaled to fit the pane and centred; the icon is then fitted to 85%
            // of the frame and centred on it.
            ActorScaling.fitToBounds(slotImage, iconPane.getWidth(), iconPane.getHeight());
            slotImage.setPosition((iconPane.getWidth() / 2.0f) - (slotImage.getWidth() / 2.0f), (iconPane.getHeight() / 2.0f) - (slotImage.getHeight() / 2.0f));
            iconPane.addActor(slotImage);
            TradeItem tradeItem = this.item;
            TextureRegion region;
            if (tradeItem.blueprint != null) {
                region = tradeItem.blueprint.getIcon();
            } else if (tradeItem.skillItem != null) {
                region = tradeItem.skillItem.icon.getRegion();
            } else {
                // A TradeItem with neither kind of item cannot be shown, so it fails here instead
                // of drawing an empty slot.
                throw new NullPointerException("No item added to TradeItem!");
            }
            Image iconImage = new Image(region);
            ActorScaling.fitToBounds(iconImage, slotImage.getWidth() * 0.85f, slotImage.getHeight() * 0.85f);
            iconImage.setPosition((slotImage.getX() + (slotImage.getWidth() / 2.0f)) - (iconImage.getWidth() / 2.0f), (slotImage.getY() + (slotImage.getHeight() / 2.0f)) - (iconImage.getHeight() / 2.0f));
            iconPane.addActor(iconImage);
            // Premium items are priced in premium currency and others in coins, matching the
            // balance refreshState checks.
            this.buyButton = new EDButton(this.item.premium ? EDButton.Currency.PREMIUM : EDButton.Currency.COIN, this.price, EDButton.ButtonShape.SMALL);
            this.buyButton.setSize(slotImage.getWidth(), this.getHeight() * 0.29f);
            this.buyButton.setPosition((slotImage.getX() + (slotImage.getWidth() / 2.0f)) - (this.buyButton.getWidth() / 2.0f), 0.0f);
            addActor(this.buyButton);
            refreshState();
        }

        public final void refreshState() {
            if (this.item.premium) {
                // The amount is highlighted when the balance is below the price, e.g. 100 coins
                // against 160; an exact match resets the highlight.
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
