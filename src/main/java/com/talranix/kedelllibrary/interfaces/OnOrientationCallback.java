/*
 * Contract for views that rearrange themselves for portrait or landscape; KTimeChartView
 * implements it.
 */
package com.talranix.kedelllibrary.interfaces;

import android.app.Activity;

public interface OnOrientationCallback {

    void setViewPortrait(Activity ctx);
    void setViewLandscape(Activity ctx);
}
