/*
 * Lays out an adapter's items as a grid of three columns built from horizontal rows. setupChildren
 * clears the old children, updates the empty state, and creates one row per three items. It then
 * puts each adapter view into its row with a click listener. Rows come from createSubView, which
 * draws dividers between cells and splits its width into three shares.
 */
package com.talranix.investnurse.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenratra.library.util.Utils;
import com.zenratra.library.widget.linearlistview.LinearListView;
import com.talranix.investnurse.R;

public class MyGridView extends LinearListView{

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setupChildren() {
        removeAllViews();
        updateEmptyStatus((mAdapter == null) || mAdapter.isEmpty());

        if (mAdapter != null) {
            // one horizontal row per three items
            int row = mAdapter.getCount() / 3+(mAdapter.getCount()%3 > 0 ? 1 : 0);
            for (int i = 0; i < row; i++) {
                LinearLayout ll = createSubView();
                View listItem = ll;
                // true prevents a layout request for each row; the rows are added as a batch.
                addViewInLayout(listItem, -1, listItem.getLayoutParams(), true);
            }
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);

                // A listener is attached only when all items are selectable or this position is
                // enabled.
                if (mAreAllItemsSelectable || mAdapter.isEnabled(i))
                    child.setOnClickListener(new InternalOnClickListener(i));

                // Equals ceil((i+1)/3) - 1, which is i/3: for i = 3, 4/3 = 1, plus 1 for the
                // remainder, minus 1, gives row 1.
                int position = (i + 1) / 3 +( (i+1)%3>0?1:0) - 1;
                ViewGroup group = (ViewGroup) getChildAt(position);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // Views that bring their own layout params keep them. Before the first layout
                    // getWidth is 0, so the cell falls back to weight 1 out of the row's sum of 3.
                    int width = (getWidth() - getPaddingRight() - getPaddingLeft()) / 3;
                    params = width > 0
                            ? new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                            : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                    child.setLayoutParams(params);
                }
                // Uses the params fixed above, so each cell takes a third of its row.
                group.addView(child, -1, child.getLayoutParams());
            }
        }
    }

    private LinearLayout createSubView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setDividerDrawable(this.getResources().getDrawable(R.drawable.drawable_hq_line));
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setPadding(0, Utils.Dp2Px(getContext(), 10), 0, Utils.Dp2Px(getContext(), 10));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A weight sum of 3 keeps each weighted cell at a third of the width, even in a last row
        // with fewer than three items.
        linearLayout.setWeightSum(3);
        linearLayout.setLayoutParams(layoutParams);

        return linearLayout;
    }
}
