/*
 * Binds the titleBar, tabBar and viewpager of an OptionalNewsActivity to its fields by id. Each
 * view is required and cast to its field's type. The ViewPager also gets a page-change listener.
 * That listener passes only onPageSelected on to the target's onPageChange and ignores the scroll
 * callbacks. unbind nulls the three fields but does not remove the listener.
 */
package com.talranix.investnurse.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.zenratra.library.widget.MyTitleBar;
import com.zenratra.library.widget.TabBar;
import com.talranix.investnurse.R;

public class OptionalNewsActivity$$ViewBinder<T extends OptionalNewsActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
		target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
		view = finder.findRequiredView(source, R.id.tabBar, "field 'tabBar'");
		target.tabBar = finder.castView(view, R.id.tabBar, "field 'tabBar'");
		// The message names both the field and the onPageChange method, since the view serves
		// both.
		view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager' and method 'onPageChange'");
		target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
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
		target.titleBar = null;
		target.tabBar = null;
		target.viewpager = null;
	}
}
