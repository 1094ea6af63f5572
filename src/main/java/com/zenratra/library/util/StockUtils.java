/*
 * Turns price pairs into display text for quotes: a formatted price, its change from a previous
 * price, and that change as a percentage. Colored variants compare the new price with the previous
 * one and choose red for up, green for down and gray for equal or missing data, then return a
 * SpannableString or write to a TextView; two variants return plain Strings. A zero new price, and
 * wherever a percentage is computed a zero previous price, is shown as "--". The jiahao flag adds
 * "+" to rising values, and nember sets the number of decimals.
 */
package com.zenratra.library.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 格式化操作
 **/
public class StockUtils {
    /***
     * 格式化文字颜色显示
     */
    public static SpannableString formatText(final double newPrice, final double prePrice, final int nember, final boolean jiahao) {
        // Rounds to nember decimals, so newPrice 10.456 with nember 2 gives "10.46".
        String price = String.format("%." + nember + "f", newPrice);
        String number = "#.";
        // Builds the parse pattern "#." plus one # per decimal, so nember 2 gives "#.##".
        for (int i = 0; i < nember; i++) {
            number += "#";
        }
        // Parses the rounded text back through Parse with that pattern; the zero test and the
        // comparison below use this value.
        double newP = Parse.getInstance().parseDouble(price, number);

        int color = Color.GRAY;
        // A zero price means no quote, so it shows "--" in gray.
        if (newP == 0) {
            price = "--";
        } else {
            double prePriceP = Parse.getInstance().parseDouble(prePrice, number);
            // Example: "10.46" against prePrice 10.40 is higher, so the text turns red and becomes
            // "+10.46" when jiahao is set; equal values stay gray.
            if (newP > prePriceP) {
                if (jiahao) {
                    price = "+" + price;
                }
                color = Color.RED;
            } else if (newP < prePriceP) {
                color = Color.GREEN;
            }
        }
        SpannableString spa = new SpannableString(price);
        spa.setSpan(
                new ForegroundColorSpan(color), 0, price.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spa;
    }


    /**
     * Same rules as formatText with two fixed decimals, after which the decimals are cut off.
     */
    public SpannableString formatText1(final Context context, final double newPrice, final double prePrice, final boolean jiahao) {
        String price = String.format("%.2f", newPrice);
        double newP = Parse.getInstance().parseDouble(price, "#.##");
        int color = Color.GRAY;

        if (newP == 0) {
            price = "--";
        } else {
            double prePriceP = Parse.getInstance().parseDouble(prePrice, "#.##");
            if (newP > prePriceP) {
                if (jiahao) {
                    price = "+" + price;
                }
                color = Color.RED;
            } else if (newP < prePriceP) {
                color = Color.GREEN;
            }
        }
        // 去掉两位小数部分，占位符不处理
        if (!"--".equals(price)) {
            // Drops the last three characters, the point and two digits, so "12.34" becomes "12"
            // and "+12.34" becomes "+12".
            price = price.substring(0, price.length() - 3);
        }
        SpannableString spa = new SpannableString(price);
        spa.setSpan(
                new ForegroundColorSpan(color), 0, price.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spa;
    }

    /***
     * 格式化文字颜色显示
     */
    public static List<SpannableString> formatTextZdZf(final Context context,
                                                       final double newPrice, final double prePrice,
                                                       final boolean jiahao, final int nember) {
        String zt = "--";
        String zf = "--";
        int color = Color.GRAY;
        // Checking prePrice here also keeps the percentage below from dividing by zero.
        if (Parse.getInstance().parseDouble(newPrice, "#.##") == 0 || Parse.getInstance().parseDouble(prePrice) == 0) {
            zt = "--";
            zf = "--";
        } else {
            // Example: newPrice 11, prePrice 10, nember 2 gives change "1.00" and percentage 1 /
            // 10 * 100 = "10.00%", both red, or "+1.00" and "+10.00%" with jiahao.
            double ztV = newPrice - prePrice;
            zt = String.format("%." + nember + "f", ztV);
            double zfV = ztV / prePrice * 100;
            zf = String.format("%.2f", zfV) + "%";
            if (ztV > 0) {
                if (jiahao) {
                    zt = "+" + zt;
                    zf = "+" + zf;
                }
                color = Color.RED;
            } else if (ztV < 0) {
                color = Color.GREEN;
            }
        }


        // Index 0 holds the change and index 1 the percentage, both in the same color.
        List<SpannableString> list = new ArrayList<SpannableString>();

        SpannableString spa = new SpannableString(zt + "");
        spa.setSpan(
                new ForegroundColorSpan(color), 0, zt.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spa1 = new SpannableString(zf + "");
        spa1.setSpan(
                new ForegroundColorSpan(color), 0, zf.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        list.add(spa);
        list.add(spa1);
        return list;
    }

    /***
     * 格式化文字颜色显示
     */
    public static void formatTextZdZf(final Context context,
                                      final double newPrice, final double prePrice,
                                      final boolean jiahao, final int nember, final boolean isEnter, TextView textView) {
        String zt = "--";
        String zf = "--";
        int color = Color.GRAY;
        // Same rules as the list variant, except newPrice is passed to Parse without a pattern.
        if (!(Parse.getInstance().parseDouble(newPrice) == 0) && !(Parse.getInstance().parseDouble(prePrice) == 0)) {
            double ztV = newPrice - prePrice;
            zt = String.format("%." + nember + "f", ztV);
            double zfV = ztV / prePrice * 100;
            zf = String.format("%.2f", zfV) + "%";
            if (ztV > 0) {
                if (jiahao) {
                    zt = "+" + zt;
                    zf = "+" + zf;
                }
                color = Color.RED;
            } else if (ztV < 0) {
                color = Color.GREEN;
            }
        }
        // With a null TextView the values are computed and discarded.
        if (textView != null) {
            textView.setTextColor(color);
            // isEnter puts the percentage on a second line; otherwise two spaces separate it, as
            // in "+1.00  +10.00%".
            textView.setText(String.format("%s%s%s", zt, isEnter ? "\n" : "  ", zf));
        }
    }

    /***
     * 格式化文字颜色显示
     */
    public static SpannableString formatTextZd(final Context context,
                                               final double newPrice, final double prePrice,
                                               final boolean jiahao, final int nember, final boolean isEnter) {
        String zd = "--";
        int color = Color.GRAY;
        // Only the new price is checked; a zero prePrice still gives a change equal to newPrice.
        if (Parse.getInstance().parseDouble(newPrice, "#.###") == 0) {
            zd = "--";
        } else {
            double zdV = newPrice - prePrice;
            zd = String.format("%." + nember + "f", zdV);
            if (zdV > 0) {
                if (jiahao) {
                    zd = "+" + zd;
                }
                color = Color.RED;
            } else if (zdV < 0) {
                color = Color.GREEN;
            }
        }
        // When isEnter is set the leading newline sits inside the colored span, since the length
        // is taken after prepending.
        zd = String.format("%s%s", isEnter ? "\n" : "", zd);
        SpannableString spa1 = new SpannableString(zd + "");
        spa1.setSpan(new ForegroundColorSpan(color), 0, zd.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spa1;
    }

    /***
     * 格式化涨跌文字
     */
    public static String formatTextZd(final Context context,
                                      final double newPrice, final double prePrice, final int nember) {
        String zd;
        // Unlike the colored variant, a rising change always gets "+", with no flag.
        if (Parse.getInstance().parseDouble(newPrice, "#.##") == 0) {
            zd = "--";
        } else {
            double zdV = newPrice - prePrice;
            zd = String.format("%." + nember + "f", zdV);

            // 负数格式化后已带负号
            if (zdV > 0) {
                zd = "+" + zd;
            }
        }
        return zd;
    }

    /***
     * 格式化文字颜色显示
     */
    public static SpannableString formatTextZf(final Context context,
                                               final double newPrice, final double prePrice, final boolean jiahao, final int nember, final boolean isEnter) {
        String zf = "--";
        int color = Color.GRAY;
        // A prePrice that Parse reads as zero is shown as "--" before the division below.
        if (Parse.getInstance().parseDouble(newPrice, "#.###") == 0 || Parse.getInstance().parseDouble(prePrice) == 0) {
            zf = "--";
        } else {
            double zdV = newPrice - prePrice;
            double zfV = zdV / prePrice * 100;
            // Example: newPrice 9, prePrice 10 gives -1 / 10 * 100 = "-10.00%" in green; the minus
            // comes from String.format.
            zf = String.format("%.2f", zfV) + "%";
            if (zdV > 0) {
                if (jiahao) {
                    zf = "+" + zf;
                }
                color = Color.RED;
            } else if (zdV < 0) {
                color = Color.GREEN;
            }
        }
        // As in formatTextZd, isEnter prepends a newline that the span also covers.
        zf = String.format("%s%s", isEnter ? "\n" : "", zf);
        SpannableString spa1 = new SpannableString(zf + "");
        spa1.setSpan(
                new ForegroundColorSpan(color), 0, zf.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spa1;
    }

    /***
     * 格式化涨幅文字
     */
    public static String formatTextZf(final Context context,
                                      final double newPrice, final double prePrice, final int nember) {
        String zf;
        // Same checks as the colored percentage variant but with pattern "#.##", and a positive
        // change always gets "+".
        if (Parse.getInstance().parseDouble(newPrice, "#.##") == 0 || Parse.getInstance().parseDouble(prePrice) == 0) {
            zf = "--";
        } else {
            double zdV = newPrice - prePrice;
            double zfV = zdV / prePrice * 100;
            zf = String.format("%.2f", zfV) + "%";

            // 负数格式化后已带负号
            if (zdV > 0) {
                zf = "+" + zf;
            }
        }
        return zf;
    }
}
