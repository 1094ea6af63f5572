/*
 * Binds HqBlankView's expandedMenu field to the grid view with the id expandedMenu, and clears
 * that field again on unbind.
 */
package com.talranix.investnurse.widgets.hq;

import android.view.View;

import butterknife.ButterKnife;

import com.zenratra.library.widget.NoScrollGridView;
import com.talranix.investnurse.R;

public class HqBlankView$$ViewBinder<T extends HqBlankView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no view with this id, rather than leaving the field
    // null.
    view = finder.findRequiredView(source, R.id.expandedMenu, "field 'expandedMenu'");
    target.expandedMenu = finder.castView(view, R.id.expandedMenu, "field 'expandedMenu'");
  }

  @Override public void unbind(T target) {
    target.expandedMenu = null;
  }
}
