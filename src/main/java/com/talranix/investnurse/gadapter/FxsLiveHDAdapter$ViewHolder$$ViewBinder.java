/*
 * Fills the two text fields of an FxsLiveHDAdapter row holder from a row view and clears them
 * again. bind looks up each required id in the source and casts it to the field's type, and unbind
 * sets both fields back to null.
 */
package com.talranix.investnurse.gadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class FxsLiveHDAdapter$ViewHolder$$ViewBinder<T extends FxsLiveHDAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView reports the quoted field name in its error when the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.send, "field 'send'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    view = finder.findRequiredView(source, R.id.reply, "field 'reply'");
    target.reply = finder.castView(view, R.id.reply, "field 'reply'");
  }

  @Override public void unbind(T target) {

    target.send = null;
    target.reply = null;
  }
}
