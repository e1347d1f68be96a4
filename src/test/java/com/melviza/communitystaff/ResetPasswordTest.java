/*
 * Resets a password through the forgotten-password screen: it enters the phone number, has the
 * server send an SMS, reads the code back from the server's outbox and submits a new password. A
 * second test fills the form and then stops the server, so that only the submit meets the missing
 * network.
 */
package com.melviza.communitystaff;

import android.app.Activity;

import com.melviza.communitystaff.activity.LoginActivity;
import com.melviza.communitystaff.activity.UpdatePasswordActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ResetPasswordTest extends AppTest {
    @Test
    public void theSmsCodeFromTheOutboxResetsThePassword() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.forget_pwd);
        UpdatePasswordActivity reset = start(UpdatePasswordActivity.class, nextStarted(login));
        type(reset, R.id.update_user_phone, "13800000002");
        click(reset, R.id.verification);
        waitFor(() -> server.lastSmsCode("13800000002") != null);
        type(reset, R.id.update_user_code, server.lastSmsCode("13800000002"));
        type(reset, R.id.update_user_pwd, "654321");
        type(reset, R.id.update_user_again_pwd, "654321");
        click(reset, R.id.update_btn);
        waitFor(reset::isFinishing);
        // A successful reset finishes with RESULT_OK for the screen that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        assertEquals("654321", server.account("13800000002", "passwd"));
    }

    @Test
    public void aLostNetworkOnSubmitIsShown() {
        UpdatePasswordActivity reset = start(UpdatePasswordActivity.class);
        type(reset, R.id.update_user_phone, "13800000002");
        type(reset, R.id.update_user_code, "123456");
        type(reset, R.id.update_user_pwd, "654321");
        type(reset, R.id.update_user_again_pwd, "654321");
        // The server is stopped only after the form is filled, so the submit is the only request
        // that fails.
        server.stop();
        click(reset, R.id.update_btn);
        waitForSnackbar(reset, reset.getString(R.string.网络出了点小问题));
    }
}
