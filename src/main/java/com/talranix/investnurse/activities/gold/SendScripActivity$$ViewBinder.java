/*
 * Binds the title bar, the note text field and the remaining-count label of the send-note page by
 * required lookups, and unbind sets all three to null.
 */
package com.talranix.investnurse.activities.gold;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;

public class SendScripActivity$$ViewBinder<T extends SendScripActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    // R.id.text_content fills the field named content, and R.id.input_count fills mInputCount.
    view = finder.findRequiredView(source, R.id.text_content, "field 'content'");
    target.content = finder.castView(view, R.id.text_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.input_count, "field 'mInputCount'");
    target.mInputCount = finder.castView(view, R.id.input_count, "field 'mInputCount'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.content = null;
    target.mInputCount = null;
  }
}
