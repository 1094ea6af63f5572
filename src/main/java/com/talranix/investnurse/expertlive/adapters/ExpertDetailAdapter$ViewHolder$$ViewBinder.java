/*
 * Attaches the two TextViews of an ExpertDetailAdapter.ViewHolder from a row view and clears them
 * again on unbind.
 */
package com.talranix.investnurse.expertlive.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class ExpertDetailAdapter$ViewHolder$$ViewBinder<T extends ExpertDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fdetail, "field 'fdetail'");
    target.fdetail = finder.castView(view, R.id.fdetail, "field 'fdetail'");
    // The field CreateTime is bound to the view with ID time, so the description names the field
    // and not the ID.
    view = finder.findRequiredView(source, R.id.time, "field 'CreateTime'");
    target.CreateTime = finder.castView(view, R.id.time, "field 'CreateTime'");
  }

  @Override public void unbind(T target) {
    target.fdetail = null;
    target.CreateTime = null;
  }
}
