/*
 * Exercises the personal centre reached from my page after GoldSteps.registerAndLogin: nickname
 * edit, logout, password change, and the avatar flow through camera or gallery, crop and upload.
 * Each step builds the screen from the intent the previous one started (GoldSteps.next) and hands
 * results back with GoldSteps.returnTo, so callers get results as Android would deliver them.
 * Outcomes are checked on screen and in the server's user record read through
 * StandIns.start().goldUsers(). Avatar files land in a folder chosen at app start and are removed
 * by deleteWithFolder in finally blocks.
 */
package com.talranix.investnurse.activities.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.trade.activity.NoteListActivityTest;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;
import com.zenratra.library.util.SharePreUtils;
import com.zenratra.library.widget.EditTextWithClearBtn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import standin.GoldUsers;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class GPersonCenterActivityTest extends AppTest {

    @Before
    public void freshInstall() throws Exception {
        GoldSteps.freshInstall();
    }

    /**
     * Reads a TextView's current text by id; an id that is not a TextView fails with a
     * ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void editedNicknameShowsAfterReopening() throws Exception {
        GMySelfActivity me = GoldSteps.registerAndLogin("13800002001", "secret2");
        GoldSteps.click(me, R.id.loginLayout);
        GPersonCenterActivity center = GoldSteps.next(me, GPersonCenterActivity.class);
        GoldSteps.click(center, R.id.setNickName);
        GModifyNickNameActivity edit = GoldSteps.next(center, GModifyNickNameActivity.class);
        // The field starts with the current nickname, which registration set to the phone number.
        assertEquals("13800002001", ((EditTextWithClearBtn) edit.findViewById(R.id.nickName)).getText());

        GoldSteps.type(edit, R.id.nickName, "金友小王");
        GoldSteps.clickTitleRight(edit);
        GoldSteps.waitFinished(edit);
        // The edit screen's result goes to the centre; after that, both the centre and the
        // still-open my page must show the new name.
        GoldSteps.returnTo(center, edit);

        assertEquals("金友小王", text(center, R.id.nickName));
        assertEquals("金友小王", text(me, R.id.userName));
        // A newly built my page shows that the name outlives the open screens, and the last assert
        // shows the server stored it.
        GMySelfActivity reopened = Robolectric.buildActivity(GMySelfActivity.class).setup().get();
        assertEquals("金友小王", text(reopened, R.id.userName));
        assertEquals("金友小王", StandIns.start().goldUsers().byTel("13800002001").nickName);
    }

    @Test
    public void logoutClearsTheLogin() throws Exception {
        GMySelfActivity me = GoldSteps.registerAndLogin("13800002002", "secret2");
        GoldSteps.click(me, R.id.loginLayout);
        GPersonCenterActivity center = GoldSteps.next(me, GPersonCenterActivity.class);
        GoldSteps.click(center, R.id.quite);
        // The logout asks for confirmation in a dialog, and dilaog_button3 is the button that
        // confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dilaog_button3).performClick();
        GoldSteps.waitFinished(center);
        GoldSteps.returnTo(me, center);

        // After the centre's result reaches my page, the cookie is empty and the logged-out layout
        // is back.
        assertEquals("", SharePreUtils.getCookie("UserId"));
        assertEquals(View.VISIBLE, me.findViewById(R.id.unLoginLayout).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.loginLayout).getVisibility());
        // The phone row now asks for a login first.
        GoldSteps.click(me, R.id.phoneBindView);
        // next throws an AssertionError unless the login screen is what the tap started, so this
        // call is itself the check.
        GoldSteps.next(me, GLoginActivity.class);
    }

    @Test
    public void changedPasswordMakesTheOldOneFail() throws Exception {
        GMySelfActivity me = GoldSteps.registerAndLogin("13800002003", "oldpass1");
        GoldSteps.click(me, R.id.loginLayout);
        GPersonCenterActivity center = GoldSteps.next(me, GPersonCenterActivity.class);
        GoldSteps.click(center, R.id.modifyPWD);
        GModifyPwdActivity pwd = GoldSteps.next(center, GModifyPwdActivity.class);
        GoldSteps.type(pwd, R.id.oldPwd, "oldpass1");
        GoldSteps.type(pwd, R.id.newPwd, "newpass2");
        GoldSteps.type(pwd, R.id.confirmPwd, "newpass2");
        GoldSteps.clickTitleRight(pwd);
        GoldSteps.waitFinished(pwd);
        // Both the screen finishing and the success toast are required before the passwords are
        // tried.
        GoldSteps.waitToast("密码修改成功");

        // A new login screen is used; the old password must give the refusal toast and keep it
        // open, and the new one must finish it.
        GLoginActivity login = Robolectric.buildActivity(GLoginActivity.class).setup().get();
        GoldSteps.type(login, R.id.phoneNum, "13800002003");
        GoldSteps.login(login, "oldpass1");
        GoldSteps.waitToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        GoldSteps.login(login, "newpass2");
        GoldSteps.waitFinished(login);
    }

    @Test
    public void aPhotoTakenWhileTheScreenWasRecreatedGoesToTheCrop() throws Exception {
        // As in the gallery test, storage must read as mounted for a photo to be taken.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GMySelfActivity me = GoldSteps.registerAndLogin("13800002005", "secret2");
        GoldSteps.click(me, R.id.loginLayout);
        // The controller is kept rather than only its activity, so the screen can be recreated
        // later; it is built from the intent my page started.
        ActivityController<GPersonCenterActivity> center = Robolectric.buildActivity(GPersonCenterActivity.class,
                Shadows.shadowOf(me).getNextStartedActivity()).setup();
        // Registers NoteListActivityTest.Gallery under the MediaStore authority; the test expects
        // the camera's target file to be the path in Gallery.scanned.
        Robolectric.setupContentProvider(NoteListActivityTest.Gallery.class, MediaStore.AUTHORITY);
        GoldSteps.click(center.get(), R.id.setHead);
        ShadowDialog.getLatestDialog().findViewById(R.id.photoBtn).performClick();
        Intent camera = Shadows.shadowOf(center.get()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(NoteListActivityTest.Gallery.scanned);
        try {
            // The system recreates the screen while the camera app is in front.
            center.recreate();
            // Null data matches a camera that writes to the file it was given and hands back
            // nothing else.
            Shadows.shadowOf(center.get()).receiveResult(camera, Activity.RESULT_OK, null);
            Intent crop = Shadows.shadowOf(center.get()).getNextStartedActivity();
            assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
            assertEquals(Uri.fromFile(photo), crop.getData());
        } finally {
            // Deleted in finally so a failed assertion does not leave the photo and its folders
            // behind.
            deleteWithFolder(photo);
        }
    }

    /**
     * Pick, crop and upload. Robolectric on JDK 17 without --add-opens java.base/java.io cannot
     * show a file Uri in an ImageView (GPersonCenterActivity shows the cropped picture before it
     * reads the answer), so the test checks what reached the server.
     */
    @Test
    public void pickedAvatarIsCroppedSquareAndUploaded() throws Exception {
        // A phone with its storage card in: TakePhotoHelper checks it before each photo.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GMySelfActivity me = GoldSteps.registerAndLogin("13800002004", "secret2");
        GoldSteps.click(me, R.id.loginLayout);
        GPersonCenterActivity center = GoldSteps.next(me, GPersonCenterActivity.class);
        GoldSteps.click(center, R.id.setHead);
        ShadowDialog.getLatestDialog().findViewById(R.id.galleryBtn).performClick();
        // GET_CONTENT is the gallery pick; the test answers it itself with a file Uri instead of
        // running a gallery app.
        Intent pick = Shadows.shadowOf(center).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File picture = new File(center.getCacheDir(), "beach.png");
        // A 300x200 picture is wider than tall, so any square cut from it is at most 200 on a
        // side, which the asserts below rely on.
        Bitmap bmp = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick result goes to the centre, which must then start CropImageActivity with that
        // picture.
        Shadows.shadowOf(center).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        CropImageActivity crop = GoldSteps.next(center, CropImageActivity.class);
        crop.findViewById(R.id.btn_done).performClick();
        GoldSteps.waitFinished(crop);
        // Crop.getOutput reads the cropped file's Uri from the crop screen's result intent; its
        // path is kept for the cleanup in finally.
        File cropped = new File(Crop.getOutput(Shadows.shadowOf(crop).getResultIntent()).getPath());
        try {
            GoldSteps.returnTo(center, crop);
            // The upload's progress dialog closes once the app has the server's answer.
            Dialog uploading = ShadowDialog.getLatestDialog();
            // The progress dialog must be up right after the crop result arrives, and its closing
            // marks that the upload's answer came back.
            assertTrue(uploading.isShowing());
            waitFor(() -> !uploading.isShowing());
            GoldUsers.User user = StandIns.start().goldUsers().byTel("13800002004");
            // headImage holds the bytes the server received, so decoding them gives the picture
            // actually sent.
            Bitmap sent = BitmapFactory.decodeByteArray(user.headImage, 0, user.headImage.length);
            // A square cut out of the 300x200 picture.
            assertEquals(sent.getWidth(), sent.getHeight());
            assertTrue(sent.getWidth() > 0 && sent.getWidth() <= 200);

            // Logged in again, 我的 shows the picture at the URL the server gave, as it was uploaded.
            GLoginActivity login = Robolectric.buildActivity(GLoginActivity.class).setup().get();
            GoldSteps.type(login, R.id.phoneNum, "13800002004");
            GoldSteps.login(login, "secret2");
            GoldSteps.waitFinished(login);
            ImageView head = Robolectric.buildActivity(GMySelfActivity.class).setup().get().findViewById(R.id.headerImg);
            // The header image on a newly built my page is awaited with the uploaded width, so it
            // must be the picture that was uploaded, fetched from the server's URL.
            waitForBitmap(head, sent.getWidth());
        } finally {
            deleteWithFolder(cropped);
        }
    }

    /**
     * FileUtil fixed its folder at app start, when Robolectric's storage was not mounted:
     * "null/images/" under the working directory.
     */
    private static void deleteWithFolder(File photo) {
        // The file goes first, then its folder, then the grandparent only if named null, because
        // File.delete removes a directory only when it is empty.
        photo.delete();
        photo.getParentFile().delete();
        // Only a grandparent named null is removed, so the deletion goes no further than the
        // folder FileUtil made.
        if ("null".equals(photo.getParentFile().getParentFile().getName())) {
            photo.getParentFile().getParentFile().delete();
        }
    }
}
