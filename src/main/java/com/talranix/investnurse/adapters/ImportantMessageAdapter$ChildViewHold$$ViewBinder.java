/*
 * Fills the four view fields of an ImportantMessageAdapter child row holder from its inflated row,
 * and clears them again. ButterKnife.bind in the holder's constructor leads here, and unbind sets
 * every field back to null.
 */
package com.talranix.investnurse.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class ImportantMessageAdapter$ChildViewHold$$ViewBinder<T extends ImportantMessageAdapter.ChildViewHold> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call stops binding with an error naming the field if the id is missing
    // from the layout; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.marketView, "field 'marketView'");
    target.marketView = finder.castView(view, R.id.marketView, "field 'marketView'");
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = finder.castView(view, R.id.info, "field 'info'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.summary, "field 'summary'");
    target.summary = finder.castView(view, R.id.summary, "field 'summary'");
  }

  @Override public void unbind(T target) {
    target.marketView = null;
    target.info = null;
    target.date = null;
    target.summary = null;
  }
}
