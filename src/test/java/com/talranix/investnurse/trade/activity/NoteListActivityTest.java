/*
 * Drives the trade-notes screens end to end under Robolectric: a note with an album picture and a
 * stock is written and listed first, an empty note is refused, and a second like by the same user
 * is refused. Each test logs in a fresh user through NoteSteps, then moves from screen to screen
 * by building the activity each one started, from the intent it started it with. The nested
 * Gallery provider plays the device's media store; the first test sets its static picture path
 * before registering it under the "media" authority, so the album finds exactly one row. Loading
 * that happens later is waited on with waitFor, sometimes while the main looper is idled forward.
 */
package com.talranix.investnurse.trade.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KAccountSteps;
import com.talranix.investnurse.widgets.KSearchBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandIns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trade notes (交易笔记): writing one with a picture from the album and a stock, the server's refusal, likes. */
@RunWith(RobolectricTestRunner.class)
public class NoteListActivityTest extends AppTest {

    /**
     * The device's picture gallery: one picture, at the path given. A file handed to the camera is
     * scanned into it (Android 11 on, for an app that targets 23) and gets a content address.
     */
    public static class Gallery extends ContentProvider {
        /**
         * Path returned in the single media row; it must be set before the album screen queries,
         * or the row carries null.
         */
        static String picture;
        /**
         * Holds the argument of the most recent call() so a test can inspect it.
         */
        public static String scanned;

        /**
         * Answers every provider call the same way, whatever the method name: it stores arg in
         * scanned and returns a bundle whose EXTRA_STREAM is the external images URI with id 2
         * appended.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes its columns from the caller's projection, and addRow throws unless
            // that projection has exactly four columns to match the four values below.
            MatrixCursor c = new MatrixCursor(projection);
            // Only the external images URI gets the one row; any other URI gets an empty cursor.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                c.addRow(new Object[]{"1", "camera", picture, "Camera"});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Inserts, deletes and updates change nothing: they return null or zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aNoteWithAPictureFromTheAlbumIsPostedAndListedFirst() throws Exception {
        NoteSteps.loggedIn("note");
        // A real 60 by 40 JPEG in the cache directory, so the album can decode it and the last
        // check can compare the shown bitmap's width of 60.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_0001.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.picture = photo.getAbsolutePath();
        // Registering under the media authority routes the app's MediaStore queries to Gallery.
        ShadowContentResolver.registerProviderInternal("media", new Gallery());
        // A text-only note is written first and the reopened list is waited on until it shows that
        // one row, so the final list should hold two.
        ActivityController<NoteListActivity> notes = NoteSteps.loaded(NoteSteps.write(NoteSteps.notes(0), "早盘观望"), 1);

        // 写笔记; the "+" cell, then 相册: the album replaces the screen, and 完成 brings it back.
        notes.get().findViewById(R.id.rightbtn_linear).performClick();
        // NoteSteps.next asserts the started intent targets the note screen before building it
        // from that intent.
        ActivityController<TradeFeedBackActivity> write = NoteSteps.next(notes.get(), TradeFeedBackActivity.class);
        ((TextView) write.get().findViewById(R.id.feedbackView)).setText("放量突破");
        GridView grid = write.get().findViewById(R.id.noScrollgridview);
        // Clicking before the grid has laid out its single cell would find no child.
        waitFor(() -> grid.getChildCount() == 1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The cell opens a popup menu rather than a screen; the application's shadow keeps the
        // latest popup.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        ActivityController<TradeAlbumActivity> album = NoteSteps.next(write.get(), TradeAlbumActivity.class);
        GridView pictures = album.get().findViewById(R.id.album_grid);
        // One child, matching the one row Gallery returns.
        waitFor(() -> pictures.getChildCount() == 1);
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        KAccountSteps.clickAnimated(album.get().findViewById(R.id.rightbtn_linear));
        // The album starts a new note screen instead of returning a result, so it is rebuilt from
        // that intent; the text check below shows the typed text survived the trip.
        ActivityController<TradeFeedBackActivity> back = NoteSteps.next(album.get(), TradeFeedBackActivity.class);
        GridView grid2 = back.get().findViewById(R.id.noScrollgridview);
        // Two items now, one more than before the picture was chosen.
        waitFor(() -> grid2.getAdapter().getCount() == 2);
        assertEquals("放量突破", ((TextView) back.get().findViewById(R.id.feedbackView)).getText().toString());

        // The stock the note is about, picked from what the code typed finds.
        EditText stock = ((KSearchBar) back.get().findViewById(R.id.search_bar)).getEditText();
        // Appending fires the search bar's text listeners, which drive the result list below.
        stock.append("600036");
        RecyclerView found = back.get().findViewById(android.R.id.list);
        waitFor(() -> {
            // Each poll advances the main looper's clock by 200 ms so delayed posts run; the wait
            // ends once the list is visible with one match.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return found.getVisibility() == View.VISIBLE && found.getChildCount() == 1;
        });
        found.getChildAt(0).performClick();
        String name = StandIns.start().market().instrument((short) 18515, "600036").name;
        assertEquals("600036 " + name, stock.getText().toString());

        // Publishing reopens the list; loaded waits for its two rows.
        ListView list = NoteSteps.loaded(NoteSteps.publish(back, "放量突破"), 2).get().findViewById(android.R.id.list);
        // The new note comes first, its info text prefixing the stock as "@code name" before the
        // body.
        assertEquals("@600036 " + name + " 放量突破", ((TextView) list.getChildAt(0).findViewById(R.id.info)).getText().toString());
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.info)).getText().toString().endsWith(" 早盘观望"));
        // The note without pictures leaves no room for them.
        assertEquals(0, list.getChildAt(1).findViewById(R.id.image1).getHeight());
        // The picture, as the server keeps it, is shown in a view 80 high, in its proportions.
        ImageView image = list.getChildAt(0).findViewById(R.id.image1);
        waitFor(() -> {
            // The height is set only after the picture loads, which needs main looper time, so
            // each poll idles 100 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return image.getLayoutParams().height == 80;
        });
        // Worked: the 60 by 40 picture at a height of 80 keeps its 3:2 ratio, so 80 × 60 / 40 =
        // 120 wide.
        assertEquals(120, image.getLayoutParams().width);
        // The drawable keeps the bitmap at its 60 pixel width; only the view is scaled.
        assertEquals(60, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    /**
     * With nothing typed and no picture, publishing shows the failure toast and the note screen
     * stays open.
     */
    @Test
    public void aNoteWithoutTextOrPictureIsRefusedAndNotListed() throws Exception {
        NoteSteps.loggedIn("nempty");
        ActivityController<NoteListActivity> notes = NoteSteps.notes(0);
        notes.get().findViewById(R.id.rightbtn_linear).performClick();
        ActivityController<TradeFeedBackActivity> write = NoteSteps.next(notes.get(), TradeFeedBackActivity.class);
        write.get().findViewById(R.id.rightbtn_linear).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("上传失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Not finishing leaves the user on the screen to try again.
        assertFalse(write.get().isFinishing());
        // notes(0) waits for an adapter with zero rows, so this line is the check that nothing was
        // listed.
        NoteSteps.notes(0);
    }

    /**
     * One note is written and liked to a count of 1; the same user's second tap shows the
     * already-liked toast and the count stays 1.
     */
    @Test
    public void aNoteIsLikedOnceByEachUser() throws Exception {
        NoteSteps.loggedIn("nlike");
        ListView list = NoteSteps.loaded(NoteSteps.write(NoteSteps.notes(0), "止损离场"), 1).get().findViewById(android.R.id.list);
        list.getChildAt(0).findViewById(R.id.good).performClick();
        waitFor(() -> "1".equals(((TextView) list.getChildAt(0).findViewById(R.id.good)).getText().toString()));
        // Reset so the wait below sees only the second tap's toast, not the earlier publish
        // success.
        ShadowToast.reset();
        list.getChildAt(0).findViewById(R.id.good).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.good)).getText().toString());
    }
}
