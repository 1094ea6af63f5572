package com.talranix.chatting.utils;

import android.util.Log;

/**
 * Log helper of the chat module. Every line goes to logcat under the module tag or the given one.
 */
public class LogUtil {

    private static final String TAG = "ECChatting";

    /**
     * Tag for a class: the module tag followed by the class's simple name.
     */
    public static String getLogUtilsTag(Class<?> clazz) {
        return TAG + "." + clazz.getSimpleName();
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
