/*
 * Connects a CourseForecastFragment to its layout: bind looks up the required views with ids empty
 * and progressBar, casts the first to TextView and stores the second as a plain View, and unbind
 * sets both fields to null so the fragment keeps no stale view references.
 */
package com.talranix.investnurse.fragments.live;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class CourseForecastFragment$$ViewBinder<T extends com.talranix.investnurse.fragments.live.CourseForecastFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (TextView) finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progress'");
    target.progress = view;
  }

  @Override public void unbind(T target) {
    target.empty = null;
    target.progress = null;
  }
}
