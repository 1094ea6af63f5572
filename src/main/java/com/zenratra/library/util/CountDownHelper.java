/*
 * Runs a 60-step countdown on a verification-code view. After a send, the view is disabled and
 * MyTimer delivers messages to a Handler; each message decrements count and rewrites the text,
 * until count reaches 0 and resetCount re-enables the view. cancel saves the stop time in the
 * "TOKEN" store so restart can subtract the seconds that have passed.
 */
package com.zenratra.library.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.zenratra.library.R;

/**
 * function:  验证码倒计时 helper 类
 *
 */
public class CountDownHelper {
    private TextView verView;
    /**
     * Steps left, counted down by the handler and set back to 60 by resetCount.
     */
    private int count = 60;
    private MyTimer myTimer;
    private Context mContext;

    /**
     * 传入一个计数的TextView，传入一个上下文 用于提示
     *
     * @param verView
     * @param mContext
     */
    public CountDownHelper(TextView verView, Context mContext) {
        myTimer = new MyTimer(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // After onDestroy has cleared the view, a late message only stops the timer.
                if (CountDownHelper.this.verView == null) {
                    if (myTimer != null) myTimer.cancel();
                } else {
                    count--;
                    if (count == 0) {
                        resetCount();
                    } else {
                        String userStr = String.format(CountDownHelper.this.mContext.getString(R.string.string_time_to_send_ver), count);
                        CountDownHelper.this.verView.setText(userStr);
                    }
                }
            }
        });
        this.verView = verView;
        this.mContext = mContext;
    }

    /**
     * 重置数量
     */
    public void resetCount() {
        count = 60;
        verView.setText(R.string.string_get_ver);
        verView.setEnabled(true);
        myTimer.cancel();
    }

    /**
     * 发送成功
     */
    public void sendSuc() {
        ToastUtil.showMessage(R.string.string_ver_code_has_send);
        verView.setEnabled(false);
        start();
        // Sets the text to the current count right away, for example 60, rather than waiting for
        // the first message.
        String usrstr = String.format(mContext.getString(R.string.string_time_to_send_ver), getCount());
        verView.setText(usrstr);
    }

    public int getCount() {
        return count;
    }

    public void start() {
        if (myTimer != null)
            myTimer.schedule(1000L);
    }

    public void cancel() {
        if (myTimer != null) {
            myTimer.cancel();
        }
        StoreShareValue.putLong("countDownTime", System.currentTimeMillis(), mContext, "TOKEN");
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void restart() {
        int  count = getCount();
        if (count > 0) {
            // Whole seconds since cancel. If count is 45 and cancel ran 10 seconds ago, v is 10
            // and the countdown resumes at 35; after 50 seconds it resets instead. With no saved
            // time, the default is now and v is 0; onDestroy saves 0, so v becomes large and the
            // countdown resets.
            int v = (int) ((System.currentTimeMillis() - StoreShareValue.getLong("countDownTime",
                    System.currentTimeMillis(), mContext, "TOKEN")) / 1000);
            if (v < count) {
                setCount(count - v);
                start();
            } else {
                resetCount();
            }
        }
    }

    public void onDestroy() {
        cancel();
        verView = null;
        myTimer = null;
        StoreShareValue.putLong("countDownTime", 0L, mContext, "TOKEN");
    }
}
