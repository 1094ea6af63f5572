package com.talranix.kedelllibrary.utils;

import android.content.Context;

import com.zenratra.library.util.DateUtil;
import com.zenratra.library.util.SystemUtils;
import com.zenratra.library.util.Utils;

import java.text.ParseException;

/**
 * 工具类: unit conversion, date formatting and the app version for the chart views. The work is
 * done by the zenratra helpers; this singleton gives the kedell code one entry point.
 */
public class MyUtils {

    private static MyUtils instance;

    private MyUtils() {
    }

    public static synchronized MyUtils getInstance() {
        if (instance == null) {
            instance = new MyUtils();
        }
        return instance;
    }

    /**
     * dp to whole pixels, rounded: 9dp at density 3 gives 27.
     */
    public int dp2px(Context context, float dp) {
        return Utils.Dp2Px(context, dp);
    }

    /**
     * Formats a time in milliseconds with the given pattern, e.g. "HH:mm".
     */
    public String date2String(String pattern, long millis) {
        return DateUtil.dateFormat(pattern, millis);
    }

    /**
     * Parses date with the given pattern, e.g. "yyyy-MM-dd HH:mm:ss", into milliseconds. Text that
     * does not match gives 0.
     */
    public long string2Date(String pattern, String date) {
        try {
            return DateUtil.stringToDate(pattern, date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getVersionCode(Context context) {
        return SystemUtils.getMyVersionCode(context);
    }
}
