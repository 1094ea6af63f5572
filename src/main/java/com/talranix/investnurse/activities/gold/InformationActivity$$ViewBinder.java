/*
 * Binds the activity's tab bar and view pager from the given source and hands each page selection
 * of the pager to the activity's onPageChange, so the tab bar follows swipes. unbind sets both
 * fields back to null, so the activity must not use them after unbinding.
 */
package com.talranix.investnurse.activities.gold;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.zenratra.library.widget.TabBar;
import com.talranix.investnurse.R;

public class InformationActivity$$ViewBinder<T extends InformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabBar, "field 'tabBar'");
    target.tabBar = finder.castView(view, R.id.tabBar, "field 'tabBar'");
    // This one lookup serves both the viewpager field and the page listener attached just below.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager' and method 'onPageChange'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // Only page selection is passed on; the scroll callbacks stay empty.
        target.onPageChange(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tabBar = null;
    target.viewpager = null;
  }
}
