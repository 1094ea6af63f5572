/*
 * Looks up the login screen's views in the source by resource id, stores four of them in the
 * target activity's fields and gives four others debounced click listeners that forward to the
 * activity's handler methods. bind must run before the activity touches those fields. unbind nulls
 * the same four fields, while the click listeners stay attached to their views.
 */
package com.talranix.investnurse.activities;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenratra.library.widget.EditTextWithClearBtn;
import com.zenratra.library.widget.ThirdLoginView;
import com.talranix.investnurse.R;

public class KLoginActivity$$ViewBinder<T extends KLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that carries the given description when the id is
    // absent from the source, so the layout must contain every id used here.
    view = finder.findRequiredView(source, R.id.tab_content, "field 'tabContent'");
    target.tabContent = finder.castView(view, R.id.tab_content, "field 'tabContent'");
    view = finder.findRequiredView(source, R.id.phoneNum, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.phoneNum, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.pwd, "field 'mPwd'");
    target.mPwd = finder.castView(view, R.id.pwd, "field 'mPwd'");
    view = finder.findRequiredView(source, R.id.loginView, "field 'loginView'");
    target.loginView = finder.castView(view, R.id.loginView, "field 'loginView'");
    view = finder.findRequiredView(source, R.id.login, "method 'onLoginClick'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // dispatched, so a quick double tap reaches onLoginClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onLoginClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.forgetPwd, "method 'onForgetPwdClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onForgetPwdClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.registerView, "method 'onRegisterClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onRegisterClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.helpView, "method 'onHelpViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onHelpViewClick(view);
      }
    });
  }

  /**
   * Only the view fields are cleared; the listeners set in bind keep their references to the
   * target until the views are discarded.
   */
  @Override public void unbind(T target) {
    target.tabContent = null;
    target.phoneNum = null;
    target.mPwd = null;
    target.loginView = null;
  }
}
