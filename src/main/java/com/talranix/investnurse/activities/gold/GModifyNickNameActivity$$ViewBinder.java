/*
 * Connects the nickname screen's title bar and nickname input to a GModifyNickNameActivity. It
 * stores both required views in the target on bind and clears both fields on unbind. No listeners
 * are attached here.
 */
package com.talranix.investnurse.activities.gold;

import android.view.View;

import butterknife.ButterKnife;

import com.zenratra.library.widget.EditTextWithClearBtn;
import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;

public class GModifyNickNameActivity$$ViewBinder<T extends com.talranix.investnurse.activities.gold.GModifyNickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = (MyTitleBar) finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.nickName, "field 'mNickName'");
    target.mNickName = (EditTextWithClearBtn) finder.castView(view, R.id.nickName, "field 'mNickName'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.mNickName = null;
  }
}
