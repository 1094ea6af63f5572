/*
 * Binds ZiXuanZjActivity's tab bar, header row list and progress view to their layout ids, and
 * clears them again on unbind. findRequiredView fails with an exception when an id is missing from
 * the inflated layout.
 */
package com.talranix.investnurse.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.zenratra.library.widget.TabBar;
import com.zenratra.library.widget.linearlistview.LinearListView;
import com.talranix.investnurse.R;

public class ZiXuanZjActivity$$ViewBinder<T extends ZiXuanZjActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabBar, "field 'tabBar'");
    target.tabBar = finder.castView(view, R.id.tabBar, "field 'tabBar'");
    view = finder.findRequiredView(source, R.id.linearList, "field 'linearListView'");
    target.linearListView = finder.castView(view, R.id.linearList, "field 'linearListView'");
    view = finder.findRequiredView(source, R.id.progressBar4, "field 'progressBar'");
    // progressBar is declared as a plain View, so it is assigned without castView.
    target.progressBar = view;
  }

  @Override public void unbind(T target) {
    target.tabBar = null;
    target.linearListView = null;
    target.progressBar = null;
  }
}
