/*
 * Password change screen. The title bar's right button checks the three inputs. It then hashes the
 * old and new passwords with MD5 and sends both with the UserId cookie through
 * GICallByHttp.resPass. A "succeed" reply shows the server's message and closes the screen without
 * setting a result. No progress dialog is shown.
 */
package com.talranix.investnurse.activities.gold;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.zenratra.library.NetWorkActivity;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.Log;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.util.Utils;
import com.zenratra.library.widget.MyTitleBar;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.netSocket.interfaces.GICallByHttp;
import com.talranix.investnurse.utils.SharePreHelper;

import java.util.List;

public class GModifyPwdActivity extends NetWorkActivity {

    @Bind(R.id.titleBar)
    MyTitleBar titleBar;

    @Bind(R.id.oldPwd)
    EditText oldPwd;

    @Bind(R.id.newPwd)
    EditText newPwd;

    @Bind(R.id.confirmPwd)
    EditText confirmPwd;

    @Override
    protected void initEvent() {
        //点击保存按钮
        titleBar.setRightBtnClickListener(new MyTitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClicked(View view) {
                if (checkData()) {
                    String oldPwds = oldPwd.getText().toString();
                    String userId = SharePreHelper.getCookie("UserId");
                    String oldPass = oldPwds;
                    String newPass = newPwd.getText().toString();
                    // Both passwords are hashed, so the server only receives MD5 digests.
                    oldPass = Utils.createMD5(oldPass);
                    newPass = Utils.createMD5(newPass);
                    GICallByHttp.resPass(userId, oldPass, newPass, netHandler, TAG);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayout() {
        return R.layout.gactivity_modify_pwd;
    }

    /**
     * Checks run in order and stop at the first failure. Most failures move focus to the new or
     * confirm field. Example: old "abc123" with new and confirm both "abc123" passes the match
     * check but fails the final same-as-old check. Unlike the login screen, no length range is
     * checked.
     */
    private boolean checkData() {
        boolean valid = false;
        String sOldPwd = oldPwd.getText().toString();
        String sNewPwd = newPwd.getText().toString();
        String sConfirmPwd = confirmPwd.getText().toString();
        if (StringUtil.isEmpty(sOldPwd)) {
            ToastUtil.showMessage(R.string.string_old_pwd);
        } else if (StringUtil.isEmpty(sNewPwd)) {
            ToastUtil.showMessage(R.string.string_hint_new_pwd);
            newPwd.requestFocus();
        } else if (StringUtil.isEmpty(sConfirmPwd)) {
            ToastUtil.showMessage("请输入确认密码");
            confirmPwd.requestFocus();
        } else if (StringUtil.isNotEqual(sNewPwd, sConfirmPwd)) {
            ToastUtil.showMessage(R.string.input_password_not_same_error);
            newPwd.requestFocus();
        } else if (StringUtil.isEqual(sOldPwd, sNewPwd)) {
            ToastUtil.showMessage("新密码不能和旧密码一致");
            newPwd.requestFocus();
        } else {
            valid = true;
        }

        return valid;
    }


    @Override
    protected void getData() {

    }

    /**
     * Every reply is treated as the password change, whatever its request id. The server message
     * is shown in both branches, and only "succeed" closes the screen.
     */
    @Override
    public List parserJson(JsonObject jo, int reqId) {
        Log.i(TAG, "respass: " + jo.toString());
        JsonObject data = JsonObjectUtil.getObject(jo, "data");
        String status = JsonObjectUtil.getString(data, "status");
        String msg = JsonObjectUtil.getString(data, "msg");

        if ("succeed".equals(status)) {
            ToastUtil.showMessage(msg);
            finish();
        } else {
            ToastUtil.showMessage(msg);
        }
        return null;
    }

}
