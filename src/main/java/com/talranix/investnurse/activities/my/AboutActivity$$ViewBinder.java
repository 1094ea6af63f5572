/*
 * Connects AboutActivity's layout to its fields and handlers: bind looks up the version text view
 * and stores it in the target, then attaches click listeners to the web and statement views that
 * call the target's handlers. bind has to run before the activity reads versionName, and unbind
 * clears only that field.
 */
package com.talranix.investnurse.activities.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talranix.investnurse.R;

public class AboutActivity$$ViewBinder<T extends com.talranix.investnurse.activities.my.AboutActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the layout has no such id, so a
        // layout change shows up at bind time.
        view = finder.findRequiredView(source, R.id.versionName, "field 'versionName'");
        target.versionName = (TextView) finder.castView(view, R.id.versionName, "field 'versionName'");
        view = finder.findRequiredView(source, R.id.web, "method 'doWebClicked'");
        // DebouncingOnClickListener drops clicks that arrive right after one it has just handled,
        // so a double tap opens the page only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doWebClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.statement, "method 'doStatementClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doStatementClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.versionName = null;

    }
}
