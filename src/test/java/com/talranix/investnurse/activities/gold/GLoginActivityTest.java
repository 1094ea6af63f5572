/*
 * Drives the gold login flow through the real screens, with freshInstall emptying the kept UserId
 * cookie before each test so every test starts logged out. One test registers and logs in, then
 * checks that my page switches to its logged-in layout and shows the phone. Another registers,
 * tries a wrong password and expects the server's refusal toast, with the screen left open and no
 * UserId stored. The third checks that an empty phone, a short password and an SMS request without
 * a phone are refused locally, with no dialog shown.
 */
package com.talranix.investnurse.activities.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.zenratra.library.util.SharePreUtils;
import com.zenratra.library.widget.EditTextWithClearBtn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GLoginActivityTest extends AppTest {

    @Before
    public void freshInstall() throws Exception {
        GoldSteps.freshInstall();
    }

    @Test
    public void registeredUserLogsInAndSeesNicknameOnMyPage() throws Exception {
        GMySelfActivity me = GoldSteps.registerAndLogin("13800001001", "secret1");

        assertEquals(View.VISIBLE, me.findViewById(R.id.loginLayout).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.unLoginLayout).getVisibility());
        // Registration sends the phone as the nickname.
        assertEquals("13800001001", ((TextView) me.findViewById(R.id.userName)).getText().toString());
        assertEquals("13800001001", ((TextView) me.findViewById(R.id.phoneBind)).getText().toString());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        GMySelfActivity me = Robolectric.buildActivity(GMySelfActivity.class).setup().get();
        GoldSteps.click(me, R.id.unLoginLayout);
        GLoginActivity login = GoldSteps.next(me, GLoginActivity.class);
        GoldSteps.register(login, "13800001002", "right12");
        // Coming back from registration fills the phone field, so GoldSteps.login only has to type
        // the password.
        assertEquals("13800001002", ((EditTextWithClearBtn) login.findViewById(R.id.phoneNum)).getText());

        GoldSteps.login(login, "wrong12");
        GoldSteps.waitToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        // An empty UserId cookie is how the logged-out state is kept, the same value freshInstall
        // writes.
        assertEquals("", SharePreUtils.getCookie("UserId"));
    }

    @Test
    public void emptyOrShortFieldsAreRefusedBeforeAnyRequest() throws Exception {
        GLoginActivity login = Robolectric.buildActivity(GLoginActivity.class).setup().get();
        GoldSteps.login(login, "secret1");
        GoldSteps.waitToast("请输入手机号");
        GoldSteps.type(login, R.id.phoneNum, "13800001003");
        // Five characters falls short of the six-to-sixteen length named in the expected toast, so
        // the length check refuses it.
        GoldSteps.login(login, "12345");
        GoldSteps.waitToast("请输入6-16位密码");
        // With no dialog ever shown, no progress dialog came up, which the test takes to mean no
        // request was sent.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // Asking for an SMS code with no phone typed.
        GoldSteps.click(login, R.id.registerView);
        GRegisterActivity reg = GoldSteps.next(login, GRegisterActivity.class);
        GoldSteps.click(reg, R.id.getVer);
        GoldSteps.waitToast("请输入您常用的手机号码");
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // phoneVerCode stays null because no code was requested; other tests wait for it to turn
        // non-null after a real request.
        assertNull(reg.phoneVerCode);
    }
}
