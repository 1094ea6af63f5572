/*
 * A TextView tab that adds the custom state_selectable drawable state while it is marked
 * selectable, so state-list drawables and colors can style the active tab.
 */
package com.zenratra.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenratra.library.R;
import com.zenratra.library.listener.OnItemChangedListener;

public class TabBarTextView extends TextView implements OnItemChangedListener {
	private boolean selectable = false;
	private static final int[] selectableState = { R.attr.state_selectable };

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Reserves extra state slots beyond the caller's request so that mergeDrawableStates has
		// room for the added state.
		int[] drawableState = super.onCreateDrawableState(extraSpace + 5);
		if (selectable) {
			mergeDrawableStates(drawableState, selectableState);
		}
		return drawableState;
	}

	public TabBarTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TabBarTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabBarTextView(Context context) {
		super(context);
	}

	/**
	 * refreshDrawableState makes the view rebuild its state through onCreateDrawableState, so the
	 * drawables update at once.
	 */
	@Override
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
		refreshDrawableState();
	}
}
