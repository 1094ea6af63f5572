/*
 * Binds the title radio group and the like-count text of the live page. It also sends taps on the
 * back and send-note views to the activity's handlers through debouncing listeners, which suppress
 * rapid repeated clicks. unbind clears only the two fields; the click listeners stay attached to
 * their views.
 */
package com.talranix.investnurse.activities.gold;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talranix.investnurse.R;

public class LiveParentActivity$$ViewBinder<T extends LiveParentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rdgrp_title, "field 'rdgrpTitle'");
    target.rdgrpTitle = finder.castView(view, R.id.rdgrp_title, "field 'rdgrpTitle'");
    view = finder.findRequiredView(source, R.id.likenum, "field 'likenum'");
    target.likenum = finder.castView(view, R.id.likenum, "field 'likenum'");
    // The back view is looked up only so a listener can be attached; no field keeps a reference to
    // it.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
    // The description string names the handler method that a failed lookup would report.
    view = finder.findRequiredView(source, R.id.to_send_scrip, "method 'doSendCripClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSendCripClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rdgrpTitle = null;
    target.likenum = null;
  }
}
