/*
 * Launches the splash screen as the launcher would and checks three things: its image, that it
 * starts SocketService, and that at the 2-second mark it opens the next screen and finishes.
 * launch() is called three times in one test: the first run must go to the guide and every later
 * run to the main screen, so the first-run state must persist between launches.
 */
package com.talranix.investnurse.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.netSocket.service.SocketService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

/** The launcher: the splash image, the socket service, then the guide once and the main screen after. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTest {

    /** Launches the splash as the launcher does and returns the screen it opens after its 2 s. */
    private static Intent launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ImageView image = (ImageView) splash.findViewById(R.id.splashImage);
        // The image must come from the gstart mipmap resource.
        assertEquals(R.mipmap.gstart, Shadows.shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(SocketService.class.getName(),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        // At 1900 ms nothing has started yet; the next 100 ms reach 2000 ms, when the splash
        // starts the next screen and finishes.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(Shadows.shadowOf(splash).peekNextStartedActivity());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        // getNextStartedActivity consumes the intent, unlike the peek above.
        return Shadows.shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void opensTheGuideOnTheFirstRunAndTheMainScreenAfter() {
        // The first launch opens the guide.
        assertEquals(NavigateActivity.class.getName(), launch().getComponent().getClassName());
        // The second and third launches both open GMainActivity, so the first-run mark stays set.
        assertEquals(GMainActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals(GMainActivity.class.getName(), launch().getComponent().getClassName());
    }
}
