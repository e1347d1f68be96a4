package com.melviza.communitystaff;

import android.content.Intent;

import com.melviza.communitystaff.activity.LoginActivity;
import com.melviza.communitystaff.activity.SplashActivity;
import com.melviza.communitystaff.model.Api;
import com.orhanobut.hawk.Hawk;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {
    @Test
    public void withoutLoginTheSplashOpensLoginAndPushStops() {
        assertEquals("", Api.TOKEN);
        assertTrue(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
        Intent next = nextStarted(start(SplashActivity.class));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
