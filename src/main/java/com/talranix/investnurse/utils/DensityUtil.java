package com.talranix.investnurse.utils;

import android.content.Context;

/**
 * dp to pixel conversion for the screen of the given context.
 */
public class DensityUtil {

    /**
     * dp in pixels, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
