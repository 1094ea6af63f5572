package com.talranix.investnurse.trade.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.zenratra.library.widget.linearlistview.LinearListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.ZoneId;

import standin.Instrument;
import standin.TradeStore;

import static com.talranix.investnurse.trade.activity.TradeSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The portfolio as the trade screen opens it after an order, against the stand-ins' book at a fixed moment. */
@RunWith(RobolectricTestRunner.class)
public class PortfolioActivityTest extends AppTest {

    /**
     * Set by each test so close can tear it down; stays null if a test fails before opening it.
     */
    private ActivityController<PortfolioActivity> portfolio;

    /**
     * Runs after every test, failed or not; the null check covers a failure before the activity
     * was built.
     */
    @After
    public void close() {
        if (portfolio != null) {
            portfolio.pause().stop().destroy();
        }
        world().setNow(0);
    }

    @Test
    public void anOpenOrderIsCancelledAndLeavesTheList() throws Exception {
        // The orders list asks for the month up to the device's today: the stand-ins' clock is
        // stopped on that day.
        long now = LocalDate.now().atTime(10, 0).atZone(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();
        String user = loggedInUser(now);
        // A buy limit three ticks under the last price: the book does not reach it, it stays open.
        long sid = trades().login(user, InvestNurseUtils.getPWDForMD5("secret1"));
        Instrument ins = world().market().instrument((short) 18515, CODE);
        // The last price minus 3, times 100 as submit takes it: a last of 1000 gives a limit of
        // 99700.
        long under = (world().market().quote(ins, now / 1000).last() - 3) * 100;
        // join gives the account 10000000000 of cash, the figure the last assertion expects back
        // after the cancel.
        trades().join(sid, 10000000000L, now);
        trades().submit(sid, "SH" + CODE, true, under, 500, 0, now);
        // This same order object is read again after the screen cancels it, so the store changes
        // it in place.
        TradeStore.Order order = trades().account(user).orders().get(0);
        assertEquals(TradeStore.OPEN, order.state);

        Intent intent = new Intent().putExtra("userId", user);
        portfolio = Robolectric.buildActivity(PortfolioActivity.class, intent).setup();
        LinearListView orders = (LinearListView) portfolio.get().findViewById(R.id.deleteList);
        TextView count = (TextView) portfolio.get().findViewById(R.id.tradenote);
        // The list fills later; its header is checked only once one row appears.
        waitFor(() -> orders.getChildCount() == 1);
        assertEquals("当前委托(1)", count.getText().toString());
        assertEquals("500", ((TextView) orders.getChildAt(0).findViewById(R.id.deletenum)).getText().toString());

        orders.getChildAt(0).findViewById(R.id.cancelbtn).performClick();
        // Cancelling asks for confirmation; the submit button sits in the dialog's own layout,
        // hence the window lookup.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getWindow().findViewById(R.id.submitBtn).performClick();

        // The header refreshes after the cancel goes through, so the wait is on its text.
        waitFor(() -> "当前委托(0)".equals(count.getText().toString()));
        assertEquals(0, orders.getChildCount());
        assertEquals(TradeStore.CANCELLED, order.state);
        // A cancelled buy leaves the cash as it was before the order.
        assertEquals(10000000000L, trades().account(user).cash);
    }

    /**
     * The expected rate is worked from the store: profit is the cash the sale brought minus what
     * the 500 shares cost, and the screen must show profit × 100 / cost within 0.006.
     */
    @Test
    public void aSoldLotShowsItsProfitAsAShareOfWhatItCost() throws Exception {
        long now = LocalDate.now().atTime(10, 0).atZone(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();
        String user = loggedInUser(now);
        // Bought yesterday at the ask, sold today at the bid of a minute three ticks or more away.
        heldSinceYesterday(user, 500, now);
        long sid = trades().login(user, InvestNurseUtils.getPWDForMD5("secret1"));
        Instrument ins = world().market().instrument((short) 18515, CODE);
        // The last price the day before, the reference the loop below compares against.
        long bought = world().market().quote(ins, (now - DAY) / 1000).last();
        // Cost per share times the 500 shares held.
        long cost = trades().account(user).holding("SH" + CODE).cost * 500;
        long sell = now;
        // Steps a minute at a time until the last price is three or more from the buy price, so
        // the profit is not near zero; the assert ends the loop within a day.
        while (Math.abs(world().market().quote(ins, sell / 1000).last() - bought) < 3) {
            sell += 60000;
            assertTrue(sell < now + DAY);
        }
        // Moves the clock so the store and the screen both see the sell moment.
        world().setNow(sell);
        long cash = trades().account(user).cash;
        trades().submit(sid, "SH" + CODE, false, (world().market().quote(ins, sell / 1000).last() - 1) * 100, 500, 0, sell);
        // Worked: cash rising by 520000 against a cost of 500000 gives a profit of 20000 and a
        // rate of 4.00.
        long profit = trades().account(user).cash - cash - cost;

        portfolio = Robolectric.buildActivity(PortfolioActivity.class, new Intent().putExtra("userId", user)).setup();
        LinearListView history = (LinearListView) portfolio.get().findViewById(R.id.tradehisList);
        waitFor(() -> history.getChildCount() == 2);
        View sold = history.getChildAt(0);
        // The row whose total profit reads 0.00 is passed over for the other one.
        if ("0.00".equals(((TextView) sold.findViewById(R.id.totalprofit)).getText().toString())) {
            sold = history.getChildAt(1);
        }
        String rate = ((TextView) sold.findViewById(R.id.profitval)).getText().toString();
        // The % is stripped before parsing; 0.006 allows for rounding to two decimals.
        assertEquals(profit * 100.0 / cost, Double.parseDouble(rate.replace("%", "")), 0.006);
    }
}
