package com.talranix.investnurse.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.fragments.hq.QuoteScreens;
import com.talranix.investnurse.gfragments.GOptionalFragment;
import com.talranix.investnurse.moden.Stock;
import com.talranix.investnurse.utils.InvestNurseUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The watch-list editor (编辑自选): move to the top, delete, and save. */
@RunWith(RobolectricTestRunner.class)
public class KOptionManageActivityTest extends AppTest {

    @After
    public void close() {
        QuoteScreens.closeAll();
    }

    /** A tap on a view whose click waits for its press animation. */
    private static void tap(View v) {
        v.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A finger on the drag handle of the row, moved down by that many rows, and lifted. */
    private static void drag(RecyclerView list, int row, int rows) throws Exception {
        View handle = list.getChildAt(row).findViewById(R.id.drag);
        int[] at = new int[2];
        int[] origin = new int[2];
        handle.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + handle.getWidth() / 2f;
        float y = at[1] - origin[1] + handle.getHeight() / 2f;
        float dy = list.getChildAt(row).getHeight() * (rows + 0.5f);
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20,
                    MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
            waitFor(() -> true);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, x, y + dy, 0));
        waitFor(() -> true);
    }

    private static List<String> stored(Activity a) {
        List<String> codes = new ArrayList<>();
        for (Stock s : InvestNurseUtils.getStockSelection(a).getStocks()) {
            codes.add(s.getLabel());
        }
        return codes;
    }

    @Test
    public void theEditedOrderIsSavedOnlyWhenConfirmedAndTheQuotesTabShowsIt() throws Exception {
        ActivityController<GMainActivity> main = QuoteScreens.quotesTab();
        ListView watch = QuoteScreens.child(main.get(), GOptionalFragment.class).getView().findViewById(android.R.id.list);
        waitFor(() -> watch.getChildCount() == 3);
        List<String> s = stored(main.get());

        tap(main.get().findViewById(R.id.edit_self_stock));
        ActivityController<? extends Activity> editor = QuoteScreens.next(main);
        RecyclerView list = editor.get().findViewById(android.R.id.list);
        assertEquals(s, QuoteScreens.codes(list));

        // The first row dragged by its handle below the second, the last one to the top, then
        // the middle one deleted.
        drag(list, 0, 1);
        waitFor(() -> QuoteScreens.codes(list).equals(Arrays.asList(s.get(1), s.get(0), s.get(2))));
        tap(list.getChildAt(2).findViewById(R.id.toTop));
        waitFor(() -> QuoteScreens.codes(list).equals(Arrays.asList(s.get(2), s.get(1), s.get(0))));
        tap(list.getChildAt(1).findViewById(R.id.delete));
        List<String> edited = Arrays.asList(s.get(2), s.get(0));
        waitFor(() -> QuoteScreens.codes(list).equals(edited));

        // 完成 asks first; cancelling saves nothing and stays.
        tap(editor.get().findViewById(R.id.rightbtn_linear));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppTest.visibleText(ask.getWindow().getDecorView()).contains("确认保存修改?"));
        ask.findViewById(R.id.dilaog_button1).performClick();
        assertEquals(s, stored(main.get()));
        assertFalse(editor.get().isFinishing());

        // Confirming saves the list in its new order and closes the editor.
        tap(editor.get().findViewById(R.id.rightbtn_linear));
        ShadowDialog.getLatestDialog().findViewById(R.id.dilaog_button3).performClick();
        assertEquals(edited, stored(main.get()));
        assertTrue(editor.get().isFinishing());
        editor.pause();
        main.restart().resume();
        editor.stop().destroy();

        // The watch list drops the deleted stock at its next refresh, and the editor opens on
        // the saved order.
        waitFor(() -> new HashSet<>(QuoteScreens.codes(watch)).equals(new HashSet<>(edited)));
        tap(main.get().findViewById(R.id.edit_self_stock));
        RecyclerView again = QuoteScreens.next(main).get().findViewById(android.R.id.list);
        assertEquals(edited, QuoteScreens.codes(again));
    }
}
