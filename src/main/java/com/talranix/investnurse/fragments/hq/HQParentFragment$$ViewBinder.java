/*
 * Connects a HQParentFragment to its layout. bind looks up the search button, the title radio
 * group and the edit-self-stock view by id and stores them in the fragment's fields. It also
 * routes clicks on the edit view to doBjzxgClick, and unbind clears those fields.
 */
package com.talranix.investnurse.fragments.hq;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talranix.investnurse.R;

public class HQParentFragment$$ViewBinder<T extends HQParentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_search, "field 'searchBtn'");
    target.searchBtn = view;
    view = finder.findRequiredView(source, R.id.rdgrp_title, "field 'rdgrpTitle'");
    target.rdgrpTitle = finder.castView(view, R.id.rdgrp_title, "field 'rdgrpTitle'");
    view = finder.findRequiredView(source, R.id.edit_self_stock, "field 'editSelfStock' and method 'doBjzxgClick'");
    target.editSelfStock = finder.castView(view, R.id.edit_self_stock, "field 'editSelfStock'");
    // Clicks go through a debouncing listener, so taps in quick succession do not each reach
    // doBjzxgClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doBjzxgClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.searchBtn = null;
    target.rdgrpTitle = null;
    target.editSelfStock = null;
  }
}
