/*
 * Logs in, logs out on the server only, so the kept token no longer holds, and then starts the
 * main screen. The test expects that screen's requests to clear the token, upload token and user
 * from both Hawk and Api, start the login screen in a new task, and finish the main screen.
 */
package com.melviza.communitystaff;

import android.content.Intent;

import com.melviza.communitystaff.activity.LoginActivity;
import com.melviza.communitystaff.activity.MainActivity;
import com.melviza.communitystaff.model.Api;
import com.melviza.communitystaff.utils.HttpUtils;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExpiredLoginTest extends AppTest {
    @Test
    public void aReplyWithError101ClearsTheLoginAndOpensTheLoginScreen() throws IOException {
        loginAs("13800000001");
        // The logout goes only to the server, so the token stays in Hawk and Api.
        HttpUtils.requestData("staff/entry/loginout", "").execute();
        MainActivity main = start(MainActivity.class);
        waitFor(() -> Api.TOKEN == null);
        assertNull(Hawk.get("token"));
        assertNull(Hawk.get("upload_token"));
        assertNull(Hawk.get("user"));
        Intent next;
        do {  // the main screen asks for its permissions first
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(LoginActivity.class.getName()));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        waitFor(main::isFinishing);
    }
}
