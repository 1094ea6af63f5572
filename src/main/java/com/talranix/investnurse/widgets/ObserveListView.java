/*
 * Adds to a pullable list an estimated pixel scroll offset, assuming every non-header row is as
 * tall as the first visible one. Header views are kept in their own list so their real heights can
 * be summed. The offset is pushed to an IOnScrollChanged listener on each scroll, and setScrollTop
 * turns such an offset back into a position. Size changes are reported to a content-change
 * listener.
 */
package com.talranix.investnurse.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenratra.library.widget.PullableListView;
import com.talranix.investnurse.interfaces.IOnContentChangeListener;
import com.talranix.investnurse.interfaces.IOnScrollChanged;
import com.talranix.investnurse.interfaces.ISetScrollChangeListener;
import com.talranix.investnurse.interfaces.onScrollTopListener;

import java.util.ArrayList;

public class ObserveListView extends PullableListView implements onScrollTopListener, ISetScrollChangeListener {

    public ObserveListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObserveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObserveListView(Context context) {
        super(context);
    }

    private IOnScrollChanged iOnScrollChanged;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (iOnScrollChanged != null && getChildCount() > 0) {
            // The horizontal value passes through; the vertical one is the estimated offset, not
            // t.
            iOnScrollChanged.onScrollChanged(l, getScrollTop());
        }
    }

    private IOnContentChangeListener onContentChangeListener;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onContentChangeListener != null)
            onContentChangeListener.onContentChanged();
    }

    public void setOnContentChangedListener(IOnContentChangeListener contentChangedListener) {
        this.onContentChangeListener = contentChangedListener;
        // The new listener is told at once, before any size change happens.
        this.onContentChangeListener.onContentChanged();
    }

    public int getContentHeight() {
        if (getFirstVisibleChild() == null)
            return 0;
        // 所有item的高度
        return Math.max(0, (getAdapter().getCount()
                - getHeaderViewsCount() - getFooterViewsCount())
                * getFirstVisibleChild().getMeasuredHeight());
    }

    @Override
    public int getScrollTop() {
        if (getChildCount() <= 0)
            return 0;
        // Starts with how far the topmost child has scrolled past the top padding, then adds rows
        // and headers fully above it. E.g. headers 100 and 50 px, rows 80 px, first visible
        // position 5, child top -30, no padding: 30 + 3 * 80 + 150 = 420.
        int scrollTop = getPaddingTop() - getChildAt(0).getTop();
        if (getFirstVisibleChild() != null) {
            // 当前可见第一个item前的所有item的总高度
            scrollTop += Math.max(0, getFirstVisiblePosition() - getHeaderViewsCount()) * getFirstVisibleChild().getMeasuredHeight();
        }
        for (int i = 0; i < headers.size(); i++) {
            // Only headers before the first visible position are fully scrolled off.
            if (i >= getFirstVisiblePosition())
                break;
            scrollTop += headers.get(i).getMeasuredHeight();
        }
        return scrollTop;
    }

    @Override
    public void setScrollTop(int top) {
        if (getFirstVisibleChild() == null)
            return;

        int position = 0;
        // 先减去第一个头部的高度，之后每次减去下一个头部的高度，最多到头部数量为止
        for (int h = headers.get(position).getMeasuredHeight(); top > h; h = position < headers.size() ? headers.get(position).getMeasuredHeight() : getFirstVisibleChild().getMeasuredHeight()) {
            top -= h;
            position++;
            if (position >= getHeaderViewsCount())
                break;
        }
        setSelectionFromTop(position, -top);
    }

    private View getFirstVisibleChild() {
        // Skips visible header children: with 2 headers and first visible position 0 this is child
        // 2; from position 2 on it is child 0.
        return getChildAt(Math.max(0, getHeaderViewsCount() - getFirstVisiblePosition()));
    }

    private ArrayList<View> headers = new ArrayList<View>();

    @Override
    public void addHeaderView(View v) {
        super.addHeaderView(v);
        headers.add(v);
    }

    @Override
    public boolean removeHeaderView(View v) {
        headers.remove(v);
        return super.removeHeaderView(v);
    }

    @Override
    public void setOnScrollChangedListener(IOnScrollChanged onScrollChanged) {
        this.iOnScrollChanged = onScrollChanged;
        if (iOnScrollChanged != null) {
            // Reports the current offset at once, with 0 as horizontal value.
            iOnScrollChanged.onScrollChanged(0, getScrollTop());
        }
    }
}
