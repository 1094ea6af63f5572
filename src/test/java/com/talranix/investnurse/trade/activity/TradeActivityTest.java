package com.talranix.investnurse.trade.activity;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.zenratra.library.widget.linearlistview.LinearListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.TradeStore;

import static com.talranix.investnurse.trade.activity.TradeSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trade screen as a logged-in user opens it from a stock's detail, against the stand-ins' book at a fixed moment. */
@RunWith(RobolectricTestRunner.class)
public class TradeActivityTest extends AppTest {

    /**
     * Controllers to destroy after the test, in the order they were opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeAll() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        world().setNow(0);
    }

    @Test
    public void buyingHundredSharesLowersTheCashAndHoldsThemAtTheFillPrice() throws Exception {
        String user = loggedInUser();
        ActivityController<TradeActivity> trade = fromDetail();
        opened.add(trade);
        // The cash check below needs the store's account, which exists only after the screen's
        // trade login.
        waitFor(() -> trades().account(user) != null);
        // The first ask in the book, used as the limit and as the expected fill price.
        String ask = text(trade.get(), R.id.tv_sp1);

        assertEquals("交易成功", order(trade.get(), "100", ask));

        // The store counts money at 10000 units to the screen's price: an ask of 36.50 gives
        // 365000, so 100 shares take 36500000 off the cash.
        long fill = Math.round(Double.parseDouble(ask) * 10000);
        TradeStore.Account account = trades().account(user);
        assertEquals(10000000000L - 100 * fill, account.cash);
        // After a successful order the screen starts the portfolio.
        Intent next = shadowOf(trade.get()).getNextStartedActivity();
        assertEquals(PortfolioActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<PortfolioActivity> portfolio = Robolectric.buildActivity(PortfolioActivity.class, next).setup();
        opened.add(portfolio);
        LinearListView holds = (LinearListView) portfolio.get().findViewById(R.id.holdList);
        waitFor(() -> holds.getChildCount() == 1);
        View row = holds.getChildAt(0);
        // The average price equals the ask, since the only buy filled there.
        assertEquals(Double.parseDouble(ask), Double.parseDouble(((TextView) row.findViewById(R.id.avergeprice)).getText().toString()), 1e-6);
        assertEquals("100", ((TextView) row.findViewById(R.id.holdnum)).getText().toString());

        // The holding's buy button opens trading again, with the capital the portfolio read:
        // the shares the cash left can buy at the price shown.
        row.findViewById(R.id.buybtn).performClick();
        ActivityController<TradeActivity> again = openTrade(shadowOf(portfolio.get()).getNextStartedActivity());
        opened.add(again);
        View num = again.get().findViewById(R.id.stockNumEdit);
        View priceField = again.get().findViewById(R.id.stockPriceEdit);
        // Each poll moves focus through the price and quantity fields, until the buy number shows.
        waitFor(() -> priceField.requestFocus() && num.requestFocus() && text(again.get(), R.id.buynum).length() > 0);
        double price = Double.parseDouble(text(again.get(), R.id.stockPriceEdit));
        // Worked: cash of 9996350000 divided by 10000 is 999635, which at a price of 36.5 buys
        // 27387 shares once truncated.
        assertEquals(String.valueOf((long) (account.cash / 10000 / price)), text(again.get(), R.id.buynum));
        // The slider picks whole lots: one step is 100 shares.
        ((SeekBar) again.get().findViewById(R.id.seekbar)).setProgress(1);
        assertEquals("100", text(again.get(), R.id.stockNumEdit));
    }

    @Test
    public void sellingMoreThanHeldIsRefusedAndAllOfItIsSold() throws Exception {
        String user = loggedInUser();
        heldSinceYesterday(user, 200);
        ActivityController<TradeActivity> trade = fromDetail();
        opened.add(trade);
        // Switches the screen to selling, so the bid is the price to use.
        trade.get().findViewById(R.id.sellbtn).performClick();
        String bid = text(trade.get(), R.id.tv_bp1);

        assertEquals("可用数量不足(卖)", order(trade.get(), "300", bid));
        assertEquals(200, trades().account(user).holding("SH" + CODE).qty);

        assertEquals("交易成功", order(trade.get(), "200", bid));
        assertNull(trades().account(user).holding("SH" + CODE));
    }

    /**
     * The first three orders break the screen's own rules, a quantity not a multiple of 100, a
     * price of 9999 and an empty quantity, and each shows a string resource.
     */
    @Test
    public void ordersTheCodeRefusesAreNotSentAndTooDearABuyIsRefusedByTheServer() throws Exception {
        String user = loggedInUser();
        ActivityController<TradeActivity> trade = fromDetail();
        opened.add(trade);
        waitFor(() -> trades().account(user) != null);
        String ask = text(trade.get(), R.id.tv_sp1);

        assertEquals(trade.get().getString(R.string.string_tradenum_100), order(trade.get(), "150", ask));
        assertEquals(trade.get().getString(R.string.string_tradeprice_bigzt), order(trade.get(), "100", "9999"));
        assertEquals(trade.get().getString(R.string.string_tradenum_empty), order(trade.get(), "", ask));
        // No order in the store shows the screen stopped all three before sending.
        assertTrue(trades().account(user).orders().isEmpty());

        // A million shares passes the screen's checks but costs more than the cash, so the server
        // refuses it and the cash is untouched.
        assertEquals("可用资金不足(买)", order(trade.get(), "1000000", ask));
        assertEquals(10000000000L, trades().account(user).cash);
    }
}
