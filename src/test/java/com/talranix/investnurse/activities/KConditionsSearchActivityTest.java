package com.talranix.investnurse.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.hqDetail.HqDetailActivity2;
import com.talranix.investnurse.fragments.hq.QuoteScreens;
import com.talranix.investnurse.gfragments.GOptionalFragment;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.moden.DynaDataRes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.Instrument;
import standin.StandIns;

/** The stock search (KConditionsSearchActivity): results, history, and the watch-list buttons. */
@RunWith(RobolectricTestRunner.class)
public class KConditionsSearchActivityTest extends AppTest {

    /**
     * Runs after each test, pass or fail, so screens opened through QuoteScreens are closed before
     * the next test starts.
     */
    @After
    public void close() {
        QuoteScreens.closeAll();
    }

    /** The search as the quotes tab's search button opens it. */
    private static ActivityController<? extends Activity> openSearch(ActivityController<GMainActivity> main) {
        main.get().findViewById(R.id.btn_search).performClick();
        // The button's listener may run only after delayed main-looper work, so a second of idling
        // lets it start the search screen before QuoteScreens looks for it.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return QuoteScreens.next(main);
    }

    /** Types the text a letter at a time, as a user does. */
    private static void type(KConditionsSearchActivity search, String text) throws Exception {
        EditText field = search.searchBar.getEditText();
        // Each letter is a separate append, so the field reports one change per letter as typing
        // does, not one change for the whole text.
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
            // The condition is already true; the call only gives whatever waitFor runs between
            // checks one pass after each letter.
            waitFor(() -> true);
        }
    }

    /** The codes the stand-in finds for the key, in its order. */
    private static List<String> found(String key) {
        List<String> codes = new ArrayList<>();
        for (Instrument i : StandIns.start().market().search(key, 15)) {
            codes.add(i.code);
        }
        return codes;
    }

    @Test
    public void listsTheCodesMatchingWhatIsTypedAndARowOpensItsDetailAndIsRemembered() throws Exception {
        ActivityController<GMainActivity> main = QuoteScreens.quotesTab();
        KConditionsSearchActivity search = (KConditionsSearchActivity) openSearch(main).get();
        RecyclerView list = search.list;

        type(search, "6000");
        List<String> codes = found("6000");
        // At least two matches are needed, because the test clicks the second row.
        assertTrue(codes.size() > 1);
        // Only the rows actually laid out are compared, against a prefix of the same length; with
        // 3 rows shown, codes 0 to 2 must match.
        waitFor(() -> list.getChildCount() > 0 && QuoteScreens.codes(list).equals(codes.subList(0, list.getChildCount())));

        // A result opens the detail of that stock.
        list.getChildAt(1).performClick();
        Intent detail = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(HqDetailActivity2.class.getName(), detail.getComponent().getClassName());
        // The detail receives a DynaDataRes under "data", and its first object must carry the
        // clicked row's code, codes.get(1).
        DynaData stock = (DynaData) ((DynaDataRes) detail.getSerializableExtra("data")).getObjects().get(0);
        assertEquals(codes.get(1), stock.getSec_static().mLabel);

        // With the field emptied, the search history shows it.
        search.searchBar.getEditText().setText("");
        // An empty field swaps the results for the history, whose header title and the stock just
        // opened must both appear.
        waitFor(() -> QuoteScreens.column(list, android.R.id.title).contains("搜索记录")
                && QuoteScreens.codes(list).contains(codes.get(1)));
    }

    @Test
    public void addingAndRemovingAResultChangesTheWatchListTab() throws Exception {
        ActivityController<GMainActivity> main = QuoteScreens.quotesTab();
        ListView watch = QuoteScreens.child(main.get(), GOptionalFragment.class).getView().findViewById(android.R.id.list);
        // The watch list must first show its 3 starting rows, so that later sizes are counted from
        // a loaded list.
        waitFor(() -> watch.getChildCount() == 3);
        List<String> before = QuoteScreens.codes(watch);
        // The first match for "600036" must not already be watched, otherwise the add step would
        // have nothing to add.
        String code = found("600036").get(0);
        assertFalse(before.contains(code));

        // First pass adds the stock and second pass removes it, each through a freshly opened
        // search. The expected size is before + 1 after adding and before again after removing.
        for (boolean add : new boolean[]{true, false}) {
            ActivityController<? extends Activity> search = openSearch(main);
            RecyclerView list = ((KConditionsSearchActivity) search.get()).list;
            type((KConditionsSearchActivity) search.get(), code);
            waitFor(() -> QuoteScreens.codes(list).contains(code));
            // Rows are found by the code's position among the shown codes, since the match may not
            // be the first row.
            View row = list.getChildAt(QuoteScreens.codes(list).indexOf(code));
            // The row offers to add a stock not in the list, and to remove one in it.
            assertEquals(add ? View.VISIBLE : View.GONE, row.findViewById(R.id.add).getVisibility());
            // Adding is done with the add button, and removing with the already-added marker;
            // after the click the marker shows only if the stock was added.
            row.findViewById(add ? R.id.add : R.id.hadAdded).performClick();
            assertEquals(add ? View.VISIBLE : View.GONE, row.findViewById(R.id.hadAdded).getVisibility());
            QuoteScreens.back(search, main);

            // The watch list shows the change at its next refresh.
            waitFor(() -> QuoteScreens.codes(watch).contains(code) == add
                    && watch.getChildCount() == before.size() + (add ? 1 : 0));
        }
    }

    @Test
    public void aKeyThatMatchesNothingOrAnEmptyFieldShowsNoResults() throws Exception {
        QuoteScreens.link();
        // Opened straight from an intent, without the main screen; QuoteScreens.link is called
        // first.
        KConditionsSearchActivity search = QuoteScreens.open(KConditionsSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KConditionsSearchActivity.class)).get();

        type(search, "QQQQQ");
        waitFor(() -> "没有查询到股票,请检查输入".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, search.list.getChildCount());

        // An emptied field shows the history again, and the search key on it only shows the
        // field's hint.
        search.searchBar.getEditText().setText("");
        // Compared by reference: the very history adapter must be back on the list.
        assertTrue(search.list.getAdapter() == search.defaultSearchAdapter);
        // Clears earlier toasts so the next check sees only what the search key produces.
        ShadowToast.reset();
        search.searchBar.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Wall-clock deadline: waitFor keeps running for half a second so a delayed toast or
        // adapter change has time to happen before the checks.
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        // Searching with an empty field shows the field's own hint as a toast and keeps the
        // history list.
        assertEquals(search.searchBar.getEditText().getHint().toString(), ShadowToast.getTextOfLatestToast());
        assertTrue(search.list.getAdapter() == search.defaultSearchAdapter);
    }

    @Test
    public void aSixDigitCodeOfNoInstrumentShowsNoResults() throws Exception {
        QuoteScreens.link();
        KConditionsSearchActivity search = QuoteScreens.open(KConditionsSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KConditionsSearchActivity.class)).get();

        // 600001 is no stock of the market: the search says so instead of listing it.
        type(search, "600001");
        waitFor(() -> "没有查询到股票,请检查输入".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, search.list.getChildCount());
    }
}
