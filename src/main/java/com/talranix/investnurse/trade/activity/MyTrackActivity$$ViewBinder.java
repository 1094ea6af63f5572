/*
 * Connects MyTrackActivity's five annotated view fields to views in the inflated layout and clears
 * them again. For each field, bind looks up the required view by id in source, casts it to the
 * field's declared type and stores it on the target. unbind sets the same five fields back to
 * null.
 */
package com.talranix.investnurse.trade.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class MyTrackActivity$$ViewBinder<T extends MyTrackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted
    // string names the field in that error.
    view = finder.findRequiredView(source, R.id.pulllayout, "field 'mPulllayout'");
    target.mPulllayout = finder.castView(view, R.id.pulllayout, "field 'mPulllayout'");
    view = finder.findRequiredView(source, R.id.progressbar_loading, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressbar_loading, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.pulltorefresh_listview, "field 'mlistview'");
    target.mlistview = finder.castView(view, R.id.pulltorefresh_listview, "field 'mlistview'");
    view = finder.findRequiredView(source, R.id.track_my_unlogin_tips, "field 'unloginview'");
    target.unloginview = finder.castView(view, R.id.track_my_unlogin_tips, "field 'unloginview'");
    view = finder.findRequiredView(source, R.id.track_my_undata_tip, "field 'nodataview'");
    target.nodataview = finder.castView(view, R.id.track_my_undata_tip, "field 'nodataview'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields leaves the target holding no view references after unbinding.
    target.mPulllayout = null;
    target.mProgressBar = null;
    target.mlistview = null;
    target.unloginview = null;
    target.nodataview = null;
  }
}
