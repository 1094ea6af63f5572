/*
 * Opens HqDetailActivity2 the way a user reaches it, from the gain ranking list. It runs against a
 * World whose clock is fixed at 10:00 Beijing time, with the JVM default time zone switched to
 * match. Setup starts SocketService, waits until the socket is OK and DllCall holds the market
 * table, then clicks the second row of HQListActivity to get the detail intent. The tests check
 * the price, time-share, K-line, news, order book, watch list, share, notes, trade and orientation
 * against values computed from the same World. Every activity is built through open, so closeAll
 * can tear each one down and restore the clock and zone. Chart internals are read with the
 * reflective field helper, and tick drives one refresh of the screen's timer.
 */
package com.talranix.investnurse.activities.hqDetail;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.HQListActivity;
import com.talranix.investnurse.activities.KLoginActivity;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.netSocket.DllCall;
import com.talranix.investnurse.netSocket.SocketClient;
import com.talranix.investnurse.netSocket.interfaces.NetDll;
import com.talranix.investnurse.netSocket.service.SocketService;
import com.talranix.investnurse.trade.activity.TradeActivity;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.talranix.investnurse.utils.TimeToRefreshDataUtil;
import com.talranix.investnurse.widgets.ShareBroadView;
import com.talranix.kedelllibrary.stock.KLineChartView;
import com.talranix.kedelllibrary.stock.KLineData;
import com.talranix.kedelllibrary.stock.TimeData;
import com.talranix.kedelllibrary.stock.widget.StockDetailsView;
import com.zenratra.library.widget.TabBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import standin.Instrument;
import standin.MarketModel;
import standin.QuoteCharts;
import standin.StandIns;
import standin.World;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The stock detail as a user opens it from a ranked list, against the stand-ins at a fixed
 * moment: Wednesday 2024-03-20 10:00 Beijing time, 31 minutes into the morning session.
 */
@RunWith(RobolectricTestRunner.class)
public class HqDetailActivity2Test extends AppTest {

    /**
     * Both the default TimeZone and NOW use this zone, so the app's wall-clock session logic sees
     * 10:00.
     */
    private static final ZoneId BEIJING = ZoneId.of("Asia/Shanghai");
    /**
     * Epoch milliseconds handed to world.setNow. The tests divide it by 1000 when they ask for
     * quotes in seconds.
     */
    private static final long NOW = ZonedDateTime.of(2024, 3, 20, 10, 0, 0, 0, BEIJING).toInstant().toEpochMilli();

    private World world;
    private TimeZone zone;
    /**
     * Every controller created by open, kept so that closeAll can take each activity through its
     * teardown after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private HqDetailActivity2 detail;
    private DynaData stock;

    @Before
    public void openDetailFromList() throws Exception {
        // The previous default zone is kept and put back in closeAll, because TimeZone.setDefault
        // is JVM-wide and would carry into later tests.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(BEIJING));
        // Nobody signed in (a user another test left in the app's cache would be).
        Consts.setClientUser(null);
        world = StandIns.start();
        // The clock is fixed before the socket starts, so the first quotes the app receives
        // already belong to NOW.
        world.setNow(NOW);
        // The socket as the splash starts it; the service links on the sticky network broadcast
        // (AppTest) as it registers. A second broadcast would start a second link over the first.
        Robolectric.buildService(SocketService.class).create().startCommand(0, 1);
        // The market table (trading sessions) has come; read without DllCall's own loading.
        waitFor(() -> SocketClient.getInstance().state == SocketClient.SocketState.OK
                && field(DllCall.getInstance(), "m_pMarketInfos") != null
                && (Integer) field(DllCall.getInstance(), "m_nMarketInfoNum") > 0);

        Intent rank = new Intent();
        rank.putExtra(HQListActivity.INTENT_TYPE, Consts.TYPE.ZHANG_FU_BANG.name());
        rank.putExtra(HQListActivity.INTENT_KEY, 0x20000);
        HQListActivity list = open(HQListActivity.class, rank);
        ListView rows = (ListView) list.findViewById(android.R.id.list);
        // The list fills asynchronously, and it must hold more than two rows before row 1 is
        // clicked.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        // The detail is built from the intent the list itself started, so it receives whatever
        // extras HQListActivity sets for that row.
        detail = open(HqDetailActivity2.class, Shadows.shadowOf(list).getNextStartedActivity());
        // The screen's DynaData at open time. Its market and label key every later lookup into the
        // World.
        stock = detail.getDynaData();
    }

    @After
    public void closeAll() {
        for (ActivityController<?> c : opened) {
            // Each controller is taken through pause, stop and destroy, so every screen runs its
            // lifecycle callbacks in order before the next test.
            c.pause().stop().destroy();
        }
        // Clock 0 and the saved zone undo what openDetailFromList changed.
        world.setNow(0);
        TimeZone.setDefault(zone);
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // Robolectric's setup runs create, start, postCreate, resume and visible, so the returned
        // activity is already laid out.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    @Test
    public void showsTheStandInPriceAndOneTimeSharePointPerMinute() throws Exception {
        Instrument ins = instrument();
        MarketModel.Quote q = world.market().quote(ins, NOW / 1000);
        // Quotes hold prices in hundredths, so a last of 1234 becomes the two-decimal string 12.34
        // that the title shows.
        String price = String.format("%.2f", q.last() / 100.0);
        TextView shown = (TextView) detail.findViewById(R.id.title);
        waitFor(() -> price.equals(shown.getText().toString()));
        assertEquals(ins.name, ((TextView) detail.findViewById(R.id.titlebar)).getText().toString());

        // The time-share series sits in a private field of the inner chart view, so it is reached
        // through field.
        Object chart = field(stockDetails().getKTimeChartView(), "timechartview");
        waitFor(() -> field(chart, "data") != null && !((List<?>) field(chart, "data")).isEmpty());
        List<TimeData> points = field(chart, "data");
        // 09:30 (the opening auction) to 10:00: 31 minutes.
        assertEquals(31, points.size());
        // Point 30 is the 10:00 minute, and its close must equal the live quote to within half a
        // cent.
        assertEquals(q.last() / 100.0, points.get(30).getClose(), 0.005);
    }

    @Test
    public void dayKLineDrawsTheStandInBarsWithTheirMovingAverages() throws Exception {
        detail.findViewById(R.id.tv_day_k).performClick();
        List<KLineData> bars = klineBars();
        // The bars the World sends for the period code the day button asks for, 20 of them. Each
        // row holds time at index 0, then open, high, low and close at indexes 1 to 4.
        double[][] sent = QuoteCharts.klines(world, stock.getMarket(), stock.getSec_static().mLabel, 7, 20);
        // Today's bar is replaced by the live one, not added: still the 20 bars asked for.
        assertEquals(20, bars.size());
        assertEquals(sent.length, bars.size());
        for (int i = 0; i < bars.size(); i++) {
            assertEquals(sent[i][1], bars.get(i).getOpen(), 0.005);
            assertEquals(sent[i][2], bars.get(i).getHighPrice(), 0.005);
            assertEquals(sent[i][3], bars.get(i).getLowPrice(), 0.005);
            assertEquals(sent[i][4], bars.get(i).getClose(), 0.005);
        }
        // The last bar's MA5 averages closes 15 to 19. For example, closes 10, 11, 12, 13 and 14
        // give 12.
        double ma5 = (sent[15][4] + sent[16][4] + sent[17][4] + sent[18][4] + sent[19][4]) / 5;
        assertEquals(ma5, bars.get(19).getDayMovingAverage().getMa5(), 0.005);
        // Bar 3 has only four bars up to and including it, too few for a five-bar average, so its
        // MA5 is 0.
        assertEquals(0, bars.get(3).getDayMovingAverage().getMa5(), 0);
        // The index button (VOL) lies under the candles from the first draw on.
        KLineChartView chart = (KLineChartView) klineChart();
        View indexButtons = stockDetails().getKLineChartLayout().findViewById(R.id.rl_index_parent);
        // The index buttons' top must lie below the candle area, checked once the chart has laid
        // out with a positive height.
        waitFor(() -> chart.getUpChartHeight() > 0 && indexButtons.getTop() > chart.getUpChartHeight());
        // At the oldest bar the chart asks for the 20 before it, which go in front.
        ((KLineChartView.OnLoadMoreListener) field(chart, "onLoadMoreListener")).onLoadMore();
        // Asking the World for 40 bars gives the expected merged series. Its first time must
        // become the chart's first bar after the load.
        double[][] forty = QuoteCharts.klines(world, stock.getMarket(), stock.getSec_static().mLabel, 7, 40);
        waitFor(() -> klineBars().size() == 40);
        assertEquals((long) forty[0][0], klineBars().get(0).getTime());

        // The minute periods come from the popup under 分钟.
        detail.findViewById(R.id.ll_select_minute).performClick();
        // The period menu is a PopupWindow, found as the latest one the shadow application has
        // shown.
        PopupWindow periods = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        periods.getContentView().findViewById(R.id.tv_five_m_k).performClick();
        double[][] five = QuoteCharts.klines(world, stock.getMarket(), stock.getSec_static().mLabel, 1, 20);
        // The wait checks the first time as well as the count, because the day series also has 20
        // bars and would pass on size alone.
        waitFor(() -> {
            List<KLineData> b = field(klineChart(), "data");
            return b != null && b.size() == 20 && b.get(0).getTime() == (long) five[0][0];
        });
        List<KLineData> fiveBars = field(klineChart(), "data");
        assertEquals(five[19][4], fiveBars.get(19).getClose(), 0.005);
    }

    @Test
    public void monthKLineHoldsTheRunningDayOnceInThisMonthsBar() throws Exception {
        // Monday 2024-03-25: the month's finished days end on Friday, in the week before.
        long monday = ZonedDateTime.of(2024, 3, 25, 10, 0, 0, 0, BEIJING).toInstant().toEpochMilli();
        // The clock moves, and a refresh brings in that day's quote before the month chart is
        // opened.
        world.setNow(monday);
        tick();
        detail.findViewById(R.id.tv_month_k).performClick();
        double[][] sent = QuoteCharts.klines(world, stock.getMarket(), stock.getSec_static().mLabel, 9, 20);
        // When the last bar's time equals the dyna time, the running day has been merged into the
        // current month's bar.
        waitFor(() -> klineBars().get(klineBars().size() - 1).getTime() == detail.getDynaData().getSec_dyna().m_time);
        // March's bar takes the running day in: no bar is added.
        assertEquals(sent.length, klineBars().size());
        // The month bar's amount and volume after the first merge are the baseline that later
        // refreshes must leave unchanged.
        long amount = klineBars().get(sent.length - 1).getCje();
        long volume = klineBars().get(sent.length - 1).getCjl();
        // The five-second refreshes bring the same day totals again: they are not added again.
        tick();
        tick();
        assertEquals(amount, klineBars().get(sent.length - 1).getCje());
        assertEquals(volume, klineBars().get(sent.length - 1).getCjl());
    }

    /** One of the screen's five-second refreshes, until its answer is in. */
    private void tick() throws Exception {
        // The timer's listener is called directly rather than after five seconds. The wait then
        // checks, by reference, that a new DynaData object replaced the old one.
        DynaData before = detail.getDynaData();
        ((TimeToRefreshDataUtil.OnUpdateDataListener) field(field(detail, "timer"), "onUpdateDataListener")).update();
        waitFor(() -> detail.getDynaData() != before);
    }

    @Test
    public void tabsListTheNewsAndTheOrderBookOfThatCode() throws Exception {
        // The key is the market value's low byte and then its high byte as characters, followed by
        // the code label. Every news title must start with the key and a space.
        String key = new String(new byte[]{(byte) stock.getMarket(), (byte) (stock.getMarket() >> 8)}, "UTF-8")
                + stock.getSec_static().mLabel;
        ListView list = (ListView) detail.findViewById(android.R.id.list);
        // The first tab lists news. newsItems keeps only JsonObject items, and 20 of them are
        // expected.
        waitFor(() -> newsItems(list).size() == 20);
        for (JsonObject item : newsItems(list)) {
            assertTrue(item.toString(), item.get("title").getAsString().startsWith(key + " "));
            assertTrue(item.toString(), item.get("url").getAsString().contains("/News/"));
        }

        TabBar tabs = (TabBar) detail.findViewById(R.id.tabBar);
        // Tab 3 replaces the list with notices. The two are told apart by /Notice/ instead of
        // /News/ in the first url, because the count stays at 20.
        tabs.setSelection(3);
        waitFor(() -> newsItems(list).size() == 20
                && newsItems(list).get(0).get("url").getAsString().contains("/Notice/"));

        // 盘口: the blocks the stock belongs to, as the stand-in lists them.
        tabs.setSelection(1);
        // The order-book tab's view is the screen's private subViewCallback, and its grid lists
        // the stock's blocks.
        View pankou = field(detail, "subViewCallback");
        GridView blocks = (GridView) pankou.findViewById(R.id.expandedMenu);
        List<String> expected = new ArrayList<>();
        for (Instrument b : world.market().blocksOf(instrument())) {
            expected.add(b.name);
        }
        waitFor(() -> blocks.getAdapter() != null && blocks.getAdapter().getCount() == expected.size());
        for (int i = 0; i < expected.size(); i++) {
            // Block names are compared in order with the second entry of each STKOFBLANK label
            // array.
            assertEquals(expected.get(i),
                    ((NetDll.NetInterface.STKOFBLANK) blocks.getAdapter().getItem(i)).m_strLabel[1]);
        }
    }

    @Test
    public void watchListShareNotesAndTradeButtons() throws Exception {
        short market = stock.getMarket();
        String code = stock.getSec_static().mLabel;
        // The same button adds and removes, whatever the list held before.
        TextView add = (TextView) detail.findViewById(R.id.addView);
        boolean held = InvestNurseUtils.getIndexForStockSelection(detail, market, code) != -1;
        for (int i = 0; i < 2; i++) {
            add.performClick();
            waitFor(() -> true);
            held = !held;
            assertEquals(held, InvestNurseUtils.getIndexForStockSelection(detail, market, code) != -1);
            assertEquals(held ? "删除自选" : "加自选", add.getText().toString());
        }

        String price = String.format("%.2f", world.market().quote(instrument(), NOW / 1000).last() / 100.0);
        // The share text must start with this same price, so the test waits until the title shows
        // it.
        waitFor(() -> price.equals(((TextView) detail.findViewById(R.id.title)).getText().toString()));
        detail.findViewById(R.id.shareView).performClick();
        waitFor(() -> true);
        Intent share = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(ShareBroadView.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getExtras().toString(), share.getStringExtra("content").startsWith("最新价:" + price + "\n"));

        // 提醒 -> 笔记 without a K login asks for the login first.
        detail.findViewById(R.id.notifyView).performClick();
        waitFor(() -> true);
        // The menu popup is held in the private field pw. Clicking its row 0 with no client user
        // set starts KLoginActivity.
        PopupWindow notify = field(detail, "pw");
        ((ListView) notify.getContentView().findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        Intent login = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(KLoginActivity.class.getName(), login.getComponent().getClassName());
        waitFor(() -> true);

        detail.findViewById(R.id.tradeView).performClick();
        Intent trade = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(TradeActivity.class.getName(), trade.getComponent().getClassName());
        assertEquals(code, trade.getStringExtra("stockname"));
        // Opening trade passes the code label as stockname and finishes the detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void chartGoesLandscapeAndBackComesBackToPortrait() throws Exception {
        // closeBtn switches to the landscape chart. It requests landscape, hides the title bar and
        // shows the landscape info and chart switch views.
        detail.findViewById(R.id.closeBtn).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        assertEquals(View.GONE, detail.findViewById(R.id.titleBar).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.infoView_H).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_switch_chart_h).getVisibility());

        // The landscape qualifier is applied so that Back is handled as in landscape, where it
        // returns to portrait instead of finishing.
        RuntimeEnvironment.setQualifiers("+land");
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.titleBar).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_switch_chart_h).getVisibility());
        assertFalse(detail.isFinishing());
    }

    private Instrument instrument() {
        return world.market().instrument(stock.getMarket(), stock.getSec_static().mLabel);
    }

    private StockDetailsView stockDetails() {
        return (StockDetailsView) detail.findViewById(R.id.stockDetail);
    }

    private Object klineChart() throws Exception {
        // The K-line view is a private field of the chart layout, so it is read again on each
        // call.
        return field(stockDetails().getKLineChartLayout(), "klinechartview");
    }

    private List<KLineData> klineBars() throws Exception {
        // The wait for a non-empty series means callers never get null or an empty list.
        waitFor(() -> {
            List<KLineData> b = field(klineChart(), "data");
            return b != null && !b.isEmpty();
        });
        return field(klineChart(), "data");
    }

    private static List<JsonObject> newsItems(ListView list) {
        List<JsonObject> items = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only JsonObject items are collected, and any other adapter item is skipped.
            if (adapter.getItem(i) instanceof JsonObject) {
                items.add((JsonObject) adapter.getItem(i));
            }
        }
        return items;
    }

    /** A field of the app's views that a user sees drawn (chart series, sub view) but no getter gives. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        // The loop walks from the runtime class up through its superclasses, because
        // getDeclaredField sees only one class's own fields. The first match wins, so a subclass
        // field hides a superclass field of the same name.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }
}
