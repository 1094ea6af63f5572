/*
 * Binds a GHQListFragment's views. text1, switchTxt, the ganggutong ViewStub and the progressBar
 * view are found by id and stored in the target's fields. The switchZDZF view gets a click
 * listener that calls zdzfOnclicked. unbind clears the four fields but leaves the click listener
 * on its view.
 */
package com.talranix.investnurse.gfragments;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talranix.investnurse.R;

public class GHQListFragment$$ViewBinder<T extends GHQListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.text1, "field 'text1'");
    target.text1 = (TextView) finder.castView(view, android.R.id.text1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.switchTxt, "field 'switchTxt'");
    target.switchTxt = (TextView) finder.castView(view, R.id.switchTxt, "field 'switchTxt'");
    view = finder.findRequiredView(source, R.id.ganggutong, "field 'ganggutong'");
    target.ganggutong = (ViewStub) finder.castView(view, R.id.ganggutong, "field 'ganggutong'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    // progressBar is kept as a plain View, so no cast is needed.
    target.progressBar = view;
    // switchZDZF is looked up only to attach the listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.switchZDZF, "method 'zdzfOnclicked'");
    // Butter Knife's debouncing listener drops a click that arrives right after the one before it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p1) {
        target.zdzfOnclicked(p1);
      }
    });
  }

  @Override public void unbind(T target) {
    target.text1 = null;
    target.switchTxt = null;
    target.ganggutong = null;
    target.progressBar = null;
  }
}
