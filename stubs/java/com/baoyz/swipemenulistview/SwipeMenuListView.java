/* Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview.SwipeMenuListView), which no registry serves here. */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows can be swiped to the left to show menu buttons made by the
 * SwipeMenuCreator. Only one row is open at a time; touching anywhere else first closes it. A tap
 * on a button reports the row and the button's index to the OnMenuItemClickListener.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /**
         * position counts header rows, like the list's own item clicks. Returning false closes
         * the menu; true leaves it as it is.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private static final int TOUCH_STATE_NONE = 0;
    private static final int TOUCH_STATE_X = 1;
    private static final int TOUCH_STATE_Y = 2;

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;

    /** The row under the current touch, and the row whose menu is open. */
    private SwipeMenuLayout touchLayout;
    private SwipeMenuLayout openLayout;
    private int touchState = TOUCH_STATE_NONE;
    private float downX;
    private float downY;
    private int downScrollX;
    /** The current touch only closes the open menu and goes nowhere else. */
    private boolean closingTouch;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Each row of the adapter is shown inside a container that also holds its menu.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter));
    }

    /**
     * May come after setAdapter: rows already shown are bound again and get their menus then.
     */
    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
        invalidateViews();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    void onMenuItemClicked(SwipeMenuLayout layout, SwipeMenu menu, int index) {
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(layout.getPosition() + getHeaderViewsCount(), menu, index);
        if (!keepOpen) {
            layout.smoothClose();
            if (openLayout == layout)
                openLayout = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(ev);
                if (closingTouch)
                    return true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (closingTouch || checkSwipe(ev))
                    return true;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // handleDown already ran in onInterceptTouchEvent.
                if (closingTouch)
                    return true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (closingTouch)
                    return true;
                boolean wasSwiping = touchState == TOUCH_STATE_X;
                if (checkSwipe(ev)) {
                    if (!wasSwiping)
                        cancelListTouch(ev);
                    touchLayout.swipeTo((int) (downScrollX + downX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (closingTouch) {
                    closingTouch = false;
                    return true;
                }
                if (touchState == TOUCH_STATE_X) {
                    touchState = TOUCH_STATE_NONE;
                    openLayout = touchLayout.settle() ? touchLayout : null;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void handleDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        touchState = TOUCH_STATE_NONE;
        closingTouch = false;
        int position = pointToPosition((int) downX, (int) downY);
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        touchLayout = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
        if (openLayout != null) {
            // Only a touch on the open menu's buttons goes on; any other closes the menu.
            boolean onMenu = touchLayout == openLayout
                    && downX >= openLayout.getRight() - openLayout.getScrollX();
            if (!onMenu) {
                openLayout.smoothClose();
                openLayout = null;
                touchLayout = null;
                closingTouch = true;
            }
        }
        downScrollX = touchLayout != null ? touchLayout.getScrollX() : 0;
    }

    /**
     * Decides, once the finger has moved past the touch slop, whether this touch swipes a row
     * (mostly sideways) or scrolls the list.
     */
    private boolean checkSwipe(MotionEvent ev) {
        if (touchState == TOUCH_STATE_NONE && touchLayout != null && touchLayout.hasMenu()) {
            float dx = Math.abs(ev.getX() - downX);
            float dy = Math.abs(ev.getY() - downY);
            if (dx > touchSlop && dx > dy) {
                touchState = TOUCH_STATE_X;
                ViewParent parent = getParent();
                if (parent != null)
                    parent.requestDisallowInterceptTouchEvent(true);
            } else if (dy > touchSlop) {
                touchState = TOUCH_STATE_Y;
            }
        }
        return touchState == TOUCH_STATE_X;
    }

    /**
     * Ends the list's own handling of this touch (press state, pending click or long press).
     */
    private void cancelListTouch(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * Wraps each row of the caller's adapter in a SwipeMenuLayout. The caller's adapter gets back
     * its own view as convertView.
     */
    private final class SwipeMenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        SwipeMenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout
                    ? (SwipeMenuLayout) convertView : new SwipeMenuLayout(SwipeMenuListView.this);
            // A row bound again, to new data or another position, starts closed.
            layout.closeNow();
            if (openLayout == layout)
                openLayout = null;
            layout.setContentView(adapter.getView(position, layout.getContentView(), parent));
            layout.setPosition(position);
            if (!layout.hasMenu() && menuCreator != null) {
                SwipeMenu menu = new SwipeMenu();
                menuCreator.create(menu);
                layout.setMenu(menu);
            }
            return layout;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
