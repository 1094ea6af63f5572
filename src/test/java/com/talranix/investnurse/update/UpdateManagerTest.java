package com.talranix.investnurse.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.activities.KAccountSteps;
import com.talranix.investnurse.activities.MainActivity;
import com.talranix.kedelllibrary.utils.MyUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Releases;
import standin.StandIns;

/** The version check MainActivity starts, against what the update server publishes. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest extends AppTest {

    /**
     * The main screen the last check opened; left after the test.
     */
    private ActivityController<MainActivity> main;

    @After
    public void leaveMainAndRepublishTheFirstRelease() {
        if (main != null) {
            KAccountSteps.leave(main);
        }
        // Publishes the first release again, whatever the test published.
        StandIns.start().releases().publishAndroid(1, 1, "1.0", "首个版本");
    }

    private static Releases releases() {
        return StandIns.start().releases();
    }

    private static int installed() {
        return MyUtils.getInstance().getVersionCode(RuntimeEnvironment.getApplication());
    }

    /** Opens the main screen; returns the dialog its check shows once it has read version.xml, or null. */
    private AlertDialog check() throws Exception {
        // Clears earlier dialogs, so a null result means this check showed none.
        ShadowAlertDialog.reset();
        // A fresh start: the manager a main screen of an earlier test left behind is gone.
        UpdateManager.um = null;
        KAccountSteps.linkSocket();
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        // The looper below can be idled only once the new manager and its info both exist.
        waitFor(() -> UpdateManager.um != null && UpdateManager.um.info != null);
        // The check runs on its own looper: let it finish with the answer.
        Shadows.shadowOf(UpdateManager.um.netHandler.getLooper()).idle();
        // Null when no dialog was shown since the reset.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void noUpdateIsOfferedWhenTheServersVersionIsTheInstalledOne() throws Exception {
        // Latest and minimum both equal the installed code, so no dialog.
        releases().publishAndroid(installed(), installed(), "1.0", "首个版本");
        assertNull(check());
    }

    @Test
    public void aNewerVersionIsOfferedAndOneBelowTheMinimumIsForced() throws Exception {
        // Latest one above the installed code, minimum equal to it: an optional offer with
        // download and skip.
        releases().publishAndroid(installed() + 1, installed(), "1.1", "修复已知问题");
        AlertDialog offer = check();
        ShadowAlertDialog s = Shadows.shadowOf(offer);
        assertEquals("提示", s.getTitle().toString());
        assertEquals("版  本:  1.1\n修复已知问题", s.getMessage().toString());
        assertEquals("下  载", offer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("跳  过", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Leaves the main screen before the second check opens a new one.
        KAccountSteps.leave(main);

        // A minimum above the installed code makes the update forced: another title, and the
        // negative button exits.
        releases().publishAndroid(installed() + 2, installed() + 1, "2.0", "重要安全更新");
        AlertDialog forced = check();
        assertEquals("重要更新", Shadows.shadowOf(forced).getTitle().toString());
        assertEquals("退  出", forced.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }
}
