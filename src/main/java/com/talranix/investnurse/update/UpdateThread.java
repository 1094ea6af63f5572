/*
 * Runs an update check on its own thread, holding the caller's handler and context weakly and
 * handing them to the shared UpdateManager.
 */
package com.talranix.investnurse.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * update 更新所需要的联网线程
 */
public class UpdateThread implements Runnable {
    private WeakReference<Handler> mHandler;
    private WeakReference<Context> context;
    private boolean isFirst;

    public UpdateThread(Handler handler, Context context, boolean isFirst) {
        mHandler = new WeakReference<Handler>(handler);
        this.context = new WeakReference<Context>(context);
        this.isFirst = isFirst;
    }

    @Override
    public void run() {
        // Building UpdateManager creates Handlers, which need a looper on the current thread;
        // loop() then processes their messages.
        Looper.prepare();
        // 检查更新
        UpdateManager.getInstance().init(context, isFirst).checkUpdate(mHandler);
        Looper.loop();
    }
}
