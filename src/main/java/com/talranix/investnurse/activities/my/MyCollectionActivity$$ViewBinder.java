/*
 * Binds the three views that MyCollectionActivity and its subclasses mark with @Bind, finding each
 * by id in source and failing if one is missing, and nulls them again in unbind.
 */
package com.talranix.investnurse.activities.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;

public class MyCollectionActivity$$ViewBinder<T extends MyCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progress'");
    // The progress field is declared as a plain View, so it takes the found view directly without
    // castView.
    target.progress = view;
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.empty = null;
    target.progress = null;
  }
}
