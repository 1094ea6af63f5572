package com.zenratra.library.listener;

import android.view.View;

/**适配器中item的点击事件.<br>
 * 可以通过View调用方法{@link View#setTag(Object)} 和 {@link View#getTag() }
 * 方法携带一些数据
 */
public interface IItemClickListener {
    /**
     * 点击某item时.
     * @param elementAt 点击的索引是对应于collection的第elementAt个item
     * @param collection 适配器关联的数据集合
     * @param v 点击的View{@link android.view.View View}
     */
    public abstract void itemClicked(int elementAt, View v, Object collection);
}
