package com.talranix.kedelllibrary.stock;

import com.talranix.investnurse.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Vector;

import static org.junit.Assert.assertEquals;

/** The time-share chart's minute axis, laid out from a market's trading sessions. */
@RunWith(RobolectricTestRunner.class)
public class TimeChartViewTest extends AppTest {

    @Test
    public void aSessionShorterThanAnHourOverAnHourMarkStaysInItsDay() throws Exception {
        TimeChartView chart = new TimeChartView(RuntimeEnvironment.getApplication());
        TRADETIME session = new TRADETIME();
        session.setOpenTime((short) 1330);
        session.setEndTime((short) 1415);
        chart.setTimesList(new Vector<TimeData>(), Collections.singletonList(session), 0, 0, 0, 10, false);
        // The view's one thread has worked the sessions out once it gets to the next task.
        chart.executorService.submit(() -> { }).get();
        Field maxDate = TimeChartView.class.getDeclaredField("maxDate");
        maxDate.setAccessible(true);
        // 13:30 to 14:15: 45 minutes and the opening one.
        assertEquals(46, maxDate.getInt(chart));
    }
}
