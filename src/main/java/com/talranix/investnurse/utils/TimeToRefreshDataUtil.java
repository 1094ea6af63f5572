/*
 * Runs a repeating refresh: a MyTimer, created on first use, delivers messages to a Handler. On
 * each message the Handler updates the optional progress bar through ViewUtil.setGone and calls
 * the registered OnUpdateDataListener. Call startTimer to begin and stopTimer to cancel. The
 * listener and progress bar are read when each message arrives, so they may be set before or after
 * starting.
 */
package com.talranix.investnurse.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenratra.library.util.Log;
import com.zenratra.library.util.MyTimer;
import com.zenratra.library.util.ViewUtil;

public class TimeToRefreshDataUtil {
    private static final String TAG = "TimeToRefreshData";
    MyTimer timer;
    View progressBar;

    public TimeToRefreshDataUtil(View progressBar) {
        this.progressBar = progressBar;
    }

    public TimeToRefreshDataUtil() {
        this(null);
    }

    public void setOnUpdateDataListener(OnUpdateDataListener onUpdateDataListener) {
        this.onUpdateDataListener = onUpdateDataListener;
    }

    public interface OnUpdateDataListener {
        void update();
    }

    OnUpdateDataListener onUpdateDataListener;

    public void startTimer(long period) {
        startTimer(0, period);
    }

    public void startTimer(long delay, long period) {
        // The timer is created only once; later calls reuse the same timer and handler and only
        // reschedule it.
        if (timer == null) {
            timer = new MyTimer();
            Log.i(TAG, "create timer");
            // The no-argument Handler binds to the Looper of the thread that first calls
            // startTimer, so the updates run on that thread.
            timer.setHandler(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (progressBar != null)
                        ViewUtil.setGone(progressBar, false);
                    if (onUpdateDataListener != null)
                        onUpdateDataListener.update();
                }
            });

        }
        Log.i(TAG, "star timer");
        timer.schedule(delay, period);
    }

    public void stopTimer() {
        if (timer != null) {
            Log.i(TAG, "stop timer");
            timer.cancel();
        }
    }

}
