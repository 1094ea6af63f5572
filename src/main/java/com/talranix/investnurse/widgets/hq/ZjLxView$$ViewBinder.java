/*
 * Attaches the three TextViews and the MyHqZjView of a ZjLxView to views in its layout by resource
 * id, and clears them in unbind. ZjLxView's constructor calls ButterKnife.bind(this), which
 * reaches this binder, and setData relies on all four fields being set.
 */
package com.talranix.investnurse.widgets.hq;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class ZjLxView$$ViewBinder<T extends ZjLxView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_zllr, "field 'tvZllr'");
    target.tvZllr = finder.castView(view, R.id.tv_zllr, "field 'tvZllr'");
    view = finder.findRequiredView(source, R.id.tv_zllc, "field 'tvZllc'");
    target.tvZllc = finder.castView(view, R.id.tv_zllc, "field 'tvZllc'");
    view = finder.findRequiredView(source, R.id.tv_jlr, "field 'tvJlr'");
    target.tvJlr = finder.castView(view, R.id.tv_jlr, "field 'tvJlr'");
    // castView casts to the field's type here, so the view under hqzjView must be a MyHqZjView.
    view = finder.findRequiredView(source, R.id.hqzjView, "field 'hqzjView'");
    target.hqzjView = finder.castView(view, R.id.hqzjView, "field 'hqzjView'");
  }

  @Override public void unbind(T target) {
    target.tvZllr = null;
    target.tvZllc = null;
    target.tvJlr = null;
    target.hqzjView = null;
  }
}
