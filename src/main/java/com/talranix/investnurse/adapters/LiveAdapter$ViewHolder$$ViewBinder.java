/*
 * Binds the five views of a LiveAdapter row holder: the circular header image, plus the title,
 * good, info and time text views. Each findRequiredView call stops binding with an error naming
 * the field if its id is absent, and castView converts the view to the field's type. unbind sets
 * all five back to null.
 */
package com.talranix.investnurse.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveAdapter$ViewHolder$$ViewBinder<T extends LiveAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.good, "field 'good'");
    target.good = finder.castView(view, R.id.good, "field 'good'");
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = finder.castView(view, R.id.info, "field 'info'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
  }

  @Override public void unbind(T target) {
    target.header = null;
    target.title = null;
    target.good = null;
    target.info = null;
    target.time = null;
  }
}
