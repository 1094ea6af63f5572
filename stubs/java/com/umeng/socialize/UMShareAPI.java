/* Stand-in for the UMeng social SDK's entry point (com.umeng.socialize.UMShareAPI), which no registry serves here. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

/**
 * Sign-in entry of the share SDK. The platforms' sign-in services are not part of this build, so
 * every request is answered, on the main thread, with onError as an unreachable service would.
 */
public class UMShareAPI {

    /** Kinds of request, passed back as the int of {@link UMAuthListener}. */
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null)
            instance = new UMShareAPI();
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        fail(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        fail(platform, ACTION_GET_PROFILE, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        fail(platform, ACTION_DELETE, listener);
    }

    /**
     * No platform app was started, so there is no result to take over.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void fail(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final Throwable error = new IllegalStateException(
                "sign-in service of " + platform + " is not reachable in this build");
        Log.w(error.getMessage());
        if (listener == null)
            return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, action, error);
            }
        });
    }
}
