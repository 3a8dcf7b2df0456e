/*
 * Checks, on entry, that each of five language-pack enums has a constant named after every KeySet
 * constant. The check uses the enum's valueOf, which throws when the name is missing. checkPack
 * logs SUCCESS or FAILURE per key for one pack and records failures in a shared list. onEnter then
 * prints the failure count and each recorded error. The screen has no stage or input processor.
 */
package de.bralevik.ed.screen.tests;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.language.packs.BrazilianPortuguesePack;
import de.bralevik.ed.data.language.packs.EnglishPack;
import de.bralevik.ed.data.language.packs.FrenchPack;
import de.bralevik.ed.data.language.packs.GermanPack;
import de.bralevik.ed.data.language.packs.SpanishPack;
import de.bralevik.ed.screen.BaseScreen;
import de.bralevik.ed.util.DebugLog;
import de.bralevik.ed.util.Pair;

public class LanguagePackTest extends BaseScreen {

    /**
     * Filled by checkPack across all five packs and read by onEnter for the summary. Each entry is
     * the key name with the pack index, paired with the exception thrown.
     */
    private final Array<Pair<String, Throwable>> errors = new Array<>();

    @Override
    public void onEnter() {
        checkPack("GERMAN PACK", 0);
        checkPack("ENGLISH PACK", 1);
        checkPack("SPANISH PACK", 2);
        checkPack("FRENCH PACK", 3);
        checkPack("BRAZILIAN PORTUGUESE PACK", 4);

        DebugLog.log("",
                "xxxxxxxx ERRORS: " + errors.size + " xxxxxxxx");
        for (Pair<String, Throwable> error : errors) {
            DebugLog.log("", "ERROR AT: "
                    + error.first
                    + " | WITH: "
                    + error.second.toString());
        }
        // The list is emptied after the summary, so each entry to the screen reports only the
        // failures from that run. The closing COMPLETE line is printed only when there were
        // failures.
        if (errors.size > 0) {
            DebugLog.log("",
                    "xxxxxxxx COMPLETE xxxxxxxx");
            errors.clear();
        }
        DebugLog.log("", "");
    }

    private void checkPack(String lang, int index) {
        DebugLog.log("", "xxxxxxxx " + lang + " xxxxxxxx");
        for (KeySet key : KeySet.values()) {
            Exception ex = null;
            try {
                // The index must match the one used by the onEnter calls, from 0 for German to 4
                // for Brazilian Portuguese. Any other index runs no case, so every key would be
                // logged as SUCCESS.
                switch (index) {
                    case 0:
                        GermanPack.valueOf(key.name());
                        break;
                    case 1:
                        EnglishPack.valueOf(key.name());
                        break;
                    case 2:
                        SpanishPack.valueOf(key.name());
                        break;
                    case 3:
                        FrenchPack.valueOf(key.name());
                        break;
                    case 4:
                        BrazilianPortuguesePack
                                .valueOf(key.name());
                        break;
                }
                DebugLog.log("", key.name()
                        + ": SUCCESS");
            } catch (Exception e) {
                // A missing constant makes valueOf throw. The key is recorded with its pack index,
                // and checking goes on with the next key instead of stopping.
                ex = e;
                errors.add(new Pair<>(key.name()
                        + " - Lang: " + index, ex));
                DebugLog.log("", key.name()
                        + ": FAILURE");
            }
        }
        DebugLog.log("",
                "xxxxxxxx COMPLETE xxxxxxxx");
        DebugLog.log("", "");
    }

    @Override
    protected void onBackPressed() {

    }

    @Override
    public Stage getDialogStage() {
        // The screen creates no stage, so this and the input processor below both return null.
        return null;
    }

    @Override
    public InputProcessor getInputProcessor() {

        return null;
    }

    @Override
    public void onLeave() {
    }
}
