package com.talranix.investnurse.activities.gold;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.NewsDetailActivity;
import com.talranix.investnurse.adapters.FragmentAdapter;
import com.talranix.investnurse.widgets.ShareBrodView2;
import com.zenratra.library.widget.TabBar;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** What the tests of the gold content screens share. */
public final class GoldScreens {

    private GoldScreens() {
    }

    /** Starts the activity with the intent the app builds for it: new Intent(context, cls) and extras. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent)
                .setup().get();
    }

    /** A news page as a user opens it: the first row of the information screen's gold feed (its second tab). */
    public static NewsDetailActivity goldNewsPage() throws Exception {
        InformationActivity screen = open(InformationActivity.class, null);
        informationTab(screen, 1);
        ListView gold = informationList(screen, 1);
        AppTest.waitFor(() -> gold.getAdapter().getCount() > 0);
        Shadows.shadowOf(gold).performItemClick(0);
        return open(NewsDetailActivity.class, Shadows.shadowOf(screen).getNextStartedActivity());
    }

    /** Taps the information screen's tab, then lets its page settle. */
    public static void informationTab(InformationActivity screen, int index) throws InterruptedException {
        ((View) ((TabBar) screen.findViewById(R.id.tabBar)).getItem(index)).performClick();
        settle(500);
    }

    /** The list of the information screen's page. */
    public static ListView informationList(InformationActivity screen, int page) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        return ((FragmentAdapter) pager.getAdapter()).getItem(page).getView().findViewById(android.R.id.list);
    }

    /**
     * The page's menu (更多 in its title bar) as it comes up, with the item tapped; what the menu
     * hands back reaches the page as Android delivers it. Returns the menu's text.
     */
    public static String pageMenu(NewsDetailActivity page, int item) {
        GoldSteps.clickTitleRight(page);
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(page).getNextStartedActivityForResult();
        ActivityController<ShareBrodView2> menu = Robolectric.buildActivity(ShareBrodView2.class, asked.intent).setup();
        String text = AppTest.visibleText(menu.get().getWindow().getDecorView());
        menu.get().findViewById(item).performClick();
        Shadows.shadowOf(page).receiveResult(asked.intent, Shadows.shadowOf(menu.get()).getResultCode(),
                Shadows.shadowOf(menu.get()).getResultIntent());
        menu.pause().stop().destroy();
        return text;
    }

    /** Runs the main looper for ms of real time, advancing its clock so animations end. */
    public static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The body the stand-in gives for a GET of url (sent like the app's through the proxy setting). */
    public static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** What the app reads under "data" of the stand-in's answer for url (JacksonRequest wraps a body without "code"). */
    public static JsonObject data(String url) throws Exception {
        String body = get(url);
        JsonObject jo = JsonParser.parseString(body).getAsJsonObject();
        return body.contains("code") ? jo.getAsJsonObject("data") : jo;
    }

    /** Opens the analyst list and clicks row `row`, then opens the live room with the intent that click started. */
    public static LiveParentActivity openRoom(int row) throws Exception {
        FxsListActivity analysts = open(FxsListActivity.class, null);
        AppTest.waitFor(() -> rows(analysts.getWindow().getDecorView(), R.id.listview) > row);
        Shadows.shadowOf((ListView) analysts.findViewById(R.id.listview)).performItemClick(row);
        return open(LiveParentActivity.class, Shadows.shadowOf(analysts).getNextStartedActivity());
    }

    /** Rows of the list the adapter holds. */
    public static int rows(View root, int listId) {
        ListView list = root.findViewById(listId);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }
}
