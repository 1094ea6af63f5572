package com.zenratra.library.util;

import android.graphics.drawable.Drawable;

import com.zenratra.library.BaseApplication;

/**
 * Reads resources through the application context, for code that has no Context at hand.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return BaseApplication.getInstance().getResources().getString(resId);
    }

    public static Drawable getDrawable(int resId) {
        return BaseApplication.getInstance().getResources().getDrawable(resId);
    }
}
