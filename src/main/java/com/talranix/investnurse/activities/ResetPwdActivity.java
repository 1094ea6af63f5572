/*
 * Lets the user reset a password by phone number or email: it requests a verification code,
 * validates the form, and sends the new password over the socket interface. The interface is
 * fetched with this screen's handler in onResume, and the handler is removed in onPause, so getVer
 * and submit rely on an earlier onResume. Replies come back as handler messages. handleMessages
 * starts the code countdown or closes the screen on success, and passes any non-zero result to
 * InvestNurseUtils.returnResult.
 */
package com.talranix.investnurse.activities;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.util.Utils;
import com.zenratra.library.widget.EditTextWithClearBtn;
import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.NetDll;
import com.talranix.investnurse.utils.InvestNurseUtils;

/**
 * @description 重置密码
 */
public class ResetPwdActivity extends BasicGetVercordActivity implements
		View.OnClickListener {
	@Bind(R.id.titleBar)
	MyTitleBar titleBar;
	@Bind(R.id.password)
	EditTextWithClearBtn password;
	@Bind(android.R.id.button1)
	Button button1;
	@Bind(R.id.confirmPwd)
	EditTextWithClearBtn confirmPwd;
	/**
	 * Set in onResume and null until then.
	 */
	DllCallInterface callInterface;

	@Override
	protected void initEvent() {
		button1.setOnClickListener(this);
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
	protected boolean checkValidity(String num) {
		// Returns true in two cases: the input has '@' and is longer than 36 characters, or it has
		// no '@' and Utils.isMobileNO rejects it. For example, "abc" gives true.
		return (num.contains("@") && num.length() > 36)
				|| (!num.contains("@") && !Utils
						.isMobileNO(num));
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_reset_pwd_layout;
	}

	public void submit(View v) {
		phoneNum.clearFocus();
		inputVer.clearFocus();
		password.clearFocus();
		confirmPwd.clearFocus();
		// Nothing is sent unless every check in checkData passes; a failed check only shows a
		// toast.
		if (checkData()) {
			MyLog.getInstance().showProgressDialog(this,
					R.string.string_modify_pwd);
			String phoneN = phoneNum.getText().toString();
			String psw = password.getText().toString();
			String verCode = inputVer.getText().toString();
			byte ktype = (byte) 1;
			if (phoneN.contains("@")) {// 邮箱
				ktype = 2;
			}
			// The password goes through getPWDForMD5 instead of being sent as typed, and the reply
			// is handled in the 34020 branch of handleMessages.
			callInterface.typeResetPassByKey(ktype, phoneN,
					InvestNurseUtils.getPWDForMD5(psw), verCode);
		}
	}

	// 检查数据的有效性
	boolean checkData() {
		boolean result = false;
		String phoneN = phoneNum.getText().toString();
		String psw = password.getText().toString();
		String verCode = inputVer.getText().toString();
		String comfire = confirmPwd.getText().toString();
		// Checks run in order and stop at the first failure, showing that field's hint or an error
		// string. Input containing '@' skips the mobile-number check.
		if (StringUtil.isEmpty(phoneN)
				|| (!phoneN.contains("@") && !Utils.isMobileNO(phoneN))) {
			ToastUtil.showMessage(phoneNum.getEditText().getHint());
		} else if (StringUtil.isEmpty(verCode)) {
			ToastUtil.showMessage(inputVer.getEditText().getHint());
		} else if (verCode.length() < 6) {
			ToastUtil.showMessage(R.string.input_ver_code_error);
		} else if (StringUtil.isEmpty(psw)) {
			ToastUtil.showMessage(password.getEditText().getHint());
		} else if (psw.length() < 6
				|| psw.length() > 16) {
			ToastUtil.showMessage(R.string.input_password_error);
		} else if (StringUtil.isEmpty(comfire)) {
			ToastUtil.showMessage(confirmPwd.getEditText().getHint());
		} else if (StringUtil.isNotEqual(psw, comfire)) {
			ToastUtil.showMessage(R.string.input_password_not_same_error);
		} else {
			result = true;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case android.R.id.button1:
			submit(v);
			break;
		}
	}

	@Override
	protected void getVer(String phoneN) {
		byte ktype = (byte) 1;
		if (phoneN.contains("@")) {// 邮箱
			ktype = 2;
		}
		callInterface.typeGetCode(ktype, phoneN);
	}

	@Override
	protected void handleMessages(Message msg) {
		super.handleMessages(msg);
		switch (msg.what) {
		// This branch casts the reply to the get-code response; iResult 0 puts the countdown
		// helper into its success state.
		case 34017:
			MyLog.getInstance().dismissDialog();
			NetDll.InterfaceHead_Acc.ACC_GETCODE_RESP pData = (NetDll.InterfaceHead_Acc.ACC_GETCODE_RESP) msg.obj;
			if (pData != null) {
				if (pData.iResult == 0) {
					mCountDownHelper.sendSuc();
				} else {
					InvestNurseUtils.returnResult(pData.iResult);
				}
			}
			break;
		case 34020:
			NetDll.InterfaceHead_Acc.ACC_RESETPASSBYKEY_RESP resp = (NetDll.InterfaceHead_Acc.ACC_RESETPASSBYKEY_RESP) msg.obj;
			if (resp != null) {
				MyLog.getInstance().dismissDialog();
				switch (resp.iResult) {
				// Result 0 ends the flow by finishing the activity; every other code is passed to
				// returnResult.
				case 0:
					ToastUtil.showMessage("修改成功,请重新登录");
					finish();
					break;
				default:
					InvestNurseUtils.returnResult(resp.iResult);
					break;
				}
			}
			break;
		}

	}

}
