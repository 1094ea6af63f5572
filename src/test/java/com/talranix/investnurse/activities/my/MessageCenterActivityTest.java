/*
 * Tests that a warning set on the test stock with a rise-to price of 0.01 shows in the message
 * centre. Tapping it must open the warning editor for that stock and code. The message pages live
 * in a ViewPager, and the test finds the warnings page by its text.
 */
package com.talranix.investnurse.activities.my;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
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
public class MessageCenterActivityTest extends AppTest {

    @Test
    public void aReachedWarningShowsAsAMessageAndOpensTheWarning() throws Exception {
        MySteps.loggedIn("msg");
        MyWarningActivityTest.setWarning("0.01", "");

        ActivityController<MessageCenterActivity> c = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        ViewPager pager = c.get().findViewById(R.id.viewpager);
        // 重要消息: the index's closing reviews the server sends.
        waitFor(() -> visibleText(pager).contains("收评：上证指数报"));
        // The second tab holds the warnings.
        pager.setCurrentItem(1);
        waitFor(() -> visibleText(pager).contains("股价涨到0.01"));
        // A ViewPager's children need not follow page order, so the page is found by its text,
        // with the first child only as a default.
        View page = pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (visibleText(pager.getChildAt(i)).contains("股价涨到0.01")) {
                page = pager.getChildAt(i);
            }
        }
        String stockName = MySteps.stockName();
        assertTrue(visibleText(page).contains(stockName + "\n600000\n预警\n"));

        ExpandableListView list = page.findViewById(android.R.id.list);
        // Position 1 is the warning row, below the group header at 0.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(EditWarningActivity.class.getName(), next.getComponent().getClassName());
        // The market comes back as a short extra, the way MySteps.stock puts it.
        assertEquals(MySteps.SH, next.getShortExtra("market", (short) 0));
        assertEquals("600000", next.getStringExtra("label"));
    }
}
