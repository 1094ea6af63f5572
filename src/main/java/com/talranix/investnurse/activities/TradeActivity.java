/*
 * Shows trading web pages inside a WebView with a title bar. initData opens the firm-offer page,
 * and a WebViewClient keeps every followed link in the same WebView while switching the title and
 * title-bar visibility by URL. The back key and the title bar's left button both step back through
 * WebView history and close the activity only when no history is left.
 */
package com.talranix.investnurse.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.zenratra.library.BaseActivity;
import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;

public class TradeActivity extends BaseActivity implements
        MyTitleBar.OnLeftBtnClickListener {

    @Bind(R.id.titleBar)
    protected MyTitleBar titleBar;
    @Bind(R.id.webView)
    WebView mWebView;

    @Override
    protected void initEvent() {
        titleBar.setLeftBtnClickListener(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Together with setLoadWithOverviewMode below, this scales pages to fit the screen width.
        mWebView.getSettings().setUseWideViewPort(true);// 支持尺寸的调整
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // 使用默认缓存策略
        mWebView.setWebViewClient(new WebViewClient() { /* 当在跳转网页时,点击了webView中的一些连接,时重新加载 */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Because the method returns true below, the WebView does not load the URL on its
                // own, so this call is the only load.
                mWebView.loadUrl(url); /* 加载重新跳转的webView */
                Log.i("TradeActivity", "url= " + url);
                // The title bar is shown again for any URL outside that host, so its visibility is
                // reset on every navigation.
                if (url.contains("https://h5trade.broker.example")) {
                    titleBar.setVisibility(View.GONE);
                } else {
                    titleBar.setVisibility(View.VISIBLE);
                }
                // The first matching pattern wins, and a URL that matches none keeps the previous
                // title.
                if (url.contains(ICallByHttp.TRADE_DISCLAIMER)) {
                    titleBar.setTitle(R.string.string_trade_disclaimer);
                } else if (url.contains("https://kh.broker.example:889/shjapk/channel/AppInstall.html?channel=HCTT")) {
                    titleBar.setTitle(R.string.string_trade_open);
                } else if (url.contains(ICallByHttp.TRADE_SERVICE)) {
                    titleBar.setTitle(R.string.string_trade_service);
                } else if (url.contains(ICallByHttp.TRADE_FIRMOFFER)) {
                    titleBar.setTitle(R.string.track_my_real);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press counts; held-key repeats fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (mWebView.canGoBack()) {
                /*
                 * 返回键返回上一级页面
                 */
                Log.i("TradeActivity", "canGoBack....");
                mWebView.goBack(); // goBack()表示返回WebView的上一页面
                return true;
            } else {
                Log.i("TradeActivity", "finish....");
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.setTitle(R.string.track_my_real);
        mWebView.loadUrl(ICallByHttp.TRADE_FIRMOFFER);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_statement;
    }

    @Override
    public void onBack(View view) {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
