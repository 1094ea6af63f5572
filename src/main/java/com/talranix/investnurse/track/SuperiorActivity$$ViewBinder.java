/*
 * Connects a SuperiorActivity's fields to views in its layout and wires the click on the track
 * button. bind looks up each id in the source with findRequiredView, which fails with the quoted
 * description if the id is absent. It then casts the view to the field's widget type and assigns
 * it. unbind nulls the same eleven fields, so it belongs after bind and the fields are unusable
 * once it has run.
 */
package com.talranix.investnurse.track;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talranix.investnurse.R;

public class SuperiorActivity$$ViewBinder<T extends SuperiorActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the one local view variable, so every cast must follow its own
   * findRequiredView before the next lookup overwrites it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.common_backbtn, "field 'backbtn'");
    target.backbtn = (ImageButton) finder.castView(view, R.id.common_backbtn, "field 'backbtn'");
    view = (View) finder.findRequiredView(source, R.id.day_income_val, "field 'dayVal'");
    target.dayVal = (TextView) finder.castView(view, R.id.day_income_val, "field 'dayVal'");
    view = (View) finder.findRequiredView(source, R.id.month_income_val, "field 'monthVal'");
    target.monthVal = (TextView) finder.castView(view, R.id.month_income_val, "field 'monthVal'");
    // The track view serves both as a field and as a click target, so its description names both
    // uses.
    view = (View) finder.findRequiredView(source, R.id.track_personal_op, "field 'trackopicon' and method 'OnTrackClick'");
    target.trackopicon = (ImageView) finder.castView(view, R.id.track_personal_op, "field 'trackopicon'");
    // The debouncing listener suppresses rapid repeat taps, so one burst of taps calls
    // OnTrackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnTrackClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.track_superior_personal_icon, "field 'picon'");
    target.picon = (ImageView) finder.castView(view, R.id.track_superior_personal_icon, "field 'picon'");
    view = (View) finder.findRequiredView(source, R.id.track_personal_name, "field 'pname'");
    target.pname = (TextView) finder.castView(view, R.id.track_personal_name, "field 'pname'");
    view = (View) finder.findRequiredView(source, R.id.track_superior_personal_name, "field 'pname2'");
    target.pname2 = (TextView) finder.castView(view, R.id.track_superior_personal_name, "field 'pname2'");
    view = (View) finder.findRequiredView(source, R.id.position_val, "field 'posVal'");
    target.posVal = (TextView) finder.castView(view, R.id.position_val, "field 'posVal'");
    view = (View) finder.findRequiredView(source, R.id.total_val, "field 'totalText'");
    target.totalText = (TextView) finder.castView(view, R.id.total_val, "field 'totalText'");
    view = (View) finder.findRequiredView(source, R.id.total_capital_val, "field 'totalVal'");
    target.totalVal = (TextView) finder.castView(view, R.id.total_capital_val, "field 'totalVal'");
    view = (View) finder.findRequiredView(source, R.id.week_income_val, "field 'weekVal'");
    target.weekVal = (TextView) finder.castView(view, R.id.week_income_val, "field 'weekVal'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays attached to the track view.
   */
  @Override public void unbind(T target) {
    target.backbtn = null;
    target.dayVal = null;
    target.monthVal = null;
    target.trackopicon = null;
    target.picon = null;
    target.pname = null;
    target.pname2 = null;
    target.posVal = null;
    target.totalText = null;
    target.totalVal = null;
    target.weekVal = null;
  }
}
