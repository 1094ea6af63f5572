package com.talranix.investnurse.interfaces;

/**
 * Getter and setter for the page scroll distance. IOnScrollListener extends this interface.
 */
public interface onScrollTopListener {
    /**
     * 获取页面滑动距离
     *
     * @return
     */
    int getScrollTop();


    /**
     * 设置页面滑动距离
     *
     * @param y
     */
    void setScrollTop(int y);
}
