/*
 * Binds the eight TextView fields of a HoldStockAdapter row holder, from the stock label to the
 * sellable quantity. bind finds each required view by id in the inflated row and casts it into the
 * field of the same name, and unbind nulls the same eight. The holder's constructor runs it
 * through ButterKnife.bind.
 */
package com.talranix.investnurse.trade.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class HoldStockAdapter$ViewHolder$$ViewBinder<T extends com.talranix.investnurse.trade.adapter.HoldStockAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * trade_holdstock_list_item must contain every one of these ids, because a missing one makes the
   * lookup fail with the field named in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stock, "field 'stock'");
    target.stock = finder.castView(view, R.id.stock, "field 'stock'");
    view = finder.findRequiredView(source, R.id.profit, "field 'profit'");
    target.profit = finder.castView(view, R.id.profit, "field 'profit'");
    view = finder.findRequiredView(source, R.id.buybtn, "field 'buybtn'");
    target.buybtn = finder.castView(view, R.id.buybtn, "field 'buybtn'");
    view = finder.findRequiredView(source, R.id.avergeprice, "field 'avergeprice'");
    target.avergeprice = finder.castView(view, R.id.avergeprice, "field 'avergeprice'");
    view = finder.findRequiredView(source, R.id.lastestprice, "field 'lastestprice'");
    target.lastestprice = finder.castView(view, R.id.lastestprice, "field 'lastestprice'");
    view = finder.findRequiredView(source, R.id.marketvalue, "field 'marketvalue'");
    target.marketvalue = finder.castView(view, R.id.marketvalue, "field 'marketvalue'");
    view = finder.findRequiredView(source, R.id.holdnum, "field 'holdnum'");
    target.holdnum = finder.castView(view, R.id.holdnum, "field 'holdnum'");
    view = finder.findRequiredView(source, R.id.sellnum, "field 'sellnum'");
    target.sellnum = finder.castView(view, R.id.sellnum, "field 'sellnum'");
  }

  /**
   * Nulling the fields lets the holder let go of the row's views.
   */
  @Override public void unbind(T target) {
    target.stock = null;
    target.profit = null;
    target.buybtn = null;
    target.avergeprice = null;
    target.lastestprice = null;
    target.marketvalue = null;
    target.holdnum = null;
    target.sellnum = null;
  }
}
