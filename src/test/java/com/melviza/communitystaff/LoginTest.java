/*
 * Drives the login screen against the test server through the shared AppTest helpers. A correct
 * password must start MainActivity and set Api.FROM to "house". It must also leave the token, and
 * later the upload token, both in Api's static fields and in Hawk storage. A password of only
 * spaces must be refused on the device with a toast, before any request shows in the "--------"
 * log tag. A wrong password must reach the server, show the server's message in a snackbar and
 * leave the token empty.
 */
package com.melviza.communitystaff;

import com.melviza.communitystaff.activity.LoginActivity;
import com.melviza.communitystaff.activity.MainActivity;
import com.melviza.communitystaff.model.Api;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {
    @Test
    public void aSeededStaffMemberLogsIn() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_user_name, "13800000001");
        type(login, R.id.login_user_pwd, "123456");
        click(login, R.id.login_btn);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("house", Api.FROM);
        assertFalse(Api.TOKEN.isEmpty());
        assertEquals(Api.TOKEN, Hawk.get("token"));
        // The upload token is polled for rather than asserted at once, so the test passes whenever
        // it is filled in after the login reply.
        waitFor(() -> !Api.UPLOAD_TOKEN.isEmpty());
        assertEquals(Api.UPLOAD_TOKEN, Hawk.get("upload_token"));
    }

    @Test
    public void anEmptyFieldSendsNothingAndAWrongPasswordShowsTheServersMessage() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_user_name, "13800000001");
        type(login, R.id.login_user_pwd, "   ");
        click(login, R.id.login_btn);
        assertEquals(login.getString(R.string.账号和密码不能为空), ShadowToast.getTextOfLatestToast());
        // An empty log for this tag means no request went out; the wrong-password attempt below
        // shows the tag does fill once a request is sent.
        assertTrue(ShadowLog.getLogsForTag("--------").isEmpty());

        type(login, R.id.login_user_name, "13800000001");
        type(login, R.id.login_user_pwd, "654321");
        click(login, R.id.login_btn);
        waitForSnackbar(login, "手机号或密码错误");
        assertEquals("", Api.TOKEN);
        assertFalse(ShadowLog.getLogsForTag("--------").isEmpty());
    }
}
