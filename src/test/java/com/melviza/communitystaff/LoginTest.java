package com.melviza.communitystaff;

import com.melviza.communitystaff.activity.LoginActivity;
import com.melviza.communitystaff.activity.MainActivity;
import com.melviza.communitystaff.model.Api;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
        waitFor(() -> !Api.UPLOAD_TOKEN.isEmpty());
        assertEquals(Api.UPLOAD_TOKEN, Hawk.get("upload_token"));
    }
}
