package com.talranix.investnurse.activities.gold;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.zenratra.library.util.SharePreUtils;
import com.zenratra.library.widget.EditTextWithClearBtn;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import standin.StandIns;

/** What a user does on the gold account screens, step by step, for the tests of this package. */
final class GoldSteps {

    private GoldSteps() {
    }

    /**
     * A fresh install: no gold login kept. SharePreUtils holds the first test's application in a
     * static, so its cookie file outlives a test; each test starts by emptying the UserId.
     */
    static void freshInstall() throws Exception {
        SharePreUtils.setCookie("UserId", "");
        // ButterKnife drops a click while a static flag is off; a test that ended right after a
        // click left it off, because its re-enabling post died with that test's looper.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The screen that the activity started last (for a result or not), created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to open, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands a finished screen's result back to the screen that started it. */
    static void returnTo(Activity caller, Activity finished) {
        ShadowActivity s = Shadows.shadowOf(finished);
        Shadows.shadowOf(caller).receiveResult(finished.getIntent(), s.getResultCode(), s.getResultIntent());
    }

    static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        if (v instanceof EditTextWithClearBtn) {
            ((EditTextWithClearBtn) v).setText(text);
        } else {
            ((android.widget.EditText) v).setText(text);
        }
    }

    /** Taps the view, then lets the main looper run what the tap posted. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the title bar's right button (保存/完成); its click runs when its animation ends. */
    static void clickTitleRight(Activity a) {
        a.findViewById(R.id.rightbtn_linear).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits until the screen has finished itself. */
    static void waitFinished(Activity a) throws Exception {
        AppTest.waitFor(a::isFinishing);
    }

    /** Waits for a toast with exactly this text. */
    static void waitToast(String text) throws Exception {
        AppTest.waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * From the login screen: 免费注册, the SMS code asked and typed as texted, the password twice,
     * the terms agreed, 注册. Returns to login with the phone filled in.
     */
    static void register(GLoginActivity login, String phone, String pwd) throws Exception {
        click(login, R.id.registerView);
        GRegisterActivity reg = next(login, GRegisterActivity.class);
        type(reg, R.id.phoneNum, phone);
        click(reg, R.id.getVer);
        AppTest.waitFor(() -> reg.phoneVerCode != null);
        type(reg, R.id.inputVer, StandIns.start().goldUsers().lastCode(phone));
        type(reg, R.id.password, pwd);
        type(reg, R.id.confirmPwd, pwd);
        ((CheckBox) reg.findViewById(R.id.agreeChecked)).setChecked(true);
        click(reg, android.R.id.button1);
        waitFinished(reg);
        returnTo(login, reg);
    }

    /** On the login screen: the password typed and 登录 tapped. */
    static void login(GLoginActivity login, String pwd) {
        type(login, R.id.pwd, pwd);
        click(login, R.id.login);
    }

    /** My page logged out, 点击登录, register, log in; returns my page logged in. */
    static GMySelfActivity registerAndLogin(String phone, String pwd) throws Exception {
        GMySelfActivity me = Robolectric.buildActivity(GMySelfActivity.class).setup().get();
        click(me, R.id.unLoginLayout);
        GLoginActivity login = next(me, GLoginActivity.class);
        register(login, phone, pwd);
        login(login, pwd);
        waitFinished(login);
        returnTo(me, login);
        return me;
    }
}
