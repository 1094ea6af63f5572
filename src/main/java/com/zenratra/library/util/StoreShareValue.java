package com.zenratra.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stores values in the private SharedPreferences file named by prefName.
 * Objects are stored by Java serialization as a Base64 string, so they must be Serializable.
 */
public class StoreShareValue {

    private static final String TAG = "StoreShareValue";

    private static SharedPreferences getPreferences(Context context, String prefName) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value, Context context, String prefName) {
        getPreferences(context, prefName).edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue, Context context, String prefName) {
        return getPreferences(context, prefName).getString(key, defValue);
    }

    public static void putInt(String key, int value, Context context, String prefName) {
        getPreferences(context, prefName).edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue, Context context, String prefName) {
        return getPreferences(context, prefName).getInt(key, defValue);
    }

    public static void putLong(String key, long value, Context context, String prefName) {
        getPreferences(context, prefName).edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue, Context context, String prefName) {
        return getPreferences(context, prefName).getLong(key, defValue);
    }

    /**
     * Serializes value and stores it as a Base64 string. Nothing is stored when value cannot be
     * serialized.
     */
    public static void putObject(String key, Object value, Context context, String prefName) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            oos.close();
            String encoded = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
            putString(key, encoded, context, prefName);
        } catch (Exception e) {
            Log.e(TAG, "putObject " + key, e);
        }
    }

    /**
     * Note the parameter order: the key, then the file name, then the context.
     *
     * @return the object stored by putObject, or null when there is none or it cannot be read
     */
    public static Object getObject(String key, String prefName, Context context) {
        String encoded = getString(key, null, context, prefName);
        if (encoded == null) return null;
        ObjectInputStream ois = null;
        try {
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            return ois.readObject();
        } catch (Exception e) {
            Log.e(TAG, "getObject " + key, e);
            return null;
        } finally {
            StreamUtils.closeQuiet(ois);
        }
    }
}
