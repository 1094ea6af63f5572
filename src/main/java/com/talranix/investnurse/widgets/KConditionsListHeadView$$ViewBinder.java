/*
 * Binds the fields and click handlers of KConditionsListHeadView to views in its inflated layout,
 * and clears those fields again on unbind. bind looks up each required id through the finder and
 * casts it into the matching field. For the five clickable areas it installs a debouncing listener
 * that passes the clicked view to the target's handler method. unbind nulls only the five field
 * references, so the click listeners stay attached to their views.
 */
package com.talranix.investnurse.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talranix.investnurse.R;

public class KConditionsListHeadView$$ViewBinder<T extends KConditionsListHeadView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the layout, so
    // every id here must exist or binding stops.
    view = finder.findRequiredView(source, R.id.conditionsArea, "field 'conditionsArea'");
    target.conditionsArea = finder.castView(view, R.id.conditionsArea, "field 'conditionsArea'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.zdzf, "field 'zdzf'");
    target.zdzf = finder.castView(view, R.id.zdzf, "field 'zdzf'");
    view = finder.findRequiredView(source, R.id.areaInfo, "field 'areaInfo'");
    // areaInfo is declared as a plain View, so no cast is needed.
    target.areaInfo = view;
    view = finder.findRequiredView(source, R.id.switchTxt, "field 'switchTxt'");
    target.switchTxt = finder.castView(view, R.id.switchTxt, "field 'switchTxt'");
    view = finder.findRequiredView(source, R.id.zjView, "method 'onZJClicked'");
    // DebouncingOnClickListener swallows rapid repeat clicks, so a double tap does not start the
    // target screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onZJClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.newsView, "method 'onNewsClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onNewsClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ggView, "method 'onGGClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onGGClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ybView, "method 'onYBClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onYBClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.switchZDZF, "method 'zdzfOnclicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.zdzfOnclicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared; the listeners set in bind are not removed.
    target.conditionsArea = null;
    target.price = null;
    target.zdzf = null;
    target.areaInfo = null;
    target.switchTxt = null;
  }
}
