/*
 * Application subclass that stores a static reference to itself in onCreate and fills static
 * fields that other code reads: the image cache path, the app version name and code, device info
 * and the network type. These statics keep their empty or zero defaults until onCreate has run.
 */
package com.zenratra.library;

import android.support.multidex.MultiDexApplication;

import com.zenratra.library.util.ApplicationUtil;
import com.zenratra.library.util.FileUtil;
import com.zenratra.library.util.NetworkUtils;
import com.zenratra.library.util.SystemUtils;

import java.io.File;

public class BaseApplication extends MultiDexApplication {

    private static BaseApplication instance;

    public static String IMG_CACHE;
    public static String deviceId = "";
    public static String version = "";
    public static int versionCode;
    public static String network = "";
    public static BaseApplication getInstance() {
        if (instance == null) {
            instance = new BaseApplication();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IMG_CACHE = FileUtil.getExternalStorePath() + File.separator + "cacheImage" + File.separator;

        instance = BaseApplication.this;
        // The Runnable is invoked with run() directly, not on a thread, so its body runs
        // synchronously inside onCreate and every field is set by the time onCreate returns.
        new Runnable() {
            @Override
            public void run() {
                version = SystemUtils.getMyVersion(getApplicationContext());
                versionCode = SystemUtils.getMyVersionCode(instance);
                deviceId = ApplicationUtil.getDeviceInfo(instance);
                ApplicationUtil.init(instance);
                network = NetworkUtils.getNetworkType();
            }
        }.run();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
