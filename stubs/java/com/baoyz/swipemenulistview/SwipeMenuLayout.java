/* Stand-in for SwipeMenuListView's row container (com.baoyz.swipemenulistview), which no registry serves here. */
package com.baoyz.swipemenulistview;

import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.List;

/**
 * One list row: the adapter's own view, with the menu buttons laid out just past its right edge.
 * Scrolling this container to the left by up to the menu's width brings the buttons into view.
 */
final class SwipeMenuLayout extends ViewGroup {

    private static final int SETTLE_DURATION = 250;

    private final SwipeMenuListView listView;
    private final Scroller scroller;
    private View contentView;
    private LinearLayout menuView;
    private SwipeMenu menu;
    private int menuWidth;
    /** Position of the row in the list's adapter, not counting header rows. */
    private int position;

    SwipeMenuLayout(SwipeMenuListView listView) {
        super(listView.getContext());
        this.listView = listView;
        scroller = new Scroller(getContext());
    }

    View getContentView() {
        return contentView;
    }

    void setContentView(View view) {
        if (view == contentView)
            return;
        if (contentView != null)
            removeView(contentView);
        contentView = view;
        addView(view, 0);
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    boolean hasMenu() {
        return menuView != null && menuWidth > 0;
    }

    /**
     * Builds one button per menu item, each as wide as its item says.
     */
    void setMenu(SwipeMenu swipeMenu) {
        menu = swipeMenu;
        menuView = new LinearLayout(getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        menuWidth = 0;
        List<SwipeMenuItem> items = swipeMenu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            if (item.getTitleSize() > 0)
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            button.setTextColor(item.getTitleColor());
            ViewCompat.setBackground(button, item.getBackground());
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.onMenuItemClicked(SwipeMenuLayout.this, menu, index);
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            menuWidth += item.getWidth();
        }
        addView(menuView);
    }

    /**
     * Shows the menu by offset pixels, kept between closed (0) and fully open.
     */
    void swipeTo(int offset) {
        scroller.forceFinished(true);
        scrollTo(Math.max(0, Math.min(offset, menuWidth)), 0);
    }

    /**
     * At the end of a swipe, opens the menu if more than half of it shows and closes it otherwise.
     * Returns whether it ends open.
     */
    boolean settle() {
        boolean open = getScrollX() > menuWidth / 2;
        smoothScrollTo(open ? menuWidth : 0);
        return open;
    }

    void smoothClose() {
        smoothScrollTo(0);
    }

    void closeNow() {
        scroller.forceFinished(true);
        scrollTo(0, 0);
    }

    private void smoothScrollTo(int x) {
        scroller.forceFinished(true);
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, SETTLE_DURATION);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * The row is as wide as the list gives and as high as the adapter's view; the menu gets the
     * same height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int contentWidthSpec = widthMode == MeasureSpec.UNSPECIFIED ? widthMeasureSpec
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        LayoutParams params = contentView.getLayoutParams();
        int contentHeightSpec = params != null && params.height >= 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        contentView.measure(contentWidthSpec, contentHeightSpec);
        int width = widthMode == MeasureSpec.UNSPECIFIED ? contentView.getMeasuredWidth()
                : MeasureSpec.getSize(widthMeasureSpec);
        int height = contentView.getMeasuredHeight();
        if (menuView != null) {
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        contentView.layout(0, 0, width, height);
        if (menuView != null)
            menuView.layout(width, 0, width + menuWidth, height);
    }
}
