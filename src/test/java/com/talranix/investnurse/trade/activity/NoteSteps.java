package com.talranix.investnurse.trade.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KAccountSteps;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.talranix.investnurse.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What a trading user does again and again with notes: log in, open the next screen, write a note. */
public final class NoteSteps {

    private NoteSteps() {
    }

    /** A new K user, logged in on KLoginActivity (which also logs in to trading). Returns the name. */
    public static String loggedIn(String prefix) throws Exception {
        String name = KAccountSteps.unique(prefix);
        KAccountSteps.existingUser(name, "abc12345");
        KAccountSteps.logIn(name, "abc12345");
        return name;
    }

    /** The screen the last one started, built with the intent it was started with. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The notes list as the trade tab's 交易笔记 opens it, once it has loaded its rows. */
    public static ActivityController<NoteListActivity> notes(int rows) throws Exception {
        return loaded(Robolectric.buildActivity(NoteListActivity.class).setup(), rows);
    }

    public static ActivityController<NoteListActivity> loaded(ActivityController<NoteListActivity> c, int rows) throws Exception {
        ListView list = c.get().findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == rows);
        return c;
    }

    /** 写笔记 on the list: the text only, published; returns the list the app opens again. */
    public static ActivityController<NoteListActivity> write(ActivityController<NoteListActivity> notes, String text) throws Exception {
        notes.get().findViewById(R.id.rightbtn_linear).performClick();
        ActivityController<TradeFeedBackActivity> write = next(notes.get(), TradeFeedBackActivity.class);
        return publish(write, text);
    }

    /** Types the text on the note screen and publishes it; returns the list the app opens then. */
    public static ActivityController<NoteListActivity> publish(ActivityController<TradeFeedBackActivity> write, String text) throws Exception {
        ShadowToast.reset();
        ((TextView) write.get().findViewById(R.id.feedbackView)).setText(text);
        write.get().findViewById(R.id.rightbtn_linear).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        return Robolectric.buildActivity(NoteListActivity.class, shadowOf(write.get()).getNextStartedActivity()).setup();
    }
}
