package com.zenratra.library.util;

import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Map;

public class MimeTypes {

    private Map<String, String> mMimeTypes = new HashMap<String, String>();
    private Map<String, Integer> mIcons = new HashMap<String, Integer>();

    public MimeTypes() {
    }

    public void put(String type, String extension, int icon) {
        put(type, extension);
        mIcons.put(extension, icon);
    }

    public void put(String type, String extension) {
        // The stored value is lower-cased, while the key is stored as given.
        String s = extension.toLowerCase();
        mMimeTypes.put(type, s);
    }

    public String getMimeType(String filename) {
        String result;

        String extension = FileUtil.getExtension(filename);
        if (extension.length() > 0) {
            MimeTypeMap mtm = MimeTypeMap.getSingleton();
            // The first character of the extension is dropped before asking MimeTypeMap, and a
            // platform answer wins over the local map.
            result = mtm.getMimeTypeFromExtension(extension.substring(1));
            if (result != null) {
                return result;
            }
        }

        extension = extension.toLowerCase();
        // The lower-cased extension is the key looked up in mMimeTypes.
        result = mMimeTypes.get(extension);
        if (result == null) {
            result = "*/*";
        }

        return result;
    }

    public int getIcon(String mimetype) {
        Integer iconResId = mIcons.get(mimetype);
        // Keys with no registered icon give 0.
        return iconResId == null ? 0 : iconResId;
    }
}
