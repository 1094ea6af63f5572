/*
 * Tests the feedback screen for a freshly logged-in user: sending text, sending with a camera
 * photo, and refusing an empty message. Each test types into the screen, taps send and then polls
 * the history list. That list's adapter may be null until the server answers, so counts are
 * checked only inside waitFor. The photo test also follows the picture into its detail screen,
 * then reopens the feedback screen while collecting any exception thrown on other threads.
 */
package com.talranix.investnurse.activities.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.talranix.investnurse.activities.KAccountSteps.text;
import static com.talranix.investnurse.activities.KAccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest extends AppTest {

    @Test
    public void textFeedbackIsSentAndListedWithTheReply() throws Exception {
        String name = MySteps.loggedIn("fb");
        ActivityController<FeedBackActivity> c = Robolectric.buildActivity(FeedBackActivity.class).setup();
        type(c.get(), R.id.feedbackView, "行情刷新太慢");
        // Six characters typed leave 144, so the counter counts down from 150.
        assertEquals("还可以输入144字", text(c.get(), R.id.countWord));
        c.get().findViewById(R.id.commitbtn).performClick();
        ListView history = c.get().findViewById(R.id.listview);
        // Two rows appear: the sent message and the reply to it.
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 2);
        assertEquals("发送留言成功", ShadowToast.getTextOfLatestToast());
        // A successful send empties the input.
        assertEquals("", text(c.get(), R.id.feedbackView));
        // The rows read as the user's name and the message, then 客服 and a reply quoting the
        // message.
        assertTrue(visibleText(history).contains(name + "\n行情刷新太慢\n客服\n您好，“行情刷新太慢”已收到"));
    }

    @Test
    public void feedbackWithAPhotoIsSentAndItsPictureOpens() throws Exception {
        MySteps.loggedIn("fbp");
        ActivityController<FeedBackActivity> c = Robolectric.buildActivity(FeedBackActivity.class).setup();
        GridView grid = c.get().findViewById(R.id.noScrollgridview);
        // The "+" cell, then 拍照 in the menu that comes up; the camera returns its picture.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The menu is a PopupWindow, so it is reached through the application's shadow rather than
        // the activity's views.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        // The camera is only recorded as started for a result. The test answers it below with a 40
        // by 30 bitmap under the data extra, where an image-capture result puts its thumbnail.
        ShadowActivity.IntentForResult camera = shadowOf(c.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(c.get()).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The grid grows from the + cell alone to two cells once the photo is taken in.
        waitFor(() -> grid.getAdapter().getCount() == 2);

        type(c.get(), R.id.feedbackView, "截图里K线没画出来");
        c.get().findViewById(R.id.commitbtn).performClick();
        ListView history = c.get().findViewById(R.id.listview);
        // There are now three rows, and the picture row checked below is one of them.
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 3);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // After sending, the grid is back to the + cell alone.
        assertEquals(1, grid.getAdapter().getCount());

        // The picture row shows the sent picture and opens it as the server keeps it.
        ImageView row = history.getChildAt(1).findViewById(R.id.tv_chatcontent);
        // The row's image loads after the list, so the test waits for a bitmap given the photo's
        // width, 40.
        waitForBitmap(row, photo.getWidth());
        row.performClick();
        Intent detail = shadowOf(c.get()).getNextStartedActivity();
        ActivityController<ImageDetailActivity> d = Robolectric.buildActivity(ImageDetailActivity.class, detail).setup();
        ImageView image = d.get().findViewById(R.id.image);
        waitForBitmap(image, photo.getWidth());

        // Back on the feedback screen later: it loads the pictures still to be decoded, without
        // dying on the one the camera gave.
        List<Throwable> died = new ArrayList<>();
        // Exceptions thrown on background threads go to the default handler, so swapping it in
        // collects them. The finally block restores the old handler even when an assertion fails.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> died.add(e));
        try {
            ActivityController<FeedBackActivity> again = Robolectric.buildActivity(FeedBackActivity.class).setup();
            ListView later = again.get().findViewById(R.id.listview);
            waitFor(() -> later.getAdapter() != null && later.getAdapter().getCount() == 3);
            // This gives background decoding time to fail after the list is filled.
            Thread.sleep(200);
            assertEquals(new ArrayList<Throwable>(), died);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        MySteps.loggedIn("fbe");
        ActivityController<FeedBackActivity> c = Robolectric.buildActivity(FeedBackActivity.class).setup();
        c.get().findViewById(R.id.commitbtn).performClick();
        waitFor(() -> "发送留言失败".equals(ShadowToast.getTextOfLatestToast()));
        ListView history = c.get().findViewById(R.id.listview);
        // Depending on timing the adapter may not be set at all, so either state counts as an
        // empty history.
        assertTrue(history.getAdapter() == null || history.getAdapter().getCount() == 0);
    }
}
