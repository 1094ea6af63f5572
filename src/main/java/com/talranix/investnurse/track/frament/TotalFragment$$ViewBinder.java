/*
 * Binds the three views TotalFragment uses by resource id. bind looks up each required view in the
 * source, casts it to the field's type and stores it on the target. unbind sets the same three
 * fields back to null, so the fragment stops holding them once its view is gone.
 */
package com.talranix.investnurse.track.frament;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.zenratra.library.widget.PullableListView;
import com.talranix.investnurse.R;

public class TotalFragment$$ViewBinder<T extends TotalFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description ButterKnife reports if this id is missing from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.progressbar_loading, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressbar_loading, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.track_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.track_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.load_fail_layout, "field 'mLoadfailLayout'");
    target.mLoadfailLayout = finder.castView(view, R.id.load_fail_layout, "field 'mLoadfailLayout'");
  }

  @Override public void unbind(T target) {
    target.mProgressBar = null;
    target.mListView = null;
    target.mLoadfailLayout = null;
  }
}
