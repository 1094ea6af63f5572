/*
 * Tests binding a contact to a logged-in account through the verification-code screens, with
 * Robolectric driving the activities. The shared helper types the address, asks for a code, waits
 * until the account service has recorded one and types it back, so both tests follow the same
 * request-then-confirm order. One test follows a mail binding from the my page and back; the other
 * checks that a phone already owned by another account is refused.
 */
package com.talranix.investnurse.activities.my;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.utils.InvestNurseUtils;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindEmailActivityTest extends AppTest {

    /** Asks a code for the key, types it and taps bind. */
    private static void bindWithTheTextedCode(BindPhoneActivity screen, int type, String key) throws Exception {
        type(screen, R.id.phoneNum, key);
        screen.findViewById(R.id.getVer).performClick();
        // sentCode returns null until the code has been sent, so the test polls for it instead of
        // reading it at once.
        waitFor(() -> accounts().sentCode(type, key) != null);
        type(screen, R.id.inputVer, accounts().sentCode(type, key));
        screen.findViewById(R.id.bindBtn).performClick();
    }

    @Test
    public void aMailBoundWithTheMailedCodeShowsOnMyPage() throws Exception {
        String name = unique("mail_");
        String mail = name + "@mail.example";
        existingUser(name, "abc12345");
        logIn(name, "abc12345");
        ActivityController<KMySelfActivity> my = Robolectric.buildActivity(KMySelfActivity.class).setup();
        my.get().findViewById(R.id.emailBindView).performClick();
        // The my page starts the bind screen for a result, and Robolectric only records that
        // start, so the test builds the screen itself from the recorded intent.
        ShadowActivity.IntentForResult asked = shadowOf(my.get()).getNextStartedActivityForResult();
        // The my page is paused here, as it would be behind the bind screen, so the resume below
        // runs on its return.
        my.pause();
        ActivityController<BindEmailActivity> c = Robolectric.buildActivity(BindEmailActivity.class, asked.intent).setup();

        // The type number 2 goes to sentCode with the mail, as 1 goes with the phone in the other
        // test.
        bindWithTheTextedCode(c.get(), 2, mail);
        closed(c);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The bind screen's result code and intent are handed back by hand, as Android would do on
        // return.
        shadowOf(my.get()).receiveResult(asked.intent, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
        my.resume();
        assertEquals(mail, text(my.get(), R.id.emailBind));
        // Once an address is bound, its row no longer takes taps.
        assertFalse(my.get().findViewById(R.id.emailBindView).isClickable());
        leave(my);
    }

    @Test
    public void aPhoneBoundToAnotherAccountIsRefused() throws Exception {
        String phone = uniquePhone();
        // The phone is first registered to another account, with the password passed through
        // getPWDForMD5.
        accounts().register(unique("owner_"), InvestNurseUtils.getPWDForMD5("abc12345"), phone);
        String name = unique("second_");
        existingUser(name, "abc12345");
        logIn(name, "abc12345");
        ActivityController<BindPhoneActivity> c = Robolectric.buildActivity(BindPhoneActivity.class).setup();

        bindWithTheTextedCode(c.get(), 1, phone);
        waitFor(() -> "此手机号/邮箱已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        // A refused binding leaves the screen open.
        assertFalse(c.get().isFinishing());
        // The second user's mobile stays the empty string, so nothing was bound to it.
        assertEquals("", accounts().user(name).mobile);
        leave(c);
    }
}
