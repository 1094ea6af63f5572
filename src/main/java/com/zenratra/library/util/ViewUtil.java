package com.zenratra.library.util;

import android.view.View;

/**
 * View helpers.
 */
public class ViewUtil {

    /**
     * Shows or hides a view: true sets View.GONE, false sets View.VISIBLE. A null view is ignored.
     */
    public static void setGone(View view, boolean gone) {
        if (view == null) return;
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
    }
}
