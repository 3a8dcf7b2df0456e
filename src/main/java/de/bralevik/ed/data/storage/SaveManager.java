/*
 * Moves a fixed set of storage entries between the storage enums and one encrypted preference
 * entry. save writes the chosen entries as JSON, one nested object per enum class, and encrypts it
 * with AesCipher. It checks a temporary copy in characterPrefs, retrying up to 20 times, before
 * storing the text Base64-wrapped under VALUES and clearing the character, map and option
 * preferences. load reads VALUES back, tries three ways to decode it, and writes each entry whose
 * name it knows into the matching enum. The two methods keep separate entry lists that must agree.
 */
package de.bralevik.ed.data.storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ObjectSet;

import de.bralevik.ed.Main;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.Stopwatch;
import de.bralevik.ed.util.net.AesCipher;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Iterator;

public final class SaveManager
{
	/**
	 * save never writes an entry in this set, even when it is passed to writeValues;
	 * CURRENT_SESSION is the only member.
	 */
	private static final ObjectSet<Enum> excludedValues = new ObjectSet<>();
	static {
		excludedValues.addAll(new Enum[] { Storage.StringValue.CURRENT_SESSION });
	}
	public static void save() {
		int attempts = 0;
		String encrypted = "";
		String raw = "";
		// Retries until the temporary copy parses back, at most 20 times
		do {
			++attempts;
			// Reports once, on the second pass, with the first pass's encrypted text, since
			// encrypted is only reset below this check.
			if (attempts == 2) {
				Main.reportError(new Throwable("First encryption attempt failed! \nSave state: " + encrypted));
			}
			// After the twentieth failed check, attempts becomes 21 here, which is how the code
			// after the loop tells giving up from success; raw and encrypted still hold the
			// twentieth pass's output.
			if (attempts > 20) {
				break;
			}
			raw = "";
			encrypted = "";
			try {
				final JsonWriter writer = new JsonWriter(new StringWriter());
				writer.object();
				Enum[] values;
				values = new Storage.IntegerValue[2];
				values[0] = Storage.IntegerValue.USERID;
				values[1] = Storage.IntegerValue.REGISTERED;
				writeValues(values, writer);
				values = new Storage.StringValue[3];
				values[0] = Storage.StringValue.NAME;
				values[1] = Storage.StringValue.EMAIL;
				values[2] = Storage.StringValue.PASSWORD;
				writeValues(values, writer);
				values = new Storage.FloatValue[3];
				values[0] = Storage.FloatValue.ZOOM;
				values[1] = Storage.FloatValue.CAM_X;
				values[2] = Storage.FloatValue.CAM_Y;
				writeValues(values, writer);
				// Unlike the hand-picked groups above, every BooleanValue constant is written.
				writeValues(Storage.BooleanValue.values(), writer);
				writer.close();
				raw = writer.getWriter().toString();
				encrypted = AesCipher.encrypt(raw);
				// The copy goes to characterPrefs so isTempValid can read it back through the
				// preferences before the VALUES file is touched.
				Storage.characterPrefs.putString("TEMP_VALUES", encrypted);
				Storage.characterPrefs.flush();
			}
			catch (IOException ioe) {
				ioe.printStackTrace();
			}
		} while (!isTempValid());
		final Preferences pref = Gdx.app.getPreferences(Storage.Type.VALUES.prefName);
		// Clearing first drops any other keys in the VALUES file, so after save it holds at most
		// the single VALUES key.
		pref.clear();
		pref.flush();
		if (attempts > 20) {
			Main.reportError(new Throwable("Failed to encrypt save state after " + attempts + " attempts! \nLast save state: " + encrypted));
			// If the last pass threw before raw was set, there is nothing to fall back to; VALUES
			// has already been cleared and the other preference files are left as they were.
			if (raw.isEmpty()) {
				return;
			}
			// Fallback: the plain JSON is character-shifted instead of encrypted, and load's third
			// decoding step shifts it back.
			encrypted = shiftChars(raw, true);
		}
		// load's second step undoes this Base64 wrapping, while its first step tries the stored
		// text unwrapped.
		pref.putString("VALUES", Base64Coder.encodeString(encrypted));
		pref.flush();
		// The other preference files are cleared only after VALUES is flushed; clearing
		// characterPrefs also removes TEMP_VALUES.
		Storage.characterPrefs.clear();
		Storage.characterPrefs.flush();
		Storage.mapPrefs.clear();
		Storage.mapPrefs.flush();
		Storage.optionPrefs.clear();
		Storage.optionPrefs.flush();
	}
	/**
	 * Precondition: entries must be non-empty, because the nested object's name comes from the
	 * class of entries[0]. Each entry becomes a key named by its toString() holding the enum's
	 * current value. Entries of other enum types are skipped without a key, and pop closes the
	 * nested object.
	 */
	private static void writeValues(final Enum[] entries, final JsonWriter writer) throws IOException {
		writer.object(entries[0].getClass().getName());
		Enum[] entryArray = entries;
		for (int length = entries.length, i = 0; i < length; ++i) {
			final Enum entry = entryArray[i];
			if (!excludedValues.contains(entry)) {
				Object entryValue = null;
				if (entry instanceof Storage.IntegerValue) {
					entryValue = ((Storage.IntegerValue)(Object)entry).getValue();
				}
				else if (entry instanceof Storage.StringValue) {
					entryValue = ((Storage.StringValue)(Object)entry).value;
				}
				else if (entry instanceof Storage.LongValue) {
					entryValue = ((Storage.LongValue)(Object)entry).value;
				}
				else if (entry instanceof Storage.FloatValue) {
					entryValue = ((Storage.FloatValue)(Object)entry).value;
				}
				else if (entry instanceof Storage.BooleanValue) {
					entryValue = ((Storage.BooleanValue)(Object)entry).value;
				}
				else {
					continue;
				}
				writer.set(entry.toString(), entryValue);
			}
		}
		writer.pop();
	}
	public static void load() {
		Stopwatch.start();
		// libGDX Preferences.getString returns an empty string for a missing key, so when nothing
		// has been saved load changes nothing.
		String saved = Gdx.app.getPreferences(Storage.Type.VALUES.prefName).getString("VALUES");
		if (!saved.isEmpty()) {
			JsonValue root;
			try {
				// The first attempt decrypts without Base64 decoding; if decrypt throws, saved
				// keeps the stored text for the next attempt.
				saved = AesCipher.decrypt(saved);
				root = JsonExporter.parseJson(saved);
			}
			catch (Exception decryptError) {
				// The second try runs Base64Coder.decodeString before decrypting, matching how save wraps VALUES with
				// Base64Coder.encodeString.
				try {
					saved = Base64Coder.decodeString(saved);
					root = JsonExporter.parseJson(AesCipher.decrypt(saved));
				}
				catch (Exception decodeError) {
					// Only the first error is reported. saved holds the Base64-decoded text here
					// if decodeString succeeded, which is the form save's shiftChars fallback
					// produces, so shifting back yields that JSON.
					Main.reportError(decryptError);
					try {
						root = JsonExporter.parseJson(shiftChars(saved, false));
					}
					catch (Exception fallbackError) {
						Main.reportError(new Throwable("Save system also failed decryption!", fallbackError));
						return;
					}
				}
			}
			// These names must match what save writes; any stored entry not listed here is read
			// past, and its enum is left unchanged.
			final com.badlogic.gdx.utils.Array<Enum> allValues = new com.badlogic.gdx.utils.Array<Enum>();
			allValues.addAll(new Enum[] { 
				Storage.IntegerValue.USERID, 
				Storage.IntegerValue.REGISTERED, 
				Storage.StringValue.NAME, 
				Storage.StringValue.EMAIL, 
				Storage.StringValue.PASSWORD, 
				Storage.FloatValue.ZOOM, 
				Storage.FloatValue.CAM_X, 
				Storage.FloatValue.CAM_Y });
			allValues.addAll(Storage.BooleanValue.values());
			final ObjectMap stringEnumMap = new ObjectMap<>();
			for (final Enum storageEntry : allValues) {
				// Keys are toString() names with the group ignored, so if two listed constants
				// share a name, the one put later wins.
				stringEnumMap.put(storageEntry.toString(), storageEntry);
			}
			// Each top-level child is one group object written by writeValues; entries are matched
			// by their name alone.
			for (Iterator<JsonValue> groupIterator = root.iterator().iterator(); groupIterator.hasNext(); ) {
				final JsonValue group = groupIterator.next();
				for (Iterator<JsonValue> entryIterator = group.iterator().iterator(); entryIterator.hasNext(); ) {
					final JsonValue entry = entryIterator.next();
					final Enum target = (Enum) stringEnumMap.get(entry.name);
					if (target != null) {
						if (target instanceof Storage.IntegerValue) {
							((Storage.IntegerValue)(Object)target).setValue(entry.asInt(), false);
						}
						else if (target instanceof Storage.StringValue) {
							((Storage.StringValue)(Object)target).setValue(entry.asString(), false);
						}
						else if (target instanceof Storage.LongValue) {
							((Storage.LongValue)(Object)target).setValue(entry.asLong(), false);
						}
						else if (target instanceof Storage.FloatValue) {
							((Storage.FloatValue)(Object)target).value = entry.asFloat();
						}
						else if (target instanceof Storage.BooleanValue) {
							((Storage.BooleanValue)(Object)target).setValue(entry.asBoolean());
						}
					}
				}
			}
			Stopwatch.stop("Decryption duration");
			// Reached only after a save entry was found and decoded; if the loaded REAL_ACCOUNT
			// flag is false, load throws instead of returning.
			if (!Storage.BooleanValue.REAL_ACCOUNT.value) {
				throw new RuntimeException("ATTENTION! Local test account with online connection detected!");
			}
		}
	}
	
	/**
	 * Returns false whenever JsonExporter.parseJson throws on the stored TEMP_VALUES text, which
	 * makes save run another pass.
	 */
	private static boolean isTempValid() {
		boolean valid = true;
		try {
			JsonExporter.parseJson(Storage.characterPrefs.getString("TEMP_VALUES"));
		}
		catch (Exception e) {
			e.printStackTrace();
			valid = false;
		}
		return valid;
	}
	
	// Shifts every character by 13, forward when encoding and back when decoding
	private static String shiftChars(final String text, final boolean encode) {
		// The char cast wraps modulo 65536, so a shift by +13 and then by -13 restores every
		// character, for example 'a' (97) to 'n' (110) and back.
		final StringBuilder stringBuilder = new StringBuilder(text.length());
		final int direction = encode ? 1 : -1;
		for (final char c : text.toCharArray()) {
			stringBuilder.append((char)(c + direction * 13));
		}
		return stringBuilder.toString();
	}
}
