/*
 * Gathers small UI helpers around shared static state: short toasts, a log buffer that can be
 * written to app-private storage, and a single progress dialog held by a singleton. Log text
 * builds up in memory and is written only by an immediate Log call, which uses the context from
 * the most recent Log call. Showing a progress dialog replaces any earlier one. Its dismiss
 * listener runs when the dialog is cancelled, not when dismissDialog closes it.
 */
package com.zenratra.library.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import com.zenratra.library.dialog.ECProgressDialog;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class MyLog {
    private static final String LOGE_DEBUG_TAG = "DEBUG";
    /**
     * Entries are appended with no separator, so callers add their own line breaks.
     */
    private static StringBuffer logData = new StringBuffer();
    private static MyLog instance = new MyLog();
    private static ProgressDialog pd;
    private static Context context;
    private Dialog dialog;
    private DialogInterface.OnDismissListener dismissListener;

    //显示toast通知
    public static void showToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * With bImmediately true, the whole buffer is written to storage and no toast appears.
     * Otherwise the text is toasted at screen centre and is kept only in memory.
     */
    public static void Log(String slog, Context con, boolean bImmediately) {

        context = con;

        logData.append(slog);

        if (bImmediately) {
            save();
        } else {
            Toast to = Toast.makeText(con, slog.toString(),
                    Toast.LENGTH_SHORT);
            to.setGravity(Gravity.CENTER, 0, 0);
            to.show();
        }
    }

    /**
     * Stores the buffer as the single property logTxt, and MODE_PRIVATE replaces any earlier
     * log.txt. Returns false if opening, writing or closing fails.
     */
    private static boolean save() {
        Properties prop = new Properties();
        prop.put("logTxt", logData.toString());

        FileOutputStream fos = null;
        boolean bSv = true;
        try {
            fos = context.openFileOutput("log.txt", Context.MODE_PRIVATE);
            prop.store(fos, "");
        } catch (FileNotFoundException e) {
            bSv = false;
        } catch (IOException e) {
            bSv = false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    bSv = false;
                }
            }
        }

        return bSv;
    }

    public static MyLog getInstance() {
        return instance;

    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        getInstance().dismissListener = dismissListener;
    }

    public void showProgressDialog(Context activity, int message, final DialogInterface.OnDismissListener dismissListener) {
        showProgressDialog(activity, activity.getString(message), dismissListener);
    }

    /**
     * Because any open dialog is dismissed first, the null check below always passes and each call
     * builds a new dialog.
     */
    public void showProgressDialog(Context activity, String message, final DialogInterface.OnDismissListener dismissListener) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (dialog == null) {
            dialog = new ECProgressDialog(activity, message);
            getInstance().dismissListener = dismissListener;
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Here dialog is the callback parameter, not the field, so the field keeps its
                    // reference after a cancel.
                    dialog.dismiss();
                    if (getInstance().dismissListener != null) {
                        getInstance().dismissListener.onDismiss(dialog);
                        // Cleared so the listener fires at most once.
                        getInstance().dismissListener = null;
                    }

                }
            });
        }
        dialog.show();
    }

    public void showProgressDialog(Context activity, int message) {
        showProgressDialog(activity, activity.getString(message));
    }

    public void showProgressDialog(Context activity, String message) {
        showProgressDialog(activity, message, null);
    }


    public void dismissDialog() {
        // The listener is cleared without being called, so it runs only on cancel.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
            if (dismissListener != null) {
                dismissListener = null;
            }
        }
    }

    public boolean isDialogShow() {
        return dialog != null && dialog.isShowing();
    }
}
