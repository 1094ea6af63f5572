/*
 * Looks up the four required TextViews of a StockInfoBar and stores them in its package fields;
 * unbind sets all four back to null. A missing id, or a view that is not a TextView, makes bind
 * fail, so the inflated layout must contain all four as TextViews.
 */
package com.talranix.investnurse.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class StockInfoBar$$ViewBinder<T extends StockInfoBar> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.stockName, "field 'stockName'");
    target.stockName = (TextView) finder.castView(view, R.id.stockName, "field 'stockName'");
    view = (View) finder.findRequiredView(source, R.id.newPrice, "field 'newPrice'");
    target.newPrice = (TextView) finder.castView(view, R.id.newPrice, "field 'newPrice'");
    view = (View) finder.findRequiredView(source, R.id.zdTxt, "field 'zdTxt'");
    target.zdTxt = (TextView) finder.castView(view, R.id.zdTxt, "field 'zdTxt'");
    view = (View) finder.findRequiredView(source, R.id.zdzfTxt, "field 'zdzfTxt'");
    target.zdzfTxt = (TextView) finder.castView(view, R.id.zdzfTxt, "field 'zdzfTxt'");
  }

  @Override
  public void unbind(T target) {
    target.stockName = null;
    target.newPrice = null;
    target.zdTxt = null;
    target.zdzfTxt = null;
  }
}
