/*
 * Extends the parent binder for the registration screen. bind runs the parent's bind first, then
 * looks up nine more views by id and stores them on the target activity. unbind likewise calls the
 * parent first and then nulls the same nine fields. No click handlers are attached here, because
 * the activity sets its own listeners in initEvent.
 */
package com.talranix.investnurse.activities.gold;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenratra.library.widget.EditTextWithClearBtn;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.BasicGetVercordActivity$$ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class GRegisterActivity$$ViewBinder<T extends com.talranix.investnurse.activities.gold.GRegisterActivity> extends BasicGetVercordActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs the parent binder first, so the base class's bindings are in place before this screen's
    // own fields are assigned.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.accountTxt, "field 'accountTxt'");
    target.accountTxt = finder.castView(view, R.id.accountTxt, "field 'accountTxt'");
    view = finder.findRequiredView(source, R.id.verLayout, "field 'verLayout'");
    target.verLayout = finder.castView(view, R.id.verLayout, "field 'verLayout'");
    view = finder.findRequiredView(source, R.id.pwdTxt, "field 'pwdTxt'");
    target.pwdTxt = finder.castView(view, R.id.pwdTxt, "field 'pwdTxt'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.confirmPwd, "field 'confirmPwd'");
    target.confirmPwd = finder.castView(view, R.id.confirmPwd, "field 'confirmPwd'");
    view = finder.findRequiredView(source, R.id.agreeChecked, "field 'agreeChecked'");
    target.agreeChecked = finder.castView(view, R.id.agreeChecked, "field 'agreeChecked'");
    view = finder.findRequiredView(source, R.id.termsOfService, "field 'termsOfService'");
    target.termsOfService = finder.castView(view, R.id.termsOfService, "field 'termsOfService'");
    // The submit button is looked up by the platform id android.R.id.button1 rather than an app
    // id, so the layout must give that framework id to the button.
    view = finder.findRequiredView(source, android.R.id.button1, "field 'button1'");
    target.button1 = finder.castView(view, android.R.id.button1, "field 'button1'");
    view = finder.findRequiredView(source, R.id.service, "field 'service'");
    target.service = finder.castView(view, R.id.service, "field 'service'");
  }

  @Override public void unbind(T target) {
    // Releases the parent's bindings first, then clears the nine fields bound above, so no view
    // references stay on the activity.
    super.unbind(target);

    target.accountTxt = null;
    target.verLayout = null;
    target.pwdTxt = null;
    target.password = null;
    target.confirmPwd = null;
    target.agreeChecked = null;
    target.termsOfService = null;
    target.button1 = null;
    target.service = null;
  }
}
