/*
 * Binds FeedBackActivity's six view fields to the views found under their resource ids in the
 * source, and clears them again on unbind. Each lookup goes through findRequiredView, so an id
 * missing from the layout fails at bind time, and castView then casts the view to the field's
 * declared type.
 */
package com.talranix.investnurse.activities.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;

public class FeedBackActivity$$ViewBinder<T extends com.talranix.investnurse.activities.my.FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair finds the view under one id and casts it into the matching field; the quoted field
   * name is only used in the error message when the lookup or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedbackView, "field 'feedbackView'");
    target.feedbackView = (EditText) finder.castView(view, R.id.feedbackView, "field 'feedbackView'");
    view = finder.findRequiredView(source, R.id.countWord, "field 'countWord'");
    target.countWord = (TextView) finder.castView(view, R.id.countWord, "field 'countWord'");
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = (MyTitleBar) finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.commitbtn, "field 'commitbtn'");
    target.commitbtn = (Button) finder.castView(view, R.id.commitbtn, "field 'commitbtn'");
    view = finder.findRequiredView(source, R.id.noScrollgridview, "field 'noScrollgridview'");
    target.noScrollgridview = (GridView) finder.castView(view, R.id.noScrollgridview, "field 'noScrollgridview'");
  }

  /**
   * Nulls every field set in bind, so the activity no longer holds references to these views after
   * teardown.
   */
  @Override public void unbind(T target) {
    target.feedbackView = null;
    target.countWord = null;
    target.titleBar = null;
    target.listview = null;
    target.commitbtn = null;
    target.noScrollgridview = null;
  }
}
