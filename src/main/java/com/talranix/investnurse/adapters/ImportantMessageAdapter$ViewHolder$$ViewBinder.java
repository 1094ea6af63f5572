/*
 * Looks up the single group title view of an ImportantMessageAdapter group holder by id and stores
 * it in the holder's field; unbind drops that reference by setting it back to null.
 */
package com.talranix.investnurse.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class ImportantMessageAdapter$ViewHolder$$ViewBinder<T extends ImportantMessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group, "field 'group'");
    target.group = finder.castView(view, R.id.group, "field 'group'");
  }

  @Override public void unbind(T target) {
    target.group = null;
  }
}
