package com.talranix.investnurse.gmoden;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * One day of the calendar strip, given as an offset from today.
 */
public class FinanceCalendarDay {

    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private String day;
    private String week;
    private String yearmonth;
    private String ymd;

    /**
     * Fills the labels for today plus dayOffset days: -1 is yesterday, 1 is tomorrow.
     */
    public void setDate(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        week = WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
        yearmonth = new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(calendar.getTime());
        ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * The day of the month, such as "7".
     */
    public String getDay() {
        return day;
    }

    /**
     * The weekday label, such as "周三".
     */
    public String getWeek() {
        return week;
    }

    /**
     * Shown before " 数据一览", such as "2016年05月".
     */
    public String getYearmonth() {
        return yearmonth;
    }

    /**
     * The date= argument of the calendar request, "yyyy-MM-dd".
     */
    public String getYmd() {
        return ymd;
    }
}
