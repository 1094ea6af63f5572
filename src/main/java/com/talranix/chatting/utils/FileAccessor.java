package com.talranix.chatting.utils;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the chat module on external storage. Voice notes are recorded into the voice folder.
 */
public class FileAccessor {

    /** Root folder of the chat files, under the external storage directory. */
    public static final String APPS_ROOT_DIR = "ECChatting";
    public static final String VOICE_DIR = APPS_ROOT_DIR + "/voice";

    /**
     * Creates the folders. Does nothing when no external storage is mounted.
     */
    public static void initFileAccess() {
        File voiceDir = getVoicePathName();
        if (voiceDir != null && !voiceDir.exists()) {
            voiceDir.mkdirs();
        }
    }

    /**
     * The folder for recorded voice notes, or null when no external storage is mounted.
     */
    public static File getVoicePathName() {
        if (!isExistExternalStore()) {
            return null;
        }
        File directory = new File(Environment.getExternalStorageDirectory(), VOICE_DIR);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    public static boolean isExistExternalStore() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
