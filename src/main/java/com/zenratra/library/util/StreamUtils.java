package com.zenratra.library.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
public class StreamUtils {

    /**
     * Closes c, ignoring a null stream and any IOException.
     */
    public static void closeQuiet(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException e) {
            // ignored
        }
    }
}
