package com.talranix.investnurse.activities;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talranix.investnurse.AppTest;
import com.zenratra.library.widget.MyTabBar;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import standin.StandIns;

/** What a user of the stock main screen (MainActivity) does again and again in the tests. */
public final class MainSteps {

    /** The moment the stand-ins' clock is stopped at, so that two answers computed apart agree. */
    public static final long NOW = ZonedDateTime.of(2025, 3, 11, 10, 20, 0, 0, ZoneId.systemDefault()).toInstant().toEpochMilli();

    private MainSteps() {
    }

    /** A rule that stops the stand-ins' clock at the moment for each test, and lets it run after. */
    public static TestRule clockStoppedAt(long ms) {
        return new ExternalResource() {
            @Override
            protected void before() {
                StandIns.start().setNow(ms);
            }

            @Override
            protected void after() {
                StandIns.start().setNow(0);
            }
        };
    }

    /** MainActivity started with the intent, its socket service linked, on the tab the intent asks. */
    public static MainActivity openMain(Intent intent) throws Exception {
        KAccountSteps.linkSocket();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** MainActivity as HqDetailActivity2 or HomeAdsActivity open it: no extras, the home tab. */
    public static MainActivity openMain() throws Exception {
        return openMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Taps the tab and waits until its fragment shows. */
    public static <T extends Fragment> T tab(MainActivity main, int index, Class<T> type) throws Exception {
        tabBar(main).getChildAt(index).performClick();
        AppTest.waitFor(() -> shown(main, type) != null);
        return shown(main, type);
    }

    /** The main screen's own tab bar (pages have tab bars of the same id). */
    public static MyTabBar tabBar(MainActivity main) {
        return find(main.getWindow().getDecorView(), MyTabBar.class);
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The fragment of the type when it is the one shown, else null. */
    public static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(type.getName());
        return f != null && f.isVisible() && f.getView() != null ? type.cast(f) : null;
    }

    /** The stand-in's answer to the URL, as the app reads it: "data" of a {code, data} envelope. */
    public static JsonElement fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            JsonElement e = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (e.isJsonObject() && ((JsonObject) e).has("code") && ((JsonObject) e).has("data")) {
                return ((JsonObject) e).get("data");
            }
            return e;
        }
    }

    /** The shown text of each row the list's adapter makes, header rows left out. */
    public static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        android.widget.ListAdapter a = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); i < a.getCount() - list.getFooterViewsCount(); i++) {
            out.add(AppTest.visibleText(a.getView(i, null, list)));
        }
        return out;
    }
}
