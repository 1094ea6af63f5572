/*
 * Shows a page or an image at the url extra. When IsLogin is "1" and the user is not logged in, it
 * goes through the login screen first. loadWebview appends an auth parameter. Image addresses are
 * wrapped in a small full-width HTML page with the title bar shown, and other addresses load
 * directly with the title bar hidden. Links inside the page are intercepted: user-detail links
 * open the portfolio screen, the back-to-main link opens the main screen, and any other link loads
 * in the same view.
 */
package com.talranix.investnurse.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenratra.library.util.StringUtil;
import com.talranix.investnurse.activities.my.ServiceActivity;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.trade.activity.PortfolioActivity;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.talranix.investnurse.utils.KFileUtils;

public class HomeAdsActivity extends ServiceActivity {
    private String mUrl;
    private String titleStr;
    /**
     * format and endformat surround the image address to make an HTML page that scales the image
     * to the screen width.
     */
    String format = "<html><head><body><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>\n" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />" +
            "<img style=\"width:100%;height:auto\"  src=\"";
    String endformat = "\"></body></head></html>";

    @Override
    protected void setData() {
        mUrl = getIntent().getStringExtra("url");
        Log.i("HomeAdsActivity", "url= " + mUrl);
        titleStr = getIntent().getStringExtra("title");
        String IsLogin = getIntent().getStringExtra("IsLogin");
        if (IsLogin != null && IsLogin.equals("1")) {
            Log.i("HomeAdsActivity", "loadWebview.....");
            // Not logged in: open the login screen with request code 1; onActivityResult loads the
            // page only if login returns RESULT_OK.
            if (!Consts.isLogin()) { // 登陆重定向到登陆页面
                Intent intent = new Intent();
                intent.setClass(this, KLoginActivity.class);
                startActivityForResult(intent, 1);
            } else {
                loadWebview();
            }
        } else {
            loadWebview();
        }
        if (!StringUtil.isEmpty(mUrl))
            titleBar.setTitle(titleStr);
    }


    private void loadWebview() {
        // Chooses ? or & by whether a query is already present: "a/b" becomes "a/b?auth=…" and
        // "a/b?x=1" becomes "a/b?x=1&auth=…". Each call appends another auth parameter.
        mUrl = mUrl + (mUrl.contains("?") ? "&" : "?") + "auth=" + InvestNurseUtils.createAuth();
        // The regex masks the auth value in the log and keeps the rest of the URL readable.
        Log.i("HomeAdsActivity", "mUrl= " + mUrl.replaceAll("auth=[^&#]*", "auth=***"));
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        if (KFileUtils.isImageType(mUrl)) {
            Log.i("HomeAdsActivity", "url is image");
            mWebView.loadData(format + mUrl + endformat, "text/html; charset=UTF-8", null);
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setTitle(titleStr);
        } else {
            mWebView.loadUrl(mUrl);
            titleBar.setVisibility(View.GONE);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //如果链接包含跳转个人主页，说明要跳转到个人主页
                    // 链接形如 .../UserCenter/viewUserDetail_<userId>_<tranacc>_<matchId>
                    if (url.contains("UserCenter/viewUserDetail")) {
                        // Example: for ".../viewUserDetail_42_AB_7", the last underscore gives
                        // matchId "7". Cutting there, the next last underscore gives tranacc "AB".
                        // userId starts 15 characters after "viewUserDetail" (14 letters plus the
                        // underscore), which gives "42".
                        int index = url.lastIndexOf("viewUserDetail");
                        int lastIndex = url.lastIndexOf('_');
                        //得到匹配ID
                        String matchId = url.substring(lastIndex + 1, url.length());
                        String otherUrl = url.substring(0, lastIndex);
                        lastIndex = otherUrl.lastIndexOf('_');
                        String tranacc = otherUrl.substring(lastIndex + 1, otherUrl.length());
                        //得到userid
                        String userId = otherUrl.substring(index + 15, lastIndex);
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", userId);
                        bundle.putString("tranacc", tranacc);
                        bundle.putString("matchId", matchId);
                        Log.i("HomeAdsActivity", "userId= " + userId + "  matchId=" + matchId);
                        // This screen finishes after handing off, so back skips past it.
                        showItemActivity(bundle, PortfolioActivity.class);
                        HomeAdsActivity.this.finish();
                        return true;
                    }
                    if (url.contains("match/backAppMainpage")) {
                        showItemActivity(MainActivity.class);
                        HomeAdsActivity.this.finish();
                        return true;
                    }
                    // Any other link loads in this view; returning true tells the view that the
                    // load was handled here.
                    mWebView.loadUrl(url);

                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    Log.i("HomeAdsActivity", "onPageFinished mUrl= " + String.valueOf(url).replaceAll("auth=[^&#]*", "auth=***"));
                    super.onPageFinished(view, url);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the login launched in setData; a cancelled login leaves the view
        // empty.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadWebview();
        }
    }
}
