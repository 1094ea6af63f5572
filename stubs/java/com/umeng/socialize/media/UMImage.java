/* Stand-in for the UMeng social SDK's image media (com.umeng.socialize.media.UMImage), which no registry serves here. */
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image to share, given as a resource of the app.
 */
public class UMImage implements UMediaObject {

    private final Context context;
    private final int resId;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }
}
