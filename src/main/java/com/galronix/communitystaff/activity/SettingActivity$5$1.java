package com.galronix.communitystaff.activity;

import android.widget.Toast;

import cn.finalteam.okhttpfinal.FileDownloadCallback;

import java.io.File;

/**
 * Download callback. The saved file is passed on only from onDone, never after a failure.
 */
class SettingActivity$5$1 extends FileDownloadCallback {
    final SettingActivity$5 outer;
    final File saveFile;

    SettingActivity$5$1(SettingActivity$5 outer, File file) {
        this.outer = outer;
        this.saveFile = file;
    }

    @Override
    public void onStart() {
        super.onStart();
        SettingActivity._access$100(this.outer.this$0);
    }

    @Override
    public void onProgress(int progress, long networkSpeed) {
        super.onProgress(progress, networkSpeed);
        this.outer.this$0.downloadDialog.setProgress(progress);
    }

    @Override
    public void onFailure() {
        super.onFailure();
        SettingActivity._access$200(this.outer.this$0);
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.outer.this$0.getBaseContext(), "下载失败", 0).show();
    }

    @Override
    public void onDone() {
        super.onDone();
        SettingActivity._access$200(this.outer.this$0);
        Toast.makeText(this.outer.this$0.getBaseContext(), "下载成功", 0).show();
        // Runs last, after the same call used on failure and the toast, so the file is handed on
        // only once the download reports done.
        SettingActivity._access$300(this.outer.this$0, this.saveFile);
    }
}
