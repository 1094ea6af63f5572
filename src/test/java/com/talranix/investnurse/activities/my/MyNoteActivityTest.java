/*
 * Tests notes set on the test stock. A note with a reminder is saved, listed with its time, and
 * edited again in place. Notes with a missing title, missing content or an already-begun reminder
 * time are refused before sending, and a note without a reminder saves whatever time is shown.
 * Each note screen is opened through openNote, which waits for the stock's name, and each save is
 * a tap on the title bar's right button.
 */
package com.talranix.investnurse.activities.my;

import android.content.Intent;
import android.widget.ListView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KAccountSteps;
import com.talranix.investnurse.widgets.MySwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.talranix.investnurse.activities.KAccountSteps.clickAnimated;
import static com.talranix.investnurse.activities.KAccountSteps.text;
import static com.talranix.investnurse.activities.KAccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyNoteActivityTest extends AppTest {

    @Test
    public void noteWithItsTimeIsSavedListedAndEditedAgain() throws Exception {
        MySteps.loggedIn("note");
        ActivityController<SettingNoteActivity> set = openNote();
        type(set.get(), R.id.noteTitle, "年报前");
        type(set.get(), R.id.noteContent, "看现金流");
        // Reminder on, a year from now.
        MySteps.tap(set.get().findViewById(R.id.timeSwitch));
        MySteps.turn(set.get().findViewById(R.id.year));
        // The time is read after the wheel turn, so the list and editor are checked against what
        // the screen showed when saving.
        String time = text(set.get(), R.id.time);
        clickAnimated(set.get().findViewById(R.id.rightbtn_linear));
        KAccountSteps.closed(set);

        ActivityController<MyNoteActivity> my = Robolectric.buildActivity(MyNoteActivity.class).setup();
        ListView list = my.get().findViewById(android.R.id.list);
        waitFor(() -> list.getCount() == 1);
        // The row shows the stock's name and the reminder time as shown when setting, without
        // seconds.
        assertTrue(visibleText(list).contains(MySteps.stockName() + "\n" + time));

        // Opened from the list, the note comes back as saved (its time now with seconds) and
        // saves again as the same note.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(my.get()).getNextStartedActivity();
        assertEquals(EditNoteActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<EditNoteActivity> edit = Robolectric.buildActivity(EditNoteActivity.class, next).setup();
        // The editor fills in from the server, so the test waits; the time comes back with :00
        // seconds after the minutes.
        waitFor(() -> text(edit.get(), R.id.time).equals(time + ":00"));
        assertEquals("年报前", text(edit.get(), R.id.noteTitle));
        assertEquals("看现金流", text(edit.get(), R.id.noteContent));
        // The reminder switch comes back on.
        assertTrue(((MySwitchView) edit.get().findViewById(R.id.timeSwitch)).isChecked());
        type(edit.get(), R.id.noteContent, "看现金流和负债");
        clickAnimated(edit.get().findViewById(R.id.rightbtn_linear));
        KAccountSteps.closed(edit);
        // Pausing and resuming the list screen makes it load the notes again.
        my.pause().resume();
        waitFor(() -> visibleText(list).contains(MySteps.stockName() + "\n" + time));
        // Still one row, so the edit replaced the note rather than adding one.
        assertEquals(1, list.getCount());
    }

    @Test
    public void noteWithoutTitleOrContentOrWithAPastTimeIsRefusedBeforeSending() throws Exception {
        MySteps.loggedIn("noter");
        ActivityController<SettingNoteActivity> set = openNote();
        save(set, "请填写标题");
        // The refusals come in order: title first, then content, then the reminder time.
        type(set.get(), R.id.noteTitle, "t");
        save(set, "请填写内容");
        type(set.get(), R.id.noteContent, "c");
        // With the reminder on, the time shown at first is the current minute, which has begun already.
        MySteps.tap(set.get().findViewById(R.id.timeSwitch));
        save(set, "设置的提醒时间必须大于当前的时间");
        // A refused save keeps the screen open.
        assertFalse(set.get().isFinishing());

        ActivityController<MyNoteActivity> my = Robolectric.buildActivity(MyNoteActivity.class).setup();
        // The list shows 未设置笔记, so none of the refused saves reached the server.
        waitFor(() -> visibleText(my.get()).contains("未设置笔记"));
    }

    @Test
    public void noteWithoutAReminderIsSavedWhateverTheTimeShown() throws Exception {
        MySteps.loggedIn("plain");
        ActivityController<SettingNoteActivity> set = openNote();
        type(set.get(), R.id.noteTitle, "t");
        type(set.get(), R.id.noteContent, "c");
        // The reminder switch stays off, so the current minute shown does not block the save.
        clickAnimated(set.get().findViewById(R.id.rightbtn_linear));
        KAccountSteps.closed(set);

        ActivityController<MyNoteActivity> my = Robolectric.buildActivity(MyNoteActivity.class).setup();
        ListView list = my.get().findViewById(android.R.id.list);
        waitFor(() -> list.getCount() == 1);
    }

    private static ActivityController<SettingNoteActivity> openNote() throws Exception {
        ActivityController<SettingNoteActivity> set = Robolectric.buildActivity(SettingNoteActivity.class,
                MySteps.stock(SettingNoteActivity.class)).setup();
        // The stock name is filled in asynchronously, and typing starts only once it is there.
        waitFor(() -> !text(set.get(), R.id.stockName).isEmpty());
        return set;
    }

    private static void save(ActivityController<SettingNoteActivity> set, String refusal) {
        clickAnimated(set.get().findViewById(R.id.rightbtn_linear));
        // The toast is read right after the tap with no wait, since these refusals come before any
        // request.
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
    }
}
