/*
 * Checks the indices page of the quotes tab with the world's clock fixed at T1. The test expects
 * the prices shown in the home and world grids to match what the world quotes at that moment,
 * worked out with the same formatting as a row uses. It then taps a world index, which must open
 * the detail screen with all six world indices to page through. The "more" header must open the
 * full home index list. After the test, the screens are closed and the clock is reset.
 */
package com.talranix.investnurse.fragments.hq;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.GMainActivity;
import com.talranix.investnurse.activities.HQListActivity;
import com.talranix.investnurse.activities.hqDetail.HqDetailActivity2;
import com.talranix.investnurse.gfragments.GHQFragment;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.moden.DynaDataRes;
import com.zenratra.library.widget.TabBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.MarketModel;
import standin.StandIns;

/** The indices page (指数) of the quotes tab: home and world indices. */
@RunWith(RobolectricTestRunner.class)
public class ZhiShuFragmentTest extends AppTest {

    /**
     * A fixed clock: 10:30 on 11 March 2025 in Shanghai time, so the expected prices are computed
     * at the same instant the screen requests.
     */
    private static final long T1 = ZonedDateTime.of(2025, 3, 11, 10, 30, 0, 0, ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();

    @After
    public void closeAndLetTheClockRun() {
        QuoteScreens.closeAll();
        // Resets the world's clock to 0, so that later tests don't see T1.
        StandIns.start().setNow(0);
    }

    @Test
    public void showsTheHomeAndWorldIndicesAndOpensAnIndexOrTheWholeList() throws Exception {
        StandIns.start().setNow(T1);
        GMainActivity main = QuoteScreens.quotesTab().get();
        TabBar tabs = QuoteScreens.child(main, GHQFragment.class).getView().findViewById(R.id.tabBar);
        // Tab index 2 of the quote pages is the indices page.
        tabs.getChildAtIndex(2).performClick();
        ZhiShuFragment page = QuoteScreens.child(main, ZhiShuFragment.class);
        ViewGroup inner = page.getView().findViewById(R.id.innerIndex);
        ViewGroup world = page.getView().findViewById(R.id.worldIndex);

        // markets and codes are paired by position. For example, SH goes with 000001, and each of
        // the remaining SZ entries goes with one of the 399 codes in order.
        List<String> innerPrices = prices(new short[]{MarketModel.SH, MarketModel.SZ, MarketModel.SZ, MarketModel.SZ,
                MarketModel.SZ, MarketModel.SZ}, "000001", "399001", "399300", "399006", "399005", "399106");
        List<String> worldPrices = prices(new short[]{MarketModel.HK, MarketModel.IX, MarketModel.IX, MarketModel.IX,
                MarketModel.NX, MarketModel.FX}, "HSI", "DJIA", "SPX", "UDI", "CLA0", "XAUUSD");
        // The page fills in asynchronously, so the test waits until both grids show every expected
        // price in row order.
        waitFor(() -> QuoteScreens.column(inner, R.id.SHDianWei).equals(innerPrices)
                && QuoteScreens.column(world, R.id.SHDianWei).equals(worldPrices));
        assertEquals(Arrays.asList("上证指数", "深证成指", "沪深300", "创业板指", "中小板指", "深证综指"),
                QuoteScreens.column(inner, R.id.name));

        // A world index (the first of the second row) opens its detail, with the others to page
        // through.
        ((ViewGroup) world.getChildAt(1)).getChildAt(0).performClick();
        Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(HqDetailActivity2.class.getName(), detail.getComponent().getClassName());
        DynaDataRes data = (DynaDataRes) detail.getSerializableExtra("data");
        // All six world indices are passed along, so the detail screen can page through them.
        assertEquals(6, data.getNum());
        // The position extra indexes into the passed list; if it were missing, the default of -1
        // would make get() throw.
        DynaData shown = (DynaData) data.getObjects().get(detail.getIntExtra("position", -1));
        assertEquals("UDI", shown.getSec_static().mLabel);
        assertEquals(MarketModel.IX, shown.getMarket());

        // "More" above the home indices opens the list of all of them.
        page.getView().findViewById(R.id.l_guonei).performClick();
        Intent more = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(HQListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(MarketModel.LIST_INDICES, more.getIntExtra(HQListActivity.INTENT_KEY, 0));
        assertEquals("GUO_NEI_ZHI_SHU", more.getStringExtra(HQListActivity.INTENT_TYPE));
    }

    /**
     * Builds the expected price text for each code and market pair. Each instrument's last price
     * is divided by 10 to the power of its digit count and printed with that many decimals; for
     * example, digit 2 and 312345 give "3123.45".
     */
    private static List<String> prices(short[] markets, String... codes) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < codes.length; i++) {
            shown.add(QuoteScreens.price(codes[i], markets[i]));
        }
        return shown;
    }
}
