/*
 * Binds the password screen's title bar and its three text fields for the old, new and confirmed
 * password, each looked up as a required view and cast into the target's field. A missing id makes
 * binding fail rather than leaving a field null. unbind drops all four references.
 */
package com.talranix.investnurse.activities.my;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;

public class ModifyPwdActivity$$ViewBinder<T extends ModifyPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.oldPwd, "field 'oldPwd'");
    target.oldPwd = finder.castView(view, R.id.oldPwd, "field 'oldPwd'");
    view = finder.findRequiredView(source, R.id.newPwd, "field 'newPwd'");
    target.newPwd = finder.castView(view, R.id.newPwd, "field 'newPwd'");
    view = finder.findRequiredView(source, R.id.confirmPwd, "field 'confirmPwd'");
    target.confirmPwd = finder.castView(view, R.id.confirmPwd, "field 'confirmPwd'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.oldPwd = null;
    target.newPwd = null;
    target.confirmPwd = null;
  }
}
