/*
 * Handles a click on one trade offer's buy button. A sold offer is ignored, a premium offer is
 * paid through PremiumHandler, and a coin offer is paid straight from the stored coin count. Only
 * after payment does buy() grant the item, disable the button, refresh and save the dialog's slots
 * and report the trade to QuestManager. A premium shortfall is handed to the dialog's
 * premiumListener, and a coin shortfall shows a message dialog.
 */
package de.bralevik.ed.ui.dialog.tabs.trade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.data.constants.AdjustToken;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.net.ServerApi;

/**
 * Buy button of one offer: pays the price in coins or premium, then grants the item and marks the
 * offer sold.
 */
final class TradeSlotListener extends SoundClickListener {
    private final TradeDialog dialog;
    private final TradeItem item;
    private final TradeDialog.TradeSlot slot;

    TradeSlotListener(TradeDialog dialog, TradeItem item, TradeDialog.TradeSlot slot) {
        this.dialog = dialog;
        this.item = item;
        this.slot = slot;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // This guard keeps a repeated click on a sold offer from charging the price a second time.
        if (item.sold) {
            return;
        }
        if (item.premium) {
            // With too little premium, control goes to premiumListener, as for the refresh.
            if (PremiumHandler.getTotalPremium() - item.price < 0) {
                // With no premiumListener set, a short premium balance ends the click with nothing
                // more than the click sound.
                if (dialog.premiumListener != null) {
                    dialog.premiumListener.onAction();
                }
            } else {
                PremiumHandler.spendPremium(item.price, PremiumHandler.PremiumSpendType.BUY_ITEM, new Runnable() {
                    @Override
                    public void run() {
                        Main.trackAdjustEvent(AdjustToken.PREMIUM_SPENT_MERCHANT);
                        ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(), "premium_spent_merchant", item.price);
                        // buy() is reached only from this callback, so the item is granted only
                        // when spendPremium runs it.
                        buy();
                    }
                });
            }
        } else if (Storage.IntegerValue.COINS.getValue() >= item.price) {
            // Equal amounts pass the check: 50 coins and a price of 50 buy the item and leave 0.
            Storage.IntegerValue.COINS.spendValue(item.price);
            Main.trackAdjustEvent(AdjustToken.COIN_SPENT_MERCHANT);
            ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(), "coin_spent_merchant", item.price);
            buy();
        } else {
            DialogManager.show(new MessageDialog(KeySet.MESSAGES_COINSMISSING.translate()));
        }
    }

    /**
     * Runs after the price is paid: the item goes to the inventory and the offer stays sold in the
     * saved list.
     */
    private void buy() {
        SoundAsset.COINS.play();
        item.grant();
        slot.buyButton.disable();
        dialog.refreshSlots();
        dialog.saveTrades();
        QuestManager.onTrade();
    }
}
