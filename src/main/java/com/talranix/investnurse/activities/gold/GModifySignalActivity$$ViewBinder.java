/*
 * Connects the signature screen's title bar, signature input and remaining-count label to a
 * GModifySignalActivity. bind looks up the three required views by id and casts each into its
 * target field. unbind clears all three references. No listeners are set here.
 */
package com.talranix.investnurse.activities.gold;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;

public class GModifySignalActivity$$ViewBinder<T extends com.talranix.investnurse.activities.gold.GModifySignalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = (MyTitleBar) finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.signal, "field 'signal'");
    target.signal = (EditText) finder.castView(view, R.id.signal, "field 'signal'");
    view = finder.findRequiredView(source, R.id.label, "field 'label'");
    target.label = (TextView) finder.castView(view, R.id.label, "field 'label'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.signal = null;
    target.label = null;
  }
}
