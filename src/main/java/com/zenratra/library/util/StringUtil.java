package com.zenratra.library.util;

import java.util.regex.Pattern;

/**
 * String helpers. A text that is null, empty or whitespace only counts as empty; the literal
 * "null" does not.
 */
public class StringUtil {

    /**
     * @param s a String, an Editable or any other text
     * @return true when s is null or holds only whitespace
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /**
     * Null-safe equals: two nulls are equal, null and a String are not.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isNotEqual(String a, String b) {
        return !isEqual(a, b);
    }

    /**
     * @return true when the whole text matches regex; false for a null text
     */
    public static boolean matches(CharSequence s, String regex) {
        return s != null && Pattern.matches(regex, s);
    }

    /**
     * @return the number of chars in s (the same count substring uses), 0 for null
     */
    public static int strLength(String s) {
        return s == null ? 0 : s.length();
    }
}
