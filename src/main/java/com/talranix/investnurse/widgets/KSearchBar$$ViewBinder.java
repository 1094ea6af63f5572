/*
 * Binds KSearchBar's container, back button and search field to their layout ids, and nulls the
 * three references on unbind.
 */
package com.talranix.investnurse.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class KSearchBar$$ViewBinder<T extends KSearchBar> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mainlayout, "field 'mainlayout'");
    target.mainlayout = finder.castView(view, R.id.mainlayout, "field 'mainlayout'");
    // The layout id is "back", but the field it fills is mBack.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.searchContent, "field 'searchContent'");
    target.searchContent = finder.castView(view, R.id.searchContent, "field 'searchContent'");
  }

  @Override
  public void unbind(T target) {
    target.mainlayout = null;
    target.mBack = null;
    target.searchContent = null;
  }
}
