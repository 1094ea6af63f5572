/*
 * A TextView that counts down to an end time. Each setEndDate method parses its input, or takes it
 * as epoch milliseconds, into endtime and then calls startCount. startCount replaces any running
 * Timer with one that posts a message every 50 ms. The Handler recomputes the remaining seconds
 * and renders days, hours and minutes as HTML; once zero is reached it clears the text and cancels
 * the timer. Window focus changes pause and resume the timer.
 */
package com.talranix.investnurse.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class CountDown extends TextView {
    private Timer timer;
    private Date endDate = null;
    private long curShowTimeSeconds = 0;
    private long endtime = 0;
    private final static String END = "2015-01-05 16:00:00";


    public CountDown(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CountDown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDown(Context context) {
        super(context);
    }

    /**
     * 开始倒计时
     */
    private void startCount() {
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                Message msg = handler.obtainMessage();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }, 50, 50);
    }

    /**
     * Created on the thread that constructs the view, so messages posted from the Timer thread are
     * handled there and setText runs on that thread.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            curShowTimeSeconds = getCurrentShowTimeSeconds();
            if (curShowTimeSeconds == 0) {
                setText("");
                timer.cancel();
            } else {
                // Example: 90061 seconds gives day 1, hour (90061-86400)/3600 = 1, and minute
                // (3661-3600)/60 = 1.
                int day = (int) (curShowTimeSeconds / (24 * 3600));
                int hour = (int) (curShowTimeSeconds - day * 3600 * 24) / 3600;
                int miu = (int) (curShowTimeSeconds - day * 3600 * 24 - hour * 3600) / 60;
                int seconds = (int) curShowTimeSeconds % 60;
                String t = "非农倒计时：<font color=\"red\">" + day + "</font>天<font color=\"red\">" + hour + "</font>时<font color=\"red\">" + miu + "</font>分";
                setText(Html.fromHtml(t));
            }
        }
    };

    /**
     * 获取当前显示的时间
     * end时间不能为空
     *
     * @return 秒
     */
    private long getCurrentShowTimeSeconds() {
        Date curDate = new Date();
        // The milliseconds are divided as longs before rounding, so the remainder is dropped: 1999
        // ms left yields 1. End times already past clamp to 0.
        long ret = Math.round((endtime - curDate.getTime()) / 1000);
        if (ret < 0)
            ret = 0;
        return ret;
    }

    /**
     * 将字符串转为时间
     */
    private Date strToDateLong(String dateString) {
        Date ret = null;
        if (!"".equals(dateString) && null != dateString) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ParsePosition pos = new ParsePosition(0);
            // The ParsePosition overload returns null instead of throwing on unparseable input,
            // and callers treat that as no end date.
            Date strtodate = formatter.parse(dateString, pos);
            ret = strtodate;
        }
        return ret;
    }

    public void setEndDateYMD(String end) {
        if(!TextUtils.isEmpty(end)){
            // The format holds a date only, so the end is midnight at the start of that day in the
            // default time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
            ParsePosition pos = new ParsePosition(0);
            Date strtodate = formatter.parse(end, pos);
            if (strtodate == null)
                return;
            endtime = strtodate.getTime();
            startCount();
        }

    }

    public void setEndDateTime(String end) {
        endDate = strToDateLong(end);
        if (endDate == null)
            return;
        endtime = endDate.getTime();
        startCount();
    }

    public void setEndDateLong(long end) {
        endtime = Long.valueOf(end);
        startCount();
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (timer != null)
            timer.cancel();
        // Losing focus stops the ticking; regaining it restarts from the stored endtime, so the
        // display catches up on the first tick.
        if (hasWindowFocus) {
            startCount();
        }
    }
}
