/*
 * Walks identity verification from the profile screen of the account 13800000003, and then without
 * a review state. The first test fills in a name and ID number, has the camera write a photo into
 * the file the screen named, and submits. It then checks the server's verify field, the profile's
 * status text and, on reopening, the locked form. Next it sets verify to 2 on the server and
 * expects the status to read unverified and the form to open again. The second test returns a
 * camera result with no photo written and still expects a snackbar after submitting.
 */
package com.melviza.communitystaff;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import com.melviza.communitystaff.activity.SetIdentityActivity;
import com.melviza.communitystaff.activity.UserManagerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static com.melviza.communitystaff.ProfileTest.profile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Identity verification (SetIdentityActivity): name, ID number and a photo from the camera, then the review state. */
public class IdentityTest extends AppTest {
    @Test
    public void theIdentityIsUploadedAndItsReviewStateShown() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserManagerActivity profile = profile("13800000003", this);
        assertEquals("未认证", text(profile, R.id.identity_status));
        SetIdentityActivity identity = open(profile, R.id.set_identity, SetIdentityActivity.class);
        type(identity, R.id.true_name, "李明");
        type(identity, R.id.user_card, "340104199001012233");
        click(identity, R.id.add_card);
        clickInPopup(R.id.man);
        Intent camera = nextStarted(identity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The screen names an output file, so the photo comes back in that file and not as a
        // bitmap in the result.
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // the camera app writes its photo to the file the screen named
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png",
                new File(Environment.getExternalStorageDirectory(), "card.png"));
        // An empty result intent is what a camera returns after writing to EXTRA_OUTPUT.
        shadowOf(identity).receiveResult(camera, Activity.RESULT_OK, new Intent());
        click(identity, R.id.ok_btn);
        finish(profile, identity);
        // Submitting sets the account's verify field to 0 on the server, which the profile is
        // expected to show as awaiting review.
        assertEquals("0", server.account("13800000003", "verify"));
        waitFor(() -> text(profile, R.id.identity_status).equals("待审核"));

        identity = open(profile, R.id.set_identity, SetIdentityActivity.class);
        assertEquals("请耐心等待哦", text(identity, R.id.tip));
        assertEquals("李明", text(identity, R.id.true_name));
        // While the identity is under review, the screen refills the form from the account and
        // disables the submit button.
        assertFalse(identity.findViewById(R.id.ok_btn).isEnabled());

        // Verify set to 2 is expected to read as unverified on the profile and as a prompt to
        // apply again on the screen.
        server.setAccount("13800000003", "verify", "2");
        // A new profile screen is started so that it fetches the changed account.
        UserManagerActivity again = start(UserManagerActivity.class);
        waitFor(() -> text(again, R.id.identity_status).equals("未认证"));
        identity = open(again, R.id.set_identity, SetIdentityActivity.class);
        assertEquals("请重新申请哦", text(identity, R.id.tip));
        assertTrue(identity.findViewById(R.id.ok_btn).isEnabled());
    }

    @Test
    public void withoutAReviewStateOrAPhotoFromTheCameraTheFormIsStillFilledIn() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Started without an intent, the screen is expected to leave the submit button enabled.
        SetIdentityActivity identity = start(SetIdentityActivity.class);
        assertTrue(identity.findViewById(R.id.ok_btn).isEnabled());
        click(identity, R.id.add_card);
        clickInPopup(R.id.man);
        Intent camera = nextStarted(identity);
        new File(Environment.getExternalStorageDirectory(), "card.png").delete(); // the camera wrote nothing
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: no file decodes to null
        shadowOf(identity).receiveResult(camera, Activity.RESULT_OK, new Intent());
        type(identity, R.id.true_name, "李明");
        type(identity, R.id.user_card, "340104199001012233");
        click(identity, R.id.ok_btn);
        waitForSnackbar(identity, identity.getString(R.string.请填写正确的信息));
    }
}
