/*
 * Completes guild founding on the client once the server answers. On a "guild_id" reply it charges
 * the fee, stores the id and name in GuildManager, clears the chat, shows the success dialog,
 * tracks the founding and then polls GuildManager2 for the full guild. Error, alreadyInGuild and
 * unknown replies only show a dialog and change no state.
 */
package de.bralevik.ed.guild.data;

import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.Main;
import de.bralevik.ed.data.constants.AdjustToken;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.ui.dialog.Dialog;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.net.ServerApi;

/**
 * Handles the reply to founding a guild named guildName. Only the exact error text "name
 * already choosen!" gets its own message.
 */
public final class GuildCreateCallback implements MessageListener {
    /**
     * The name entered for the new guild; only the id is read from the reply, so this field
     * supplies both the stored name and the one shown in the dialog.
     */
    final String guildName;

    public GuildCreateCallback(final String guildName) {
        this.guildName = guildName;
    }

    @Override
    public final void onMessage(final String msg) {
        final JsonValue respone = JsonExporter.parseJson(msg);
        if (respone.has("error")) {
            // An exact, case-sensitive match with equals; any other error text falls to the
            // generic message.
            if (respone.getString("error").equals("name already choosen!")) {
                DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_NAME_ALREADY_CHOSEN.translate()));
            }
            else {
                DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
            }
        }
        else if (respone.has("guild_id")) {
            // The 3000 coins spent here match the 3000 reported in tracking below, so change both
            // together. The id and name are set directly, so onGuildChanged does not run and
            // applyOpen is not set.
            Storage.IntegerValue.COINS.spendValue(3000);
            GuildManager.setGuildId(respone.getInt("guild_id"));
            GuildManager.setGuildName(guildName);
            GuildManager.resetGuildChat();
            // QuestManager.onGuildJoined runs only when this dialog finishes, after
            // super.onFinish, and not when the reply arrives.
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_ESTABLISHED_GUILD.format(guildName), Dialog.ShowMode.REPLACE) {
                @Override
                protected final void onFinish() {
                    super.onFinish();
                    QuestManager.onGuildJoined();
                }
            });
            Main.trackAdjustEvent(AdjustToken.GUILD_FOUNDED, new String[0]);
            ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_founded");
            // The spend is sent as its own event, with the amount as its value.
            ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "coin_spent_found_guild", 3000);
            // A full poll after founding loads the remaining guild data.
            GuildManager2.fetchGuildInfo();
        }
        else if (respone.has("alreadyInGuild")) {
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_ALREADY_IN_GUILD.translate()));
        }
        else {
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
        }
    }
}
