// Part of the stand-in for the game's server (see GameServer): builds the JSON replies and reads the
// requests with libGDX's JsonValue.
package de.bralevik.ed.stub.server;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

/** A JSON object or array under construction; values are copied in, never shared. */
final class Json {
    final JsonValue value;

    private Json(JsonValue value) {
        this.value = value;
    }

    static Json object() {
        return new Json(new JsonValue(JsonValue.ValueType.object));
    }

    static Json array() {
        return new Json(new JsonValue(JsonValue.ValueType.array));
    }

    Json put(String key, Object v) {
        value.addChild(key, of(v));
        return this;
    }

    Json add(Object v) {
        value.addChild(of(v));
        return this;
    }

    boolean has(String key) {
        return value.has(key);
    }

    int size() {
        return value.size;
    }

    String toJson() {
        return value.toJson(JsonWriter.OutputType.json);
    }

    private static JsonValue of(Object v) {
        if (v == null) return new JsonValue(JsonValue.ValueType.nullValue);
        if (v instanceof Json) return ((Json) v).value;
        if (v instanceof Boolean) return new JsonValue((Boolean) v);
        if (v instanceof Float) return new JsonValue(Double.parseDouble(v.toString()));
        if (v instanceof Double) return new JsonValue((Double) v);
        if (v instanceof Number) return new JsonValue(((Number) v).longValue());
        return new JsonValue(v.toString());
    }

    /** Parses a text, or returns null when it is empty or no JSON. */
    static JsonValue parse(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        try {
            return new JsonReader().parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A copy of a parsed value, so that it can be put into a reply. */
    static Json copy(JsonValue v) {
        if (v == null) return null;
        Json copy = v.isArray() ? array() : object();
        for (JsonValue child = v.child; child != null; child = child.next) {
            Object value = child.isObject() || child.isArray() ? copy(child) : scalar(child);
            if (v.isArray()) copy.add(value);
            else copy.put(child.name, value);
        }
        return copy;
    }

    private static Object scalar(JsonValue v) {
        if (v.isNull()) return null;
        if (v.isBoolean()) return v.asBoolean();
        if (v.isLong()) return v.asLong();
        if (v.isDouble()) return v.asDouble();
        return v.asString();
    }

    static int getInt(JsonValue o, String key, int def) {
        try {
            return o == null ? def : o.getInt(key, def);
        } catch (RuntimeException e) {
            try {
                return (int) Double.parseDouble(o.getString(key));
            } catch (RuntimeException e2) {
                return def;
            }
        }
    }

    static long getLong(JsonValue o, String key, long def) {
        try {
            return o == null ? def : o.getLong(key, def);
        } catch (RuntimeException e) {
            try {
                return (long) Double.parseDouble(o.getString(key));
            } catch (RuntimeException e2) {
                return def;
            }
        }
    }

    static float getFloat(JsonValue o, String key, float def) {
        try {
            return o == null ? def : o.getFloat(key, def);
        } catch (RuntimeException e) {
            return def;
        }
    }

    static boolean getBoolean(JsonValue o, String key, boolean def) {
        if (o == null || !o.has(key) || o.get(key).isNull()) return def;
        JsonValue v = o.get(key);
        if (v.isString()) return "true".equalsIgnoreCase(v.asString()) || "1".equals(v.asString());
        return v.asBoolean();
    }

    static String getString(JsonValue o, String key, String def) {
        return o == null ? def : o.getString(key, def);
    }
}
