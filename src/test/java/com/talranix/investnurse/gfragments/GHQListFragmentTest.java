package com.talranix.investnurse.gfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.GMainActivity;
import com.talranix.investnurse.fragments.hq.QuoteScreens;
import com.zenratra.library.widget.TabBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;

import standin.MarketModel;
import standin.StandIns;
import standin.World;

/** The Shanghai gold list (上海黄金), the second page of the quotes tab. */
@RunWith(RobolectricTestRunner.class)
public class GHQListFragmentTest extends AppTest {

    private static final long T1 = ZonedDateTime.of(2025, 3, 11, 10, 0, 0, 0, ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();

    @After
    public void closeAndLetTheClockRun() {
        QuoteScreens.closeAll();
        StandIns.start().setNow(0);
    }

    @Test
    public void showsTheListByChangeTenRowsAtATimeAndFetchesTheRowsScrolledTo() throws Exception {
        World world = StandIns.start();
        world.setNow(T1);
        GMainActivity main = QuoteScreens.quotesTab().get();
        TabBar tabs = QuoteScreens.child(main, GHQFragment.class).getView().findViewById(R.id.tabBar);
        tabs.getChildAtIndex(1).performClick();
        ListView list = QuoteScreens.child(main, GHQListFragment.class).getView().findViewById(android.R.id.list);
        List<String> order = QuoteScreens.byChange(world.market().list(MarketModel.LIST_GOLD), true);
        assertTrue(order.size() > 10);

        // Every row of the list has its place; the first answer fills the first ten.
        waitFor(() -> list.getCount() == order.size() && QuoteScreens.codes(list).get(0).equals(order.get(0)));
        assertEquals(order.subList(0, list.getChildCount()), QuoteScreens.codes(list));
        assertEquals("--", ((android.widget.TextView) list.getAdapter().getView(order.size() - 1, null, list)
                .findViewById(R.id.stockId)).getText().toString());

        // A finger drags the list up to its end; when it stops, the rows from the first one
        // shown on are asked for and shown.
        drag(list, -3 * list.getHeight());
        int first = list.getFirstVisiblePosition();
        assertTrue(first + list.getChildCount() > 10);
        waitFor(() -> QuoteScreens.codes(list).equals(order.subList(first, first + list.getChildCount())));
    }

    /** A finger put on the view, moved dy pixels in small steps, and lifted. */
    static void drag(View view, int dy) throws Exception {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = dy < 0 ? view.getHeight() - 2 : 2;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        int steps = 20;
        for (int i = 1; i <= steps; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / steps, 0));
            waitFor(() -> true);
        }
        // Held still before lifting, so that the list does not fling on.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1010, MotionEvent.ACTION_UP, x, y + dy, 0));
        waitFor(() -> true);
    }
}
