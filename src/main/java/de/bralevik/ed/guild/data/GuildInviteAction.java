/*
 * Turns a server guild list into one suggested guild, shown as an invite dialog. Each entry of the
 * reply's guildlist is parsed into a ServerInfo. The list is then cut to guilds in the stored
 * language or the default language, sorted, and one of the top entries is shown in a
 * GuildDetailDialog. The stored invite trigger is cleared only when a dialog is actually shown.
 */
package de.bralevik.ed.guild.data;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.buffs.ServerInfo;
import de.bralevik.ed.guild.dialog.GuildDetailDialog;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.util.ArrayFilter;
import de.bralevik.ed.util.DebugLog;
import de.bralevik.ed.util.JsonExporter;

import java.util.Comparator;
import java.util.Iterator;

public final class GuildInviteAction implements MessageListener {
    @Override
    public final void onMessage(final String msg) {
        final Array<ServerInfo> serverList = new Array<ServerInfo>(64);
        for (Iterator<JsonValue> it = JsonExporter.parseJson(msg).get("guildlist").iterator(); it.hasNext(); ) {
            serverList.add(GuildJsonParser.parseGuild(it.next()));
        }
        ArrayFilter.filter(serverList, new ArrayFilter.Predicate() {
            @Override
            public boolean accept(Object o) {
                ServerInfo info = (ServerInfo) o;
                // Guilds whose language is neither the player's stored language nor the default
                // are dropped.
                return info.language.index == Storage.IntegerValue.LANGUAGE.getValue() || info.language.index == ConstantHolder.Languages.DEFAULT.index;
            }
        });
        serverList.sort(new Comparator<ServerInfo>() {
            @Override
            public int compare(ServerInfo o1, ServerInfo o2) {
                // Orders by minLevel descending, e.g. guilds with 5, 30 and 20 become 30, 20, 5.
                return o2.minLevel - o1.minLevel;
            }
        });
        DebugLog.log("Guild fake invite", "Filtered");
        // When no guild survives the filter, nothing is shown and TRIGGER_GUILD_INVITE stays set.
        if (serverList.size > 0) {
            DebugLog.log("Guild fake invite", "Shown");
            Storage.BooleanValue.TRIGGER_GUILD_INVITE.setValue(false);
            // MathUtils.random with ints includes both ends. With 10 guilds the index is 0 to 3,
            // and with 2 guilds it is 0 to 1, so only the four highest-minLevel guilds can be
            // picked.
            DialogManager.show(new GuildDetailDialog(serverList.get(MathUtils.random(0, Math.min(3, serverList.size - 1)))));
        }
    }
}
