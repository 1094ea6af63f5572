/*
 * Lets a user reset a password with a phone number and an SMS verification code. getVer asks the
 * server for a code, and submit validates the form through checkData before sending the phone
 * number and the MD5 of the new password. The inner callback handles both replies by request id.
 * Both requests go through the one NetDataHelper handler created in initEvent, so initEvent must
 * run before getVer or submit. A successful reset returns RESULT_OK to the caller and closes the
 * screen.
 */
package com.talranix.investnurse.activities.gold;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.zenratra.library.listener.SimpleNetResultCallback;
import com.zenratra.library.util.CountDownHelper;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.NetDataHelper;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.util.Utils;
import com.zenratra.library.widget.EditTextWithClearBtn;
import com.zenratra.library.widget.MyTitleBar;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.BasicGetVercordActivity;
import com.talranix.investnurse.netSocket.interfaces.GICallByHttp;

import java.util.List;

/**
 * 重置密碼
 */
public class GResetPwdActivity extends BasicGetVercordActivity implements View.OnClickListener {


    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.password)
    EditTextWithClearBtn password;
    @Bind(android.R.id.button1)
    Button button1;
    @Bind(R.id.confirmPwd)
    EditTextWithClearBtn confirmPwd;
    @Bind(R.id.accountTxt)
    TextView accountTxt;
    NetDataHelper dataHelper;
    Handler netHandler;
    String phoneVerCode;

    @Override
    protected void initEvent() {
        button1.setOnClickListener(this);
        // The inherited phone field gets a phone-specific hint, and checkData shows that same hint
        // when the number is empty or invalid.
        phoneNum.setHint("请输入绑定的手机号");
        accountTxt.setText("手机");
        // One helper and its handler serve every request on this screen; replies come back through
        // NetResultCallBack, which tells them apart by request id.
        dataHelper = new NetDataHelper<>(new NetResultCallBack());
        netHandler = dataHelper.getHandler();
    }

    @Override
    protected boolean checkValidity(String num) {
        return ((!num.contains("@") && num.length() > 36)
                || (num.length() != 11 && !Utils.isMobileNO(num)));

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_reset_pwd_layout;
    }

    /**
     * 重置密碼
     *
     * @param v
     */
    public void submit(View v) {
        phoneNum.clearFocus();
        inputVer.clearFocus();
        password.clearFocus();
        confirmPwd.clearFocus();

        if (checkData()) {
            MyLog.getInstance().showProgressDialog(GResetPwdActivity.this,
                    R.string.string_modify_pwd);

            String phone = phoneNum.getText().toString();
            String pwd = password.getText().toString();
            String verCode = inputVer.getText().toString();

            // Only the MD5 of the password is sent; the verification code is not part of the
            // request because checkData has already compared it locally.
            pwd = Utils.createMD5(pwd);

            GICallByHttp.findPass(phone, pwd, netHandler, TAG);
        }
    }

    /**
     * Checks the fields in a fixed order (phone, code, password, confirmation) and toasts only the
     * first problem it finds; returns true only when every check passes.
     */
    boolean checkData() {
        boolean result = false;
        String phone = phoneNum.getText().toString();
        String pwd = password.getText().toString();
        String verCode = inputVer.getText().toString();
        String confirmPwd = this.confirmPwd.getText().toString();

        if (StringUtil.isEmpty(phone) || !Utils.isMobileNO(phone)) {
            ToastUtil.showMessage(phoneNum.getEditText().getHint());
        } else {
            if (StringUtil.isEmpty(verCode)) {
                ToastUtil.showMessage(inputVer.getEditText().getHint());
            } else if (!Utils.createMD5(verCode).equals(phoneVerCode) || !phone.equals(verPhone)) {
                ToastUtil.showMessage("验证码错误！");
            } else if (StringUtil.isEmpty(pwd)) {
                ToastUtil.showMessage(password.getEditText().getHint());
            } else if (pwd.length() < 6 || pwd.length() > 16) {
                ToastUtil.showMessage(R.string.input_password_error);
            } else if (StringUtil.isEmpty(confirmPwd)) {
                ToastUtil.showMessage(this.confirmPwd.getEditText().getHint());
            } else if (StringUtil.isNotEqual(pwd, confirmPwd)) {
                ToastUtil.showMessage(R.string.input_password_not_same_error);
            } else {
                result = true;
            }
        }

        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case android.R.id.button1://确定
                submit(v);
                break;
            default:
                break;
        }
    }

    private class NetResultCallBack extends SimpleNetResultCallback {
        @Override
        public List parserJson(JsonObject json, int reqId) {
            // The progress dialog is dismissed before parsing any reply, whichever request it
            // answers.
            MyLog.getInstance().dismissDialog();
            JsonObject data = JsonObjectUtil.getObject(json, "data");
            String status = JsonObjectUtil.getString(data, "status");
            String msg = JsonObjectUtil.getString(data, "msg");

            switch (reqId) {
                case R.id.reqid_find_pass:
                    // Status and message come from the nested data object; any status other than
                    // "succeed" only shows the server message.
                    if ("succeed".equals(status)) {
                        setResult(RESULT_OK);
                        finish();
                        ToastUtil.showMessage(msg);
                    } else {
                        ToastUtil.showMessage(msg);
                    }
                    break;
                case R.id.reqid_get_phone_ver:
                    if ("succeed".equals(status)) {
                        // The server's code value is stored for checkData; the countdown helper is
                        // created on the first successful send and reused for later ones.
                        phoneVerCode = JsonObjectUtil.getString(data, "obj");
                        if (mCountDownHelper == null)
                            mCountDownHelper = new CountDownHelper(getVer, GResetPwdActivity.this);
                        mCountDownHelper.sendSuc();
                    } else {
                        ToastUtil.showMessage(msg);
                    }
                    break;
            }

            // Delegates to the base callback after handling the reply.
            return super.parserJson(json, reqId);
        }

        @Override
        public void failed(int reqId) {
            // On a network failure only the dialog is closed; no message is shown and phoneVerCode
            // keeps its current value.
            MyLog.getInstance().dismissDialog();
        }
    }

    @Override
    protected void getVer(String phone) {
        // Clearing the stored code first means an earlier code cannot pass checkData while this
        // request is pending or if it fails.
        phoneVerCode = null;
        GICallByHttp.getPhoneVer(phone, netHandler, TAG);
    }
}
