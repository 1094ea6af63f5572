/*
 * Changes the login password. The title bar's right button runs checkData, and only when that
 * passes does it send the user name with MD5 forms of the old and new passwords through the socket
 * call interface. The reply arrives in handleMessages with what 34014. On result 0, the stored
 * client user gets the new hashed password, the client is reset, and the screen closes; otherwise
 * the result code is reported. The call interface is obtained with this activity's handler in
 * onResume, and the handler is removed in onPause.
 */
package com.talranix.investnurse.activities.my;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.zenratra.library.BaseActivity;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.NetDll;
import com.talranix.investnurse.utils.InvestNurseUtils;

public class ModifyPwdActivity extends BaseActivity {


    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.oldPwd)
    EditText oldPwd;
    @Bind(R.id.newPwd)
    EditText newPwd;
    @Bind(R.id.confirmPwd)
    EditText confirmPwd;

    DllCallInterface callInterface;

    @Override
    protected void initEvent() {

        titleBar.setRightBtnClickListener(new MyTitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClicked(View view) {
                if (checkData()) {
                    String sOldPwd = oldPwd.getText().toString();
                    String uName = Consts.getClientUser().getUserName();
                    String newPass = newPwd.getText().toString();
                    // The old password is sent hashed, in the same MD5 form that checkData
                    // compared against the stored login password.
                    callInterface.typeUPPass
                            (uName, InvestNurseUtils.getPWDForMD5
                                    (sOldPwd), InvestNurseUtils.getPWDForMD5(newPass));

                }
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        callInterface = Consts.getDllCallInterface(handler);

    }

    @Override
    protected void onPause() {
        super.onPause();
        callInterface.removeHandler(handler);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_modify_pwd;
    }

    /**
     * 检测数据正确性,有效性
     *
     * @return
     */

    private boolean checkData() {
        // Checks run in order and stop at the first failure, showing one message: old password
        // empty, its MD5 not matching Consts.getLoginPassword(), new password empty, confirmation
        // empty, new and confirmation differing, or new equal to old. Focus moves to the field to
        // correct, except when the old password is empty.
        String sOldPwd = oldPwd.getText().toString();
        String sNewPwd = newPwd.getText().toString();
        String sConfirmPwd = confirmPwd.getText().toString();

        if (StringUtil.isEmpty(sOldPwd)) {
            ToastUtil.showMessage(R.string.string_old_pwd);
        } else if (StringUtil.isNotEqual
                (InvestNurseUtils.getPWDForMD5(sOldPwd), Consts.getLoginPassword())) {
            ToastUtil.showMessage("原登录密码错误");
            oldPwd.requestFocus();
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
            return true;

        }
        // Every failing branch ends here.
        return false;

    }

    @Override
    protected void handleMessages(Message msg) {
        super.handleMessages(msg);
        switch (msg.what) {
            // Messages with this what carry an ACC_UPPASS_RESP in obj. A null obj is ignored.
            case 34014:
                NetDll.InterfaceHead_Acc.ACC_UPPASS_RESP pData
                        = (NetDll.InterfaceHead_Acc.ACC_UPPASS_RESP) msg.obj;
                if (pData != null) {
                    int iResult = pData.iResult;

                    if (iResult == 0) {
                        // The new password is read from the field again rather than kept from the
                        // request, so the field must still hold the text that was sent.
                        String sNewPwd = newPwd.getText().toString();

                        Consts.getClientUser().setPass(InvestNurseUtils.getPWDForMD5(sNewPwd));
                        Consts.resetClient();
                        ToastUtil.showMessage(R.string.string_uppass_suc);
                        finish();
                    } else {
                        InvestNurseUtils.returnResult(pData.iResult);
                    }
                    break;
                }
        }
    }
}
