/* Stand-in for the UMeng social SDK's log switch (com.umeng.socialize.utils.Log), which no registry serves here. */
package com.umeng.socialize.utils;

/**
 * Log output of the share SDK. When LOG is on, the stand-in logs each request it cannot serve.
 */
public class Log {

    public static boolean LOG = false;

    private static final String TAG = "umengsocial";

    public static void w(String msg) {
        if (LOG)
            android.util.Log.w(TAG, msg);
    }
}
