/*
 * Fills TrackActivity's four view fields from the given source and clears them again. bind must
 * run before the activity touches backbtn, mytext, opedit or superiortext. findRequiredView fails
 * when an ID is absent from the source, naming the quoted field in its message.
 */
package com.talranix.investnurse.track;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class TrackActivity$$ViewBinder<T extends com.talranix.investnurse.track.TrackActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each view is first looked up by ID, then cast to the field's widget type, in the same order as
   * the fields are declared.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_backbtn, "field 'backbtn'");
    target.backbtn = (ImageButton) finder.castView(view, R.id.common_backbtn, "field 'backbtn'");
    view = finder.findRequiredView(source, R.id.stock_main_my, "field 'mytext'");
    target.mytext = (TextView) finder.castView(view, R.id.stock_main_my, "field 'mytext'");
    view = finder.findRequiredView(source, R.id.track_my_op_edit, "field 'opedit'");
    target.opedit = (TextView) finder.castView(view, R.id.track_my_op_edit, "field 'opedit'");
    view = finder.findRequiredView(source, R.id.stock_main_superior, "field 'superiortext'");
    target.superiortext = (TextView) finder.castView(view, R.id.stock_main_superior, "field 'superiortext'");
  }

  /**
   * Nulling the fields drops the activity's references to the views. After this, setEditVisbile's
   * null checks are what stop it from failing.
   */
  @Override public void unbind(T target) {
    target.backbtn = null;
    target.mytext = null;
    target.opedit = null;
    target.superiortext = null;
  }
}
