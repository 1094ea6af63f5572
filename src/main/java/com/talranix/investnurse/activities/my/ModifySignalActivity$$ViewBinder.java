/*
 * Binds the signature screen's title bar, its signature input and the label showing remaining
 * characters into the target's fields, each by findRequiredView followed by a cast to the field's
 * type. unbind clears the same three fields.
 */
package com.talranix.investnurse.activities.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;

public class ModifySignalActivity$$ViewBinder<T extends ModifySignalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.signal, "field 'signal'");
    target.signal = finder.castView(view, R.id.signal, "field 'signal'");
    view = finder.findRequiredView(source, R.id.label, "field 'label'");
    target.label = finder.castView(view, R.id.label, "field 'label'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.signal = null;
    target.label = null;
  }
}
