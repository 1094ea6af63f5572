/*
 * Binds the tab bar and view pager and routes pager page selection to the target's onPageChange;
 * the scroll-progress and scroll-state callbacks do nothing. The listener is set with
 * setOnPageChangeListener, which holds a single listener, so setting another one elsewhere would
 * replace this one. unbind clears both fields but leaves the listener on the pager.
 */
package com.talranix.investnurse.gfragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

// Generated code from Butter Knife. Do not modify!
public class GHDDTFragment$$ViewBinder<T extends com.talranix.investnurse.gfragments.GHDDTFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabBar, "field 'tabBar'");
    target.tabBar = finder.castView(view, R.id.tabBar, "field 'tabBar'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager' and method 'onPageChange'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {
      }

      @Override public void onPageSelected(int position) {
        target.onPageChange(position);
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    });
  }

  @Override public void unbind(T target) {
    target.tabBar = null;
    target.viewpager = null;
  }
}
