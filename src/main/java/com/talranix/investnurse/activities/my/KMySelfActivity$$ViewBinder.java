/*
 * Wires KMySelfActivity's views for ButterKnife. bind looks up each required view by id in source,
 * stores ten of them in the activity's fields, and sets click listeners that forward to the
 * activity's handler methods. Four views act as both a field and a click target, and seven are
 * click targets only. unbind nulls the same ten fields.
 */
package com.talranix.investnurse.activities.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talranix.investnurse.R;

public class KMySelfActivity$$ViewBinder<T extends KMySelfActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws with the quoted description if the id is absent from source, so a layout
    // missing any of these ids fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.headerImg, "field 'headerImg'");
    target.headerImg = finder.castView(view, R.id.headerImg, "field 'headerImg'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.signal, "field 'signal'");
    target.signal = finder.castView(view, R.id.signal, "field 'signal'");
    view = finder.findRequiredView(source, R.id.haveNewOrders, "field 'newOrdersTip'");
    // The tip field is typed as a plain View, so the view is assigned without a cast.
    target.newOrdersTip = view;
    view = finder.findRequiredView(source, R.id.unLoginLayout, "field 'unLoginLayout' and method 'doUnLoginClick'");
    target.unLoginLayout = view;
    // The debouncing listener ignores a second click that arrives before it re-enables itself on
    // the next main-thread pass, so a fast double tap calls doUnLoginClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doUnLoginClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.loginLayout, "field 'loginLayout' and method 'doLoginLayoutClick'");
    target.loginLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doLoginLayoutClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.phoneBind, "field 'phoneBind'");
    target.phoneBind = finder.castView(view, R.id.phoneBind, "field 'phoneBind'");
    view = finder.findRequiredView(source, R.id.emailBind, "field 'emailBind'");
    target.emailBind = finder.castView(view, R.id.emailBind, "field 'emailBind'");
    view = finder.findRequiredView(source, R.id.phoneBindView, "field 'phoneBindView' and method 'doXwggClick'");
    // This view is cast to the TextView field and also gets a listener, so the target must provide
    // both the phoneBindView field and doXwggClick.
    target.phoneBindView = finder.castView(view, R.id.phoneBindView, "field 'phoneBindView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doXwggClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.emailBindView, "field 'emailBindView' and method 'doJxhtClick'");
    target.emailBindView = finder.castView(view, R.id.emailBindView, "field 'emailBindView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doJxhtClick(v);
      }
    });
    // From here on only listeners are set and no field keeps these views, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.messageView, "method 'doWdddClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doWdddClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.notifyView, "method 'doNotifyView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doNotifyView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.biji, "method 'doBiji'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doBiji(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wdscView, "method 'doWdscClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doWdscClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.feedbackView, "method 'doXtxxClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doXtxxClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.useGuidView, "method 'doSxbdClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doSxbdClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.marketView, "method 'doShdzClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doShdzClick(v);
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners set in bind stay on their views.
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
