/*
 * Binds the seven views of a finance calendar row to FinanceCalendarAdapter.ViewHolder fields by
 * id, casting each one to its field's type. Every view is required, so a layout missing one of
 * these ids fails at bind time with an error naming the field. unbind nulls every field so the
 * holder no longer references the views.
 */
package com.talranix.investnurse.gadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class FinanceCalendarAdapter$ViewHolder$$ViewBinder<T extends FinanceCalendarAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.country, "field 'country'");
    target.country = finder.castView(view, R.id.country, "field 'country'");
    view = finder.findRequiredView(source, R.id.indexname, "field 'indexname'");
    target.indexname = finder.castView(view, R.id.indexname, "field 'indexname'");
    view = finder.findRequiredView(source, R.id.prevvalue, "field 'prevvalue'");
    target.prevvalue = finder.castView(view, R.id.prevvalue, "field 'prevvalue'");
    view = finder.findRequiredView(source, R.id.forecastvalue, "field 'forecastvalue'");
    target.forecastvalue = finder.castView(view, R.id.forecastvalue, "field 'forecastvalue'");
    view = finder.findRequiredView(source, R.id.publicvalue, "field 'publicvalue'");
    target.publicvalue = finder.castView(view, R.id.publicvalue, "field 'publicvalue'");
    // The view with id logoImg goes to the field imageView, not to a field named after the id.
    view = finder.findRequiredView(source, R.id.logoImg, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.logoImg, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
  }

  @Override public void unbind(T target) {
    target.country = null;
    target.indexname = null;
    target.prevvalue = null;
    target.forecastvalue = null;
    target.publicvalue = null;
    target.imageView = null;
    target.ratingBar = null;
  }
}
