/*
 * Binds the view with id chattingfoot in the source to the target fragment's mChattingFooter
 * field, with findRequiredView reporting an error if that view is missing, and sets the field back
 * to null on unbind.
 */
package com.talranix.investnurse.fragments.live;

import android.view.View;

import butterknife.ButterKnife;

import com.talranix.chatting.view.CCPChattingFooter2;
import com.talranix.investnurse.R;

public class ChattingFragment$$ViewBinder<T extends com.talranix.investnurse.fragments.live.ChattingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chattingfoot, "field 'mChattingFooter'");
    target.mChattingFooter = (CCPChattingFooter2) finder.castView(view, R.id.chattingfoot, "field 'mChattingFooter'");
  }

  @Override public void unbind(T target) {
    target.mChattingFooter = null;
  }
}
