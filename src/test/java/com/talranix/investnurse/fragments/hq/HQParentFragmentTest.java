/*
 * Checks the two halves of the quotes tab and the two buttons it hosts. The watch-list edit button
 * shows only on the first quote page. The 分类 and 行情 radio buttons swap the classification fragment
 * and the quote pages. The search and edit buttons start their activities after a delay. Each test
 * opens its screens through QuoteScreens, and close() tears them down afterwards.
 */
package com.talranix.investnurse.fragments.hq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.GMainActivity;
import com.talranix.investnurse.activities.KConditionsSearchActivity;
import com.talranix.investnurse.activities.KOptionManageActivity;
import com.talranix.investnurse.gfragments.GHQFragment;
import com.talranix.investnurse.moden.Stock;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.zenratra.library.widget.TabBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The quotes tab: its two halves (行情, 分类), its search and its watch-list edit button. */
@RunWith(RobolectricTestRunner.class)
public class HQParentFragmentTest extends AppTest {

    /**
     * Runs after each test, so that refresh timers and screens from this test don't keep running
     * into the next one.
     */
    @After
    public void close() {
        QuoteScreens.closeAll();
    }

    @Test
    public void switchesHalvesAndOpensTheSearchAndTheWatchListEditor() throws Exception {
        // quotesTab() first links the socket service, then opens the main screen and taps its
        // quotes tab.
        GMainActivity main = QuoteScreens.quotesTab().get();
        View edit = main.findViewById(R.id.edit_self_stock);
        TabBar tabs = QuoteScreens.child(main, GHQFragment.class).getView().findViewById(R.id.tabBar);
        // The edit button belongs to the watch-list page only.
        assertEquals(View.VISIBLE, edit.getVisibility());
        // Switching to the second quote page must hide the edit button, and returning to the first
        // must show it again.
        tabs.getChildAtIndex(1).performClick();
        assertEquals(View.GONE, edit.getVisibility());
        tabs.getChildAtIndex(0).performClick();
        assertEquals(View.VISIBLE, edit.getVisibility());

        // 分类 puts the classification in place of the quote pages, and 行情 brings them back.
        main.findViewById(R.id.rdbtn_type).performClick();
        // child() returns null until the fragment is added, so null is checked before isVisible().
        // The swap happens asynchronously, so the test waits.
        waitFor(() -> QuoteScreens.child(main, TypeFragment.class) != null
                && QuoteScreens.child(main, TypeFragment.class).isVisible());
        assertFalse(QuoteScreens.child(main, GHQFragment.class).isVisible());
        assertEquals(View.GONE, edit.getVisibility());
        main.findViewById(R.id.rdbtn_conditions).performClick();
        // The edit button stays hidden while 分类 shows; returning to 行情 must make the quote pages
        // visible again.
        waitFor(() -> QuoteScreens.child(main, GHQFragment.class).isVisible());
        assertFalse(QuoteScreens.child(main, TypeFragment.class).isVisible());

        // The search button opens the stock search once its press animation has played.
        main.findViewById(R.id.btn_search).performClick();
        // The start is posted after the press animation, so the main looper is advanced by a
        // second of simulated time before the intent is read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(KConditionsSearchActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The edit button opens the editor with the stored watch list.
        tabs.getChildAtIndex(0).performClick();
        edit.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent editor = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(KOptionManageActivity.class.getName(), editor.getComponent().getClassName());
        // The watch list is compared as "market:label" strings, in order, against the selection
        // stored for this context.
        assertEquals(labels(InvestNurseUtils.getStockSelection(main).getStocks()),
                labels((List<Stock>) editor.getSerializableExtra("data")));
        // A non-empty list makes sure the equality check above isn't passing on two empty lists.
        assertTrue(labels((List<Stock>) editor.getSerializableExtra("data")).size() > 0);
    }

    /**
     * Maps each stock to "market:label", keeping list order, so that two lists can be compared
     * with equals.
     */
    private static List<String> labels(List<Stock> stocks) {
        List<String> labels = new ArrayList<>();
        for (Stock s : stocks) {
            labels.add(s.getMarket() + ":" + s.getLabel());
        }
        return labels;
    }
}
