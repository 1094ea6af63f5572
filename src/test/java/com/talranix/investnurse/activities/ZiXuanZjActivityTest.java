/*
 * Stores three stocks in the watch list, opens the fund-flow screen and waits until every row has
 * its data. It then checks each row against the market model held by the World from StandIns:
 * code, name, price as QuoteScreens formats it, and the colour of the net-inflow text. That colour
 * is color_up when the day statistics' row 1 leads row 2 in column 1, and color_down otherwise.
 * The clock is stopped at OptionalFragmentTest.T1 so that the quote computed here matches what the
 * screen received.
 */
package com.talranix.investnurse.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.fragments.OptionalFragmentTest;
import com.talranix.investnurse.fragments.hq.QuoteScreens;
import com.talranix.investnurse.moden.Stock;
import com.talranix.investnurse.utils.InvestNurseUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.Instrument;
import standin.MarketModel;
import standin.StandIns;
import standin.World;

/** The fund flow of the watch-list stocks (ZiXuanZjActivity, the watch list's 资金). */
@RunWith(RobolectricTestRunner.class)
public class ZiXuanZjActivityTest extends AppTest {

    @Rule
    public final TestRule clock = MainSteps.clockStoppedAt(OptionalFragmentTest.T1);

    /**
     * Kept in a field so the cleanup can leave the screen even when the test fails partway
     * through.
     */
    private ActivityController<ZiXuanZjActivity> screen;

    @After
    public void leaveAndPutTheWatchListBack() {
        // Still null when the test failed before the screen was built.
        if (screen != null) {
            KAccountSteps.leave(screen);
        }
        OptionalFragmentTest.restoreWatchList();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEachStoredStocksPriceAndItsNetInflowColouredByWhichSideLeads() throws Exception {
        World world = StandIns.start();
        QuoteScreens.link();
        OptionalFragmentTest.watching(MarketModel.SH, "600036", MarketModel.SZ, "000001", MarketModel.SH, "601318");
        screen = Robolectric.buildActivity(ZiXuanZjActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ZiXuanZjActivity.class)).setup();
        ListView list = (ListView) screen.get().findViewById(android.R.id.list);

        // The stored stocks are read back in the app's own order, which the rows follow.
        List<Stock> stored = InvestNurseUtils.getStockSelection(screen.get()).getStocks();
        // Every row once its fund flow (33026) came: no "--" placeholder is left.
        waitFor(() -> MainSteps.rows(list).size() == stored.size() && MainSteps.rows(list).stream().noneMatch(r -> r.contains("--")));
        for (int i = 0; i < stored.size(); i++) {
            Instrument ins = world.market().instrument(stored.get(i).getMarket(), stored.get(i).getLabel());
            // Each row's view is built fresh, with the header rows counted first.
            View row = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
            assertEquals(ins.code, text(row, R.id.stockId));
            assertEquals(ins.name, text(row, R.id.stockName));
            assertEquals(QuoteScreens.price(ins.code, ins.market), text(row, R.id.price));
            // world.now() is in milliseconds, while the quote takes seconds, hence the division by
            // 1000.
            int[][] stat = MarketModel.dayStat(world.market().quote(ins, world.now() / 1000));
            // If stat[1][1] is 500 and stat[2][1] is 300, the jlr text must be color_up; equal
            // values give color_down.
            assertEquals(row.getResources().getColor(stat[1][1] > stat[2][1] ? R.color.color_up : R.color.color_down),
                    ((TextView) row.findViewById(R.id.jlr)).getCurrentTextColor());
        }
    }
}
