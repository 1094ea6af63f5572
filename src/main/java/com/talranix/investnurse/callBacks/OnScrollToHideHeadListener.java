package com.talranix.investnurse.callBacks;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows a floating column head above a list only once the list's own (fake) header has scrolled
 * its upper part away. The header in the list reports through IGetHeadViewHeight how tall that
 * upper part is; while more of it than that is still on screen, the floating head stays hidden,
 * so the columns never show twice.
 */
public class OnScrollToHideHeadListener implements AbsListView.OnScrollListener {

    private final View head;

    /**
     * @param head the floating head view above the list
     */
    public OnScrollToHideHeadListener(View head) {
        this.head = head;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean showHead = true;
        if (firstVisibleItem == 0 && view.getChildCount() > 0) {
            View first = view.getChildAt(0);
            // Hidden while the header's columns are still below the top edge.
            if (first instanceof IGetHeadViewHeight) {
                int upper = ((IGetHeadViewHeight) first).getHeadHeight();
                showHead = -first.getTop() >= upper;
            }
        }
        head.setVisibility(showHead ? View.VISIBLE : View.GONE);
    }
}
