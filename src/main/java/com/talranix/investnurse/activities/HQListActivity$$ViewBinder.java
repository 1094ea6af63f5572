/*
 * Generated ButterKnife binder for HQListActivity. bind looks up each required view in the source,
 * casts it to the field's declared type and stores it on the target, then sends clicks on
 * switchZDZF to zdzfOnclicked. unbind nulls the same five view fields and leaves the click
 * listener on its view. findRequiredView fails, naming the description string, when an id is
 * missing from the layout.
 */
package com.talranix.investnurse.activities;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;

public class HQListActivity$$ViewBinder<T extends HQListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, android.R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, android.R.id.text1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.switchTxt, "field 'switchTxt'");
    target.switchTxt = finder.castView(view, R.id.switchTxt, "field 'switchTxt'");
    view = finder.findRequiredView(source, R.id.ganggutong, "field 'ganggutong'");
    target.ganggutong = finder.castView(view, R.id.ganggutong, "field 'ganggutong'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    // progressBar is declared as a plain View, so no cast is needed.
    target.progressBar = view;
    view = finder.findRequiredView(source, R.id.switchZDZF, "method 'zdzfOnclicked'");
    // The debouncing listener suppresses clicks that arrive in quick succession, so a fast double
    // tap doesn't flip the sort order twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zdzfOnclicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.text1 = null;
    target.switchTxt = null;
    target.ganggutong = null;
    target.progressBar = null;
  }
}
