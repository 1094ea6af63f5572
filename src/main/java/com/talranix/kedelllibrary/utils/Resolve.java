package com.talranix.kedelllibrary.utils;

/**
 * The kedell library's Resolve. The XML map handling is the one of
 * {@link com.zenratra.library.util.Resolve}; this class only has its own singleton, so that kedell
 * code gets this type back.
 */
public class Resolve extends com.zenratra.library.util.Resolve {

    private static Resolve instance;

    protected Resolve() {
    }

    public static synchronized Resolve getInstance() {
        if (instance == null) {
            instance = new Resolve();
        }
        return instance;
    }
}
