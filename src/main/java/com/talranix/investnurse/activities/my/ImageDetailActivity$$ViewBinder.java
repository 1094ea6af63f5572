/*
 * Binds the view with id image into the activity's imageView field when bind runs, failing if that
 * view is missing, and clears the field again on unbind.
 */
package com.talranix.investnurse.activities.my;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class ImageDetailActivity$$ViewBinder<T extends ImageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
  }
}
