/*
 * Tests the collection list. A gold news page collected through its menu appears with its title
 * and today's date. A left swipe on the row removes it from the list at once, and a reopened
 * screen shows it is gone on the server too.
 */
package com.talranix.investnurse.activities.my;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.NewsDetailActivity;
import com.talranix.investnurse.activities.gold.GoldScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest extends AppTest {

    @Test
    public void aNewsPageCollectedFromItsMenuIsListedAndASwipeDeletesIt() throws Exception {
        MySteps.loggedIn("col");
        NewsDetailActivity page = GoldScreens.goldNewsPage();
        String title = ((TextView) page.findViewById(R.id.titlebar)).getText().toString();
        // pageMenu picks the collection item from the news page's menu.
        GoldScreens.pageMenu(page, R.id.collection);
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        ActivityController<MyCollectionActivity> c = Robolectric.buildActivity(MyCollectionActivity.class).setup();
        ListView list = c.get().findViewById(android.R.id.list);
        waitFor(() -> list.getCount() == 1);
        // The title is followed by today's date, formatted yyyy-MM-dd.
        assertTrue(visibleText(list).contains(title + "\n" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

        MySteps.swipeLeftAndDelete(list, 0);
        // The row goes at once, without waiting for the server.
        assertEquals(0, list.getCount());
        assertTrue(visibleText(c.get()).contains("暂无收藏"));
        // Opened again, the list the server sends no longer has it.
        ActivityController<MyCollectionActivity> again = Robolectric.buildActivity(MyCollectionActivity.class).setup();
        // Waiting for the empty view lets the reopened screen's load finish before its rows are
        // counted.
        waitFor(() -> again.get().findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) again.get().findViewById(android.R.id.list)).getCount());
    }
}
