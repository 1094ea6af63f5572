/*
 * Wires the person-center screen's views to its fields and click handlers. bind looks up the
 * avatar image and the nickname and signature text views by id and stores them on the target
 * activity. It then attaches listeners to five rows, and each listener forwards the click, with
 * the clicked view, to the matching activity method.
 */
package com.talranix.investnurse.activities.gold;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talranix.investnurse.R;

import de.hdodenhof.circleimageview.CircleImageView;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class GPersonCenterActivity$$ViewBinder<T extends com.talranix.investnurse.activities.gold.GPersonCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field or method description when the id is absent
    // from the inflated layout, so every id used here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.headerImg, "field 'headerImg'");
    target.headerImg = finder.castView(view, R.id.headerImg, "field 'headerImg'");
    view = finder.findRequiredView(source, R.id.nickName, "field 'mNickName'");
    target.mNickName = finder.castView(view, R.id.nickName, "field 'mNickName'");
    view = finder.findRequiredView(source, R.id.signal, "field 'mSignal'");
    target.mSignal = finder.castView(view, R.id.signal, "field 'mSignal'");
    view = finder.findRequiredView(source, R.id.setHead, "method 'onSetHeadClicked'");
    // DebouncingOnClickListener ignores a repeated click that arrives before the previous one has
    // been handled on the main thread, so a fast double tap on a row runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onSetHeadClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setNickName, "method 'onSetNickNameClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onSetNickNameClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setSignal, "method 'onSetSignalClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onSetSignalClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.modifyPWD, "method 'onModifyPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onModifyPwd(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quite, "method 'onQuiteClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onQuiteClicked(p0);
      }
    });
  }

  /**
   * Only the three bound fields are nulled; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.headerImg = null;
    target.mNickName = null;
    target.mSignal = null;
  }
}
