/*
 * Binds the framework empty view to emptyView and fails with the quoted description if the layout
 * lacks it; unbind clears that one field.
 */
package com.talranix.investnurse.gfragments;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class GFxsLiveHDFragment$$ViewBinder<T extends com.talranix.investnurse.gfragments.GFxsLiveHDFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, android.R.id.empty, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.emptyView = null;
  }
}
