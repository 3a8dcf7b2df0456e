/*
 * Sends a premium-currency donation of the view's stored amount to the current guild for the
 * current user. The lifecycle callback, wrapped in a GuildCallback, tracks the spend and shows a
 * confirmation on success. It re-adds the amount through PremiumHandler on failure and refreshes
 * the shop dialog in onFinish.
 */
package de.bralevik.ed.guild;

import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.data.GuildCallback;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.guild.dialog.ShopDialog;
import de.bralevik.ed.listener.Lifecycle;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;
import de.bralevik.ed.util.net.ServerApi;
import de.bralevik.ed.util.PremiumHandler;

/**
 * Donates the selected amount of premium currency to the guild.
 */
final class PremiumDonateTask implements Runnable{
    final DonateTab.DonateView view;

    PremiumDonateTask(DonateTab.DonateView pView) {
        view = pView;
    }

    @Override
    public final void run() {
        // DonateRefreshTask stores the slider value into view.amount each time it runs; that value
        // is what gets sent.
        final int amount = view.amount;

        //Set up the callback
        Lifecycle callback = new Lifecycle() {

            @Override
            public final void onSuccess() {
                // Records the spend under a fixed event name together with the amount.
                ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(), "premium_spent_guild_donation", view.amount);
                //Show the dialog
                DialogManager.show(new MessageDialog(KeySet.DONATETAB_DONATED_PREMIUM.format(view.amount)));
            }

            @Override
            public final void onFailure() {
                //Donation failed, give the premium back.
                PremiumHandler.addPremium(view.amount, true);
            }

            @Override
            public final void onFinish() {
                //Refresh the gui
                ShopDialog.refreshInstance();
            }
        };

        //Donate the items to the guild.
        ServerApi.donatePremiumToGuild(GuildManager.getGuildId(), Storage.IntegerValue.USERID.getValue(), amount, new GuildCallback(callback));
    }
}
