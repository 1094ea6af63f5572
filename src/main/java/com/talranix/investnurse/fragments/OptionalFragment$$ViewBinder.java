/*
 * Binds an OptionalFragment's layout views to its fields and routes two kinds of clicks to its
 * handlers. Taps on the stock list go to onListItemClick, and taps on the sync view go to
 * onClicked. Each lookup uses findRequiredView, so a layout that lacks one of these ids fails at
 * bind time instead of leaving a field null. unbind clears the view fields so the fragment does
 * not hold views after they are torn down.
 */
package com.talranix.investnurse.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;
import com.talranix.investnurse.widgets.KConditionsListHeadView;

public class OptionalFragment$$ViewBinder<T extends OptionalFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.subHead, "field 'subHead'");
    target.subHead = finder.castView(view, R.id.subHead, "field 'subHead'");
    // The lookup message names both the field and the method, so an error for a missing list view
    // reports both uses.
    view = finder.findRequiredView(source, android.R.id.list, "field 'list' and method 'onListItemClick'");
    target.list = finder.castView(view, android.R.id.list, "field 'list'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // The raw position still counts the list's header rows; onListItemClick subtracts them
          // itself.
          target.onListItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.progressBar3, "field 'progressBar3'");
    target.progressBar3 = finder.castView(view, R.id.progressBar3, "field 'progressBar3'");
    view = finder.findRequiredView(source, R.id.synchronizedView, "field 'synchronizedView'");
    target.synchronizedView = view;
    // The tongbuView id is only used for a click listener, and no field keeps it.
    view = finder.findRequiredView(source, R.id.tongbuView, "method 'onClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClicked(p0);
        }
      });
  }

  /**
   * Only the fields are cleared here; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.subHead = null;
    target.list = null;
    target.progressBar3 = null;
    target.synchronizedView = null;
  }
}
