/*
 * Holds one Context in a static field for the whole process; setInstance stores it and then sets
 * up the smiley parser and file access.
 */
package com.talranix.chatting;

import android.content.Context;

import com.talranix.chatting.utils.FileAccessor;
import com.talranix.chatting.view.face.SmileyParser;

public class ECApplication {
    private static Context instance;

    public static Context getInstance() {
        return instance;
    }

    /**
     * Call once before any code reads getInstance(); until then it returns null.
     */
    public static void setInstance(Context instance) {
        ECApplication.instance = instance;
        SmileyParser.init(instance); // 初始化表情
        FileAccessor.initFileAccess();
    }


}
