/*
 * Checks the settings screen against the test server and Robolectric's shadows. The work switch
 * sets the server status and starts or stops the polling service, and vibration is tied to it.
 * Speech is enabled only after the TTS engine's checks. The volume bar keeps its level, and
 * updates are offered only for a newer version. Logout clears the token and stops push.
 * installedVersion() and speechOn() are shared steps: the first sets the version reported for the
 * app, the second switches speech on and returns the check intent it fires.
 */
package com.melviza.communitystaff;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.Environment;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melviza.communitystaff.activity.LoginActivity;
import com.melviza.communitystaff.activity.MainActivity;
import com.melviza.communitystaff.activity.SettingActivity;
import com.melviza.communitystaff.activity.WebActivity;
import com.melviza.communitystaff.activity.WhatSpeechActivity;
import com.melviza.communitystaff.model.Api;
import com.melviza.communitystaff.model.Global;
import com.melviza.communitystaff.service.RequestOrderService;
import com.melviza.communitystaff.widget.DownloadTTSDialog;
import com.melviza.communitystaff.widget.RejectReceivingDialog;
import com.orhanobut.hawk.Hawk;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTest {
    private static boolean checked(SettingActivity setting, int id) {
        return ((ToggleButton) setting.findViewById(id)).isChecked();
    }

    /** Sets the versionName that the package manager reports for the app. */
    static void installedVersion(String name) {
        Context app = RuntimeEnvironment.getApplication();
        // The shadow package manager's mutable package info lets the test change versionName in
        // place.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = name;
    }

    /** Clicks the speech switch on; the engine (which Robolectric never starts) reports it is ready. */
    private static Intent speechOn(SettingActivity setting) {
        click(setting, R.id.speech);
        // Reporting success from the engine makes the screen launch its voice data check, which
        // becomes the next started intent.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return nextStarted(setting);
    }

    @Test
    public void theWorkSwitchSetsTheServerStatusAndRunsThePollingAndVibrationNeedsIt() throws IOException {
        loginAs("13800000001");
        MainActivity main = start(MainActivity.class);
        // Row 4 of the main screen's manager list opens the settings screen.
        MainScreenTest.row((RecyclerView) main.findViewById(R.id.manager_list), 4).performClick();
        SettingActivity setting = start(SettingActivity.class, nextStarted(main));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        String polling = RequestOrderService.class.getName();
        // While working, the settings screen starts the order polling service.
        assertEquals(polling, app.getNextStartedService().getComponent().getClassName());
        assertEquals("工作", text(setting, R.id.work_status));

        // Switching to rest sets the server status to "0" and stops the polling service.
        click(setting, R.id.remind);
        waitForSnackbar(setting, "休息中");
        assertEquals("0", server.account("13800000001", "status"));
        assertEquals(polling, app.getNextStoppedService().getComponent().getClassName());
        assertEquals("休息", text(setting, R.id.work_status));
        // While resting, vibration cannot be switched on: the toggle stays off and a snackbar
        // explains why.
        click(setting, R.id.vibrator);
        assertFalse(checked(setting, R.id.vibrator) || Global.vibrator);
        waitForSnackbar(setting, "都不提醒了为什么还要振动呢");

        click(setting, R.id.remind);
        waitForSnackbar(setting, "开始工作");
        assertEquals("1", server.account("13800000001", "status"));
        assertEquals(polling, app.getNextStartedService().getComponent().getClassName());
        click(setting, R.id.vibrator);
        assertTrue(checked(setting, R.id.vibrator) && Global.vibrator && Hawk.<Boolean>get("vibrator"));
        // Switching to rest again also turns vibration off, and both flags are stored as false.
        click(setting, R.id.remind);
        assertFalse(checked(setting, R.id.vibrator) || Global.vibrator || Hawk.<Boolean>get("vibrator"));
        assertFalse(Global.remind || Hawk.<Boolean>get("remind"));
    }

    @Test
    public void speechTurnsOnOnlyAfterTheEngineCheckPassesForChinese() {
        SettingActivity setting = start(SettingActivity.class);
        Intent check = speechOn(setting);
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        // A failed voice data check leads to the installer intent and leaves speech off.
        shadowOf(setting).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, nextStarted(setting).getAction());
        assertFalse(checked(setting, R.id.speech) || Global.speech);

        // A passing check with no Google TTS engine installed offers the download dialog; that
        // download fails here.
        shadowOf(setting).receiveResult(speechOn(setting), TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadTTSDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.google).performClick();
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the download's progress goes with it
        assertFalse(checked(setting, R.id.speech) || Global.speech);

        PackageInfo engine = new PackageInfo();
        engine.packageName = "com.google.android.tts";
        shadowOf(setting.getPackageManager()).installPackage(engine);
        // With the engine installed but no Chinese voice, the accessibility settings open and
        // speech stays off.
        shadowOf(setting).receiveResult(speechOn(setting), TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted(setting).getAction());
        assertFalse(checked(setting, R.id.speech) || Global.speech);

        // Only once Chinese is available does speech turn on and get stored; switching it off
        // clears both again.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        shadowOf(setting).receiveResult(speechOn(setting), TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        assertTrue(checked(setting, R.id.speech) && Global.speech && Hawk.<Boolean>get("speech"));
        click(setting, R.id.speech);
        assertFalse(Global.speech || Hawk.<Boolean>get("speech"));
    }

    @Test
    public void theVolumeBarShowsAndKeepsItsLevel() {
        SettingActivity setting = start(SettingActivity.class);
        SeekBar bar = (SeekBar) setting.findViewById(R.id.setting_seekbar);
        AudioManager audio = (AudioManager) setting.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(15, bar.getMax());
        assertEquals(7, bar.getProgress());
        assertEquals("42%", text(setting, R.id.volume_num));
        // The percentage label follows each move of the bar, and the level is written to the music
        // stream.
        bar.setProgress(15);
        assertEquals("100%", text(setting, R.id.volume_num));
        bar.setProgress(14);
        assertEquals("84%", text(setting, R.id.volume_num));
        assertEquals(14, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // A new settings screen reads the stored level back from the stream.
        SettingActivity again = start(SettingActivity.class);
        assertEquals(14, ((SeekBar) again.findViewById(R.id.setting_seekbar)).getProgress());
        assertEquals("84%", text(again, R.id.volume_num));
    }

    @Test
    public void anUpdateIsOfferedOnlyForANewerVersionAndItsArchiveIsCheckedBeforeInstall() {
        SettingActivity setting = start(SettingActivity.class);
        // With the server's version not newer than the installed one, no update is offered.
        click(setting, R.id.check_update);
        waitForSnackbar(setting, "当前已是最新版本");

        // A newer server version brings up the update question.
        server.setSetting("apk_staff_version", "1.1");
        click(setting, R.id.check_update);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RejectReceivingDialog);
        RejectReceivingDialog offer = (RejectReceivingDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否要更新", ((TextView) offer.findViewById(R.id.dialog_title)).getText().toString());
        offer.findViewById(R.id.dialog_confirm).performClick();
        // Confirming starts a download whose progress dialog is followed to the end.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // The whole archive arrived, but it is not this app signed alike: deleted, no installer.
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "staff.apk").exists());
        assertNull(shadowOf(setting).getNextStartedActivity());
    }

    @Test
    public void versionsAreComparedByTheNumbersOfTheirParts() {
        // "1.10" is newer than "1.9" only when the parts are compared as numbers, so no update is
        // offered here; reversed, one is offered.
        installedVersion("1.10");
        server.setSetting("apk_staff_version", "1.9");
        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.check_update);
        waitForSnackbar(setting, "当前已是最新版本");
        installedVersion("1.9");
        server.setSetting("apk_staff_version", "1.10");
        click(setting, R.id.check_update);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RejectReceivingDialog);
    }

    @Test
    public void aboutAndWhatSpeechOpenAndLogoutClearsTheLogin() throws IOException {
        loginAs("13800000001");
        // Push is resumed first, so the stop made by logout can be observed.
        JPushInterface.resumePush(RuntimeEnvironment.getApplication());
        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.aboutus);
        WebActivity about = start(WebActivity.class, nextStarted(setting));
        assertEquals("http://app.example/about/about",
                shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl());
        click(setting, R.id.what_speech);
        assertEquals("什么是语音播报", text(start(WhatSpeechActivity.class, nextStarted(setting)), R.id.title_name));

        // Logout opens the login screen, clears the token in Api and Hawk, stops push and finishes
        // this screen together with the about screen opened earlier.
        click(setting, R.id.exit_login);
        assertEquals(LoginActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
        assertEquals("", Api.TOKEN);
        assertNull(Hawk.get("token"));
        assertTrue(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
        assertTrue(setting.isFinishing() && about.isFinishing());
    }
}
