package de.bralevik.ed.util.message;

import com.badlogic.gdx.utils.o;
import com.badlogic.gdx.utils.s;

import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.util.StringHelper;

/**
 * Built from one server message entry in one of two forms: a single "content" string stored under
 * the default language, or one "lang_" key per language.
 */
public final class Message {

    public final long startTime;
    public final long endTime;
    public final String startDate;
    public final String endDate;
    public final s<Integer, String> contents = new s<>();
    public final int messageId;
    public final boolean empty;
    boolean loaded = false;

    public Message(o json) {
        startTime = json.g("start_time");
        endTime = json.g("end_time");
        startDate = json.e("start_date");
        endDate = json.e("end_date");

        loaded = true;

        // single content string without language keys
        if (json.b("content")) {
            // the id of such a message is negated
            messageId = json.h("message_id") * -1;
            contents.a(ConstantHolder.Languages.DEFAULT.index, json.e("content"));
        } else {
            messageId = json.h("message_id");

            for (o entry : json.p()) {
                if (entry.e.startsWith("lang_")) {
                    // The language tag is the part after the underscore, e.g. "lang_de" splits
                    // into "lang" and "de", giving "de".
                    String langTag = StringHelper.splitString(entry.e, "_")[1];
                    ConstantHolder.Languages language = ConstantHolder.Languages.fromLanguageTag(langTag);

                    contents.a(language.index, entry.a());
                }
            }
        }

        // MessageManager never stores a message flagged empty, so this decides whether it is kept
        // at all.
        empty = contents.a <= 0;
    }
}
