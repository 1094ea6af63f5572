package com.talranix.investnurse.activities;

import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.my.ServiceActivity;
import com.talranix.investnurse.consts.Consts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.talranix.investnurse.activities.KAccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KRegisterActivityTest extends AppTest {

    /** Opens the register screen from the login screen, as its "free register" link does. */
    private static ShadowActivity.IntentForResult openRegister(ActivityController<KLoginActivity> login) {
        login.get().findViewById(R.id.registerView).performClick();
        // The register screen covers the login screen, so the login screen is paused as it would
        // be.
        login.pause();
        return shadowOf(login.get()).getNextStartedActivityForResult();
    }

    private static void fill(KRegisterActivity reg, String account, String pwd, boolean agree) {
        type(reg, R.id.phoneNum, account);
        type(reg, R.id.password, pwd);
        type(reg, R.id.confirmPwd, pwd);
        ((CheckBox) reg.findViewById(R.id.agreeChecked)).setChecked(agree);
    }

    /** Hands the register screen's result back to the login screen, as Android does when it closes. */
    private static void back(ActivityController<KLoginActivity> login, ShadowActivity.IntentForResult asked,
                             KRegisterActivity reg) {
        // Uses the request from the captured intent, so the login screen sees the result for the
        // request it made.
        shadowOf(login.get()).receiveResult(asked.intent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        login.resume();
    }

    @Test
    public void registerAnAccountThenLogIn() throws Exception {
        linkSocket();
        Consts.deleteClientUser();
        String name = unique("trader_");
        ActivityController<KLoginActivity> login = Robolectric.buildActivity(KLoginActivity.class).setup();
        ShadowActivity.IntentForResult asked = openRegister(login);
        ActivityController<KRegisterActivity> rc = Robolectric.buildActivity(KRegisterActivity.class, asked.intent).setup();
        fill(rc.get(), name, "abc12345", true);
        rc.get().findViewById(android.R.id.button1).performClick();
        // Registering succeeds only when the screen finishes itself; closed waits for that and
        // destroys it.
        closed(rc);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        back(login, asked, rc.get());
        // The login screen fills its account field with the name just registered.
        assertEquals(name, text(login.get(), R.id.phoneNum));
        logIn(login, name, "abc12345");
        assertEquals(name, Consts.getLoginName());
        assertNotNull(accounts().byToken(Consts.getClientUser().getToken()));
    }

    @Test
    public void registerAPhoneWithTheTextedCodeThenLogInByPhone() throws Exception {
        linkSocket();
        Consts.deleteClientUser();
        String phone = uniquePhone();
        ActivityController<KLoginActivity> login = Robolectric.buildActivity(KLoginActivity.class).setup();
        ShadowActivity.IntentForResult asked = openRegister(login);
        ActivityController<KRegisterActivity> rc = Robolectric.buildActivity(KRegisterActivity.class, asked.intent).setup();
        KRegisterActivity reg = rc.get();
        ((RadioGroup) reg.findViewById(R.id.tab_content)).check(R.id.comment_content);
        type(reg, R.id.phoneNum, phone);
        reg.findViewById(R.id.getVer).performClick();
        waitFor(() -> accounts().sentCode(1, phone) != null);
        String code = accounts().sentCode(1, phone);

        fill(reg, phone, "abc12345", true);
        // Picks a code surely different from the sent one: 123456, or 654321 when the sent code is
        // 123456.
        type(reg, R.id.inputVer, code.equals("123456") ? "654321" : "123456");
        reg.findViewById(android.R.id.button1).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());

        type(reg, R.id.inputVer, code);
        reg.findViewById(android.R.id.button1).performClick();
        closed(rc);
        back(login, asked, rc.get());
        // The result also switches the login screen to its phone tab.
        assertEquals(R.id.comment_content, ((RadioGroup) login.get().findViewById(R.id.tab_content)).getCheckedRadioButtonId());
        assertEquals(phone, text(login.get(), R.id.phoneNum));
        logIn(login, phone, "abc12345");
        assertEquals(phone, Consts.getClientUser().getPhone());
    }

    @Test
    public void refusesATakenNameAndAMissingConsent() throws Exception {
        linkSocket();
        String name = unique("taken_");
        existingUser(name, "abc12345");
        ActivityController<KRegisterActivity> rc = Robolectric.buildActivity(KRegisterActivity.class).setup();
        KRegisterActivity reg = rc.get();

        // A fresh name with consent unticked, so refusing consent is the only reason to fail.
        fill(reg, unique("free_"), "abc12345", false);
        reg.findViewById(android.R.id.button1).performClick();
        waitFor(() -> "您还未同意该协议无法进行注册".equals(ShadowToast.getTextOfLatestToast()));

        fill(reg, name, "abc12345", true);
        reg.findViewById(android.R.id.button1).performClick();
        // With consent given, the existing name is refused and the screen stays open.
        waitFor(() -> "此用户名/手机号已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
        leave(rc);
    }

    @Test
    public void theTermsOpenFromTheRegisterScreen() throws Exception {
        ActivityController<KRegisterActivity> rc = Robolectric.buildActivity(KRegisterActivity.class).setup();
        rc.get().findViewById(R.id.termsOfService).performClick();
        ActivityController<ServiceActivity> terms = Robolectric.buildActivity(ServiceActivity.class,
                shadowOf(rc.get()).getNextStartedActivity()).setup();
        WebView page = terms.get().findViewById(R.id.webView);
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        // The terms arrive as HTML loaded into the WebView, not from a URL, so the loaded data is
        // searched for text.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("第一条"));
        leave(terms);
        leave(rc);
    }
}
