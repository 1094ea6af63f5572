package com.zenratra.library.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Number and text formatting for quote values and server data.
 * <p>
 * Values come in as numbers or as text (Gson map values are Strings or Doubles). Anything that
 * cannot be read as a number counts as missing: the parse methods then return 0 and the format
 * methods return "".
 * <p>
 * The Chinese unit methods write values from 1万 (10,000) in 万 and values from 1亿 (100,000,000)
 * in 亿, with two decimals; smaller values are written as they are with the requested decimals.
 */
public class Parse {

    /** 1万 */
    private static final double WAN = 10000d;
    /** 1亿 */
    private static final double YI = 100000000d;
    /** Decimals of a value written in 万 or 亿 by the unit methods that take no unit decimals. */
    private static final int UNIT_DIGITS = 2;

    private static Parse instance;

    protected Parse() {
    }

    public static synchronized Parse getInstance() {
        if (instance == null) {
            instance = new Parse();
        }
        return instance;
    }

    /**
     * null becomes "", anything else its toString().
     */
    public String isNull(Object o) {
        return o == null ? "" : o.toString();
    }

    /**
     * A number or numeric text as int. Text such as "2.0" is accepted and cut to 2; missing or
     * bad input gives 0.
     */
    public int parseInt(Object o) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        Double d = toNumber(o);
        return d == null ? 0 : d.intValue();
    }

    public float parseFloat(Object o) {
        return (float) parseDouble(o);
    }

    public double parseDouble(Object o) {
        Double d = toNumber(o);
        return d == null ? 0 : d;
    }

    /**
     * Rounds the value with a DecimalFormat pattern and reads it back, so "#.##" turns 12.3456
     * into 12.35 and "#." into a whole number.
     */
    public double parseDouble(Object o, String pattern) {
        Double d = toNumber(o);
        if (d == null) {
            return 0;
        }
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        try {
            return format.parse(format.format(d)).doubleValue();
        } catch (ParseException e) {
            return d;
        }
    }

    /**
     * Two decimals, for example "3.14"; "" when the value is missing.
     */
    public String parse2String(Object o) {
        return parse2String(o, 2);
    }

    /**
     * The value with a fixed number of decimals, for example parse2String("12.3456", 2) gives
     * "12.35"; "" when the value is missing.
     */
    public String parse2String(Object o, int digits) {
        Double d = toNumber(o);
        if (d == null) {
            return "";
        }
        return fixed(d, digits);
    }

    public String parse2CNString(Object o) {
        return parse2CNString(o, UNIT_DIGITS, false);
    }

    public String parse2CNString(Object o, int digits) {
        return parse2CNString(o, digits, false);
    }

    /**
     * A count with a Chinese unit: 856 gives "856", 12345 gives "1.23万" and 250000000 gives
     * "2.5亿".
     *
     * @param digits        decimals of a value below 1万
     * @param fixedDecimals true keeps trailing zeros ("1.50万"), false drops them ("1.5万")
     */
    public String parse2CNString(Object o, int digits, boolean fixedDecimals) {
        Double d = toNumber(o);
        if (d == null) {
            return "";
        }
        return withUnit(d, digits, UNIT_DIGITS, fixedDecimals, false);
    }

    /**
     * Like {@link #parse2CNString(Object, int, boolean)}, but the value is always written in 万
     * (in 亿 from 1亿), so that the labels of a chart axis share a unit: 5000 gives "0.5万".
     *
     * @param digits decimals of the value in 万 or 亿
     */
    public String parse2CNStringWan(Object o, int digits, boolean fixedDecimals) {
        Double d = toNumber(o);
        if (d == null) {
            return "";
        }
        return withUnit(d, digits, digits, fixedDecimals, true);
    }

    /**
     * An amount of money or a price: below 1万 with the given decimals ("12.30"), from 1万 in 万 or
     * 亿 with two decimals ("3.21亿"). Trailing zeros are kept.
     */
    public String parse2Money(Object o, int digits) {
        Double d = toNumber(o);
        if (d == null) {
            return "";
        }
        return withUnit(d, digits, UNIT_DIGITS, true, false);
    }

    /**
     * A whole count given as text, with a Chinese unit: "856" stays "856", "12345" gives "1.23万".
     */
    public String parseToCHString(String s) {
        return parse2CNString(s, 0, false);
    }

    /**
     * The object itself when it is a list (for example a "subList" from Resolve), otherwise a new
     * empty list.
     */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> parseList(Object o) {
        if (o instanceof List) {
            return (List<Map<String, Object>>) o;
        }
        return new ArrayList<Map<String, Object>>();
    }

    /**
     * The value as a Double, or null when it is null, empty or not a number.
     */
    protected Double toNumber(Object o) {
        if (o == null) {
            return null;
        }
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        String s = o.toString().trim();
        if (s.length() == 0) {
            return null;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private String withUnit(double value, int digits, int unitDigits, boolean fixedDecimals, boolean alwaysWan) {
        double abs = Math.abs(value);
        String text;
        String unit;
        if (abs >= YI) {
            text = fixed(value / YI, unitDigits);
            unit = "亿";
        } else if (abs >= WAN || alwaysWan) {
            text = fixed(value / WAN, unitDigits);
            unit = "万";
        } else {
            text = fixed(value, digits);
            unit = "";
        }
        if (!fixedDecimals) {
            text = dropTrailingZeros(text);
        }
        return text + unit;
    }

    private String fixed(double value, int digits) {
        return String.format(Locale.US, "%." + digits + "f", value);
    }

    private String dropTrailingZeros(String text) {
        if (text.indexOf('.') < 0) {
            return text;
        }
        int end = text.length();
        while (text.charAt(end - 1) == '0') {
            end--;
        }
        if (text.charAt(end - 1) == '.') {
            end--;
        }
        return text.substring(0, end);
    }
}
