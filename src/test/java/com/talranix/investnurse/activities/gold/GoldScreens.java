package com.talranix.investnurse.activities.gold;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** What the tests of the gold content screens share. */
public final class GoldScreens {

    private GoldScreens() {
    }

    /** Starts the activity with the intent the app builds for it: new Intent(context, cls) and extras. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent)
                .setup().get();
    }

    /** Runs the main looper for ms of real time, advancing its clock so animations end. */
    public static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The body the stand-in gives for a GET of url (sent like the app's through the proxy setting). */
    public static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** What the app reads under "data" of the stand-in's answer for url (JacksonRequest wraps a body without "code"). */
    public static JsonObject data(String url) throws Exception {
        String body = get(url);
        JsonObject jo = JsonParser.parseString(body).getAsJsonObject();
        return body.contains("code") ? jo.getAsJsonObject("data") : jo;
    }

    /** Opens the analyst list and clicks row `row`, then opens the live room with the intent that click started. */
    public static LiveParentActivity openRoom(int row) throws Exception {
        FxsListActivity analysts = open(FxsListActivity.class, null);
        AppTest.waitFor(() -> rows(analysts.getWindow().getDecorView(), R.id.listview) > row);
        Shadows.shadowOf((ListView) analysts.findViewById(R.id.listview)).performItemClick(row);
        return open(LiveParentActivity.class, Shadows.shadowOf(analysts).getNextStartedActivity());
    }

    /** Rows of the list the adapter holds. */
    public static int rows(View root, int listId) {
        ListView list = root.findViewById(listId);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }
}
