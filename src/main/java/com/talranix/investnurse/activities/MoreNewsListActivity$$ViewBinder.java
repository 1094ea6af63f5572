/*
 * Wires MoreNewsListActivity's views: bind looks up the required titlebar view and stores it in
 * the target, and routes clicks on the back area through a debouncing listener to OnBackClick.
 * unbind clears the stored titlebar reference.
 */
package com.talranix.investnurse.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talranix.investnurse.R;

public class MoreNewsListActivity$$ViewBinder<T extends com.talranix.investnurse.activities.MoreNewsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.leftBtn_linear, "method 'OnBackClick'");
    // The debouncing listener drops a second click that lands while the first is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.OnBackClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titlebar = null;
  }
}
