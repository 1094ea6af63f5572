/*
 * Binds the detail screen's views to fields of a HqDetailActivity2 and wires its click handlers.
 * bind looks up each required view by id in the source through the Finder. It casts the view where
 * the field has a narrower type, stores it on the target and, for clickable views, attaches a
 * DebouncingOnClickListener that forwards the clicked view to the target's handler method. unbind
 * sets the same view fields back to null.
 */
package com.talranix.investnurse.activities.hqDetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talranix.investnurse.R;

public class HqDetailActivity2$$ViewBinder<T extends HqDetailActivity2> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail, so every id listed here must exist in the inflated
   * layout. The description string names the field and method and is only used in that failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mainTabParent, "field 'mainTabParent'");
    target.mainTabParent = (ViewGroup) finder.castView(view, R.id.mainTabParent, "field 'mainTabParent'");
    view = finder.findRequiredView(source, R.id.shareView, "field 'shareView' and method 'doShareViewCliked'");
    target.shareView = (TextView) finder.castView(view, R.id.shareView, "field 'shareView'");
    // The debouncing listener ignores clicks that follow too quickly after one already handled,
    // then passes the clicked view to doShareViewCliked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doShareViewCliked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notifyView, "field 'notifyView' and method 'addNotify'");
    target.notifyView = (TextView) finder.castView(view, R.id.notifyView, "field 'notifyView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addNotify(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tradeView, "field 'tradeView' and method 'tradeView'");
    target.tradeView = (TextView) finder.castView(view, R.id.tradeView, "field 'tradeView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.tradeView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addView, "field 'addView' and method 'doAddStockClicked'");
    target.addView = (TextView) finder.castView(view, R.id.addView, "field 'addView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doAddStockClicked(p0);
      }
    });
    // lowBar, prev, next and progress are typed as plain View on the target, so the found view is
    // stored without a castView call.
    view = finder.findRequiredView(source, R.id.low_bar, "field 'lowBar'");
    target.lowBar = view;
    view = finder.findRequiredView(source, R.id.prev, "field 'prev' and method 'doPrevClicked'");
    target.prev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doPrevClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'doNextClicked'");
    target.next = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doNextClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progressBar2, "field 'progress'");
    target.progress = view;
    view = finder.findRequiredView(source, R.id.contain, "field 'mContain'");
    target.mContain = (ViewGroup) finder.castView(view, R.id.contain, "field 'mContain'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = (TextView) finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.stockId_v, "field 'stockIdV'");
    target.stockIdV = (TextView) finder.castView(view, R.id.stockId_v, "field 'stockIdV'");
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = (RelativeLayout) finder.castView(view, R.id.titleBar, "field 'titleBar'");
    // leftBtn has no field on the target; only its click handler is bound, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.leftBtn, "method 'doBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doBack(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared; the listeners attached in bind stay on the views and still
   * hold target.
   */
  @Override public void unbind(T target) {
    target.mainTabParent = null;
    target.shareView = null;
    target.notifyView = null;
    target.tradeView = null;
    target.addView = null;
    target.lowBar = null;
    target.prev = null;
    target.next = null;
    target.progress = null;
    target.mContain = null;
    target.titlebar = null;
    target.stockIdV = null;
    target.titleBar = null;
  }
}
