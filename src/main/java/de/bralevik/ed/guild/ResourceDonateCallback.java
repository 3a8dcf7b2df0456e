/*
 * Lifecycle callback for a material donation from a donate view. On success it shows the donated
 * value and reports the amount to quest tracking, on failure it returns the materials to the
 * inventory, and on finish it refreshes the shop dialog.
 */
package de.bralevik.ed.guild;

import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.guild.dialog.ShopDialog;
import de.bralevik.ed.listener.Lifecycle;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;

final class ResourceDonateCallback implements Lifecycle {
    final DonateTab.DonateView view;

    ResourceDonateCallback(DonateTab.DonateView pView) {
        view = pView;
    }

    @Override
    public final void onSuccess() {
        // The shown value is amount times material weight, truncated, e.g. amount 4 of weight 2.5
        // shows 10.
        DialogManager.show(new MessageDialog(KeySet.DONATETAB_DONATED_RESS.format((int) (view.amount * view.item.materials.weight))));
        
        //Check quest
        QuestManager.onRefine(view.amount);
    }

    @Override
    public final void onFailure() {
        //Failure -> Add the donated value back to the player.
        ItemInventory.addMaterial(view.item.materials, view.amount);
    }

    @Override
    public final void onFinish() {
        ShopDialog.refreshInstance();
    }
}
