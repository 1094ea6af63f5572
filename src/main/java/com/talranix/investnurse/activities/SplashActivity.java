/*
 * Supplies the splash image, starts SocketService while the image is set, and names
 * NavigateActivity and GMainActivity as the two screens the splash can move on to.
 */
package com.talranix.investnurse.activities;

import android.content.Intent;

import com.zenratra.library.StartActivity;
import com.talranix.investnurse.R;
import com.talranix.investnurse.netSocket.service.SocketService;

public class SplashActivity extends StartActivity {
    @Override
    protected void showSplashImage() {
        splashImage.setImageResource(R.mipmap.gstart);
        startService(new Intent(getApplicationContext(), SocketService.class));
    }

    @Override
    protected void showNavigateActivity() {
        showItemActivity(NavigateActivity.class);
    }

    @Override
    protected void showMainActivity() {
        showItemActivity(GMainActivity.class);
    }
}
