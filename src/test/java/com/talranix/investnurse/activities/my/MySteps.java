package com.talranix.investnurse.activities.my;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.talranix.investnurse.activities.KAccountSteps;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.StandIns;

import static com.talranix.investnurse.AppTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** What a user of the "my" screens does again and again in the tests. */
final class MySteps {

    /** The stock the tests set notes and warnings on (market SH). */
    static final short SH = 18515;
    static final String CODE = "600000";

    private MySteps() {
    }

    /** A new K user, logged in on KLoginActivity; returns the name. */
    static String loggedIn(String prefix) throws Exception {
        String name = KAccountSteps.unique(prefix);
        KAccountSteps.existingUser(name, "abc12345");
        KAccountSteps.logIn(name, "abc12345");
        return name;
    }

    static String stockName() {
        return StandIns.start().market().instrument(SH, CODE).name;
    }

    /** The intent the stock page starts a note or warning screen with. */
    static Intent stock(Class<? extends Activity> screen) {
        Bundle b = new Bundle();
        b.putShort("market", SH);
        b.putString("label", CODE);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(b);
    }

    /** A finger taps the view (a switch) and its knob slides over. */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        touch(v, t, MotionEvent.ACTION_DOWN, 5, 5);
        touch(v, t + 50, MotionEvent.ACTION_UP, 5, 5);
        frames(v);
    }

    /** The user taps the wheel's (a NumberPicker's) button that steps it to its next value. */
    static void turn(View wheel) {
        wheel.findViewById(Resources.getSystem().getIdentifier("increment", "id", "android")).performClick();
    }

    /** A second of screen frames: views that animate by scrolling move only as they are drawn. */
    static void frames(View v) {
        View root = v.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /** A finger drags the row to the left, then taps the button that shows at its right end. */
    static void swipeLeftAndDelete(ListView list, int row) throws Exception {
        View v = list.getChildAt(row);
        float y = v.getTop() + v.getHeight() / 2f;
        float right = list.getWidth() - 5;
        long t = SystemClock.uptimeMillis();
        touch(list, t, MotionEvent.ACTION_DOWN, right, y);
        for (int i = 1; i <= 10; i++) {
            touch(list, t + i * 10, MotionEvent.ACTION_MOVE, right - i * 40, y);
        }
        touch(list, t + 120, MotionEvent.ACTION_UP, right - 400, y);
        frames(list);
        touch(list, t + 1500, MotionEvent.ACTION_DOWN, right - 20, y);
        touch(list, t + 1550, MotionEvent.ACTION_UP, right - 20, y);
        waitFor(() -> true);
    }

    private static void touch(View v, long time, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(time, time, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }
}
