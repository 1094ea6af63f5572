/*
 * Wires a GOptionalFragment to its layout. bind looks up the list, the progress bar and the add
 * button by id and stores the first two in the target's fields. It sends list item clicks to
 * onListItemClick and add-button clicks to onAddstockClick. unbind clears the two fields so the
 * target keeps no views.
 */
package com.talranix.investnurse.gfragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talranix.investnurse.R;

public class GOptionalFragment$$ViewBinder<T extends com.talranix.investnurse.gfragments.GOptionalFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method in that failure.
    view = finder.findRequiredView(source, android.R.id.list, "field 'list' and method 'onListItemClick'");
    target.list = finder.castView(view, android.R.id.list, "field 'list'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.onListItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.progressBar3, "field 'progressBar3'");
    target.progressBar3 = finder.castView(view, R.id.progressBar3, "field 'progressBar3'");
    view = finder.findRequiredView(source, R.id.add_myselected, "method 'onAddstockClick'");
    // The debouncing listener ignores clicks that arrive before it re-enables, so a fast double
    // tap calls onAddstockClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAddstockClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.progressBar3 = null;
  }
}
