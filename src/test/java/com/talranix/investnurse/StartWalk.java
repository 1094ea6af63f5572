package com.talranix.investnurse;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talranix.investnurse.activities.SplashActivity;
import com.talranix.investnurse.netSocket.service.SocketService;
import com.zenratra.library.widget.MyTabBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The start: the app launched from SplashActivity against the stand-ins, walked the way a user
 * first goes (splash, the four guide pages, the main screen and each of its four tabs). For every
 * screen it prints the text shown on the screen and saves a PNG under target/screens/.
 * Not a test of its own (the name keeps it out of the normal run); run it with
 * {@code mvn -q test -Dtest=StartWalk -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartWalk extends AppTest {

    static {
        // The screens' text, not every request the stand-ins answer.
        System.setProperty("standin.quiet", "true");
    }

    private static final File SCREENS = new File("target/screens");
    private int shot;

    @Test
    public void walk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A device has its storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // The launcher starts the splash; the host runs the service that the splash starts.
        Activity splash = open(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName()));
        Intent service = Shadows.shadowOf(app).getNextStartedService();
        if (service != null && SocketService.class.getName().equals(service.getComponent().getClassName())) {
            Robolectric.buildService(SocketService.class, service).create().startCommand(0, 1);
        }
        show("splash", splash);

        // After its two seconds the splash opens the guide (first run).
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity guide = next(splash);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.navigate_pager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The frame the system would draw once the swipe's second is over.
            pager.computeScroll();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            show("guide-" + (page + 1), guide);
        }

        // The enter button of the last page opens the main screen on its home tab.
        guide.findViewById(R.id.enter_app_btn).performClick();
        Activity main = next(guide);
        View root = main.findViewById(android.R.id.content);
        settle(() -> hasText(root, R.id.stock_price) && listFilled(root, R.id.fxs_listview));
        show("home", main);
        // Scrolled down a screen at a time to its end, as a user reads on.
        ScrollView scroll = firstOf(root, ScrollView.class);
        for (int page = 2; scroll != null && page <= 6; page++) {
            int before = scroll.getScrollY();
            scroll.smoothScrollBy(0, scroll.getHeight() * 9 / 10);
            settle(() -> false, 1000);
            scroll.computeScroll();
            if (scroll.getScrollY() - before < scroll.getHeight() / 4) {
                break;
            }
            show("home-" + page, main);
        }

        // Each tab as a user taps it.
        MyTabBar tabBar = (MyTabBar) main.findViewById(R.id.tabBar);
        String[] names = {"home", "quotes", "discovery", "video"};
        for (int tab = 1; tab < tabBar.getChildCount(); tab++) {
            tabBar.getChildAt(tab).performClick();
            final int t = tab;
            settle(() -> t == 3 ? listFilled(root, R.id.listview) : t == 1 ? firstOf(root, ListView.class) != null
                    && firstOf(root, ListView.class).getChildCount() > 0 : false, t == 2 ? 3000 : 10000);
            show("tab-" + names[tab], main);
        }
    }

    /** Runs the main looper while answers arrive, until the condition holds or ms have passed. */
    private static void settle(Callable<Boolean> condition, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                break;
            }
            Thread.sleep(50);
        }
        // Let the images that the rows asked for come in.
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    private static void settle(Callable<Boolean> condition) throws Exception {
        settle(condition, 10000);
    }

    /** The screen the activity started last, created as the system would. */
    private static Activity next(Activity from) throws Exception {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Creates and shows the screen; once it is laid out its window gets the focus, as on a device. */
    private static Activity open(Class<? extends Activity> type, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controller.windowFocusChanged(true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static boolean hasText(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof TextView && !"--".contentEquals(((TextView) v).getText()) && ((TextView) v).length() > 0;
    }

    private static boolean listFilled(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0 && v.isShown();
    }

    private static <T extends View> T firstOf(View v, Class<T> type) {
        if (!v.isShown()) {
            return null;
        }
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = firstOf(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Prints the text on the screen and saves the screen as target/screens/NN-name.png. */
    private void show(String name, Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        String file = String.format("%02d-%s.png", ++shot, name);
        System.out.println();
        System.out.println("==== " + activity.getClass().getSimpleName() + " (" + file + ")");
        StringBuilder text = new StringBuilder();
        onScreenText(decor, text);
        System.out.print(text);
        System.out.flush();

        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The text of every shown TextView that is at least partly on the screen, in layout order. */
    private static void onScreenText(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) {
                sb.append(t.toString().trim().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                onScreenText(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
