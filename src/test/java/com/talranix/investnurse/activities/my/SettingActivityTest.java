/*
 * Drives the settings screen under Robolectric through three features: the cache size label and
 * its clear dialog, the share entry through the share sheet, and the about page. Each test builds
 * SettingActivity with setup() and clicks a view. It then either waits on a label or toast, or
 * takes the started Intent with getNextStartedActivity and builds the next screen from it.
 */
package com.talranix.investnurse.activities.my;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.widgets.ShareBroadView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AppTest {

    @Test
    public void cacheSizeShowsAndClearingItShowsZero() throws Exception {
        // A file in the pages folder of the external cache dir. mkdirs runs first because
        // RandomAccessFile in "rw" mode creates the file but not its missing parent directories.
        File cached = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "pages/news71.html");
        cached.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(cached, "rw")) {
            // 3 * 512 * 1024 = 1,572,864 bytes, which is 1.5 × 1,048,576, so the label reads
            // "1.50MB" at launch. setLength gives the file that length without writing any data to
            // it.
            f.setLength(3 * 512 * 1024);
        }
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        TextView size = c.get().findViewById(R.id.fileSize);
        assertEquals("1.50MB", size.getText().toString());

        // The clear entry opens a dialog, and its clearBtn confirms. The label drops to "0.00MB"
        // only after the clear is done, so it is waited on before the file is checked.
        c.get().findViewById(R.id.clearCatch).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.clearBtn).performClick();
        waitFor(() -> "0.00MB".equals(size.getText().toString()));
        assertFalse(cached.exists());
    }

    @Test
    public void shareOpensTheShareSheetAndHandsTitleAndLinkToTheShareService() throws Exception {
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        c.get().findViewById(R.id.share).performClick();
        // getNextStartedActivity removes the Intent from the shadow's queue, so it is read once
        // and handed to buildActivity to open the share sheet itself.
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(ShareBroadView.class.getName(), next.getComponent().getClassName());

        ActivityController<ShareBroadView> share = Robolectric.buildActivity(ShareBroadView.class, next).setup();
        share.get().findViewById(R.id.wechat).performClick();
        // The share service (a stand-in) cannot be reached, which the sheet reports.
        waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        // The first log entry under tag "umengsocial" holds what was handed to the share call: the
        // platform name and the title, text and link. The title is checked against the app_name
        // resource.
        String sent = ShadowLog.getLogsForTag("umengsocial").get(0).msg;
        assertTrue(sent.contains("WEIXIN"));
        assertTrue(sent.contains("title: " + c.get().getString(R.string.app_name) + ", text: 你的安全投资管家, link: http://download.example/app/appDown.html"));
        share.pause().stop().destroy();
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheSite() throws Exception {
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        c.get().findViewById(R.id.about).performClick();
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        // The about screen is built from the Intent the settings screen started, so it gets
        // whatever extras that Intent carries.
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class, next).setup();
        assertEquals("V1.0", ((TextView) about.get().findViewById(R.id.versionName)).getText().toString());
        about.get().findViewById(R.id.web).performClick();
        // The site link starts an ACTION_VIEW Intent whose data is the site URI.
        Intent web = shadowOf(about.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("http://www.company.example/"), web.getData());
    }
}
