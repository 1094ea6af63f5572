package com.talranix.kedelllibrary.utils;

/**
 * The kedell library's Parse. The formatting is the one of {@link com.zenratra.library.util.Parse};
 * this class only has its own singleton, so that kedell code gets this type back.
 */
public class Parse extends com.zenratra.library.util.Parse {

    private static Parse instance;

    protected Parse() {
    }

    public static synchronized Parse getInstance() {
        if (instance == null) {
            instance = new Parse();
        }
        return instance;
    }
}
