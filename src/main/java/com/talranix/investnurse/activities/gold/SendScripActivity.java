/*
 * Lets a logged-in user write a note of at most 500 characters and send it for the id passed in
 * the intent. A text watcher keeps a label showing how many characters remain. The title bar's
 * right button checks the text, shows a progress dialog, URL-encodes the text and sends it with
 * the stored user id. parserJson dismisses the dialog, then either closes the screen on a
 * "succeed" status or shows the server's message.
 */
package com.talranix.investnurse.activities.gold;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.zenratra.library.NetWorkActivity;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.widget.MyTitleBar;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.netSocket.interfaces.GICallByHttp;
import com.talranix.investnurse.utils.SharePreHelper;

import java.net.URLEncoder;
import java.util.List;

/**
 * 发送纸条界面
 */
public class SendScripActivity extends NetWorkActivity implements MyTitleBar.OnRightBtnClickListener{

    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.text_content)
    TextView content;
    @Bind(R.id.input_count)
    TextView mInputCount;

    public static String FXSID = "intent.fxsid";

    /**
     * Stays 0 when the intent has no extras or no FXSID entry.
     */
    int fxsid;
    @Override
    protected void getData() {

    }

    @Override
    protected void initEvent() {
        titleBar.setRightBtnClickListener(this);

        String str = "可以输入<font color='red'>500</font>个字";
        mInputCount.setText(Html.fromHtml(str));
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int len = editable.length();
                // The count can go negative: 503 characters shows -3. Length is not capped while
                // typing, only checked on send.
                int count = 500 - len;
                String str = "可以输入<font color='red'>" + count + "</font>个字";
                mInputCount.setText(Html.fromHtml(str));

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            fxsid = bundle.getInt(FXSID);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.gactivity_sendscrip;
    }

    @Override
    public List parserJson(JsonObject jo, int reqId) {
        MyLog.getInstance().dismissDialog();
        JsonObject data = JsonObjectUtil.getObject(jo, "data");
        String status = JsonObjectUtil.getString(data, "status");
        String msg = JsonObjectUtil.getString(data, "msg");
        // Any status other than exactly "succeed", including a missing one, shows msg and keeps
        // the screen open.
        if("succeed".equals(status)){
            ToastUtil.showMessage("发送成功！");
            finish();
        }else{
            ToastUtil.showMessage(msg);
        }
        return null;
    }

    @Override
    public void onRightBtnClicked(View view) {
        String str = content.getText().toString();
        if(TextUtils.isEmpty(str)){
            ToastUtil.showMessage("请输入内容！");
            return;
        }
        // Counted in UTF-16 chars before encoding: 500 passes and 501 is refused.
        if(str.length() > 500){
            ToastUtil.showMessage("内容长度超过限制！");
            return;
        }
        // Shown before the login check, so the branch below must dismiss it before leaving.
        MyLog.getInstance().showProgressDialog(this , R.string.string_uploading);
        String userid = SharePreHelper.getCookie("UserId");
        if(TextUtils.isEmpty(userid)){
            MyLog.getInstance().dismissDialog();
            showItemActivity(GLoginActivity.class);
            return;
        }
        try {
            // Converted to form-URL-encoded UTF-8. If encoding throws, the raw text is sent
            // unchanged.
            str = URLEncoder.encode(str, "UTF-8");
        }catch (Exception ignored){}
        // The stored UserId has to parse as a decimal integer for Integer.valueOf.
        GICallByHttp.sendScrip(fxsid , Integer.valueOf(userid) , str , netHandler , TAG);
    }
}
