/*
 * Opens the web-page screen the way the video list does and checks two things. First, it loads the
 * given address at the text zoom that matches the size index saved in preferences. Second, for a
 * logged-in user, its page menu switches the collection state against the server's record. The
 * logged-in user lives in Consts, so each test ends by deleting it; the collection state is read
 * from the activity's private isCollected field by reflection.
 */
package com.talranix.investnurse.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.gold.GoldScreens;
import com.talranix.investnurse.consts.ClientUser;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.talranix.investnurse.utils.SharePreHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** G13: a web page with the kept text size, and its collection state for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest extends AppTest {

    /**
     * The page that is both opened and collected; the add-collection request below must use this
     * same address for the screen to find it collected.
     */
    private static final String PAGE = "http://app.investapp.example/goldapp/live.html";

    @After
    public void logOut() {
        // Without this, the user set in one test would stay logged in for the next.
        Consts.deleteClientUser();
    }

    @Test
    public void loadsThePageUnderItsTitleAtTheKeptTextSize() throws Exception {
        // The saved size index 3 must become a text zoom of 115 below.
        SharePreHelper.saveWebViewTextSize(3);
        NewsDetailActivity screen = open();
        WebView web = webView(screen);
        assertEquals(PAGE, Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals(115, web.getSettings().getTextZoom());
        // The title extra shows as its own line of text.
        assertTrue(visibleText(screen).contains("视频直播\n"));
    }

    @Test
    public void thePageMenuOffersToUncollectACollectedPageAndOpensTheTextSizes() throws Exception {
        ClientUser user = new ClientUser(); // as KLoginActivity leaves a login
        user.setUserName("kuser613");
        user.setPass("e10adc3949ba59abbe56e057f20f883e");
        Consts.setClientUser(user);
        // Called after the user is set and before the screen makes any request.
        Consts.resetClient();
        // Records the page as collected for this user on the server first, so the screen finds it
        // collected when it opens.
        GoldScreens.get(ICallByHttp.ADD_COLLECTION_URL + "UserName=kuser613&CollectionTitle=x&CollectionUrl=" + PAGE
                + "&CollectionTime=2016-05-01");
        NewsDetailActivity screen = open();
        // The collection lookup is asynchronous, so the test polls the private flag.
        waitFor(() -> collected(screen));

        // While the page is collected, the collection item offers uncollecting; choosing it
        // removes the collection, and the toast confirms this.
        assertTrue(GoldScreens.pageMenu(screen, R.id.collection).contains("取消收藏"));
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once the page is uncollected, the same item no longer offers uncollecting, and choosing
        // it collects the page again.
        assertFalse(GoldScreens.pageMenu(screen, R.id.collection).contains("取消收藏"));
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()) && collected(screen));

        GoldScreens.pageMenu(screen, R.id.resetTextSize);
        PopupWindow sizes = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The text-size item opens a popup that holds a seek bar.
        assertTrue(sizes.isShowing() && sizes.getContentView().findViewById(R.id.seekBar) != null);

        // With the user logged out, the collection item opens the login screen instead.
        Consts.deleteClientUser();
        GoldScreens.pageMenu(screen, R.id.collection);
        assertEquals(KLoginActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** As VideoListActivity starts it for a video. */
    private static NewsDetailActivity open() {
        return GoldScreens.open(NewsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra(NewsDetailActivity.INTENT_URL, PAGE).putExtra(NewsDetailActivity.INTENT_TITLE, "视频直播"));
    }

    private static WebView webView(NewsDetailActivity screen) {
        // The WebView is taken as the last child of the widget frame.
        ViewGroup frame = screen.findViewById(android.R.id.widget_frame);
        return (WebView) frame.getChildAt(frame.getChildCount() - 1);
    }

    private static boolean collected(NewsDetailActivity screen) throws Exception {
        // isCollected is private, so it is read by reflection; renaming that field breaks this
        // test.
        Field f = NewsDetailActivity.class.getDeclaredField("isCollected");
        f.setAccessible(true);
        return f.getBoolean(screen);
    }
}
