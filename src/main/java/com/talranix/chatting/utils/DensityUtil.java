package com.talranix.chatting.utils;

import android.content.res.Resources;

/**
 * dp to pixel conversion without a Context: the density comes from the system display metrics.
 */
public class DensityUtil {

    public static int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
