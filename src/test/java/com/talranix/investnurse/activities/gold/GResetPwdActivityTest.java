/*
 * Registers a user, then resets its password from the login screen's forgotten-password link with
 * an SMS code. It checks that the reset code works only for the number it was sent to. After the
 * reset, the old password must be refused and the new one must log in. The code typed is the last
 * one sent to the registered number, read through StandIns.
 */
package com.talranix.investnurse.activities.gold;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class GResetPwdActivityTest extends AppTest {

    @Before
    public void freshInstall() throws Exception {
        GoldSteps.freshInstall();
    }

    @Test
    public void forgottenPasswordIsResetBySmsAndTheNewOneLogsIn() throws Exception {
        GLoginActivity login = Robolectric.buildActivity(GLoginActivity.class).setup().get();
        GoldSteps.register(login, "13800004001", "forgot1");
        GoldSteps.click(login, R.id.forgetPwd);
        GResetPwdActivity reset = GoldSteps.next(login, GResetPwdActivity.class);
        GoldSteps.type(reset, R.id.phoneNum, "13800004001");
        GoldSteps.click(reset, R.id.getVer);
        waitFor(() -> reset.phoneVerCode != null);
        GoldSteps.type(reset, R.id.inputVer, StandIns.start().goldUsers().lastCode("13800004001"));
        // The code holds only for the number it was sent to.
        GoldSteps.type(reset, R.id.phoneNum, "13800004002");
        GoldSteps.click(reset, android.R.id.button1);
        GoldSteps.waitToast("验证码错误！");
        // Going back to the original number with the same code must now succeed, so the code
        // itself was still valid after the refused attempt.
        GoldSteps.type(reset, R.id.phoneNum, "13800004001");
        GoldSteps.type(reset, R.id.password, "remember2");
        GoldSteps.type(reset, R.id.confirmPwd, "remember2");
        GoldSteps.click(reset, android.R.id.button1);
        GoldSteps.waitFinished(reset);
        GoldSteps.waitToast("密码重置成功，请用新密码登录");

        // The login screen still holds the phone from registration, so only the passwords need
        // typing.
        GoldSteps.login(login, "forgot1");
        GoldSteps.waitToast("用户名或密码错误");
        GoldSteps.login(login, "remember2");
        GoldSteps.waitFinished(login);
    }
}
