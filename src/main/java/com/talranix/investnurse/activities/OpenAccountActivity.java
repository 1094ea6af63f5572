/*
 * Shows one fixed web page in a WebView under a title bar. initEvent creates the WebView, adds it
 * to parentLayout, turns on JavaScript, the wide viewport and the overview mode, then loads the
 * page. initData sets the title from a string resource. Back key presses move through the page
 * history before leaving the activity, and onDestroy tears the WebView down.
 */
package com.talranix.investnurse.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.zenratra.library.BaseActivity;
import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;

public class OpenAccountActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    protected MyTitleBar titleBar;
    @Bind(android.R.id.widget_frame)
    LinearLayout parentLayout;
    WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initEvent() {
        // The WebView is built in code and added to parentLayout, filling both dimensions.
        mWebView = new WebView(getApplicationContext());
        parentLayout.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Serves cached copies when present, even if stale, and goes to the network only for pages
        // that are not cached.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.loadUrl("https://kh.fcsc.com:889/shjapk/channel/AppInstall.html?channel=HCTT");

    }

    private class MyWebViewClient extends WebViewClient {
        /**
         * Loading the url itself and returning true keeps every link inside this WebView and its
         * back history.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue = false;
        // The key is consumed only for a first, non-repeated back press when history exists; every
        // other key event goes to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() ==
                0 && mWebView.canGoBack()) {
            mWebView.goBack();
            returnValue = true;
        } else {
            returnValue = super.onKeyDown(keyCode, event);
        }
        return returnValue;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_open_account;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.setTitle(R.string.string_trade_open);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed, its client is cleared and it is detached from parentLayout
        // before both fields are nulled.
        mWebView.destroy();
        mWebView.removeAllViews();
        mWebView.setWebViewClient(null);
        parentLayout.removeAllViews();
        parentLayout = null;
        mWebView = null;
    }
}
