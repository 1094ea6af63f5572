/*
 * Implements press-twice-to-exit for an activity: the first pressAgainExit shows a toast and sets
 * a flag for one second, and a second call while the flag is set finishes the activity. The
 * activity is held weakly, so calls do nothing once it has been collected.
 */
package com.zenratra.library.util;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.zenratra.library.R;

import java.lang.ref.WeakReference;

public class Exit {

    private boolean isExit = false;
    private Handler handler;
    private WeakReference<Activity> mActivity;

    public Exit(Activity mActivity) {
        this.mActivity = new WeakReference<>(mActivity);
    }

    public void doExitInOneSecond() {
        isExit = true;
        if (handler == null) {
            // Created lazily on the calling thread, so the first call must come from a thread with
            // a Looper, normally the main thread.
            handler = new Handler();
        }
        // After 1000 ms task clears the flag, which closes the window for the second press.
        handler.postDelayed(task, 1000);
    }

    private Runnable task = new Runnable() {
        @Override
        public void run() {
            isExit = false;
        }
    };

    public boolean isExit() {
        return isExit;
    }

    public void setExit(boolean isExit) {
        this.isExit = isExit;
    }

    /**
     * 连击的时候执行
     */
    public void pressAgainExit() {
        Activity activity = mActivity.get();
        if (activity != null) {
            if (isExit()) {
                // Pending reset tasks are dropped before finishing, so none runs afterwards.
                handler.removeCallbacksAndMessages(null);
                handler = null;
                activity.finish();
            } else {
                Toast.makeText(activity.getApplication(), R.string.string_exit_by_touch_again, Toast.LENGTH_LONG)
                        .show();
                doExitInOneSecond();
            }
        }
    }

}
