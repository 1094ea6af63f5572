/*
 * Extends the verification code binder for BindPhoneActivity. After the parent's wiring, it
 * attaches a debounced click listener on bindBtn that calls doBindClicked.
 */
package com.talranix.investnurse.activities.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talranix.investnurse.R;

public class BindPhoneActivity$$ViewBinder<T extends com.talranix.investnurse.activities.my.BindPhoneActivity> extends com.talranix.investnurse.activities.BasicGetVercordActivity$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binds the phone and code inputs that the activity reads.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.bindBtn, "method 'doBindClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doBindClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the parent has fields to clear. The click listener stays on the view.
        super.unbind(target);


    }
}
