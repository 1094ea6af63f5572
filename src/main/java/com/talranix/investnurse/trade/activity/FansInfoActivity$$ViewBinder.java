/*
 * Binds the six view fields of FansInfoActivity to their layout ids. bind looks up each id in
 * source with findRequiredView, whose description string names the field in the error when a view
 * is missing, then castView casts it to the field's type. unbind sets the same six fields back to
 * null.
 */
package com.talranix.investnurse.trade.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class FansInfoActivity$$ViewBinder<T extends FansInfoActivity>
		implements
			ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder,
			final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.titleBar,
				"field 'titleBar'");
		target.titleBar = finder.castView(view, R.id.titleBar,
				"field 'titleBar'");
		view = finder.findRequiredView(source, R.id.pulllayout,
				"field 'mPulllayout'");
		target.mPulllayout = finder
				.castView(view, R.id.pulllayout, "field 'mPulllayout'");
		view = finder.findRequiredView(source, R.id.progressbar_loading,
				"field 'mProgressBar'");
		target.mProgressBar = finder.castView(view,
				R.id.progressbar_loading, "field 'mProgressBar'");
		view = finder.findRequiredView(source,
				R.id.pulltorefresh_listview, "field 'mlistview'");
		target.mlistview = finder.castView(view,
				R.id.pulltorefresh_listview, "field 'mlistview'");
		view = finder.findRequiredView(source,
				R.id.track_my_unlogin_tips, "field 'unloginview'");
		target.unloginview = finder.castView(view,
				R.id.track_my_unlogin_tips, "field 'unloginview'");
		view = finder.findRequiredView(source, R.id.track_my_undata_tip,
				"field 'nodataview'");
		target.nodataview = finder.castView(view,
				R.id.track_my_undata_tip, "field 'nodataview'");
	}

	@Override
	public void unbind(T target) {
		// Clearing every field that bind set lets the activity drop its view references once
		// unbound.
		target.titleBar = null;
		target.mPulllayout = null;
		target.mProgressBar = null;
		target.mlistview = null;
		target.unloginview = null;
		target.nodataview = null;

	}
}
