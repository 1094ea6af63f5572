package com.talranix.investnurse.utils;

import java.util.Locale;

/**
 * File name checks.
 */
public class KFileUtils {

    private static final String[] IMAGE_TYPES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    /**
     * Whether a path or URL names an image by its extension. The query and fragment of a URL are
     * not part of the name: "http://host/a.JPG?auth=x" is an image.
     */
    public static boolean isImageType(String urlOrPath) {
        if (urlOrPath == null) {
            return false;
        }
        String name = urlOrPath;
        int end = name.indexOf('?');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        end = name.indexOf('#');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        name = name.toLowerCase(Locale.ROOT);
        for (String type : IMAGE_TYPES) {
            if (name.endsWith(type)) {
                return true;
            }
        }
        return false;
    }
}
