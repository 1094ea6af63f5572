package com.talranix.kedelllibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.talranix.kedelllibrary.R;

/**
 * LinearLayout with the same checked state as {@link IndexTextView}: the drawable state
 * R.attr.checked, set by setSelectable and initially by the checked attribute of MyCheckedStyle.
 * Used for a tab made of several views, such as a label with an arrow.
 */
public class HaveCheckedLineaLayout extends LinearLayout {

    private static final int[] CHECKED_STATE = {R.attr.checked};

    private boolean selectable;

    public HaveCheckedLineaLayout(Context context) {
        this(context, null);
    }

    public HaveCheckedLineaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HaveCheckedLineaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyCheckedStyle);
        selectable = a.getBoolean(R.styleable.MyCheckedStyle_checked, false);
        a.recycle();
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (selectable) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }
        return drawableState;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        refreshDrawableState();
    }
}
