package com.talranix.investnurse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talranix.investnurse.netSocket.DllCall;
import com.talranix.investnurse.netSocket.SocketClient;
import com.talranix.investnurse.utils.SynchronizedZxgHelper;
import com.talranix.investnurse.utils.TimeToRefreshDataUtil;
import com.zenratra.library.util.MyTimer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandIns;

/**
 * Base of the app's tests: the stand-ins for the quote server and the HTTP backends run on the
 * ports that the settings point the app at, and helpers wait as a user would for answers to come.
 */
public abstract class AppTest {

    @BeforeClass
    public static void startStandIns() {
        StandIns.start();
    }

    /**
     * The device is online: Android's sticky connectivity broadcast, which SocketService's
     * receiver gets as it registers and which starts the quote link.
     */
    @Before
    public void deviceOnline() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Each test is a fresh start of the app: the statics that keep the first Application of the
     * process (SharePreUtils, NetworkUtils) get this test's, and ButterKnife's click guard, which a
     * test that ended right after a click leaves shut, is open again.
     */
    @Before
    public void freshProcessState() throws Exception {
        setStatic(com.zenratra.library.util.SharePreUtils.class, "context", RuntimeEnvironment.getApplication());
        setStatic(com.zenratra.library.util.NetworkUtils.class, "appContext", RuntimeEnvironment.getApplication());
        setStatic(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
    }

    /**
     * The next test starts with no quote link either: the link, the DllCall that screens register
     * their handlers with and the screens' refresh timers end with a process, but here they would
     * outlive the test that opened them. The screens this test left registered get their timers
     * stopped and their handlers dropped (DllCall sends every answer to every handler by request
     * id, so their asks' answers would reach the next test's screens), and the link is shut, so
     * that the next test's SocketService links anew and asks for what a new link asks for. The
     * process's watch-list sync helper forgets the DllCall it may be mid-sync with.
     */
    @After
    public void shutTheLinkLeftOpen() throws Exception {
        DllCall dll = (DllCall) getField(DllCall.class, null, "instance");
        if (dll != null) {
            List<?> handlers = (List<?>) getField(DllCall.class, dll, "handlers");
            for (Object handler : handlers) {
                for (Field outer : handler.getClass().getDeclaredFields()) {
                    if (outer.getName().startsWith("this$")) {
                        outer.setAccessible(true);
                        stopTimers(outer.get(handler));
                    }
                }
            }
            handlers.clear();
            setStatic(DllCall.class, "instance", null);
            Field sync = SynchronizedZxgHelper.class.getDeclaredField("callInterface");
            sync.setAccessible(true);
            sync.set(SynchronizedZxgHelper.getInstance(), null);
        }
        SocketClient client = (SocketClient) getField(SocketClient.class, null, "instance");
        if (client != null) {
            client.onDestroy();
        }
    }

    private static void stopTimers(Object screen) throws Exception {
        for (Class<?> c = screen.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == TimeToRefreshDataUtil.class || f.getType() == MyTimer.class) {
                    f.setAccessible(true);
                    Object timer = f.get(screen);
                    if (timer instanceof TimeToRefreshDataUtil) {
                        ((TimeToRefreshDataUtil) timer).stopTimer();
                    } else if (timer instanceof MyTimer) {
                        ((MyTimer) timer).cancel();
                    }
                }
            }
        }
    }

    private static Object getField(Class<?> owner, Object of, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(of);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds of real time. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + condition);
            }
            Thread.sleep(20);
        }
    }

    /**
     * Waits until the view shows a bitmap of the given width, moving the main looper's clock on,
     * since Volley's and the image loaders' answers are handed over a little later.
     */
    public static void waitForBitmap(ImageView view, int width) throws Exception {
        waitFor(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return view.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width;
        });
    }

    /** The text of every shown TextView below the view, in layout order, one per line. */
    public static String visibleText(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    public static String visibleText(Activity activity) {
        return visibleText(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                sb.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
