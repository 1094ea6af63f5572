/*
 * Checks the classification tree of the quotes tab against classdictm.xml. openTree stores a file
 * (or null) in preferences before tapping 分类, so the fragment either fetches the file or uses the
 * stored copy. groups() parses the expected file into the same flat, indented shape that rows()
 * reads from the tree's adapter, so both can be compared as string lists. The tests then check
 * that all groups are expanded, that a group tap keeps them open, and which list activity each
 * entry starts.
 */
package com.talranix.investnurse.fragments.hq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.GMainActivity;
import com.talranix.investnurse.activities.HQListActivity;
import com.talranix.investnurse.utils.SharePreHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import standin.MarketModel;
import standin.StandIns;

/** The classification tree (分类) of the quotes tab, read from the server's classdictm.xml. */
@RunWith(RobolectricTestRunner.class)
public class TypeFragmentTest extends AppTest {

    /**
     * Closes the screens and stops the quote timers after each test.
     */
    @After
    public void close() {
        QuoteScreens.closeAll();
    }

    /** The classification tab as a user taps it, with the file the app has stored (or none). */
    private static ExpandableListView openTree(GMainActivity main, String stored) throws Exception {
        // The stored text must be in place before the tap, because the fragment reads it when it
        // opens. Passing null means no file is stored.
        SharePreHelper.saveTypeXml(stored);
        main.findViewById(R.id.rdbtn_type).performClick();
        waitFor(() -> QuoteScreens.child(main, TypeFragment.class) != null
                && QuoteScreens.child(main, TypeFragment.class).isVisible());
        return QuoteScreens.child(main, TypeFragment.class).getView().findViewById(R.id.typeList);
    }

    /** The groups of the file, each followed by its entries, indented. */
    private static List<String> groups(String xml) throws Exception {
        List<String> file = new ArrayList<>();
        NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(
                xml.getBytes(StandardCharsets.UTF_8))).getElementsByTagName("item");
        for (int i = 0; i < items.getLength(); i++) {
            Element item = (Element) items.item(i);
            file.add(item.getAttribute("name"));
            NodeList nodes = item.getElementsByTagName("node");
            for (int n = 0; n < nodes.getLength(); n++) {
                file.add("  " + ((Element) nodes.item(n)).getAttribute("name"));
            }
        }
        return file;
    }

    @Test
    public void fetchesTheFileWhenNoneIsStoredShowsItsGroupsOpenAndEachEntryOpensItsList() throws Exception {
        GMainActivity main = QuoteScreens.quotesTab().get();
        ExpandableListView tree = openTree(main, null);

        // Every group of the server's file with its entries below it, all open.
        List<String> file = groups(StandIns.start().market().fileText("classdictm.xml"));
        // The server's file must yield more than four rows, so the comparison below is not against
        // a near-empty tree.
        assertTrue(file.size() > 4);
        // Because rows() walks the flattened adapter, equality with the file, children included,
        // means every group is expanded.
        waitFor(() -> tree.getAdapter() != null && rows(tree).equals(file));

        // A tap on a group leaves it open.
        tree.performItemClick(tree.getChildAt(0), 0, tree.getItemIdAtPosition(0));
        assertEquals(file, rows(tree));

        // An entry opens its list: a sector list as the sector ranking, another as a ranked list.
        for (String entry : new String[]{"行业板块", "沪深A股"}) {
            // Only rows currently laid out are scanned. The first child whose content text matches
            // the entry is clicked.
            for (int i = 0; i < tree.getChildCount(); i++) {
                TextView name = tree.getChildAt(i).findViewById(R.id.content);
                if (name != null && name.getText().toString().equals(entry)) {
                    tree.getChildAt(i).performClick();
                }
            }
            Intent list = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(HQListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(entry, list.getStringExtra(HQListActivity.INTENT_TITLE));
            boolean sectors = entry.equals("行业板块");
            // 行业板块 must open the industry-blocks ranking ("BANG_KUAI"), while the other entry
            // opens the A-share list ranked by change ("ZHANG_FU_BANG").
            assertEquals(sectors ? MarketModel.BLOCKS_INDUSTRY : MarketModel.LIST_A_SHARES,
                    list.getIntExtra(HQListActivity.INTENT_KEY, 0));
            assertEquals(sectors ? "BANG_KUAI" : "ZHANG_FU_BANG", list.getStringExtra(HQListActivity.INTENT_TYPE));
        }
    }

    @Test
    public void aStoredFileIsShownWithoutAskingTheServer() throws Exception {
        GMainActivity main = QuoteScreens.quotesTab().get();
        String stored = "<classdict><item name=\"黄金\"><node name=\"上海黄金\" id=\"458752\" /></item></classdict>";
        ExpandableListView tree = openTree(main, stored);
        // Waits half a second of wall time before checking. Within that time the tree must still
        // show only the stored one-group file.
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(groups(stored), rows(tree));
    }

    /** Every row of the tree, entries indented under their group. */
    private static List<String> rows(ExpandableListView tree) {
        List<String> rows = new ArrayList<>();
        ListAdapter flat = tree.getAdapter();
        for (int i = 0; i < flat.getCount(); i++) {
            boolean group = ExpandableListView.getPackedPositionType(tree.getExpandableListPosition(i))
                    == ExpandableListView.PACKED_POSITION_TYPE_GROUP;
            View row = flat.getView(i, null, tree);
            TextView text = group ? (TextView) row : (TextView) row.findViewById(R.id.content);
            rows.add((group ? "" : "  ") + text.getText());
        }
        return rows;
    }
}
