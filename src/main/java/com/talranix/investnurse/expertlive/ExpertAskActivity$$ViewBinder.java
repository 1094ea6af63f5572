/*
 * Butter Knife binder for ExpertAskActivity. bind looks up the title bar, tab bar and pager in
 * source, casts them into the activity's fields and forwards pager page selection to onPageChange;
 * unbind clears those three fields. The quoted strings name the field or method in the error
 * raised when a view is missing or has the wrong type.
 */
package com.talranix.investnurse.expertlive;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.zenratra.library.widget.MyTitleBar;
import com.zenratra.library.widget.TabBar;
import com.talranix.investnurse.R;

public class ExpertAskActivity$$ViewBinder<T extends com.talranix.investnurse.expertlive.ExpertAskActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
        target.titleBar = (MyTitleBar) finder.castView(view, R.id.titleBar, "field 'titleBar'");
        view = (View) finder.findRequiredView(source, R.id.tabBar, "field 'tabBar'");
        target.tabBar = (TabBar) finder.castView(view, R.id.tabBar, "field 'tabBar'");
        view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager' and method 'onPageChange'");
        target.viewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
        ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int p1) {
                target.onPageChange(p1);
            }

            @Override
            public void onPageScrolled(int p1, float p2, int p3) {
            }

            @Override
            public void onPageScrollStateChanged(int p1) {
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.tabBar = null;
        target.viewpager = null;
    }
}
