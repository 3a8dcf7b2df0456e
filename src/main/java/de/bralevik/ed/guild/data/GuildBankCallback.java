/*
 * Takes the reply to a guild bank data request made for a ShopDialog. A bank reply is merged into
 * shared guild state through GuildManager2.applyGuildUpdate before shop.addTabs is called, so the
 * tabs are added after the state has been updated.
 */
package de.bralevik.ed.guild.data;

import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.guild.dialog.ShopDialog;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;
import de.bralevik.ed.util.DebugLog;
import de.bralevik.ed.util.JsonExporter;

/**
 * Adds the shop tabs only in the "bank" branch. An "error" reply is logged and, like any other
 * reply, ends in showError and the error dialog.
 */
public final class GuildBankCallback implements MessageListener {
    final ShopDialog shop;

    public GuildBankCallback(final ShopDialog shop) {
        this.shop = shop;
    }

    @Override
    public final void onMessage(final String msg) {
        final JsonValue response = JsonExporter.parseJson(msg);
        if (response.has("error")) {
            DebugLog.log("getGuildBankDataError", response.getString("error"));
        }
        else if (response.has("bank")) {
            // The whole response object is passed, not just its "bank" member.
            GuildManager2.applyGuildUpdate(response);
            shop.addTabs();
            // This early return is what keeps a good reply away from showError below.
            return;
        }
        shop.showError();
        DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
    }
}
