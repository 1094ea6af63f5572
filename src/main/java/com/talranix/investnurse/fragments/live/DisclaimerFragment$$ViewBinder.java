/*
 * Butter Knife binder for DisclaimerFragment: bind looks up the required view with id disclaimers
 * in the source, casts it to TextView and stores it in the fragment's disclaimer field.
 */
package com.talranix.investnurse.fragments.live;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class DisclaimerFragment$$ViewBinder<T extends com.talranix.investnurse.fragments.live.DisclaimerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.disclaimers, "field 'disclaimer'");
    target.disclaimer = (TextView) finder.castView(view, R.id.disclaimers, "field 'disclaimer'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field drops the fragment's reference to the view, so it is not held after the
    // view is torn down.
    target.disclaimer = null;
  }
}
