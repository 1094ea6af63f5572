package com.talranix.investnurse.fragments.hq;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.GMainActivity;
import com.talranix.investnurse.gfragments.GHQFragment;
import com.talranix.investnurse.gfragments.GOptionalFragment;
import com.talranix.investnurse.netSocket.DllCall;
import com.talranix.investnurse.netSocket.SocketClient;
import com.talranix.investnurse.netSocket.service.SocketService;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.talranix.investnurse.utils.TimeToRefreshDataUtil;
import com.zenratra.library.fragment.BaseFragment;
import com.zenratra.library.widget.MyTabBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import standin.Instrument;
import standin.MarketModel;
import standin.StandIns;
import standin.World;

/** Steps of the quote screens' tests: the quotes tab as a user opens it, and what rows show. */
public final class QuoteScreens {

    private QuoteScreens() {
    }

    /** The screens a test opened, which {@link #closeAll()} closes. */
    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    /**
     * The socket linked as the splash's service links it. The socket layer is one per process:
     * screens that earlier tests left open are still registered with it and keep asking on their
     * refresh timers, with the same request ids as this test's screens. They are stopped and cut
     * off first.
     */
    public static void link() throws Exception {
        Field handlers = DllCall.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        List<?> registered = (List<?>) handlers.get(DllCall.getInstance());
        for (Object handler : registered) {
            for (Field outer : handler.getClass().getDeclaredFields()) {
                if (outer.getName().startsWith("this$")) {
                    outer.setAccessible(true);
                    stopTimers(outer.get(handler));
                }
            }
        }
        registered.clear();
        // The watch list is kept in memory too; a test's list is the one its own settings hold.
        Field cache = InvestNurseUtils.class.getDeclaredField("cacheStockSelection");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The watch-list page is kept in a static field; a new quotes tab must get one of its own.
        Field instance = GOptionalFragment.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Robolectric.buildService(SocketService.class).create().startCommand(0, 1);
        AppTest.waitFor(() -> SocketClient.getInstance().state == SocketClient.SocketState.OK);
    }

    /** Stops every refresh timer the screen holds. */
    private static void stopTimers(Object screen) throws IllegalAccessException {
        for (Class<?> c = screen.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == TimeToRefreshDataUtil.class) {
                    f.setAccessible(true);
                    if (f.get(screen) != null) {
                        ((TimeToRefreshDataUtil) f.get(screen)).stopTimer();
                    }
                }
            }
        }
    }

    /** A screen started with the intent, as the app's code starts it. */
    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller;
    }

    /**
     * The main screen as the splash opens it (its socket service linked), switched to the quotes
     * tab by a tap, showing its first page.
     */
    public static ActivityController<GMainActivity> quotesTab() throws Exception {
        link();
        ActivityController<GMainActivity> controller = open(GMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GMainActivity.class));
        GMainActivity main = controller.get();
        ((MyTabBar) main.findViewById(R.id.tabBar)).getChildAt(1).performClick();
        AppTest.waitFor(() -> child(main, GHQFragment.class) != null && child(main, GHQFragment.class).isVisible());
        return controller;
    }

    /** Closes the screens the test opened, and stops the timers of the quote pages it showed. */
    public static void closeAll() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = OPENED.get(i);
            if (c.get() instanceof GMainActivity) {
                GMainActivity main = (GMainActivity) c.get();
                for (Class<? extends BaseFragment> page : Arrays.asList(GOptionalFragment.class, ZhiShuFragment.class)) {
                    BaseFragment f = child(main, page);
                    if (f != null && f.getUserVisibleHint()) {
                        f.onUserInvisible();
                    }
                }
            }
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        OPENED.clear();
    }

    /** The page of that class inside the quotes tab (HQParentFragment), or null. */
    public static <T extends Fragment> T child(GMainActivity main, Class<T> type) {
        Fragment parent = main.getSupportFragmentManager().findFragmentByTag(HQParentFragment.class.getName());
        return parent == null || !parent.isAdded() ? null : find(parent, type);
    }

    private static <T extends Fragment> T find(Fragment f, Class<T> type) {
        for (Fragment c : f.getChildFragmentManager().getFragments()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            T deeper = c == null || !c.isAdded() ? null : find(c, type);
            if (deeper != null) {
                return deeper;
            }
        }
        return null;
    }

    /** The text of every shown view with that id below the list (one a row), top to bottom. */
    public static List<String> column(View list, int id) {
        List<String> shown = new ArrayList<>();
        collect(list, id, shown);
        return shown;
    }

    private static void collect(View v, int id, List<String> shown) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id && v instanceof TextView) {
            shown.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, shown);
            }
        }
    }

    /** The codes shown by the rows of a quote list. */
    public static List<String> codes(View list) {
        return column(list, R.id.stockId);
    }

    /**
     * The instruments ordered by the stand-in's change at its clock, highest first when desc (equal
     * changes by code, as the server sorts).
     */
    public static List<String> byChange(List<Instrument> instruments, boolean desc) {
        World world = StandIns.start();
        final long now = world.now() / 1000;
        List<Instrument> sorted = new ArrayList<>(instruments);
        Collections.sort(sorted, new Comparator<Instrument>() {
            @Override
            public int compare(Instrument a, Instrument b) {
                int c = Double.compare(world.market().quote(a, now).change(), world.market().quote(b, now).change());
                return c != 0 ? (desc ? -c : c) : a.code.compareTo(b.code);
            }
        });
        List<String> codes = new ArrayList<>();
        for (Instrument i : sorted) {
            codes.add(i.code);
        }
        return codes;
    }

    /** The price text a row shows for the instrument at the stand-in's clock. */
    public static String price(String code, short market) {
        World world = StandIns.start();
        Instrument ins = world.market().instrument(market, code);
        MarketModel.Quote q = world.market().quote(ins, world.now() / 1000);
        return String.format("%." + ins.digit + "f", q.last() / Math.pow(10, ins.digit));
    }

    /**
     * The screen the activity started last, created as the system would: the one that started it
     * is paused first and stopped once the new one shows.
     */
    public static ActivityController<? extends Activity> next(ActivityController<? extends Activity> from) {
        Intent intent = Shadows.shadowOf(from.get()).getNextStartedActivity();
        from.pause();
        try {
            ActivityController<? extends Activity> next = open(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            from.stop();
            return next;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The back key on the top screen: it closes, and the one below it shows again. */
    public static void back(ActivityController<? extends Activity> top, ActivityController<? extends Activity> below) {
        top.get().onBackPressed();
        top.pause();
        below.restart().resume();
        top.stop().destroy();
    }
}
