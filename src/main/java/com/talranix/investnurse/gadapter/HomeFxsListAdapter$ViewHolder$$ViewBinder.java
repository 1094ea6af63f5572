/*
 * Binds the four views of a HomeFxsListAdapter row holder: a header image and the name,
 * description and count text fields. bind looks up each required id in the source and casts it to
 * its field, and unbind nulls the same four fields.
 */
package com.talranix.investnurse.gadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class HomeFxsListAdapter$ViewHolder$$ViewBinder<T extends HomeFxsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.headerImg, "field 'headerImg'");
    target.headerImg = finder.castView(view, R.id.headerImg, "field 'headerImg'");
    view = finder.findRequiredView(source, R.id.nameTv, "field 'name'");
    target.name = finder.castView(view, R.id.nameTv, "field 'name'");
    view = finder.findRequiredView(source, R.id.descTv, "field 'desc'");
    target.desc = finder.castView(view, R.id.descTv, "field 'desc'");
    // The id inCountTv fills the field linknum, and the quoted name is what the error reports if
    // the layout lacks this id.
    view = finder.findRequiredView(source, R.id.inCountTv, "field 'linknum'");
    target.linknum = finder.castView(view, R.id.inCountTv, "field 'linknum'");
  }

  @Override public void unbind(T target) {

    target.headerImg = null;
    target.name = null;
    target.desc = null;
    target.linknum = null;
  }
}
