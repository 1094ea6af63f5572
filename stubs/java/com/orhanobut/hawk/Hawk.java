/*
 * Stand-in for the Hawk key-value store (com.orhanobut.hawk), which no registry serves here.
 * Only what the app calls: init(...).setStorage(...).build(), put and get. Values are kept for
 * real in the storage that the builder was given, as Gson JSON tagged with their class name.
 */
package com.orhanobut.hawk;

import android.content.Context;

import com.google.gson.Gson;

public final class Hawk {
    private static final Gson GSON = new Gson();
    private static final String SEPARATOR = "##";
    static Storage storage;

    private Hawk() {
    }

    public static HawkBuilder init(Context context) {
        return new HawkBuilder(context);
    }

    /** Stores the value under the key; a null value removes the key. */
    public static <T> boolean put(String key, T value) {
        if (value == null) {
            return storage().remove(key);
        }
        return storage().put(key, value.getClass().getName() + SEPARATOR + GSON.toJson(value));
    }

    /** The value stored under the key, or null when there is none. */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        String stored = storage().get(key);
        if (stored == null) {
            return null;
        }
        int at = stored.indexOf(SEPARATOR);
        try {
            Class<?> type = Class.forName(stored.substring(0, at));
            return (T) GSON.fromJson(stored.substring(at + SEPARATOR.length()), type);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static Storage storage() {
        if (storage == null) {
            throw new IllegalStateException("Hawk.init(context).build() has not been called");
        }
        return storage;
    }
}
