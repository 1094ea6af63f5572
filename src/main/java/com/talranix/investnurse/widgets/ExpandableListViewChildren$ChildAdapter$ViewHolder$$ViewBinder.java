/*
 * Binds the ViewHolder's title to the required view android.R.id.title and clears it on unbind.
 * ButterKnife.bind finds this binder by its class name, and a missing view makes binding throw.
 */
package com.talranix.investnurse.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ExpandableListViewChildren$ChildAdapter$ViewHolder$$ViewBinder<T extends ExpandableListViewChildren.ChildAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.title, "field 'title'");
    target.title = finder.castView(view, android.R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.title = null;
  }
}
