package com.talranix.investnurse.gfragments;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenratra.library.fragment.BaseFragment;
import com.talranix.investnurse.R;

/**
 * One quote page of GHQFragment that is only a web page: it shows the url given to
 * {@link #newInstance(String)} in a WebView, and links opened from it stay in the same WebView.
 */
public class HQWebFragment extends BaseFragment {

    private WebView mWebView;

    /**
     * Stores the url under the key "url", which init() reads back.
     */
    public static HQWebFragment newInstance(String url) {
        HQWebFragment fragment = new HQWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.gfragment_hq_web;
    }

    @Override
    protected void init() {
        mWebView = (WebView) getView().findViewById(R.id.webView);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links are loaded here instead of in an outside browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        String url = getArguments() == null ? null : getArguments().getString("url");
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.stopLoading();
        }
        super.onDestroyView();
    }
}
