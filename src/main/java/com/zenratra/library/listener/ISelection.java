package com.zenratra.library.listener;

import android.view.View;

/**
 * 界面选中操作接口
 */
public interface ISelection {
    /**
     * @param view 选中的view
     * @param position 选中view的索引
     */
    void selection(View view, int position);
}
