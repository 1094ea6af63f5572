/*
 * Splash screen base. It shows the splash image, waits two seconds, then opens a navigation screen
 * on the first run or the main screen otherwise. Subclasses supply the splash image and both
 * target screens.
 */
package com.zenratra.library;

import android.os.Bundle;
import android.widget.ImageView;

import com.zenratra.library.receiver.ActivitiesManager;
import com.zenratra.library.util.SharePreUtils;

public abstract class StartActivity extends BaseActivity {

    protected ImageView splashImage;

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initEvent() {
        // Uses the inherited handler to call start() after 2000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                start();
            }
        }, 2000);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        splashImage = (ImageView) findViewById(R.id.splashImage);
        showSplashImage();
    }


    @Override
    public void showItemActivity(Class<?> cls) {
        super.showItemActivity(cls);
        // Finishing here takes the splash screen off the back stack whenever it opens another
        // activity.
        this.finish();
    }

    /**
     * 设置显示启动页面
     */
    protected abstract void showSplashImage();

    /**
     * 引导页切换
     */
    private void start() {
        if (SharePreUtils.isNewNavigateCode()) {
            // The flag is written before navigating, so later launches go straight to
            // showMainActivity.
            SharePreUtils.setNewNavigateCode();
            showNavigateActivity();
        } else {
            showMainActivity();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivitiesManager.getInstance().removeActivity(this);

    }

    protected abstract void showNavigateActivity();

    protected abstract void showMainActivity();
}
