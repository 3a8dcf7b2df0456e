/*
 * Turns a guild chat payload, a JSON string with an integer "type", into display text: type 0
 * passes the raw "text" through, and types 1 to 7 fill a localized KeySet template with fields
 * from the same object.
 */
package de.bralevik.ed.guild.data;

import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.data.guild.GuildBuff;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.util.JsonExporter;

public final class GuildChatFormatter {
    public static String formatMessage(String message) {
        String newMessage;
        JsonValue json = JsonExporter.parseJson(message);
        // Types 2 and 3 both give the user-left text, and any type outside 0 to 7 throws
        // IllegalArgumentException. For example, {"type":5,"portal_level":3} gives the portal
        // build-up template formatted with 3.
        switch(json.getInt("type")) {
            case 0:
                newMessage = json.getString("text");
                break;
            case 1:
                newMessage = KeySet.CHAT_GUILD_MESSAGE_USER_JOIN.format(json.getString("name"));
                break;
            case 2:
                newMessage = formatLeftMessage(json);
                break;
            case 3:
                newMessage = formatLeftMessage(json);
                break;
            case 4:
                newMessage = KeySet.CHAT_GUILD_MESSAGE_PORTAL_OPEN.translate();
                break;
            case 5:
                newMessage = KeySet.CHAT_GUILD_MESSAGE_PORTAL_BUILD_UP.format(json.getInt("portal_level"));
                break;
            case 6:
                newMessage = KeySet.CHAT_GUILD_MESSAGE_GUILD_BUILD_UP.format(json.getInt("guild_level"));
                break;
            case 7:
                // The buff id is mapped to a GuildBuff, and its translated name is inserted into
                // the template.
                newMessage = KeySet.CHAT_GUILD_MESSAGE_BUFF_ACTIVE.format(GuildBuff.fromTypeId(json.getInt("buff_id")).nameKey.translate());
                break;
            default:
                throw new IllegalArgumentException();
        }
        return newMessage;
    }

    private static String formatLeftMessage(JsonValue json) {
        return KeySet.CHAT_GUILD_MESSAGE_USER_LEFT.format(json.getString("name"));
    }
}
