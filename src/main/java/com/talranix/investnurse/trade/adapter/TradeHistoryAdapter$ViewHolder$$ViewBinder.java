/*
 * Binds the six text fields of a trade-history row holder to their views in the row layout, and
 * clears them again. bind looks up each view by id and casts it to TextView. unbind sets every
 * field back to null so the holder no longer holds the views.
 */
package com.talranix.investnurse.trade.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class TradeHistoryAdapter$ViewHolder$$ViewBinder<T extends com.talranix.investnurse.trade.adapter.TradeHistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each field takes two calls: findRequiredView fails through the finder if the id is absent
   * under source, then castView checks the type. The quoted field name only labels the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.stock, "field 'stock'");
    target.stock = (TextView) finder.castView(view, R.id.stock, "field 'stock'");
    view = (View) finder.findRequiredView(source, R.id.totalprofit, "field 'totalprofit'");
    target.totalprofit = (TextView) finder.castView(view, R.id.totalprofit, "field 'totalprofit'");
    view = (View) finder.findRequiredView(source, R.id.profitval, "field 'profitval'");
    target.profitval = (TextView) finder.castView(view, R.id.profitval, "field 'profitval'");
    view = (View) finder.findRequiredView(source, R.id.buytotal, "field 'buytotal'");
    target.buytotal = (TextView) finder.castView(view, R.id.buytotal, "field 'buytotal'");
    view = (View) finder.findRequiredView(source, R.id.trade_time, "field 'trade_time'");
    target.trade_time = (TextView) finder.castView(view, R.id.trade_time, "field 'trade_time'");
    view = (View) finder.findRequiredView(source, R.id.delete_time_title, "field 'delete_time_title'");
    target.delete_time_title = (TextView) finder.castView(view, R.id.delete_time_title, "field 'delete_time_title'");
  }

  /**
   * Only the holder's fields are cleared; the row view itself is left as it is.
   */
  @Override public void unbind(T target) {
    target.stock = null;
    target.totalprofit = null;
    target.profitval = null;
    target.buytotal = null;
    target.trade_time = null;
    target.delete_time_title = null;
  }
}
