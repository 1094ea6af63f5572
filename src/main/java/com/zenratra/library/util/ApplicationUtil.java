package com.zenratra.library.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenratra.library.BaseApplication;

import java.io.File;

/**
 * Application-wide setup: the image loader and the device id.
 */
public class ApplicationUtil {

    /**
     * Initializes Universal Image Loader, which the app uses through ImageLoader.getInstance().
     * Images are cached on disk in {@link BaseApplication#IMG_CACHE} when external storage is
     * mounted and that directory can be written, otherwise in the loader's default cache
     * directory.
     */
    public static void init(Context app) {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(app)
                .defaultDisplayImageOptions(getChatDisplayImageOptions());
        File cacheDir = getImageCacheDir();
        if (cacheDir != null) {
            builder.diskCache(new UnlimitedDiskCache(cacheDir));
        }
        ImageLoader.getInstance().init(builder.build());
    }

    /**
     * The device id sent with requests and kept in {@link BaseApplication#deviceId}; the same value
     * as {@link #getDeviceId(Context)}.
     */
    public static String getDeviceInfo(Context ctx) {
        return getDeviceId(ctx);
    }

    /**
     * The IMEI, or ANDROID_ID when the phone gives none (no telephony, or no permission to read
     * it). "" when neither is available.
     */
    public static String getDeviceId(Context ctx) {
        String id = null;
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                id = tm.getDeviceId();
            } catch (SecurityException e) {
                // Newer systems refuse the IMEI to apps; ANDROID_ID is used instead.
            }
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    public static DisplayImageOptions getChatDisplayImageOptions() {
        return getChatDisplayImageOptionsBuilder().build();
    }

    /**
     * A new builder on each call, cached in memory and on disk, for callers that add their own
     * placeholder images.
     */
    public static DisplayImageOptions.Builder getChatDisplayImageOptionsBuilder() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true);
    }

    private static File getImageCacheDir() {
        if (BaseApplication.IMG_CACHE == null || FileUtil.getExternalStorePath() == null) {
            return null;
        }
        File dir = new File(BaseApplication.IMG_CACHE);
        if ((dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) {
            return dir;
        }
        return null;
    }
}
