/*
 * Contract for objects that accept an IOnScrollChanged listener to notify when scrolling happens.
 */
package com.talranix.investnurse.interfaces;

/**
 * 滚动事件回调
 */
public interface ISetScrollChangeListener {
    void setOnScrollChangedListener(IOnScrollChanged listener);
}
