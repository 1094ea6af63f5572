/*
 * Callback contract receiving the new horizontal and vertical scroll offsets.
 */
package com.talranix.investnurse.interfaces;

/**
 * 滚动事件
 */
public interface IOnScrollChanged {
    void onScrollChanged(int scrollX, int scrollY);
}
