/*
 * Builds colored, sized SpannableString text for stock details, or sets it directly on a TextView.
 * The value-formatting methods share one rule: a zero value shows "--" in a neutral gray;
 * otherwise the value is compared with the previous close and gets the rise color above it, the
 * fall color below it, and gray when equal, with an optional "+" on a rise. Decimal patterns of
 * the form "#." plus one '#' per decimal place are built from the sign argument and passed to
 * Parse before comparing. The two formatTextZdZf overloads compute the change and percent change
 * from the previous close.
 */
package com.talranix.kedelllibrary.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述 ：股票详情用到的工具类(主要是股票的价格/涨跌/涨跌幅颜色规则上的更改)
 */

public class StockUtils {
    /**
     * 格式化文字显示不同大小和颜色
     *
     * @param text1 文字1
     * @param text2 文字2
     * @param size1 大小1
     * @param size2 大小2
     * @param color1 颜色1
     * @param color2 颜色2
     * @return
     */
    public static SpannableString formatText(String text1, String text2, float size1, float size2,
                                             int color1, int color2) {
        SpannableString spa = new SpannableString(text1 + text2);
        // RelativeSizeSpan scales each part relative to the view's text size, so size1 and size2
        // are multipliers, not absolute sizes.
        spa.setSpan(new RelativeSizeSpan(size1), 0, text1.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spa.setSpan(new RelativeSizeSpan(size2), text1.length(),
                text1.length() + text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spa.setSpan(new ForegroundColorSpan(color1), 0, text1.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spa.setSpan(new ForegroundColorSpan(color2), text1.length(),
                text1.length() + text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spa;
    }

    /**
     * 设置不同颜色的文字
     *
     * @param strs   字符串数组
     * @param colors 颜色数组
     * @return SpannableString
     */
    public static SpannableString formatText(String[] strs, int[] colors) {


        SpannableString spa;

        // Null arrays or arrays of different lengths give an empty string instead of a mismatched
        // span layout.
        if (null == strs || null == colors) {
            spa = new SpannableString("");
            return spa;
        } else if (strs.length != colors.length) {
            spa = new SpannableString("");
            return spa;
        }

        String text = "";
        for (int i = 0; i < strs.length; i++) {
            text += strs[i];
        }

        spa = new SpannableString(text);

        String val = "";
        // val holds the text joined so far, so each span starts where the previous string ended.
        // For strs {"ab","cde"} the spans cover [0,2) and [2,5).
        for (int i = 0; i < colors.length; i++) {
            spa.setSpan(new ForegroundColorSpan(colors[i]), val.length(),
                    val.length() + strs[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            val += strs[i];
        }

        return spa;

    }

    /**
     * 格式化文字颜色
     *
     * @param text   价格
     * @param preVal 前收价格
     * @param sign   保留的小数位数;为0显示--(灰),比前收价格高(红),比前收价格低(绿)
     * @return
     */
    public static SpannableString formatText(Context context, double text, double preVal, int sign, boolean isJiaHao) {
        // For sign 2 and text 12.345, temp is "12.35" (rounded by String.format) and val becomes
        // "#.##".
        String temp = String.format("%." + sign + "f", text);
        String val = "#.";
        for (int i = 0; i < sign; i++) {
            val += "#";
        }
        double value = Parse.getInstance().parseDouble(temp, val);
        int color;
        // A price that reads as zero is shown as "--", not compared with the previous close.
        if (value == 0) {
            temp = "--";
            color = Color.parseColor("#A4AAB6");
        } else {
            // The previous close is passed through Parse with the same pattern, so both sides use
            // the same decimal places.
            double pre = Parse.getInstance().parseDouble(preVal, val);
            if (value > pre) {
                color = Color.parseColor("#FE0001");
                if (isJiaHao) {
                    temp = "+" + temp;
                }

            } else if (value < pre) {
                color = Color.parseColor("#2FA930");
            } else {
                color = Color.parseColor("#A4AAB6");
            }
        }
        SpannableString spa = new SpannableString(temp);
        spa.setSpan(new ForegroundColorSpan(color), 0, temp.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spa;
    }

    /**
     * 默认保留两位小数
     *
     * @param text
     * @param preVal
     * @param isJiaHao
     * @return
     */
    public static SpannableString formatText1(Context context, double text, double preVal, boolean isJiaHao) {
        // Same rules as the sign-based overload, fixed at two decimals.
        String temp = String.format("%.2f", text);
        double value = Parse.getInstance().parseDouble(temp, "#.##");
        int color;
        if (value == 0) {
            temp = "--";
            color = Color.parseColor("#A4AAB6");
        } else {
            double pre = Parse.getInstance().parseDouble(preVal, "#.##");
            if (value > pre) {
                color = Color.parseColor("#FE0001");
                if (isJiaHao) {
                    temp = "+" + temp;
                }
            } else if (value < pre) {
                color = Color.parseColor("#2FA930");
            } else {
                color = Color.parseColor("#A4AAB6");
            }
        }
        // 去掉小数部分
        if (!"--".equals(temp)) {
            // Drops the last three characters, the point and two decimals, so "+12.35" becomes
            // "+12". The "--" text has no decimals to remove.
            temp = temp.substring(0, temp.length() - 3);
        }
        SpannableString spa = new SpannableString(temp);
        spa.setSpan(new ForegroundColorSpan(color), 0, temp.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spa;
    }

    /**
     * 格式化文字颜色[带涨跌和涨跌幅]
     *
     * @param text   价格
     * @param preVal 前收价格
     * @param sign   涨跌保留的小数位数;价格为0显示--(灰),比前收价格高(红),比前收价格低(绿)
     * @return
     */
    public static List<SpannableString> formatTextZdZf(Context context, double text, double preVal, boolean isJiaHao, int sign) {
        String temp = "#.";
        for (int i = 0; i < sign; i++) {
            temp += "#";
        }
        SpannableString spa;
        SpannableString spf;
        String str;
        String per;
        int color;
        // Only the zero check uses the Parse value; the change below uses the raw text and preVal.
        double price = Parse.getInstance().parseDouble(text, temp);
        // The preVal check also keeps the percent calculation from dividing by zero.
        if (price == 0 || preVal == 0) {
            str = "--";
            per = "--";
            color = Color.parseColor("#A4AAB6");
        } else {
            double value = text - preVal;
            str = String.format("%." + sign + "f", value);
            // For text 10.5, preVal 10, sign 2: value 0.5 gives "0.50" and percent 5.0 gives
            // "5.00%", or "+0.50" and "+5.00%" with isJiaHao.
            double percent = value / preVal * 100;
            per = String.format("%.2f", percent) + "%";
            if (value > 0) {
                if (isJiaHao) {
                    str = "+" + str;
                    per = "+" + per;
                }
                color = Color.parseColor("#FE0001");
            } else if (value < 0) {
                color = Color.parseColor("#2FA930");
            } else {
                color = Color.parseColor("#A4AAB6");
            }
        }
        // Index 0 holds the change and index 1 the percent, both in the same color.
        List<SpannableString> list = new ArrayList<>();
        spa = new SpannableString(str);
        spa.setSpan(new ForegroundColorSpan(color), 0, str.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spf = new SpannableString(per);
        spf.setSpan(new ForegroundColorSpan(color), 0, per.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        list.add(spa);
        list.add(spf);
        return list;
    }

    /**
     * 格式化文字颜色[带涨跌和涨跌幅]
     *
     * @param text    价格
     * @param preVal  前收价格
     * @param sign    涨跌保留的小数位数;价格为0显示--(灰),比前收价格高(红),比前收价格低(绿)
     * @param isEnter 是否换行显示
     */
    public static void formatTextZdZf(Context context, double text, double preVal, boolean isJiaHao, int sign, boolean isEnter, TextView tv) {
        String str;
        String per;
        int color;
        // Unlike the list overload, no decimal pattern is passed to Parse here.
        double price = Parse.getInstance().parseDouble(text);
        if (price == 0 || preVal == 0) {
            str = "--";
            per = "--";
            color = Color.parseColor("#A4AAB6");
        } else {
            double value = text - preVal;
            str = String.format("%." + sign + "f", value);
            double percent = value / preVal * 100;
            per = String.format("%.2f", percent) + "%";
            if (value > 0) {
                if (isJiaHao) {
                    str = "+" + str;
                    per = "+" + per;
                }

                color = Color.parseColor("#FE0001");
            } else if (value < 0) {
                color = Color.parseColor("#2FA930");
            } else {
                color = Color.parseColor("#A4AAB6");
            }
        }

        // With a null TextView the values are computed but nothing is shown.
        if (tv != null) {
            tv.setTextColor(color);
            // isEnter puts the percent on a new line below the change; otherwise a single space
            // separates them.
            tv.setText(str + (isEnter ? "\n" : " ") + per);
        }
    }

}
