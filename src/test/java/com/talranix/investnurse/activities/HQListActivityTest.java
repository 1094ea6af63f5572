/*
 * Checks that HQListActivity ranks its rows as the StandIns market model would, with the market's
 * clock stopped at T1. The expected order is the model's own list sorted by change through
 * QuoteScreens.byChange. Only the rows laid out on screen are compared, and they must equal the
 * start of the expected order. The second test also follows a sector row into BkListActivity and
 * checks its stocks the same way.
 */
package com.talranix.investnurse.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.fragments.hq.QuoteScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;

import standin.Instrument;
import standin.MarketModel;
import standin.StandIns;

/** The ranked lists (HQListActivity) and a sector's stocks (BkListActivity). */
@RunWith(RobolectricTestRunner.class)
public class HQListActivityTest extends AppTest {

    /**
     * The instant, in epoch millis, that the market's clock is held at, so the changes the ranking
     * depends on stay the same while the test reads and checks them.
     */
    private static final long T1 = ZonedDateTime.of(2025, 3, 11, 10, 30, 0, 0, ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();

    @Before
    public void linkAtAStoppedClock() throws Exception {
        // The clock is stopped before the quote link is made, so every answer the screens get is
        // priced at T1.
        StandIns.start().setNow(T1);
        QuoteScreens.link();
    }

    @After
    public void closeAndLetTheClockRun() {
        QuoteScreens.closeAll();
        // Going by this method's name, zero lets the market's clock run again for later tests.
        StandIns.start().setNow(0);
    }

    /** The list as the indices page's "more" or the classification tree opens it. */
    private static ActivityController<HQListActivity> open(int key, String type, String title) {
        // The key picks a list in the market model and the type string goes to the activity
        // unchanged. The title is optional; the indices list is opened without one and still shows
        // its heading.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HQListActivity.class)
                .putExtra(HQListActivity.INTENT_KEY, key).putExtra(HQListActivity.INTENT_TYPE, type);
        if (title != null) {
            intent.putExtra(HQListActivity.INTENT_TITLE, title);
        }
        return QuoteScreens.open(HQListActivity.class, intent);
    }

    @Test
    public void ranksByChangeHighestFirstAndTheOtherWayOnATapOfTheChangeHeader() throws Exception {
        HQListActivity screen = open(MarketModel.LIST_INDICES, "GUO_NEI_ZHI_SHU", null).get();
        ListView list = screen.findViewById(android.R.id.list);
        List<String> highestFirst = QuoteScreens.byChange(StandIns.start().market().list(MarketModel.LIST_INDICES), true);
        // getCount is the adapter's full count, getChildCount only the laid-out rows. With 12
        // indices and 8 rows on screen, the 8 codes shown must equal the first 8 of highestFirst.
        waitFor(() -> list.getCount() == highestFirst.size()
                && QuoteScreens.codes(list).equals(highestFirst.subList(0, list.getChildCount())));
        assertTrue(visibleText(screen).contains("国内指数"));

        // The change header flips the order; byChange with false gives the lowest-first order to
        // expect.
        screen.findViewById(R.id.switchZDZF).performClick();
        List<String> lowestFirst = QuoteScreens.byChange(StandIns.start().market().list(MarketModel.LIST_INDICES), false);
        waitFor(() -> QuoteScreens.codes(list).equals(lowestFirst.subList(0, list.getChildCount())));
    }

    @Test
    public void ranksSectorsWithTheirLeadersAndASectorShowsItsStocks() throws Exception {
        ActivityController<HQListActivity> controller = open(MarketModel.BLOCKS_INDUSTRY, "BANG_KUAI", "行业板块");
        HQListActivity screen = controller.get();
        ListView list = screen.findViewById(android.R.id.list);
        MarketModel model = StandIns.start().market();
        List<String> sectors = QuoteScreens.byChange(model.list(MarketModel.BLOCKS_INDUSTRY), true);
        waitFor(() -> list.getChildCount() > 0 && QuoteScreens.codes(list).equals(sectors.subList(0, list.getChildCount())));
        // The column header for the sector lists reads as the leading stock, not a price.
        assertEquals("领涨个股", ((TextView) screen.findViewById(android.R.id.text1)).getText().toString());
        // Beside each sector, its stock that rose most.
        String top = sectors.get(0);
        List<String> members = QuoteScreens.byChange(model.blockMembers(top), true);
        // The first row's R.id.price cell holds a name: the member of the top sector whose change
        // is highest. name() maps that member's code back to its name.
        assertEquals(name(model.blockMembers(top), members.get(0)), QuoteScreens.column(list, R.id.price).get(0));

        // A sector opens the list of its stocks, highest change first.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // QuoteScreens.next builds the activity that the row tap started.
        Activity sector = QuoteScreens.next(controller).get();
        assertTrue(sector instanceof BkListActivity);
        assertEquals(model.instrument(MarketModel.BLOCK, top).name,
                ((TextView) sector.findViewById(R.id.bkName)).getText().toString());
        ListView stocks = sector.findViewById(android.R.id.list);
        // A sector's stocks are ranked highest change first, like the sectors.
        waitFor(() -> stocks.getChildCount() > 0 && QuoteScreens.codes(stocks).equals(members.subList(0, stocks.getChildCount())));
    }

    /**
     * A linear search by code that returns null when no instrument matches.
     */
    private static String name(List<Instrument> instruments, String code) {
        for (Instrument i : instruments) {
            if (i.code.equals(code)) {
                return i.name;
            }
        }
        return null;
    }
}
