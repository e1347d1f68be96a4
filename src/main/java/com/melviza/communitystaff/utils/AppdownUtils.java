/*
 * Downloads an APK from the given URL into Api.PIC_PATH while a caller-supplied popup shows
 * progress, then hands the file to SettingActivity for a signature check and install. The caller
 * passes in the popup, progress bar and text view, which are reset and shown before the download
 * starts. The download callbacks update them and dismiss the popup on both failure and completion.
 */
package com.melviza.communitystaff.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.FileDownloadCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.melviza.communitystaff.activity.SettingActivity;
import com.melviza.communitystaff.model.Api;

import java.io.File;

/**
 * 下载新版安装包：进度显示在弹出框里，下载完成后打开安装界面
 */
public class AppdownUtils {

    public static void downloadApk(String url, final Activity activity, View view, final PopupWindow popupWindow,
                                   final ProgressBar progressBar, final TextView tvProgress) {
        // Resetting first keeps a value left over from an earlier download from showing.
        progressBar.setProgress(0);
        tvProgress.setText("0%");
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // Every download targets the same file name, staff.apk, in that folder.
        final File saveFile = new File(Api.PIC_PATH, "staff.apk");
        HttpRequest.download(url, saveFile, new FileDownloadCallback() {
            @Override
            public void onProgress(int progress, long networkSpeed) {
                super.onProgress(progress, networkSpeed);
                // progress is a percentage, so 42 shows as 42%.
                progressBar.setProgress(progress);
                tvProgress.setText(progress + "%");
            }

            @Override
            public void onFailure() {
                super.onFailure();
                // The popup closes before the toast, so the user is not left with a frozen
                // progress bar.
                popupWindow.dismiss();
                Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDone() {
                super.onDone();
                popupWindow.dismiss();
                // 只安装本应用、签名相同的安装包，其他的删除并按下载失败处理
                if (!SettingActivity.matchesInstalledSignature(activity, saveFile)) {
                    // A file that fails the check is deleted and reported exactly like a failed
                    // download; installing is offered only after a match.
                    saveFile.delete();
                    Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(activity, "下载成功", Toast.LENGTH_SHORT).show();
                SettingActivity.openFile(activity, saveFile);
            }
        });
    }
}
