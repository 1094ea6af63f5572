/*
 * Reuses the phone binding screen for an email address. It relabels the screen, switches the input
 * to email, relaxes the form check and sends bind type 2 instead of 1. The lookup and bind replies
 * are still handled by BindPhoneActivity.handleMessages, which calls the bindByKey and bindSuc
 * overrides here.
 */
package com.talranix.investnurse.activities.my;

import android.text.InputType;
import android.widget.TextView;

import butterknife.Bind;

import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;
import com.talranix.investnurse.consts.Consts;

/**
 * 绑定邮箱
 */
public class BindEmailActivity extends BindPhoneActivity {

    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.bindLabel)
    TextView bindLabel;
    @Bind(R.id.bindBtn)
    TextView bindBtn;

    @Override
    protected void initEvent() {
        super.initEvent();
        // These texts replace the phone wording of the shared layout.
        titleBar.setTitle("绑定邮箱");
        bindLabel.setText("邮箱账号");
        bindBtn.setText("绑定邮箱");
        phoneNum.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        phoneNum.setHint("请输入邮箱地址");
    }

    @Override
    protected boolean checkData() {
        boolean flag = false;
        String ver = inputVer.getText().toString();
        if (StringUtil.isEmpty(ver)) {
            ToastUtil.showMessage(R.string.input_ver_code_error);
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    protected boolean checkValidity(String num) {
        return !num.contains("@") || num.length() > 36;
    }



    @Override
    protected void bind() {
        String phone = phoneNum.getText();
        MyLog.getInstance().showProgressDialog(this,"正在绑定,请稍候...");
        // Type 2 is the same value getVer picks for an account containing '@'.
        isBind((byte) 2, phone);
    }


    @Override
    protected void bindByKey(String phone,String ver,String uName,String uPass) {
        // Arguments follow the parent's order, with type 2 in place of 1.
        dllCallInterface.typeBindKey((byte) 2, phone, uName, uPass, ver);
    }


    @Override
    protected void bindSuc() {
        // Marks the mail as bound on the cached user before resetClient and returning RESULT_OK.
        Consts.getClientUser().setMailStatus(1);
        Consts.getClientUser().setMail(phoneNum.getText());
        Consts.resetClient();
        setResult(RESULT_OK);
        finish();
    }
}
