/*
 * Binds the two text views of one grid cell, stockName and zdzfTxt, into a
 * HqBlankView.MyAdapter.ViewHolder, and nulls both fields on unbind. Each lookup is required, so
 * an item layout without either id fails at bind time.
 */
package com.talranix.investnurse.widgets.hq;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class HqBlankView$MyAdapter$ViewHolder$$ViewBinder<T extends HqBlankView.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stockName, "field 'stockName'");
    target.stockName = finder.castView(view, R.id.stockName, "field 'stockName'");
    view = finder.findRequiredView(source, R.id.zdzfTxt, "field 'zdzfTxt'");
    target.zdzfTxt = finder.castView(view, R.id.zdzfTxt, "field 'zdzfTxt'");
  }

  @Override public void unbind(T target) {
    target.stockName = null;
    target.zdzfTxt = null;
  }
}
