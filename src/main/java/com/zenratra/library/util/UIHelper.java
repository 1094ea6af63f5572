/*
 * Provides UI helpers for toasts, crash reporting and update prompts. The toast methods show a new
 * Toast at once on the calling thread, and fall back to SystemUtils.getContext() when no context
 * is given. sendAppCrashReport stores a crash entity, shows a notice on a helper thread, waits two
 * seconds and then calls ActivitiesManager's exit(). showNewVersionDialog offers the current
 * activity a download of a new version.
 */
package com.zenratra.library.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.zenratra.library.KMainActivity;
import com.zenratra.library.R;
import com.zenratra.library.StartActivity;
import com.zenratra.library.db.CrashLogDatabase;
import com.zenratra.library.receiver.ActivitiesManager;

public class UIHelper {

    public static final String TAG = UIHelper.class.getSimpleName();

    public static Toast toastShort(Context ctx, String msg) {
        // Toast.makeText needs a thread with a prepared Looper, so these helpers are meant for the
        // main thread. The returned Toast lets callers cancel it.
        Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    public static Toast toastLong(Context ctx, String msg) {
        Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_LONG);
        toast.show();
        return toast;
    }

    public static Toast toastShort(String msg) {
        return toastShort(SystemUtils.getContext(), msg);
    }

    public static Toast toastLong(String msg) {
        return toastLong(SystemUtils.getContext(), msg);
    }


    //send crash report
    public static void sendAppCrashReport(final Context cont, CrashLogDatabase.Entity crashReport) {
        // Returns silently when the context or report is missing. After this check every
        // Exception, including a failed insert, is swallowed, so none reaches the caller.
        if (cont == null || crashReport == null) {
            return;
        }
        try {
            CrashLogDatabase db = CrashLogDatabase.getInstance(cont.getApplicationContext());
            // The entity is written before the notice and the exit, so it is stored even if those
            // later steps fail.
            db.insert(crashReport);

            showToast(cont, cont.getString(R.string.report_error));
            // Blocks the calling thread for two seconds so the toast started on the helper thread
            // has time to appear before exit() runs.
            Thread.sleep(2 * 1000);// 等待Toast显示2秒钟
           
            Activity mainActivity = null;
            try {
                mainActivity = (Activity) cont;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mainActivity instanceof KMainActivity) {
                // do nothing
            } else if (mainActivity instanceof StartActivity) {
                // do nothing;
            } else {
                // do nothing
            }
            ActivitiesManager.getInstance().exit();
        } catch (Exception e) {
        }
    }

    /**
     * 重启整个APP
     */
    @SuppressWarnings("unused")
    private static void restartApplication(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent intent = context.getPackageManager()
                        .getLaunchIntentForPackage(context.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent restartIntent = PendingIntent.getActivity(
                        context.getApplicationContext(), 0, intent,
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                AlarmManager mgr = (AlarmManager) context
                        .getSystemService(Activity.ALARM_SERVICE);
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 10000,
                        restartIntent); // 10秒钟后重启应用

                context.startActivity(intent);
            }
        }).start();
    }

    private static void showToast(final Context context, final String msg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A new plain thread has no Looper, and Toast requires one. prepare() gives the
                // thread a Looper, and loop() keeps processing its messages so the toast can show
                // and time out.
                Looper.prepare();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }).start();
    }

    public static void showNewVersionDialog(String title, String content, final String url, final boolean isForce) {
        try {
            // The dialog needs an activity context; when ActivitiesManager has no current
            // activity, nothing is shown.
            final Context topCtx = ActivitiesManager.getInstance().currentActivity();
            if (topCtx != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(topCtx);
                // The dialog cannot be cancelled, so back presses and outside taps do not dismiss
                // it; the user must pick a button.
                builder.setCancelable(false);
                builder.setTitle(title);
                builder.setMessage(content);
                builder.setPositiveButton(topCtx.getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // OK passes the url to UpdateVersionByDownloadManager, bound to
                                // the current activity, which downloads it.
                                UpdateVersionByDownloadManager.getInstance(topCtx).downloadFile(url);
                            }
                        });
                builder.setNegativeButton(topCtx.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel exits the app only for a forced update; otherwise the dialog just
                        // closes.
                        if (isForce) {
                            ActivitiesManager.getInstance().exit();
                        }
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } catch (Exception e) {
            Log.e(TAG, "error when show new version dialog", e);
        }
    }
}
