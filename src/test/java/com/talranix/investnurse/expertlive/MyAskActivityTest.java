/*
 * Covers asking an analyst a question. A logged-in user opens the first analyst's room through
 * ExpertLiveActivityTest's helpers, taps the ask button and submits text on MyAskActivity. A blank
 * question is refused with a toast and no new screen, while an accepted one opens
 * ExpertAskActivity, whose two pager pages list it. When the server's stored password no longer
 * matches, submitting leads to the login screen and the user's history stays empty.
 */
package com.talranix.investnurse.expertlive;

import static com.talranix.investnurse.activities.MainSteps.fetch;
import static com.talranix.investnurse.activities.MainSteps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KAccountSteps;
import com.talranix.investnurse.activities.KLoginActivity;
import com.talranix.investnurse.activities.MainSteps;
import com.zenratra.library.widget.TabBar;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;


/** A question to an analyst: asked from the analyst's room, listed as the user's. */
@RunWith(RobolectricTestRunner.class)
public class MyAskActivityTest extends AppTest {

    /**
     * The same stopped clock as the live tests, so the dates the screens request are fixed.
     */
    @Rule
    public final TestRule clock = MainSteps.clockStoppedAt(MainSteps.NOW);

    @After
    public void leaveTheRooms() {
        // Rooms opened through ExpertLiveActivityTest.openRoom go into its static ROOMS list, so
        // they are left here as well.
        ExpertLiveActivityTest.leaveRooms();
    }

    /** Logs the user in, opens the room of the list's first analyst and taps 向TA提问. */
    private static MyAskActivity askFromTheRoom(String name) throws Exception {
        // Makes sure an account with this name and password exists, then logs in with it.
        KAccountSteps.existingUser(name, "secret1");
        KAccountSteps.logIn(name, "secret1");
        ExpertLiveActivity live = ExpertLiveActivityTest.openLive();
        ListView list = ExpertLiveActivityTest.roster(live, fetch(ExpertLiveActivityTest.ANALYSTS).getAsJsonArray());
        ExpertDetailActivity room = ExpertLiveActivityTest.openRoom(live, list, 0);
        room.findViewById(R.id.askbtn).performClick();
        // next checks that the ask button started MyAskActivity, and the screen is then built from
        // that Intent.
        return Robolectric.buildActivity(MyAskActivity.class, next(room, MyAskActivity.class)).setup().get();
    }

    private static Intent next(Activity from, Class<?> type) {
        // Consumes the next started Intent and fails unless it targets type.
        Intent i = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Types the question and taps 提交 (its click runs when its animation ends). */
    private static void send(MyAskActivity ask, String question) {
        ((TextView) ask.findViewById(R.id.feedbackView)).setText(question);
        ask.findViewById(R.id.rightbtn_linear).performClick();
        // Advances the main looper by one second of clock time, so the click posted to run after
        // the animation has run when send returns.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void aQuestionIsListedAsTheUsersInBothTabs() throws Exception {
        String name = KAccountSteps.unique("qa");
        MyAskActivity ask = askFromTheRoom(name);
        JsonObject analyst = fetch(ExpertLiveActivityTest.ANALYSTS).getAsJsonArray().get(0).getAsJsonObject();

        // Nothing typed: refused before any request.
        ShadowToast.reset();
        // Two spaces count as nothing typed: the toast appears and no screen is started.
        send(ask, "  ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(ask).getNextStartedActivity());

        send(ask, "券商板块还能追吗");
        // peek leaves the Intent in the queue, so next() can still take and check it.
        waitFor(() -> Shadows.shadowOf(ask).peekNextStartedActivity() != null);
        ExpertAskActivity asked = Robolectric.buildActivity(ExpertAskActivity.class, next(ask, ExpertAskActivity.class)).setup().get();
        // The row shows the asker's name, the question's time, the question, and the analyst's
        // name with nothing after it yet, each line ending in a newline.
        String row = name + ":\n03-11 10:20\n券商板块还能追吗\n" + analyst.get("UserName").getAsString() + ":\n";
        // Emptiness is checked first because get(0) on an empty rows list would throw inside the
        // wait.
        waitFor(() -> !rows(page(asked, 0)).isEmpty() && rows(page(asked, 0)).get(0).equals(row));
        // 我的提问 holds the user's question alone.
        ((TabBar) asked.findViewById(R.id.tabBar)).getChildAtIndex(1).performClick();
        // Page 1 must hold exactly this one row.
        waitFor(() -> rows(page(asked, 1)).equals(java.util.Collections.singletonList(row)));
    }

    @Test
    public void aServerThatNoLongerKnowsThePasswordSendsTheUserToLogIn() throws Exception {
        String name = KAccountSteps.unique("qb");
        MyAskActivity ask = askFromTheRoom(name);
        // The password was changed on another device.
        KAccountSteps.accounts().user(name).pass = "changed elsewhere";
        send(ask, "半导体怎么看");
        waitFor(() -> Shadows.shadowOf(ask).peekNextStartedActivity() != null);
        next(ask, KLoginActivity.class);
        // The history for this user with Rtype=0 is an empty JSON array, whose toString is "[]",
        // so the question was not stored.
        assertEquals("[]", fetch("http://app.investapp.example/Ajaxwl_index/mobile_InitToAnalysPages.cspx?date=2025-03-11"
                + "&showcount=200&loginname=" + name + "&Rtype=0").toString());
    }

    /** The list of the question page at position. */
    private static ListView page(ExpertAskActivity asked, int position) {
        ViewPager pager = (ViewPager) asked.findViewById(R.id.viewpager);
        // getItem returns the fragment at that pager position, and its getView() must already be
        // non-null for the list lookup.
        return (ListView) ((com.talranix.investnurse.adapters.FragmentAdapter) pager.getAdapter()).getItem(position)
                .getView().findViewById(android.R.id.list);
    }
}
