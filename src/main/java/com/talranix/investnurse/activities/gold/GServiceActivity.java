/*
 * Shows the service agreement in a WebView. initData configures the WebView and loads a bundled
 * HTML asset. setData requests the agreement from the server instead, and the inner callback
 * renders the returned content wrapped in the format and endformat strings. When the content field
 * is absent, it shows a built-in statement. The back key steps back through WebView history before
 * the default back handling runs.
 */
package com.talranix.investnurse.activities.gold;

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

/*
 * 服务协议
 */
public class GServiceActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    protected MyTitleBar titleBar;
    NetDataHelper dataHelper;
    Handler netHandler;
    @Bind(R.id.webView)
    protected WebView mWebView;

    /**
     * Prefix and suffix wrapped around the server content so it renders as UTF-8 with a
     * device-width viewport.
     */
    String format = "<html><head><body><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>\n" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />";
    String endformat = "</body></head></html>";


    @Override
    protected void initEvent() {

    }

    /**
     * Creates a fresh network helper on each call and sends the service request; the reply arrives
     * in NetResultCallBack under SERVICE_ID.
     */
    protected void setData() {
        titleBar.setTitle("服务协议");
        dataHelper = new NetDataHelper<>(new NetResultCallBack());
        netHandler = dataHelper.getHandler();

        ICallByHttp.serviceState(netHandler,TAG);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.setTitle("服务协议");
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Wide viewport together with overview mode fits the page to the screen width, and the
        // cache mode serves a cached copy before going to the network.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);//覆盖模式,能够把整个页面的内容一起加载到内存 满屏模式
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  //设置缓存模式
        // Starts the page at 150 percent zoom.
        mWebView.setInitialScale(150);
        mWebView.loadUrl("file:///android_asset/service.html");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key event of a back press is intercepted, and only while the WebView has
        // history; otherwise the base class handles the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();// 返回前一个页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_statement;
    }

    private int index;
    private int oldIndex = -1;
    private List<Fragment> fragments = new ArrayList<Fragment>();


    private class NetResultCallBack extends SimpleNetResultCallback {
        @Override
        public List parserJson(JsonObject json, int reqId) {
            switch (reqId) {
                case ICallByHttp.SERVICE_ID:
                    try {
                        // Only the first element of the data array is read; if the array is null,
                        // nothing is loaded and the WebView keeps its current page.
                        JsonArray jsonResult = JsonObjectUtil.getArray(json, "data");
                        if (!JsonObjectUtil.isNull(jsonResult)) {
                            String content = JsonObjectUtil.getString(jsonResult.get(0), "Content");
                            if (content != null) {
                                Log.i("ServiceActivity","content="+content);
                                mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
                                // UTF-8 is set both on the settings and on the load call, so the
                                // wrapped content is decoded as UTF-8.
                                mWebView.loadDataWithBaseURL(null, format + content + endformat, "text/html; charset=UTF-8", "UTF-8", null);
                            } else {
                                // 未取到协议内容时显示内置的声明文本
                                String data = "第一条本网站所刊载的所有资料及图表仅供参考使用。刊载这些文档并不构成对任何股份的收购、购买、认购、抛售或持有的邀约或意图。参阅本网站上所刊载的文档的用户，应被视为已确认得悉上述立场。投资者依据本网站提供的信息、资料及图表进行金融、证券等投资项目所造成的盈亏与本网站无关。" +
                                        "第二条本网站的用户在参加网站举办的各种活动时，我们将在您的同意及确认下，通过注册表格等形式要求您提供一些个人资料，如：您的姓名、性别、年龄、出生日期、身份证号、家庭住址、教育程度、公司情况、所属行业等。我们在未经您同意的情况下，不会将您的任何资料以任何方式泄露给任何第三方。" +
                                        "第三条当政府司法机关依照法定程序要求本网站披露个人资料时，我们将根据执法单位之要求或为公共安全之目的提供个人资料。在此情况下之任何披露，本网站均得免责。" +
                                        "第四条由于用户将个人密码告知他人或与他人共享注册帐户，由此导致的任何个人资料泄露，本网站不负任何责任。" +
                                        "第五条任何由于黑客攻击、计算机病毒侵入或发作、因政府管制而造成的暂时性关闭等影响网络正常经营的不可抗力而造成的个人资料泄露、丢失、被盗用或被窜改等，本网站及时采取补救措施后，本网站均得免责。" +
                                        "第六条由于与本网站链接的其它网站所造成之个人资料泄露及由此而导致的任何法律争议和后果，本网站均得免责。" +
                                        "第七条本网站如因系统维护或升级而需暂停服务，或因线路及非本公司控制范围外的硬件故障或其它不可抗力而导致暂停服务，于暂停服务期间造成的一切不便与损失，本网站不负任何责任。" +
                                        "第八条本网站发现法律、法规禁止发布或者传输的信息的，将立即停止传输该信息，采取消除等处置措施，保存有关记录，并有权向有关主管部门报告，除此之外，本网站使用者因为违反本声明的规定而触犯中华人民共和国法律的，一切后果自己负责，本网站不承担任何责任。" +
                                        "第九条凡以任何方式登陆本网站或直接、间接使用本网站资料者，视为自愿接受本网站声明的约束。" +
                                        "第十条本声明未涉及的问题参见国家有关法律法规，当本声明与国家法律法规冲突时，" +
                                        "以国家法律法规为准。" +
                                        "第十一条本网站之声明以及其修改权、更新权及最终解释权均属示例平台所有。";
                                // The built-in statement is loaded as is, without the format and
                                // endformat wrapper.
                                mWebView.loadData(data, "text/html; charset=UTF-8", null);
                            }
                        }
                    } catch (Exception ex) {
                        // Any error while reading the reply or loading the page is only printed,
                        // leaving the current page unchanged.
                        ex.printStackTrace();
                    }
                    break;
            }
            // Returns null rather than delegating to super, unlike the reset-password screen's
            // callback.
            return null;
        }
    }
}
