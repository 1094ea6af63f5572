/*
 * Binds StockAdapter.ViewHolder to a stock list row. bind finds the stockName, stockId, price and
 * increase views in source, casts each one to TextView and stores it in the matching field. unbind
 * clears all four fields.
 */
package com.talranix.investnurse.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

@SuppressWarnings("unchecked") public class StockAdapter$ViewHolder$$ViewBinder<T extends StockAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when an id is missing, so the row layout must contain all four views.
     * The last argument names the field in that error.
     */
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.stockName, "field 'stockName'");
        target.stockName = finder.<TextView>castView(view, R.id.stockName, "field 'stockName'");
        view = finder.findRequiredView(source, R.id.stockId, "field 'stockId'");
        target.stockId = finder.<TextView>castView(view, R.id.stockId, "field 'stockId'");
        view = finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = finder.<TextView>castView(view, R.id.price, "field 'price'");
        view = finder.findRequiredView(source, R.id.increase, "field 'increase'");
        target.increase = finder.<TextView>castView(view, R.id.increase, "field 'increase'");
    }

    @Override public void unbind(T target) {
        target.stockName = null;
        target.stockId = null;
        target.price = null;
        target.increase = null;
    }
}
