/*
 * Looks up four required views in the bound layout by resource id. Each one is cast to its field's
 * declared type and stored in the target TradeMainFragment's package-visible fields. unbind sets
 * the same four fields back to null so the fragment drops its view references.
 */
package com.talranix.investnurse.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class TradeMainFragment$$ViewBinder<T extends TradeMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field in the error message.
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
   * Only clears fields, because bind attached no listeners that would need removing.
   */
  @Override public void unbind(T target) {
    target.backbtn = null;
    target.mytext = null;
    target.opedit = null;
    target.superiortext = null;
  }
}
