/*
 * Keeps the current server messages in a map keyed by the raw message_id and syncs it with each
 * update. update keeps messages already held, adds new non-empty ones and drops those the server
 * no longer sends. A notification is scheduled when any added message's id is missing from the
 * stored known-message list. saveKnownMessages writes that list through JsonExporter, and later
 * updates compare against it.
 */
package de.bralevik.ed.util.message;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.NotificationHandler;

public final class MessageManager {

    private static final ObjectMap<Integer, Message> messages = new ObjectMap<>();

    public static void update(JsonValue json) {
        boolean newMessage = false;
        JsonValue knownMessagesJson = null;

        if (!Storage.StringValue.KNOWN_MESSAGES.value.isEmpty()) {
            knownMessagesJson = JsonExporter.parseJson(Storage.StringValue.KNOWN_MESSAGES.value);
        }

        // Starts with every held id; ids seen in this update are removed, leaving only those to
        // delete.
        Array<Integer> missingKeys = messages.keys().toArray();
        Message message;
        int id;

        for (JsonValue entry : json.iterator()) {
            id = entry.getInt("message_id");
            // Held messages are not parsed again, so new content sent under the same id is not
            // picked up.
            if (messages.containsKey(id)) {
                missingKeys.removeValue(id, false);
                continue;
            }

            message = new Message(entry);
            // Empty messages are never stored, so they are parsed again on every update.
            if (!message.empty) {
                boolean alreadyKnown = false;

                if (knownMessagesJson != null) {
                    for (JsonValue knownMessage : knownMessagesJson.iterator()) {
                        // Compared with messageId, not the raw id used as map key; for
                        // single-content messages the two differ in sign.
                        if (knownMessage.asInt() == message.messageId) {
                            alreadyKnown = true;
                            break;
                        }
                    }
                }

                // Keyed by the raw id so the containsKey check above matches on the next update.
                messages.put(id, message);

                // One message not yet known is enough to notify once.
                newMessage |= !alreadyKnown;
            }
        }

        // delete all missing
        for (int i : missingKeys) {
            messages.remove(i);
        }

        if (newMessage) {
            NotificationHandler.scheduleDefault(NotificationHandler.Notifications.MESSAGE_RECEIVED);
        }
    }

    public static Array<Message> getMessages() {
        return messages.values().toArray();
    }

    public static void saveKnownMessages() {
        Storage.StringValue.KNOWN_MESSAGES.setValue(JsonExporter.serverMessagesToJson(), true);
    }
}
