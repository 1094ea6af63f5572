/*
 * Drives the information screen through its three tabs in order on one activity, and for each tab
 * checks what its list holds and which activity a row click starts with which extras. Tab 0 lists
 * VIP news objects and opens NewInfoDetailActivity with the title and id. Tab 1 lists JSON items
 * parsed from an XML feed and opens NewsDetailActivity with a prefixed URL. Tab 2 lists ten rows
 * that open MoreNewsListActivity. Each tab is selected with GoldScreens.informationTab before its
 * list is read.
 */
package com.talranix.investnurse.activities.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.MoreNewsListActivity;
import com.talranix.investnurse.activities.NewsDetailActivity;
import com.talranix.investnurse.gmoden.VIPNewsResult;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** G10: the information screen's tabs (VIP news, the gold feed, more) and where their rows lead. */
@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest extends AppTest {

    @Test
    public void eachTabListsItsNewsAndARowOpensItsScreen() throws Exception {
        InformationActivity screen = GoldScreens.open(InformationActivity.class, null);

        ListView vip = GoldScreens.informationList(screen, 0);
        // The rows arrive from a background request, so the count is polled until it reaches 12
        // before any row is read or clicked.
        waitFor(() -> vip.getAdapter().getCount() == 12);
        VIPNewsResult.ObjBean first = (VIPNewsResult.ObjBean) vip.getItemAtPosition(0);
        assertTrue(visibleText(vip).contains(first.getTitle()));
        Shadows.shadowOf(vip).performItemClick(0);
        Intent detail = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(NewInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getTitle(), detail.getStringExtra(NewInfoDetailActivity.TITLE));
        assertEquals(first.getId(), detail.getIntExtra(NewInfoDetailActivity.NEWSID, 0));

        GoldScreens.informationTab(screen, 1);
        ListView gold = GoldScreens.informationList(screen, 1);
        waitFor(() -> gold.getAdapter().getCount() > 0);
        // Gold feed rows are JsonObjects. Their title is matched against the raw XML fetched
        // separately, so a parsing mismatch shows up as a missing title element.
        JsonObject item = (JsonObject) gold.getItemAtPosition(0);
        String feed = GoldScreens.get("http://web.investsite.example/HDRoot/LeftAndRightNews/hjwh/hjwh.xml");
        assertTrue(feed.contains("<title>" + item.get("title").getAsString() + "</title>"));
        Shadows.shadowOf(gold).performItemClick(0);
        Intent page = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), page.getComponent().getClassName());
        // The detail URL is the item's url field with ICallByHttp.XML_HTML put in front of it.
        assertEquals(ICallByHttp.XML_HTML + item.get("url").getAsString(), page.getStringExtra(NewsDetailActivity.INTENT_URL));

        GoldScreens.informationTab(screen, 2);
        ListView more = GoldScreens.informationList(screen, 2);
        waitFor(() -> more.getAdapter().getCount() == 10);
        Shadows.shadowOf(more).performItemClick(7);
        Intent moreList = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(MoreNewsListActivity.class.getName(), moreList.getComponent().getClassName());
        // Row 7 maps to entry 7 of the zixun_more_url array and to type 8, one more than the row
        // position in this case.
        assertEquals(screen.getResources().getStringArray(R.array.zixun_more_url)[7], moreList.getStringExtra("url"));
        assertEquals(8, moreList.getIntExtra("type", 0));
    }
}
