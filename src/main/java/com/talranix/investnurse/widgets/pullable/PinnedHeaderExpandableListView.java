package com.talranix.investnurse.widgets.pullable;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the first visible group pinned at its top. The
 * header view comes from an OnHeaderUpdateListener, which also fills it whenever the first visible
 * group changes; when the next group's row reaches the header, it pushes the header up.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * Supplies the pinned header and fills it for a group.
     */
    public interface OnHeaderUpdateListener {
        /**
         * The view to pin, created once when the listener is set.
         */
        View getPinnedHeader();

        /**
         * Shows group firstVisibleGroupPos in headerView.
         */
        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    private View mHeaderView;
    private int mHeaderWidth;
    private int mHeaderHeight;
    /**
     * False while no group is at the top (no data, or a list header row is first).
     */
    private boolean mHeaderVisible;

    private OnHeaderUpdateListener mHeaderUpdateListener;
    /**
     * The listener set from outside; this view listens itself and passes every call on.
     */
    private OnScrollListener mScrollListener;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        mHeaderUpdateListener = listener;
        if (listener == null) {
            mHeaderView = null;
            mHeaderWidth = mHeaderHeight = 0;
            return;
        }
        mHeaderView = listener.getPinnedHeader();
        refreshHeader();
        requestLayout();
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView == null) {
            return;
        }
        measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        mHeaderWidth = mHeaderView.getMeasuredWidth();
        mHeaderHeight = mHeaderView.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView == null) {
            return;
        }
        int top = mHeaderView.getTop();
        mHeaderView.layout(0, top, mHeaderWidth, mHeaderHeight + top);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderView != null && mHeaderVisible) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    /**
     * The group of the first visible row, or -1 when there is none (no groups, or the row is a
     * list header).
     */
    private int groupAt(int flatPosition) {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (adapter == null || adapter.getGroupCount() == 0 || flatPosition >= getCount()) {
            return -1;
        }
        return getPackedPositionGroup(getExpandableListPosition(flatPosition));
    }

    /**
     * Fills the header for the first visible group and places it: at the top, or pushed up by the
     * next group's row.
     */
    protected void refreshHeader() {
        if (mHeaderView == null) {
            return;
        }
        int firstVisiblePos = getFirstVisiblePosition();
        int firstVisibleGroupPos = groupAt(firstVisiblePos);
        mHeaderVisible = firstVisibleGroupPos >= 0;
        if (!mHeaderVisible) {
            return;
        }
        int nextGroupPos = groupAt(firstVisiblePos + 1);
        View next = getChildAt(1);
        if (nextGroupPos == firstVisibleGroupPos + 1 && next != null && next.getTop() <= mHeaderHeight) {
            int delta = mHeaderHeight - next.getTop();
            mHeaderView.layout(0, -delta, mHeaderWidth, mHeaderHeight - delta);
        } else {
            mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
        }
        if (mHeaderUpdateListener != null) {
            mHeaderUpdateListener.updatePinnedHeader(mHeaderView, firstVisibleGroupPos);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0) {
            refreshHeader();
        } else {
            mHeaderVisible = false;
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
