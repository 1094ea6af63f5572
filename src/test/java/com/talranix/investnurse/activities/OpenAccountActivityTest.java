/*
 * Starts the trade screen for one stock, taps its top-right button and checks that this starts
 * OpenAccountActivity. It then starts that activity with the captured intent to check the address
 * its WebView loads and the title it shows. At the end both activities are taken through pause,
 * stop and destroy.
 */
package com.talranix.investnurse.activities;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.trade.activity.TradeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The broker's account-opening page, as the trade screen's top-right button opens it. */
@RunWith(RobolectricTestRunner.class)
public class OpenAccountActivityTest extends AppTest {

    @Test
    public void theTradeScreensButtonOpensTheBrokersPage() {
        // Extras as a stock detail screen passes them; the Chinese name is left empty.
        Intent detail = new Intent().putExtra("stockname", "600036").putExtra("chinaname", "");
        ActivityController<TradeActivity> trade = Robolectric.buildActivity(TradeActivity.class, detail).setup();
        trade.get().findViewById(R.id.rightbtn_linear).performClick();
        Intent next = shadowOf(trade.get()).getNextStartedActivity();
        assertEquals(OpenAccountActivity.class.getName(), next.getComponent().getClassName());

        // The captured intent is reused, so the page gets exactly what the trade screen sent.
        ActivityController<OpenAccountActivity> page = Robolectric.buildActivity(OpenAccountActivity.class, next).setup();
        // The WebView is the first child of the widget frame.
        WebView web = (WebView) ((ViewGroup) page.get().findViewById(android.R.id.widget_frame)).getChildAt(0);
        // The expected address is fixed; any change to the account-opening link must also be made
        // here.
        assertEquals("https://kh.fcsc.com:889/shjapk/channel/AppInstall.html?channel=HCTT", shadowOf(web).getLastLoadedUrl());
        assertTrue(AppTest.visibleText(page.get()).contains(page.get().getString(R.string.string_trade_open)));
        // Both controllers end their lifecycles before the next test starts.
        page.pause().stop().destroy();
        trade.pause().stop().destroy();
    }
}
