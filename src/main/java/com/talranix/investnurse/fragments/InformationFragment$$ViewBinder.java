/*
 * Binds the tab bar and the ViewPager to InformationFragment. It also installs a page-change
 * listener that forwards only onPageSelected to the fragment's onPageChange. Unbind clears both
 * fields but leaves that listener on the pager.
 */
package com.talranix.investnurse.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.zenratra.library.widget.TabBar;
import com.talranix.investnurse.R;

public class InformationFragment$$ViewBinder<T extends com.talranix.investnurse.fragments.InformationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabBar, "field 'tabBar'");
    target.tabBar = finder.<TabBar>castView(view, R.id.tabBar, "field 'tabBar'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager' and method 'onPageChange'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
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
