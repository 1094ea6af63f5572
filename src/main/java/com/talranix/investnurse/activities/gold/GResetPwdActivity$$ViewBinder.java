/*
 * Binds the reset-password screen's title bar, two password inputs, confirm button and account
 * label onto the activity, and clears them again on unbind.
 */
package com.talranix.investnurse.activities.gold;

import android.view.View;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.BasicGetVercordActivity$$ViewBinder;

public class GResetPwdActivity$$ViewBinder<T extends com.talranix.investnurse.activities.gold.GResetPwdActivity> extends BasicGetVercordActivity$$ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// The parent binder runs first so inherited fields are bound as well; each
		// findRequiredView fails with the quoted field name if the layout has no view with that
		// id.
		super.bind(finder, target, source);

		View view;
		view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
		target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
		view = finder.findRequiredView(source, R.id.password, "field 'password'");
		target.password = finder.castView(view, R.id.password, "field 'password'");
		view = finder.findRequiredView(source, android.R.id.button1, "field 'button1'");
		target.button1 = finder.castView(view, android.R.id.button1, "field 'button1'");
		view = finder.findRequiredView(source, R.id.confirmPwd, "field 'confirmPwd'");
		target.confirmPwd = finder.castView(view, R.id.confirmPwd, "field 'confirmPwd'");
		view = finder.findRequiredView(source, R.id.accountTxt, "field 'accountTxt'");
		target.accountTxt = finder.castView(view, R.id.accountTxt, "field 'accountTxt'");
	}

	@Override
	public void unbind(T target) {
		// After the parent unbind, these references are set to null, so any use of these fields
		// after unbinding sees null.
		super.unbind(target);

		target.titleBar = null;
		target.password = null;
		target.button1 = null;
		target.confirmPwd = null;
		target.accountTxt = null;
	}
}
