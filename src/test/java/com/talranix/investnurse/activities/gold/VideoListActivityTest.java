/*
 * Opens the video list with a UserId cookie set, and checks that its rows match the dataList of
 * the video endpoint. A click must open NewsDetailActivity on the video's url. With UserId 1001
 * the url gains "?UserId=1001". After the cookie is emptied, the same row opens the bare url, so
 * the suffix is not added when the stored id is empty.
 */
package com.talranix.investnurse.activities.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.NewsDetailActivity;
import com.talranix.investnurse.gmoden.VideoListResult;
import com.zenratra.library.util.SharePreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** G5: the video list, and a click opening the video page with the user's id. */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest extends AppTest {

    @Test
    public void listsTheVideosAndOpensOneWithTheUserIdWhenLoggedIn() throws Exception {
        SharePreUtils.setCookie("UserId", "1001");
        VideoListActivity screen = GoldScreens.open(VideoListActivity.class, null);
        ListView list = screen.findViewById(R.id.listview);
        JsonArray videos = GoldScreens.data("http://app.investapp.example/AjaxAppApi/getVedio.cspx")
                .getAsJsonArray("dataList");
        // The adapter fills from a background request, and its final size must equal the
        // endpoint's array.
        waitFor(() -> list.getAdapter().getCount() == videos.size());
        VideoListResult.DataBean.DataListBean first = (VideoListResult.DataBean.DataListBean) list.getAdapter().getItem(0);
        assertTrue(visibleText(list).startsWith(first.getName() + "\n"));

        Shadows.shadowOf(list).performItemClick(1);
        Intent page = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(videos.get(1).getAsJsonObject().get("url").getAsString() + "?UserId=1001",
                page.getStringExtra(NewsDetailActivity.INTENT_URL));

        SharePreUtils.setCookie("UserId", "");
        // The list is clicked again without reopening, so the cookie is read at click time, not
        // when the list loaded.
        Shadows.shadowOf(list).performItemClick(1);
        assertEquals(videos.get(1).getAsJsonObject().get("url").getAsString(),
                Shadows.shadowOf(screen).getNextStartedActivity().getStringExtra(NewsDetailActivity.INTENT_URL));
    }
}
