/*
 * Finds the six views of an ExpertLiveListAdapter.ViewHolder in a row view, two ImageViews and
 * four TextViews, stores each in its field, and nulls them all on unbind.
 */
package com.talranix.investnurse.expertlive.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class ExpertLiveListAdapter$ViewHolder$$ViewBinder<T extends ExpertLiveListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The logoimg ID is stored in the field icon, so the description string names icon.
    view = finder.findRequiredView(source, R.id.logoimg, "field 'icon'");
    target.icon = finder.castView(view, R.id.logoimg, "field 'icon'");
    view = finder.findRequiredView(source, R.id.expertName, "field 'expertName'");
    target.expertName = finder.castView(view, R.id.expertName, "field 'expertName'");
    view = finder.findRequiredView(source, R.id.expertTime, "field 'expertTime'");
    target.expertTime = finder.castView(view, R.id.expertTime, "field 'expertTime'");
    view = finder.findRequiredView(source, R.id.likenum, "field 'likenum'");
    target.likenum = finder.castView(view, R.id.likenum, "field 'likenum'");
    // likeimage is cast to ImageView to match its field; a view of another type makes castView
    // fail with this description.
    view = finder.findRequiredView(source, R.id.likeimage, "field 'likeimage'");
    target.likeimage = finder.castView(view, R.id.likeimage, "field 'likeimage'");
    view = finder.findRequiredView(source, R.id.personality, "field 'personality'");
    target.personality = finder.castView(view, R.id.personality, "field 'personality'");
  }

  /**
   * Drops all six view references.
   */
  @Override public void unbind(T target) {
    target.icon = null;
    target.expertName = null;
    target.expertTime = null;
    target.likenum = null;
    target.likeimage = null;
    target.personality = null;
  }
}
