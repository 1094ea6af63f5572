package com.zenratra.library.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Gson helpers. Every getter accepts a null element and never throws: a missing key, a JSON null
 * or a value of the wrong type gives null (or the default for numbers and booleans).
 * <p>
 * The keys are used literally (Resolve produces keys such as "userinf,2"). When several keys are
 * given they walk a path of nested objects, the last key naming the value.
 */
public class JsonObjectUtil {

    private static final Gson GSON = new Gson();

    /**
     * @return the shared Gson instance
     */
    public static Gson getGson() {
        return GSON;
    }

    /**
     * Parses a JSON object.
     *
     * @return the object, or null when json is empty, malformed or not an object
     */
    public static JsonObject parse(String json) {
        if (json == null || json.trim().length() == 0) return null;
        try {
            JsonElement je = JsonParser.parseString(json);
            return je.isJsonObject() ? je.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @return the value at keys as a String: primitives through getAsString, objects and arrays
     * as their JSON text; null when the element or key is missing or the value is JSON null
     */
    public static String getString(JsonElement je, String... keys) {
        JsonElement value = get(je, keys);
        if (isNull(value)) return null;
        if (value.isJsonPrimitive()) return value.getAsString();
        return value.toString();
    }

    /**
     * @return the value at keys as an int, 0 when missing or not a number
     */
    public static int getInt(JsonElement je, String... keys) {
        return getInt(je, 0, keys);
    }

    /**
     * @return the value at keys as an int, defaultValue when missing or not a number
     */
    public static int getInt(JsonElement je, int defaultValue, String... keys) {
        JsonElement value = get(je, keys);
        if (isNull(value) || !value.isJsonPrimitive()) return defaultValue;
        try {
            return value.getAsInt();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * @return the value at keys as a long, 0 when missing or not a number
     */
    public static long getLong(JsonElement je, String... keys) {
        JsonElement value = get(je, keys);
        if (isNull(value) || !value.isJsonPrimitive()) return 0;
        try {
            return value.getAsLong();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * @return the value at keys as a boolean (JSON true or the text "true"), false otherwise
     */
    public static boolean getBoolean(JsonElement je, String... keys) {
        JsonElement value = get(je, keys);
        if (isNull(value) || !value.isJsonPrimitive()) return false;
        return value.getAsBoolean();
    }

    /**
     * @return the object at keys, or null when it is missing or not an object
     */
    public static JsonObject getObject(JsonElement je, String... keys) {
        JsonElement value = get(je, keys);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : null;
    }

    /**
     * @return the array at keys, or null when it is missing or not an array
     */
    public static JsonArray getArray(JsonElement je, String... keys) {
        JsonElement value = get(je, keys);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : null;
    }

    /**
     * @return true when je is null or JSON null
     */
    public static boolean isNull(JsonElement je) {
        return je == null || je.isJsonNull();
    }

    /**
     * @return true when the array is null or has no items
     */
    public static boolean isEmpty(JsonArray array) {
        return array == null || array.size() == 0;
    }

    public static boolean isNotEmpty(JsonArray array) {
        return !isEmpty(array);
    }

    /**
     * Walks keys from je through nested objects.
     *
     * @return the element reached, or null when a step is missing or not an object
     */
    private static JsonElement get(JsonElement je, String... keys) {
        JsonElement current = je;
        if (keys == null) return current;
        for (String key : keys) {
            if (current == null || !current.isJsonObject()) return null;
            current = current.getAsJsonObject().get(key);
        }
        return current;
    }
}
