/*
 * Stand-in for Hawk's builder (com.orhanobut.hawk), which no registry serves here: it hands the
 * chosen storage to Hawk. Only the members the app calls.
 */
package com.orhanobut.hawk;

import android.content.Context;

public class HawkBuilder {
    private final Context context;
    private Storage storage;

    HawkBuilder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** A storage kept in the SharedPreferences file "Hawk2". */
    public static Storage newSharedPrefStorage(Context context) {
        return new SharedPreferencesStorage(context.getSharedPreferences("Hawk2", Context.MODE_PRIVATE));
    }

    public HawkBuilder setStorage(Storage storage) {
        this.storage = storage;
        return this;
    }

    public void build() {
        Hawk.storage = storage != null ? storage : newSharedPrefStorage(context);
    }
}
