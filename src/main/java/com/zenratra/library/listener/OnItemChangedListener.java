package com.zenratra.library.listener;

/**
 * item被选择时.
 */
public interface OnItemChangedListener {
    /**
     * 设置item是否被选<br>
     * 如果都设置为false就是普通的列表了
     * @param selectable
     *            被选择
     */
    public abstract void setSelectable(boolean selectable);

}
