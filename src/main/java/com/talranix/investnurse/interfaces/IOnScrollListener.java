package com.talranix.investnurse.interfaces;

/**
 * 滚动事件回调
 */
public interface IOnScrollListener extends ISetScrollChangeListener, onScrollTopListener {


    /**
     * 设置页头高度
     *
     * @param y
     */
    void setHeaderHeight(int y);

    /**
     * 设置默认高度
     *
     * @param y
     */
    void setDefaultHeight(int y);
}
