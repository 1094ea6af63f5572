/*
 * Binds NewsFragment.emptyView to the view with id android.R.id.empty. If that view is absent,
 * binding fails with an error naming the field, and unbind clears the reference.
 */
package com.talranix.investnurse.fragments.zixuan;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, android.R.id.empty, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.emptyView = null;
  }
}
