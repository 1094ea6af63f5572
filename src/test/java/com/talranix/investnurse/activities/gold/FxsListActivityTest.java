/*
 * Opens the analyst list with the app's own intent and waits until its adapter holds as many rows
 * as the obj array the server returns for the analyst-list URL. It then checks that the second
 * analyst's nickname and signature appear on screen, one above the other. Clicking that row must
 * start LiveParentActivity with the analyst attached under LiveParentActivity.FXSBEAN, carrying
 * the server's Id.
 */
package com.talranix.investnurse.activities.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.gmoden.FxsListResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** G7: the analyst list, and a click on an analyst opening the live room. */
@RunWith(RobolectricTestRunner.class)
public class FxsListActivityTest extends AppTest {

    @Test
    public void listsTheAnalystsAndOpensTheClickedOnesRoom() throws Exception {
        FxsListActivity screen = GoldScreens.open(FxsListActivity.class, null);
        ListView list = screen.findViewById(R.id.listview);
        JsonArray analysts = GoldScreens.data("http://www.goldinfo.example/Ashx/LXHJInfo.ashx?type=getfxslist")
                .getAsJsonArray("obj");
        // The list fills after an asynchronous load, so its row count is awaited rather than read
        // at once.
        waitFor(() -> list.getAdapter().getCount() == analysts.size());
        JsonObject second = analysts.get(1).getAsJsonObject();
        assertTrue(visibleText(screen).contains(second.get("NickName").getAsString() + "\n"
                + second.get("Signature").getAsString()));

        // Row 1 is clicked so the started intent can be matched against the same second analyst
        // checked on screen.
        Shadows.shadowOf(list).performItemClick(1);
        Intent room = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveParentActivity.class.getName(), room.getComponent().getClassName());
        FxsListResult.ObjBean bean = (FxsListResult.ObjBean) room.getSerializableExtra(LiveParentActivity.FXSBEAN);
        assertEquals(second.get("Id").getAsInt(), bean.getId());
    }
}
