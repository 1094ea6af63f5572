/*
 * Static helpers that convert epoch milliseconds to and from strings, day-start instants, calendar
 * field values and day, week and month differences, plus two formatters that render a timestamp
 * relative to the current moment. Most methods build a fresh Calendar or SimpleDateFormat in the
 * device's default time zone, while both getDateString overloads read fields in the fixed GMT+8
 * zone held in tz. The day-start helpers feed the difference methods: daysBetween and weekBetween
 * subtract midnights, and getDateString subtracts today's midnight from now to decide whether a
 * time falls today or yesterday. zeroTime and ceilZeroTime change the Calendar they are given
 * rather than a copy.
 */
package com.zenratra.library.util;

import android.content.Context;

import com.zenratra.library.BaseApplication;
import com.zenratra.library.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
    /**
     * Zone used only by the two getDateString overloads; every other method here uses the default
     * time zone.
     */
    public final static TimeZone tz = TimeZone.getTimeZone("GMT+8:00");

    /**
     * Display styles for getDateString(long, int); SHOW_TYPE_ALL has no branch of its own and
     * takes the fallback branches, which include seconds.
     */
    public final static int SHOW_TYPE_SIMPLE = 0;
    public final static int SHOW_TYPE_COMPLEX = 1;
    public final static int SHOW_TYPE_ALL = 2;
    public final static int SHOW_TYPE_CALL_LOG = 3;
    public final static int SHOW_TYPE_CALL_DETAIL = 4;

    /**
     * 86,400,000, which still fits an int; a fixed 24-hour day, so across a clock shift it differs
     * from the calendar day.
     */
    public static final int ONE_DAY_IN_MILLIS = 24 * 3600 * 1000;
    public static final int ONE_DAY_SECONDS = 24 * 3600;
    public static final int ONE_MINUTE = 60;
    /**
     * ONE_MINUTE * ONE_MINUTE is 3600; these three constants count seconds, unlike
     * ONE_DAY_IN_MILLIS.
     */
    public static final int ONE_HOUR = ONE_MINUTE * ONE_MINUTE;
    public static final int ONE_DAY = ONE_HOUR * 24;

    /**
     * Shared pattern instance, formatted and parsed by getCurrentDayTime in the default time zone.
     */
    public static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Read once when the class loads, so BaseApplication.getInstance() must already return the
     * application before any DateUtil member is first used; getDateString(long, int) reads its
     * labels from it.
     */
    private static final Context mContext = BaseApplication.getInstance();

    public static String nowTimeInSimpleFormat() {
        return simpleFormat(System.currentTimeMillis());
    }

    public static String simpleFormat(long time) {
        // For formatting, a year field of three letters prints the full year number; the instant
        // is read in the default zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyy/MM/dd HH:mm:ss");
        return formatter.format(time);
    }

    // 获取当天0点的时间
    public static long getCurrentDayTime() {
        // Formatting to yyyy-MM-dd drops the time of day, and parsing that string back gives local
        // midnight; if the parse fails, 0 is returned.
        Date d = new Date(System.currentTimeMillis());
        String formatDate = yearFormat.format(d);
        long time = 0;
        try {
            time = yearFormat.parse(formatDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String formatDuration(long time) {
        // Divides by 60 and keeps one decimal, so 90 gives "1.5 mins" and 0 gives "0.0 mins".
        NumberFormat formatter = new DecimalFormat("#0.0");

        return String.format("%s mins", formatter
                .format(((double) time / 60.0)));
    }

    /**
     * 将字符串解析为时间
     *
     * @param format
     *            时间格式
     * @param date
     *            要解析的时间字符串
     * @return 时间
     */
    public static Date stringToDate(String format, String date)
            throws ParseException {
        // Uses the default locale; a string that does not match format throws ParseException to
        // the caller.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);

        return dateFormat.parse(date);
    }

    /**
     * 将时间格式化成字符串
     *
     * @param format
     *            时间格式
     * @param date
     *            要格式化的时间
     * @return 格式化后的时间字符串
     */
    public static String dateToString(String format, Date date) {
        // Unlike stringToDate, month and weekday names come out in Locale.CHINA.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.CHINA);

        return dateFormat.format(date);
    }

    /**
     * 获 取给于时间的第二天的0:0:0的calendar实例 给于时间为a年b月c日，返回值为a年b月(c+1)日零时的实例，c可以超过当月的最大天数
     *
     * @param calendar
     * @return
     */
    public static Calendar ceilZeroTime(Calendar calendar) {
        // zeroTime changes and returns the same Calendar, so the caller's instance ends at the
        // next midnight; add rolls over month ends, so the 31st of January becomes the 1st of
        // February.
        Calendar c = zeroTime(calendar);

        c.add(Calendar.DAY_OF_MONTH, 1);
        return c;
    }

    public static Calendar zeroTime(Calendar calendar) {
        // Fields are set on the given instance, not a copy, which is why getDateString passes a
        // clone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar;
    }

    /**
     * 获取给于时间的0:0:0的时间
     *
     * @param t
     *            毫秒
     * @return
     */
    public static long zeroTimeInMillis(long t) {
        Calendar d = Calendar.getInstance();

        // Clears the time fields in the default zone, so an instant at 23:59 maps to the start of
        // that same day.
        d.setTimeInMillis(t);
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);

        return d.getTimeInMillis();
    }

    /**
     * 获取给于时间在当年的第几周
     *
     * @param t
     *
     * @return
     */
    public static int zeroWeek(long t) {
        Calendar d = Calendar.getInstance();

        d.setTimeInMillis(t);

        // Week numbering follows the default locale's first day of week and its minimal days in
        // the first week.
        return d.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 获取给于时间的月份（从0开始）
     *
     * @param t
     * @return
     */
    public static int zeroMonth(long t) {
        Calendar d = Calendar.getInstance();

        d.setTimeInMillis(t);

        // Calendar.MONTH is 0-based, so January is 0 and December is 11.
        return d.get(Calendar.MONTH);
    }

    public static long ceilZeroTimeInMillis(long t) {
        // Adds a fixed 24 hours to that day's midnight rather than one calendar day.
        return zeroTimeInMillis(t) + ONE_DAY_IN_MILLIS;
    }

    /**
     * 计算两个时间之间差了多少天，t2-t1
     *
     * @param t1
     * @param t2
     * @return
     */
    public static int daysBetween(long t1, long t2) {
        // Both times are cut to midnight first, so 23:00 one day and 01:00 the next are 1 day
        // apart; rounding turns a 23- or 25-hour span across a clock shift into a whole count. The
        // result is negative when t2 is earlier than t1.
        return (int) Math.round((zeroTimeInMillis(t2) - zeroTimeInMillis(t1)) / (double) ONE_DAY_IN_MILLIS);
    }

    /**
     * 计算两个时间之间差了多少周，t1-t2
     *
     * @param t1
     * @param t2
     * @return
     */
    public static int weekBetween(long t1, long t2) {
        // Weeks are counted between the starts of the weeks holding each time, t1 minus t2, so
        // the year of each time is taken into account.
        return (int) Math.round((weekStartInMillis(t1) - weekStartInMillis(t2)) / (7.0 * ONE_DAY_IN_MILLIS));
    }

    private static long weekStartInMillis(long t) {
        Calendar d = Calendar.getInstance();
        d.setTimeInMillis(zeroTimeInMillis(t));
        // Moves to the locale's first day within the same week, keeping the midnight time set by
        // zeroTimeInMillis.
        d.set(Calendar.DAY_OF_WEEK, d.getFirstDayOfWeek());
        return d.getTimeInMillis();
    }

    /**
     * 计算两个时间之间差了多少月，t1-t2
     *
     * @param t1
     * @param t2
     * @return
     */
    public static int monthBetween(long t1, long t2) {
        // The month fields (0-11) are subtracted, t1 minus t2, with the year difference counted
        // as 12 months each.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(t1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(t2);
        // E.g. t1 in January and t2 in November of the year before give 1 * 12 + 0 - 10 = 2; days
        // of the month play no part.
        return (c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR)) * 12 + zeroMonth(t1) - zeroMonth(t2);
    }

    /**
     * 将一个时间转化成int型的日期，比如20140521
     *
     * @param t
     * @return
     */
    public static int dateInInt(long t) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        // The eight digits are read in the default zone, so comparing two such ints orders days
        // the same way as their times.
        return Integer.valueOf(df.format(t));
    }

    /**
     * Inverse of dateInInt: 20140521 yields that day's local midnight in milliseconds, and an int
     * that does not parse yields 0.
     */
    public static long intToDate(int date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        long time = 0;
        try {
            time = df.parse(String.valueOf(date)).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String dateFormat(long t) {
        // Hours and minutes only, on the 24-hour clock.
        return dateFormat("HH:mm", t);
    }

    /**
     * 时间转换为时间字符串
     *
     * @param format
     *            格式, 比如HH:mm yyyy-MM-dd
     * @param t
     *            时间
     * @return
     */
    public static String dateFormat(String format, long t) {
        SimpleDateFormat df = new SimpleDateFormat(format);
        return df.format(t);
    }

    /**
     * 将秒转换成 X小时X分钟的样式
     *
     * @param second
     *            秒
     * @return
     */
    public static String seconds2Text(Context ctx, long second) {

        String useText = "";

        // Below 60 only seconds are shown; from 60 on, leftover seconds are dropped, so 125 gives
        // 2 followed by the minute label.
        if (second >= 60) {
            int ms = (int) (second / 60);
            // 超过一个小时-大于60分钟
            if (ms >= 60) {

                // E.g. 3725 seconds: ms is 62, hour 1, minute 2, giving 1 plus the hour label and
                // 2 plus the minute label; 3600 gives only the hour part because a zero minute
                // adds nothing.
                int hour = ms / 60;
                int minute = ms % 60;

                useText = hour + ctx.getString(R.string.hour);
                useText += (minute == 0) ? ""
                        : minute + ctx.getString(R.string.minute);
            } else {
                useText = ms + ctx.getString(R.string.minute);
            }
        } else {
            useText = second + ctx.getString(R.string.second);
        }

        return useText;
    }

    /**
     * 计算时间，分别返回yyyyMM， 本月的第几周， 该周的第几天
     *
     * @param time
     * @return 数组包含上面三个值
     */
    public static int[] dateInLong(long time) {
        int[] dates = new int[3];

        SimpleDateFormat df = new SimpleDateFormat("yyyyMM");
        // yyyyMM read as an int, e.g. 201405 for any day of May 2014.
        dates[0] = Integer.valueOf(df.format(time));

        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(time);
        // Monday first makes WEEK_OF_MONTH count weeks that start on Monday; minimal days in the
        // first week come from Locale.CHINA, while the zone is the default one.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);

        dates[1] = calendar.get(Calendar.WEEK_OF_MONTH); // 本月的第几周
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 1 gives Monday 1
        // through Saturday 6 and Sunday 0.
        dates[2] = calendar.get(Calendar.DAY_OF_WEEK) - 1; // 该周的第几天

        // Sunday is reported as day 7; with Monday first it already counts in the week it ends.
        if (dates[2] == 0) {
            dates[2] = 7;
        }

        return dates;
    }

    /**
     * 获取类似于qq的 文件 消息列表 文件 时间 的合理的显示形式
     *
     * @param time
     * @return
     */
    public static String getDateString(long time) {
        Calendar c = Calendar.getInstance(tz);
        c.setTimeInMillis(time);
        long currentTime = System.currentTimeMillis();
        Calendar current_c = Calendar.getInstance(tz);
        current_c.setTimeInMillis(currentTime);
        int currentYear = current_c.get(Calendar.YEAR);
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH) + 1;
        int d = c.get(Calendar.DAY_OF_MONTH);

        int hour = c.get(Calendar.HOUR_OF_DAY);// 小时
        int minute = c.get(Calendar.MINUTE);// 分
        int second = c.get(Calendar.SECOND);// 秒
        // t is how long ago the time was and t2 how much of today (GMT+8) has passed; at 10:00 t2
        // is 10 hours, so 08:30 today has t of 1.5 hours and counts as today.
        long t = currentTime - time;
        // The clone keeps current_c unchanged, since zeroTime moves the Calendar it receives.
        long t2 = currentTime - zeroTime((Calendar) current_c.clone()).getTimeInMillis();

        String dateStr;

        // A future time (t <= 0) or one before today's midnight falls through to a date, which
        // shows the year only when it differs from the current year.
        if (t < t2 && t > 0) {
            dateStr = ((hour < 10) ? ("0" + hour) : hour) + ":"
                    + ((minute < 10) ? ("0" + minute) : minute);
            // 非当天
        } else if (y == currentYear) {
            dateStr = ((m < 10) ? ("0" + m) : m)
                    + "月"
                    + ((d < 10) ? ("0" + d) : d)
                    + "日";

        } else {
            dateStr = y + "年"
                    + ((m < 10) ? ("0" + m) : m)
                    + "月"
                    + ((d < 10) ? ("0" + d) : d)
                    + "日";
        }
        return dateStr;
    }

    /**
     * 获取当前unix的时间戳，10位
     *
     * @return
     */
    public static long getCurrentTime() {
        // Whole seconds since the epoch; the millisecond part is truncated.
        return (System.currentTimeMillis() / 1000);
    }

    /**
     * 获取消息列表 文件时间, 播放记录时间, 通话记录时间
     *
     * @param time
     * @param type
     *            时间显示格式
     * @return String
     */
    public static String getDateString(long time, int type) {
        Calendar c = Calendar.getInstance(tz);
        c.setTimeInMillis(time);
        long currentTime = System.currentTimeMillis();
        Calendar current_c = Calendar.getInstance(tz);
        current_c.setTimeInMillis(currentTime);
        int currentYear = current_c.get(Calendar.YEAR);
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH) + 1;
        int d = c.get(Calendar.DAY_OF_MONTH);

        int hour = c.get(Calendar.HOUR_OF_DAY);// 小时
        int minute = c.get(Calendar.MINUTE);// 分
        int second = c.get(Calendar.SECOND);// 秒
        // Same today test as getDateString(long), plus a yesterday window one day wider: at 10:00,
        // anything from 10 up to 34 hours ago counts as yesterday.
        long t = currentTime - time;
        long t2 = currentTime - zeroTime((Calendar) current_c.clone()).getTimeInMillis();

        String dateStr;

        // Today: SIMPLE gives HH:mm, COMPLEX and CALL_LOG put the today label before it,
        // CALL_DETAIL gives the label alone, and any other type gives HH:mm:ss.
        if (t < t2 && t > 0) {// 当天
            if (type == SHOW_TYPE_SIMPLE) {
                dateStr = ((hour < 10) ? ("0" + hour) : hour) + ":"
                        + ((minute < 10) ? ("0" + minute) : minute);
            } else if (type == SHOW_TYPE_COMPLEX) {
                dateStr = mContext.getString(R.string.today)
                        + ((hour < 10) ? ("0" + hour) : hour) + ":"
                        + ((minute < 10) ? ("0" + minute) : minute);
            } else if (type == SHOW_TYPE_CALL_LOG) {
                dateStr = mContext.getString(R.string.today)
                        + ((hour < 10) ? ("0" + hour) : hour) + ":"
                        + ((minute < 10) ? ("0" + minute) : minute);
            } else if (type == SHOW_TYPE_CALL_DETAIL) {
                dateStr = mContext.getString(R.string.today);
            } else {
                dateStr = ((hour < 10) ? ("0" + hour) : hour) + ":"
                        + ((minute < 10) ? ("0" + minute) : minute) + ":"
                        + ((second < 10) ? ("0" + second) : second);
            }
            // 昨天
        } else if (t < t2 + ONE_DAY_IN_MILLIS && t > 0) {
            // SIMPLE and CALL_DETAIL show only the yesterday label; the other types append the
            // time, with seconds for types not listed.
            if (type == SHOW_TYPE_SIMPLE || type == SHOW_TYPE_CALL_DETAIL) {
                dateStr = mContext.getString(R.string.yestoday);

            } else if (type == SHOW_TYPE_COMPLEX) {
                dateStr = mContext.getString(R.string.yestoday)
                        + ((hour < 10) ? ("0" + hour) : hour) + ":"
                        + ((minute < 10) ? ("0" + minute) : minute);
            } else if (type == SHOW_TYPE_CALL_LOG) {
                dateStr = mContext.getString(R.string.yestoday)
                        + ((hour < 10) ? ("0" + hour) : hour) + ":"
                        + ((minute < 10) ? ("0" + minute) : minute);
            } else {
                dateStr = mContext.getString(R.string.yestoday)
                        + ((hour < 10) ? ("0" + hour) : hour) + ":"
                        + ((minute < 10) ? ("0" + minute) : minute) + ":"
                        + ((second < 10) ? ("0" + second) : second);
            }
            // 非当天非昨天
        } else if (y == currentYear) {
            // Earlier this year: SIMPLE gives MM/dd, COMPLEX uses the month and day labels,
            // CALL_LOG adds HH:mm, CALL_DETAIL keeps the year, and other types add the time with
            // seconds.
            if (type == SHOW_TYPE_SIMPLE) {

                dateStr = ((m < 10) ? ("0" + m) : m)
                        + "/"
                        + ((d < 10) ? ("0" + d) : d);
            } else if (type == SHOW_TYPE_COMPLEX) {

                dateStr = ((m < 10) ? ("0" + m) : m)
                        + mContext.getString(R.string.string_month)
                        + ((d < 10) ? ("0" + d) : d)
                        + mContext.getString(R.string.string_day);
            } else if (type == SHOW_TYPE_CALL_LOG) {
                dateStr = ((m < 10) ? ("0" + m) : m)
                        + "/"
                        + ((d < 10) ? ("0" + d) : d)
                        + " "
                        + ((hour < 10) ? ("0" + hour) : hour) + ":"
                        + ((minute < 10) ? ("0" + minute) : minute);
            } else if (type == SHOW_TYPE_CALL_DETAIL) {
                dateStr = y + "/"
                        + ((m < 10) ? ("0" + m) : m)
                        + "/"
                        + ((d < 10) ? ("0" + d) : d);
            } else {
                dateStr = ((m < 10) ? ("0" + m) : m)
                        + mContext.getString(R.string.string_month)
                        + ((d < 10) ? ("0" + d) : d)
                        + mContext.getString(R.string.string_day)
                        + ((hour < 10) ? (" 0" + hour) : " " + hour) + ":"
                        + ((minute < 10) ? ("0" + minute) : minute) + ":"
                        + ((second < 10) ? ("0" + second) : second);
            }

        } else {
            // Times in another year always carry the year; the CALL_LOG string ends with two
            // spaces.
            if (type == SHOW_TYPE_SIMPLE) {

                dateStr = y + "/" + ((m < 10) ? ("0" + m) : m) + "/"
                        + ((d < 10) ? ("0" + d) : d);
            } else if (type == SHOW_TYPE_COMPLEX) {

                dateStr = y
                        + mContext.getString(R.string.string_year)
                        + ((m < 10) ? ("0" + m) : m)
                        + mContext.getString(R.string.string_month)
                        + ((d < 10) ? ("0" + d) : d)
                        + mContext.getString(R.string.string_day);
            } else if (type == SHOW_TYPE_CALL_LOG) {

                dateStr = y + "/"
                        + ((m < 10) ? ("0" + m) : m)
                        + "/"
                        + ((d < 10) ? ("0" + d) : d)
                        + "  ";
            } else if (type == SHOW_TYPE_CALL_DETAIL) {
                dateStr = y + "/"
                        + ((m < 10) ? ("0" + m) : m) + "/"
                        + ((d < 10) ? ("0" + d) : d);
            } else {

                dateStr = y
                        + mContext.getString(R.string.string_year)
                        + ((m < 10) ? ("0" + m) : m)
                        + mContext.getString(R.string.string_month)
                        + ((d < 10) ? ("0" + d) : d)
                        + mContext.getString(R.string.string_day)
                        + ((hour < 10) ? (" 0" + hour) : " " + hour) + ":"
                        + ((minute < 10) ? ("0" + minute) : minute) + ":"
                        + ((second < 10) ? ("0" + second) : second);
            }

        }
        return dateStr;
    }
}
