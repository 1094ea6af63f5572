package com.zenratra.library.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;
import java.util.zip.InflaterInputStream;

/**
 * Assorted helpers: screen sizes, phone number check, MD5 and zlib decompression.
 */
public class Utils {

    private static final Pattern MOBILE_NO = Pattern.compile("^1[3-9]\\d{9}$");

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Converts dp to pixels, rounded to the nearest pixel.
     */
    public static int Dp2Px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * @return true for an 11-digit mainland China mobile number (1, then 3-9, then 9 digits)
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && MOBILE_NO.matcher(mobiles).matches();
    }

    /**
     * MD5 of the UTF-8 bytes of s.
     *
     * @return 32 upper-case hex digits
     */
    public static String createMD5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(s.getBytes("UTF-8"));
            char[] out = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                out[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0F];
                out[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0F];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * @return the screen width in pixels
     */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * @return the screen height in pixels
     */
    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Inflates zlib-compressed data. Data that is not valid zlib data gives what was inflated
     * before the fault (an empty array when nothing was), which the packet checks then reject.
     */
    public static byte[] unZip(byte[] data) {
        InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4);
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.w("Utils", "unZip: " + e.getMessage());
        } finally {
            StreamUtils.closeQuiet(in);
        }
        return out.toByteArray();
    }
}
