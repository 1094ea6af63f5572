/*
 * Tests price warnings on the test stock: one is set through setWarning, listed, edited with the
 * fall-to switch turned on, and deleted by a left swipe. The message-centre test also uses
 * setWarning to create a warning. It opens the setting screen with the stock's intent, waits for
 * the quote, types both prices, switches on only the rise-to price and saves.
 */
package com.talranix.investnurse.activities.my;

import android.content.Intent;
import android.widget.ListView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KAccountSteps;
import com.talranix.investnurse.widgets.MySwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.talranix.investnurse.activities.KAccountSteps.clickAnimated;
import static com.talranix.investnurse.activities.KAccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyWarningActivityTest extends AppTest {

    @Test
    public void warningIsSetListedEditedAndDeleted() throws Exception {
        MySteps.loggedIn("warn");
        // The price is kept to the stock's two digits; a fall-to price typed with its switch off
        // is kept but not listed.
        setWarning("12.499", "8");

        ActivityController<MyWarningActivity> my = Robolectric.buildActivity(MyWarningActivity.class).setup();
        ListView list = my.get().findViewById(android.R.id.list);
        waitFor(() -> list.getCount() == 1);
        // 12.499 shows as 12.50 once kept to two digits.
        assertTrue(visibleText(list).contains(MySteps.stockName() + "\n股价涨到:12.50\n"));
        // The fall-to price was typed with its switch off, so the row leaves it out.
        assertFalse(visibleText(list).contains("股价跌到"));

        // A tap on the row opens it for editing, filled in from the server.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(my.get()).getNextStartedActivity();
        assertEquals(EditWarningActivity.class.getName(), next.getComponent().getClassName());
        // Stopping the list screen lets the restart, start and resume below run its reload.
        my.pause().stop();
        ActivityController<EditWarningActivity> edit = Robolectric.buildActivity(EditWarningActivity.class, next).setup();
        // The editor fills in from the server, so the test waits for the rise-to price.
        waitFor(() -> KAccountSteps.text(edit.get(), R.id.priceUpEdt).equals("12.50"));
        assertTrue(((MySwitchView) edit.get().findViewById(R.id.priceUpSwitch)).isChecked());
        // The fall-to price 8 was kept and comes back as 8.00, even though its switch was off.
        assertEquals("8.00", KAccountSteps.text(edit.get(), R.id.priceDownEdt));
        type(edit.get(), R.id.priceUpEdt, "13");
        // Turning the fall-to switch on makes the kept 8.00 show in the list.
        MySteps.tap(edit.get().findViewById(R.id.priceDownSwitch));
        clickAnimated(edit.get().findViewById(R.id.rightbtn_linear));
        KAccountSteps.closed(edit);

        my.restart().start().resume();
        // Both prices now share the row, separated by four tabs.
        waitFor(() -> visibleText(list).contains("股价涨到:13.00\t\t\t\t股价跌到:8.00"));
        // One row still, so the edit changed the same warning.
        assertEquals(1, list.getCount());

        MySteps.swipeLeftAndDelete(list, 0);
        // The row goes at once, and the server's 删除成功 toast is awaited after.
        assertEquals(0, list.getCount());
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        ActivityController<MyWarningActivity> again = Robolectric.buildActivity(MyWarningActivity.class).setup();
        // A reopened list shows 未设置预警, so the delete reached the server.
        waitFor(() -> visibleText(again.get()).contains("未设置预警"));
    }

    /** On the stock page's 预警 screen: the rise-to price typed and switched on, a fall-to price typed, then saved. */
    static void setWarning(String price, String fallPrice) throws Exception {
        ActivityController<SettingWarningActivity> set = Robolectric.buildActivity(SettingWarningActivity.class,
                MySteps.stock(SettingWarningActivity.class)).setup();
        // The price is written with the stock's digits, which come with its quote.
        waitFor(() -> !KAccountSteps.text(set.get(), R.id.stockName).isEmpty());
        type(set.get(), R.id.priceUpEdt, price);
        type(set.get(), R.id.priceDownEdt, fallPrice);
        // Only the rise-to switch is tapped, and only after both prices are typed.
        MySteps.tap(set.get().findViewById(R.id.priceUpSwitch));
        clickAnimated(set.get().findViewById(R.id.rightbtn_linear));
        KAccountSteps.closed(set);
    }
}
