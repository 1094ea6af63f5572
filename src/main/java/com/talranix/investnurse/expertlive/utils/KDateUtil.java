package com.talranix.investnurse.expertlive.utils;

import com.talranix.investnurse.adapters.YanJiuSuoListAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date strings of the expert, news and trade note servers, and the date arguments sent to them.
 */
public class KDateUtil {

    /**
     * The .NET JSON form "/Date(1462000000000)/", with an optional zone suffix.
     */
    private static final Pattern NET_DATE = Pattern.compile("/Date\\((-?\\d+)[^)]*\\)/");

    /**
     * Server times tried in turn: dashes or slashes, with or without seconds.
     */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm",
            "yyyy-MM-dd", "yyyy/MM/dd"
    };

    /**
     * Gives a server time the space between date and time, so it parses as "yyyy-MM-dd HH:mm:ss":
     * "2016-05-1210:30:00" becomes "2016-05-12 10:30:00". A time that already has its space is
     * returned as it is.
     */
    public static String formatDate(String date) {
        if (date == null || date.indexOf(' ') >= 0) {
            return date;
        }
        return YanJiuSuoListAdapter.formatDate(date);
    }

    /**
     * A server time as shown in the lists, "MM-dd HH:mm". Text that is no known time is returned
     * unchanged.
     */
    public static String formatDateStr(String date) {
        Date d = parse(date);
        if (d == null) {
            return date;
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(d);
    }

    /**
     * A server time in milliseconds, or 0 when the text is no known time.
     */
    public static long longformatDateStr(String date) {
        Date d = parse(date);
        return d == null ? 0 : d.getTime();
    }

    /**
     * Today as the date= argument of the expert room and question lists, "yyyy-MM-dd".
     */
    public static String getCurDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * Today, shown for an expert whose CreateTime is missing, "yyyy-MM-dd".
     */
    public static String getExpertTodayStr() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * The same day one month back, "yyyyMMdd"; callers turn it into an int.
     */
    public static String getLastMonthDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * Today, "yyyyMMdd"; callers turn it into an int.
     */
    public static String getTodayStr() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    /**
     * Reads "/Date(ms)/", an ISO time with 'T' and any of PATTERNS, also when the space between
     * date and time is missing. Fractions of a second are dropped. Returns null for anything else.
     */
    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        String s = date.trim();
        Matcher m = NET_DATE.matcher(s);
        if (m.find()) {
            return new Date(Long.parseLong(m.group(1)));
        }
        s = s.replace('T', ' ');
        int dot = s.indexOf('.');
        if (dot > 0) {
            s = s.substring(0, dot);
        }
        Date d = parse(s, PATTERNS);
        if (d == null && s.indexOf(' ') < 0) {
            d = parse(formatDate(s), PATTERNS);
        }
        return d;
    }

    private static Date parse(String s, String[] patterns) {
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                return format.parse(s);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }
}
