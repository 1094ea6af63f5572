/*
 * Binds the required typeList view from the layout into TypeFragment.typeList and sets the field
 * back to null on unbind; binding fails if the layout has no typeList id.
 */
package com.talranix.investnurse.fragments.hq;

import android.view.View;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;
import com.talranix.investnurse.widgets.pullable.PinnedHeaderExpandableListView;

public class TypeFragment$$ViewBinder<T extends TypeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.typeList, "field 'typeList'");
    target.typeList = finder.castView(view, R.id.typeList, "field 'typeList'");
  }

  @Override public void unbind(T target) {
    target.typeList = null;
  }
}
