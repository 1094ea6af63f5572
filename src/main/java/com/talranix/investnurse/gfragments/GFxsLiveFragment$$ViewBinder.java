/*
 * Binds four views of the analyst live layout to the target's fields: the framework empty view
 * plus the header image, name and description views. Each is found with findRequiredView, so a
 * missing id stops binding with the quoted description. unbind nulls all four, after which the
 * fragment must not touch them.
 */
package com.talranix.investnurse.gfragments;

import android.view.View;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

// Generated code from Butter Knife. Do not modify!
public class GFxsLiveFragment$$ViewBinder<T extends com.talranix.investnurse.gfragments.GFxsLiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, android.R.id.empty, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.headerImg, "field 'headerImg'");
    target.headerImg = finder.castView(view, R.id.headerImg, "field 'headerImg'");
    view = finder.findRequiredView(source, R.id.nameTv, "field 'fxsName'");
    target.fxsName = finder.castView(view, R.id.nameTv, "field 'fxsName'");
    view = finder.findRequiredView(source, R.id.descTv, "field 'fxsDesc'");
    target.fxsDesc = finder.castView(view, R.id.descTv, "field 'fxsDesc'");
  }

  @Override public void unbind(T target) {
    target.emptyView = null;
    target.headerImg = null;
    target.fxsName = null;
    target.fxsDesc = null;
  }
}
