/*
 * Binds the view with id android.R.id.empty to the fragment's emptyView field. Binding fails when
 * that view is absent, because findRequiredView is used, and unbind clears the reference.
 */
package com.talranix.investnurse.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ImportantMessageFragment$$ViewBinder<T extends com.talranix.investnurse.fragments.ImportantMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, android.R.id.empty, "field 'emptyView'");
  }

  @Override
  public void unbind(T target) {
    target.emptyView = null;
  }
}
