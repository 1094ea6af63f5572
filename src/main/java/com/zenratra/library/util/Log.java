package com.zenratra.library.util;

/**
 * A static logger in the style of android.util.Log. Every call is forwarded to android.util.Log
 * while the switch is on.
 */
public class Log {

    /**
     * The switch for all logging.
     */
    public static boolean LOG = true;

    /**
     * The tag used when the caller gives none.
     */
    private static final String DEFAULT_TAG = "Log";

    /**
     * Logs at info level with the default tag.
     *
     * @param msg the message, written with String.valueOf
     */
    public static void i(Object msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, Object msg) {
        if (LOG) {
            android.util.Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (LOG) {
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (LOG) {
            android.util.Log.d(tag, String.valueOf(msg), tr);
        }
    }

    public static void v(String tag, String msg) {
        if (LOG) {
            android.util.Log.v(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (LOG) {
            android.util.Log.w(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (LOG) {
            android.util.Log.w(tag, String.valueOf(msg), tr);
        }
    }

    public static void e(String tag, String msg) {
        if (LOG) {
            android.util.Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, Throwable tr) {
        if (LOG) {
            android.util.Log.e(tag, String.valueOf(tr), tr);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (LOG) {
            android.util.Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
