package com.zenratra.library.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Image display helpers.
 */
public class ImageTools {

    /**
     * A new builder on each call, the same as
     * {@link ApplicationUtil#getChatDisplayImageOptionsBuilder()}.
     */
    public static DisplayImageOptions.Builder getChatDisplayImageOptionsBuilder() {
        return ApplicationUtil.getChatDisplayImageOptionsBuilder();
    }
}
