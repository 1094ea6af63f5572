/*
 * Connects the four views of a HomeCourseAdapter row holder: the course name, type and in-count
 * text fields and the image view. bind finds each required id in the source view and casts it to
 * the field's type, and unbind nulls all four fields. Ids and field names differ, for example
 * ketangName feeds title.
 */
package com.talranix.investnurse.gadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class HomeCourseAdapter$ViewHolder$$ViewBinder<T extends HomeCourseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The quoted text names the field, title, not the id, and it is what the error shows when the
    // layout lacks this id.
    view = finder.findRequiredView(source, R.id.ketangName, "field 'title'");
    target.title = finder.castView(view, R.id.ketangName, "field 'title'");
    view = finder.findRequiredView(source, R.id.ketangType, "field 'type'");
    target.type = finder.castView(view, R.id.ketangType, "field 'type'");
    view = finder.findRequiredView(source, R.id.ketangInCount, "field 'views'");
    target.views = finder.castView(view, R.id.ketangInCount, "field 'views'");
    view = finder.findRequiredView(source, R.id.ketangImg, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.ketangImg, "field 'imageView'");
  }

  @Override public void unbind(T target) {

    target.title = null;
    target.type = null;
    target.views = null;
    target.imageView = null;
  }
}
