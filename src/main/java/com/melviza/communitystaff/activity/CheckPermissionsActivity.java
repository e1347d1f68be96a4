/*
 * Asks for six runtime permissions (fine and coarse location, external storage read and write,
 * phone state and calling) through AndPermission as soon as the screen is created. A grant
 * triggers no further action here, and a denial shows a toast that points the user to the app
 * settings.
 */
package com.melviza.communitystaff.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.melviza.communitystaff.utils.ToastUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * 启动时申请定位、存储、电话权限
 */
public class CheckPermissionsActivity extends BaseActivity {
    /**
     * Passed to AndPermission and handed back to both callbacks, though neither callback reads it.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    private static final String[] NEED_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndPermission.with(this)
                .requestCode(PERMISSION_REQUEST_CODE)
                .permission(NEED_PERMISSIONS)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        ToastUtil.show(CheckPermissionsActivity.this, "请到应用设置申请权限！");
                    }
                }).start();
    }
}
