/*
 * Login screen. It checks the phone and password input and sends the phone with an MD5 hash of the
 * password through GICallByHttp.login. Replies come back through the NetDataHelper callback
 * created in initData. A successful login saves the reply's cookies, reads the UserId cookie and
 * sends a second request for user info. That reply caches the first user record in Hawk and closes
 * the screen with RESULT_OK. A successful registration started from here fills the phone field
 * with the new number.
 */
package com.talranix.investnurse.activities.gold;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenratra.library.BaseActivity;
import com.zenratra.library.listener.SimpleNetResultCallback;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.Log;
import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.NetDataHelper;
import com.zenratra.library.util.SharePreUtils;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.util.Utils;
import com.zenratra.library.widget.EditTextWithClearBtn;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talranix.investnurse.R;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.gmoden.HawkConsts;
import com.talranix.investnurse.gmoden.UserInfoResult;
import com.talranix.investnurse.netSocket.interfaces.GICallByHttp;
import com.talranix.investnurse.utils.SharePreHelper;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 登录界面.
 */
public class GLoginActivity extends BaseActivity {


    @Bind(R.id.phoneNum)
    EditTextWithClearBtn phoneNum;

    @Bind(R.id.pwd)
    EditTextWithClearBtn mPwd;

    /**
     * Created in initData together with its callback. netHandler is that helper's handler and is
     * passed to every GICallByHttp call, so each reply reaches NetResultCallBack. It stays null
     * until initData has run.
     */
    NetDataHelper dataHelper;
    Handler netHandler;

    /**
     * Hold the last submitted phone and password. After onLoginClick, pwd holds the MD5 hash, not
     * the typed text.
     */
    private String account, pwd;

    @Override
    protected void initEvent() {


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        dataHelper = new NetDataHelper(new NetResultCallBack());
        netHandler = dataHelper.getHandler();
    }

    @Override
    protected int getLayout() {
        return R.layout.gactivity_login;
    }

    /**
     * Both the reply and the failure path dismiss the progress dialog first. Replies are routed by
     * request id, and ids other than login and user info only reach the superclass parser.
     */
    private class NetResultCallBack extends SimpleNetResultCallback {
        @Override
        public List parserJson(JsonObject jo, int reqId) {
            MyLog.getInstance().dismissDialog();
            Log.i("login", "result: " + jo.toString());
            switch (reqId) {
                case R.id.reqid_login://登录
                    handlerLogin(jo);
                    break;
                case R.id.reqid_get_user_info://获取个人信息
                    handlerUserInfo(jo);
                    break;
            }
            return super.parserJson(jo, reqId);
        }

        @Override
        public void failed(int reqId) {
            MyLog.getInstance().dismissDialog();
        }
    }

    /**
     * The whole "data" object is parsed as a UserInfoResult, and only element 0 of its obj list is
     * cached. If the list is empty or null, nothing is cached, but the screen still closes with
     * RESULT_OK.
     */
    private void handlerUserInfo(JsonObject jo) {
        JsonObject data = JsonObjectUtil.getObject(jo, "data");
        String status = JsonObjectUtil.getString(data, "status");
        String msg = JsonObjectUtil.getString(data, "msg");
        if ("succeed".equals(status)) {
            String result = data.toString();
            Gson gson = new Gson();
            UserInfoResult userInfoResult = gson.fromJson(result, UserInfoResult.class);

            if (userInfoResult != null && userInfoResult.getObj() != null && userInfoResult.getObj().size() > 0) {
                Hawk.put(HawkConsts.USER_INFO_RESULT_OBJBEAN, userInfoResult.getObj().get(0));
            }
            setResult(RESULT_OK);
            finish();
            ToastUtil.showMessage("登录成功");
        } else {
            ToastUtil.showMessage(msg);
        }
    }

    /**
     * The cookie string sits at the top level of the reply, not inside "data". It is parsed as a
     * JSON name-to-value map, and every entry is saved before status is checked, so cookies are
     * stored even when login fails.
     */
    private void handlerLogin(JsonObject jo) {
        JsonObject data = JsonObjectUtil.getObject(jo, "data");
        String status = JsonObjectUtil.getString(data, "status");
        String msg = JsonObjectUtil.getString(data, "msg");
        String cookie = JsonObjectUtil.getString(jo, "cookie");
        if (!TextUtils.isEmpty(cookie)) {
            Gson gson = new Gson();
            Map<String, String> cookieMap = gson.fromJson(cookie, new TypeToken<Map<String, String>>() {
            }.getType());
            Set<String> keySet = cookieMap.keySet();
            for (String k : keySet) {
                SharePreUtils.setCookie(k, cookieMap.get(k));
            }
        }
        if ("succeed".equals(status)) {
            // If UserId is empty, no user info request is sent. The dialog is already dismissed,
            // so the screen stays open without a message.
            String userid = SharePreHelper.getCookie("UserId");
            if (!TextUtils.isEmpty(userid)) {
                GICallByHttp.getUserInfo(userid, netHandler, TAG);
            }
        } else {
            ToastUtil.showMessage(msg);
        }
    }

    @OnClick(R.id.registerView)
    void onRegisterClick(View view) {
        // Started for a result with Consts.RESULT_RIGIST so that onActivityResult can fill in the
        // registered phone number.
        showItemActivityForResult(GRegisterActivity.class, Consts.RESULT_RIGIST);
    }

    @OnClick(R.id.forgetPwd)
    void onForgetPwdClick(View view) {
        // Opened without waiting for a result, so nothing on this screen changes when it returns.
        showItemActivity(GResetPwdActivity.class);
    }

    @OnClick(R.id.login)
    void onLoginClick(View v) {
        if (checkData()) {
            account = phoneNum.getText();
            pwd = (mPwd.getText());
            // The plain password is replaced by its MD5 hash before it is sent.
            pwd = Utils.createMD5(pwd);
            MyLog.getInstance().showProgressDialog(this, R.string.login_posting);
            GICallByHttp.login(account, pwd, netHandler, TAG);
        }
    }

    /**
     * Checks run in order and stop at the first failure. Empty fields show the field's own hint as
     * the toast. The password must be 6 to 16 characters: "12345" (5) is rejected and "123456"
     * passes.
     */
    private boolean checkData() {
        boolean valid = false;
        String phone = (phoneNum.getText());
        String pwd = (mPwd.getText());
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.showMessage(phoneNum.getEditText().getHint());
        } else if (StringUtil.isEmpty(pwd)) {
            ToastUtil.showMessage(mPwd.getEditText().getHint());
        } else if (pwd.length() < 6 || pwd.length() > 16) {
            ToastUtil.showMessage("请输入6-16位密码");
        } else {
            valid = true;
        }
        return valid;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results returned with RESULT_OK are handled, and only from the registration screen.
        // That screen's "intent_phone_key" extra fills the phone field when it is not empty.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Consts.RESULT_RIGIST:
                    if (data != null) {
                        String phone = data.getStringExtra("intent_phone_key");
                        if (!TextUtils.isEmpty(phone)) {
                            phoneNum.setText(phone);
                        }
                    }
                    break;
            }

        }
    }
}
