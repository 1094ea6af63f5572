/*
 * Extends the base verification-code binder: the superclass binds the inherited views first, and
 * this class then wires taps on bindBtn to doBindClicked.
 */
package com.talranix.investnurse.activities.gold;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.BasicGetVercordActivity$$ViewBinder;

public class GBindPhoneActivity$$ViewBinder<T extends GBindPhoneActivity> extends BasicGetVercordActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view = finder.findRequiredView(source, R.id.bindBtn, "method 'doBindClicked'");
        // ButterKnife's debouncing listener ignores further clicks until its re-enable step runs
        // on the main thread, so a rapid double tap triggers one bind.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.doBindClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // No fields of its own are bound here, so unbinding only delegates to the superclass.
        super.unbind(target);
    }
}
