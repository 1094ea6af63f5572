package com.talranix.investnurse.trade.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KAccountSteps;
import com.talranix.investnurse.utils.InvestNurseUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import standin.Instrument;
import standin.StandIns;
import standin.TradeStore;
import standin.World;

import static com.talranix.investnurse.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What a trading user does again and again: log in, open the trade screen, place an order. */
final class TradeSteps {

    /** Wednesday 2024-03-20 10:00 Beijing time, in the morning session: the stand-in's book is fixed. */
    static final long NOW = ZonedDateTime.of(2024, 3, 20, 10, 0, 0, 0, ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();
    static final long DAY = 24 * 3600 * 1000L;
    static final String CODE = "600036";

    private TradeSteps() {
    }

    static World world() {
        return StandIns.start();
    }

    static TradeStore trades() {
        return world().trades();
    }

    /** A new K user, logged in on KLoginActivity (which also logs in to trading). Returns the name. */
    static String loggedInUser() throws Exception {
        return loggedInUser(NOW);
    }

    /** The same with the stand-ins' clock stopped at the moment. */
    static String loggedInUser(long now) throws Exception {
        world().setNow(now);
        String name = KAccountSteps.unique("tr");
        KAccountSteps.existingUser(name, "secret1");
        KAccountSteps.logIn(name, "secret1");
        return name;
    }

    /** The user's account holds qty shares of CODE, bought the day before (so sellable today). */
    static void heldSinceYesterday(String name, int qty) {
        heldSinceYesterday(name, qty, NOW);
    }

    /** The same, bought the day before the moment given. */
    static void heldSinceYesterday(String name, int qty, long now) {
        long sid = trades().login(name, InvestNurseUtils.getPWDForMD5("secret1"));
        Instrument ins = world().market().instrument((short) 18515, CODE);
        long aboveLast = (world().market().quote(ins, (now - DAY) / 1000).last() + 1) * 100;
        trades().join(sid, 10000000000L, now - DAY);
        trades().submit(sid, "SH" + CODE, true, aboveLast, qty, 0, now - DAY);
        assertEquals(qty, trades().account(name).holding("SH" + CODE).qty);
    }

    /** The stock detail's trade button: trade login, then TradeActivity for the stock shown. */
    static ActivityController<TradeActivity> fromDetail() throws Exception {
        InvestNurseUtils.tradeLogin();
        Intent intent = new Intent();
        intent.putExtra("stockname", CODE);
        intent.putExtra("chinaname", world().market().instrument((short) 18515, CODE).name);
        return openTrade(intent);
    }

    /** TradeActivity started with the intent, once it shows the stock's book and a price. */
    static ActivityController<TradeActivity> openTrade(Intent intent) throws Exception {
        ActivityController<TradeActivity> c = Robolectric.buildActivity(TradeActivity.class, intent).setup();
        TextView ask = (TextView) c.get().findViewById(R.id.tv_sp1);
        TextView price = (TextView) c.get().findViewById(R.id.stockPriceEdit);
        waitFor(() -> ask.getText().toString().matches("[0-9.]+") && price.getText().length() > 0);
        return c;
    }

    /** Types the order, presses the order button and confirms the dialog; returns the toast shown. */
    static String order(Activity a, String qty, String price) throws Exception {
        ShadowToast.reset();
        ((TextView) a.findViewById(R.id.stockNumEdit)).setText(qty);
        ((TextView) a.findViewById(R.id.stockPriceEdit)).setText(price);
        // The order button is on the screen, below the search bar, where the user presses it.
        assertTrue(a.findViewById(R.id.buySellText).getGlobalVisibleRect(new Rect()));
        a.findViewById(R.id.buySellText).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.getWindow().findViewById(R.id.submitBtn).performClick();
        }
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
