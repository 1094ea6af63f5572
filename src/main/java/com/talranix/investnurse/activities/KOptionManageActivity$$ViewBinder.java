/*
 * Binds the manage screen's views for ButterKnife: bind assigns the title bar and the RecyclerView
 * with the platform list id to the activity, and unbind clears both references.
 */
package com.talranix.investnurse.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;

public class KOptionManageActivity$$ViewBinder<T extends com.talranix.investnurse.activities.KOptionManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout must contain both views.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.<MyTitleBar>castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, android.R.id.list, "field 'list'");
    target.list = finder.<RecyclerView>castView(view, android.R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.list = null;
  }
}
