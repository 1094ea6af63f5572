/*
 * Connects ServiceActivity's title bar and web view fields to the inflated layout, then clears
 * both fields again on unbind.
 */
package com.talranix.investnurse.activities.my;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;

public class ServiceActivity$$ViewBinder<T extends ServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, naming the quoted field in its message.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.mWebView = null;
  }
}
