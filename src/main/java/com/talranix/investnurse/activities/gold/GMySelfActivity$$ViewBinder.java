/*
 * Binds the views of a GMySelfActivity layout to the activity's fields and attaches its click
 * handlers. Each handler is wrapped in ButterKnife's DebouncingOnClickListener, which drops extra
 * clicks that arrive before the first one is handled. bind must run before the activity reads any
 * of these fields. unbind then clears the field references again.
 */
package com.talranix.investnurse.activities.gold;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talranix.investnurse.R;

public class GMySelfActivity$$ViewBinder<T extends GMySelfActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches for ids. findRequiredView throws when an id is
   * absent, and the description string names the field or method in that error, so dropping any of
   * these views from the layout makes binding fail.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerImg, "field 'headerImg'");
    // castView takes its target type from the field being assigned, here ImageView; a view of
    // another type fails at this point rather than later.
    target.headerImg = finder.castView(view, R.id.headerImg, "field 'headerImg'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.signal, "field 'signal'");
    target.signal = finder.castView(view, R.id.signal, "field 'signal'");
    view = finder.findRequiredView(source, R.id.haveNewOrders, "field 'newOrdersTip'");
    // newOrdersTip and unLoginLayout are declared as plain View, so the found view is stored
    // without a cast.
    target.newOrdersTip = view;
    // One lookup both fills a field and hosts a click handler; the description lists both so a
    // missing id reports each use.
    view = finder.findRequiredView(source, R.id.unLoginLayout, "field 'unLoginLayout' and method 'doUnLoginClick'");
    target.unLoginLayout = view;
    // The anonymous listener captures the final target and forwards the clicked view to the
    // activity's handler method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doUnLoginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loginLayout, "field 'loginLayout' and method 'doLoginLayoutClick'");
    target.loginLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doLoginLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phoneBind, "field 'phoneBind'");
    target.phoneBind = finder.castView(view, R.id.phoneBind, "field 'phoneBind'");
    view = finder.findRequiredView(source, R.id.emailBind, "field 'emailBind'");
    target.emailBind = finder.castView(view, R.id.emailBind, "field 'emailBind'");
    view = finder.findRequiredView(source, R.id.phoneBindView, "field 'phoneBindView' and method 'doXwggClick'");
    target.phoneBindView = finder.castView(view, R.id.phoneBindView, "field 'phoneBindView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doXwggClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.emailBindView, "field 'emailBindView' and method 'doJxhtClick'");
    target.emailBindView = finder.castView(view, R.id.emailBindView, "field 'emailBindView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doJxhtClick(p0);
      }
    });
    // These views are looked up only to attach a click handler; no field keeps them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.messageView, "method 'doWdddClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doWdddClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notifyView, "method 'doNotifyView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doNotifyView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.biji, "method 'doBiji'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doBiji(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wdscView, "method 'doWdscClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doWdscClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feedbackView, "method 'doXtxxClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doXtxxClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.useGuidView, "method 'doSxbdClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doSxbdClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.marketView, "method 'doShdzClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doShdzClick(p0);
      }
    });
  }

  /**
   * Clears only the field references. The click listeners stay attached to their views, and those
   * listeners still hold target.
   */
  @Override public void unbind(T target) {
    target.headerImg = null;
    target.userName = null;
    target.signal = null;
    target.newOrdersTip = null;
    target.unLoginLayout = null;
    target.loginLayout = null;
    target.phoneBind = null;
    target.emailBind = null;
    target.phoneBindView = null;
    target.emailBindView = null;
  }
}
