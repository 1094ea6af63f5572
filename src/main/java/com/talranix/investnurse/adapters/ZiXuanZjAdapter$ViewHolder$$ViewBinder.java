/*
 * Butter Knife binder that looks up five views by id in a row of ZiXuanZjAdapter and assigns them
 * to the ViewHolder's fields. It clears those fields again on unbind.
 */
package com.talranix.investnurse.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class ZiXuanZjAdapter$ViewHolder$$ViewBinder<T extends ZiXuanZjAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // `findRequiredView` fails with the quoted field description if the id is absent from the
    // layout. `castView` then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.stockName, "field 'stockName'");
    target.stockName = finder.castView(view, R.id.stockName, "field 'stockName'");
    view = finder.findRequiredView(source, R.id.stockId, "field 'stockId'");
    target.stockId = finder.castView(view, R.id.stockId, "field 'stockId'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.increase, "field 'increase'");
    target.increase = finder.castView(view, R.id.increase, "field 'increase'");
    view = finder.findRequiredView(source, R.id.jlr, "field 'jlr'");
    target.jlr = finder.castView(view, R.id.jlr, "field 'jlr'");
  }

  @Override public void unbind(T target) {
    // Nulling each field drops the holder's references to the row's views.
    target.stockName = null;
    target.stockId = null;
    target.price = null;
    target.increase = null;
    target.jlr = null;
  }
}
