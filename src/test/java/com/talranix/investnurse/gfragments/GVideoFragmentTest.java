/*
 * Switches GMainActivity to its fourth tab and checks the video list against the server's room
 * list. There must be one row per room, in the answer's order; the first row shows its room name
 * and the second the fixed title. A tap must start NewsDetailActivity with the room url, and once
 * a UserId cookie is set, that url must carry the id as a query. The started NewsDetailActivity is
 * also built, to confirm its WebView loads the url passed in.
 */
package com.talranix.investnurse.gfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.GMainActivity;
import com.talranix.investnurse.activities.NewsDetailActivity;
import com.talranix.investnurse.gmoden.VideoListResult;
import com.zenratra.library.util.SharePreUtils;
import com.zenratra.library.widget.MyTabBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The video tab: the stand-in's video rooms, each opening its page (with the gold user's id). */
@RunWith(RobolectricTestRunner.class)
public class GVideoFragmentTest extends AppTest {

    /**
     * Searches the view tree depth first, children in index order, and returns the first WebView
     * found, or null when there is none.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void listsTheVideoRoomsAndOpensTheTappedOneWithTheUserId() throws Exception {
        GMainActivity main = GHomeFragmentTest.openMain();
        ((MyTabBar) main.findViewById(R.id.tabBar)).getChildAt(3).performClick();
        JsonArray videos = GHomeFragmentTest.answer("http://app.investapp.example/AjaxAppApi/getVedio.cspx")
                .getAsJsonObject("data").getAsJsonArray("dataList");
        // The fragment and its view appear only after the tab click, so both must exist before the
        // list is looked up.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(GVideoFragment.class.getName()) != null
                && main.getSupportFragmentManager().findFragmentByTag(GVideoFragment.class.getName()).getView() != null);
        ListView list = (ListView) main.getSupportFragmentManager().findFragmentByTag(GVideoFragment.class.getName())
                .getView().findViewById(R.id.listview);
        // Waits for every room to be in the adapter and for at least two rows to be laid out,
        // since child views 0 and 1 are read below.
        waitFor(() -> list.getCount() == videos.size() && list.getChildCount() > 1);

        // A row per room; the first shows its room's name, the others the talk show's fixed title.
        for (int i = 0; i < videos.size(); i++) {
            // The adapter's items carry every room's name, even where the row shows the fixed
            // title.
            assertEquals(videos.get(i).getAsJsonObject().get("name").getAsString(),
                    ((VideoListResult.DataBean.DataListBean) list.getItemAtPosition(i)).getName());
        }
        assertEquals(videos.get(0).getAsJsonObject().get("name").getAsString() + "\n", visibleText(list.getChildAt(0)));
        assertEquals("谈股论金\n", visibleText(list.getChildAt(1)));

        // Not signed in: the room's own page.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent page = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(videos.get(1).getAsJsonObject().get("url").getAsString(), page.getStringExtra("intent.url"));
        // The title extra is a fixed string, not the room name.
        assertEquals("视频直播", page.getStringExtra("intent.title"));
        // Building the activity from the same intent checks the receiving side. The WebView in its
        // decor view must have loaded that url, and the screen's first shown text must be the
        // title.
        NewsDetailActivity player = Robolectric.buildActivity(NewsDetailActivity.class, page).setup().get();
        assertEquals(page.getStringExtra("intent.url"), Shadows.shadowOf(webView(player.getWindow().getDecorView())).getLastLoadedUrl());
        assertTrue(visibleText(player).startsWith("视频直播\n"));

        // Signed in to the gold account (its UserId cookie): the page is asked with the user's id.
        SharePreUtils.setCookie("UserId", "20417");
        // The cookie is set after the list has loaded, so the id must be read when the row is
        // tapped.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        page = Shadows.shadowOf(main).getNextStartedActivity();
        // A room url u becomes u + "?UserId=20417".
        assertEquals(videos.get(0).getAsJsonObject().get("url").getAsString() + "?UserId=20417", page.getStringExtra("intent.url"));
    }
}
