/*
 * Connects ExpertLiveActivity's layout to its fields. bind looks up the list and the refresh
 * layout by id and casts each into the target's field. It also sends clicks on the back-button
 * area to OnBackClick through ButterKnife's listener that suppresses rapid repeat clicks. unbind
 * clears both fields.
 */
package com.talranix.investnurse.expertlive;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenratra.library.widget.PullToRefreshLayout;
import com.talranix.investnurse.R;

public class ExpertLiveActivity$$ViewBinder<T extends ExpertLiveActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, so the activity's layout must contain
        // android.R.id.list, refreshLayout and leftBtn_linear.
        view = finder.findRequiredView(source, android.R.id.list, "field 'list'");
        target.list = finder.castView(view, android.R.id.list, "field 'list'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.leftBtn_linear, "method 'OnBackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnBackClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.list = null;
        target.refreshLayout = null;
    }
}
