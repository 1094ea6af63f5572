/*
 * Connects the stock, info and time views of a PortolioListAdapter.ViewHolder to the row's views
 * by resource id, failing if any is absent or of the wrong type. unbind clears the three
 * references.
 */
package com.talranix.investnurse.trade.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class PortolioListAdapter$ViewHolder$$ViewBinder<T extends PortolioListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.stock, "field 'stock'");
    target.stock = (TextView) finder.castView(view, R.id.stock, "field 'stock'");
    view = (View) finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = (TextView) finder.castView(view, R.id.info, "field 'info'");
    view = (View) finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) finder.castView(view, R.id.time, "field 'time'");
  }

  /**
   * Nulling the fields means the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.stock = null;
    target.info = null;
    target.time = null;
  }
}
