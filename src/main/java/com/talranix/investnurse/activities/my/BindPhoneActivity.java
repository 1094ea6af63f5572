/*
 * Binds a mobile number to the logged-in account. A bind click hides the keyboard and validates
 * the form. bind then asks the server, through isBind, whether the account already has an owner.
 * Reply 34019 goes to getNameByKeyResult, which either stops or sends bindByKey. Reply 34018
 * reports the bind, and on success bindSuc updates the cached user and closes with RESULT_OK.
 * Reply 34017 answers a code request. The network interface is fetched with this activity's
 * handler in onResume and detached in onPause, so replies reach it only while it is resumed.
 */
package com.talranix.investnurse.activities.my;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import butterknife.OnClick;

import com.zenratra.library.util.KeyBoardUtils;
import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.util.Utils;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.BasicGetVercordActivity;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.NetDll;
import com.talranix.investnurse.utils.InvestNurseUtils;

/**
 * 绑定手机号
 *
 */
public class BindPhoneActivity extends BasicGetVercordActivity {

    /**
     * Assigned in onResume and stays null until the first resume.
     */
    DllCallInterface dllCallInterface;


    @OnClick(R.id.bindBtn)
    void doBindClicked(View view) {
        KeyBoardUtils.hideSystemKeyBoard(this, getCurrentFocus());
        // The progress dialog appears only after validation passes, so a rejected form shows just
        // a toast.
        if (checkData()) {
            MyLog.getInstance().showProgressDialog(this, R.string.string_binding);
            bind();
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected boolean checkValidity(String num) {
        // True means invalid: anything other than 11 characters, or an 11-character string that
        // Utils.isMobileNO rejects.
        return num.length() != 11 || !Utils.isMobileNO(num);
    }

    @Override
    protected void getVer(String account) {
        byte type = 1;
        if (account.contains("@")) {
            type = 2;
        }
        dllCallInterface.typeGetCode(type, account);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched again on each resume with this handler, so replies go to handleMessages.
        dllCallInterface = Consts.getDllCallInterface(handler);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching the handler stops replies from reaching a paused activity. A reply that
        // arrives during the pause is not delivered here.
        dllCallInterface.removeHandler(handler);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bind_phone;
    }


    protected void bind() {
        String phone = phoneNum.getText();
        MyLog.getInstance().showProgressDialog(this,"正在绑定,请稍候...");
        isBind((byte) 1, phone);
    }

    protected void isBind(byte bindType, String account) {
        // This only sends the lookup. The outcome arrives later as message 34019.
        dllCallInterface.typeGetNameByKey(bindType, account);
    }

    /**
     * The checks run in order and the first failure shows a toast. An empty number is rejected
     * first, then a bad number, then a code that is empty or shorter than 6 characters. A code of
     * "12345" fails the last check.
     */
    protected boolean checkData() {
        boolean flag = false;
        String ver = inputVer.getText();
        if (StringUtil.isEmpty(phoneNum.getText())) {
            ToastUtil.showMessage(R.string.string_hint_phone);
        } else if (!Utils.isMobileNO(phoneNum.getText())) {
            ToastUtil.showMessage("请输入正确的手机号");
        } else if (StringUtil.isEmpty(ver) || ver.length() < 6) {
            ToastUtil.showMessage(R.string.input_ver_code_error);
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    protected void handleMessages(Message msg) {
        // The parent gets every message first, and this switch then handles the three reply codes.
        super.handleMessages(msg);
        switch (msg.what) {
            case 34019:
                getNameByKeyResult(msg);
                break;
            case 34018:
                MyLog.getInstance().dismissDialog();
                NetDll.InterfaceHead_Acc.ACC_BINDKEY_RESP pInfo = (NetDll.InterfaceHead_Acc.ACC_BINDKEY_RESP) msg.obj;
                if (pInfo != null) {
                    MyLog.getInstance().dismissDialog();
                    // An iResult of 0 means success. Any other value goes to
                    // InvestNurseUtils.returnResult.
                    if (pInfo.iResult == 0) {
                        ToastUtil.showMessage(R.string.string_bind_suc);
                        bindSuc();
                    }else {
                        InvestNurseUtils.returnResult(pInfo.iResult);
                    }
                }

                break;
            case 34017:
                MyLog.getInstance().dismissDialog();
                NetDll.InterfaceHead_Acc.ACC_GETCODE_RESP pData = (NetDll.InterfaceHead_Acc.ACC_GETCODE_RESP) msg.obj;
                if (pData != null) {
                    if (pData.iResult == 0) {
                        // Called only on a successful code request, so the countdown helper is
                        // told the code was sent.
                        mCountDownHelper.sendSuc();
                    }else {
                        InvestNurseUtils.returnResult(pData.iResult);
                    }
                }
                break;
        }
    }

    private void getNameByKeyResult(Message msg) {
        NetDll.InterfaceHead_Acc.ACC_GETNAMEBYKEY_RESP pRep = (NetDll.InterfaceHead_Acc.ACC_GETNAMEBYKEY_RESP) msg.obj;

        // A missing reply ends the flow with a failure toast and closes the dialog.
        if (pRep == null) {
            MyLog.getInstance().dismissDialog();
            ToastUtil.showMessage("绑定失败");
        } else if (pRep.iResult == 0) {
            MyLog.getInstance().dismissDialog();
            ToastUtil.showMessage("此手机号/邮箱已被绑定");
        } else {
            // Any nonzero iResult continues the bind, using the field values and the cached user's
            // name and password.
            String phone = phoneNum.getText();
            String ver = inputVer.getText();
            String uName = Consts.getClientUser().getUserName();
            String uPass = Consts.getClientUser().getPass();
            bindByKey(phone, ver, uName, uPass);
        }
    }

    /**
     * Type 1 binds a phone. Subclasses override this to send another type.
     */
    protected void bindByKey(String phone, String ver, String uName, String uPass) {
        dllCallInterface.typeBindKey((byte) 1, phone, uName, uPass, ver);
    }

    protected void bindSuc() {
        // Updates the cached user before resetClient, then returns RESULT_OK and closes.
        Consts.getClientUser().setMobileStatus(1);
        Consts.getClientUser().setPhone(phoneNum.getText());
        Consts.resetClient();
        setResult(RESULT_OK);
        finish();
    }


}
