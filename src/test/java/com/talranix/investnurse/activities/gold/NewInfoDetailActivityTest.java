/*
 * Opens NewInfoDetailActivity with the title and id extras a news row sends, and checks the
 * WebView content and the progress bar. The first test takes the first article from the list
 * endpoint's obj array, so its id is one the server knows. The second test uses id 7 with an empty
 * title. It expects the screen's default heading, no HTML loaded and a hidden progress bar.
 */
package com.talranix.investnurse.activities.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** G12: a gold news article, asked by its id and shown in the WebView under its title. */
@RunWith(RobolectricTestRunner.class)
public class NewInfoDetailActivityTest extends AppTest {

    @Test
    public void showsTheArticleOfTheIdUnderItsTitle() throws Exception {
        JsonObject news = GoldScreens.data("http://www.goldinfo.example/Ashx/LXHJInfo.ashx?type=newslist&ClassId=3,4,5,6,7,8&pageindex=1&pagesize=12")
                .getAsJsonArray("obj").get(0).getAsJsonObject();
        String title = news.get("Title").getAsString();
        NewInfoDetailActivity screen = open(news.get("Id").getAsInt(), title);
        WebView web = screen.findViewById(R.id.webView);
        // The article arrives asynchronously. getLastLoadDataWithBaseURL stays null until the
        // screen calls loadDataWithBaseURL, and then the loaded HTML must wrap the title in an h3.
        waitFor(() -> Shadows.shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>" + title + "</h3>"));
        assertTrue(visibleText(screen).contains(title + "\n"));
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void anArticleTheServerDoesNotKnowLoadsNothingAndStopsTheProgress() throws Exception {
        NewInfoDetailActivity screen = open(7, "");
        assertTrue(visibleText(screen).contains("资讯详情\n"));
        // On the failure path the progress bar must still be hidden. The test waits on that rather
        // than on the WebView, which is never loaded.
        waitFor(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertNull(Shadows.shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadDataWithBaseURL());
    }

    /** The intent GVipNewsFragment and the gold home build for a news row. */
    private static NewInfoDetailActivity open(int id, String title) {
        Bundle extras = new Bundle();
        extras.putString(NewInfoDetailActivity.TITLE, title);
        extras.putInt(NewInfoDetailActivity.NEWSID, id);
        // The explicit intent carries the extras Bundle under the same TITLE and NEWSID keys the
        // activity reads.
        return GoldScreens.open(NewInfoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewInfoDetailActivity.class).putExtras(extras));
    }
}
