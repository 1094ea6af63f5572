/*
 * Otto bus event holding one public, reassignable string.
 */
package com.talranix.investnurse.ottoBus;

/**
 * 功能：Otto Bus事件
 */
public class Signal {

    public String signal;

    public Signal(String signal) {
        this.signal = signal;
    }
}
