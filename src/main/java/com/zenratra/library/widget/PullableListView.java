/*
 * Tells a pull-to-refresh layout whether this list may be pulled. Pull-down is allowed when the
 * list has no item or its first row sits fully at the top. Pull-up is allowed when the list has no
 * item or the last row's bottom fits inside the view. Two flags, isBlocked and canPullUp, can
 * switch off each direction separately.
 */
package com.zenratra.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的ListView
 */
public class PullableListView extends ListView implements Pullable {
    //是否拦截事件
    protected boolean isBlocked = false;
    //是否可上拉
    protected boolean canPullUp = true;

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 是否拦截事件
     * @param isBlocked
     */
    public void setBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    /**
     * 是否可上拉
     * @param canPullUp
     */
    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    @Override
    public boolean canPullDown() {
        // isBlocked only stops pull-down; pull-up is governed separately by canPullUp.
        if (isBlocked) return false;
        // getChildAt counts only rows on screen, so child 0 is the first visible row, and a top of
        // 0 or more means that row is not scrolled partly out of view.
        if (getCount() == 0) {
            // 没有item的时候也可以下拉刷新
            return true;
        } else if (getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= 0) {
            // 滑到ListView的顶部了
            return true;
        } else
            return false;
    }

    /**
     * The last item's view is child (lastVisible minus firstVisible): with rows 10 to 14 shown
     * that is child 4, and its bottom must not pass the measured height.
     */
    @Override
    public boolean canPullUp() {
        if (!canPullUp) return false;
        if (getCount() == 0) {
            // 没有item的时候也可以上拉
            return true;
        } else if (getLastVisiblePosition() == (getCount() - 1)
                && getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()) != null
                && getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()).getBottom() <= getMeasuredHeight()) {
            // 滑到底部了
            return true;
        }
        return false;
    }
}
