/*
 * Extends the parent binder, so a ShareBrodView2 first gets the five share-panel listeners. It
 * then binds the collection view both as the collectView field and as the click target for
 * doCollection, and routes the reset-text-size view to doResetTextSize.
 */
package com.talranix.investnurse.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talranix.investnurse.R;

public class ShareBrodView2$$ViewBinder<T extends ShareBrodView2> extends ShareBroadView$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.collection, "field 'collectView' and method 'doCollection'");
    // castView checks that the found view is a TextView, so the layout's collection element must
    // be one.
    target.collectView = (TextView) finder.castView(view, R.id.collection, "field 'collectView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCollection(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.resetTextSize, "method 'doResetTextSize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doResetTextSize(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // collectView is the only reference this subclass stores on the target, so clearing it is all
    // that unbind adds to the parent's.
    target.collectView = null;
  }
}
