/*
 * Registers a fresh account and resets its password through ResetPwdActivity: in one test by
 * phone, reached from the login screen's forgot-password link, and in the other by mail address,
 * on a screen opened directly. Each test asks for a code, reads the code the account service sent,
 * types the new password twice along with the code, and checks that the screen closes with the
 * success toast. Logging in with the new password must then work.
 */
package com.talranix.investnurse.activities;

import android.content.Intent;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.utils.InvestNurseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.talranix.investnurse.activities.KAccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest extends AppTest {

    @Test
    public void aNewPasswordSetWithTheTextedCodeLogsIn() throws Exception {
        // Linked first, before the account is registered and any screen is built.
        linkSocket();
        String name = unique("forgot_");
        String phone = uniquePhone();
        // The stored password is the getPWDForMD5 form of the old password.
        accounts().register(name, InvestNurseUtils.getPWDForMD5("abc12345"), phone);
        ActivityController<KLoginActivity> login = Robolectric.buildActivity(KLoginActivity.class).setup();
        login.get().findViewById(R.id.forgetPwd).performClick();
        Intent opened = shadowOf(login.get()).getNextStartedActivity();
        // The login screen is paused, not destroyed, so it can be resumed at the end to log in.
        login.pause();
        ActivityController<ResetPwdActivity> c = Robolectric.buildActivity(ResetPwdActivity.class, opened).setup();
        ResetPwdActivity reset = c.get();

        type(reset, R.id.phoneNum, phone);
        reset.findViewById(R.id.getVer).performClick();
        // sentCode(1, phone) reads the code sent on channel 1 to this phone; the mail test uses
        // channel 2.
        waitFor(() -> accounts().sentCode(1, phone) != null);
        String code = accounts().sentCode(1, phone);
        type(reset, R.id.password, "new12345");
        type(reset, R.id.confirmPwd, "new12345");
        // Types a code that must differ from the sent one: 654321 if the sent code is 123456,
        // otherwise 123456.
        type(reset, R.id.inputVer, code.equals("123456") ? "654321" : "123456");
        reset.findViewById(android.R.id.button1).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the screen open.
        assertFalse(reset.isFinishing());

        type(reset, R.id.inputVer, code);
        reset.findViewById(android.R.id.button1).performClick();
        // With the right code, the screen must close and show the success toast.
        closed(c);
        assertEquals("修改成功,请重新登录", ShadowToast.getTextOfLatestToast());
        // Resumes the paused login screen and logs in with the new password.
        logIn(login.resume(), name, "new12345");
    }

    @Test
    public void aMailBoxGetsItsCodeAndResetsThePasswordToo() throws Exception {
        linkSocket();
        String name = unique("mailer_");
        // The address is unique because it is built from the unique name.
        String mail = name + "@mail.example";
        // Registered with an empty phone; the mail address is set directly on the stored user
        // below.
        accounts().register(name, InvestNurseUtils.getPWDForMD5("abc12345"), "");
        accounts().user(name).mail = mail;
        ActivityController<ResetPwdActivity> c = Robolectric.buildActivity(ResetPwdActivity.class).setup();
        ResetPwdActivity reset = c.get();

        // The address goes into the same phoneNum field, and its code then arrives on channel 2.
        type(reset, R.id.phoneNum, mail);
        reset.findViewById(R.id.getVer).performClick();
        waitFor(() -> accounts().sentCode(2, mail) != null);
        type(reset, R.id.password, "new12345");
        type(reset, R.id.confirmPwd, "new12345");
        type(reset, R.id.inputVer, accounts().sentCode(2, mail));
        reset.findViewById(android.R.id.button1).performClick();
        closed(c);
        assertEquals("修改成功,请重新登录", ShadowToast.getTextOfLatestToast());
        // This logIn form takes no login screen, unlike the phone test.
        logIn(name, "new12345");
    }
}
