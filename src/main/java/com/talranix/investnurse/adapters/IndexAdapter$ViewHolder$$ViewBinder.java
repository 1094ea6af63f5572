/*
 * Binds the three text views of an IndexAdapter row holder (SHDianWei, SHDes and name) by their
 * layout ids when ButterKnife.bind runs in the holder constructor. unbind nulls all three, so the
 * holder keeps no view references.
 */
package com.talranix.investnurse.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class IndexAdapter$ViewHolder$$ViewBinder<T extends IndexAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.SHDianWei, "field 'SHDianWei'");
    target.SHDianWei = finder.castView(view, R.id.SHDianWei, "field 'SHDianWei'");
    view = finder.findRequiredView(source, R.id.SHDes, "field 'SHDes'");
    target.SHDes = finder.castView(view, R.id.SHDes, "field 'SHDes'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.SHDianWei = null;
    target.SHDes = null;
    target.name = null;
  }
}
