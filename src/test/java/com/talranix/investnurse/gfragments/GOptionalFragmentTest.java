/*
 * Checks the watch-list page of the quotes tab. At T1 it expects the stocks held in the stock
 * selection, three of them, in the order QuoteScreens.byChange gives and with the prices
 * QuoteScreens.price gives. It then moves the clock to T2 and waits for the page's own refresh to
 * reorder and reprice the rows. Finally it taps a row and inspects the detail intent. After each
 * test, the quote screens are closed and the clock is reset.
 */
package com.talranix.investnurse.gfragments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.GMainActivity;
import com.talranix.investnurse.activities.hqDetail.HqDetailActivity2;
import com.talranix.investnurse.fragments.hq.QuoteScreens;
import com.talranix.investnurse.moden.DynaDataRes;
import com.talranix.investnurse.moden.Stock;
import com.talranix.investnurse.utils.InvestNurseUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import standin.Instrument;
import standin.StandIns;
import standin.World;

/** The watch list (自选), the first page of the quotes tab. */
@RunWith(RobolectricTestRunner.class)
public class GOptionalFragmentTest extends AppTest {

    /** A moment of the morning gold session, and one twenty minutes on. */
    private static final long T1 = ZonedDateTime.of(2025, 3, 11, 10, 0, 0, 0, ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();
    private static final long T2 = T1 + 20 * 60 * 1000;

    @After
    public void closeAndLetTheClockRun() {
        // Both steps run after every test, including a failing one, so the next test sees neither
        // open quote screens nor a held clock.
        QuoteScreens.closeAll();
        StandIns.start().setNow(0);
    }

    @Test
    public void showsTheStoredStocksByChangeRefreshesThemAndOpensOne() throws Exception {
        World world = StandIns.start();
        world.setNow(T1);
        GMainActivity main = QuoteScreens.quotesTab().get();
        ListView list = QuoteScreens.child(main, GOptionalFragment.class).getView().findViewById(android.R.id.list);
        // The home page stored its three instruments in the watch list when it first loaded.
        List<Instrument> stored = new ArrayList<>();
        for (Stock s : InvestNurseUtils.getStockSelection(main).getStocks()) {
            // Each stored stock is mapped to the model's instrument by market and label, so
            // expected order and prices use the model's values.
            stored.add(world.market().instrument(s.getMarket(), s.getLabel()));
        }
        assertEquals(3, stored.size());
        List<String> order = QuoteScreens.byChange(stored, true);
        waitFor(() -> QuoteScreens.codes(list).equals(order));
        // Prices are compared as a column in the same row order as the codes.
        assertEquals(prices(stored, order), QuoteScreens.column(list, R.id.price));

        // The next tick of its five-second timer shows the prices of the later moment.
        world.setNow(T2);
        // The order is computed again after the clock moves, since the change at T2 can rank the
        // three differently than at T1.
        List<String> later = QuoteScreens.byChange(stored, true);
        // Order and prices must match in the same check, so a list refreshed in only one of them
        // is not accepted.
        waitFor(() -> QuoteScreens.codes(list).equals(later)
                && QuoteScreens.column(list, R.id.price).equals(prices(stored, later)));

        // A row opens the detail of its instrument.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(HqDetailActivity2.class.getName(), detail.getComponent().getClassName());
        DynaDataRes data = (DynaDataRes) detail.getSerializableExtra("data");
        // The detail gets the whole data set plus the tapped position. The label at that position
        // must be the second code of the order at T2.
        int position = detail.getIntExtra("position", -1);
        assertEquals(later.get(1), ((com.talranix.investnurse.moden.DynaData) data.getObjects().get(position)).getSec_static().mLabel);
    }

    /**
     * Builds the expected price column by walking the codes in display order and looking each one
     * up among the stored instruments. A code with no match adds nothing, which leaves the column
     * shorter.
     */
    private static List<String> prices(List<Instrument> stored, List<String> order) {
        List<String> shown = new ArrayList<>();
        for (String code : order) {
            for (Instrument i : stored) {
                if (i.code.equals(code)) {
                    shown.add(QuoteScreens.price(i.code, i.market));
                }
            }
        }
        return shown;
    }
}
