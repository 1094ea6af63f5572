/*
 * Sets the fragment's emptyView from id android.R.id.empty in bind and clears it in unbind;
 * binding fails if the layout lacks that id.
 */
package com.talranix.investnurse.gfragments.zixun;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class GVipNewsFragment$$ViewBinder<T extends com.talranix.investnurse.gfragments.zixun.GVipNewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, android.R.id.empty, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.emptyView = null;
  }
}
