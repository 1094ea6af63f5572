package com.zenratra.library.util;

import android.content.Context;

import com.zenratra.library.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 文件操作
 */
public class FileUtil {

    /**
     * The external storage root, or null when storage is not mounted.
     */
    public static String getExternalStorePath() {
        return com.soundcloud.android.crop.FileUtil.getExternalStorePath();
    }

    /**
     * The extension with its leading dot, for example ".jpg"; "" when the name has none.
     */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot < fileName.lastIndexOf('/')) {
            return "";
        }
        return fileName.substring(dot);
    }

    /**
     * Deletes the contents of the app's external cache directory and of the image cache
     * ({@link BaseApplication#IMG_CACHE}). The directories themselves stay.
     */
    public static void clearExternalCache(Context context) {
        for (File dir : getCacheDirs(context)) {
            deleteContents(dir);
        }
    }

    /**
     * The size of the directories that {@link #clearExternalCache(Context)} empties, as "%.2fMB".
     */
    public static String getTotalExternalCacheSize(Context context) {
        long size = 0;
        for (File dir : getCacheDirs(context)) {
            size += getSize(dir);
        }
        return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
    }

    /**
     * Copies the stream into dirPath/fileName, creating the directory when needed.
     *
     * @return the written file, or null when writing failed
     */
    public static File write2SDFromInput(String dirPath, String fileName, InputStream input) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            byte[] buffer = new byte[4 * 1024];
            int len;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    private static File[] getCacheDirs(Context context) {
        File externalCache = context.getExternalCacheDir();
        File imageCache = BaseApplication.IMG_CACHE == null ? null : new File(BaseApplication.IMG_CACHE);
        return new File[]{externalCache, imageCache};
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }

    private static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getSize(child);
            }
        }
        return size;
    }
}
