package com.talranix.investnurse.activities.my;

import android.view.View;
import android.widget.ListView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest extends AppTest {

    @Test
    public void collectedNewsIsListedAndASwipeDeletesIt() throws Exception {
        String name = MySteps.loggedIn("col");
        collect(name, "央行公开市场操作", "http://app.investapp.example/jsonnewsdetails.html?id=71");

        ActivityController<MyCollectionActivity> c = Robolectric.buildActivity(MyCollectionActivity.class).setup();
        ListView list = c.get().findViewById(android.R.id.list);
        waitFor(() -> list.getCount() == 1);
        assertTrue(visibleText(list).contains("央行公开市场操作\n2024-05-06"));

        MySteps.swipeLeftAndDelete(list, 0);
        assertEquals(0, list.getCount());
        assertTrue(visibleText(c.get()).contains("暂无收藏"));
        // Opened again, the list the server sends no longer has it.
        ActivityController<MyCollectionActivity> again = Robolectric.buildActivity(MyCollectionActivity.class).setup();
        waitFor(() -> again.get().findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) again.get().findViewById(android.R.id.list)).getCount());
    }

    /**
     * The request NewsDetailActivity makes to collect a page (its menu is started by nothing in
     * the app, so the collection comes from the same account elsewhere).
     */
    private static void collect(String user, String title, String url) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL("http://api.investapp-net.example/app/NewsInt/Collection/Add?UserName="
                + user + "&CollectionTitle=" + URLEncoder.encode(title, "utf-8") + "&CollectionUrl=" + url
                + "&CollectionTime=2024-05-06").openConnection();
        try (InputStream in = con.getInputStream()) {
            assertEquals(200, con.getResponseCode());
        }
    }
}
