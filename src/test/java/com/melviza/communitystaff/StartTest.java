/*
 * Robolectric tests of what the app does at start-up. With no saved login, the splash screen goes
 * on to the login screen and push is stopped. Pressing back on the splash and destroying it starts
 * no screen, even after the wait. After a login, running the application's onCreate again restores
 * the tokens, the source value and the three alert flags from storage and resumes push, and the
 * splash then goes on to the main screen.
 */
package com.melviza.communitystaff;

import android.content.Intent;

import com.melviza.communitystaff.activity.LoginActivity;
import com.melviza.communitystaff.activity.MainActivity;
import com.melviza.communitystaff.activity.SplashActivity;
import com.melviza.communitystaff.model.Api;
import com.melviza.communitystaff.model.Global;
import com.orhanobut.hawk.Hawk;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {
    @Test
    public void withoutLoginTheSplashOpensLoginAndPushStops() {
        // An empty token is what makes the app count as logged out on this path.
        assertEquals("", Api.TOKEN);
        assertTrue(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
        Intent next = nextStarted(start(SplashActivity.class));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backOnTheSplashOpensNoScreenAfterIt() throws InterruptedException {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // The real-time wait gives any timer the splash left behind a chance to start a screen
        // before the check.
        Thread.sleep(3500);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void aSavedLoginIsRestoredAtTheNextLaunchAndTheSplashOpensMain() throws IOException {
        loginAs("13800000002");
        // Mixed values, so that one assertion can tell the three flags apart after they are
        // restored.
        Hawk.put("remind", false);
        Hawk.put("vibrator", true);
        Hawk.put("speech", true);
        String token = Api.TOKEN;
        // Clearing the static fields imitates a new process, so only stored state can bring them
        // back.
        Api.TOKEN = Api.FROM = Api.UPLOAD_TOKEN = "";
        // Running the application's onCreate again stands in for the next launch.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(token, Api.TOKEN);
        assertEquals(token, Api.UPLOAD_TOKEN);
        // The source value comes back as the fixed "weixiu", not as a copy of the token.
        assertEquals("weixiu", Api.FROM);
        assertTrue(!Global.remind && Global.vibrator && Global.speech);
        // Push was stopped when logged out (first test) and is running once a login is restored.
        assertFalse(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
        Intent next = nextStarted(start(SplashActivity.class));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
