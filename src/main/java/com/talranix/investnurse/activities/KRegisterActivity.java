/*
 * Registers a new account in one of two modes chosen by the tab radio group: a
 * username-and-password mode or a mobile-number mode with an SMS code. Submitting validates the
 * form locally, shows a progress dialog and asks the socket interface whether the account is
 * already used. The reply arrives as message 34011 in handleMessages, which routes it to isUsed.
 * Username mode then registers over the socket, with the reply handled as message 34012. Phone
 * mode registers through an HTTP GET whose reply comes back through dataHelper. Both paths end in
 * registSuc, which returns the account and mode to the caller and finishes the activity.
 */
package com.talranix.investnurse.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.zenratra.library.api.ApiHelper;
import com.zenratra.library.listener.SimpleNetResultCallback;
import com.zenratra.library.util.CountDownHelper;
import com.zenratra.library.util.KeyBoardUtils;
import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.NetDataHelper;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.util.Utils;
import com.zenratra.library.widget.EditTextWithClearBtn;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.my.ServiceActivity;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.talranix.investnurse.netSocket.interfaces.NetDll;
import com.talranix.investnurse.utils.InvestNurseUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KRegisterActivity extends BasicGetVercordActivity implements View.OnClickListener {


    @Bind(R.id.detail_content)
    RadioButton detailContent;
    @Bind(R.id.comment_content)
    RadioButton commentContent;
    @Bind(R.id.tab_content)
    RadioGroup tabContent;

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
    /**
     * Assigned only in onResume, bound to the inherited handler, so every socket request and reply
     * depends on onResume having run.
     */
    DllCallInterface callInterface;

    /**
     * Receives the HTTP reply of the phone-mode registration; it is built in initData.
     */
    NetDataHelper dataHelper;

    /**
     * Sets the tab and password labels and then applies the username-mode setup, so the screen
     * starts in username mode.
     */
    private void initView() {
        detailContent.setText("快捷注册");
        commentContent.setText("手机号注册");
        pwdTxt.setText("密码");
        password.getEditText().setHint("6-16位数字、字母(区分大小写)");

        initFastRegister();

    }

    /**
     * Switches the shared account field to username entry: it clears all three inputs, uses plain
     * text input and hides the verification-code row.
     */
    private void initFastRegister() {
        accountTxt.setText("用户名");
        phoneNum.getEditText().setHint("6-12个字(数字、字母、下划线)");
        phoneNum.requestFocus();
        phoneNum.getEditText().getText().clear();
        password.getEditText().getText().clear();
        confirmPwd.getEditText().getText().clear();
        phoneNum.setInputType(InputType.TYPE_CLASS_TEXT);
        verLayout.setVisibility(View.GONE);
    }

    /**
     * Switches to phone entry. It also clears the code field, uses the phone keypad, shows the
     * code row and resets the send-code countdown, so switching tabs never carries old input over.
     */
    private void initRegisterByPhone() {
        accountTxt.setText("手机号码");
        phoneNum.getEditText().setHint("请输入您常用的手机号码");
        phoneNum.requestFocus();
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
        tabContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the username tab is treated as phone mode.
                if (checkedId == R.id.detail_content) {
                    initFastRegister();
                } else {
                    initRegisterByPhone();
                }
            }
        });
    }

    /**
     * The parent uses this check on the number before it requests a code: it returns true when the
     * text is not a valid mobile number, for example "12345".
     */
    @Override
    protected boolean checkValidity(String num) {

        return !Utils.isMobileNO(num);

    }

    @Override
    protected void getVer(String phone) {
        // Requests an SMS code with type byte 1; the reply comes back as message 34017.
        callInterface.typeGetCode((byte) 1, phone);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initView();
        // This callback handles the phone-mode HTTP registration. A reply that reaches parserJson
        // closes the dialog and completes registration, while a failure only closes the dialog so
        // the user can retry.
        dataHelper = new NetDataHelper(new SimpleNetResultCallback() {
            @Override
            public List parserJson(JsonObject jo, int reqId) {
                MyLog.getInstance().dismissDialog();
                registSuc();
                return super.parserJson(jo, reqId);
            }

            @Override
            public void failed(int reqId) {
                super.failed(reqId);
                MyLog.getInstance().dismissDialog();
            }
        });

    }

    /**
     * Shared end of both registration paths. It reads the account and mode before finish() so the
     * calling activity gets them through setResult.
     */
    private void registSuc() {
        ToastUtil.showMessage(R.string.string_reg_suc);
        Intent intent = new Intent();
        intent.putExtra("account", phoneNum.getText()
                .toString());
        // The result carries type 0 for username mode and 1 for phone mode, matching the checked
        // tab.
        if (tabContent.getCheckedRadioButtonId() == R.id.detail_content)
            intent.putExtra("type", (byte) 0);
        else
            intent.putExtra("type", (byte) 1);
        setResult(Activity.RESULT_OK, intent);
        // Detaches this activity's handler from callInterface before the last request is sent and
        // the activity closes.
        callInterface.removeHandler(handler);
        // Sends the account together with the MD5 form of the password, as produced by
        // InvestNurseUtils, and the platform string "android".
        callInterface.typeADDREGSET(phoneNum.getText(), InvestNurseUtils.getPWDForMD5(password.getText()), "android");
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched again on every resume, bound to this activity's handler, so replies reach
        // handleMessages.
        callInterface = Consts.getDllCallInterface(handler);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_kregister;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case android.R.id.button1:
                submit();
                break;
            // The terms link and the service text both open the same ServiceActivity.
            case R.id.termsOfService:
                showItemActivity(ServiceActivity.class);
                break;
            case R.id.service:
                showItemActivity(ServiceActivity.class);
                break;
            default:
                break;
        }

    }

    /**
     * Clearing focus on every input first ends any editing in progress before the values are read
     * and checked.
     */
    private void submit() {
        phoneNum.clearFocus();
        inputVer.clearFocus();
        password.clearFocus();
        confirmPwd.clearFocus();

        // Nothing is sent when validation fails; checkData has already shown the reason to the
        // user.
        if (checkData()) {
            MyLog.getInstance().showProgressDialog(this, R.string.register_posting);
            String phone = phoneNum.getText();

            KeyBoardUtils.hideSystemKeyBoard(this, getCurrentFocus());
            //register
            if (tabContent.getCheckedRadioButtonId() == R.id.detail_content) {
                // The availability check passes 0 in username mode and 3 in phone mode. The
                // progress dialog stays open until the 34011 reply arrives.
                callInterface.typeUsed((byte) 0, phone);
            } else {
                callInterface.typeUsed((byte) 3, phone);
            }

        }
    }

    /**
     * Runs the rules in a fixed order and stops at the first failure, showing a toast and usually
     * focusing the bad field. It returns true only when every rule passes. For example, "abc_de_"
     * fails the trailing-underscore rule before length is checked, and "abc12" fails the 6-16
     * length rule.
     */
    boolean checkData() {
        boolean valid = false;

        String phone = phoneNum.getText()
                .toString();

        String pwd = password.getText().toString();
        String verCode = inputVer.getText().toString();

        String confirmPwd = this.confirmPwd.getText().toString();


        // An empty account in phone mode reuses the field's hint as the message; username mode
        // shows its own prompt.
        if (StringUtil.isEmpty(phone)) {
            if (tabContent.getCheckedRadioButtonId() == R.id.comment_content) {
                ToastUtil.showMessage(phoneNum.getEditText().getHint());
            } else {
                ToastUtil.showMessage("请输入用户名");
            }
            phoneNum.requestFocus();

        } else if (tabContent.getCheckedRadioButtonId() == R.id.detail_content && phone.endsWith("_")) {
            // This rule and the next two apply only in username mode, so a phone number is never
            // held to the username pattern.
            ToastUtil.showMessage("用户名不能以下划线为结尾");
            phoneNum.requestFocus();

        } else if (tabContent.getCheckedRadioButtonId() == R.id.detail_content &&
                (phone.length() < 6 || phone.length() > 16)) {
            ToastUtil.showMessage("请输入6-16个字(数字、字母、下划线)用户名");
            phoneNum.requestFocus();
        } else if (tabContent.getCheckedRadioButtonId() == R.id.detail_content &&
                !StringUtil.matches(phone, "^(?!.*?_$)[a-zA-Z0-9_]{6,16}$")) {
            // The pattern allows only letters, digits and underscore, 6 to 16 of them, and rejects
            // a trailing underscore again through the lookahead.
            ToastUtil.showMessage("用户名格式错误");
            phoneNum.requestFocus();
        } else if (tabContent.getCheckedRadioButtonId() == R.id.comment_content && !Utils.isMobileNO(phone)) {
            ToastUtil.showMessage(R.string.input_mobile_error);
            phoneNum.requestFocus();
        } else if (tabContent.getCheckedRadioButtonId() == R.id.comment_content && StringUtil.isEmpty(verCode)) {
            ToastUtil.showMessage(inputVer.getEditText().getHint());
            inputVer.requestFocus();
        } else if (tabContent.getCheckedRadioButtonId() == R.id.comment_content && verCode.length() < 6) {
            // Only phone mode checks the code, and it requires at least six characters, so "12345"
            // is rejected.
            ToastUtil.showMessage(R.string.input_ver_code_error);
            inputVer.requestFocus();
        } else if (StringUtil.isEmpty(pwd)) {
            ToastUtil.showMessage("请输入密码");
            password.requestFocus();
        } else if (pwd.length() < 6 || pwd.length() > 16) {
            ToastUtil.showMessage("请输入6-16位密码");
            password.requestFocus();
        } else if (!StringUtil.matches(pwd, "^[a-zA-Z0-9]{6,16}$")) {
            // Passwords allow only letters and digits, so "abc_123" passes the length check but
            // fails here.
            ToastUtil.showMessage("密码格式错误");
            password.requestFocus();
        } else if (StringUtil.isEmpty(confirmPwd)) {
            ToastUtil.showMessage("请输入确认密码");
            this.confirmPwd.requestFocus();
        } else if (!StringUtil.matches(confirmPwd, "^[a-zA-Z0-9]{6,16}$")) {
            ToastUtil.showMessage("确认密码格式错误");
            this.confirmPwd.requestFocus();
        } else if (StringUtil.isNotEqual(pwd, confirmPwd)) {
            // A mismatch shows a message but moves no focus, unlike the earlier rules.
            ToastUtil.showMessage(R.string.input_password_not_same_error);
        } else if (!agreeChecked.isChecked()) {
            ToastUtil.showMessage("您还未同意该协议无法进行注册");
        } else {
            valid = true;
        }

        return valid;
    }

    @Override
    protected void handleMessages(Message msg) {
        super.handleMessages(msg);

        switch (msg.what) {

            // The availability reply is handled in isUsed. It leaves the progress dialog open when
            // registration goes on.
            case 34011:
                isUsed(msg);
                break;

            case 34012:

                MyLog.getInstance().dismissDialog();

                // A null payload returns early, skipping the dialog-independent result handling;
                // the dialog was already dismissed above.
                NetDll.InterfaceHead_Acc.ACC_REG_RESP pData = (NetDll.InterfaceHead_Acc.ACC_REG_RESP) msg.obj;

                if (pData == null) {
                    return;
                }
                switch (pData.iResult) {
                    case 0:
                        registSuc();
                        break;
                    default:
                        InvestNurseUtils.returnResult(pData.iResult);
                        break;
                }
                break;

            case 34017:
                MyLog.getInstance().dismissDialog();
                NetDll.InterfaceHead_Acc.ACC_GETCODE_RESP pData2 = (NetDll.InterfaceHead_Acc.ACC_GETCODE_RESP) msg.obj;

                if (pData2 == null) {
                    return;
                }
                switch (pData2.iResult) {
                    case 0:
                        // The countdown helper is created lazily on the first successful code
                        // send, using the inherited getVer, and sendSuc then starts the countdown.
                        if (mCountDownHelper == null) {
                            mCountDownHelper = new CountDownHelper(getVer, this);
                        }
                        mCountDownHelper.sendSuc();
                        break;
                    default:
                        InvestNurseUtils.returnResult(pData2.iResult);
                        break;
                }
                break;
            default:
                break;
        }

    }

    private void isUsed(Message msg) {
        NetDll.InterfaceHead_Acc.ACC_USED_RESP pRep = (NetDll.InterfaceHead_Acc.ACC_USED_RESP) msg.obj;
        // A result of 0 means the account may be registered. 1 shows an already-registered
        // message, and any other value goes to InvestNurseUtils.returnResult; both of those
        // branches close the dialog.
        if (pRep.iResult == 0) {
            String phone = phoneNum.getText();
            String pwd = password.getText();
            String verCode = inputVer.getText();
            if (tabContent.getCheckedRadioButtonId() == R.id.detail_content) {
                callInterface.typeRegister(phone,
                        InvestNurseUtils.getPWDForMD5(pwd));
            } else {
                // Phone mode sends the mobile number, the SMS code, the MD5 password and a referer
                // of 0 as query parameters. The reply is delivered to dataHelper's handler tagged
                // with MOBILE_REG_ID.
                Map<String, Object> params = new HashMap<>();
                params.put("mobile", phone);
                params.put("yzm", verCode);
                params.put("pass", InvestNurseUtils.getPWDForMD5(pwd));
                params.put("referer", 0);
                ApiHelper.doGet(ICallByHttp.MOBILE_REG, ICallByHttp.MOBILE_REG_ID, dataHelper.getHandler(), params, TAG);
            }
        } else if (pRep.iResult == 1) {
            //已被注册
            MyLog.getInstance().dismissDialog();
            ToastUtil.showMessage("此用户名/手机号已被注册");
        } else {
            MyLog.getInstance().dismissDialog();
            InvestNurseUtils.returnResult(pRep.iResult);
        }
    }
}
