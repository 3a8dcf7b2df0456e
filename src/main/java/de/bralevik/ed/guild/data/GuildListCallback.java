/*
 * Loads the guild search list into a GuildSearchTab from the server reply, writing the tab's
 * guilds field directly.
 */
package de.bralevik.ed.guild.data;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.guild.GuildSearchTab;
import de.bralevik.ed.guild.GuildRankComparator;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.util.JsonExporter;

public final class GuildListCallback implements MessageListener {
    final GuildSearchTab tab;

    public GuildListCallback(final GuildSearchTab tab) {
        this.tab = tab;
    }

    /**
     * An "error" reply leaves the tab unchanged. Otherwise the list is replaced, sorted, then
     * filtered with an empty query and all three flags true.
     */
    @Override
    public final void onMessage(final String msg) {
        final JsonValue response = JsonExporter.parseJson(msg);
        // Any reply without "error" is taken as a list, so guildlist is read with no presence
        // check.
        if (!response.has("error")) {
            GuildSearchTab searchTab = tab;
            searchTab.guilds = new Array<>(GuildJsonParser.parseGuilds(response.get("guildlist")));
            // The comparator is built with the tab itself as its argument, and the Array is sorted
            // in place.
            searchTab.guilds.sort(new GuildRankComparator(searchTab));
            searchTab.filterGuilds("", true, true, true);
        }
    }
}
