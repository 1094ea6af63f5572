/*
 * Edits the user's signature and saves it over HTTP rather than through the socket interface.
 * initEvent prefills the input from INTENT_SIGNAL_KEY, cut to 10 characters, and keeps a label
 * showing how many of the 10 remain. On the title bar's right button, it sends a GET with the user
 * name, stored password and signature. The reply lands in parserJson, which stores the signature
 * on the client user, resets the client, and returns the text to the caller before finishing.
 */
package com.talranix.investnurse.activities.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.zenratra.library.NetWorkActivity;
import com.zenratra.library.api.ApiHelper;
import com.zenratra.library.util.KeyBoardUtils;
import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.widget.MyTitleBar;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.consts.ClientUser;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifySignalActivity extends NetWorkActivity {

    /**
     * Key for the signature, used both in the starting intent and in the result intent.
     */
    public static final String INTENT_SIGNAL_KEY = "intent_signal_key";
    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.signal)
    EditText signal;

    @Bind(R.id.label)
    TextView label;

    @Override
    protected int getLayout() {
        return R.layout.activity_modify_signal;
    }


    @Override
    protected void initEvent() {
        titleBar.setRightBtnClickListener(new MyTitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClicked(View view) {
                // Empty input only shows a prompt; no request is sent.
                if (StringUtil.isEmpty(signal.getText())) {
                    ToastUtil.showMessage("请填写个性签名");
                } else {
                    sendSignal();
                }
            }
        });

        signal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the same 10-character limit that cuts the starting text. After 7 typed
                // characters, the label shows 3 remaining.
                int len = 10;
                int left = len
                        - signal.getText().length();
                label.setText(String.format("剩余%d个字", left));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The watcher was added above, before setText, so the prefilled text already updates the
        // label. For example, a 4-character signature shows 6 remaining.
        String mSignal = getIntent().getStringExtra(INTENT_SIGNAL_KEY);
        if(StringUtil.strLength(mSignal)>10){
            mSignal = mSignal.substring(0,10);
        }
        signal.setText(mSignal);
        // Places the cursor at the end of the prefilled text, or at 0 when there is none.
        signal.setSelection(!TextUtils.isEmpty(mSignal) ? mSignal.length() : 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private void sendSignal() {
        ClientUser clientUser = Consts.getClientUser();
        // With no client user, nothing is sent and no dialog is shown.
        if (clientUser != null) {
            MyLog.getInstance().showProgressDialog(ModifySignalActivity.this, R.string.string_uploading);
            Map<String, Object> map = new HashMap<>();
            // The one-argument URLEncoder.encode uses the platform charset, which is UTF-8 on
            // Android. The password goes out as stored, without encoding.
            map.put("name", URLEncoder.encode(clientUser.getUserName()));
            map.put("pass", clientUser.getPass());
            map.put("sign", URLEncoder.encode(signal.getText().toString().trim()));
            // The request is sent with SIGNAL_ID and TAG. The reply is handled in parserJson,
            // which does not check the reqId it receives.
            ApiHelper.doGet(ICallByHttp.SIGNAL, ICallByHttp.SIGNAL_ID, netHandler, map, TAG);
            KeyBoardUtils.hideSystemKeyBoard(getApplication(), getCurrentFocus());
        }
    }

    private void sendResult() {
        Intent intent = new Intent();
        intent.putExtra(INTENT_SIGNAL_KEY, signal.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    protected void getData() {

    }

    @Override
    public List parserJson(JsonObject jo, int reqId) {
        MyLog.getInstance().dismissDialog();
        ToastUtil.showMessage("修改成功");
        Log.i("ModifySignal", "signal  =" + signal.getText().toString());
        ClientUser clientUser = Consts.getClientUser();
        clientUser.setSignal(signal.getText().toString());
        Consts.resetClient();
        sendResult();
        return null;
    }
}
