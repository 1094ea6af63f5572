/*
 * Formats numbers as display text, rounding half-up through BigDecimal and returning an empty
 * string for NaN or infinite input so callers can show the result directly.
 */
package com.talranix.investnurse.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DataUtils {


    public static String rahToStr(double value) {
        if (Double.isNaN(value)) return "";

        if ((value == Double.NEGATIVE_INFINITY) || (value == Double.POSITIVE_INFINITY)) return "";

        // Rounds to two places first, e.g. 3.004 becomes 3.0 and formats as "3.00", which the next
        // step trims to "3"; 3.5 keeps "3.50".
        value = new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        String str = new DecimalFormat("0.00").format(value);
        if (str.endsWith(".00"))
            str = str.substring(0, str.indexOf(".00"));
        return str;
    }

    public static String rahToStr(float value, int digit, short iSp) {

        if (Float.isNaN(value)) return "";

        if ((value == Float.NEGATIVE_INFINITY) || (value == Float.POSITIVE_INFINITY)) return "";

        value = new BigDecimal(value).setScale(digit, BigDecimal.ROUND_HALF_UP).floatValue();

        String str = "";
        // Digit 0 casts the already rounded value, so 2.6 rounds to 3.0 and shows "3"; other
        // counts build a pattern of that many zeros, 3 giving "0.000".
        if (digit == 2) {
            str = new DecimalFormat("0.00").format(value);
        } else if (digit == 0) {
            str = String.valueOf((int) value);
        } else {
            StringBuffer bufFormat = new StringBuffer("0.");
            for (short i = 0; i < digit; i++)
                bufFormat.append("0");
            return new DecimalFormat(bufFormat.toString()).format(value);
        }

        return str;
    }

}
