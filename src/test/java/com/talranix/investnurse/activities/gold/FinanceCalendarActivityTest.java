package com.talranix.investnurse.activities.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.gmoden.FinanceCalendarDay;
import com.talranix.investnurse.gmoden.FinanceCalendarResult;
import com.talranix.investnurse.widgets.fancycoverflow.FancyCoverFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/** G6: the finance calendar of the day picked in the day strip, and the nonfarm countdown. */
@RunWith(RobolectricTestRunner.class)
public class FinanceCalendarActivityTest extends AppTest {

    @Test
    public void showsTheEventsOfTheSelectedDayTheNonfarmCountdownAndAnotherDayWhenPicked() throws Exception {
        FinanceCalendarActivity screen = GoldScreens.open(FinanceCalendarActivity.class, null);
        FancyCoverFlow days = screen.findViewById(R.id.fancyCoverFlow);
        FinanceCalendarDay today = (FinanceCalendarDay) days.getSelectedItem();
        assertEquals(today.getYearmonth() + " 数据一览", ((TextView) screen.findViewById(R.id.tv_year_month)).getText().toString());
        List<String> expected = events(today.getYmd());
        waitFor(() -> shown(screen).equals(expected) && (screen.findViewById(R.id.empty).getVisibility() == View.VISIBLE) == expected.isEmpty());

        // The countdown runs to the release the stand-in names, in whole minutes.
        String release = GoldScreens.data("http://app.investapp.example/AjaxAppApi/getNonfarm.cspx")
                .getAsJsonObject("data").getAsJsonObject("dataList").get("createdateConvert").getAsString();
        long end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(release).getTime();
        TextView countdown = screen.findViewById(R.id.releaseTime);
        waitFor(() -> countdown.getVisibility() == View.VISIBLE && countdown.getText().length() > 0);
        String before = countdown(end);
        Thread.sleep(120);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        String text = countdown.getText().toString();
        assertTrue(text, text.equals(before) || text.equals(countdown(end)));

        // The next day picked in the strip is listed. (A tap would scroll there with Gallery's
        // fling, which re-posts itself at the same instant under the paused test clock; it ends
        // in this same selection.)
        int next = days.getSelectedItemPosition() + 1;
        days.setSelection(next);
        GoldScreens.settle(300);
        assertEquals(next, days.getSelectedItemPosition());
        FinanceCalendarDay tomorrow = (FinanceCalendarDay) days.getSelectedItem();
        List<String> expectedNext = events(tomorrow.getYmd());
        waitFor(() -> shown(screen).equals(expectedNext));
    }

    /** The event names the stand-in gives for a day, in its order. */
    private static List<String> events(String ymd) throws Exception {
        List<String> names = new ArrayList<>();
        for (JsonElement e : GoldScreens.data("http://app.investapp.example/AjaxAppApi/getCalendar.cspx?date=" + ymd)
                .getAsJsonObject("data").getAsJsonArray("dataList")) {
            names.add(e.getAsJsonObject().get("indexname").getAsString());
        }
        return names;
    }

    private static List<String> shown(FinanceCalendarActivity screen) {
        ListView list = screen.findViewById(R.id.listview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((FinanceCalendarResult.DataBean.DataListBean) list.getAdapter().getItem(i)).getIndexname());
        }
        return names;
    }

    /** The countdown text for now, as the screen writes it. */
    private static String countdown(long end) {
        long s = (end - System.currentTimeMillis()) / 1000;
        return "非农倒计时：" + s / 86400 + "天" + s % 86400 / 3600 + "时" + s % 3600 / 60 + "分";
    }
}
