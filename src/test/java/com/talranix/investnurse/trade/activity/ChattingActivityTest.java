/*
 * Robolectric tests of ChattingActivity, opened from the comment count on the first row of
 * NoteListActivity. comments waits until a given number of rows are laid out; send appends text to
 * the footer field and presses send; images lists the field's ImageSpans; and talk fakes a held
 * talk button by writing AMR frames into the file the recorder has just created. The tests check
 * that a typed comment is kept with its writer and counted on the note, and that a picked smiley
 * is an image span both before and after reloading. They also check that a voice note gets its
 * length while one under a second shows the too-short hint and is not listed.
 */
package com.talranix.investnurse.trade.activity;

import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talranix.chatting.utils.FileAccessor;
import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The comments on a trade note (ChattingActivity): typed text, smileys, voice. */
@RunWith(RobolectricTestRunner.class)
public class ChattingActivityTest extends AppTest {

    /** The comments of the first note on the list, as its comment count opens them, once loaded. */
    static ActivityController<ChattingActivity> comments(ActivityController<NoteListActivity> notes, int rows) throws Exception {
        ListView list = notes.get().findViewById(android.R.id.list);
        list.getChildAt(0).findViewById(R.id.comment).performClick();
        ActivityController<ChattingActivity> chat = NoteSteps.next(notes.get(), ChattingActivity.class);
        // shownRows is -1 until an adapter is set, so waiting for 0 rows does not pass before the
        // list has loaded.
        waitFor(() -> shownRows(chat) == rows);
        return chat;
    }

    static int shownRows(ActivityController<ChattingActivity> chat) {
        ListView rows = chat.get().findViewById(android.R.id.list);
        // getChildCount counts the laid-out rows, not the adapter's items.
        return rows.getAdapter() == null ? -1 : rows.getChildCount();
    }

    static View row(ActivityController<ChattingActivity> chat, int i) {
        return ((ListView) chat.get().findViewById(android.R.id.list)).getChildAt(i);
    }

    static void send(ActivityController<ChattingActivity> chat, String text) {
        ((EditText) chat.get().findViewById(R.id.chatting_content_et)).append(text);
        chat.get().findViewById(R.id.chatting_send_btn).performClick();
    }

    static ImageSpan[] images(CharSequence text) {
        return ((Spanned) text).getSpans(0, text.length(), ImageSpan.class);
    }

    @Test
    public void aCommentTypedInTheFooterIsListedUnderTheNote() throws Exception {
        String me = NoteSteps.loggedIn("cm");
        ActivityController<NoteListActivity> notes = NoteSteps.loaded(NoteSteps.write(NoteSteps.notes(0), "缩量回调"), 1);
        ActivityController<ChattingActivity> chat = comments(notes, 0);
        send(chat, "明天看量能");
        waitFor(() -> shownRows(chat) == 1);
        // A successful send leaves the field empty.
        assertEquals("", ((TextView) chat.get().findViewById(R.id.chatting_content_et)).getText().toString());

        // The note now counts one comment, and its comments, loaded again, show it with its writer.
        ActivityController<NoteListActivity> again = NoteSteps.notes(1);
        waitFor(() -> "1".equals(((TextView) ((ListView) again.get().findViewById(android.R.id.list)).getChildAt(0)
                .findViewById(R.id.comment)).getText().toString()));
        ActivityController<ChattingActivity> reopened = comments(again, 1);
        assertEquals(me, ((TextView) row(reopened, 0).findViewById(R.id.chatting_user_tv)).getText().toString());
        assertEquals("明天看量能", ((TextView) row(reopened, 0).findViewById(R.id.chatting_content_itv)).getText().toString());
    }

    @Test
    public void aSmileyPickedInTheFooterShowsAsItsImage() throws Exception {
        NoteSteps.loggedIn("sm");
        ActivityController<ChattingActivity> chat = comments(NoteSteps.loaded(NoteSteps.write(NoteSteps.notes(0), "冲高回落"), 1), 0);
        EditText field = chat.get().findViewById(R.id.chatting_content_et);
        field.append("好");
        chat.get().findViewById(R.id.chatting_smiley_btn).performClick();
        ViewPager faces = chat.get().findViewById(R.id.face_contain);
        waitFor(() -> faces.getChildCount() > 0 && ((GridView) faces.getChildAt(0)).getChildCount() > 0);
        GridView page = (GridView) faces.getChildAt(0);
        page.performItemClick(page.getChildAt(0), 0, 0);
        // In the field the smiley is an image over its name.
        assertEquals("好em_01", field.getText().toString());
        ImageSpan[] typed = images(field.getText());
        assertEquals(1, typed.length);
        assertEquals(R.drawable.em_01, shadowOf(typed[0].getDrawable()).getCreatedFromResId());

        // Sent, and loaded again from the note's comments, it is its text code drawn as the image.
        chat.get().findViewById(R.id.chatting_send_btn).performClick();
        waitFor(() -> shownRows(chat) == 1);
        // After sending, the comment text is "好" followed by the first default smiley code. The
        // span starts at index 1, just after "好", both in the sent row and in the reloaded row.
        String code = chat.get().getResources().getStringArray(R.array.default_smiley_texts)[0];
        ActivityController<ChattingActivity> reopened = comments(NoteSteps.notes(1), 1);
        for (ActivityController<ChattingActivity> c : Arrays.asList(chat, reopened)) {
            CharSequence shown = ((TextView) row(c, 0).findViewById(R.id.chatting_content_itv)).getText();
            assertEquals("好" + code, shown.toString());
            ImageSpan[] image = images(shown);
            assertEquals(1, image.length);
            assertEquals(1, ((Spanned) shown).getSpanStart(image[0]));
            assertEquals(R.drawable.em_01, shadowOf(image[0].getDrawable()).getCreatedFromResId());
        }
    }

    /**
     * The talk button held while the microphone gives seconds of speech: the recorder's file gets
     * 50 AMR-NB (12.2 kbit/s) frames a second.
     */
    static void talk(ActivityController<ChattingActivity> chat, int seconds) throws Exception {
        View button = chat.get().findViewById(R.id.voice_record_bt);
        File dir = FileAccessor.getVoicePathName();
        // Files already in the voice directory are listed first, so a file that appears later is
        // taken as the recording.
        List<String> earlier = Arrays.asList(dir.list());
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        File[] recording = new File[1];
        waitFor(() -> {
            for (File f : dir.listFiles()) {
                // Any file that was not there before becomes the recording; if several are new,
                // the last one listed wins.
                recording[0] = earlier.contains(f.getName()) ? recording[0] : f;
            }
            return recording[0] != null;
        });
        // The file is opened in append mode, so bytes the recorder has written are kept. After the
        // "#!AMR\n" header, 50 × seconds frames of 32 bytes are added; for 2 s that is 100 frames,
        // or 3200 bytes.
        try (FileOutputStream out = new FileOutputStream(recording[0], true)) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
            byte[] frame = new byte[32];
            frame[0] = 0x3C;
            for (int i = 0; i < 50 * seconds; i++) {
                out.write(frame);
            }
        }
        // The UP event is stamped seconds × 1000 ms after DOWN, so for 0 seconds the press lasts
        // no time at all.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + seconds * 1000L, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void aVoiceNoteHeldLongEnoughIsListedWithItsLengthAndAShortOneIsNot() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String me = NoteSteps.loggedIn("vc");
        ActivityController<ChattingActivity> chat = comments(NoteSteps.loaded(NoteSteps.write(NoteSteps.notes(0), "尾盘拉升"), 1), 0);
        chat.get().findViewById(R.id.chatting_mode_btn).performClick();
        talk(chat, 2);
        waitFor(() -> shownRows(chat) == 1);
        assertEquals(me, ((TextView) row(chat, 0).findViewById(R.id.chatting_user_tv)).getText().toString());
        // A 2-second recording is labelled "2''".
        assertEquals("2''", ((TextView) row(chat, 0).findViewById(R.id.chatting_voice_play_anim_tv)).getText().toString());

        // Under a second: the hint says it is too short, and nothing is listed.
        talk(chat, 0);
        // The too-short hint lives in the latest popup window, and after it shows the list still
        // has its one earlier row.
        View hint = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> hint.findViewById(R.id.voice_rcd_hint_tooshort).getVisibility() == View.VISIBLE);
        assertEquals(1, shownRows(chat));
    }
}
