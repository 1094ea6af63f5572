/*
 * Opens HomeAdsActivity as the home banner does, with the Url, Title and IsLogin of an ad from the
 * server's ad list. The contest ad needs a login: the activity starts KLoginActivity for result,
 * the test logs an existing user in and hands the result code back, and the WebView then loads the
 * page with the user's auth. Links found on that page are passed to the WebView client to check
 * which screen each opens. The research ad loads with no login.
 */
package com.talranix.investnurse.activities;

import static com.talranix.investnurse.activities.MainSteps.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.trade.activity.PortfolioActivity;
import com.talranix.investnurse.utils.InvestNurseUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandIns;
import standin.TradeStore;

/** The home banner's ad pages: the contest page behind its login gate, its links, and a poster. */
@RunWith(RobolectricTestRunner.class)
public class HomeAdsActivityTest extends AppTest {

    /**
     * Keeps the clock held at MainSteps.NOW around each test.
     */
    @Rule
    public final TestRule clock = MainSteps.clockStoppedAt(MainSteps.NOW);

    /** HomeAdsActivity as the home banner opens it for the ad. */
    private static ActivityController<HomeAdsActivity> open(JsonObject ad) {
        // All three extras are read from the ad as strings, so IsLogin travels as "1", not as a
        // number.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HomeAdsActivity.class);
        i.putExtra("url", ad.get("Url").getAsString());
        i.putExtra("title", ad.get("Title").getAsString());
        i.putExtra("IsLogin", ad.get("IsLogin").getAsString());
        return Robolectric.buildActivity(HomeAdsActivity.class, i).setup();
    }

    private static JsonObject ad(int index) throws Exception {
        // The ad list is a JSON array: index 0 is the contest ad and index 1 the research ad.
        return fetch("http://app.investapp.example/wap/appindexad.shtml").getAsJsonArray().get(index).getAsJsonObject();
    }

    private static ShadowWebView web(Activity a) {
        return Shadows.shadowOf((WebView) a.findViewById(R.id.webView));
    }

    @Test
    public void theContestPageNeedsALoginAndItsLinksOpenAPortfolioAndTheMainScreen() throws Exception {
        JsonObject contest = ad(0);
        // "1" is the value that makes the activity ask for a login before loading.
        assertEquals("1", contest.get("IsLogin").getAsString());
        String name = KAccountSteps.unique("ad");
        KAccountSteps.existingUser(name, "secret1");
        // The user traded before: the contest ranks the account.
        TradeStore trades = StandIns.start().trades();
        // The password goes in hashed with getPWDForMD5, and the session id the login returns is
        // used to join the contest at the market's current time.
        long sid = trades.login(name, InvestNurseUtils.getPWDForMD5("secret1"));
        trades.join(sid, 10000000000L, StandIns.start().now());
        long account = trades.account(name).id;

        KAccountSteps.linkSocket();
        // With the saved client user cleared, the activity finds no one logged in and goes to the
        // login screen.
        Consts.deleteClientUser();
        HomeAdsActivity ads = open(contest).get();
        // The login is started for a result, so no page has been loaded yet.
        Intent login = Shadows.shadowOf(ads).getNextStartedActivityForResult().intent;
        assertEquals(KLoginActivity.class.getName(), login.getComponent().getClassName());
        ActivityController<KLoginActivity> c = Robolectric.buildActivity(KLoginActivity.class, login).setup();
        KAccountSteps.logIn(c, name, "secret1");
        // The login screen's result code is handed back as onActivityResult would get it, and that
        // leads the activity to load the page.
        Shadows.shadowOf(ads).receiveResult(login, Shadows.shadowOf(c.get()).getResultCode(), null);

        // The page is asked with the user's auth, and the server greets the user on it.
        String url = web(ads).getLastLoadedUrl();
        // The contest address has no query, so the auth is joined with '?'. The research test
        // shows '&' used instead.
        assertEquals(contest.get("Url").getAsString() + "?auth=" + InvestNurseUtils.createAuth(), url);
        // The shadow WebView only records the URL, so the page is fetched here to read its
        // content.
        String page = read(url);
        assertTrue(page, page.contains(name + "，欢迎参赛"));
        List<String> links = new ArrayList<>();
        // Collects every href on the page in order; the last one is used below as the back link.
        Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        while (m.find()) {
            links.add(m.group(1));
        }
        // The account's own link holds viewUserDetail_, the user name and an underscore. get()
        // fails the test if the page has no such link.
        String mine = links.stream().filter(l -> l.contains("viewUserDetail_" + name + "_")).findFirst().get();

        // Tapping the account opens its portfolio; the back link opens the main screen.
        web(ads).getWebViewClient().shouldOverrideUrlLoading((WebView) ads.findViewById(R.id.webView), mine);
        // Calling shouldOverrideUrlLoading directly stands for a tap on the link.
        Intent portfolio = Shadows.shadowOf(ads).getNextStartedActivity();
        assertEquals(PortfolioActivity.class.getName(), portfolio.getComponent().getClassName());
        assertEquals(name, portfolio.getStringExtra("userId"));
        assertEquals(String.valueOf(account), portfolio.getStringExtra("tranacc"));
        assertEquals("1", portfolio.getStringExtra("matchId"));
        // A new activity takes the back link, so whether it finishes is checked apart from the
        // first one.
        HomeAdsActivity again = open(contest).get();
        web(again).getWebViewClient().shouldOverrideUrlLoading((WebView) again.findViewById(R.id.webView),
                links.get(links.size() - 1));
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The activity finishes itself after starting the main screen.
        assertTrue(again.isFinishing());
    }

    @Test
    public void theResearchAdOpensItsArticle() throws Exception {
        JsonObject research = ad(1);
        HomeAdsActivity ads = open(research).get();
        String url = web(ads).getLastLoadedUrl();
        // The ad's address has a query already, so the auth joins it.
        assertEquals(research.get("Url").getAsString() + "&auth=" + InvestNurseUtils.createAuth(), url);
        // The page holds the article the ad's title names ("研究所精选：" and the article's title).
        String page = read(url);
        // substring(6) drops the title's prefix: five characters and the full-width colon.
        assertTrue(page, page.contains("<h3>" + research.get("Title").getAsString().substring(6) + "</h3>"));
    }

    private static String read(String url) throws Exception {
        // The page is read as UTF-8, and the stream is closed when reading ends or fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
