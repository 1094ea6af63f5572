/*
 * Connects the six annotated views of a NoteListAdapter.ViewHolder to their views in a row,
 * looking each one up by resource id and casting it to the field's type. unbind drops all six
 * references again.
 */
package com.talranix.investnurse.trade.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class NoteListAdapter$ViewHolder$$ViewBinder<T extends NoteListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with a message naming the field if the id is missing from the row, and
   * castView fails if the view is not of the field's type. A row without any one of these six
   * views therefore cannot be bound.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.good, "field 'good'");
    target.good = (TextView) finder.castView(view, R.id.good, "field 'good'");
    view = (View) finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = (TextView) finder.castView(view, R.id.comment, "field 'comment'");
    view = (View) finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = (TextView) finder.castView(view, R.id.info, "field 'info'");
    view = (View) finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) finder.castView(view, R.id.time, "field 'time'");
    view = (View) finder.findRequiredView(source, R.id.image1, "field 'image1'");
    target.image1 = (ImageView) finder.castView(view, R.id.image1, "field 'image1'");
    view = (View) finder.findRequiredView(source, R.id.image2, "field 'image2'");
    target.image2 = (ImageView) finder.castView(view, R.id.image2, "field 'image2'");
  }

  /**
   * Clearing the fields means the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.good = null;
    target.comment = null;
    target.info = null;
    target.time = null;
    target.image1 = null;
    target.image2 = null;
  }
}
