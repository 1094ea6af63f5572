package com.zenratra.library.util;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A repeating tick: every period a message is sent to the handler, which runs it on its own
 * thread. schedule replaces any earlier schedule, and the timer can be scheduled again after
 * cancel.
 */
public class MyTimer {

    /**
     * The what of every tick message.
     */
    private static final int MSG_TICK = 0x1001;

    private Handler handler;
    private Timer timer;

    public MyTimer() {
    }

    public MyTimer(Handler handler) {
        this.handler = handler;
    }

    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Ticks every period milliseconds, the first tick after one period.
     */
    public void schedule(long period) {
        schedule(period, period);
    }

    /**
     * Ticks every period milliseconds, the first tick after delay milliseconds.
     */
    public synchronized void schedule(long delay, long period) {
        cancel();
        final Timer current = new Timer(true);
        timer = current;
        current.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (MyTimer.this) {
                    // A tick that races with cancel or a new schedule is dropped.
                    if (timer == current && handler != null) {
                        handler.sendEmptyMessage(MSG_TICK);
                    }
                }
            }
        }, delay, period);
    }

    /**
     * Stops the ticks and drops any tick not yet handled.
     */
    public synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (handler != null) {
            handler.removeMessages(MSG_TICK);
        }
    }
}
