package com.talranix.investnurse.activities;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talranix.investnurse.R;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.SocketClient;
import com.talranix.investnurse.netSocket.service.SocketService;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.zenratra.library.widget.EditTextWithClearBtn;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.AccountStore;
import standin.StandIns;

import static com.talranix.investnurse.AppTest.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a user of the K account does again and again in the tests: link, type, log in, leave a screen. */
public final class KAccountSteps {

    private KAccountSteps() {
    }

    public static AccountStore accounts() {
        return StandIns.start().accounts();
    }

    /** A name no earlier test used (the stand-ins live as long as the test JVM). */
    public static String unique(String prefix) {
        return prefix + Long.toString(System.nanoTime() % 100000000L, 36);
    }

    /** A phone number no earlier test used. */
    public static String uniquePhone() {
        return "139" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    /** Starts SocketService as the launcher does; the connectivity broadcast (AppTest) links it. */
    public static void linkSocket() throws Exception {
        Robolectric.buildService(SocketService.class).create().startCommand(0, 1);
        waitFor(() -> SocketClient.getInstance().state == SocketClient.SocketState.OK);
    }

    public static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        if (v instanceof EditTextWithClearBtn) {
            ((EditTextWithClearBtn) v).setText(text);
        } else {
            ((TextView) v).setText(text);
        }
    }

    public static String text(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof EditTextWithClearBtn ? ((EditTextWithClearBtn) v).getText() : ((TextView) v).getText().toString();
    }

    /** A click on a view whose listener runs when its press animation ends. */
    public static void clickAnimated(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits until the screen finishes itself, then takes it through the rest of its life as Android does. */
    public static <T extends Activity> T closed(ActivityController<T> c) throws Exception {
        waitFor(() -> c.get().isFinishing());
        c.pause().stop().destroy();
        return c.get();
    }

    /** The user leaves the screen (back): it is paused, stopped and destroyed. */
    public static void leave(ActivityController<?> c) {
        c.pause().stop().destroy();
    }

    /** A user the server already has. */
    public static void existingUser(String name, String pwd) {
        accounts().register(name, InvestNurseUtils.getPWDForMD5(pwd), "");
    }

    /** Logs in on the account tab of KLoginActivity and waits for the cloud login to finish it. */
    public static void logIn(String name, String pwd) throws Exception {
        linkSocket();
        Consts.deleteClientUser();
        logIn(Robolectric.buildActivity(KLoginActivity.class).setup(), name, pwd);
    }

    /** Logs in on the account tab of a login screen already open. */
    public static void logIn(ActivityController<KLoginActivity> c, String name, String pwd) throws Exception {
        type(c.get(), R.id.phoneNum, name);
        type(c.get(), R.id.pwd, pwd);
        c.get().findViewById(R.id.login).performClick();
        closed(c);
        assertTrue(Consts.isLogin());
    }
}
