/*
 * Covers the base-data screen reached from the profile: renaming, uploading an avatar from the
 * gallery and then from the camera, and changing the mobile with an SMS code. Each test logs in as
 * the same seeded account through ProfileTest.profile and opens the screen with open. It then
 * checks both what the screen shows and what the server's account record now holds. Child screens
 * end through finish, which hands their result to the base-data screen. Waits on the server or on
 * the profile cover work that finishes on other threads.
 */
package com.melviza.communitystaff;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melviza.communitystaff.activity.BaseDataActivity;
import com.melviza.communitystaff.activity.UpdateMobileActivity;
import com.melviza.communitystaff.activity.UpdateNameActivity;
import com.melviza.communitystaff.activity.UserManagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.melviza.communitystaff.ProfileTest.profile;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Base data (BaseDataActivity): name, avatar from gallery and camera, mobile with an SMS code. */
public class BaseDataTest extends AppTest {
    @Test
    public void theNameIsChanged() throws Exception {
        UserManagerActivity profile = profile("13800000003", this);
        BaseDataActivity base = open(profile, R.id.user_title_layout, BaseDataActivity.class);
        assertEquals("李明", text(base, R.id.name));
        UpdateNameActivity name = open(base, R.id.set_name, UpdateNameActivity.class);
        type(name, R.id.set_name_et, "李小明");
        click(name, R.id.title_right);
        finish(base, name);
        assertEquals("李小明", text(base, R.id.name));
        // Checking the server's record as well as the screen means a name changed only on the
        // screen does not pass.
        assertEquals("李小明", server.account("13800000003", "name"));
        // The profile screen updates after the base-data screen does, so its name is polled rather
        // than read once.
        waitFor(() -> text(profile, R.id.user_name).equals("李小明"));
    }

    @Test
    public void theAvatarIsUploadedFromTheGalleryAndTheCamera() throws Exception {
        // The gallery and the picture file written below need external storage reported as
        // mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png");
        picture.getParentFile().mkdirs();
        // An 8 by 8 black PNG gives the gallery an image and gives known bytes to compare with the
        // uploaded avatar.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        UserManagerActivity profile = profile("13800000003", this);
        BaseDataActivity base = open(profile, R.id.user_title_layout, BaseDataActivity.class);
        // The seeded face URL is kept so the test can tell when the gallery upload has replaced
        // it.
        String seeded = server.account("13800000003", "face");

        click(base, R.id.set_head);
        clickInPopup(R.id.woman);
        Intent pick = nextStarted(base);
        MultiImageSelectorActivity gallery = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
        ((ListView) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        shadowOf(base).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // its 上传成功 snackbar queues behind 正在上传, where the support library holds it only weakly: the server tells
        waitFor(() -> !seeded.equals(server.account("13800000003", "face")));
        String face = server.account("13800000003", "face");
        // The avatar URL is fetched with a fresh client and must return exactly the bytes of the
        // written picture, which checks the upload end to end.
        assertArrayEquals(Files.readAllBytes(picture.toPath()),
                new OkHttpClient().newCall(new Request.Builder().url(face).build()).execute().body().bytes());

        click(base, R.id.set_head);
        clickInPopup(R.id.man);
        Intent camera = nextStarted(base);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera reply carries an 8 by 8 bitmap in its data extra, which is the thumbnail form
        // ACTION_IMAGE_CAPTURE uses when no output file is named.
        shadowOf(base).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // The face must differ from the gallery upload's URL, which tells this second upload apart
        // from the first.
        waitFor(() -> !face.equals(server.account("13800000003", "face")));
        assertEquals(Activity.RESULT_OK, shadowOf(base).getResultCode());
    }

    @Test
    public void theMobileChangesWithTheSmsCode() throws Exception {
        UserManagerActivity profile = profile("13800000003", this);
        BaseDataActivity base = open(profile, R.id.user_title_layout, BaseDataActivity.class);
        UpdateMobileActivity mobile = open(base, R.id.set_phone, UpdateMobileActivity.class);
        type(mobile, R.id.update_user_phone, "13900000009");
        click(mobile, R.id.verification);
        // The code is read from the server once the server records one for the new number, because
        // the request runs on another thread.
        waitFor(() -> server.lastSmsCode("13900000009") != null);
        type(mobile, R.id.update_user_code, server.lastSmsCode("13900000009"));
        click(mobile, R.id.register_btn);
        finish(base, mobile);
        assertEquals("13900000009", text(base, R.id.phone));
        // The account is looked up by its new number, which finds it only after the server has
        // stored the change.
        assertEquals("13900000009", server.account("13900000009", "mobile"));
    }
}
