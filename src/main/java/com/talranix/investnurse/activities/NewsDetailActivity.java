/*
 * Shows a web page whose address and title come from the intent, and lets the user add it to or
 * remove it from a collection kept on the server, or change the text zoom. initData must run
 * before initEvent, since loading the page and applying the zoom read the url and textSize it
 * sets. The title bar's right button opens ShareBrodView2 for a result, and onActivityResult turns
 * that result into an add, a delete or the size picker. The three collection requests all go
 * through ApiHelper with netHandler. parserJson routes each reply by request id and updates
 * isCollected and collectionId. The chosen text size is written back to preferences in onDestroy.
 */
package com.talranix.investnurse.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.zenratra.library.NetWorkActivity;
import com.zenratra.library.api.ApiHelper;
import com.zenratra.library.util.DateUtil;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.util.ViewUtil;
import com.zenratra.library.widget.MyTitleBar;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.consts.ClientUser;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.talranix.investnurse.utils.SharePreHelper;
import com.talranix.investnurse.widgets.SeekBar;
import com.talranix.investnurse.widgets.ShareBrodView2;

import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsDetailActivity extends NetWorkActivity implements MyTitleBar.OnLeftBtnClickListener, MyTitleBar.OnRightBtnClickListener {
    @Bind(android.R.id.widget_frame)
    LinearLayout parentLayout;
    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    private String url;
    private String title;
    WebView webView;
    /**
     * True when the server reports this url as collected; it decides whether a collection action
     * adds or deletes, and only parserJson changes it.
     */
    private boolean isCollected = false;
    public static final String INTENT_URL = "intent.url";
    public static final String INTENT_TITLE = "intent.title";
    /**
     * Request code used for ShareBrodView2; onActivityResult matches on it.
     */
    public static final int RESULT_CODE = 512;
    /**
     * Server id of this page's collection entry, taken from the status reply; it stays 0 until a
     * status reply with an ID arrives, and delCollection sends it.
     */
    private int collectionId;
    private boolean isNotify = false;
    /**
     * Index from 0 to 4 into the zoom table in setWebViewTextSize; it is loaded from preferences
     * in initData and saved in onDestroy.
     */
    private int textSize;
    /**
     * Created once, on the first call to showPopupWindow, and reused for every later size picker.
     */
    PopupWindow pw;

    @Override
    protected void initEvent() {
        webView = new WebView(getApplicationContext());
        // A value of -1 is MATCH_PARENT for both width and height, so the WebView fills
        // parentLayout.
        parentLayout.addView(webView, new LinearLayout.LayoutParams(-1, -1));
        titleBar.setRightBtnClickListener(this);
        titleBar.setLeftBtnClickListener(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        // Uses a cached copy of a page even if it is stale, and goes to the network only when
        // nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            // Loading the link here and returning true keeps navigation inside this WebView, so
            // each step joins its history for the back handling below.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Passes false here and true in onPageFinished, so the bar is toggled around each
                // page load.
                ViewUtil.setGone(progressBar, false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ViewUtil.setGone(progressBar, true);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100 and is passed to the bar unchanged.
                progressBar.setProgress(newProgress);
            }
        });
        // Must come after the WebView is created, because setWebViewTextSize writes to its
        // settings.
        setWebViewTextSize();
        loadUrl();
        // The status request reads the name from Consts.getClientUser(), so it is sent only when a
        // user is logged in.
        if (Consts.isLogin()) {
            getCollectionState();
        }
    }

    private void loadUrl() {
        webView.loadUrl(url);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra(INTENT_URL);
        title = getIntent().getStringExtra(INTENT_TITLE);
        isNotify = getIntent().getBooleanExtra("isNotify", false);
        textSize = SharePreHelper.getWebViewTextSize();
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void onRightBtnClicked(View view) {
        // The title is sent both as title and as content, and status is "1" or "0" from
        // isCollected, so the share screen can show the current collection state.
        showItemActivityForResult(ShareBrodView2.class, RESULT_CODE, new BasicNameValuePair("url", url),
                new BasicNameValuePair("title", title), new BasicNameValuePair("content", title),
                new BasicNameValuePair("status", isCollected ? "1" : "0"));
    }

    /**
     * Results for RESULT_CODE carry an action string. "action_collection" adds or removes the page
     * depending on isCollected, and "action_reset_text_size" opens the size picker. Request RESULT_LOGIN is
     * the login screen; after it returns, the collection state is only refetched, not toggled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_CODE) {
                if (data != null) {
                    String action = data.getAction();
                    if (StringUtil.isEqual("action_collection", action)) {
                        if (!Consts.isLogin()) {
                            showItemActivityForResult(KLoginActivity.class, Consts.RESULT_LOGIN);
                        } else {
                            if (isCollected) {
                                delCollection();
                            } else {
                                doAddCollection();
                            }
                        }
                    } else if (StringUtil.isEqual("action_reset_text_size", action)) {
                        changeTextSize();
                    }
                }
            } else if (requestCode == Consts.RESULT_LOGIN) {
                getCollectionState();
            }
        }
    }

    /**
     * Sends the title URL-encoded as UTF-8 and the date only, in yyyy-MM-dd form. parserJson
     * handles the reply under request id ADD_COLLECTION_ID.
     */
    private void doAddCollection() {
        ClientUser user = Consts.getClientUser();
        Map<String, Object> map = new HashMap<>();
        map.put("UserName", user.getUserName());
        try {
            // UTF-8 is always supported in Java, so the catch is not expected to run; if it did,
            // the request would go out without CollectionTitle.
            map.put("CollectionTitle", URLEncoder.encode(title, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("CollectionUrl", url);
        map.put("CollectionTime", DateUtil.dateFormat("yyyy-MM-dd", System.currentTimeMillis()));
        // isCollected is not changed here; it changes only when parserJson sees Result 1 for
        // ADD_COLLECTION_ID.
        ApiHelper.doGet(ICallByHttp.ADD_COLLECTION_URL, ICallByHttp.ADD_COLLECTION_ID, netHandler, map, TAG);
    }

    /**
     * Asks whether this url is in the user's collection. The reply sets both isCollected and
     * collectionId, and delCollection relies on collectionId.
     */
    private void getCollectionState() {
        ClientUser user = Consts.getClientUser();
        Map<String, Object> map = new HashMap<>();
        map.put("UserName", user.getUserName());
        map.put("CollectionUrl", url);
        ApiHelper.doGet(ICallByHttp.GET_COLLECTION_URL, ICallByHttp.GET_COLLECTION_STATUS_ID, netHandler, map, TAG);
    }

    /**
     * Identifies the entry only by collectionId from the last status reply, not by url.
     */
    private void delCollection() {
        Map<String, Object> map = new HashMap<>();
        map.put("ID", collectionId);
        ApiHelper.doGet(ICallByHttp.DEL_COLLECTION_URL, ICallByHttp.DEL_COLLECTION_ID, netHandler, map, TAG);
    }

    /**
     * Inflates a new picker on each call and starts it at the current index. Each selection
     * changes the zoom at once, but the value is saved only in onDestroy.
     */
    private void changeTextSize() {
        View inflatedView = LayoutInflater.from(this).inflate(R.layout.seek_bar_layout, null);
        SeekBar seekBar = (SeekBar) inflatedView.findViewById(R.id.seekBar);
        seekBar.setCurrentSelectedIndex(textSize);
        seekBar.setOnTextSizeSelectListener(new SeekBar.OnTextSizeSelectListener() {
            @Override
            public void onTextSizeSelection(int index) {
                textSize = index;
                setWebViewTextSize();
            }
        });
        showPopupWindow(inflatedView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the size before the WebView is destroyed and its reference is dropped.
        SharePreHelper.saveWebViewTextSize(textSize);
        webView.destroy();
        webView.removeAllViews();
        webView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, not repeats. It steps back through the page
        // history while there is any. With no history it finishes the activity, and the event
        // still goes on to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBack(View view) {
        // The title bar's left button follows the same rule as the back key: go back in history
        // first, otherwise finish.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }


    @Override
    protected void getData() {

    }

    @Override
    public List parserJson(JsonObject jo, int reqId) {
        if (reqId == ICallByHttp.ADD_COLLECTION_ID) {
            JsonObject object = JsonObjectUtil.getObject(jo, "data");
            if (!JsonObjectUtil.isNull(object)) {
                int result = JsonObjectUtil.getInt(object, "Result");
                if (result == 1) {
                    isCollected = true;
                    ToastUtil.showMessage("收藏成功");
                } else if (result == 0) {
                    ToastUtil.showMessage("已经收藏");
                }
            }
        } else if (reqId == ICallByHttp.GET_COLLECTION_STATUS_ID) {
            JsonObject object = JsonObjectUtil.getObject(jo, "data");
            if (!JsonObjectUtil.isNull(object)) {
                // The status reply is the only place collectionId is set, together with
                // isCollected.
                isCollected = JsonObjectUtil.getBoolean(object, "Result");
                collectionId = JsonObjectUtil.getInt(object, "ID");
            }
        } else if (reqId == ICallByHttp.DEL_COLLECTION_ID) {
            JsonObject object = JsonObjectUtil.getObject(jo, "data");
            if (!JsonObjectUtil.isNull(object)) {
                int result = JsonObjectUtil.getInt(object, "Result");
                if (result == 1) {
                    isCollected = false;
                    ToastUtil.showMessage("取消收藏成功");
                } else if (result == 0) {
                    ToastUtil.showMessage("取消收藏失败");
                }
            }
        }
        return null;
    }

    private void showPopupWindow(View parent) {
        if (pw == null) {
            pw = new PopupWindow(this);
            // A background drawable plus setFocusable(true) lets the popup take focus and be
            // dismissed by a touch outside it or by the back key.
            pw.setBackgroundDrawable(new BitmapDrawable());
            pw.setFocusable(true);
            pw.setAnimationStyle(R.style.AnimBottom);
            pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        pw.setContentView(parent);
        // The content is replaced on every call, then shown full width at the bottom of the
        // window's decor view.
        pw.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    // Maps the selected text size index to a WebView text zoom percentage.
    private void setWebViewTextSize() {
        int textZoom = 100;
        // For example, textSize 2 gives textZoom 110, so text renders at 110% of normal. Any index
        // outside 0 to 4 keeps the default of 100.
        switch (this.textSize) {
            case 0:
                textZoom = 87;
                break;
            case 1:
                textZoom = 100;
                break;
            case 2:
                textZoom = 110;
                break;
            case 3:
                textZoom = 115;
                break;
            case 4:
                textZoom = 125;
                break;
        }
        webView.getSettings().setTextZoom(textZoom);
    }
}
