/*
 * Binds the four views of a VipNewsAdapter row holder: an icon image view and the label, time and
 * title text fields. bind looks up each required id in the source and casts it, and unbind nulls
 * all four fields.
 */
package com.talranix.investnurse.gadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class VipNewsAdapter$ViewHolder$$ViewBinder<T extends VipNewsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The icon uses the platform id android.R.id.icon rather than an app id, so the row layout
    // must declare that id.
    view = finder.findRequiredView(source, android.R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, android.R.id.icon, "field 'icon'");
    // The id label fills the field spelled lable.
    view = finder.findRequiredView(source, R.id.label, "field 'lable'");
    target.lable = finder.castView(view, R.id.label, "field 'lable'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {

    target.icon = null;
    target.lable = null;
    target.time = null;
    target.title = null;
  }
}
