/*
 * Registers a new account by phone number. The user requests an SMS code, enters it with a
 * password typed twice, agrees to the terms and submits. Both network requests report through
 * NetResultCallBack, which routes by request id. A code reply stores the returned code for
 * checkData to compare against, and a register reply ends the screen with the phone number as its
 * result.
 */
package com.talranix.investnurse.activities.gold;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.zenratra.library.listener.SimpleNetResultCallback;
import com.zenratra.library.util.CountDownHelper;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.KeyBoardUtils;
import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.NetDataHelper;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.util.Utils;
import com.zenratra.library.widget.EditTextWithClearBtn;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.BasicGetVercordActivity;
import com.talranix.investnurse.netSocket.interfaces.GICallByHttp;

import java.util.List;

public class GRegisterActivity extends BasicGetVercordActivity implements View.OnClickListener {

    public static final String INTENT_PHONE_KEY = "intent_phone_key";
    /**
     * Created in initData; its handler, netHandler, is passed to both requests so their replies
     * reach NetResultCallBack.
     */
    NetDataHelper dataHelper;
    Handler netHandler;
    @Bind(R.id.accountTxt)
    TextView accountTxt;
    @Bind(R.id.verLayout)
    LinearLayout verLayout;
    @Bind(R.id.pwdTxt)
    TextView pwdTxt;
    @Bind(R.id.password)
    EditTextWithClearBtn password;
    @Bind(R.id.confirmPwd)
    EditTextWithClearBtn confirmPwd;
    @Bind(R.id.agreeChecked)
    CheckBox agreeChecked;
    @Bind(R.id.termsOfService)
    TextView termsOfService;
    @Bind(android.R.id.button1)
    Button button1;
    @Bind(R.id.service)
    TextView service;

    private void initView() {
        pwdTxt.setText("密码");
        // Only sets the label and hint; clearing the inputs is left to initRegisterByPhone.
        password.getEditText().setHint("6-16位数字、字母(区分大小写)");
    }

    private void initRegisterByPhone() {
        accountTxt.setText("手机号码");
        phoneNum.getEditText().setHint("请输入您常用的手机号码");
        // Clears every input and resets the countdown; onResume runs this only once.
        phoneNum.getEditText().getText().clear();
        password.getEditText().getText().clear();
        confirmPwd.getEditText().getText().clear();
        inputVer.getEditText().getText().clear();
        phoneNum.setInputType(InputType.TYPE_CLASS_PHONE);
        verLayout.setVisibility(View.VISIBLE);
        mCountDownHelper.resetCount();
    }

    @Override
    protected void initEvent() {
        button1.setOnClickListener(this);
        termsOfService.setOnClickListener(this);
        service.setOnClickListener(this);
    }

    @Override
    protected boolean checkValidity(String num) {
        // Returns true when num fails the mobile number check, the inverse of Utils.isMobileNO.
        return !Utils.isMobileNO(num);
    }

    @Override
    protected void getVer(String phone) {
        // Clearing the previous code first means an older code cannot pass checkData until the new
        // reply arrives.
        phoneVerCode = null;
        GICallByHttp.getPhoneVer(phone, netHandler, TAG);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initView();
        dataHelper = new NetDataHelper(new NetResultCallBack());
        netHandler = dataHelper.getHandler();
    }

    /**
     * Limits initRegisterByPhone to the first onResume; without it, coming back from the terms
     * screen would wipe what the user had typed.
     */
    private boolean registerViewInited;

    @Override
    protected void onResume() {
        super.onResume();
        if (!registerViewInited) {
            registerViewInited = true;
            initRegisterByPhone();
        }
    }


    // 手机验证码
    String phoneVerCode;

    @Override
    protected int getLayout() {
        return R.layout.gactivity_register;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case android.R.id.button1: {
                submit();
                break;
            }
            case R.id.termsOfService: {
                showItemActivity(GServiceActivity.class);
                break;
            }
            // Both the terms link and the service text open the same GServiceActivity.
            case R.id.service: {
                showItemActivity(GServiceActivity.class);
                break;
            }
            default:
                break;
        }
    }

    private void submit() {
        phoneNum.clearFocus();
        inputVer.clearFocus();
        password.clearFocus();
        confirmPwd.clearFocus();
        if (checkData()) {
            MyLog.getInstance().showProgressDialog(this, R.string.register_posting);
            String phone = phoneNum.getText();
            String pwd = password.getText();
            KeyBoardUtils.hideSystemKeyBoard(this, getCurrentFocus());
            // Only the MD5 of the password is sent, while checkData's length check applies to the
            // raw text.
            pwd = Utils.createMD5(pwd);
            GICallByHttp.register(phone, pwd, netHandler, TAG);
        }
    }

    /**
     * Checks run in order and stop at the first failure, which is shown as a toast, so the user
     * sees one problem at a time. The method returns true only when every check passes.
     */
    boolean checkData() {
        boolean valid = false;
        String phone = phoneNum.getText().toString();
        String pwd = password.getText().toString();
        String verCode = inputVer.getText().toString();
        String confirmPwd = this.confirmPwd.getText().toString();
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.showMessage(phoneNum.getEditText().getHint());
        } else if (!Utils.isMobileNO(phone)) {
            ToastUtil.showMessage(R.string.input_mobile_error);
        } else if (StringUtil.isEmpty(verCode)) {
            ToastUtil.showMessage(inputVer.getEditText().getHint());
        } else if (!Utils.createMD5(verCode).equals(phoneVerCode) || !phone.equals(verPhone)) {
            ToastUtil.showMessage("验证码错误！");
        } else if (StringUtil.isEmpty(pwd)) {
            ToastUtil.showMessage(password.getEditText().getHint());
        } else if (!(pwd.length() >= 6 && pwd.length() <= 16)) {
            ToastUtil.showMessage("请输入6-16位密码");
        } else if (StringUtil.isEmpty(confirmPwd)) {
            ToastUtil.showMessage(this.confirmPwd.getEditText().getHint());
        } else if (StringUtil.isNotEqual(pwd, confirmPwd)) {
            ToastUtil.showMessage(R.string.input_password_not_same_error);
        } else if (!agreeChecked.isChecked()) {
            ToastUtil.showMessage("您还未同意该协议无法进行注册");
        } else {
            valid = true;
        }
        return valid;
    }

    private class NetResultCallBack extends SimpleNetResultCallback {
        @Override
        public List parserJson(JsonObject jo, int reqId) {
            // The dialog is dismissed for every reply. status and msg are read from the nested
            // data object, not from the top level of the reply.
            MyLog.getInstance().dismissDialog();
            JsonObject data = JsonObjectUtil.getObject(jo, "data");
            String status = JsonObjectUtil.getString(data, "status");
            String msg = JsonObjectUtil.getString(data, "msg");
            switch (reqId) {
                case R.id.reqid_get_phone_ver:
                    if ("succeed".equals(status)) {
                        phoneVerCode = JsonObjectUtil.getString(data, "obj");
                        // The countdown helper is created on first need, then told that the code
                        // was sent.
                        if (mCountDownHelper == null)
                            mCountDownHelper = new CountDownHelper(getVer, GRegisterActivity.this);
                        mCountDownHelper.sendSuc();
                    } else ToastUtil.showMessage(msg);
                    break;
                case R.id.reqid_register:
                    if ("succeed".equals(status)) {
                        registSuc();
                    } else {
                        ToastUtil.showMessage(msg);
                    }
                    break;
                default:
                    break;
            }
            return super.parserJson(jo, reqId);
        }


        @Override
        public void failed(int reqId) {
            MyLog.getInstance().dismissDialog();
        }

    }

    private void registSuc() {
        ToastUtil.showMessage(R.string.string_reg_suc);
        Intent intent = new Intent();
        // The caller receives the registered phone number under INTENT_PHONE_KEY together with
        // RESULT_OK.
        intent.putExtra(INTENT_PHONE_KEY, phoneNum.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
