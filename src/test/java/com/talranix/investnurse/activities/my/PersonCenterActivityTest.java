/*
 * Tests the person centre opened from the my page. Nickname and signature are edited through their
 * own editor screens and kept by the server. A password change is refused with a wrong old
 * password and then accepted. openPersonCentre and edit drive each start-for-result by hand, in
 * the order Android would: pause the caller, build the started screen from the recorded intent,
 * hand its result back, then resume the caller.
 */
package com.talranix.investnurse.activities.my;

import android.app.Activity;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;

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
public class PersonCenterActivityTest extends AppTest {

    /** My page of a logged-in user, and the person centre opened from its user row. */
    private static ActivityController<PersonCenterActivity> openPersonCentre(ActivityController<KMySelfActivity> my) throws Exception {
        // The user row is tapped only once the user name has loaded.
        waitFor(() -> !text(my.get(), R.id.userName).isEmpty());
        my.get().findViewById(R.id.loginLayout).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(my.get()).getNextStartedActivityForResult();
        assertEquals(PersonCenterActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The my page is paused here and never resumed, yet it is still checked for the new values
        // below.
        my.pause();
        return Robolectric.buildActivity(PersonCenterActivity.class, asked.intent).setup();
    }

    /** Opens an editor from a person-centre row, types, saves with the title bar's button and hands the result back. */
    private static <T extends Activity> ActivityController<T> edit(ActivityController<PersonCenterActivity> centre, int row,
                                                                 Class<T> editor, int field, String value) throws Exception {
        centre.get().findViewById(row).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(centre.get()).getNextStartedActivityForResult();
        // The centre is paused while the editor is open, so its resume below runs on return.
        centre.pause();
        ActivityController<T> c = Robolectric.buildActivity(editor, asked.intent).setup();
        type(c.get(), field, value);
        clickAnimated(c.get().findViewById(R.id.rightbtn_linear));
        closed(c);
        // The editor's result code and intent reach the centre as they would on return.
        shadowOf(centre.get()).receiveResult(asked.intent, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
        centre.resume();
        return c;
    }

    @Test
    public void aChangedNicknameAndSignatureShowInThePersonCentreAndMyPageAndAreKeptByTheServer() throws Exception {
        String name = unique("person_");
        existingUser(name, "abc12345");
        logIn(name, "abc12345");
        ActivityController<KMySelfActivity> my = Robolectric.buildActivity(KMySelfActivity.class).setup();
        ActivityController<PersonCenterActivity> centre = openPersonCentre(my);

        // Nickname and signature each go through edit with their own row, editor and field.
        edit(centre, R.id.setNickName, ModifyNickNameActivity.class, R.id.nickName, "金牛2016");
        edit(centre, R.id.setSignal, ModifySignalActivity.class, R.id.signal, "长线 持有");
        assertEquals("金牛2016", text(centre.get(), R.id.nickName));
        assertEquals("长线 持有", text(centre.get(), R.id.signal));
        // The my page, though paused and given no result, already shows the new nickname and
        // signature.
        assertEquals("金牛2016", text(my.get(), R.id.userName));
        assertEquals("长线 持有", text(my.get(), R.id.signal));
        leave(centre);
        leave(my);

        // A fresh log-in and my page load the profile again, so these values were kept by the
        // server.
        logIn(name, "abc12345");
        ActivityController<KMySelfActivity> again = Robolectric.buildActivity(KMySelfActivity.class).setup();
        assertEquals("金牛2016", text(again.get(), R.id.userName));
        assertEquals("长线 持有", text(again.get(), R.id.signal));
        leave(again);
    }

    @Test
    public void aNewPasswordNeedsTheOldOneAndThenLogsIn() throws Exception {
        String name = unique("pwd_");
        existingUser(name, "abc12345");
        logIn(name, "abc12345");
        ActivityController<KMySelfActivity> my = Robolectric.buildActivity(KMySelfActivity.class).setup();
        ActivityController<PersonCenterActivity> centre = openPersonCentre(my);
        centre.get().findViewById(R.id.modifyPWD).performClick();
        // The password screen is started without asking for a result, so it is read with
        // getNextStartedActivity.
        ActivityController<ModifyPwdActivity> c = Robolectric.buildActivity(ModifyPwdActivity.class,
                shadowOf(centre.get()).getNextStartedActivity()).setup();

        // This old password differs from the real one in its last digit.
        type(c.get(), R.id.oldPwd, "abc12346");
        type(c.get(), R.id.newPwd, "new12345");
        type(c.get(), R.id.confirmPwd, "new12345");
        clickAnimated(c.get().findViewById(R.id.rightbtn_linear));
        waitFor(() -> "原登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong old password leaves the screen open.
        assertFalse(c.get().isFinishing());

        // Only the old password is retyped; the new and confirm fields keep their text.
        type(c.get(), R.id.oldPwd, "abc12345");
        clickAnimated(c.get().findViewById(R.id.rightbtn_linear));
        closed(c);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        leave(centre);
        leave(my);
        // The last step logs in with the new password, after the change is reported.
        logIn(name, "new12345");
    }
}
