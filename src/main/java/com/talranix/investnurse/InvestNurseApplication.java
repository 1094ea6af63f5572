/*
 * Process-wide setup run once at launch: it hands the application context to Consts, starts Bugly
 * crash reporting, and opens Hawk storage backed by SharedPreferences. It also owns the scheduled
 * thread pool that screens use for network calls.
 */
package com.talranix.investnurse;

import com.zenratra.library.BaseApplication;
import com.talranix.investnurse.consts.Consts;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.tencent.bugly.Bugly;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class InvestNurseApplication extends BaseApplication {
    /**
     * Shared by every screen for background work, for example BkListActivity.getData; it is static
     * and never shut down here.
     */
    public static final ScheduledExecutorService executor =
            Executors.newScheduledThreadPool(100);

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs after super.onCreate() so the base class has finished its own setup before Consts
        // receives the context.
        Consts.setContext(getInstance());

        // 腾讯体验优化工具
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // 初始化 Hawk 存储
        Hawk.init(this).setStorage(HawkBuilder.newSharedPrefStorage(this)).build();
    }
}
