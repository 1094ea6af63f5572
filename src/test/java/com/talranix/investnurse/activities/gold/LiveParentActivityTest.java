/*
 * Opens the first analyst's live room and checks its header for the analyst's count, name and
 * signature. It checks that the live fragment lists only that analyst's posts, in ascending send
 * time. It then checks that the Q&A radio button swaps in the Q&A fragment, which shows its two
 * tab labels first.
 */
package com.talranix.investnurse.activities.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.gfragments.GFxsLiveFragment;
import com.talranix.investnurse.gfragments.GHDDTFragment;
import com.talranix.investnurse.gmoden.FxsListResult;
import com.talranix.investnurse.gmoden.FxsLiveHDResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** G8: the analyst's live room, its posts of today and its Q&A tabs. */
@RunWith(RobolectricTestRunner.class)
public class LiveParentActivityTest extends AppTest {

    @Test
    public void showsTheAnalystsPostsOfTodayOldestFirstAndTheQuestionTabs() throws Exception {
        LiveParentActivity room = GoldScreens.openRoom(0);
        FxsListResult.ObjBean analyst = room.getFxsBean();
        // Rows are counted through the decor view because the list belongs to the fragment placed
        // in R.id.contain, and that fragment fills it after setup.
        waitFor(() -> GoldScreens.rows(room.getWindow().getDecorView(), android.R.id.list) > 0);
        assertTrue(room.getSupportFragmentManager().findFragmentById(R.id.contain) instanceof GFxsLiveFragment);
        String text = visibleText(room);
        assertTrue(text, text.contains(analyst.getSumLinkeNum() + "\n"));
        assertTrue(text, text.contains(analyst.getNickName() + "\n" + analyst.getSignature()));

        // The stand-in answers newest first; the room shows its page oldest first.
        ListView posts = room.findViewById(android.R.id.list);
        String previous = "";
        for (int i = 0; i < posts.getAdapter().getCount(); i++) {
            FxsLiveHDResult.ObjBean post = (FxsLiveHDResult.ObjBean) posts.getAdapter().getItem(i);
            assertEquals(analyst.getNickName(), post.getSendName());
            // Send times are compared as strings, which orders them as times only if they share
            // one fixed-width format. Starting from the empty string lets the first post pass, and
            // a repeated time fails the strict check.
            assertTrue(post.getSendTime().compareTo(previous) > 0);
            previous = post.getSendTime();
        }
        assertTrue(visibleText(posts).startsWith(analyst.getNickName() + ":"));

        room.findViewById(R.id.rdbtn_hddt).performClick();
        // The wait gives the fragment transaction and its view time to run before the container's
        // fragment is read.
        GoldScreens.settle(300);
        View qa = room.getSupportFragmentManager().findFragmentById(R.id.contain).getView();
        assertTrue(room.getSupportFragmentManager().findFragmentById(R.id.contain) instanceof GHDDTFragment);
        assertTrue(visibleText(qa).startsWith("全部问答\n我的提问\n"));
    }
}
