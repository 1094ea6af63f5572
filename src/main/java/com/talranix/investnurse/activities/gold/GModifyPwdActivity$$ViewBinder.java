/*
 * Connects the password-change screen's title bar and its old, new and confirm password inputs to
 * a GModifyPwdActivity. bind looks up each required view by id and casts it into the matching
 * target field. unbind sets all four fields back to null. No click listeners are attached here;
 * the save button is wired in the activity itself.
 */
package com.talranix.investnurse.activities.gold;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;

public class GModifyPwdActivity$$ViewBinder<T extends com.talranix.investnurse.activities.gold.GModifyPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = (MyTitleBar) finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.oldPwd, "field 'oldPwd'");
    target.oldPwd = (EditText) finder.castView(view, R.id.oldPwd, "field 'oldPwd'");
    view = finder.findRequiredView(source, R.id.newPwd, "field 'newPwd'");
    target.newPwd = (EditText) finder.castView(view, R.id.newPwd, "field 'newPwd'");
    view = finder.findRequiredView(source, R.id.confirmPwd, "field 'confirmPwd'");
    target.confirmPwd = (EditText) finder.castView(view, R.id.confirmPwd, "field 'confirmPwd'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.oldPwd = null;
    target.newPwd = null;
    target.confirmPwd = null;
  }
}
