/*
 * Binds a phone number to the current user in two round trips that share the netHandler created in
 * initEvent. First, getVer clears the stored code and requests a new one; the response stores the
 * returned value in phoneVerCode and starts the resend countdown. Next, a tap on the bind button
 * runs checkData. Only if that passes does bind send the new "Tel" value for the user id read from
 * the "UserId" cookie. A successful edit updates the user info cached in Hawk, sets RESULT_OK and
 * finishes the activity. NetResultCallBack handles both responses, telling them apart by request
 * id.
 */
package com.talranix.investnurse.activities.gold;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.OnClick;

import com.zenratra.library.listener.SimpleNetResultCallback;
import com.zenratra.library.util.CountDownHelper;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.KeyBoardUtils;
import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.NetDataHelper;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.util.Utils;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.BasicGetVercordActivity;
import com.talranix.investnurse.gmoden.HawkConsts;
import com.talranix.investnurse.gmoden.UserInfoResult;
import com.talranix.investnurse.netSocket.interfaces.GICallByHttp;
import com.talranix.investnurse.utils.SharePreHelper;
import com.orhanobut.hawk.Hawk;

import java.util.List;

// 绑定手机
public class GBindPhoneActivity extends BasicGetVercordActivity {


    NetDataHelper dataHelper;
    Handler netHandler;
    String phoneVerCode;

    @Override
    protected int getLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initEvent() {
        // This must run before getVer or bind, because both pass netHandler to their request.
        dataHelper = new NetDataHelper<>(new NetResultCallBack());
        netHandler = dataHelper.getHandler();
    }

    @OnClick(R.id.bindBtn)
    void doBindClicked(View v) {
        KeyBoardUtils.hideSystemKeyBoard(this, getCurrentFocus());
        if (checkData()) {
            // 请求接口 绑定用户信息
            MyLog.getInstance().showProgressDialog(this, R.string.string_binding);
            bind();
        }
    }

    protected void bind() {
        String phone = phoneNum.getText();
        MyLog.getInstance().showProgressDialog(this, "正在绑定,请稍候...");
        String userid = SharePreHelper.getCookie("UserId");
        GICallByHttp.editUserInfo(userid, "Tel", phone, netHandler, TAG);
    }

    @Override
    protected boolean checkValidity(String num) {
        // Returns true exactly when num is not an 11-character string accepted by
        // Utils.isMobileNO; a 10-digit string, for example, gives true.
        return !(num.length() == 11 && Utils.isMobileNO(num));
    }

    protected boolean checkData() {
        boolean valid = false;
        String ver = inputVer.getText();
        if (StringUtil.isEmpty(phoneNum.getText())) {
            ToastUtil.showMessage(R.string.string_hint_phone);
        } else if (!Utils.isMobileNO(phoneNum.getText())) {
            ToastUtil.showMessage("请输入正确的手机号！");
        } else if (StringUtil.isEmpty(ver)) {
            ToastUtil.showMessage("请输入验证码！");
        } else if (!Utils.createMD5(ver).equals(phoneVerCode) || !phoneNum.getText().equals(verPhone)) {
            ToastUtil.showMessage("验证码错误！");
        } else
            valid = true;
        return valid;
    }

    @Override
    protected void getVer(String phone) {
        // Clearing the stored code first means checkData rejects any entry until the new response
        // arrives, since null never equals an MD5 string.
        phoneVerCode = null;
        GICallByHttp.getPhoneVer(phone, netHandler, TAG);
    }

    private class NetResultCallBack extends SimpleNetResultCallback {
        @Override
        public List parserJson(JsonObject jo, int reqId) {
            // The progress dialog is dismissed on every response before the response is parsed.
            MyLog.getInstance().dismissDialog();
            JsonObject data = JsonObjectUtil.getObject(jo, "data");
            // status and msg are read from inside the "data" object, and success is the literal
            // "succeed".
            String status = JsonObjectUtil.getString(data, "status");
            String msg = JsonObjectUtil.getString(data, "msg");
            switch (reqId) {
                case R.id.reqid_get_phone_ver:// 获取验证码
                    if ("succeed".equals(status)) {
                        phoneVerCode = JsonObjectUtil.getString(data, "obj");
                        // The countdown helper is created once, on the first successful code
                        // request, and reused for later resends.
                        if (mCountDownHelper == null) {
                            mCountDownHelper = new CountDownHelper(getVer, GBindPhoneActivity.this);
                        }
                        mCountDownHelper.sendSuc();
                    } else {
                        ToastUtil.showMessage(msg);
                    }
                    break;
                case R.id.reqid_edit_user_info:// 绑定手机
                    if ("succeed".equals(status)) {
                        String phone = phoneNum.getText();
                        // The cached user record is updated only if one is present; the result and
                        // finish still happen either way.
                        UserInfoResult.ObjBean userInfo = (UserInfoResult.ObjBean) Hawk.get(HawkConsts.USER_INFO_RESULT_OBJBEAN);
                        if (userInfo != null) {
                            userInfo.setTel(phone);
                            Hawk.put(HawkConsts.USER_INFO_RESULT_OBJBEAN, userInfo);
                        }
                        GBindPhoneActivity.this.setResult(RESULT_OK);
                        GBindPhoneActivity.this.finish();
                        ToastUtil.showMessage("绑定成功");
                    } else {
                        ToastUtil.showMessage(msg);
                    }
                    break;
            }
            // After handling the response here, control passes on to the superclass's parserJson,
            // whose result is returned.
            return super.parserJson(jo, reqId);
        }

        @Override
        public void failed(int reqId) {
            // A failed request only closes the dialog; no message is shown.
            MyLog.getInstance().dismissDialog();
        }
    }
}
