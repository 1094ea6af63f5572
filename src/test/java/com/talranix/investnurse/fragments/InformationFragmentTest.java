/*
 * Checks the news tab of the main screen, which is tab 4. The headlines page is compared with a
 * JSON fetch, the two feed pages with items that feed() parses from XML, and the more page with
 * the zixun_more_type string array. On each page a row is tapped and the started Intent's URL or
 * extras are checked. page() reaches a pager page's list through FragmentAdapter.getItem, and
 * tap() offsets rows past the list headers.
 */
package com.talranix.investnurse.fragments;

import static com.talranix.investnurse.activities.MainSteps.fetch;
import static com.talranix.investnurse.activities.MainSteps.rows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.MainActivity;
import com.talranix.investnurse.activities.MainSteps;
import com.talranix.investnurse.activities.MoreNewsListActivity;
import com.talranix.investnurse.activities.NewsDetailActivity;
import com.talranix.investnurse.adapters.FragmentAdapter;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.zenratra.library.util.DateUtil;
import com.zenratra.library.widget.TabBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The stock main screen's news tab (资讯): headlines, the two feeds and the more-news menu. */
@RunWith(RobolectricTestRunner.class)
public class InformationFragmentTest extends AppTest {

    @Rule
    public final TestRule clock = MainSteps.clockStoppedAt(MainSteps.NOW);

    private static ListView page(InformationFragment info, int position) {
        ViewPager pager = (ViewPager) info.getView().findViewById(R.id.viewpager);
        // getItem gives the fragment at that pager position, and its getView() must already be
        // non-null for the list lookup.
        return (ListView) ((FragmentAdapter) pager.getAdapter()).getItem(position).getView().findViewById(android.R.id.list);
    }

    /** Taps the row and returns the screen it opened. */
    private static Intent tap(MainActivity main, ListView list, int row) {
        // Rows are counted after the list's headers: with one header, row 2 is list position 3.
        int position = list.getHeaderViewsCount() + row;
        list.performItemClick(null, position, position);
        return Shadows.shadowOf(main).getNextStartedActivity();
    }

    /** The title, url and shown time of each item of the stand-in's feed. */
    private static List<String[]> feed(String url) throws Exception {
        String xml;
        // The whole feed is read as UTF-8 before matching.
        try (InputStream in = new URL(url).openStream()) {
            xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<String[]> items = new ArrayList<>();
        // Matches title, url and date tags written back to back inside an item. The lazy groups
        // stop at the first closing tag, and an item with other spacing or tag order is not
        // matched.
        Matcher m = Pattern.compile("<item><title>(.*?)</title><url>(.*?)</url><date>(.*?)</date>").matcher(xml);
        while (m.find()) {
            // The yyyy-MM-dd HH:mm:ss date is parsed and then formatted with
            // DateUtil.getDateString. Element 2 is the whole expected row text.
            String shown = DateUtil.getDateString(DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss", m.group(3)).getTime());
            items.add(new String[]{m.group(1), m.group(2), m.group(1) + "\n" + shown + "\n"});
        }
        return items;
    }

    @Test
    public void eachTabShowsWhatTheServersMadeAndItsRowsOpenTheirArticles() throws Exception {
        MainActivity main = MainSteps.openMain();
        InformationFragment info = MainSteps.tab(main, 4, InformationFragment.class);

        // 要闻: the headlines.
        JsonArray headlines = fetch("http://app.investapp.example/wap/news.shtml").getAsJsonArray();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < headlines.size(); i++) {
            JsonObject h = headlines.get(i).getAsJsonObject();
            // A headline row is its Title and its CreatedTime as given, each followed by a
            // newline.
            shown.add(h.get("Title").getAsString() + "\n" + h.get("CreatedTime").getAsString() + "\n");
        }
        waitFor(() -> rows(page(info, 0)).equals(shown));
        // Row 2 links to JSON_HTML plus the third headline's NewsId.
        assertEquals(ICallByHttp.JSON_HTML + headlines.get(2).getAsJsonObject().get("NewsId").getAsString(),
                tap(main, page(info, 0), 2).getStringExtra("intent.url"));

        // 滚动 and 公司: the finance and daily-news feeds.
        String[] feeds = {"HDRoot/FinanceNews/FinanceNews.xml", "HDRoot/LeftAndRightNews/mryw/mryw.xml"};
        TabBar tabs = (TabBar) info.getView().findViewById(R.id.tabBar);
        // Tabs 1 and 2 map to feeds[0] and feeds[1], both fetched under ICallByHttp.DEFAULT_WEB.
        for (int tab = 1; tab <= 2; tab++) {
            tabs.getChildAtIndex(tab).performClick();
            List<String[]> items = feed(ICallByHttp.DEFAULT_WEB + feeds[tab - 1]);
            List<String> expected = new ArrayList<>();
            for (String[] item : items) {
                expected.add(item[2]);
            }
            ListView list = page(info, tab);
            waitFor(() -> rows(list).equals(expected));
            Intent article = tap(main, list, 1);
            assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
            // The second feed item's url is prefixed with XML_HTML.
            assertEquals(ICallByHttp.XML_HTML + items.get(1)[1], article.getStringExtra("intent.url"));
        }

        // 更多: the categories; a row opens its feed's list.
        tabs.getChildAtIndex(3).performClick();
        String[] names = main.getResources().getStringArray(R.array.zixun_more_type);
        // The more page has one row per zixun_more_type name.
        waitFor(() -> rows(page(info, 3)).size() == names.length);
        List<String> categories = new ArrayList<>();
        for (String n : names) {
            categories.add(n + "\n");
        }
        assertEquals(categories, rows(page(info, 3)));
        Intent more = tap(main, page(info, 3), 2);
        assertEquals(MoreNewsListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(main.getResources().getStringArray(R.array.zixun_more_url)[2], more.getStringExtra("url"));
        // Row 2 opens the third zixun_more_url entry with type 3.
        assertEquals(3, more.getIntExtra("type", 0));
    }
}
