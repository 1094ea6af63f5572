/*
 * Drives the first-run guide's ViewPager through its pages and checks which controls each page
 * shows: the dot row and moving dot on pages 0 to 2, and only the enter button on page 3. It then
 * steps back to confirm that the button hides again. Finally it taps the button to check that the
 * guide starts GMainActivity and finishes itself.
 */
package com.talranix.investnurse.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The four guide pages: the dots until the last page, where the enter button opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class NavigateActivityTest extends AppTest {

    /**
     * windowFocusChanged(true) is delivered after setup, so the activity has had its focus
     * callback before any page is checked.
     */
    @Test
    public void theEnterButtonShowsOnlyOnTheLastPageAndOpensTheMainScreen() {
        // As the splash opens it on a first run.
        NavigateActivity guide = Robolectric.buildActivity(NavigateActivity.class,
                new Intent().setClassName("com.talranix.investnurse", NavigateActivity.class.getName()))
                .setup().windowFocusChanged(true).get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.navigate_pager);
        View enter = guide.findViewById(R.id.enter_app_btn);
        View dots = guide.findViewById(R.id.layout_navigate_point);
        // The loop below and the last-page index 3 rely on there being exactly four pages.
        assertEquals(4, pager.getAdapter().getCount());

        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page);
            // Running the queued main-looper work lets the page change finish before any
            // visibility is read.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            boolean last = page == 3;
            assertEquals("page " + page, last ? View.VISIBLE : View.GONE, enter.getVisibility());
            assertEquals("page " + page, last ? View.GONE : View.VISIBLE, dots.getVisibility());
            // The moving dot sits on the page's own dot.
            int[] at = new int[2];
            // Compares the page dot's screen x with movePoint's x; on page 1, for example, the
            // moving dot must sit at point[1]'s left edge.
            guide.point[page].getLocationOnScreen(at);
            assertEquals("page " + page, at[0], (int) guide.movePoint.getX());
            // On the last page the moving dot hides along with the dot row.
            assertEquals(last ? View.GONE : View.VISIBLE, guide.movePoint.getVisibility());
        }
        // Back from the last page to the third hides the button again.
        pager.setCurrentItem(2);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, enter.getVisibility());
        assertEquals(View.VISIBLE, guide.movePoint.getVisibility());
        // Paging alone does not finish the guide.
        assertFalse(guide.isFinishing());

        pager.setCurrentItem(3);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The button is clicked only after page 3 has made it visible.
        enter.performClick();
        assertEquals(GMainActivity.class.getName(),
                Shadows.shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Tapping enter also finishes the guide, so it is removed from the back stack.
        assertTrue(guide.isFinishing());
    }
}
