package com.talranix.investnurse.gfragments;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.GMainActivity;
import com.talranix.investnurse.adapters.FragmentAdapter;
import com.talranix.investnurse.fragments.hq.QuoteScreens;
import com.talranix.investnurse.netSocket.interfaces.GICallByHttp;
import com.zenratra.library.widget.TabBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The two web quote pages, the last two of the quotes tab. */
@RunWith(RobolectricTestRunner.class)
public class HQWebFragmentTest extends AppTest {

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
        String[] pages = {"/goldapp/list1.html", "/goldapp/list2.html"};
        for (int tab = 3; tab <= 4; tab++) {
            tabs.getChildAtIndex(tab).performClick();
            waitFor(() -> true);
            assertEquals(tab, pager.getCurrentItem());
            WebView web = ((FragmentAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.webView);
            assertEquals(GICallByHttp.NO_LX_WEBHOST + pages[tab - 3], Shadows.shadowOf(web).getLastLoadedUrl());
            assertEquals(true, web.getSettings().getJavaScriptEnabled());
        }
    }
}
