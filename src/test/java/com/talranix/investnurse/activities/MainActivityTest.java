/*
 * Checks the route from the trade screen's account menu to the stock main screen and the five tabs
 * of that screen. A registered user logs in and the trade login is done. A trade screen is then
 * opened with the stock extras a detail screen would give it. Picking the menu's second item must
 * start MainActivity, which opens on its trade tab. Each tab is then selected in turn, and every
 * page is checked to be shown only when its tab is selected.
 */
package com.talranix.investnurse.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.fragments.HomeFragment;
import com.talranix.investnurse.fragments.InformationFragment;
import com.talranix.investnurse.fragments.OptionalFragment;
import com.talranix.investnurse.fragments.TradeMainFragment;
import com.talranix.investnurse.fragments.hq.HQParentFragment;
import com.talranix.investnurse.trade.activity.TradeActivity;
import com.talranix.investnurse.utils.InvestNurseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import standin.MarketModel;
import standin.StandIns;

/** The stock main screen, reached from the trade screen's account menu, and its five tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    /**
     * Indexed like the tab bar: position 0 to 4 in the same order as the labels checked below.
     */
    @SuppressWarnings("unchecked")
    private static final Class<? extends android.support.v4.app.Fragment>[] TABS = new Class[]{HomeFragment.class, HQParentFragment.class, TradeMainFragment.class,
            OptionalFragment.class, InformationFragment.class};

    @Test
    public void theTradeMenusRealAccountOpensMainOnItsTradeTabAndEachTabShowsItsPage() throws Exception {
        String name = KAccountSteps.unique("mn");
        KAccountSteps.existingUser(name, "secret1");
        KAccountSteps.logIn(name, "secret1");
        // The stock detail's trade button: trade login, then the trade screen for the stock.
        InvestNurseUtils.tradeLogin();
        Intent detail = new Intent();
        detail.putExtra("stockname", "600036");
        detail.putExtra("chinaname", StandIns.start().market().instrument(MarketModel.SH, "600036").name);
        ActivityController<TradeActivity> screen = Robolectric.buildActivity(TradeActivity.class, detail).setup();
        TradeActivity trade = screen.get();

        // The title bar opens the account menu as a popup window; its list is read from the latest
        // popup.
        trade.findViewById(R.id.titlebar).performClick();
        ListView menu = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(android.R.id.list);
        assertEquals("实盘", menu.getItemAtPosition(1));
        // Item 1 is checked above to be the real-account entry.
        menu.performItemClick(null, 1, 1);
        Intent opened = Shadows.shadowOf(trade).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The trade screen goes to the background as the new screen covers it.
        screen.pause().stop();

        MainActivity main = MainSteps.openMain(opened);
        waitFor(() -> MainSteps.shown(main, TradeMainFragment.class) != null);
        assertEquals("首页\n行情\n交易\n自选\n资讯\n", visibleText(MainSteps.tabBar(main)));
        // Starts from tab 2, the trade tab already shown, and visits each of the five tabs once;
        // after each switch exactly one page may be shown, the selected one.
        for (int tab : new int[]{2, 1, 3, 4, 0}) {
            MainSteps.tab(main, tab, TABS[tab]);
            for (int other = 0; other < TABS.length; other++) {
                assertEquals("tab " + tab + ", page " + other, other == tab, MainSteps.shown(main, TABS[other]) != null);
            }
        }
    }
}
