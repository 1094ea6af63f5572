/*
 * Checks that registration refuses a wrong SMS code and a phone number already registered, each
 * time leaving the form open. fill walks from login to the register form, requests a code, and
 * types it with its last digit shifted by delta, so 0 gives the real code and 1 a wrong one. The
 * wrong-code case must also leave no user record on the server.
 */
package com.talranix.investnurse.activities.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.CheckBox;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class GRegisterActivityTest extends AppTest {

    @Before
    public void freshInstall() throws Exception {
        GoldSteps.freshInstall();
    }

    /** Fills the form with the code texted to the phone, changed by delta in its last digit. */
    private static GRegisterActivity fill(GLoginActivity login, String phone, int delta) throws Exception {
        GoldSteps.click(login, R.id.registerView);
        GRegisterActivity reg = GoldSteps.next(login, GRegisterActivity.class);
        GoldSteps.type(reg, R.id.phoneNum, phone);
        GoldSteps.click(reg, R.id.getVer);
        // phoneVerCode turns non-null once the code request is answered, and only then does
        // lastCode have the code sent to this phone.
        waitFor(() -> reg.phoneVerCode != null);
        String code = StandIns.start().goldUsers().lastCode(phone);
        // Keeps the first five characters and shifts the sixth: code 482913 with delta 1 gives
        // 48291 plus ('3' - '0' + 1) % 10 = 4, so 482914; a last digit 9 wraps to 0.
        GoldSteps.type(reg, R.id.inputVer, code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + delta) % 10));
        GoldSteps.type(reg, R.id.password, "secret3");
        GoldSteps.type(reg, R.id.confirmPwd, "secret3");
        ((CheckBox) reg.findViewById(R.id.agreeChecked)).setChecked(true);
        return reg;
    }

    @Test
    public void wrongSmsCodeOrTakenPhoneIsRefused() throws Exception {
        GLoginActivity login = Robolectric.buildActivity(GLoginActivity.class).setup().get();
        GRegisterActivity reg = fill(login, "13800003001", 1);
        GoldSteps.click(reg, android.R.id.button1);
        GoldSteps.waitToast("验证码错误！");
        assertFalse(reg.isFinishing());
        // The refused code must also leave no user record for this phone on the server.
        assertEquals(null, StandIns.start().goldUsers().byTel("13800003001"));

        GoldSteps.register(login, "13800003001", "secret3");
        // With delta 0 the code is correct, so the refusal can only come from the number already
        // being taken.
        reg = fill(login, "13800003001", 0);
        GoldSteps.click(reg, android.R.id.button1);
        GoldSteps.waitToast("该手机号已注册");
        assertFalse(reg.isFinishing());
    }
}
