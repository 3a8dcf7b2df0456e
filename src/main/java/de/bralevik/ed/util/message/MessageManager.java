package de.bralevik.ed.util.message;

import com.badlogic.gdx.utils.a_2;
import com.badlogic.gdx.utils.o;
import com.badlogic.gdx.utils.s;

import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.NotificationHandler;

/**
 * Holds the messages from the latest server response, keyed by the raw "message_id" of each entry
 * rather than by Message.messageId.
 */
public final class MessageManager {

    private static final s<Integer, Message> messages = new s<>();

    public static void update(o json) {
        boolean newMessage = false;
        o knownMessagesJson = null;

        // An empty stored string means no known-messages list, so knownMessagesJson stays null and
        // every new message counts as not yet seen.
        if (!Storage.StringValue.KNOWN_MESSAGES.value.isEmpty()) {
            knownMessagesJson = JsonExporter.parseJson(Storage.StringValue.KNOWN_MESSAGES.value);
        }

        // Starts as every id stored before this update; ids found in the response are taken out,
        // and whatever is left is deleted below.
        a_2<Integer> missingKeys = messages.e().a();
        Message message;
        int id;

        for (o entry : json.p()) {
            id = entry.h("message_id");
            // An id that is already stored is kept as it is, so server-side content changes under
            // the same id are not picked up.
            if (messages.c(id)) {
                missingKeys.c(id, false);
                continue;
            }

            message = new Message(entry);
            // Empty messages are neither stored nor able to trigger the notification.
            if (!message.empty) {
                boolean alreadyKnown = false;

                if (knownMessagesJson != null) {
                    for (o knownMessage : knownMessagesJson.p()) {
                        if (knownMessage.e() == id) {
                            alreadyKnown = true;
                            break;
                        }
                    }
                }

                messages.a(id, message);

                newMessage = !alreadyKnown;
            }
        }

        // delete all missing
        for (int i : missingKeys) {
            messages.b(i);
        }

        // At most one notification per update, however many messages are new.
        if (newMessage) {
            NotificationHandler.scheduleDefault(NotificationHandler.Notifications.MESSAGE_RECEIVED);
        }
    }

    public static a_2<Message> getMessages() {
        return messages.d().a();
    }

    /**
     * The next update reads this list back to tell which messages were already seen.
     */
    public static void saveKnownMessages() {
        Storage.StringValue.KNOWN_MESSAGES.setValue(JsonExporter.serverMessagesToJson(), true);
    }
}
