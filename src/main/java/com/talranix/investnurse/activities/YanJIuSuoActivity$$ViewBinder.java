/*
 * Binds the selectTxt label and attaches click handlers that call OnBackClick and OnRightClicked
 * on YanJIuSuoActivity.
 */
package com.talranix.investnurse.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talranix.investnurse.R;

public class YanJIuSuoActivity$$ViewBinder<T extends YanJIuSuoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.selectTxt, "field 'selectTxt'");
    target.selectTxt = finder.castView(view, R.id.selectTxt, "field 'selectTxt'");
    view = finder.findRequiredView(source, R.id.leftBtn_linear, "method 'OnBackClick'");
    // DebouncingOnClickListener ignores further clicks that arrive before the next frame, so a
    // quick double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnBackClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rightbtn_linear, "method 'OnRightClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnRightClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field is cleared; the click listeners set in bind stay on the views.
    target.selectTxt = null;
  }
}
