package com.zenratra.library.widget.linearlistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.zenratra.library.R;

/**
 * A list laid out in a LinearLayout: every adapter item becomes a child view, so the list can sit
 * inside a ScrollView. It is rebuilt whenever the adapter reports a change.
 */
public class LinearListView extends LinearLayout {

    protected ListAdapter mAdapter;
    // True when every item is enabled, so each child gets a click listener.
    protected boolean mAreAllItemsSelectable;

    private OnItemClickListener mOnItemClickListener;

    // Divider size from dividerThickness; 0 keeps the divider drawable's own size.
    private int mDividerThickness;

    private final DataSetObserver mDataObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            setupChildren();
        }

        @Override
        public void onInvalidated() {
            setupChildren();
        }
    };

    public LinearListView(Context context) {
        this(context, null);
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LinearListView);
        int thickness = a.getDimensionPixelSize(R.styleable.LinearListView_dividerThickness, 0);
        if (thickness != 0) {
            mDividerThickness = thickness;
            // Re-applies a divider given in XML at the set thickness.
            setDividerDrawable(getDividerDrawable());
        }
        CharSequence[] entries = a.getTextArray(R.styleable.LinearListView_android_entries);
        if (entries != null) {
            setAdapter(new ArrayAdapter<CharSequence>(context,
                    android.R.layout.simple_list_item_1, entries));
        }
        a.recycle();
    }

    @Override
    public void setDividerDrawable(Drawable divider) {
        if (divider != null && mDividerThickness > 0) {
            final int thickness = mDividerThickness;
            // LinearLayout takes the divider size from the drawable, so report the thickness in
            // both directions (a color drawable has no size of its own).
            divider = new InsetDrawable(divider, 0) {
                @Override
                public int getIntrinsicWidth() {
                    return thickness;
                }

                @Override
                public int getIntrinsicHeight() {
                    return thickness;
                }
            };
        }
        super.setDividerDrawable(divider);
    }

    /**
     * Interface definition for a callback to be invoked when an item in this LinearListView has
     * been clicked.
     */
    public interface OnItemClickListener {

        /**
         * @param parent   the LinearListView where the click happened
         * @param view     the view within the LinearListView that was clicked
         * @param position the position of the view in the adapter
         * @param id       the row id of the item that was clicked
         */
        void onItemClick(LinearListView parent, View view, int position, long id);
    }

    /**
     * Returns the adapter currently associated with this widget.
     */
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Sets the data behind this LinearListView and rebuilds the children. The list then follows
     * every change the adapter reports.
     */
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }

        mAdapter = adapter;

        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
            mAreAllItemsSelectable = mAdapter.areAllItemsEnabled();
        }

        setupChildren();
    }

    /**
     * Register a callback to be invoked when an item in this LinearListView has been clicked.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Removes every child and adds one view per adapter item.
     */
    protected void setupChildren() {

        removeAllViews();

        updateEmptyStatus((mAdapter == null) || mAdapter.isEmpty());

        if (mAdapter == null) {
            return;
        }

        for (int i = 0; i < mAdapter.getCount(); i++) {
            View child = mAdapter.getView(i, null, this);
            if (mAreAllItemsSelectable || mAdapter.isEnabled(i)) {
                child.setOnClickListener(new InternalOnClickListener(i));
            }
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = generateDefaultLayoutParams();
            }
            addViewInLayout(child, -1, params, true);
        }
        requestLayout();
        invalidate();
    }

    /**
     * Called before the children are rebuilt, with whether the adapter has no item. This list
     * shows nothing extra when empty; subclasses may react.
     */
    protected void updateEmptyStatus(boolean empty) {
    }

    /**
     * Reports a click on the child at the given adapter position to the item click listener.
     */
    protected class InternalOnClickListener implements OnClickListener {

        int mPosition;

        public InternalOnClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            if ((mOnItemClickListener != null) && (mAdapter != null)) {
                mOnItemClickListener.onItemClick(LinearListView.this, v, mPosition,
                        mAdapter.getItemId(mPosition));
            }
        }
    }
}
