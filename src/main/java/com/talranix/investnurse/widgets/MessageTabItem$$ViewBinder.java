/*
 * Binds MessageTabItem's public tabContent and marketView fields to their layout ids, casting each
 * view, and sets both back to null on unbind. A layout missing either id stops binding.
 */
package com.talranix.investnurse.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class MessageTabItem$$ViewBinder<T extends MessageTabItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_content, "field 'tabContent'");
    target.tabContent = finder.castView(view, R.id.tab_content, "field 'tabContent'");
    view = finder.findRequiredView(source, R.id.marketView, "field 'marketView'");
    target.marketView = finder.castView(view, R.id.marketView, "field 'marketView'");
  }

  @Override
  public void unbind(T target) {
    target.tabContent = null;
    target.marketView = null;
  }
}
