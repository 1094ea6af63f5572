/*
 * Binds the TabBar and ViewPager fields of an HQFragment. It also installs a page-change listener
 * that passes only the selected page index to onPageChange and ignores scroll offsets and
 * scroll-state changes. unbind clears both fields.
 */
package com.talranix.investnurse.fragments.hq;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.zenratra.library.widget.TabBar;
import com.talranix.investnurse.R;

public class HQFragment$$ViewBinder<T extends HQFragment> implements ButterKnife.ViewBinder<T> {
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
