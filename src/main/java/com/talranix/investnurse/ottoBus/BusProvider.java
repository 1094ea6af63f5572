/*
 * Wraps a single Otto Bus created with ThreadEnforcer.ANY behind a lazily built singleton,
 * forwarding register, unregister and post to it. Events posted off the main thread are handed to
 * a main-looper Handler, so subscribers always receive them on the main thread.
 */
package com.talranix.investnurse.ottoBus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public final class BusProvider extends Bus{
    private static final Bus BUS = new Bus(ThreadEnforcer.ANY);
    private Handler _handler = new Handler(Looper.getMainLooper());

    private static BusProvider instance;
    public static Bus getInstance() {
        if (instance == null) {
            instance = new BusProvider();
        }
        return instance;
    }

    @Override
    public void register(Object object) {
        BUS.register(object);
    }
    @Override
    public void unregister(Object object) {
        BUS.unregister(object);
    }

    @Override
    public void post(final Object event) {
        // Comparing loopers tells whether the caller is on the main thread. If it is, delivery is
        // synchronous; otherwise it waits until the main handler runs the Runnable.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BUS.post(event);
        } else {
            // deliver events on the main thread
            _handler.post(new Runnable() {
                @Override
                public void run() {
                    BUS.post(event);
                }
            });
        }
    }
}
