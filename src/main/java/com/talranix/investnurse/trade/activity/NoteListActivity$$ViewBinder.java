/*
 * Routes clicks on the rightbtn_linear view to NoteListActivity.OnRightClicked through a
 * debouncing listener, which ignores rapid repeat clicks. unbind has nothing to clear because no
 * view is stored on a field.
 */
package com.talranix.investnurse.trade.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talranix.investnurse.R;

public class NoteListActivity$$ViewBinder<T extends NoteListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rightbtn_linear, "method 'OnRightClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnRightClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
