/*
 * Checks the main screen that openMain opens. Tapping each child of the MyTabBar must make only
 * that tab's fragment visible and give only that tab's label the selected colour; fragments are
 * found by their class name as tag. Pressing back finishes the activity only when the press comes
 * within a second of the one before; every earlier press only shows a toast.
 */
package com.talranix.investnurse.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.fragments.hq.HQParentFragment;
import com.talranix.investnurse.gfragments.GDiscoveryFragment;
import com.talranix.investnurse.gfragments.GHQFragment;
import com.talranix.investnurse.gfragments.GHomeFragment;
import com.talranix.investnurse.gfragments.GVideoFragment;
import com.zenratra.library.widget.MyTabBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.talranix.investnurse.gfragments.GHomeFragmentTest.openMain;

/** The gold main screen: its four tabs and the double back that leaves it. */
@RunWith(RobolectricTestRunner.class)
public class GMainActivityTest extends AppTest {

    /**
     * Indexed like the tab bar's children, so TABS[i] is the fragment that child i shows. The
     * quotes tab is HQParentFragment, which holds GHQFragment in its own child manager.
     */
    private static final Class<?>[] TABS = {GHomeFragment.class, HQParentFragment.class, GDiscoveryFragment.class, GVideoFragment.class};

    @Test
    public void eachTabShowsItsFragmentAndHidesTheOthers() throws Exception {
        GMainActivity main = openMain();
        MyTabBar tabBar = (MyTabBar) main.findViewById(R.id.tabBar);
        assertEquals("首页\n行情\n发现\n视频\n", visibleText(tabBar));
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(GHomeFragment.class.getName());

        // Each tab is tapped once, then home and quotes again, so going back to a fragment that
        // already exists is checked as well as first creation.
        for (int tab : new int[]{1, 2, 3, 0, 1}) {
            tabBar.getChildAt(tab).performClick();
            // The switch is committed on the main looper, so waitFor idles the looper until the
            // tapped tab's fragment exists and is visible.
            waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(TABS[tab].getName()) != null
                    && main.getSupportFragmentManager().findFragmentByTag(TABS[tab].getName()).isVisible());
            for (int other = 0; other < 4; other++) {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag(TABS[other].getName());
                // A fragment not tapped yet may not exist, and a null fragment counts as not
                // visible.
                assertEquals("tab " + tab + ", fragment " + other, other == tab, f != null && f.isVisible());
                // The tapped tab's label has one text colour and every other label has another.
                // Both are compared as ARGB ints from getCurrentTextColor.
                assertEquals(other == tab ? 0xffffd241 : 0xffadb4c1,
                        ((TextView) tabBar.getChildAt(other).findViewById(android.R.id.text1)).getCurrentTextColor());
            }
        }
        // The home page is the one made at the start, and the quotes tab shows its quote lists.
        assertSame(home, main.getSupportFragmentManager().findFragmentByTag(GHomeFragment.class.getName()));
        Fragment quotes = main.getSupportFragmentManager().findFragmentByTag(HQParentFragment.class.getName());
        // Looked up in the quotes fragment's child manager, not the activity's.
        assertTrue(quotes.getChildFragmentManager().findFragmentByTag(GHQFragment.class.getName()).isVisible());
    }

    @Test
    public void backTwiceWithinASecondLeavesTheApp() throws Exception {
        GMainActivity main = openMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The first press only warns with a toast.
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press after the second has passed only warns again.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());

        // Time so far: press at t, warn again at t+1100, press at t+1600. That is 500 ms after the
        // last warning, inside the one-second window, so the activity finishes.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }
}
