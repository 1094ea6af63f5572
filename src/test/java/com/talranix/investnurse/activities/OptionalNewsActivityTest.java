/*
 * Seeds the watch list, opens the watch-list news screen on a chosen tab, and compares each page's
 * rows with the first page the server returns for that type and those stocks. firstPage builds the
 * same address the app builds and formats each item as a title line and a time line, which is the
 * form rows() reads from the list. The clock is stopped at MainSteps.NOW so that both reads agree,
 * and the watch list is restored after every test.
 */
package com.talranix.investnurse.activities;

import static com.talranix.investnurse.activities.MainSteps.fetch;
import static com.talranix.investnurse.activities.MainSteps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.adapters.FragmentAdapter;
import com.talranix.investnurse.fragments.OptionalFragmentTest;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.zenratra.library.widget.TabBar;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.MarketModel;

/** The news, notices and reports of the watch-list stocks (OptionalNewsActivity). */
@RunWith(RobolectricTestRunner.class)
public class OptionalNewsActivityTest extends AppTest {

    /**
     * Stopping the clock keeps the server's answers to the app and to firstPage the same.
     */
    @Rule
    public final TestRule clock = MainSteps.clockStoppedAt(MainSteps.NOW);

    @After
    public void putTheWatchListBack() {
        OptionalFragmentTest.restoreWatchList();
    }

    /** The screen as the watch list's head opens it for that type. */
    private static OptionalNewsActivity open(int type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OptionalNewsActivity.class);
        // The type extra picks the tab the screen opens on; the tests use 1 for notices and 0 for
        // the first page.
        i.putExtra("type", type);
        return Robolectric.buildActivity(OptionalNewsActivity.class, i).setup().get();
    }

    private static ListView page(OptionalNewsActivity a, int position) {
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        // Reaches the page's ListView through the fragment that the adapter holds at that
        // position; that fragment must already have a view.
        return (ListView) ((FragmentAdapter) pager.getAdapter()).getItem(position).getView().findViewById(android.R.id.list);
    }

    /** The rows of the stand-in's first page of that type for the stored stocks. */
    private static List<String> firstPage(String type) throws Exception {
        // Appending 1 asks for page 1, and the app's own helper builds the base, so the test and
        // the screen ask for the same thing.
        String url = InvestNurseUtils.getZiXuanNewsUrl(RuntimeEnvironment.getApplication(), type) + 1;
        // The stocks appear as SH600036 then SZ000001, although the test stores them in the other
        // order.
        assertTrue(url, url.contains("&Idlist=SH600036@SZ000001&"));
        JsonArray items = fetch(url).getAsJsonArray();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            JsonObject o = items.get(i).getAsJsonObject();
            // Each expected row is the title and the creation time, each followed by a newline.
            out.add(o.get("Title").getAsString() + "\n" + o.get("CreatedTime").getAsString() + "\n");
        }
        return out;
    }

    @Test
    public void showsTheNoticesOfTheStoredStocksAndTheReportsOnTheirTab() throws Exception {
        OptionalFragmentTest.watching(MarketModel.SZ, "000001", MarketModel.SH, "600036");
        OptionalNewsActivity news = open(1);
        assertTrue(visibleText(news.findViewById(R.id.titleBar)).contains("自选股公告"));
        List<String> notices = firstPage("notice");
        // The first notice page holds 20 items.
        assertEquals(20, notices.size());
        // Page 1 shows the notices; the test polls until its rows equal the fetched page.
        waitFor(() -> rows(page(news, 1)).equals(notices));

        ((TabBar) news.findViewById(R.id.tabBar)).getChildAtIndex(2).performClick();
        // After the tap on tab 2, page 2 must show the reports and the title must change to match.
        List<String> reports = firstPage("report");
        waitFor(() -> rows(page(news, 2)).equals(reports));
        assertTrue(visibleText(news.findViewById(R.id.titleBar)).contains("自选股研报"));
    }

    @Test
    public void anEmptyWatchListAsksNothingAndSaysSo() throws Exception {
        // Stores no stocks at all.
        OptionalFragmentTest.watching();
        OptionalNewsActivity news = open(0);
        // Polls the page's root view until the empty-list message appears.
        waitFor(() -> visibleText(page(news, 0).getRootView()).contains("当前还没有自选股,赶快去添加吧,亲!"));
        // The list stays empty when no stocks are stored.
        assertEquals(0, page(news, 0).getAdapter().getCount());
    }
}
