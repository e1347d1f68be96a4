/*
 * Settings screen for staff, with toggles for work status, vibration and spoken announcements,
 * plus a volume slider, an update check, an about page and logout. Each toggle writes its choice
 * to a static Global flag and to Hawk storage; the work toggle also posts an EventBus event and
 * reports the status to the server. Turning speech on creates a TextToSpeech engine, and its init
 * starts a data check whose result, handled in onActivityResult, decides whether the toggle stays
 * on. The update check compares the server version with the installed one and downloads the
 * offered APK, which is installed only if its package name and signatures match this app.
 */
package com.melviza.communitystaff.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Paint;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.FileDownloadCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.jpush.android.api.JPushInterface;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.model.ActivityCollector;
import com.melviza.communitystaff.model.Api;
import com.melviza.communitystaff.model.Global;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.utils.HttpUtils;
import com.melviza.communitystaff.utils.SnackUtils;
import com.melviza.communitystaff.utils.ToastUtil;
import com.melviza.communitystaff.utils.Utils;
import com.melviza.communitystaff.widget.DownloadTTSDialog;
import com.melviza.communitystaff.widget.RejectReceivingDialog;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.remind)
    ToggleButton remind;
    @BindView(R.id.vibrator)
    ToggleButton vibrator;
    @BindView(R.id.warning_layout)
    RelativeLayout warningLayout;
    @BindView(R.id.check_update)
    RelativeLayout checkUpdate;
    @BindView(R.id.exit_login)
    TextView exitLogin;
    @BindView(R.id.setting_seekbar)
    SeekBar settingSeekbar;
    @BindView(R.id.volume_num)
    TextView volumeNum;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.work_status)
    TextView workStatus;

    /**
     * Maximum music-stream volume, used as the slider's step count.
     */
    int streamMaxVolume;
    /**
     * Whole percent shown per slider step, from integer division of 100 by the step count.
     */
    int percentPerStep;
    int width;
    /**
     * Horizontal shift of the volume label per slider step, so the label follows the thumb.
     */
    int pixelsPerStep;
    /**
     * One params object is reused for every move of the volume label; only its left margin
     * changes.
     */
    RelativeLayout.LayoutParams paramsStrength;
    DisplayMetrics displayMetrics;
    @BindView(R.id.speech)
    ToggleButton speech;
    @BindView(R.id.what_speech)
    TextView whatSpeech;
    @BindView(R.id.aboutus)
    RelativeLayout Aboutus;

    ProgressDialog downloadDialog;
    /**
     * Request code for the TTS data check.
     */
    private static final int CHECK_CODE = 1;
    private boolean isTTSSuccess = false;
    /**
     * Created each time speech is switched on, and shut down in onDestroy or before a replacement
     * is made.
     */
    TextToSpeech tts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The engine exists only if speech was switched on during this visit, hence the null check
        // before releasing it.
        if (tts != null) {
            tts.shutdown();
        }
    }

    /**
     * Restores the toggles from the Global flags, then sets up the volume slider from the stored
     * "volume" value and applies that value to the music stream.
     */
    private void initView() {
        titleName.setText(R.string.设置);
        version.setText("V" + getVersion());
        downloadDialog = new ProgressDialog(this);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setTitle(R.string.正在下载);

        whatSpeech.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The toggles show the in-memory Global flags, not the Hawk values.
        if (Global.vibrator) {
            vibrator.setChecked(true);
        } else {
            vibrator.setChecked(false);
        }
        if (remind.isChecked() == false) {
            vibrator.setChecked(false);
        }
        if (Global.remind) {
            remind.setChecked(true);
            workStatus.setText(R.string.工作);
        } else {
            remind.setChecked(false);
            workStatus.setText(R.string.休息);
        }
        if (Global.speech) {
            speech.setChecked(true);
        } else {
            speech.setChecked(false);
        }
        paramsStrength = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        displayMetrics = getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        final AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        streamMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Example: with a width of 1080 px, 51 dp converted to 153 px and a maximum of 15 steps,
        // (1080 - 153) / 15 gives 61 px per step.
        pixelsPerStep = (width - Utils.dipToPx(this, 51)) / streamMaxVolume;

        settingSeekbar.setMax(streamMaxVolume);
        // Without a stored value the slider starts halfway, e.g. 15 / 2 = 7. The listener is
        // attached only later, so this call does not store or apply a volume.
        settingSeekbar.setProgress(Hawk.get("volume", streamMaxVolume / 2));
        // Puts the device's music volume to the stored level on entry; flags 0 show no system
        // volume panel.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, Hawk.get("volume", streamMaxVolume / 2), 0);

        paramsStrength.leftMargin = settingSeekbar.getProgress() * pixelsPerStep;
        volumeNum.setLayoutParams(paramsStrength);
        // Example: 100 / 15 = 6, so step 7 reads "42%"; the full step count would read only "90%",
        // which is why the maximum is shown as "100%" instead.
        percentPerStep = 100 / streamMaxVolume;
        if (settingSeekbar.getProgress() == settingSeekbar.getMax()) {
            volumeNum.setText("100%");
        } else {
            volumeNum.setText(settingSeekbar.getProgress() * percentPerStep + "%");
        }
        volumeNum.setLayoutParams(paramsStrength);
        settingSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change is stored and applied whether or not the user made it, since
                // fromUser is ignored.
                Hawk.put("volume", progress);
                am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                paramsStrength.leftMargin = progress * pixelsPerStep;
                percentPerStep = 100 / streamMaxVolume;
                volumeNum.setLayoutParams(paramsStrength);
                if (progress == seekBar.getMax()) {
                    volumeNum.setText("100%");
                } else {
                    volumeNum.setText(progress * percentPerStep + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHECK_CODE) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // Asks the engine for the China locale; a missing-data or unsupported result turns
                // the toggle back off.
                int result = tts.setLanguage(Locale.CHINA);
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    // If either of two known engine packages is installed, the user is sent to the
                    // accessibility settings with a hint toast; otherwise a dialog offering a
                    // download is shown.
                    if (isTTSApp()) {
                        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        startActivity(intent);
                        ToastUtil.show(this,"[文字转语音(TTS)输出]--->[首选引擎]");
                    } else {
                        DownloadTTSDialog dialog = new DownloadTTSDialog(this);
                        dialog.show();
                    }
                    // Global.speech and the stored "speech" value are left as they were here; only
                    // the toggle is reset.
                    speech.setChecked(false);
                } else {
                    speech.setChecked(true);
                    Global.speech = true;
                    Hawk.put("speech", true);
                }
            } else {
                // The engine reported no usable voice data, so the system activity that installs
                // it is started.
                speech.setChecked(false);
                Intent installIntent = new Intent();
                installIntent.setAction(
                        TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installIntent);
            }
        }
    }

    @Override
    @OnClick({R.id.aboutus,R.id.check_update, R.id.title_back, R.id.remind, R.id.vibrator, R.id.warning_layout, R.id.exit_login, R.id.what_speech, R.id.speech})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.what_speech:
                Intent speechI = new Intent(this, WhatSpeechActivity.class);
                startActivity(speechI);
                break;
            case R.id.speech:
                // Switching on only starts the engine; Global.speech and the stored value become
                // true later, in onActivityResult, once the check passes. Switching off takes
                // effect at once.
                if (speech.isChecked()) {
                    // The engine of an earlier switch-on is not used any more.
                    if (tts != null) {
                        tts.shutdown();
                    }
                    tts = new TextToSpeech(this,
                            new TextToSpeech.OnInitListener() {
                                @Override
                                public void onInit(int status) {
                                    if (status == TextToSpeech.SUCCESS) {
                                        // Initialisation finishes asynchronously, so the data
                                        // check can start only from this callback; a failed init
                                        // leaves the toggle on with speech still disabled.
                                        checkTts();
                                    }
                                }
                            });
                } else {
                    Global.speech = false;
                    Hawk.put("speech", false);
                }
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.remind:
                if (remind.isChecked()) {
                    Hawk.put("remind", true);
                    Global.remind = true;
                    workStatus.setText(R.string.工作);
                    // Posts true under the "request_new_order" tag, then reports status 1 to the
                    // server.
                    EventBus.getDefault().post(true, "request_new_order");
                    requestWorkStatus("staff/account/set_status", 1);
                } else {
                    Hawk.put("remind", false);
                    Global.remind = false;
                    workStatus.setText(R.string.休息);
                    // Vibration depends on the work toggle, so going off duty also turns vibration
                    // off, both in storage and in Global.
                    if (vibrator.isChecked()) {
                        vibrator.setChecked(false);
                        Hawk.put("vibrator", false);
                        Global.vibrator = false;
                    }
                    EventBus.getDefault().post(false, "request_new_order");
                    requestWorkStatus("staff/account/set_status", 0);
                }
                break;
            case R.id.vibrator:
                // Vibration can be turned on only while the work toggle is on; otherwise the click
                // is undone and a snackbar explains why.
                if (remind.isChecked()) {
                    if (vibrator.isChecked()) {
                        Hawk.put("vibrator", true);
                        Global.vibrator = true;
                    } else {
                        Hawk.put("vibrator", false);
                        Global.vibrator = false;
                    }
                } else {
                    vibrator.setChecked(false);
                    Global.vibrator = false;
                    SnackUtils.show(remind, getString(R.string.都不提醒了为什么还要振动呢), null);
                }
                break;
            case R.id.check_update:
                requestCheckUpdate();
                break;
            case R.id.exit_login:
                // Logout is finished in the callback of requestLoginOut, and only when the server
                // reports success.
                requestLoginOut("staff/entry/loginout");
                break;
            case R.id.aboutus:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url","http://app.example/about/about");
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    /**
     * Sends the logout request with no body. On error "0" it finishes every tracked activity,
     * clears the stored user, token, upload token and register id, empties the Api tokens, stops
     * push if it is running, and opens the login screen.
     */
    private void requestLoginOut(String api) {
        Call<StaffResponse> call = HttpUtils.requestData(api, null);
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse sr = response.body();
                    if (sr.error.equals("0")) {
                        Intent i = new Intent(SettingActivity.this,
                                LoginActivity.class);
                        ActivityCollector.finishAll();
                        Hawk.put("user", null);
                        Hawk.put("token",null);
                        Hawk.put("upload_token",null);
                        Hawk.put("register_id",null);
                        Api.UPLOAD_TOKEN = "";
                        Api.TOKEN = "";
                        // The token was just cleared, so this read comes back empty and the check
                        // reduces to whether push is still running.
                        String token=Hawk.get("token");
                        if (TextUtils.isEmpty(token) && !JPushInterface.isPushStopped(SettingActivity.this.getApplicationContext())) {
                            JPushInterface.stopPush(SettingActivity.this.getApplicationContext());
                        }
                        startActivity(i);
                    } else {
                        // Any other error code leaves the session intact and shows the server's
                        // message.
                        ToastUtil.show(SettingActivity.this, sr.message);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(exitLogin, getString(R.string.网络出了点小问题), null);
            }
        });

    }

    /**
     * Posts {"status": status} to the given API; 1 means working and 0 resting, matching the
     * toggle's two branches.
     */
    private void requestWorkStatus(String api, final int status) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<StaffResponse> call = HttpUtils.requestData(api, json.toString());
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse sr = response.body();
                    // A confirmation shows only on error "0"; other codes and network failures
                    // show nothing, and the local toggle state is kept either way.
                    if (sr.error.equals("0")) {
                        if (status == 1) {
                            SnackUtils.show(exitLogin, getString(R.string.开始工作), null);
                        } else {
                            SnackUtils.show(exitLogin, getString(R.string.休息中), null);
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {

            }
        });

    }

    /**
     * Asks the server for the current staff version and download URL; the request body is an empty
     * string.
     */
    private void requestCheckUpdate() {
        Call<StaffResponse> call = HttpUtils.requestData("client/app/checkupgrade", "");
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse sr = response.body();
                    if (sr.error.equals("0")) {
                        String updateVersion = sr.data.staff_version;
                        // Compared part by part as numbers. Only a server version after the
                        // installed one, e.g. "1.10" after "1.9", offers the update.
                        if (compareVersion(updateVersion, getVersion()) > 0) {
                            showDialog(getString(R.string.是否要更新), sr.data.staff_download);
                        } else {
                            SnackUtils.show(exitLogin, getString(R.string.当前已是最新版本), null);
                        }
                    } else {
                        SnackUtils.show(exitLogin, sr.message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(exitLogin, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    private void showProgress() {
        downloadDialog.show();
    }

    /**
     * Null-checked because download callbacks call it.
     */
    private void dismiss() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    /**
     * Shows the update dialog; the listener given as its negative button downloads url to a fixed
     * file, shows progress, and on completion verifies the file and hands it to the installer.
     */
    private void showDialog(String title, final String url) {
        RejectReceivingDialog dialog = new RejectReceivingDialog(this);
        dialog.setTitle(title).setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final File saveFile = new File("/sdcard/staff.apk");
                HttpRequest.download(url, saveFile, new FileDownloadCallback() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgress();
                    }

                    @Override
                    public void onProgress(int progress, long networkSpeed) {
                        super.onProgress(progress, networkSpeed);
                        downloadDialog.setProgress(progress);
                    }

                    @Override
                    public void onFailure() {
                        super.onFailure();
                        dismiss();
                        Toast.makeText(getBaseContext(), "下载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDone() {
                        super.onDone();
                        dismiss();
                        // A downloaded file whose package or signatures differ from the installed
                        // app is deleted and reported as a failed download, so the installer is
                        // never opened for it.
                        if (!matchesInstalledSignature(SettingActivity.this, saveFile)) {
                            saveFile.delete();
                            Toast.makeText(getBaseContext(), "下载失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(getBaseContext(), "下载成功", Toast.LENGTH_SHORT).show();
                        openFile(SettingActivity.this, saveFile);
                    }
                });
            }
        }).show();
    }

    /**
     * Returns the installed versionName, or "" when the lookup throws.
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Compares two version names part by part as numbers, so "1.10" comes after "1.9"; a missing
     * or non-numeric part counts as 0. Returns less than, equal to or greater than 0 as a is
     * before, the same as or after b.
     */
    public static int compareVersion(String a, String b) {
        // The dot is escaped because split takes a regular expression, where a bare "." matches
        // any character.
        String[] x = a.split("\\."), y = b.split("\\.");
        // Runs to the longer part count, so "1.0.1" after "1.0" compares 1 with an implicit 0 and
        // returns a positive result, while "2.0" and "2" compare equal.
        for (int i = 0; i < x.length || i < y.length; i++) {
            int c = Integer.compare(i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0,
                    i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * True only when the file parses as a package, carries signatures, has this app's package
     * name, and its signature set equals the installed app's. Set comparison ignores order and
     * duplicates; any exception gives false.
     */
    public static boolean matchesInstalledSignature(Context context, File file) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo archive = manager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Hands the APK to the system through a view intent with the package-archive MIME type.
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start it.
     */
    public static void openFile(Context context, File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setAction(Intent.ACTION_VIEW);

        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");

        context.startActivity(intent);
    }

    /**
     * Asks the engine to check its voice data; the answer comes back to onActivityResult under
     * CHECK_CODE.
     */
    public void checkTts() {
        Intent checkIntent = new Intent();
        checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        startActivityForResult(checkIntent, CHECK_CODE);
    }

    /**
     * Scans every installed package for either of two engine package names, ignoring case, and
     * stops at the first match.
     */
    public boolean isTTSApp() {
        boolean found = false;
        PackageManager manager = this.getPackageManager();
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo pI = pkgList.get(i);
            if (pI.packageName.equalsIgnoreCase("com.iflytek.speechcloud") || pI.packageName.equalsIgnoreCase("com.google.android.tts")) {
                found = true;
                break;
            }
        }
        return found;
    }
}
