/*
 * Checks the watch-list tab of the main screen, which is tab 3. watching() logs out and replaces
 * the locally stored watch list with the given (market, code) pairs. It saves the old list in the
 * static field before, and restoreWatchList() puts that back after each test. The tests compare
 * the list's code and price columns with values from the QuoteScreens helpers. The first test also
 * sorts by change and follows the head's links, and the second puts a list on the account and
 * checks that logging in replaces the local list.
 */
package com.talranix.investnurse.fragments;

import static com.talranix.investnurse.fragments.hq.QuoteScreens.byChange;
import static com.talranix.investnurse.fragments.hq.QuoteScreens.codes;
import static com.talranix.investnurse.fragments.hq.QuoteScreens.column;
import static com.talranix.investnurse.fragments.hq.QuoteScreens.price;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KAccountSteps;
import com.talranix.investnurse.activities.KLoginActivity;
import com.talranix.investnurse.activities.MainActivity;
import com.talranix.investnurse.activities.MainSteps;
import com.talranix.investnurse.activities.OptionalNewsActivity;
import com.talranix.investnurse.activities.ZiXuanZjActivity;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.fragments.hq.QuoteScreens;
import com.talranix.investnurse.moden.AddStocks;
import com.talranix.investnurse.utils.InvestNurseUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AccountStore;
import standin.Instrument;
import standin.MarketModel;
import standin.StandIns;
import standin.World;

/** The stock main screen's watch-list tab (自选): quotes, sorting and the links of its head. */
@RunWith(RobolectricTestRunner.class)
public class OptionalFragmentTest extends AppTest {

    /** A moment of the morning session. */
    public static final long T1 = ZonedDateTime.of(2025, 3, 11, 10, 0, 0, 0, ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();

    /**
     * The clock stops at T1, not at MainSteps.NOW.
     */
    @Rule
    public final TestRule clock = MainSteps.clockStoppedAt(T1);

    private MainActivity main;

    @After
    public void leaveTheTabAndPutTheWatchListBack() throws Exception {
        if (main != null) {
            // Switches back to the home tab before the stored list is put back.
            MainSteps.tab(main, 0, HomeFragment.class);
        }
        restoreWatchList();
    }

    /** The watch list before {@link #watching}, put back by {@link #restoreWatchList()}. */
    private static List<com.talranix.investnurse.moden.Stock> before;

    /** The watch list of a user who is not logged in holds exactly these (market, code) pairs. */
    public static List<Instrument> watching(Object... marketCode) {
        // StandIns.start() gives the World whose market model supplies each Instrument below.
        World world = StandIns.start();
        // Logs out first, so the list being set up is the local one of a user who is not logged
        // in.
        Consts.deleteClientUser();
        AddStocks stocks = InvestNurseUtils.getStockSelection(RuntimeEnvironment.getApplication());
        // Copied, because the live list is cleared on the next line.
        before = new ArrayList<>(stocks.getStocks());
        stocks.getStocks().clear();
        // The emptied list is written to the cache before the pairs are added.
        InvestNurseUtils.refreshStockCache(RuntimeEnvironment.getApplication(), stocks);
        List<Instrument> list = new ArrayList<>();
        // Arguments come in pairs: a Short market, then a String code. An Integer market fails the
        // cast, and an odd count runs past the end of the array.
        for (int i = 0; i < marketCode.length; i += 2) {
            Instrument ins = world.market().instrument((Short) marketCode[i], (String) marketCode[i + 1]);
            InvestNurseUtils.addStockSelection(RuntimeEnvironment.getApplication(), ins.name, ins.market, ins.code);
            // The returned list keeps argument order, while the stored order is the reverse,
            // latest added first, as the first test asserts.
            list.add(ins);
        }
        return list;
    }

    /** Puts back the watch list the other tests of this process see (the list is kept in a static cache). */
    public static void restoreWatchList() {
        // Acts only after watching(). before is set to null at the end, so a second call does
        // nothing.
        if (before != null) {
            AddStocks stocks = InvestNurseUtils.getStockSelection(RuntimeEnvironment.getApplication());
            stocks.getStocks().clear();
            stocks.getStocks().addAll(before);
            InvestNurseUtils.refreshStockCache(RuntimeEnvironment.getApplication(), stocks);
            before = null;
        }
    }

    private static List<String> prices(List<Instrument> stored, List<String> order) {
        List<String> shown = new ArrayList<>();
        // The head's 上证指数 row comes first, as Shanghai 000001.
        shown.add(price("000001", MarketModel.SH));
        for (String code : order) {
            // Codes are matched alone, without the market. With the first test's list, order
            // [601318, 000001, 600036] gives prices for SH 000001, SH 601318, SZ 000001 and SH
            // 600036.
            for (Instrument i : stored) {
                if (i.code.equals(code)) {
                    shown.add(price(i.code, i.market));
                }
            }
        }
        return shown;
    }

    /**
     * Consumes the next started Intent and fails unless it targets type.
     */
    private Intent opened(Class<? extends Activity> type) {
        Intent i = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void showsTheStoredStocksSortsThemByChangeAndItsHeadOpensTheirNewsAndFunds() throws Exception {
        QuoteScreens.link();
        List<Instrument> stored = watching(MarketModel.SH, "600036", MarketModel.SZ, "000001", MarketModel.SH, "601318");
        main = MainSteps.openMain();
        View page = MainSteps.tab(main, 3, OptionalFragment.class).getView();
        ListView list = (ListView) page.findViewById(android.R.id.list);

        // In the stored order (the latest added first), under the head's 上证指数.
        List<String> order = new ArrayList<>();
        for (com.talranix.investnurse.moden.Stock s : InvestNurseUtils.getStockSelection(main).getStocks()) {
            order.add(s.getLabel());
        }
        assertEquals(Arrays.asList("601318", "000001", "600036"), order);
        // Codes and the price column are waited on together, so both show this list's data.
        waitFor(() -> codes(list).equals(order) && column(list, R.id.price).equals(prices(stored, order)));
        // The head's switch sorts by change, falling first, then rising.
        for (boolean desc : new boolean[]{true, false}) {
            list.findViewById(R.id.switchZDZF).performClick();
            // Idles the main looper after each click before waiting on the new order.
            ShadowLooper.idleMainLooper();
            waitFor(() -> codes(list).equals(byChange(stored, desc)));
        }

        // The head's links, and 同步 for a user who is not logged in.
        list.findViewById(R.id.zjView).performClick();
        opened(ZiXuanZjActivity.class);
        int[] news = {R.id.newsView, R.id.ggView, R.id.ybView};
        for (int type = 0; type < 3; type++) {
            ShadowLooper.idleMainLooper();
            list.findViewById(news[type]).performClick();
            // The three news views pass type 0, 1 and 2 in that order. -1 is the default, so a
            // missing extra fails the check.
            assertEquals(type, opened(OptionalNewsActivity.class).getIntExtra("type", -1));
        }
        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.tongbuView).performClick();
        // The sync view starts login for a result, so it is read with
        // getNextStartedActivityForResult.
        assertEquals(KLoginActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void stocksThatALoginSyncBringsDownAreListedWhenTheTabIsShownAgain() throws Exception {
        QuoteScreens.link();
        watching(MarketModel.SH, "600036");
        main = MainSteps.openMain();
        ListView list = MainSteps.tab(main, 3, OptionalFragment.class).getView().findViewById(android.R.id.list);
        // Before the login, the tab shows only the locally watched 600036.
        waitFor(() -> codes(list).equals(Arrays.asList("600036")));
        MainSteps.tab(main, 0, HomeFragment.class);

        // The account's list on the server holds 000001 of Shenzhen, as another phone uploaded it.
        String name = KAccountSteps.unique("zxg");
        KAccountSteps.existingUser(name, "abc12345");
        AccountStore.User user = KAccountSteps.accounts().user(name);
        // A 48-byte record: the Shenzhen market as a short, then the six ASCII bytes of 000001,
        // with the remaining 40 bytes left zero. order() is set before putShort, so the short is
        // written low byte first.
        ByteBuffer record = ByteBuffer.allocate(48);
        record.order(ByteOrder.LITTLE_ENDIAN).putShort(MarketModel.SZ).put("000001".getBytes(StandardCharsets.US_ASCII));
        // The list version and records are set on the account's user before the login that brings
        // them down.
        user.listVersion = 1;
        user.listRecords = record.array();
        KAccountSteps.logIn(name, "abc12345");
        // The logged-in account's own list is the one it brought down.
        waitFor(() -> InvestNurseUtils.getStockSelection(main).getStocks().size() == 1);

        MainSteps.tab(main, 3, OptionalFragment.class);
        // The list reference taken before the tab switch is reused and must now show only 000001.
        waitFor(() -> codes(list).equals(Arrays.asList("000001")));
        // Logs out so later tests start without this account.
        Consts.deleteClientUser();
    }
}
