/*
 * Connects the login screen's views to a GLoginActivity. bind looks up five required views by id.
 * It stores two of them in the target's input fields and gives the other three debounced click
 * listeners that forward to the target's click handlers. unbind clears only the two stored fields.
 */
package com.talranix.investnurse.activities.gold;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenratra.library.widget.EditTextWithClearBtn;
import com.talranix.investnurse.R;

public class GLoginActivity$$ViewBinder<T extends com.talranix.investnurse.activities.gold.GLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phoneNum, "field 'phoneNum'");
    target.phoneNum = (EditTextWithClearBtn) finder.castView(view, R.id.phoneNum, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.pwd, "field 'mPwd'");
    target.mPwd = (EditTextWithClearBtn) finder.castView(view, R.id.pwd, "field 'mPwd'");
    // The register, forget-password and login views are looked up only to attach listeners. They
    // are never stored on the target, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.registerView, "method 'onRegisterClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forgetPwd, "method 'onForgetPwdClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPwdClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login, "method 'onLoginClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled. The click listeners stay on their views and still hold
   * the target.
   */
  @Override
  public void unbind(T target) {
    target.phoneNum = null;
    target.mPwd = null;
  }
}
