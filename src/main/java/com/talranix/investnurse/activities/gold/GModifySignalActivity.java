/*
 * Signature edit screen. A text watcher keeps the label showing how many of 10 characters are
 * left. The current signature arrives as an intent extra and is cut to 10 characters before it is
 * shown. Saving URL-encodes the text and sends it as the "Signature" field through
 * GICallByHttp.editUserInfo. A "succeed" reply returns the text to the caller and closes the
 * screen.
 */
package com.talranix.investnurse.activities.gold;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.zenratra.library.NetWorkActivity;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.KeyBoardUtils;
import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.widget.MyTitleBar;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.netSocket.interfaces.GICallByHttp;
import com.talranix.investnurse.utils.SharePreHelper;

import java.net.URLEncoder;
import java.util.List;

public class GModifySignalActivity extends NetWorkActivity {

    @Bind(R.id.signal)
    EditText signal;

    @Bind(R.id.label)
    TextView label;

    /**
     * The same key receives the current signature and returns the edited one.
     */
    public static final String INTENT_SIGNAL_KEY = "intent_signal_key";

    @Bind(R.id.titleBar)
    MyTitleBar titleBar;

    @Override
    protected int getLayout() {
        return R.layout.gactivity_modify_signal;
    }

    @Override
    protected void initEvent() {
        // Saving only checks that the text is not empty. No length limit is applied on save.
        titleBar.setRightBtnClickListener(new MyTitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClicked(View view) {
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
                // The count is based on the field's current length. Example: "abcd" shows 6 left,
                // and typing 12 characters gives -2.
                int left = 10 - signal.getText().length();
                label.setText(String.format("剩余%d个字", left));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The prefill happens after the watcher is attached, so setText triggers onTextChanged and
        // the label starts with the correct count.
        String mSignal = getIntent().getStringExtra(INTENT_SIGNAL_KEY);   //原先个性签名
        if (StringUtil.strLength(mSignal) > 10) {
            // Keeps the first 10 characters when StringUtil.strLength reports more than 10.
            mSignal = mSignal.substring(0, 10);
        }
        signal.setText(mSignal);
        // Puts the cursor after the prefilled text, or at 0 when there is none.
        signal.setSelection(TextUtils.isEmpty(mSignal) ? 0 : mSignal.length());

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * If the UserId cookie is empty, it returns without sending and without showing a message or
     * dialog.
     */
    private void sendSignal() {
        String userid = SharePreHelper.getCookie("UserId");
        if (!TextUtils.isEmpty(userid)) {
            MyLog.getInstance().showProgressDialog(this, R.string.string_uploading);
            String signaltxt = signal.getText().toString().trim();
            try {
                signaltxt = URLEncoder.encode(signaltxt, "UTF-8");
            } catch (Exception e) {
            }
            GICallByHttp.editUserInfo(userid, "Signature", signaltxt, netHandler, TAG);
            KeyBoardUtils.hideSystemKeyBoard(getApplication(), getCurrentFocus());
        }
    }

    private void sendResult() {
        Intent intent = new Intent();
        // Returns the field text as shown, neither trimmed nor encoded.
        intent.putExtra(GModifySignalActivity.INTENT_SIGNAL_KEY, signal.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void getData() {

    }

    /**
     * Every reply is treated as the signature update. The dialog is dismissed first, and the
     * result is sent only when status is "succeed".
     */
    @Override
    public List parserJson(JsonObject jo, int reqId) {
        MyLog.getInstance().dismissDialog();
        JsonObject data = JsonObjectUtil.getObject(jo, "data");
        String status = JsonObjectUtil.getString(data, "status");
        String msg = JsonObjectUtil.getString(data, "msg");

        if ("succeed".equals(status)) {
            ToastUtil.showMessage("修改成功");
            sendResult();
        } else {
            ToastUtil.showMessage(msg);
        }
        return null;
    }
}
