/*
 * Tests the personal-info screen of a logged-in user: reading the profile rows, renaming through
 * the edit screen, picking or shooting an avatar that is cropped and uploaded, the mail editor's
 * refusal of empty input, and changing the phone number with SMS codes read from the server. The
 * picker, camera and crop screens never run; their result intents are fed back with receiveResult,
 * and Screens.idle lets the queued work finish. After a change the test logs in again, so
 * UserManager holds what the server returns rather than what the screen set.
 */
package cn.rensatix.personal.info;

import static cn.rensatix.Screens.text;
import static cn.rensatix.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.bumptech.glide.request.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import cn.rensatix.Screens;
import cn.rensatix.base.UserManager;
import cn.rensatix.personal.R;
import cn.rensatix.personal.module.personal.PersonalActivity;
import tower.TowerServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {
    /**
     * Kept to read the SMS codes the server sent during the phone-change test.
     */
    private TowerServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
        Screens.login();
    }

    @Test
    public void showsTheUserEditsTheNameAndShowsAPickedAndUploadedAvatar() throws Exception {
        // Mounted storage and a granted read permission let the album path run without being
        // stopped by a storage or permission check.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PersonalActivity info = Screens.launch(PersonalActivity.class);
        assertEquals("张建国 13800000000 zhangjg@example.com 华东建设工程有限公司", text(info, R.id.tv_name) + " "
                + text(info, R.id.tv_phone) + " " + text(info, R.id.tv_mail) + " " + text(info, R.id.tv_company));

        Screens.click(info, R.id.ll_name_container);
        // Screens.next gives the activity the click started. The mail row below opens the same
        // edit layout, with et_input and tv_confirm.
        Activity edit = Screens.next();
        type(edit, R.id.et_input, "张工");
        Screens.click(edit, R.id.tv_confirm);
        assertTrue(edit.isFinishing());
        assertEquals("张工", UserManager.getUser().getName());
        // Logging in again fetches the user anew, so the second check shows the server stored the
        // new name.
        Screens.login();
        assertEquals("张工", UserManager.getUser().getName());

        Screens.click(info, R.id.rl_photo_container);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.tap(dialog.findViewById(R.id.tv_choose_photo));
        // Choosing from the album must close the dialog as well as start the ACTION_PICK request
        // read next.
        assertFalse(dialog.isShowing());
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = File.createTempFile("picked", ".png");
        // A real 40 by 40 PNG is written, so the picked Uri points at a readable image.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", picked);
        // Returning the pick makes the screen start a crop of that same file Uri, which the next
        // assertion checks.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Screens.idle();
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(picked), crop.getData());
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] bytes = Files.readAllBytes(picked.toPath());
        // The crop screen never runs, so the test writes the picked bytes to the output Uri the
        // crop asked for, then returns RESULT_OK with no data, as a crop app would.
        Files.write(new File(cropped.getPath()).toPath(), bytes);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        Screens.idle();

        // The avatar URL is read after the crop result has been handled, once the upload has set
        // it on the user.
        String url = UserManager.getUser().getAvatar();
        View photo = info.findViewById(R.id.iv_photo);
        // Glide loads off the main thread, so the test polls until the request on iv_photo
        // completes. The assertion after it fails the test if the wait ended without completion.
        Screens.await(() -> glideRequest(photo).isComplete());
        assertTrue(glideRequest(photo).isComplete());
        Screens.login();
        assertEquals(url, UserManager.getUser().getAvatar());
    }

    /** The request Glide keeps on the view it loads into. */
    private static Request glideRequest(View view) {
        // This relies on Glide's view target keeping its request as the view's tag; any other tag
        // on the view would fail the cast.
        return (Request) view.getTag();
    }

    @Test
    public void cameraAsksOnceThenCapturesToTheFileProviderAndCropsThatPhoto() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PersonalActivity info = Screens.launch(PersonalActivity.class);
        takePhoto(info);
        // Without camera permission, the first tap asks for CAMERA and READ_EXTERNAL_STORAGE under
        // request code 3.
        ShadowActivity.PermissionsRequest ask = shadowOf(info).getLastRequestedPermission();
        assertEquals(3, ask.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, ask.requestedPermissions);
        takePhoto(info);
        // A second tap while still refused only shows the toast.
        assertEquals("请打开权限", ShadowToast.getTextOfLatestToast());
        assertEquals(3, shadowOf(info).getNextStartedActivityForResult().requestCode);
        // Exactly one start for result, with code 3, is recorded across both taps, and then the
        // queue is empty, so nothing else was launched before permission.
        assertNull(shadowOf(info).getNextStartedActivityForResult());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        // The test grants the permissions and then calls the result callback itself, as the system
        // would after the user allows. The capture intent must start from that callback.
        info.onRequestPermissionsResult(3, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent capture = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture output is a FileProvider content Uri for photo.jpg in the external cache,
        // not a file Uri.
        assertEquals("content://cn.rensatix.personal.fileprovider/external_cache/photo.jpg", photo.toString());
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, null);
        // A capture result with no data still leads to a crop of the same Uri, because the photo
        // went to the output Uri passed in.
        assertEquals(photo, shadowOf(info).getNextStartedActivityForResult().intent.getData());
    }

    private static void takePhoto(Activity info) {
        Screens.click(info, R.id.rl_photo_container);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo));
    }

    @Test
    public void theMailRowEditsTheEmailAsTextAndKeepsItWhenRefused() {
        PersonalActivity info = Screens.launch(PersonalActivity.class);
        Screens.click(info, R.id.ll_mail_container);
        Activity edit = Screens.next();
        assertEquals("邮箱", text(edit, R.id.tv_center));
        EditText input = edit.findViewById(R.id.et_input);
        // Only the class bits are compared, so variation flags don't matter; the mail field must
        // be plain text class, not a phone or number class.
        assertEquals(InputType.TYPE_CLASS_TEXT, input.getInputType() & InputType.TYPE_MASK_CLASS);
        // With nothing typed, confirming must toast, keep the editor open, and leave the stored
        // email unchanged.
        Screens.click(edit, R.id.tv_confirm);
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("zhangjg@example.com", UserManager.getUser().getEmail());
    }

    @Test
    public void changingThePhoneChecksTheOldPhonesCodeThenLogsOutAndClosesTheProfile() {
        PersonalActivity info = Screens.launch(PersonalActivity.class);
        Screens.click(info, R.id.ll_phone_container);
        // The intent is peeked, not taken, so Screens.next can still consume it. It is kept to
        // feed the phone screen's result back to the profile later.
        Intent started = shadowOf(info).peekNextStartedActivityForResult().intent;
        Activity phone = Screens.next();
        assertEquals("13800000000", text(phone, R.id.tv_current_phone));
        Screens.click(phone, R.id.tv_verification);
        // Sending a code starts a countdown whose text shows 60 seconds left.
        assertEquals("60s后重发", text(phone, R.id.tv_verification));
        // This picks a code sure to differ from the one sent. If the server sent 000000, 111111 is
        // typed; otherwise 000000 is typed.
        type(phone, R.id.et_verification_number, "000000".equals(server.lastSmsCode("13800000000")) ? "111111" : "000000");
        Screens.click(phone, R.id.tv_next);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The new-number section stays hidden until the old phone's code is verified.
        assertEquals(View.GONE, phone.findViewById(R.id.ll_second_container).getVisibility());
        Screens.click(phone, R.id.tv_verification);
        // A fresh code is requested, and the server's latest code for the old phone is typed.
        type(phone, R.id.et_verification_number, server.lastSmsCode("13800000000"));
        Screens.click(phone, R.id.tv_next);
        assertEquals(View.VISIBLE, phone.findViewById(R.id.ll_second_container).getVisibility());

        type(phone, R.id.et_phone_number, "13600000000");
        Screens.click(phone, R.id.tv_new_verification);
        type(phone, R.id.et_new_verification_number, server.lastSmsCode("13600000000"));
        // Confirming the new number logs the user out and finishes the phone screen.
        Screens.click(phone, R.id.tv_confirm);
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(UserManager.getUser());
        assertTrue(phone.isFinishing());
        // The phone screen's result code is handed back to the profile, which must then finish as
        // well.
        shadowOf(info).receiveResult(started, shadowOf(phone).getResultCode(), null);
        assertTrue(info.isFinishing());
        // Logging in with the new number succeeds and gives the same name, so the account itself
        // moved to that number.
        Screens.login("13600000000", "123456");
        assertEquals("张建国", UserManager.getUser().getName());
    }
}
