/*
 * Binds the ViewHolder's text1 to the required view android.R.id.text1 and sets it to null on
 * unbind. ButterKnife.bind looks up this binder through its class name.
 */
package com.talranix.investnurse.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class HomeHeadView$ViewHolder$$ViewBinder<T extends HomeHeadView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, android.R.id.text1, "field 'text1'");
  }

  @Override public void unbind(T target) {
    target.text1 = null;
  }
}
