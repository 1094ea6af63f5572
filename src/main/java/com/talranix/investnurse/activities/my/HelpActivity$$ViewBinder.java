/*
 * Binds HelpActivity's title bar and two expandable lists to the views under their resource ids,
 * and nulls them on unbind. expandable_id fills expandableListView1 and expandable_id2 fills
 * expandableListView2. A missing id fails at bind time through findRequiredView.
 */
package com.talranix.investnurse.activities.my;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;

public class HelpActivity$$ViewBinder<T extends com.talranix.investnurse.activities.my.HelpActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair finds the view under one id and casts it into the field. The quoted name only
   * appears in error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = (MyTitleBar) finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.expandable_id, "field 'expandableListView1'");
    target.expandableListView1 = (ExpandableListView) finder.castView(view, R.id.expandable_id, "field 'expandableListView1'");
    view = finder.findRequiredView(source, R.id.expandable_id2, "field 'expandableListView2'");
    target.expandableListView2 = (ExpandableListView) finder.castView(view, R.id.expandable_id2, "field 'expandableListView2'");
  }

  /**
   * Releases the three view references set in bind.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.expandableListView1 = null;
    target.expandableListView2 = null;
  }
}
