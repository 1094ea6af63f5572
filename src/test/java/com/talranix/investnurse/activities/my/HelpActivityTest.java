/*
 * Tests the help screen: its two sections load, and the first one opens to numbered articles.
 * Tapping an article starts the detail screen, which shows the title and loads the article's page
 * into a WebView. Each step waits on visible text because sections and articles arrive
 * asynchronously.
 */
package com.talranix.investnurse.activities.my;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest extends AppTest {

    @Test
    public void helpListsItsSectionsAndOpensAnArticle() throws Exception {
        ActivityController<HelpActivity> c = Robolectric.buildActivity(HelpActivity.class).setup();
        ExpandableListView tutorials = c.get().findViewById(R.id.expandable_id);
        waitFor(() -> visibleText(c.get()).contains("新手教程\n常见问题"));

        // 新手教程 opened: its articles, numbered.
        tutorials.performItemClick(tutorials.getChildAt(0), 0, 0);
        waitFor(() -> visibleText(tutorials).contains("3 设置股价预警"));
        // Position 3 is the third article, because the opened section's header takes position 0.
        tutorials.performItemClick(tutorials.getChildAt(3), 3, 0);
        // Robolectric records the started activity instead of showing it, so the detail screen is
        // built from that intent.
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(HelpDetailActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<HelpDetailActivity> d = Robolectric.buildActivity(HelpDetailActivity.class, next).setup();
        assertTrue(visibleText(d.get()).contains("3 设置股价预警"));
        // The WebView shadow keeps the data last passed to loadDataWithBaseURL, which here is the
        // article's page.
        String page = shadowOf((WebView) d.get().findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("5分钟涨跌幅"));
    }
}
