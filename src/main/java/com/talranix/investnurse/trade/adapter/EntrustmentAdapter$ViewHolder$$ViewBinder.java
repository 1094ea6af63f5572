/*
 * Binds the eight TextView fields of an EntrustmentAdapter row holder. bind finds each required
 * view by id in the row and casts it into the field of the same name, and unbind sets all eight
 * back to null. The holder's constructor calls ButterKnife.bind, which runs this bind once per
 * inflated row.
 */
package com.talranix.investnurse.trade.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class EntrustmentAdapter$ViewHolder$$ViewBinder<T extends com.talranix.investnurse.trade.adapter.EntrustmentAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with a message naming the field if the row lacks that id, so the row layout
   * must contain all eight ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stock, "field 'stock'");
    target.stock = finder.castView(view, R.id.stock, "field 'stock'");
    view = finder.findRequiredView(source, R.id.stockstatus, "field 'stockstatus'");
    target.stockstatus = finder.castView(view, R.id.stockstatus, "field 'stockstatus'");
    view = finder.findRequiredView(source, R.id.stockdirction, "field 'stockdirction'");
    target.stockdirction = finder.castView(view, R.id.stockdirction, "field 'stockdirction'");
    view = finder.findRequiredView(source, R.id.cancelbtn, "field 'cancelbtn'");
    target.cancelbtn = finder.castView(view, R.id.cancelbtn, "field 'cancelbtn'");
    view = finder.findRequiredView(source, R.id.delete_price, "field 'delete_price'");
    target.delete_price = finder.castView(view, R.id.delete_price, "field 'delete_price'");
    view = finder.findRequiredView(source, R.id.deletenum, "field 'deletenum'");
    target.deletenum = finder.castView(view, R.id.deletenum, "field 'deletenum'");
    view = finder.findRequiredView(source, R.id.deletetime, "field 'deletetime'");
    target.deletetime = finder.castView(view, R.id.deletetime, "field 'deletetime'");
    view = finder.findRequiredView(source, R.id.freezingprofit, "field 'freezingprofit'");
    target.freezingprofit = finder.castView(view, R.id.freezingprofit, "field 'freezingprofit'");
  }

  /**
   * Clearing the fields releases the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.stock = null;
    target.stockstatus = null;
    target.stockdirction = null;
    target.cancelbtn = null;
    target.delete_price = null;
    target.deletenum = null;
    target.deletetime = null;
    target.freezingprofit = null;
  }
}
