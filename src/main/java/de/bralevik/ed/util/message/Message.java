/*
 * Parses one server message into its time window, date strings, an id and text per language index.
 * A message with a single content field is stored under the default language with its id negated.
 * A message with lang_ keys stores each text under the language parsed from its key. empty is true
 * when no text was found.
 */
package de.bralevik.ed.util.message;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.util.TimeUtil;

public final class Message {

    public final long startTime;
    public final long endTime;
    public final String startDate;
    public final String endDate;
    /**
     * Keyed by language index; a later key that maps to the same language overwrites the earlier
     * text.
     */
    public final ObjectMap<Integer, String> contents = new ObjectMap<>();
    public final int messageId;
    public final boolean empty;
    boolean loaded = false;

    public Message(JsonValue json) {
        startTime = json.getLong("start_time");
        endTime = json.getLong("end_time");
        startDate = json.getString("start_date");
        endDate = json.getString("end_date");

        // Set by the constructor, so every constructed message reports loaded.
        loaded = true;

        // single content string without language keys
        if (json.has("content")) {
            // the id of such a message is negated
            messageId = json.getInt("message_id") * -1;
            contents.put(ConstantHolder.Languages.DEFAULT.index, json.getString("content"));
        } else {
            messageId = json.getInt("message_id");

            for (JsonValue entry : json.iterator()) {
                if (entry.name.startsWith("lang_")) {
                    // The second piece of the key split on underscores is taken as the language
                    // tag.
                    String langTag = TimeUtil.splitString(entry.name, "_")[1];
                    ConstantHolder.Languages language = ConstantHolder.Languages.fromLanguageTag(langTag);

                    contents.put(language.index, entry.asString());
                }
            }
        }

        // A message with neither content nor any lang_ key ends up empty.
        empty = contents.size <= 0;
    }
}
