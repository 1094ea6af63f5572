/*
 * Wires clicks for a ShareBroadView. bind looks up five required views in the source and gives
 * each a debouncing click listener that passes the clicked view to the target's shareItemClicked,
 * which picks the action by the view's id. unbind has nothing to undo, because bind stores no
 * references on the target.
 */
package com.talranix.investnurse.widgets;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talranix.investnurse.R;

public class ShareBroadView$$ViewBinder<T extends ShareBroadView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, so any layout used
    // with this binder, including a subclass's, must contain all five ids; the string only names
    // the binding in that failure's message.
    view = (View) finder.findRequiredView(source, R.id.sina, "method 'shareItemClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareItemClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.wechat, "method 'shareItemClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareItemClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.pyq, "method 'shareItemClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareItemClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.cancelBtn, "method 'shareItemClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareItemClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.nullView, "method 'shareItemClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareItemClicked(p0);
      }
    });
  }

  /**
   * Empty on purpose: only listeners were set, on the views themselves, and no target field holds
   * a view.
   */
  @Override
  public void unbind(T target) {
  }
}
