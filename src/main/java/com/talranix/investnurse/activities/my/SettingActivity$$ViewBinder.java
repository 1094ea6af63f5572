/*
 * Wires SettingActivity to its layout. The fileSize field is looked up and cast, and four rows get
 * click listeners that forward to the matching handler method. unbind clears only fileSize, and
 * the listeners stay attached to their views.
 */
package com.talranix.investnurse.activities.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talranix.investnurse.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fileSize, "field 'fileSize'");
    target.fileSize = finder.castView(view, R.id.fileSize, "field 'fileSize'");
    // Click-only views are looked up but not stored in fields; the quoted method name appears only
    // in the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.update, "method 'doUpdateClick'");
    // DebouncingOnClickListener drops repeat clicks that arrive before its posted re-enable runs,
    // so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doUpdateClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clearCatch, "method 'doClearCatchClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doClearCatchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share, "method 'doShareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doShareClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about, "method 'doAboutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doAboutClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.fileSize = null;
  }
}
