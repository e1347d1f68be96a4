/*
 * A dialog offering two speech engine packages to download, one per option view. onCreate binds
 * the xunfei and google views and prepares a horizontal ProgressDialog that cannot be cancelled. A
 * click starts an OkHttpFinal download to a fixed file on external storage. The callback shows the
 * progress dialog on start and updates it on each report. On failure or completion it hides both
 * dialogs and shows a toast, and a finished file is handed to the system installer through
 * openFile.
 */
package com.melviza.communitystaff.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.FileDownloadCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.melviza.communitystaff.R;

import java.io.File;

public class DownloadTTSDialog extends Dialog {
    /**
     * Built in onCreate, so it is null before the dialog is first created; dismissProgress checks
     * for that.
     */
    ProgressDialog downloadDialog;
    @BindView(R.id.google)
    TextView google;
    @BindView(R.id.xunfei)
    TextView xunfei;

    public DownloadTTSDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_tts_dialog);
        ButterKnife.bind(this);
        downloadDialog = new ProgressDialog(getContext());
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Neither the back key nor outside touches can close it, so only the download callbacks
        // hide it.
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setTitle(R.string.正在下载);

    }

    @OnClick({R.id.xunfei, R.id.google})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xunfei:
                // saveFile is final so the callback can hand it to openFile once the download
                // finishes.
                final File saveFile = new File("/sdcard/xunfei_tts.apk");
                HttpRequest.download("https://shouji.360tpcdn.com/150629/5fb29ca85bc4d0c874efc7c7d08647df/com.iflytek.speechcloud_112.apk",
                        saveFile, new FileDownloadCallback() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                showProgress();
                            }

                            @Override
                            public void onProgress(int progress, long networkSpeed) {
                                super.onProgress(progress, networkSpeed);
                                // The value goes to the bar unchanged; no maximum is set, so the
                                // bar's default of 100 applies.
                                downloadDialog.setProgress(progress);
                            }

                            @Override
                            public void onFailure() {
                                super.onFailure();
                                dismissProgress();
                                // The chooser is closed too, so the user has to reopen it to try
                                // again.
                                dismiss();
                                Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onDone() {
                                super.onDone();
                                dismissProgress();
                                dismiss();
                                Toast.makeText(getContext(), "下载成功", Toast.LENGTH_SHORT).show();
                                // Installation is only started after the download reports success.
                                openFile(saveFile);

                            }
                        });
                break;
            case R.id.google:
                // Same flow as the first option, with its own target file.
                final File googleFile = new File("/sdcard/google_tts.apk");
                HttpRequest.download("https://files.example/attachs/down/com.google.tts.3.9.11.apk", googleFile, new FileDownloadCallback() {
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
                        dismissProgress();
                        dismiss();
                        Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDone() {
                        super.onDone();
                        dismissProgress();
                        dismiss();
                        Toast.makeText(getContext(), "下载成功", Toast.LENGTH_SHORT).show();
                        openFile(googleFile);

                    }
                });
                break;
        }
    }

    /**
     * ACTION_VIEW with the APK MIME type asks the system to install the file; NEW_TASK lets it
     * start from the dialog's context, which need not be an Activity.
     */
    private void openFile(File saveFile) {
        //打开APK文件
        Intent intent = new Intent();
        //执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        intent.setDataAndType(Uri.fromFile(saveFile), "application/vnd.android.package-archive");
        getContext().startActivity(intent);
    }

    private void showProgress() {
        downloadDialog.show();
    }
    /**
     * Tolerates a progress dialog that was never created.
     */
    private void dismissProgress() {
        if (downloadDialog != null)
            downloadDialog.dismiss();
    }
}
