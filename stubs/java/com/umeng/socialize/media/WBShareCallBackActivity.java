/* Stand-in for the UMeng social SDK's Weibo callback screen (com.umeng.socialize.media.WBShareCallBackActivity), which no registry serves here. */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started by the Weibo app with a share result. No share is ever sent in this build, so there is
 * nothing to hand on and the screen closes at once.
 */
public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
