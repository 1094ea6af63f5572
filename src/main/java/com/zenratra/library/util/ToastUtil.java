/*
 * Shows toast messages through one shared Toast that is created on first use and then given new
 * text and shown again, so a new message replaces the visible one rather than queuing behind it.
 * Every update is posted to the main looper, so callers may be on any thread, and synObj guards
 * the shared instance.
 */
package com.zenratra.library.util;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratra.library.BaseApplication;

public class ToastUtil {

	private static Handler handler = new Handler(Looper.getMainLooper());
	private static Toast toast = null;
	private static Object synObj = new Object();


	public static void showMessage(final CharSequence msg) {
		showMessage(msg, Toast.LENGTH_SHORT);
	}

	public static void showMessage(int msg) {
		showMessage(msg, Toast.LENGTH_SHORT);
	}

	public static void showMessage(final CharSequence msg, final int len) {
		// Null or empty text is ignored; the resource-id overload has no such check.
		if (msg == null || msg.equals("")) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (synObj) {
					if (toast != null) {
						toast.setText(msg);
						toast.setDuration(len);
					} else {
						toast = Toast.makeText(BaseApplication.getInstance(), msg, len);
					}
					toast.show();
				}
			}
		});
	}

	public static void showMessageForGravity(final CharSequence msg) {
		if (msg == null || msg.equals("")) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (synObj) {
					if (toast != null) {
						toast.setText(msg);
						toast.setDuration(Toast.LENGTH_SHORT);
					} else {
						toast = Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT);
					}
					// The gravity stays on the shared Toast and the other methods never reset it,
					// so later messages also appear at the top.
					toast.setGravity(Gravity.TOP, 0, 0);
					toast.show();
				}
			}
		});
	}


	public static void showMessage(final int msg, final int len) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (synObj) {
					if (toast != null) {
						toast.setText(msg);
						toast.setDuration(len);
					} else {
						toast = Toast.makeText(BaseApplication.getInstance(), msg, len);
					}
					toast.show();
				}
			}
		});
	}

	public static void showMessage(final View v, final CharSequence msg) {
		// Writes straight into the view on the calling thread. The view must be a TextView, and
		// the shared toast is not used.
		TextView tv = (TextView) v;
		tv.setText(msg);
	}

}
