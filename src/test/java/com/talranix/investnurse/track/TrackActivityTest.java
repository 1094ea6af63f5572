package com.talranix.investnurse.track;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KAccountSteps;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.track.frament.SuperiorMainFragment;
import com.talranix.investnurse.trade.activity.FansInfoActivity;
import com.talranix.investnurse.trade.activity.MyTrackActivity;
import com.talranix.investnurse.trade.activity.NoteSteps;
import com.talranix.investnurse.trade.activity.TradeMainActivity;
import com.talranix.investnurse.utils.InvestNurseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import standin.StandIns;
import standin.TradeStore;
import standin.World;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class TrackActivityTest extends AppTest {

    // This fixed instant, 10:00 in Asia/Shanghai, is set as the world's now, and each trader's
    // join and buy are dated one DAY before it.
    static final long NOW = ZonedDateTime.of(2024, 3, 20, 10, 0, 0, 0, ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();
    // One day is 86,400,000 ms.
    static final long DAY = 24 * 3600 * 1000L;

    static World world() {
        return StandIns.start();
    }

    /** A trader who opened the account with init the day before and bought qty shares of 600036 then. */
    static String trader(String prefix, long init, int qty) {
        String name = KAccountSteps.unique(prefix);
        KAccountSteps.existingUser(name, "pw123456");
        TradeStore t = world().trades();
        // The password is given in its getPWDForMD5 form, and the returned session id drives join
        // and submit.
        long sid = t.login(name, InvestNurseUtils.getPWDForMD5("pw123456"));
        t.join(sid, init, NOW - DAY);
        if (qty > 0) {
            // quote takes seconds, hence the /1000. The last price plus one, times 100, gives a
            // price above the last trade; for example, a last of 1850 gives 185100.
            long aboveLast = (world().market().quote(world().market().instrument((short) 18515, "600036"), (NOW - DAY) / 1000).last() + 1) * 100;
            t.submit(sid, "SH600036", true, aboveLast, qty, 0, NOW - DAY);
        }
        return name;
    }

    /** The rankings as the home page's 达人 entry opens them, logged in, once the first tab has its rows. */
    static ActivityController<TrackActivity> rankings() throws Exception {
        String me = KAccountSteps.unique("me");
        KAccountSteps.existingUser(me, "abc12345");
        KAccountSteps.logIn(me, "abc12345");
        ActivityController<TrackActivity> c = Robolectric.buildActivity(TrackActivity.class).setup();
        ListView list = c.get().findViewById(R.id.track_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return c;
    }

    /** Each row the list's adapter makes, as its shown lines. */
    static List<String[]> rows(ListView list) {
        List<String[]> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            // A null convertView makes each row fresh, and its visible text is split into lines.
            out.add(visibleText(a.getView(i, null, list)).split("\n"));
        }
        return out;
    }

    static int rowOf(ListView list, String name) {
        List<String[]> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i)[1].equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name + " is not ranked");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void followingAUserRaisesTheirFansAndUnfollowingLowersThem() throws Exception {
        world().setNow(NOW);
        // A new process knows no followed users until it is told.
        Consts.mClinetList = null;
        String expert = trader("fy", 1000000000L, 1000);
        ActivityController<TrackActivity> track = rankings();
        String me = Consts.getLoginName();
        ListView list = track.get().findViewById(R.id.track_listview);

        // 跟踪 on the expert's row.
        int row = rowOf(list, expert);
        // The list scrolls so the row becomes a child view. The trivially true wait gives it a
        // pass to lay out before the child is read.
        list.setSelection(row);
        waitFor(() -> true);
        // A ListView keeps child views only for visible rows, so the child index is the row minus
        // the first visible position.
        View shown = list.getChildAt(row - list.getFirstVisiblePosition());
        shown.findViewById(R.id.track_list_item_op_img).performClick();
        waitFor(() -> "已跟踪".equals(rows(list).get(row)[4]));

        // The row opens the new expert's page: one fan now.
        list.performItemClick(shown, row, row);
        ActivityController<TradeMainActivity> page = NoteSteps.next(track.get(), TradeMainActivity.class);
        View expertPage = page.get().getSupportFragmentManager().findFragmentById(R.id.trade_main_fragment).getView();
        // The name and fan count load asynchronously, so the wait requires both together.
        waitFor(() -> text(expertPage, R.id.track_superior_personal_name).equals(expert) && text(expertPage, R.id.fannum).equals("1"));

        // 粉丝 lists the fans: this user.
        expertPage.findViewById(R.id.fannumlinear).performClick();
        ActivityController<FansInfoActivity> fans = NoteSteps.next(page.get(), FansInfoActivity.class);
        ListView fanList = fans.get().findViewById(R.id.pulltorefresh_listview);
        waitFor(() -> fanList.getAdapter().getCount() == 1);
        assertEquals(me, visibleText(fanList.getAdapter().getView(0, null, fanList)).split("\n")[0]);

        // 跟踪 lists whom this user follows; 删除 there unfollows.
        expertPage.findViewById(R.id.tracklinear).performClick();
        ActivityController<MyTrackActivity> mine = NoteSteps.next(page.get(), MyTrackActivity.class);
        ListView followed = mine.get().findViewById(R.id.pulltorefresh_listview);
        waitFor(() -> followed.getAdapter().getCount() == 1);
        assertEquals(expert, visibleText(followed.getAdapter().getView(0, null, followed)).split("\n")[0]);
        // Calling the long-click listener directly shows the row's op button, and clicking that
        // button unfollows.
        followed.getOnItemLongClickListener().onItemLongClick(followed, followed.getChildAt(0), 0, 0);
        waitFor(() -> followed.getChildAt(0).findViewById(R.id.track_list_item_op).getVisibility() == View.VISIBLE);
        followed.getChildAt(0).findViewById(R.id.track_list_item_op).performClick();
        waitFor(() -> followed.getAdapter().getCount() == 0);
        // The expert's page opened again: no fan.
        ActivityController<TradeMainActivity> again = Robolectric.buildActivity(TradeMainActivity.class, page.getIntent()).setup();
        View expertAgain = again.get().getSupportFragmentManager().findFragmentById(R.id.trade_main_fragment).getView();
        waitFor(() -> text(expertAgain, R.id.track_superior_personal_name).equals(expert) && text(expertAgain, R.id.fannum).equals("0"));
    }

    /** Total assets of the trader's account at the moment, as its cash and shares are worth then. */
    static long assets(String name, long at) {
        TradeStore.Account a = world().trades().account(name);
        standin.Instrument ins = world().market().instrument((short) 18515, "600036");
        TradeStore.Holding h = a.holding("SH600036");
        // The multiplier is 10^(4 - digit); for a digit of 2 it is 100, so a last of 1851 counts
        // as 185100 per share. This puts the price on the scale it is added to cash with.
        long tick = (long) Math.pow(10, 4 - ins.digit);
        return a.cash + (h == null ? 0 : h.qty * world().market().quote(ins, at / 1000).last() * tick);
    }

    /** The yield shown in a row ("0.13%"), in hundredths of a percent. */
    static long shownYield(String[] row) {
        // "0.13%" becomes 0.13 × 100 = 13. Rounding absorbs float error such as 12.9999.
        return Math.round(Float.parseFloat(row[3].replace("%", "")) * 100);
    }

    /** Shown yields never rise down the list; the traders show their yields, the higher above. */
    static void assertRankedByYield(ListView list, String[] traders, long[] yields) {
        List<String[]> rows = rows(list);
        for (int i = 1; i < rows.size(); i++) {
            // Adjacent rows must never rise, so equal yields may appear in either order.
            assertTrue(rows.get(i - 1)[1] + " above " + rows.get(i)[1], shownYield(rows.get(i - 1)) >= shownYield(rows.get(i)));
        }
        for (int i = 0; i < traders.length; i++) {
            assertEquals(traders[i], yields[i], shownYield(rows.get(rowOf(list, traders[i]))));
            for (int j = 0; j < traders.length; j++) {
                // Only a strictly higher yield must rank strictly above; ties are left
                // unconstrained.
                if (yields[i] > yields[j]) {
                    assertTrue(traders[i] + " above " + traders[j], rowOf(list, traders[i]) < rowOf(list, traders[j]));
                }
            }
        }
    }

    @Test
    public void theRankingsOrderTheTradersByTheirYields() throws Exception {
        world().setNow(NOW);
        // A tenth, a third and nearly all of their money in the stock, which moved since they bought.
        String[] traders = {trader("ra", 1200000000L, 1000), trader("rb", 350000000L, 1000), trader("rc", 120000000L, 1000)};
        ActivityController<TrackActivity> track = rankings();
        ListView total = track.get().findViewById(R.id.track_listview);
        long[] totalYields = new long[3];
        long[] dayYields = new long[3];
        for (int i = 0; i < 3; i++) {
            TradeStore.Account a = world().trades().account(traders[i]);
            long now = assets(traders[i], NOW);
            long yesterday = assets(traders[i], NOW - DAY);
            // The yield is in hundredths of a percent, with integer division truncating. For
            // example, init 1,000,000 and assets 1,001,300 give 1,300 × 10000 / 1,000,000 = 13,
            // shown as "0.13%".
            totalYields[i] = (now - a.init) * 10000 / a.init;
            // The daily yield is measured against the assets valued at the quote one DAY earlier.
            dayYields[i] = (now - yesterday) * 10000 / yesterday;
        }
        // Distinct yields make the ordering checks below meaningful for every pair.
        assertTrue(totalYields[2] != totalYields[1] && totalYields[1] != totalYields[0]);
        assertRankedByYield(total, traders, totalYields);

        // 日收益榜: by the yield since the end of the day before.
        SuperiorMainFragment tabs = (SuperiorMainFragment) track.get().getSupportFragmentManager().findFragmentById(R.id.tack_main_fragment);
        // Tab index 3 opens the child fragment tagged 日收益榜. Its view and list load later, hence
        // the two waits.
        tabs.mTabHost.getTabWidget().getChildTabViewAt(3).performClick();
        waitFor(() -> tabs.getChildFragmentManager().findFragmentByTag("日收益榜") != null
                && tabs.getChildFragmentManager().findFragmentByTag("日收益榜").getView() != null);
        ListView day = tabs.getChildFragmentManager().findFragmentByTag("日收益榜").getView().findViewById(R.id.track_listview);
        waitFor(() -> day.getAdapter() != null && day.getAdapter().getCount() > 0);
        assertRankedByYield(day, traders, dayYields);
    }
}
