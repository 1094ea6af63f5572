/*
 * Checks the analysts' live list and an analyst's room against answers fetched directly from the
 * same URLs the screens request. Helpers shared with MyAskActivityTest open the list, wait until
 * its rows equal text built from the roster JSON, and open a row's room. Each opened room's
 * controller goes into the static ROOMS list, which the @After method empties by leaving every
 * room. The like test runs logged out, then logged in, and reads the server's count back to see
 * that a like is counted once.
 */
package com.talranix.investnurse.expertlive;

import static com.talranix.investnurse.activities.MainSteps.fetch;
import static com.talranix.investnurse.activities.MainSteps.rows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KAccountSteps;
import com.talranix.investnurse.activities.MainSteps;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.expertlive.utils.HtmlUtil;
import com.talranix.investnurse.expertlive.utils.KDateUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


/** The analysts' live list, an analyst's room and the likes, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ExpertLiveActivityTest extends AppTest {

    /**
     * The roster request, with empty enterroomId and loginname and type=0. The tests fetch it
     * themselves to learn what the list should show, and MyAskActivityTest reuses it.
     */
    static final String ANALYSTS = "http://app.analyst-service.example/Ajaxwl_index/mobile_GetAnalysts.cspx?enterroomId=&loginname=&type=0";

    /**
     * Stops the clock at MainSteps.NOW for each test, so KDateUtil.getCurDate gives the same day
     * to the page's posts request and to the one built in the first test.
     */
    @Rule
    public final TestRule clock = MainSteps.clockStoppedAt(MainSteps.NOW);

    @After
    public void leaveTheRooms() {
        // Runs after each test, passing or failing, so rooms opened by openRoom do not carry over
        // into the next test.
        leaveRooms();
    }

    /** The rooms a test opened: left at its end, which stops their five-second refresh. */
    private static final List<ActivityController<ExpertDetailActivity>> ROOMS = new ArrayList<>();

    static void leaveRooms() {
        for (ActivityController<ExpertDetailActivity> c : ROOMS) {
            KAccountSteps.leave(c);
        }
        ROOMS.clear();
    }

    static ExpertLiveActivity openLive() {
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(ExpertLiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExpertLiveActivity.class)).setup().get();
    }

    /** The analysts' list once it shows the roster the stand-in gives now. */
    static ListView roster(ExpertLiveActivity live, JsonArray roster) throws Exception {
        ListView list = (ListView) live.findViewById(android.R.id.list);
        List<String> expected = new ArrayList<>();
        // Each expected row joins four fields, each followed by a newline: name, like count,
        // create time with the fixed 股市实盘直播 suffix, and personality. A Personality holding the
        // text "null" shows as 策略. This is a JSON string, not a JSON null, since getAsString is
        // called first. For example, UserName a, Favourmn 5, CreateTime t and Personality "null"
        // give "a\n5\nt股市实盘直播\n策略\n".
        for (int i = 0; i < roster.size(); i++) {
            JsonObject a = roster.get(i).getAsJsonObject();
            String personality = a.get("Personality").getAsString();
            expected.add(a.get("UserName").getAsString() + "\n" + a.get("Favourmn").getAsString() + "\n"
                    + a.get("CreateTime").getAsString() + "股市实盘直播\n" + ("null".equals(personality) ? "策略" : personality) + "\n");
        }
        // Waits until the whole list equals the expected rows in order, so callers get a list that
        // already shows the roster they passed in.
        waitFor(() -> rows(list).equals(expected));
        return list;
    }

    /** The room the row at position opens. */
    static ExpertDetailActivity openRoom(ExpertLiveActivity live, ListView list, int position) {
        // A null view is enough for performItemClick; the position also serves as the row id.
        list.performItemClick(null, position, position);
        Intent room = Shadows.shadowOf(live).getNextStartedActivity();
        // getNextStartedActivity consumes the Intent, so a second call here would see the next one
        // or null.
        assertEquals(ExpertDetailActivity.class.getName(), room.getComponent().getClassName());
        ActivityController<ExpertDetailActivity> c = Robolectric.buildActivity(ExpertDetailActivity.class, room).setup();
        // Recorded before returning, so the @After step leaves this room even if the test fails
        // later.
        ROOMS.add(c);
        return c.get();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheAnalystsAndARowOpensTheRoomWithItsPosts() throws Exception {
        JsonArray roster = fetch(ANALYSTS).getAsJsonArray();
        ExpertLiveActivity live = openLive();
        ListView list = roster(live, roster);
        // The third analyst. The room's header is checked against this same roster entry.
        JsonObject analyst = roster.get(2).getAsJsonObject();
        ExpertDetailActivity room = openRoom(live, list, 2);
        assertEquals(analyst.get("UserName").getAsString(), text(room, R.id.expertName));
        assertEquals(analyst.get("Personality").getAsString(), text(room, R.id.remark));
        assertEquals(analyst.get("Favourmn").getAsString(), text(room, R.id.likenum));

        // The day's posts, newest first; the page reads the answer from its end down to index 0.
        JsonArray posts = fetch("http://app.expert-live.example/Ajaxwl_index/mobile_InitAnalysViews.cspx?date="
                + KDateUtil.getCurDate() + "&curroomid=" + analyst.get("Id").getAsString() + "&showcount=200").getAsJsonArray();
        List<String> expected = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            JsonObject p = posts.get(i).getAsJsonObject();
            // substring(5, 16) keeps month, day, hour and minute of a yyyy-MM-dd HH:mm:ss time, so
            // "YYYY-MM-DD hh:mm:ss" becomes "MM-DD hh:mm". The post's HTML body is turned into
            // text with HtmlUtil.getTextFromHtml before comparing.
            expected.add(p.get("CreateTime").getAsString().substring(5, 16) + "\n"
                    + HtmlUtil.getTextFromHtml(p.get("Fdetail").getAsString()) + "\n");
        }
        ListView posted = (ListView) room.findViewById(android.R.id.list);
        waitFor(() -> rows(posted).equals(expected));
    }

    @Test
    public void aLikeNeedsALoginAndCountsOnce() throws Exception {
        // Logged out first, so the first like meets the login check.
        Consts.deleteClientUser();
        JsonArray before = fetch(ANALYSTS).getAsJsonArray();
        ExpertLiveActivity live = openLive();
        ListView list = roster(live, before);
        // Reset so the toast read below can only come from this tap.
        ShadowToast.reset();
        // getView with a null convertView builds a fresh row view from the adapter, and the click
        // goes to that view's like image.
        list.getAdapter().getView(1, null, list).findViewById(R.id.likeimage).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        String name = KAccountSteps.unique("lk");
        KAccountSteps.existingUser(name, "secret1");
        KAccountSteps.logIn(name, "secret1");
        // A new list screen, opened after the login.
        live = openLive();
        list = roster(live, before);
        // The list's like: the list is asked again and shows one more.
        list.getAdapter().getView(1, null, list).findViewById(R.id.likeimage).performClick();
        // The count before any like comes from the roster fetched while logged out. The server's
        // answer is waited on until it is exactly one higher.
        int likes = before.get(1).getAsJsonObject().get("Favourmn").getAsInt();
        waitFor(() -> fetch(ANALYSTS).getAsJsonArray().get(1).getAsJsonObject().get("Favourmn").getAsInt() == likes + 1);
        // The list is waited on again with the new server answer, so row 1 carries the raised
        // count into the room.
        list = roster(live, fetch(ANALYSTS).getAsJsonArray());

        // In the room a second like is refused and the count stays.
        ExpertDetailActivity room = openRoom(live, list, 1);
        assertEquals(String.valueOf(likes + 1), text(room, R.id.likenum));
        ShadowToast.reset();
        room.findViewById(R.id.likeicon).performClick();
        waitFor(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        // Runs pending main-looper work from the refused like before the count is read, so a late
        // update would show up in the assertion.
        ShadowLooper.idleMainLooper();
        assertEquals(String.valueOf(likes + 1), text(room, R.id.likenum));
        // The server count is still one higher than before, not two.
        assertEquals(likes + 1, fetch(ANALYSTS).getAsJsonArray().get(1).getAsJsonObject().get("Favourmn").getAsInt());
    }
}
