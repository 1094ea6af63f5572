/*
 * Binds the reset-password screen's views into ResetPwdActivity and releases them again, building
 * on the parent activity's binder so one call handles both sets of fields.
 */
package com.talranix.investnurse.activities;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.zenratra.library.widget.EditTextWithClearBtn;
import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;

public class ResetPwdActivity$$ViewBinder<T extends ResetPwdActivity> extends BasicGetVercordActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the fields it binds are set before the ones below.
    super.bind(finder, target, source);
    View view;
    // findRequiredView throws when the layout has no view with this id, so the layout must contain
    // all four ids.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, android.R.id.button1, "field 'button1'");
    target.button1 = finder.castView(view, android.R.id.button1, "field 'button1'");
    view = finder.findRequiredView(source, R.id.confirmPwd, "field 'confirmPwd'");
    target.confirmPwd = finder.castView(view, R.id.confirmPwd, "field 'confirmPwd'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views after the parent has cleared
    // its own.
    super.unbind(target);
    target.titleBar = null;
    target.password = null;
    target.button1 = null;
    target.confirmPwd = null;
  }
}
