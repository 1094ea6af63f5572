/*
 * Opens the research screen, fetches the same JSON the screen loads, and compares the list's rows
 * with the rows expected() builds from its arrays. It compares the latest articles first, then the
 * stock-research channel after that channel is picked from the top-right popup menu. Clicking the
 * second article then checks that NewsDetailActivity is started with that article's detail address
 * and title. The clock is stopped so that the fetched data matches what the screen loaded.
 */
package com.talranix.investnurse.activities;

import static com.talranix.investnurse.activities.MainSteps.fetch;
import static com.talranix.investnurse.activities.MainSteps.rows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** The research institute (研究所): the latest articles, a channel picked from the menu, an article. */
@RunWith(RobolectricTestRunner.class)
public class YanJIuSuoActivityTest extends AppTest {

    /**
     * Stopping the clock keeps the fetched page and the screen's page the same.
     */
    @Rule
    public final TestRule clock = MainSteps.clockStoppedAt(MainSteps.NOW);

    /**
     * Builds each expected row as the title, the first two characters of the channel name and the
     * creation time, each on its own line.
     */
    private static List<String> expected(JsonArray articles) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < articles.size(); i++) {
            JsonObject a = articles.get(i).getAsJsonObject();
            out.add(a.get("Title").getAsString() + "\n" + a.get("ChannelName").getAsString().substring(0, 2) + "\n"
                    + a.get("CreatedTime").getAsString() + "\n");
        }
        return out;
    }

    @Test
    public void showsTheLatestThenThePickedChannelAndOpensAnArticle() throws Exception {
        YanJIuSuoActivity yjs = Robolectric.buildActivity(YanJIuSuoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YanJIuSuoActivity.class)).setup().get();
        // One page holds both the yjslist array for the latest view and the gglist array for the
        // stock channel.
        JsonObject all = fetch("http://app.investapp.example/wap/wapallyjs.shtml").getAsJsonObject();
        ListView list = (ListView) yjs.findViewById(android.R.id.list);
        waitFor(() -> rows(list).equals(expected(all.getAsJsonArray("yjslist"))));

        // The menu's 个股研究 shows that channel's list.
        yjs.findViewById(R.id.rightbtn_linear).performClick();
        ListView menu = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(android.R.id.list);
        // Menu position 4 is the stock-research channel; the click below passes 4 as both position
        // and id.
        assertEquals("个股研究", menu.getItemAtPosition(4).toString());
        menu.performItemClick(null, 4, 4);
        JsonArray stocks = all.getAsJsonArray("gglist");
        waitFor(() -> rows(list).equals(expected(stocks)));
        // The picked channel's name shows in the selectTxt label.
        assertEquals("个股研究", visibleText(yjs.findViewById(R.id.selectTxt)).trim());

        // List positions count header rows, so adding the header count to 1 picks the second
        // article, stocks[1].
        int position = list.getHeaderViewsCount() + 1;
        list.performItemClick(null, position, position);
        Intent article = Shadows.shadowOf(yjs).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        // The article address ends with that article's NewsId.
        assertEquals("http://app.investapp.example/jsonnewsdetails.html?id=" + stocks.get(1).getAsJsonObject().get("NewsId").getAsString(),
                article.getStringExtra("intent.url"));
        assertEquals(stocks.get(1).getAsJsonObject().get("Title").getAsString(), article.getStringExtra("intent.title"));
    }
}
