/*
 * Hosts a web page inside a list footer and resizes the footer to fit the page. The constructor
 * stores a URL pattern and the data source, and hands the caller's scroll listener to the list.
 * update fills the pattern with the current security label and loads it. When a page finishes, a
 * delayed script call reports the document height back through the HTMLOUT bridge, which stretches
 * the list's footer to that height. onDestroy releases the WebView and list, and the callbacks
 * check those fields for null so events arriving after it do nothing.
 */
package com.talranix.investnurse.activities.hqDetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zenratra.library.util.Log;
import com.zenratra.library.util.Utils;
import com.zenratra.library.util.ViewUtil;
import com.talranix.investnurse.R;
import com.talranix.investnurse.interfaces.IGetDynaDataListener;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.utils.ListHelper;

import java.util.Observable;

public class CaiWuView extends FrameLayout implements
        HqDetailActivity2.ISubViewCallback {
    WebView mWebView;

    protected IGetDynaDataListener getDynaDataListener;

    ProgressBar progressBar;
    String detail;
    ListView list;

    /**
     * Minimum footer height in pixels, last set by setFooterViewHeight; the measured page height
     * is never allowed below it.
     */
    int footHeight;


    public CaiWuView(Context context, ListView list,
                     AbsListView.OnScrollListener scrollListener, String url,
                     IGetDynaDataListener getDynaDataListener) {
        super(context);
        initView(context);
        this.detail = url;
        this.list = list;
        this.list.setOnScrollListener(scrollListener);
        this.getDynaDataListener = getDynaDataListener;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.webview_layout, this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mWebView = (WebView) findViewById(R.id.webView);
        // JavaScript must be on, or the height-reporting script injected in onPageFinished could
        // not run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.getSettings().setBlockNetworkImage(false);
        // Exposes JavaScriptInterface to page scripts under the name HTMLOUT, which the injected
        // call in onPageFinished uses.
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "HTMLOUT");
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }
        });
    }

    @Override
    public void update(Observable observable, Object o) {
        String url = createUrl();
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    protected String createUrl() {
        String url = null;
        // Example: a pattern like page?code=%s with label ABC gives page?code=ABC. With no pattern
        // the result stays null and update loads nothing.
        if (!TextUtils.isEmpty(detail)) {
            DynaData data = getDynaDataListener.getDynaData();
            String symbol = data.getSec_static().mLabel;
            url = String.format(detail, symbol);
        }
        return url;
    }

    @Override
    public void setFooterViewHeight(int height) {
        this.footHeight = height;
        ListHelper.getInstance().setListViewFootViewHeight(list, height);
    }

    @Override
    public void update() {
        update(null, null);
    }

    @Override
    public void onDestroy() {
        getDynaDataListener = null;
        mWebView.setWebViewClient(null);
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
        list.setOnScrollListener(null);
        list = null;
    }

    private class MyWebViewClient extends WebViewClient {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            ViewUtil.setGone(progressBar, false);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ViewUtil.setGone(progressBar, true);
            Handler handler = getHandler();
            if (handler != null) {
                // The script runs 200 ms after loading finishes; mWebView is checked again because
                // onDestroy may null it during that wait.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:HTMLOUT.getContentHeight(document.body.scrollHeight);");
                        }
                    }
                }, 200);
            }
        }

    }

    @Override
    public View getFootView() {
        return this;
    }

    @Override
    public ListAdapter getAdapter() {
        return null;
    }

    class JavaScriptInterface {
        @JavascriptInterface
        public void getContentHeight(final String value) {
            if (mWebView != null) {
                // Methods exposed to JavaScript are called on a background thread, so the resize
                // is posted to the WebView's thread.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (value != null && mWebView != null && list != null) {
                            // The reported height is multiplied by the WebView scale to get
                            // pixels, raised to footHeight if smaller, then 100 dp is added.
                            // Example: value 800 at scale 1.5 gives 1200, and with footHeight 1500
                            // it becomes 1500 before the extra 100 dp.
                            int height = (int) (Integer.parseInt(value) * mWebView
                                    .getScale());
                            Log.i("webView", height);
                            if (height < footHeight) {
                                height = footHeight;
                            }
                            ListHelper.getInstance().setListViewFootViewHeight(
                                    list,
                                    Utils.Dp2Px(getContext(), 100) + height);
                        }
                    }
                });
            }
        }
    }
}
