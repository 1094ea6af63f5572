/*
 * Binds TradeMainActivity's four view fields to the views with matching ids. bind looks up each id
 * in the source as a required view and casts it to the field's type, and unbind clears the same
 * four fields. If an id is missing, the lookup fails with a message naming the field.
 */
package com.talranix.investnurse.trade.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class TradeMainActivity$$ViewBinder<T extends com.talranix.investnurse.trade.activity.TradeMainActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_backbtn, "field 'backbtn'");
    target.backbtn = finder.castView(view, R.id.common_backbtn, "field 'backbtn'");
    view = finder.findRequiredView(source, R.id.stock_main_my, "field 'mytext'");
    target.mytext = finder.castView(view, R.id.stock_main_my, "field 'mytext'");
    view = finder.findRequiredView(source, R.id.track_my_op_edit, "field 'opedit'");
    target.opedit = finder.castView(view, R.id.track_my_op_edit, "field 'opedit'");
    view = finder.findRequiredView(source, R.id.stock_main_superior, "field 'superiortext'");
    target.superiortext = finder.castView(view, R.id.stock_main_superior, "field 'superiortext'");
  }

  /**
   * Setting the fields to null means the activity no longer refers to its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.backbtn = null;
    target.mytext = null;
    target.opedit = null;
    target.superiortext = null;
  }
}
