/*
 * Fills the registration screen's view fields from its layout and clears them again. bind first
 * lets the parent binder fill the inherited views, then looks up each required view by id, casts
 * it to the field's widget type and stores it on the target activity. unbind calls the parent's
 * unbind and then sets every field assigned here back to null, so the order of the two methods
 * mirrors each other.
 */
package com.talranix.investnurse.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenratra.library.widget.EditTextWithClearBtn;
import com.talranix.investnurse.R;

public class KRegisterActivity$$ViewBinder<T extends KRegisterActivity>
        extends BasicGetVercordActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder runs first, so the inherited fields the activity also uses are set
        // before any of this class's fields.
        super.bind(finder, target, source);
        View view;
        // Each field takes two calls: findRequiredView fails when the id is missing from the
        // layout, and castView fails when the view is not of the cast type. The quoted field name
        // is used in those failure messages.
        view = finder.findRequiredView(source, R.id.detail_content, "field 'detailContent'");
        target.detailContent = (RadioButton) finder.castView(view, R.id.detail_content, "field 'detailContent'");
        view = finder.findRequiredView(source, R.id.comment_content, "field 'commentContent'");
        target.commentContent = (RadioButton) finder.castView(view, R.id.comment_content, "field 'commentContent'");
        view = finder.findRequiredView(source, R.id.tab_content, "field 'tabContent'");
        target.tabContent = (RadioGroup) finder.castView(view, R.id.tab_content, "field 'tabContent'");
        view = finder.findRequiredView(source, R.id.accountTxt, "field 'accountTxt'");
        target.accountTxt = (TextView) finder.castView(view, R.id.accountTxt, "field 'accountTxt'");
        view = finder.findRequiredView(source, R.id.verLayout, "field 'verLayout'");
        target.verLayout = (LinearLayout) finder.castView(view, R.id.verLayout, "field 'verLayout'");
        view = finder.findRequiredView(source, R.id.pwdTxt, "field 'pwdTxt'");
        target.pwdTxt = (TextView) finder.castView(view, R.id.pwdTxt, "field 'pwdTxt'");
        view = finder.findRequiredView(source, R.id.password, "field 'password'");
        target.password = (EditTextWithClearBtn) finder.castView(view, R.id.password, "field 'password'");
        view = finder.findRequiredView(source, R.id.confirmPwd, "field 'confirmPwd'");
        target.confirmPwd = (EditTextWithClearBtn) finder.castView(view, R.id.confirmPwd, "field 'confirmPwd'");
        view = finder.findRequiredView(source, R.id.agreeChecked, "field 'agreeChecked'");
        target.agreeChecked = (CheckBox) finder.castView(view, R.id.agreeChecked, "field 'agreeChecked'");
        view = finder.findRequiredView(source, R.id.termsOfService, "field 'termsOfService'");
        target.termsOfService = (TextView) finder.castView(view, R.id.termsOfService, "field 'termsOfService'");
        // This id belongs to the Android framework, not to the app's R class, so the layout must
        // declare it with the android id prefix.
        view = finder.findRequiredView(source, android.R.id.button1, "field 'button1'");
        target.button1 = (Button) finder.castView(view, android.R.id.button1, "field 'button1'");
        view = finder.findRequiredView(source, R.id.service, "field 'service'");
        target.service = (TextView) finder.castView(view, R.id.service, "field 'service'");
    }

    @Override
    public void unbind(T target) {
        // The parent's fields are released first, and then the twelve fields assigned in bind are
        // nulled so the activity no longer holds the views.
        super.unbind(target);
        target.detailContent = null;
        target.commentContent = null;
        target.tabContent = null;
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
