/*
 * Process-wide uncaught-exception handler that turns a crash into a report and hands it to
 * UIHelper.sendAppCrashReport on a new Looper thread, falling back to the previously installed
 * default handler. getInstance creates one shared instance, which captures whatever default
 * handler was set at that moment, so it must be created before it is installed as the default
 * itself. uncaughtException calls handleException, which needs a current activity from
 * ActivitiesManager and a report from getCrashReport; if either is missing, the fallback runs.
 */
package com.zenratra.library.util;

import android.content.Context;
import android.os.Looper;

import com.zenratra.library.BaseApplication;
import com.zenratra.library.api.ApiHelper;
import com.zenratra.library.db.CrashLogDatabase;
import com.zenratra.library.receiver.ActivitiesManager;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = ExceptionHandler.class.getSimpleName();

    private static ExceptionHandler instance = null;

    private Context mContext = null;

    /**
     * Captured once at construction; when it is null, uncaughtException kills the process instead.
     */
    private final Thread.UncaughtExceptionHandler mDefaultHandler =
            Thread.getDefaultUncaughtExceptionHandler();

    public static ExceptionHandler getInstance() {
        if (instance == null) {
            synchronized (ExceptionHandler.class) {
                if (instance == null) {
                    instance = new ExceptionHandler();
                }
            }
        }
        return instance;
    }

    public void init(Context ctx) {
        mContext = ctx;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Logs the exception and hands it to handleException; if that does not handle it, the
        // previous default handler is called, or the process is killed when there is none.
        Log.e("BaseApplication",
                "got an uncaught exception!", ex);
        if (!handleException(ex)) {
            if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(thread, ex);
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        try {
            final Context aCtx = ActivitiesManager.getInstance()
                    .currentActivity();
            // A null current activity returns false, so uncaughtException falls back to the
            // default handler.
            if (aCtx == null) {
                return false;
            }
            final CrashLogDatabase.Entity crashReport = getCrashReport(ex);

            if (crashReport == null) {
                return false;
            } else {
                // Looper.prepare gives this new thread a message queue so Handler-based code in
                // sendAppCrashReport can run off the crashing thread, and loop() then blocks
                // processing its messages; returning true skips the default handler.
                new Thread() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        UIHelper.sendAppCrashReport(aCtx, crashReport);
                        Looper.loop();
                    }
                }.start();
                return true;
            }
        } catch (Exception e) {
            // A failure while reporting closes the activities through ActivitiesManager.exit and
            // still returns false, so the default handler also runs.
            Log.e(TAG, "error when handle exception", e);
            ActivitiesManager.getInstance().exit();
        }

        return false;
    }

    private CrashLogDatabase.Entity getCrashReport(Throwable ex) {

        CrashLogDatabase.Entity entity = null;
        try {
            entity = new CrashLogDatabase.Entity();
            entity.auid = BaseApplication.deviceId;
            entity.userAgent = ApiHelper.getUserAgent();
            entity.time = DateUtil.nowTimeInSimpleFormat();

            // A null message becomes an empty string, while the full trace is written into
            // stackTrace.
            entity.message = ex.getMessage();
            if (entity.message == null) {
                entity.message = "";
            }
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            ex.printStackTrace(pw);
            entity.stackTrace = sw.toString();

            pw.close();
            sw.close();

        } catch (Exception e) {
            // Any failure while building the report yields null, which handleException treats as
            // unhandled.
            Log.e(TAG, "error when handle exception", e);
            ActivitiesManager.getInstance().exit();
            entity = null;
        }
        return entity;
    }
}
