/*
 * Opens the news-category list the way the third row of the more-news menu does, with the
 * category's feed address and title taken from the same index of two string arrays. The test
 * checks the title bar, then matches the first list row against the raw feed fetched from the same
 * address, then checks the last-update time kept in preferences. Finally it follows a row click to
 * NewsDetailActivity.
 */
package com.talranix.investnurse.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.gold.GoldScreens;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.zenratra.library.util.SharePreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** G11: one category of the "more" news, its feed, its refresh time and a row opening the article. */
@RunWith(RobolectricTestRunner.class)
public class MoreNewsListActivityTest extends AppTest {

    @Test
    public void listsTheCategorysFeedUnderItsTitleAndOpensARow() throws Exception {
        // Index 2 of both arrays must name the same category; the address is relative, and
        // ICallByHttp.DEFAULT_WEB is put in front of it when the feed is fetched below.
        String url = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.zixun_more_url)[2];
        String title = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.zixun_more_type)[2];
        // As GGengDuoFragment starts it for its third row.
        MoreNewsListActivity screen = GoldScreens.open(MoreNewsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreNewsListActivity.class).putExtra("url", url).putExtra("type", 3));
        // The appended newline requires the title to be followed by a line break in the shown
        // text.
        assertTrue(visibleText(screen).contains(title + "\n"));
        ListView list = screen.findViewById(android.R.id.list);
        // The feed loads asynchronously, so the test polls until the adapter has at least one row.
        waitFor(() -> list.getAdapter().getCount() > 0);
        JsonObject row = (JsonObject) list.getItemAtPosition(0);
        String feed = GoldScreens.get(ICallByHttp.DEFAULT_WEB + url);
        // The row's title must appear as a title element of the raw feed, so the row came from
        // this feed.
        assertTrue(feed.contains("<title>" + row.get("title").getAsString() + "</title>"));
        assertTrue(visibleText(list).contains(row.get("title").getAsString()));
        // Lets pending work run for a while before the update label is read.
        GoldScreens.settle(300);
        // The expected time is read back from SharePreUtils under the category title, so the test
        // needs no exact moment.
        assertTrue(visibleText(screen).contains("上次更新：" + SharePreUtils.getlastUpdateTime(title)));

        Shadows.shadowOf(list).performItemClick(0);
        Intent page = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), page.getComponent().getClassName());
        // The article address is the row's url field with ICallByHttp.XML_HTML put in front of it.
        assertEquals(ICallByHttp.XML_HTML + row.get("url").getAsString(), page.getStringExtra(NewsDetailActivity.INTENT_URL));
    }
}
