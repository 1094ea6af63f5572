/*
 * Looks up each of the six TextViews that an ExpertAskAdapter.ViewHolder needs in a row view and
 * stores each one in the holder's matching field, then clears those fields again on unbind. bind
 * must run before the holder's fields are read, and each lookup is required, so a layout lacking
 * one of these IDs fails at bind time instead of leaving a null field.
 */
package com.talranix.investnurse.expertlive.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class ExpertAskAdapter$ViewHolder$$ViewBinder<T extends ExpertAskAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds the view by ID and then casts it to the field's declared type; the
    // description string names the field in the error if either step fails.
    view = finder.findRequiredView(source, R.id.expertname, "field 'expertname'");
    target.expertname = finder.castView(view, R.id.expertname, "field 'expertname'");
    view = finder.findRequiredView(source, R.id.expertcontent, "field 'expertcontent'");
    target.expertcontent = finder.castView(view, R.id.expertcontent, "field 'expertcontent'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.askername, "field 'askername'");
    target.askername = finder.castView(view, R.id.askername, "field 'askername'");
    view = finder.findRequiredView(source, R.id.askerContent, "field 'askerContent'");
    target.askerContent = finder.castView(view, R.id.askerContent, "field 'askerContent'");
    view = finder.findRequiredView(source, R.id.askertime, "field 'askertime'");
    target.askertime = finder.castView(view, R.id.askertime, "field 'askertime'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.expertname = null;
    target.expertcontent = null;
    target.time = null;
    target.askername = null;
    target.askerContent = null;
    target.askertime = null;
  }
}
