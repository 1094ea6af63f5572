/*
 * Binds the parentLayout, titleBar and progressBar views of a NewsDetailActivity to its fields by
 * id. Each view is required: if the id is missing from source, the lookup fails and its message
 * names the quoted field. Each view is then cast to the type of its field.
 */
package com.talranix.investnurse.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;

public class NewsDetailActivity$$ViewBinder<T extends NewsDetailActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, android.R.id.widget_frame, "field 'parentLayout'");
		target.parentLayout = finder.castView(view, android.R.id.widget_frame, "field 'parentLayout'");
		view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
		target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
		view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
		target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
	}

	/**
	 * Clears the same three fields that bind set, so the activity stops referring to views it has
	 * finished with.
	 */
	@Override public void unbind(T target) {
		target.parentLayout = null;
		target.titleBar = null;
		target.progressBar = null;
	}
}
