/*
 * Callback that receives a guild id and its new position.
 */
package de.bralevik.ed.guild.event;

@FunctionalInterface
public interface GuildPositionListener {
    void onPositionChanged(int guildId, int position);
}
