/*
 * Opens the quotes tab with the clock held at MainSteps.NOW by a JUnit rule, then clicks tabs 3
 * and 4 of GHQFragment's tab bar. For each tab it checks that the pager follows and that the
 * page's WebView loaded the expected page on the web host with JavaScript on. It also checks that
 * the HTML at that url lists every instrument of the matching market list with its last price at
 * the held clock.
 */
package com.talranix.investnurse.gfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.GMainActivity;
import com.talranix.investnurse.activities.MainSteps;
import com.talranix.investnurse.adapters.FragmentAdapter;
import com.talranix.investnurse.fragments.hq.QuoteScreens;
import com.talranix.investnurse.netSocket.interfaces.GICallByHttp;
import com.zenratra.library.widget.TabBar;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import standin.Instrument;
import standin.MarketModel;
import standin.StandIns;
import standin.World;

/** The two web quote pages, the last two of the quotes tab. */
@RunWith(RobolectricTestRunner.class)
public class HQWebFragmentTest extends AppTest {

    @Rule
    public final TestRule clock = MainSteps.clockStoppedAt(MainSteps.NOW);

    @After
    public void close() {
        QuoteScreens.closeAll();
    }

    @Test
    public void eachWebTabShowsItsPage() throws Exception {
        GMainActivity main = QuoteScreens.quotesTab().get();
        GHQFragment hq = QuoteScreens.child(main, GHQFragment.class);
        TabBar tabs = hq.getView().findViewById(R.id.tabBar);
        ViewPager pager = hq.getView().findViewById(R.id.viewpager);
        // pages and lists are indexed by tab - 3: tab 3 maps to list1.html and LIST_WORLD, and tab
        // 4 to list2.html and LIST_GOLD.
        String[] pages = {"/goldapp/list1.html", "/goldapp/list2.html"};
        int[] lists = {MarketModel.LIST_WORLD, MarketModel.LIST_GOLD};
        for (int tab = 3; tab <= 4; tab++) {
            tabs.getChildAtIndex(tab).performClick();
            // Lets the posted click and page change run before the pager is read.
            waitFor(() -> true);
            assertEquals(tab, pager.getCurrentItem());
            // The fragment is taken from the adapter at the tab's position, so the WebView belongs
            // to the page just selected.
            WebView web = ((FragmentAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.webView);
            assertEquals(GICallByHttp.NO_LX_WEBHOST + pages[tab - 3], Shadows.shadowOf(web).getLastLoadedUrl());
            assertEquals(true, web.getSettings().getJavaScriptEnabled());

            // The page the WebView asked for, through the app's proxy: each quote of the list.
            String page;
            // The HTML is fetched from the very url the WebView loaded.
            try (InputStream in = new URL(Shadows.shadowOf(web).getLastLoadedUrl()).openStream()) {
                page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            World world = StandIns.start();
            for (Instrument ins : world.market().list(lists[tab - 3])) {
                MarketModel.Quote q = world.market().quote(ins, world.now() / 1000);
                // Locale.ROOT keeps a dot as the decimal mark: a last of 20512 with digit 2 prints
                // "205.12".
                String last = String.format(Locale.ROOT, "%." + ins.digit + "f", q.last() / Math.pow(10, ins.digit));
                // Each instrument must appear as a name cell directly followed by its price cell.
                assertTrue(page, page.contains("<td>" + ins.name + "</td><td>" + last + "</td>"));
            }
        }
    }
}
