/*
 * Looks up the title bar and the nickname input in the source and casts them into the target's
 * fields. Both go through findRequiredView, so each id must exist in the layout or binding fails.
 * unbind sets both fields back to null.
 */
package com.talranix.investnurse.activities.my;

import android.view.View;

import butterknife.ButterKnife;

import com.zenratra.library.widget.EditTextWithClearBtn;
import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;

public class ModifyNickNameActivity$$ViewBinder<T extends ModifyNickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.nickName, "field 'mNickName'");
    target.mNickName = finder.castView(view, R.id.nickName, "field 'mNickName'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.mNickName = null;
  }
}
