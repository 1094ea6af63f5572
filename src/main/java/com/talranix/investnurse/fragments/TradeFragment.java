/*
 * Hosts a trading web page in a WebView under a title bar, starting at TRADE_FIRMOFFER. Every link
 * is loaded in the same WebView. setTitle picks the title and back-button state by matching the
 * URL, both when a link is followed and when a page finishes. The title bar's left button steps
 * back through WebView history. When no history is left, it restores the start page's title.
 */
package com.talranix.investnurse.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.zenratra.library.fragment.BaseFragment;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;

public class TradeFragment extends BaseFragment implements MyTitleBar.OnLeftBtnClickListener {

    @Bind(R.id.titleBar)
    protected MyTitleBar titleBar;
    @Bind(R.id.webView)
    WebView mWebView;
    /**
     * mPreUrl holds the last followed link and mCount counts how many times in a row that same
     * link was followed again.
     */
    private String mPreUrl;
    private String mNextUrl;
    private boolean isFirst = true;
    private int mCount = 0;

    @Override
    protected void init() { }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        titleBar.setTitle(R.string.track_my_real);
        titleBar.setBackBtnVisibility(false);
        mWebView.loadUrl(ICallByHttp.TRADE_FIRMOFFER);
        titleBar.setLeftBtnClickListener(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        //设置可以自动打开窗口
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // 设置 缓存模式
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启 DOM storage API 功能
        mWebView.getSettings().setDomStorageEnabled(true);
        // Points the page cache at the app's own cache directory.
        String appCachePath = getContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The fragment loads the link itself and returns true, so the WebView does not
                // also handle it.
                mWebView.loadUrl(url);
                // Example: following a, a, b sets mPreUrl to a with mCount 1, then b resets mCount
                // to 0 and mPreUrl to b.
                if (StringUtil.isEmpty(mPreUrl)) {
                    mPreUrl = url;
                } else if (url.equals(mPreUrl)) {
                    mCount++;
                } else {
                    mCount = 0;
                    mPreUrl = url;
                }
                setTitle(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("TradeActivity", "onPageFinished= " + url);
                setTitle(url);
            }
        });
    }

    /**
     * Matches by substring, and the first branch that matches wins, so the broad broker host check
     * comes last. A URL that matches no branch leaves the title as it was.
     */
    private void setTitle(String url) {
        // 标题处理
        if (titleBar != null) {
            Log.i("TradeActivity", "url= " + url);
            if (url.contains(ICallByHttp.TRADE_DISCLAIMER)) {
                // Sub-pages show a back button with explicit go-back text, which leads to onBack.
                titleBar.setBackBtnText(getContext().getString(R.string.string_goback));
                titleBar.setBackBtnVisibility(true);
                titleBar.setTitle(R.string.string_trade_disclaimer);
            } else if (url.contains("https://kh.broker.example:889/shjapk/channel/AppInstall.html?channel=HCTT")
                    || url.contains(ICallByHttp.TRADE_DOWN2)) {
                titleBar.setBackBtnText(getContext().getString(R.string.string_goback));
                titleBar.setBackBtnVisibility(true);
                titleBar.setTitle(R.string.string_trade_open);
            } else if (url.contains(ICallByHttp.TRADE_SERVICE)) {
                titleBar.setBackBtnText(getContext().getString(R.string.string_goback));
                titleBar.setBackBtnVisibility(true);
                titleBar.setTitle(R.string.string_trade_service);
            } else if (url.contains(ICallByHttp.TRADE_FIRMOFFER)){
                // The start page has no back button, matching its state after initEvent.
                titleBar.setBackBtnVisibility(false);
                titleBar.setTitle(R.string.track_my_real);
            } else if (url.contains("https://h5trade.broker.example")) {
                titleBar.setBackBtnVisibility(true);
                titleBar.setTitle(R.string.track_my_real);
            }
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_statement;
    }

    @Override
    public void onBack(View view) {
        // After stepping back, landing on the auth page that wraps order cancelling loads the
        // broker site root instead.
        if (mWebView.canGoBack()) {
            // 获取webview历史记录
            mWebView.goBack();
            Log.i("TradeFrament", "Can Go Back");
            if("https://h5trade.broker.example/m/user/auth.html?url=/m/stock/cancel_order.html".equals(mWebView.getUrl())){
                mWebView.loadUrl("https://h5trade.broker.example");
            }
        } else {
            Log.i("TradeFrament", "Cannot Go Back");
            // With no history left, the title bar returns to the start page's look.
            titleBar.setBackBtnVisibility(false);
            titleBar.setTitle(R.string.track_my_real);
        }
    }

}
