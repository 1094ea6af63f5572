package com.talranix.kedelllibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talranix.kedelllibrary.R;

/**
 * Tab or index label with a checked state. The state is exposed as the drawable state
 * R.attr.checked, so colour and background selectors keyed on it follow setSelectable. The
 * initial value comes from the checked attribute of MyCheckedStyle.
 */
public class IndexTextView extends TextView {

    private static final int[] CHECKED_STATE = {R.attr.checked};

    private boolean selectable;

    public IndexTextView(Context context) {
        this(context, null);
    }

    public IndexTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IndexTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyCheckedStyle);
        selectable = a.getBoolean(R.styleable.MyCheckedStyle_checked, false);
        a.recycle();
        // The super constructor built the drawable state before the field was read.
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One spare slot is reserved for the checked state.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (selectable) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }
        return drawableState;
    }

    /**
     * Sets the checked state and refreshes the selectors at once.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        refreshDrawableState();
    }
}
