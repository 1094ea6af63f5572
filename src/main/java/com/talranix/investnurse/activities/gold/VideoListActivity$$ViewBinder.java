/*
 * Binds the activity's list view from the layout id listview into its listView field, and clears
 * that field again on unbind.
 */
package com.talranix.investnurse.activities.gold;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class VideoListActivity$$ViewBinder<T extends com.talranix.investnurse.activities.gold.VideoListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    // Butter Knife's findRequiredView throws when the id is absent, so listView is set after bind.
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
