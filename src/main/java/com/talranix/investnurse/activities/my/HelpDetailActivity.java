package com.talranix.investnurse.activities.my;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenratra.library.BaseActivity;
import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;

/**
 * 帮助详情: shows one help entry picked in HelpActivity. The String extras "title" and "content"
 * carry the entry's title and its HTML text.
 */
public class HelpDetailActivity extends BaseActivity {

    /**
     * Same wrapper as ServiceActivity: declares UTF-8 and fits the page to the device width.
     */
    private static final String FORMAT = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>\n<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" /></head><body>";
    private static final String END_FORMAT = "</body></html>";

    private MyTitleBar titleBar;
    private WebView mWebView;

    @Override
    protected int getLayout() {
        // Title bar plus a WebView, the same screen as the service agreement.
        return R.layout.activity_statement;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar = (MyTitleBar) findViewById(R.id.titleBar);
        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");

        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        if (title != null) {
            titleBar.setTitle(title);
        }
        // A missing content shows an empty page.
        mWebView.loadDataWithBaseURL(null, FORMAT + (content == null ? "" : content) + END_FORMAT,
                "text/html", "UTF-8", null);
    }

    @Override
    protected void initEvent() {

    }
}
