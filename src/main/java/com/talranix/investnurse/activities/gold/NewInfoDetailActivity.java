/*
 * Shows one news article fetched by its id. setData reads the title and id from the intent and
 * sends the request. The callback wraps the returned HTML body in a fixed page head and tail and
 * loads it into the web view. initData sets up the web view and its client before setData starts
 * the request, so the progress handling is in place before any content loads. The nested callback
 * hides the progress bar on both failure and response. The back key walks back through the web
 * view's history before it falls through to the activity.
 */
package com.talranix.investnurse.activities.gold;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.zenratra.library.BaseActivity;
import com.zenratra.library.listener.SimpleNetResultCallback;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.NetDataHelper;
import com.zenratra.library.util.ViewUtil;
import com.zenratra.library.widget.MyTitleBar;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.netSocket.interfaces.GICallByHttp;

import java.util.List;

/**
 * 资讯详情显示活动
 */
public class NewInfoDetailActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    protected MyTitleBar titleBar;

    @Bind(R.id.webView)
    protected WebView mWebView;

    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    NetDataHelper dataHelper;
    Handler netHandler;

    /**
     * Intent extra keys read by setData: TITLE holds the page title and NEWSID the article id.
     */
    public static String TITLE = "intent.title";
    public static String NEWSID = "initent.newsid";

    @Override
    protected void initEvent() {

    }

    protected void setData(){
        Bundle bundle = getIntent().getExtras();
        // With no extras, nothing is requested and the title bar keeps its layout text.
        if(bundle != null){
            String title = bundle.getString(TITLE);
            // Bundle.getInt gives 0 when NEWSID is absent, so the request then goes out for id 0.
            int id = bundle.getInt(NEWSID);
            // A null or empty title falls back to a fixed heading.
            if(TextUtils.isEmpty(title)) titleBar.setTitle("资讯详情");
            else titleBar.setTitle(title);
            // The bar is shown with false here; the callback hides it again with true.
            ViewUtil.setGone(progressBar, false);
            // NetResultCallBack is given to the helper whose handler goes with the request below.
            dataHelper = new NetDataHelper<>(new NetResultCallBack());
            netHandler = dataHelper.getHandler();
            GICallByHttp.getVipInfoDetail(id , netHandler, TAG);
        }

    }

    /**
     * Head and tail placed around the article body. The viewport meta fixes the scale at 1.0 and
     * turns off user zoom, and the charset meta marks the content as UTF-8.
     */
    String format = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>\n" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\"></head><body>";

    String endformat = "</body></html>";

    String preHtml = "<!DOCTYPE HTML><html><head><script type=\"text/javascript\">function ResizeImages(myimg){var maxWidth = %ld; var oldWidth; var oldwidth,oldHeight;var i;myimg.style.cssText=\"\"; if(myimg.width > maxWidth){oldWidth = myimg.width; oldHeight = myimg.height; myimg.width = maxWidth; myimg.height = oldHeight*(maxWidth/oldWidth);}}</script><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\"><style>* {font-family: Arial,Helvetica,\"Nimbus Sans L\",sans-serif;-webkit-text-size-adjust: none;}div.container img{padding-bottom:10px;}</style></head><body style=\"-moz-user-select: none;-webkit-user-select: none;width:%ldpx;px;margin-left:10px;padding: 0px;margin-right:10px\">";

    String afterHtml = "</body></html>";
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Lets scripts inside the loaded pages run.
        mWebView.getSettings().setJavaScriptEnabled(true);//支持js
        mWebView.getSettings().setUseWideViewPort(true);
        // Together with the wide viewport, a page laid out wider than the screen first appears
        // zoomed out to fit the width.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // A cached copy is used whenever one exists, even an expired one; the network is used only
        // otherwise.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//点击网页里面的链接还是在当前的webView里跳转
                mWebView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every load, navigation to a link included, shows the bar again until
                // onPageFinished hides it.
                ViewUtil.setGone(progressBar, false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ViewUtil.setGone(progressBar, true);
            }
        });
        // Called last, after the client is set, so the page callbacks are in place for the first
        // load.
        setData();
    }

    /**
     * 设置返回键动作
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press, with repeat count 0, goes back one page, and only
        // when there is history. Held-key repeats and an empty history fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0 && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayout() {
        return R.layout.gactivity_newinfo_detail;
    }

    private String fitImageWidthHtmlContent(String original, int maxWidth) {
        String preHtml = "<!DOCTYPE HTML><html><head><script type=\"text/javascript\">"
                + "function ResizeImages(myimg)"
                + "{"
                + "var maxWidth = " + maxWidth + "; var oldWidth; var oldwidth,oldHeight;var i;"
                + "myimg.style.cssText=\"\"; "
                + "if(myimg.width > maxWidth){"
                + "oldWidth = myimg.width; oldHeight = myimg.height; "
                + "myimg.width = maxWidth; myimg.height = oldHeight*(maxWidth/oldWidth);}}"
                + "</script>"
                + "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, "
                + "minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\">"
                + "<style>* {font-family: Arial,Helvetica,"
                + "\"Nimbus Sans L\",sans-serif;-webkit-text-size-adjust: none;}"
                + "div.container img{padding-bottom:10px;}</style></head>"
                + "<body style=\"-moz-user-select: none;-webkit-user-select: none;width:"
                + maxWidth + "px;px;margin-left:10px;padding: 0px;margin-right:10px\">";
        String afterHtml = "</body></html>";
        return preHtml
                + original.replace("<img", "<img onload=\"ResizeImages(this);\"")
                + afterHtml;
    }

    /**
     * Receives the article response. The progress bar is hidden on both the failure path and the
     * success path.
     */
    private class NetResultCallBack extends SimpleNetResultCallback {

        @Override
        public void failed(int reqId) {
            ViewUtil.setGone(progressBar , true);
        }

        @Override
        public List parserJson(JsonObject jo, int reqId) {
            // Hidden before parsing, so the bar doesn't stay visible if a lookup throws.
            ViewUtil.setGone(progressBar, true);
            Log.i("NewInfoDetailActivity" , "content= " + jo.toString());
            // The article is read from data.obj.Details. For example,
            // {"data":{"obj":{"Details":"<p>x</p>"}}} yields "<p>x</p>". Any exception in the
            // lookups is caught and printed, and the page stays blank.
            try{
                JsonObject data = JsonObjectUtil.getObject(jo, "data");
                JsonObject obj = JsonObjectUtil.getObject(data, "obj");
                // When the helper judges obj to be null, nothing is loaded.
                if(!JsonObjectUtil.isNull(obj)){
                    String content = JsonObjectUtil.getString(obj, "Details");
                    if (content != null){
                        // Only the exact src="/upload/" form is rewritten to an absolute address.
                        // Pages loaded without a base URL cannot resolve relative paths.
                        content = content.replace("src=\"/upload/\"", "src=\"http://www.news-host.example/upload/\"");
                        // The default encoding applies to pages that declare none.
                        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
                        // The charset goes in the MIME type; the page is taken as it is, so a "%"
                        // or "#" in the text stays.
                        mWebView.loadDataWithBaseURL(null, format + content + endformat,"text/html; charset=UTF-8", "UTF-8", null);
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            // The return value is always null; the page is filled here as a side effect.
            return null;
        }
    }
}
