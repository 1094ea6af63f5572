package com.talranix.investnurse.widgets.hq;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.BkListActivity;
import com.talranix.investnurse.activities.HQListActivity;
import com.talranix.investnurse.activities.hqDetail.HqDetailActivity2;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.netSocket.SocketClient;
import com.talranix.investnurse.netSocket.service.SocketService;
import com.zenratra.library.widget.TabBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import standin.Instrument;
import standin.StandIns;
import standin.World;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The blocks grid of a stock's 盘口 tab, as a user reaches it: a ranked list, a stock's detail, the
 * 盘口 tab, a tap on a block.
 */
@RunWith(RobolectricTestRunner.class)
public class HqBlankViewTest extends AppTest {

    /**
     * Controllers opened by open(), destroyed after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Set inside the test; closeAll uses it to reset the clock.
     */
    private World world;

    @After
    public void closeAll() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        world.setNow(0);
    }

    @Test
    public void tapOnABlockListsThatBlocksStocks() throws Exception {
        // Runs without a client user.
        Consts.setClientUser(null);
        world = StandIns.start();
        // A Wednesday morning in session, so the lists have prices whatever day the test runs.
        world.setNow(ZonedDateTime.of(2024, 3, 20, 10, 0, 0, 0, ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli());
        // The service links on the sticky network broadcast (AppTest) as it registers; a second
        // broadcast would start a second link over the first.
        Robolectric.buildService(SocketService.class).create().startCommand(0, 1);
        // The lists below need the link up before they load.
        waitFor(() -> SocketClient.getInstance().state == SocketClient.SocketState.OK);

        Intent rank = new Intent();
        rank.putExtra(HQListActivity.INTENT_TYPE, Consts.TYPE.ZHANG_FU_BANG.name());
        rank.putExtra(HQListActivity.INTENT_KEY, 0x20000);
        HQListActivity list = open(HQListActivity.class, rank);
        ListView rows = (ListView) list.findViewById(android.R.id.list);
        // More than two rows, so row 1 exists to tap.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
        // Taps the second row; the detail opens for whichever stock the ranking puts there.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        HqDetailActivity2 detail = open(HqDetailActivity2.class, Shadows.shadowOf(list).getNextStartedActivity());
        DynaData stock = detail.getDynaData();
        Instrument block = world.market().blocksOf(
                world.market().instrument(stock.getMarket(), stock.getSec_static().mLabel)).get(0);

        ((TabBar) detail.findViewById(R.id.tabBar)).setSelection(1);
        GridView blocks = (GridView) detail.findViewById(R.id.expandedMenu);
        waitFor(() -> blocks.getAdapter() != null && blocks.getAdapter().getCount() > 0);
        // The first cell must be the market's first block for the title check below to pass.
        blocks.performItemClick(blocks.getChildAt(0), 0, 0);

        // The grid lives in a view built on the application, so the application starts the list.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BkListActivity.class.getName(), next.getComponent().getClassName());
        BkListActivity bk = open(BkListActivity.class, next);
        // The title bar's visible text must name the block.
        assertTrue(visibleText(bk.findViewById(R.id.titleBar)).contains(block.name));
        List<String> members = new ArrayList<>();
        for (Instrument i : world.market().blockMembers(block.code)) {
            members.add(i.code);
        }
        ListView stocks = (ListView) bk.findViewById(android.R.id.list);
        waitFor(() -> stocks.getAdapter() != null && stocks.getAdapter().getCount() > 0);
        int shown = 0;
        // Only DynaData items count as stocks; each must be a member of the block.
        for (int i = 0; i < stocks.getAdapter().getCount(); i++) {
            if (stocks.getAdapter().getItem(i) instanceof DynaData) {
                String code = ((DynaData) stocks.getAdapter().getItem(i)).getSec_static().mLabel;
                assertTrue(code + " not in " + block.name, members.contains(code));
                shown++;
            }
        }
        // The count is the members capped at ten: a block of 25 shows 10, a block of 4 shows 4.
        assertEquals(Math.min(10, members.size()), shown);
    }

    /**
     * Builds and sets up the activity with the intent, and records its controller for closeAll.
     */
    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }
}
