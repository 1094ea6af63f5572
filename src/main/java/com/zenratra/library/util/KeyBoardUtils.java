package com.zenratra.library.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class KeyBoardUtils {

    /**
     * Hides the soft keyboard shown for the window of view. Callers pass getCurrentFocus(), so a
     * null view does nothing.
     */
    public static void hideSystemKeyBoard(Context context, View view) {
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the soft keyboard of the view that has the focus in activity, if any.
     */
    public static void hideKeyBoard(Activity activity) {
        if (activity == null) return;
        hideSystemKeyBoard(activity, activity.getCurrentFocus());
    }
}
