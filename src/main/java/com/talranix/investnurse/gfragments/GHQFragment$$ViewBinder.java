/*
 * Finds the tab bar and view pager of a GHQFragment by id and stores them in its fields. The
 * pager's page selections are forwarded to onPageChange, and unbind nulls both fields so the
 * fragment stops holding the views.
 */
package com.talranix.investnurse.gfragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.zenratra.library.widget.TabBar;
import com.talranix.investnurse.R;

public class GHQFragment$$ViewBinder<T extends GHQFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabBar, "field 'tabBar'");
    target.tabBar = (TabBar) finder.castView(view, R.id.tabBar, "field 'tabBar'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager' and method 'onPageChange'");
    target.viewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrollStateChanged(int p1) {
      }

      @Override public void onPageScrolled(int p1, float p2, int p3) {
      }

      @Override public void onPageSelected(int p1) {
        target.onPageChange(p1);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tabBar = null;
    target.viewpager = null;
  }
}
