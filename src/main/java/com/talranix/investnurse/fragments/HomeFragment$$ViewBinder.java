/*
 * Fills the five @Bind view fields of HomeFragment from the layout in bind and sets the same five
 * fields back to null in unbind, so both methods must list identical fields.
 */
package com.talranix.investnurse.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.zenratra.library.widget.PullableListView;
import com.talranix.investnurse.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent; only mList is cast
    // to PullableListView, and the other four stay plain Views.
    view = finder.findRequiredView(source, android.R.id.list, "field 'mList'");
    target.mList = finder.castView(view, android.R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.leftBtn_linear, "field 'person'");
    target.person = view;
    view = finder.findRequiredView(source, R.id.mark, "field 'mark'");
    target.mark = view;
    view = finder.findRequiredView(source, R.id.letter_linear, "field 'letterLinear'");
    target.letterLinear = view;
    view = finder.findRequiredView(source, R.id.rightbtn_linear, "field 'searcher'");
    target.searcher = view;
  }

  @Override public void unbind(T target) {
    target.mList = null;
    target.person = null;
    target.mark = null;
    target.letterLinear = null;
    target.searcher = null;
  }
}
