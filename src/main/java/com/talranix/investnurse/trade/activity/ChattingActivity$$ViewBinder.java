/*
 * Binds the chatting footer view (R.id.chattingfoot) into ChattingActivity.mChattingFooter,
 * failing if the view is absent, and clears the field again on unbind.
 */
package com.talranix.investnurse.trade.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;
import com.talranix.investnurse.trade.view.CCPChattingFooter;

public class ChattingActivity$$ViewBinder<T extends ChattingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chattingfoot, "field 'mChattingFooter'");
    // castView converts the found View to the field's CCPChattingFooter type.
    target.mChattingFooter = finder.castView(view, R.id.chattingfoot, "field 'mChattingFooter'");
  }

  @Override
  public void unbind(T target) {
    target.mChattingFooter = null;
  }
}
