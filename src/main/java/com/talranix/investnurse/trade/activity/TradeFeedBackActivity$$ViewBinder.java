/*
 * Connects TradeFeedBackActivity's views and click handlers through ButterKnife. bind first lets
 * the parent binder wire the inherited views, then finds four required views by id and casts them
 * into the activity's fields. It then attaches click listeners that forward the right and left
 * title-bar buttons to OnRightClicked and OnBackClick. unbind clears the same four fields after
 * the parent's unbind.
 */
package com.talranix.investnurse.trade.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KSearchActivity$$ViewBinder;

public class TradeFeedBackActivity$$ViewBinder<T extends com.talranix.investnurse.trade.activity.TradeFeedBackActivity> extends KSearchActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // If the id is absent from the layout, the quoted description is what the error names.
    view = finder.findRequiredView(source, R.id.feedbackView, "field 'feedbackView'");
    target.feedbackView = (EditText) finder.castView(view, R.id.feedbackView, "field 'feedbackView'");
    view = finder.findRequiredView(source, R.id.countWord, "field 'countWord'");
    target.countWord = (TextView) finder.castView(view, R.id.countWord, "field 'countWord'");
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = (MyTitleBar) finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.noScrollgridview, "field 'noScrollgridview'");
    target.noScrollgridview = (GridView) finder.castView(view, R.id.noScrollgridview, "field 'noScrollgridview'");
    view = finder.findRequiredView(source, R.id.rightbtn_linear, "method 'OnRightClicked'");
    // Debouncing drops taps that arrive in quick succession, so one tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.OnRightClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.leftBtn_linear, "method 'OnBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.OnBackClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the field references are dropped; the click listeners set in bind stay on their views.
    target.feedbackView = null;
    target.countWord = null;
    target.titleBar = null;
    target.noScrollgridview = null;
  }
}
