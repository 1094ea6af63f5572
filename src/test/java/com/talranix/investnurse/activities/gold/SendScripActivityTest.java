/*
 * Exercises SendScripActivity, reached from the live room's send button, against users registered
 * through GoldUsers. The first test registers a user and stores its id under the UserId cookie. It
 * sends a note, then checks that the note appears on both Q&A pages of a newly opened room. The
 * second test walks the checks in order. With no user id, the room opens the login screen. An
 * empty note and a note over 500 characters are refused by toast before login is checked. A valid
 * note without login opens the login screen. An id the server rejects shows the server's message
 * while the screen stays open.
 */
package com.talranix.investnurse.activities.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.adapters.FragmentAdapter;
import com.zenratra.library.util.SharePreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.GoldUsers;
import standin.StandIns;

/** G9: a note sent to an analyst from the live room, and the mistakes the note screen checks for. */
@RunWith(RobolectricTestRunner.class)
public class SendScripActivityTest extends AppTest {

    @Test
    public void aSentNoteIsListedForTheRoomAndForItsSender() throws Exception {
        GoldUsers.User user = StandIns.start().goldUsers().register("13900000601", "金粉小王", "13900000601", "e10adc39");
        SharePreUtils.setCookie("UserId", String.valueOf(user.id)); // what GLoginActivity keeps
        LiveParentActivity room = GoldScreens.openRoom(2);
        room.findViewById(R.id.to_send_scrip).performClick();
        SendScripActivity send = GoldScreens.open(SendScripActivity.class, Shadows.shadowOf(room).getNextStartedActivity());
        String note = "白银T+D还能拿吗？成本5900";
        ((TextView) send.findViewById(R.id.text_content)).setText(note);
        // The counter shows the characters left out of 500. This note has 16 characters, so it
        // reads 484.
        assertTrue(visibleText(send).contains("可以输入" + (500 - note.length()) + "个字"));
        clickSend(send);
        // The screen finishes itself after a successful send, so isFinishing marks the server's
        // answer.
        waitFor(send::isFinishing);
        assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());

        // A new room instance is opened so the Q&A lists are fetched again and include the note
        // just sent.
        LiveParentActivity again = GoldScreens.openRoom(2);
        again.findViewById(R.id.rdbtn_hddt).performClick();
        String listed = user.nickName + ":" + note;
        // Q&A rows show the nickname, a colon and then the note, so the note must appear under the
        // registered nickname.
        waitFor(() -> visibleText(page(again, 0)).contains(listed));
        clickTab(again, 1);
        waitFor(() -> visibleText(page(again, 1)).contains(listed));
    }

    @Test
    public void anEmptyOrTooLongNoteIsRefusedWithoutLoginTheLoginScreenOpensAndAServerRefusalIsShown() throws Exception {
        SharePreUtils.setCookie("UserId", "");
        LiveParentActivity room = GoldScreens.openRoom(0);
        room.findViewById(R.id.to_send_scrip).performClick();
        assertEquals(GLoginActivity.class.getName(),
                Shadows.shadowOf(room).getNextStartedActivity().getComponent().getClassName());

        Bundle extras = new Bundle();
        extras.putInt(SendScripActivity.FXSID, room.getFxsBean().getId());
        SendScripActivity send = GoldScreens.open(SendScripActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SendScripActivity.class).putExtras(extras));
        TextView content = send.findViewById(R.id.text_content);
        clickSend(send);
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
        // 501 characters is one past the limit, so the length check answers rather than the empty
        // check.
        char[] tooLong = new char[501];
        Arrays.fill(tooLong, '金');
        content.setText(new String(tooLong));
        clickSend(send);
        assertEquals("内容长度超过限制！", ShadowToast.getTextOfLatestToast());
        // Neither refusal starts an activity, because both checks run before the login check.
        assertNull(Shadows.shadowOf(send).getNextStartedActivity());

        content.setText("今晚非农怎么操作？");
        clickSend(send);
        assertEquals(GLoginActivity.class.getName(),
                Shadows.shadowOf(send).getNextStartedActivity().getComponent().getClassName());
        // Being sent to login leaves the note screen open with its text in place.
        assertFalse(send.isFinishing());

        // A user id the server does not know: its refusal is shown and the note stays.
        SharePreUtils.setCookie("UserId", "999999");
        clickSend(send);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(send.isFinishing());
    }

    /** The title bar's 发送 runs its click when its press animation ends. */
    private static void clickSend(SendScripActivity send) throws InterruptedException {
        send.findViewById(R.id.rightbtn_linear).performClick();
        // The 600 ms wait covers the press animation, so the click handler has run before the
        // caller reads toasts or intents.
        GoldScreens.settle(600);
    }

    private static void clickTab(LiveParentActivity room, int index) throws InterruptedException {
        com.zenratra.library.widget.TabBar tabs = room.findViewById(R.id.tabBar);
        ((android.view.View) tabs.getItem(index)).performClick();
        GoldScreens.settle(300);
    }

    /** Page i of the Q&A tabs: 0 every note to the room, 1 the user's own notes. */
    private static android.view.View page(LiveParentActivity room, int i) {
        Fragment qa = room.getSupportFragmentManager().findFragmentById(R.id.contain);
        android.support.v4.view.ViewPager pager = qa.getView().findViewById(R.id.viewpager);
        Fragment f = ((FragmentAdapter) pager.getAdapter()).getItem(i);
        // A page whose view is not built yet yields an empty View. visibleText then finds nothing,
        // and the caller's waitFor keeps polling instead of failing on null.
        return f.getView() == null ? new android.view.View(room) : f.getView();
    }
}
