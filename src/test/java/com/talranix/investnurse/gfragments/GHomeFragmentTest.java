/*
 * Drives the gold home tab of GMainActivity with the market model's clock held at T1. Each section
 * is checked against what the HTTP server answers for the same request: VIP news and courses,
 * analysts, the ad banner, the calendar strip, the video rooms, and three live quotes. Once the
 * clock moves to T2, those quotes must change on the tab's own refresh. openMain, answer and
 * checkShortcuts are static so that the other tab tests reuse them. openMain waits for
 * SocketClient to reach OK, so screens built afterwards find a linked socket.
 */
package com.talranix.investnurse.gfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.GMainActivity;
import com.talranix.investnurse.activities.NewsDetailActivity;
import com.talranix.investnurse.gmoden.FinanceCalendarDay;
import com.talranix.investnurse.moden.Stock;
import com.talranix.investnurse.netSocket.SocketClient;
import com.talranix.investnurse.netSocket.service.SocketService;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.talranix.investnurse.widgets.fancycoverflow.FancyCoverFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import standin.Instrument;
import standin.MarketModel;
import standin.StandIns;
import standin.World;

/** The gold home tab against the stand-ins, stopped at a moment of the morning gold session. */
@RunWith(RobolectricTestRunner.class)
public class GHomeFragmentTest extends AppTest {

    private static final long T1 = ZonedDateTime.of(2025, 3, 11, 10, 0, 0, 0, ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();
    /**
     * T2 is 20 × 60 × 1000 = 1,200,000 ms after T1.
     */
    private static final long T2 = T1 + 20 * 60 * 1000;

    @After
    public void letTheClockRun() {
        // Runs after every test, even a failing one, so a later test does not start with the clock
        // held at T1 or T2.
        StandIns.start().setNow(0);
    }

    /** The main screen as the splash opens it, with the socket service it started linked. */
    public static GMainActivity openMain() throws Exception {
        // Creates SocketService and starts it with startId 1. The wait below blocks until the
        // client reports OK, so the activity built next has a live connection.
        Robolectric.buildService(SocketService.class).create().startCommand(0, 1);
        waitFor(() -> SocketClient.getInstance().state == SocketClient.SocketState.OK);
        // setup() takes the activity through create, start, resume and visible, so the home
        // fragment's view exists when the caller looks it up.
        return Robolectric.buildActivity(GMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GMainActivity.class)).setup().get();
    }

    /** What the HTTP stand-in answers to the URL, as the app reads it (its "data" when wrapped). */
    public static JsonObject answer(String url) throws Exception {
        // Fetches the URL with java.net.URL, so the expected values come from the same server
        // answer the app is given.
        try (InputStream in = new URL(url).openStream()) {
            JsonObject o = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Unwraps only an envelope that has code and an object data but no status:
            // {"code":..,"data":{..}} yields the inner object. An answer with a status field, or
            // whose data is not an object, is returned whole, which is why some callers below
            // still call getAsJsonObject("data").
            return o.has("code") && o.has("data") && o.get("data").isJsonObject() && !o.has("status") ? o.getAsJsonObject("data") : o;
        }
    }

    /** The quote row text the app shows for the instrument at the stand-in's clock. */
    private static String price(World world, String label, short market) {
        Instrument ins = world.market().instrument(market, label);
        // The quote is taken at the clock in seconds, now()/1000, so the expected price follows
        // setNow.
        MarketModel.Quote q = world.market().quote(ins, world.now() / 1000);
        // Scales the integer last price by the instrument's digit count: a last of 123456 with
        // digit 2 gives 123456 / 10^2 and prints "1234.56".
        return String.format("%." + ins.digit + "f", q.last() / Math.pow(10, ins.digit));
    }

    /**
     * Reads the shown price text of the first three rows of hq_container, in row order, for
     * comparison with the three expected strings.
     */
    private static List<String> prices(View home) {
        List<String> shown = new ArrayList<>();
        ViewGroup rows = (ViewGroup) home.findViewById(R.id.hq_container);
        for (int i = 0; i < 3; i++) {
            shown.add(((TextView) rows.getChildAt(i).findViewById(R.id.stock_price)).getText().toString());
        }
        return shown;
    }

    @Test
    public void showsWhatTheServersComputedForItsAsksAndRefreshesTheQuotesOnItsTimer() throws Exception {
        World world = StandIns.start();
        world.setNow(T1);
        GMainActivity main = openMain();
        View home = main.getSupportFragmentManager().findFragmentByTag(GHomeFragment.class.getName()).getView();
        // Shared prefix of the news requests. Each section appends the same type and parameters
        // the fragment asks for, so answer() returns the data the screen was given.
        String lxhj = "http://www.goldinfo.example/Ashx/LXHJInfo.ashx?type=";

        // VIP news and courses, three each, newest first.
        JsonArray vip = answer(lxhj + "newslist&ClassId=3,4,5,6,7,8&pageindex=1&pagesize=3").getAsJsonArray("obj");
        JsonArray courses = answer(lxhj + "newslist&ClassId=17,18,19,20,21,22&pageindex=1&pagesize=3").getAsJsonArray("obj");
        ViewGroup vipRows = (ViewGroup) home.findViewById(R.id.vip_news_listview);
        ViewGroup courseRows = (ViewGroup) home.findViewById(R.id.course_listview);
        // The two lists come from separate requests, so the wait covers both before any row is
        // read.
        waitFor(() -> vipRows.getChildCount() == 3 && courseRows.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            // As the expected strings in this test show, visibleText ends each shown text with a
            // newline. A row that starts with the title plus "\n" therefore has the title as its
            // first shown line.
            assertTrue(visibleText(vipRows.getChildAt(i)).startsWith(vip.get(i).getAsJsonObject().get("Title").getAsString() + "\n"));
            assertTrue(visibleText(courseRows.getChildAt(i)).startsWith(courses.get(i).getAsJsonObject().get("Title").getAsString() + "\n"));
        }

        // The first three analysts with their participants.
        JsonArray fxs = answer(lxhj + "getfxslist").getAsJsonArray("obj");
        ViewGroup fxsRows = (ViewGroup) home.findViewById(R.id.fxs_listview);
        waitFor(() -> fxsRows.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            JsonObject a = fxs.get(i).getAsJsonObject();
            // An analyst row must show exactly three lines, in this order: name, signature, and
            // participant count followed by 人参与.
            assertEquals(a.get("NickName").getAsString() + "\n" + a.get("Signature").getAsString() + "\n"
                    + a.get("SumLinkeNum").getAsString() + "人参与\n", visibleText(fxsRows.getChildAt(i)));
        }

        // The banner has a page per ad; a tap opens the ad's page.
        JsonArray ads = answer(lxhj + "topnewlist&ClassId=26&Number=6").getAsJsonArray("obj");
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.convenientBanner)).getChildAt(0);
        // The ad request asks for Number=6, so the banner must reach six pages.
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 6);
        // Child 0 of the pager is taken as the first ad's page. The started intent must target
        // NewsDetailActivity with that ad's NewsUrl.
        banner.getChildAt(0).performClick();
        Intent ad = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(ads.get(0).getAsJsonObject().get("NewsUrl").getAsString(), ad.getStringExtra("intent.url"));

        // The calendar strip: at most the first three events of the selected day, or 暂无数据 when it has none.
        FinanceCalendarDay day = (FinanceCalendarDay) ((FancyCoverFlow) home.findViewById(R.id.fancyCoverFlow)).getSelectedItem();
        // The date asked is the ymd of the day the cover flow has selected, so the expected events
        // are the ones the fragment requests for that day.
        JsonArray events = answer("http://app.investapp.example/AjaxAppApi/getCalendar.cspx?date=" + day.getYmd())
                .getAsJsonObject("data").getAsJsonArray("dataList");
        ViewGroup eventRows = (ViewGroup) home.findViewById(R.id.calenda_listview);
        // Seven events give three rows, two events give two rows, and none takes the else branch.
        int shown = Math.min(3, events.size());
        if (shown > 0) {
            waitFor(() -> eventRows.getChildCount() == shown);
            for (int i = 0; i < shown; i++) {
                assertTrue(visibleText(eventRows.getChildAt(i)).contains(events.get(i).getAsJsonObject().get("indexname").getAsString()));
            }
        } else {
            // With no events the empty view must be shown and the list must have no rows.
            waitFor(() -> home.findViewById(R.id.calenda_empty).isShown());
            assertEquals(0, eventRows.getChildCount());
        }

        // The first video room by name, the second under its fixed title; the countdown shows.
        JsonArray videos = answer("http://app.investapp.example/AjaxAppApi/getVedio.cspx").getAsJsonObject("data").getAsJsonArray("dataList");
        ViewGroup videoSlots = (ViewGroup) home.findViewById(R.id.video_container);
        // The first slot's tag is used as the sign that the video answer has been bound.
        waitFor(() -> videoSlots.getChildAt(0).getTag() != null);
        assertEquals(videos.get(0).getAsJsonObject().get("name").getAsString() + "\n", visibleText(videoSlots.getChildAt(0)));
        // The second slot shows the fixed title, not the second room's name.
        assertEquals("谈股论金\n", visibleText(videoSlots.getChildAt(1)));
        waitFor(() -> home.findViewById(R.id.releaseTime).getVisibility() == View.VISIBLE);

        // The three live quotes at the stand-in's clock, and the three added to the watch list.
        List<String> atT1 = new ArrayList<>();
        // Expected in row order: AuT+D and AgT+D from the SG market, then UDI from IX, all priced
        // at T1.
        atT1.add(price(world, "AuT+D", MarketModel.SG));
        atT1.add(price(world, "AgT+D", MarketModel.SG));
        atT1.add(price(world, "UDI", MarketModel.IX));
        waitFor(() -> prices(home).equals(atT1));
        List<String> labels = new ArrayList<>();
        // Each stored stock becomes "market:label", so the checks below match market and label
        // together. The whole list serves as the failure message.
        for (Stock s : InvestNurseUtils.getStockSelection(main).getStocks()) {
            labels.add(s.market + ":" + s.label);
        }
        assertTrue(labels.toString(), labels.contains(MarketModel.SG + ":AuT+D") && labels.contains(MarketModel.SG + ":AgT+D")
                && labels.contains(MarketModel.IX + ":UDI"));

        // Twenty minutes later on the server, the next tick of the 5 s timer shows the new prices.
        world.setNow(T2);
        List<String> atT2 = new ArrayList<>();
        atT2.add(price(world, "AuT+D", MarketModel.SG));
        atT2.add(price(world, "AgT+D", MarketModel.SG));
        atT2.add(price(world, "UDI", MarketModel.IX));
        // Guards the final wait: if both moments priced alike, that wait would pass without any
        // refresh.
        assertNotEquals(atT1, atT2);
        waitFor(() -> prices(home).equals(atT2));
    }

    /** The shortcuts' screens, tapped one after the other on a page: the id, the screen, its url. */
    static void checkShortcuts(android.app.Activity main, View page, Object[][] shortcuts) throws Exception {
        // Each row holds the view id, the expected activity class, and the expected intent.url or
        // null.
        for (Object[] s : shortcuts) {
            page.findViewById((Integer) s[0]).performClick();
            // Taking the started intent here means the next row's check sees only its own intent.
            Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) s[1]).getName(), opened.getComponent().getClassName());
            // getStringExtra returns null for an absent extra, so a null row entry asserts that no
            // url was passed.
            assertEquals(s[2], opened.getStringExtra("intent.url"));
            // A tap is taken again once the click has gone through the main looper.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theShortcutsOpenTheirScreens() throws Exception {
        GMainActivity main = openMain();
        View home = main.getSupportFragmentManager().findFragmentByTag(GHomeFragment.class.getName()).getView();
        // Six shortcuts: the two web ones must pass their page url as intent.url, and the others
        // none.
        checkShortcuts(main, home, new Object[][]{
                {R.id.to_rdzx, com.talranix.investnurse.activities.gold.InformationActivity.class, null},
                {R.id.to_cjrl, com.talranix.investnurse.activities.gold.FinanceCalendarActivity.class, null},
                {R.id.to_fxs_list, com.talranix.investnurse.activities.gold.FxsListActivity.class, null},
                {R.id.to_hjkt, NewsDetailActivity.class, "http://app.investapp.example/goldapp/classroom.html"},
                {R.id.to_open_count, NewsDetailActivity.class, "http://app.investapp.example/goldapp/reg.html"},
                {R.id.to_video, com.talranix.investnurse.activities.gold.VideoListActivity.class, null},
        });
    }
}
