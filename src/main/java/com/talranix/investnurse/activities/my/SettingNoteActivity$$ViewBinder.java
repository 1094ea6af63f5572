/*
 * Connects the seven view fields of SettingNoteActivity to views in the inflated layout and
 * releases them again. bind looks up each id through the finder, which requires the view to exist,
 * then casts it to the field's declared type. unbind sets every field back to null so the activity
 * stops holding the views.
 */
package com.talranix.investnurse.activities.my;

import android.view.View;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class SettingNoteActivity$$ViewBinder<T extends com.talranix.investnurse.activities.my.SettingNoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.stockInfoBar, "field 'stockInfoBar'");
    target.stockInfoBar = finder.castView(view, R.id.stockInfoBar, "field 'stockInfoBar'");
    view = finder.findRequiredView(source, R.id.noteTitle, "field 'noteTitle'");
    target.noteTitle = finder.castView(view, R.id.noteTitle, "field 'noteTitle'");
    view = finder.findRequiredView(source, R.id.noteContent, "field 'noteContent'");
    target.noteContent = finder.castView(view, R.id.noteContent, "field 'noteContent'");
    // The field names differ from the ids here: R.id.time fills tvTime and R.id.timePickerView
    // fills pvTime. The quoted text names the field in the finder's error message.
    view = finder.findRequiredView(source, R.id.time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.timeSwitch, "field 'timeSwitch'");
    target.timeSwitch = finder.castView(view, R.id.timeSwitch, "field 'timeSwitch'");
    view = finder.findRequiredView(source, R.id.timePickerView, "field 'pvTime'");
    target.pvTime = finder.castView(view, R.id.timePickerView, "field 'pvTime'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.stockInfoBar = null;
    target.noteTitle = null;
    target.noteContent = null;
    target.tvTime = null;
    target.timeSwitch = null;
    target.pvTime = null;
  }
}
