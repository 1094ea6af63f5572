package com.talranix.investnurse.netSocket.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.activities.hqDetail.HqDetailActivity2;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.moden.DynaDataRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.AccountStore;

import static com.talranix.investnurse.activities.KAccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeServiceTest extends AppTest {

    /** Logs in and runs the NoticeService the login screen started. */
    private static String logInAndStartPolling() throws Exception {
        // The same name is registered and logged in with one password, and it is returned so the
        // test can queue notices addressed to it.
        String name = unique("notice_");
        existingUser(name, "abc12345");
        logIn(name, "abc12345");
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        // The login may start other services first, so started-service intents are drained until
        // the NoticeService one. If the queue runs out, getNextStartedService yields null and the
        // getComponent call throws.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(NoticeService.class.getName()));
        // Building from the captured intent passes its extras to onStartCommand, and create comes
        // before startCommand as it would on a device.
        Robolectric.buildService(NoticeService.class, started).create().startCommand(0, 1);
        return name;
    }

    /** Lets the minutes pass (the service polls every 60 s) until a notice has become a notification. */
    private static Notification nextNotification() throws Exception {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // There are 400 rounds of one simulated second each, so about six and a half minutes of
        // service time, which covers several polls.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                // Only a notification with a content intent is returned, because the callers go on
                // to send it.
                if (n.contentIntent != null) {
                    return n;
                }
            }
            // The short real sleep leaves time for work that is not on the main looper to post
            // back before the next simulated second.
            Thread.sleep(20);
        }
        throw new AssertionError("no notification");
    }

    @Test
    public void aNoticeQueuedForTheUserBecomesANotificationThatOpensTheStock() throws Exception {
        String name = logInAndStartPolling();
        // With type 1 the notice's last field names the stock, as underscore-separated parts: the
        // stock name, market 18515 and code 600000. The assertions below read these back from the
        // activity that opens.
        accounts().queueNotice(name, new AccountStore.Notice("股价提醒", "浦发银行涨幅超过5%", 1, "x_浦发银行_18515_600000"));
        Notification n = nextNotification();
        assertEquals("股价提醒", shadowOf(n).getContentTitle().toString());
        assertEquals("浦发银行涨幅超过5%", shadowOf(n).getContentText().toString());
        n.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HqDetailActivity2.class.getName(), opened.getComponent().getClassName());
        // The stock arrives as the serialized DynaDataRes extra "data", and its first object holds
        // the market and the static label and name.
        DynaData stock = (DynaData) ((DynaDataRes) opened.getSerializableExtra("data")).getObjects().get(0);
        assertEquals(18515, stock.getMarket());
        assertEquals("600000", stock.getSec_static().mLabel);
        assertEquals("浦发银行", stock.getSec_static().utf8Name);
    }

    @Test
    public void aPollRefusedForAnExpiredTokenLogsInToTheCloudAgainAndGoesOn() throws Exception {
        String name = logInAndStartPolling();
        // The token is read before dropTokens so that a different token afterwards shows a new
        // login took place.
        String token = Consts.getClientUser().getToken();
        // Once the old token is refused, the next poll fails, and the notice can only arrive after
        // the service logs in again.
        accounts().dropTokens(name);
        accounts().queueNotice(name, new AccountStore.Notice("要闻", "央行降准", 0, "http://app.investapp.example/news/1.html"));
        Notification n = nextNotification();
        assertNotEquals(token, Consts.getClientUser().getToken());
        n.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A type-0 notice carries a link, and the opened activity receives it in the "intent.url"
        // extra.
        assertEquals("http://app.investapp.example/news/1.html", opened.getStringExtra("intent.url"));
    }
}
