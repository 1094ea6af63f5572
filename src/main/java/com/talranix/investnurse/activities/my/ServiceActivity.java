/*
 * Shows the service agreement in a WebView, with the text fetched from the server. initData
 * configures the WebView and then calls setData, which sets the title, builds a NetDataHelper
 * around the inner callback and sends the service request through its handler. The reply reaches
 * NetResultCallBack.parserJson, which wraps the first item's Content in format and endformat and
 * loads it, or loads a fixed fallback text when Content is null. The Back key steps back through
 * the WebView's history before it leaves the screen.
 */
package com.talranix.investnurse.activities.my;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;

import com.zenratra.library.BaseActivity;
import com.zenratra.library.listener.SimpleNetResultCallback;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.NetDataHelper;
import com.zenratra.library.widget.MyTitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务协议
 */
public class ServiceActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    protected MyTitleBar titleBar;
    @Bind(R.id.webView)
    protected WebView mWebView;
    NetDataHelper dataHelper;
    Handler netHandler;
    private int index;
    /**
     * Opening HTML placed before the server content; it declares UTF-8 and a device-width viewport
     * so the text renders at phone width.
     */
    String format = "<html><head><body><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>\n<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />";
    String endformat = "</body></head></html>";
    private int oldIndex = -1;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_statement;
    }

    /**
     * Called from initData only after the WebView is configured, so any reply is rendered with
     * those settings.
     */
    protected void setData() {
        titleBar.setTitle("服务协议");
        dataHelper = new NetDataHelper<>(new NetResultCallBack());
        netHandler = dataHelper.getHandler();
        ICallByHttp.serviceState(netHandler, TAG);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // JavaScript, wide viewport and overview mode together let the page scale to the screen
        // width.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        //网页适配
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        //缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        String appCachePath = getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAllowFileAccess(true);
        // The request goes out last, so every setting above is in place before a reply can load
        // content.
        setData();
    }

    /**
     * getRepeatCount() == 0 means that holding Back goes back one page, not one page per repeat
     * event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0 && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private class NetResultCallBack extends SimpleNetResultCallback {

        /**
         * Always returns null; its only effect is to load content into mWebView when reqId is
         * SERVICE_ID.
         */
        @Override
        public List parserJson(JsonObject jo, int reqId) {
            switch (reqId) {
                // Only reqId SERVICE_ID is handled; any other id is ignored.
                case ICallByHttp.SERVICE_ID:

                    try {
                        // Expects a reply like {"data":[{"Content":"..."}]} and reads only the
                        // first element of data; an empty array makes get(0) throw, and the catch
                        // below leaves the WebView as it was.
                        JsonArray jsonResult = JsonObjectUtil.getArray(jo, "data");
                        if (!JsonObjectUtil.isNull(jsonResult)) {
                            String content = JsonObjectUtil.getString(jsonResult.get(0), "Content");
                            if (content != null) {
                                Log.i("ServiceActivity","content="+content);

                                mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
                                // A null base URL loads the page as about:blank; for example,
                                // Content "<p>Hi</p>" is loaded as format + "<p>Hi</p>" +
                                // endformat.
                                mWebView.loadDataWithBaseURL(null, format +content+endformat, "text/html; charset=UTF-8", "UTF-8", null);
                            } else {
                                // 无服务端内容时显示默认声明
                                final String mimeType = "text/html; charset=UTF-8";
                                final String encoding = "UTF-8";
                                // The fallback is passed as raw text with an HTML mime type and
                                // without the format wrapper.
                                mWebView.loadData("第一条本网站所刊载的所有资料及图表仅供参考使用。刊载这些文档并不构成对任何股份的收购、购买、认购、抛售或持有的邀约或意图。参阅本网站上所刊载的文档的用户，应被视为已确认得悉上述立场。投资者依据本网站提供的信息、资料及图表进行金融、证券等投资项目所造成的盈亏与本网站无关。第二条本网站的用户在参加网站举办的各种活动时，我们将在您的同意及确认下，通过注册表格等形式要求您提供一些个人资料，如：您的姓名、性别、年龄、出生日期、身份证号、家庭住址、教育程度、公司情况、所属行业等。我们在未经您同意的情况下，不会将您的任何资料以任何方式泄露给任何第三方。第三条当政府司法机关依照法定程序要求本网站披露个人资料时，我们将根据执法单位之要求或为公共安全之目的提供个人资料。在此情况下之任何披露，本网站均得免责。第四条由于用户将个人密码告知他人或与他人共享注册帐户，由此导致的任何个人资料泄露，本网站不负任何责任。第五条任何由于黑客攻击、计算机病毒侵入或发作、因政府管制而造成的暂时性关闭等影响网络正常经营的不可抗力而造成的个人资料泄露、丢失、被盗用或被窜改等，本网站及时采取补救措施后，本网站均得免责。第六条由于与本网站链接的其它网站所造成之个人资料泄露及由此而导致的任何法律争议和后果，本网站均得免责。第七条本网站如因系统维护或升级而需暂停服务，或因线路及非本公司控制范围外的硬件故障或其它不可抗力而导致暂停服务，于暂停服务期间造成的一切不便与损失，本网站不负任何责任。第八条本网站发现法律、法规禁止发布或者传输的信息的，将立即停止传输该信息，采取消除等处置措施，保存有关记录，并有权向有关主管部门报告，除此之外，本网站使用者因为违反本声明的规定而触犯中华人民共和国法律的，一切后果自己负责，本网站不承担任何责任。第九条凡以任何方式登陆本网站或直接、间接使用本网站资料者，视为自愿接受本网站声明的约束。第十条本声明未涉及的问题参见国家有关法律法规，当本声明与国家法律法规冲突时，以国家法律法规为准。第十一条本网站之声明以及其修改权、更新权及最终解释权均属示例应用所有。", mimeType, encoding);
                            }
                        }
                    } catch (Exception ex) {
                        // Any parsing or loading error is only printed, and the user sees no error
                        // message.
                        ex.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            return null;
        }
    }

}
