/* Stand-in for the UMeng social SDK's WeChat callback screen (com.umeng.socialize.weixin.view.WXCallbackActivity), which no registry serves here. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started by the WeChat app with a sign-in or share result. No request is ever sent in this build,
 * so there is nothing to hand on and the screen closes at once.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
