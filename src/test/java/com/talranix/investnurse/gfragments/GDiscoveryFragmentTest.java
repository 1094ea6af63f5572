/*
 * Opens the main screen, switches to the third tab and checks the discovery page against the
 * server's answers. The banner must get one page per ad in the ad list. Tapping the second page
 * must start NewsDetailActivity with that ad's NewsUrl and Title as extras. Each shortcut must
 * start its own screen, checked through GHomeFragmentTest.checkShortcuts.
 * GHomeFragmentTest.openMain has to run first, because it waits until the socket client is linked.
 */
package com.talranix.investnurse.gfragments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.GMainActivity;
import com.talranix.investnurse.activities.NewsDetailActivity;
import com.talranix.investnurse.activities.gold.FinanceCalendarActivity;
import com.talranix.investnurse.activities.gold.FxsListActivity;
import com.talranix.investnurse.activities.gold.InformationActivity;
import com.talranix.investnurse.activities.gold.VideoListActivity;
import com.zenratra.library.widget.MyTabBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The discovery tab: the stand-in's ads in the banner, and the shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class GDiscoveryFragmentTest extends AppTest {

    @Test
    public void showsTheAdsAndOpensTheTappedOneAndTheShortcuts() throws Exception {
        GMainActivity main = GHomeFragmentTest.openMain();
        ((MyTabBar) main.findViewById(R.id.tabBar)).getChildAt(2).performClick();
        // The fragment is found by its class name as tag. It may not exist right after the click,
        // so it must be both added and visible before its view is read.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(GDiscoveryFragment.class.getName()) != null
                && main.getSupportFragmentManager().findFragmentByTag(GDiscoveryFragment.class.getName()).isVisible());
        View page = main.getSupportFragmentManager().findFragmentByTag(GDiscoveryFragment.class.getName()).getView();

        JsonArray ads = GHomeFragmentTest.answer("http://www.goldinfo.example/Ashx/LXHJInfo.ashx?type=topnewlist&ClassId=26&Number=6")
                .getAsJsonArray("obj");
        ViewPager banner = (ViewPager) ((ViewGroup) page.findViewById(R.id.convenientBanner)).getChildAt(0);
        // The inner ViewPager gets its adapter only once the ad list has been bound, so the page
        // count must equal the number of ads before any page is touched.
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == ads.size());
        // Moving to index 1 without animation settles the pager at once. The test then expects
        // child 1 to carry the second ad.
        banner.setCurrentItem(1, false);
        banner.getChildAt(1).performClick();
        // getNextStartedActivity takes the intent the tap started, so each later call sees only
        // newer starts.
        Intent ad = Shadows.shadowOf(main).getNextStartedActivity();
        JsonObject second = ads.get(1).getAsJsonObject();
        assertEquals(NewsDetailActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(second.get("NewsUrl").getAsString(), ad.getStringExtra("intent.url"));
        assertEquals(second.get("Title").getAsString(), ad.getStringExtra("intent.title"));

        // The table holds the home tab's shortcuts without to_open_count. A null url means the
        // started intent must carry no intent.url extra.
        GHomeFragmentTest.checkShortcuts(main, page, new Object[][]{
                {R.id.to_rdzx, InformationActivity.class, null},
                {R.id.to_cjrl, FinanceCalendarActivity.class, null},
                {R.id.to_fxs_list, FxsListActivity.class, null},
                {R.id.to_hjkt, NewsDetailActivity.class, "http://app.investapp.example/goldapp/classroom.html"},
                {R.id.to_video, VideoListActivity.class, null},
        });
    }
}
