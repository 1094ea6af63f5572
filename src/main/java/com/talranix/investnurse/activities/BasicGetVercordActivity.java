/*
 * Base screen for requesting a verification code by phone number. Subclasses decide whether a
 * number is invalid and how the code is sent. This class rejects bad input, shows progress,
 * remembers the number and hides the keyboard. A CountDownHelper tied to the getVer view lives
 * only between onResume and onPause.
 */
package com.talranix.investnurse.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenratra.library.BaseActivity;
import com.zenratra.library.util.CountDownHelper;
import com.zenratra.library.util.KeyBoardUtils;
import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.widget.EditTextWithClearBtn;
import com.talranix.investnurse.R;

public abstract class BasicGetVercordActivity extends BaseActivity {

    public CountDownHelper mCountDownHelper;
    @Bind(R.id.phoneNum) public EditTextWithClearBtn phoneNum;
    @Bind(R.id.getVer) public TextView getVer;
    @Bind(R.id.inputVer) public EditTextWithClearBtn inputVer;

    /** The number the last code was asked for. */
    protected String verPhone;

    @OnClick(R.id.getVer)
    public void doGetVerClicked(View v) {
        getVer(v);
    }

    /**
     * 手机号规则检测，返回 true 表示不合法
     */
    protected abstract boolean checkValidity(String number);
    /**
     * 发送获取验证码
     */
    protected abstract void getVer(String number);

    /**
     * The countdown is reset before validation, so even a rejected tap resets it.
     */
    private void getVer(View v) {
        mCountDownHelper.resetCount();
        String phoneStr = phoneNum.getText().toString();
        // checkValidity returns true for an invalid number; an empty string is rejected before
        // checkValidity sees it.
        if (StringUtil.isEmpty(phoneStr) || checkValidity(phoneStr)) {
            // The field's hint text doubles as the error message.
            ToastUtil.showMessage(phoneNum.getEditText().getHint());
            return;
        }
        MyLog.getInstance().showProgressDialog(this, R.string.hint_get_ver);
        verPhone = phoneStr;
        getVer(phoneStr);
        // 隐藏输入键盘
        KeyBoardUtils.hideSystemKeyBoard(this, getVer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because onPause destroys and nulls the helper, a resume after a pause always builds a
        // new one; restart is reached only when no pause came in between.
        if (mCountDownHelper != null) // 验证码的倒数
            mCountDownHelper.restart();
        else
            mCountDownHelper = new CountDownHelper(getVer, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 销毁自己创建的Handler
        if (mCountDownHelper != null) {
            // Destroying the helper stops its Handler from updating getVer while the screen is
            // hidden.
            mCountDownHelper.onDestroy();
            mCountDownHelper = null;
        }
    }
}
