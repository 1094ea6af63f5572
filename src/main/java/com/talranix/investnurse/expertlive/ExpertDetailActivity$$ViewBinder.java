/*
 * Butter Knife binder for ExpertDetailActivity. bind stores six views (name, icon, remark, list,
 * refresh layout and like count) in the activity's fields and wires five clickable views to its
 * click methods. unbind clears only those six fields. icon and list are found by the platform's
 * android.R ids rather than app ids. Each lookup fails with the quoted description when a view is
 * missing or has the wrong type.
 */
package com.talranix.investnurse.expertlive;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenratra.library.widget.PullToRefreshLayout;
import com.talranix.investnurse.R;

public class ExpertDetailActivity$$ViewBinder<T extends com.talranix.investnurse.expertlive.ExpertDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.expertName, "field 'expertName'");
        target.expertName = (TextView) finder.castView(view, R.id.expertName, "field 'expertName'");
        view = (View) finder.findRequiredView(source, android.R.id.icon, "field 'icon'");
        target.icon = (ImageView) finder.castView(view, android.R.id.icon, "field 'icon'");
        view = (View) finder.findRequiredView(source, R.id.remark, "field 'remark'");
        target.remark = (TextView) finder.castView(view, R.id.remark, "field 'remark'");
        view = (View) finder.findRequiredView(source, android.R.id.list, "field 'list'");
        target.list = (ListView) finder.castView(view, android.R.id.list, "field 'list'");
        view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = (PullToRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.likenum, "field 'likenum'");
        target.likenum = (TextView) finder.castView(view, R.id.likenum, "field 'likenum'");
        // The moreLive view is used only for its click and is not kept in a field.
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // previous one.
        view = (View) finder.findRequiredView(source, R.id.moreLive, "method 'OnMoreLiveClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.OnMoreLiveClick(p1);
            }
        });
        // The back area finishes the activity through OnBackClick.
        view = (View) finder.findRequiredView(source, R.id.leftBtn_linear, "method 'OnBackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.OnBackClick(p1);
            }
        });
        // askicon and askbtn go to separate methods that both end in intoAskActivity, so either
        // view starts the same login-or-ask flow.
        view = (View) finder.findRequiredView(source, R.id.askicon, "method 'OnAskiconClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.OnAskiconClick(p1);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.askbtn, "method 'OnAskbtnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.OnAskbtnClick(p1);
            }
        });
        // The like icon triggers OnLikebtnClick; the activity wires the like count text to the
        // same action itself.
        view = (View) finder.findRequiredView(source, R.id.likeicon, "method 'OnLikebtnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.OnLikebtnClick(p1);
            }
        });
    }

    /**
     * Click listeners set in bind stay on their views; only the field references are cleared.
     */
    @Override
    public void unbind(T target) {
        target.expertName = null;
        target.icon = null;
        target.remark = null;
        target.list = null;
        target.refreshLayout = null;
        target.likenum = null;
    }
}
