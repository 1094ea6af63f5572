/*
 * Checks the trade tab of the stock main screen against a simulated world. The test first builds
 * that world: a fixed clock, a logged-in user with one note, a trading account with a buy placed
 * the day before, and one follower. It then opens the main screen and checks the firm-offer web
 * page. Finally it checks the 我的 page, whose totals are worked out from the same account and
 * quotes the world serves.
 */
package com.talranix.investnurse.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.MainActivity;
import com.talranix.investnurse.activities.MainSteps;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.talranix.investnurse.trade.activity.NoteSteps;
import com.talranix.investnurse.utils.DataUtils;
import com.talranix.investnurse.utils.InvestNurseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import standin.Instrument;
import standin.StandIns;
import standin.TradeStore;
import standin.World;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The stock main screen's trade tab (交易) and its 我的 page: the user's simulated trading. */
@RunWith(RobolectricTestRunner.class)
public class TradeMainFragmentTest extends AppTest {

    /**
     * A fixed clock: 10:00 on 20 March 2024 in Shanghai time, as epoch milliseconds. The trade is
     * placed one DAY before it.
     */
    static final long NOW = ZonedDateTime.of(2024, 3, 20, 10, 0, 0, 0, ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    static final long DAY = 24 * 3600 * 1000L;

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void myPageShowsMyAssetsHoldingsFansAndNotes() throws Exception {
        World world = StandIns.start();
        world.setNow(NOW);
        String me = NoteSteps.loggedIn("my");
        NoteSteps.write(NoteSteps.notes(0), "半仓持有");
        // Bought the day before; one user follows.
        TradeStore trades = world.trades();
        long sid = trades.login(me, InvestNurseUtils.getPWDForMD5("abc12345"));
        Instrument ins = world.market().instrument((short) 18515, "600036");
        trades.join(sid, 1000000000L, NOW - DAY);
        // Buys 500 units of SH600036 at the day-before timestamp. The price is the previous day's
        // last price plus one, times 100.
        trades.submit(sid, "SH600036", true, (world.market().quote(ins, (NOW - DAY) / 1000).last() + 1) * 100, 500, 0, NOW - DAY);
        assertEquals(TradeStore.OK, world.follows().subscribe(trades, "fan" + me, me, 1));
        TradeStore.Account account = trades.account(me);
        // Assets are cash plus the 500 units at the current last price, times 100. For example, a
        // last price of 3500 adds 500 × 3500 × 100 = 175,000,000.
        long assets = account.cash + 500L * world.market().quote(ins, NOW / 1000).last() * 100; // two-digit prices

        MainActivity main = MainSteps.openMain();
        // Tab index 2 of the main screen holds the trade fragment.
        TradeMainFragment tab = MainSteps.tab(main, 2, TradeMainFragment.class);
        // 实盘 first: the firm-offer page; its links open in it under their titles.
        View real = tab.getChildFragmentManager().findFragmentById(R.id.tack_main_fragment).getView();
        WebView web = real.findViewById(R.id.webView);
        assertEquals(ICallByHttp.TRADE_FIRMOFFER, shadowOf(web).getLastLoadedUrl());
        assertEquals(main.getString(R.string.track_my_real), text(real, R.id.titlebar));
        // Calling the client's shouldOverrideUrlLoading directly acts as a tap on a link inside
        // the page. The page must then load the disclaimer and switch the title bar to its title.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ICallByHttp.TRADE_DISCLAIMER);
        assertEquals(ICallByHttp.TRADE_DISCLAIMER, shadowOf(web).getLastLoadedUrl());
        assertEquals(main.getString(R.string.string_trade_disclaimer), text(real, R.id.titlebar));

        tab.getView().findViewById(R.id.stock_main_my).performClick();
        View my = tab.getChildFragmentManager().findFragmentById(R.id.track_my_fragment).getView();
        // The page fills in asynchronously, so the test polls. It expects one holding from the
        // buy, one fan from the subscription, and the user's own name.
        waitFor(() -> text(my, R.id.holdstock).equals("1") && text(my, R.id.fannum).equals("1")
                && text(my, R.id.track_superior_personal_name).equals(me));
        // The cast to double comes after the integer division by 10000, so the fraction is
        // dropped. For example, 1,234,567,890 gives 123456, shown as "123456.00".
        assertEquals(String.format("%.2f", (double) (assets / 10000)), text(my, R.id.total_capital));
        // The float cast applies to the numerator, so the division is done in floating point. For
        // example, an init of 1,000,000,000 and assets of 1,010,000,000 give 1.0, formatted to two
        // digits with a trailing "%".
        assertEquals(DataUtils.rahToStr((float) (assets - account.init) / account.init * 100, 2, (short) -1) + "%",
                text(my, R.id.total_earnval));
        // The note written at the start must appear among the visible text of the live list.
        waitFor(() -> visibleText(my.findViewById(R.id.liveList)).contains(" 半仓持有\n"));
    }
}
