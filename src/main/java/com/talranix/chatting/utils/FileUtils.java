package com.talranix.chatting.utils;

import android.graphics.Bitmap;

import com.soundcloud.android.crop.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves picked or taken pictures as JPEG files in the shared images folder of FileUtil.
 */
public class FileUtils {

    private static final String JPG = ".jpg";

    /**
     * Writes bm as a JPEG named picName (".jpg" is added when the name has no such ending) into
     * FileUtil.CHAT_IMAGES_ROOT_PATH and returns the file's path, or null when it could not be
     * written.
     */
    public static String saveBitmap(Bitmap bm, String picName) {
        String name = picName.toLowerCase().endsWith(JPG) ? picName : picName + JPG;
        File dir = new File(FileUtil.CHAT_IMAGES_ROOT_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
