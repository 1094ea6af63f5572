/*
 * Binds the parentLayout and titleBar of an OpenAccountActivity to its fields by id. Each view is
 * required, and a missing id fails with the quoted field name. Each view is cast to its field's
 * type, and unbind nulls both fields.
 */
package com.talranix.investnurse.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;

public class OpenAccountActivity$$ViewBinder<T extends OpenAccountActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, android.R.id.widget_frame, "field 'parentLayout'");
		target.parentLayout = finder.castView(view, android.R.id.widget_frame, "field 'parentLayout'");
		view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
		target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
	}

	@Override public void unbind(T target) {
		target.parentLayout = null;
		target.titleBar = null;
	}
}
