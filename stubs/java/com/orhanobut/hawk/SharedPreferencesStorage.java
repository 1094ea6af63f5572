/* Stand-in for Hawk's SharedPreferences storage (com.orhanobut.hawk), which no registry serves here. */
package com.orhanobut.hawk;

import android.content.SharedPreferences;

final class SharedPreferencesStorage implements Storage {
    private final SharedPreferences preferences;

    SharedPreferencesStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean put(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    @Override
    public String get(String key) {
        return preferences.getString(key, null);
    }

    @Override
    public boolean remove(String key) {
        return preferences.edit().remove(key).commit();
    }
}
