/*
 * Checks the home tab of the main screen. The research titles, the three latest live posts and the
 * ad banner are compared with JSON fetched from the same URLs, and each tap is checked by the
 * Intent it starts. The second test walks the shortcut buttons and the menu grid, reading each
 * Intent with getNextStartedActivity. That call removes the Intent, so every tap is checked
 * against its own Intent before the next tap.
 */
package com.talranix.investnurse.fragments;

import static com.talranix.investnurse.activities.MainSteps.fetch;
import static com.talranix.investnurse.activities.MainSteps.rows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.HQListActivity;
import com.talranix.investnurse.activities.HomeAdsActivity;
import com.talranix.investnurse.activities.KAccountSteps;
import com.talranix.investnurse.activities.KConditionsSearchActivity;
import com.talranix.investnurse.activities.MainActivity;
import com.talranix.investnurse.activities.MainSteps;
import com.talranix.investnurse.activities.NewsDetailActivity;
import com.talranix.investnurse.activities.OpenAccountActivity;
import com.talranix.investnurse.activities.YanJIuSuoActivity;
import com.talranix.investnurse.activities.my.KMySelfActivity;
import com.talranix.investnurse.activities.my.MessageCenterActivity;
import com.talranix.investnurse.expertlive.ExpertLiveActivity;
import com.talranix.investnurse.track.TrackActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The stock main screen's home tab against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends AppTest {

    /**
     * Base of every URL fetched here and of the article link that the research titles open.
     */
    private static final String APP = "http://app.investapp.example/";

    @Rule
    public final TestRule clock = MainSteps.clockStoppedAt(MainSteps.NOW);

    private static String text(View home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next started Intent and fails unless it targets screen.
     */
    private static Intent opened(MainActivity main, Class<?> screen) {
        Intent i = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void showsTheBannerResearchTitlesAndLiveExpertsTheServersMade() throws Exception {
        MainActivity main = MainSteps.openMain();
        View home = MainSteps.shown(main, HomeFragment.class).getView();

        // The research titles: three headlines and the latest of 实战, 涨停 and 个股; a tap opens one.
        JsonObject yjs = fetch(APP + "wap/wapyjs.shtml").getAsJsonObject();
        // Waiting for tv_gg to have text is the sign that the research answer is shown. The other
        // title fields come from the same answer and are then read without waiting.
        waitFor(() -> text(home, R.id.tv_gg).length() > 0);
        JsonArray yw = yjs.getAsJsonArray("ywlist");
        int[] titles = {R.id.firstTitle, R.id.secondTitle, R.id.thirdTitle};
        // The first three ywlist entries fill the three title views in order.
        for (int i = 0; i < 3; i++) {
            assertEquals(yw.get(i).getAsJsonObject().get("Title").getAsString(), text(home, titles[i]));
        }
        assertEquals(yjs.getAsJsonArray("szlist").get(0).getAsJsonObject().get("Title").getAsString(), text(home, R.id.tv_sz));
        assertEquals(yjs.getAsJsonArray("ztlist").get(0).getAsJsonObject().get("Title").getAsString(), text(home, R.id.tv_zt));
        assertEquals(yjs.getAsJsonArray("gglist").get(0).getAsJsonObject().get("Title").getAsString(), text(home, R.id.tv_gg));
        home.findViewById(R.id.secondTitle).performClick();
        // Tapping the second title links to the NewsId of the second ywlist entry.
        Intent article = opened(main, NewsDetailActivity.class);
        assertEquals(APP + "jsonnewsdetails.html?id=" + yw.get(1).getAsJsonObject().get("NewsId").getAsString(),
                article.getStringExtra("intent.url"));

        // The three latest live posts, each under its analyst with the analyst's likes.
        JsonArray live = fetch(APP + "Ajaxwordlive/mobile_Getwlindex.cspx").getAsJsonArray();
        ListView list = (ListView) home.findViewById(android.R.id.list);
        waitFor(() -> rows(list).size() == 3);
        for (int i = 0; i < 3; i++) {
            JsonObject p = live.get(i).getAsJsonObject();
            // Unlike the room's list, these rows put the raw Fdetail before the time, and
            // substring(5, 16) cuts the time to MM-dd HH:mm.
            assertEquals(p.get("UserName").getAsString() + "\n" + p.get("Favourmn").getAsString() + "\n"
                    + p.get("Fdetail").getAsString() + "\n" + p.get("CreateTime").getAsString().substring(5, 16) + "\n",
                    rows(list).get(i));
        }

        // The banner has a page per ad; a tap opens the ad's page with its login rule.
        JsonArray ads = fetch(APP + "wap/appindexad.shtml").getAsJsonArray();
        // The banner's ViewPager is the first child of the convenientBanner container. It is
        // waited on until its adapter has one page per ad.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.convenientBanner)).getChildAt(0);
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == ads.size());
        // Child 0 is taken as the first ad's page, whose Url, Title and IsLogin fields must arrive
        // as extras.
        banner.getChildAt(0).performClick();
        Intent ad = opened(main, HomeAdsActivity.class);
        JsonObject first = ads.get(0).getAsJsonObject();
        assertEquals(first.get("Url").getAsString(), ad.getStringExtra("url"));
        assertEquals(first.get("Title").getAsString(), ad.getStringExtra("title"));
        assertEquals(first.get("IsLogin").getAsString(), ad.getStringExtra("IsLogin"));
    }

    @Test
    public void theShortcutsOpenTheirScreens() throws Exception {
        MainActivity main = MainSteps.openMain();
        View home = MainSteps.shown(main, HomeFragment.class).getView();
        // Each pair is a view id and the screen its tap must open, in the order tapped.
        Object[][] taps = {{R.id.research, YanJIuSuoActivity.class}, {R.id.niuBaLive, ExpertLiveActivity.class},
                {R.id.leftBtn_linear, KMySelfActivity.class}, {R.id.rightbtn_linear, KConditionsSearchActivity.class},
                {R.id.letter_linear, MessageCenterActivity.class}};
        for (Object[] t : taps) {
            KAccountSteps.clickAnimated(home.findViewById((Integer) t[0]));
            opened(main, (Class<?>) t[1]);
        }
        // The menu (its taps go through once their animation ends): the three ranked lists, the live room, expert tracking and account opening.
        GridView menu = (GridView) home.findViewById(R.id.expandedMenu);
        // Each triple is a grid position, the screen it opens and the int intent.key extra it must
        // carry. getIntExtra defaults to 0, so the 0 entries also pass when no extra is set.
        Object[][] items = {{1, HQListActivity.class, 131073}, {2, HQListActivity.class, 131072},
                {3, HQListActivity.class, -2147352576}, {4, ExpertLiveActivity.class, 0}, {6, TrackActivity.class, 0},
                {7, OpenAccountActivity.class, 0}};
        for (Object[] t : items) {
            int position = (Integer) t[0];
            // The grid child at that position is passed as the clicked view, with the position
            // used as both position and id.
            menu.performItemClick(menu.getChildAt(position), position, position);
            // One second of looper time lets the click posted after the animation run before the
            // Intent is read.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(t[2], opened(main, (Class<?>) t[1]).getIntExtra("intent.key", 0));
        }
        // 自选股 switches the main screen to its watch-list tab.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // No Intent here: the main screen is waited on until its shown fragment is the watch-list
        // one.
        waitFor(() -> MainSteps.shown(main, OptionalFragment.class) != null);
    }
}
