/*
 * Extends the phone binder for BindEmailActivity. The parent wiring runs first, then the title
 * bar, label and button are looked up and stored in the activity's fields. unbind clears the
 * parent's state first and then nulls these three fields.
 */
package com.talranix.investnurse.activities.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;

public class BindEmailActivity$$ViewBinder<T extends com.talranix.investnurse.activities.my.BindEmailActivity> extends com.talranix.investnurse.activities.my.BindPhoneActivity$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent bind attaches the click handler to bindBtn. This binder only stores the same
        // view in a field, so dropping the super call would leave the button with no action.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
        target.titleBar = (MyTitleBar) finder.castView(view, R.id.titleBar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.bindLabel, "field 'bindLabel'");
        target.bindLabel = (TextView) finder.castView(view, R.id.bindLabel, "field 'bindLabel'");
        view = finder.findRequiredView(source, R.id.bindBtn, "field 'bindBtn'");
        target.bindBtn = (TextView) finder.castView(view, R.id.bindBtn, "field 'bindBtn'");
    }

    @Override
    public void unbind(T target) {
        // Parent cleanup runs first, matching the order used in bind.
        super.unbind(target);

        target.titleBar = null;
        target.bindLabel = null;
        target.bindBtn = null;
    }
}
