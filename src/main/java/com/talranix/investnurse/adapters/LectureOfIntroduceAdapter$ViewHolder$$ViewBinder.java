/*
 * Binds the icon and title of a LectureOfIntroduceAdapter row holder using the platform ids
 * android.R.id.icon and android.R.id.title, so the row layout has to use those ids; unbind nulls
 * both fields.
 */
package com.talranix.investnurse.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class LectureOfIntroduceAdapter$ViewHolder$$ViewBinder<T extends LectureOfIntroduceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, android.R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, android.R.id.title, "field 'title'");
    target.title = finder.castView(view, android.R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.title = null;
  }
}
