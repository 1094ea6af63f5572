/*
 * Builds file paths for images in an "images" folder on external storage. The base folder is fixed
 * once when the class loads. getPhotopath checks that storage is mounted, creates that folder if
 * needed, then appends the given file name.
 */
package com.soundcloud.android.crop;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

/**
 * 文件操作
 *
 */
public class FileUtil {
    private static final String TAG = "FileUtil";
    /**
     * Evaluated once at class load, so later mount changes do not update it. The trailing slash
     * lets a bare file name be appended directly.
     */
    public static final String CHAT_IMAGES_ROOT_PATH = getExternalStorePath() + "/images/";

    public static String getPhotopath(Context ctx, String imageName) {
        String url = null;
        if (!FileUtil.isExistExternalStore()) {
            Toast.makeText(ctx, "存储卡已拔出", Toast.LENGTH_SHORT).show();
            return null;
        }
        String pathUrl = CHAT_IMAGES_ROOT_PATH;
        File file = new File(pathUrl);
        if (!file.exists()) {
            // The folder is created before the null-name check, so even a call without a name
            // leaves the folder in place.
            file.mkdirs();
        }
        if (imageName == null) {
            return null;
        }
        url = CHAT_IMAGES_ROOT_PATH.concat(imageName);
        return url;
    }

    public static String getExternalStorePath() {
        String path = null;
        if (isExistExternalStore()) {
            File dir = Environment.getExternalStorageDirectory();
            path = dir.getAbsolutePath();
        }
        return path;
    }

    /**
     * 判断是否有SD卡存在
     */
    public static boolean isExistExternalStore() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

}
