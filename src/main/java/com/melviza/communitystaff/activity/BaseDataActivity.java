/*
 * Shows a staff member's avatar, name and phone, taken from the launching intent, and lets each
 * one be changed. Name and phone edits open separate screens under request code 1, and their reply
 * says which value changed. The avatar comes from the camera or the gallery through a popup, then
 * is uploaded through HttpUtils. A successful change posts an "account_changed" event, and a
 * successful upload also sets RESULT_OK. A verify status of 1 locks the name row.
 */
package com.melviza.communitystaff.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import com.bumptech.glide.Glide;
import com.melviza.communitystaff.R;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.model.Verify;
import com.melviza.communitystaff.utils.HttpUtils;
import com.melviza.communitystaff.utils.ToastUtil;
import com.melviza.communitystaff.utils.Utils;
import com.melviza.communitystaff.widget.GlideCircleTransform;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Headers;

import org.simple.eventbus.EventBus;

public class BaseDataActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.set_head)
    LinearLayout setHead;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.set_name)
    LinearLayout setName;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.set_phone)
    LinearLayout setPhone;
    @BindView(R.id.iv_name_arrow)
    ImageView ivNameArrow;

    /**
     * Held as a field so dismiss() can close the popup from any of its listeners.
     */
    PopupWindow chooseHeadPop;

    /**
     * Request codes for the two avatar sources; they must differ from 1, which both the name and
     * phone screens use.
     */
    final int REQUEST_IMAGE = 273;
    final int CAPTURE_IMAGE = 291;

    String face = "";
    Verify verify;
    /**
     * Stays -1 until initView parses the verify extra; only the value 1 locks name editing.
     */
    int verifyStatus = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_data);
        // Binding has to happen before initView, which reads the bound views right away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Intent i = getIntent();
        face = i.getStringExtra("face");
        verify = (Verify) getIntent().getSerializableExtra("verify");
        // The status arrives as a string; a non-numeric value makes parseInt throw
        // NumberFormatException.
        verifyStatus = Integer.parseInt(verify.verify);

        titleName.setText(R.string.基本资料);
        if (i != null) {
            // A null, empty or single-space face counts as no avatar, so the default picture is
            // shown, rounded by Utils.toRoundBitmap.
            if (!TextUtils.isEmpty(face) && !TextUtils.equals(face, " ")) {
                Glide.with(this)
                        .load("" + face)
                        .transform(new GlideCircleTransform(this))
                        .into(head);
            } else {
                head.setImageBitmap(Utils.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.order_default_pic)));
            }
            name.setText(i.getStringExtra("name"));
            phone.setText(i.getStringExtra("mobile"));
        }

        // Example: status 1 disables the name row and hides its arrow; 0 or any other value keeps
        // it editable with the arrow shown.
        if (verifyStatus == 1) {
            setName.setEnabled(false);
            ivNameArrow.setVisibility(View.GONE);
        } else {
            setName.setEnabled(true);
            ivNameArrow.setVisibility(View.VISIBLE);
        }

    }

    @Override
    @OnClick({R.id.title_back, R.id.set_head, R.id.set_name, R.id.set_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                //返回按钮--结束当前页面
                finish();
                break;
            case R.id.set_head:
                //设置头像
                showChooseHead();
                break;
            case R.id.set_name:
                //设置名字---
                Intent setNameI = new Intent(this, UpdateNameActivity.class);
                // Name and phone share request code 1; onActivityResult tells them apart by the
                // "type" extra in the reply.
                startActivityForResult(setNameI, 1);
                break;
            case R.id.set_phone:
                //设置电话
                Intent updateMobileI = new Intent(this, UpdateMobileActivity.class);
                // The current number is forwarded from the launching intent's "mobile" extra, not
                // read from the phone TextView.
                updateMobileI.putExtra("mobile", (getIntent().getStringExtra("mobile")));
                startActivityForResult(updateMobileI, 1);
                break;
        }
    }

    //显示选择头像的布局
    private void showChooseHead() {
        View chooseHeadView = LayoutInflater.from(this).inflate(R.layout.user_manager_pop, null);
        // Full-screen and focusable, so a touch on its background reaches the touch listener below
        // and closes the popup.
        chooseHeadPop = new PopupWindow(chooseHeadView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        chooseHeadPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        chooseHeadPop.showAtLocation(chooseHeadView, Gravity.BOTTOM, 0, 20);

        // A touch on the popup's background closes it; returning false leaves the event
        // unconsumed.
        chooseHeadView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        // The layout's two text rows are relabelled here and reused as the camera and gallery
        // choices.
        TextView camera = (TextView) chooseHeadView.findViewById(R.id.man);
        TextView choosePhoto = (TextView) chooseHeadView.findViewById(R.id.woman);

        camera.setText(R.string.拍照);
        choosePhoto.setText(R.string.从相册选择);

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent cameraI = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera result comes back under CAPTURE_IMAGE; the popup is dismissed right
                // after launch.
                startActivityForResult(cameraI, CAPTURE_IMAGE);
                dismiss();
            }
        });
        choosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // single() limits the selector to one image, whose path comes back in the
                // "select_result" list.
                MultiImageSelector.create(BaseDataActivity.this)
                        .single()
                        .start(BaseDataActivity.this, REQUEST_IMAGE);
                dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**
         * 修改手机号与修改名字
         */
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Log.d("112233", "111");
            // A "name" type updates the name; any other non-empty type updates the phone; a
            // missing or empty type changes nothing and posts no event.
            String type = data.getStringExtra("type");
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("name")) {
                    name.setText(data.getStringExtra("value"));
                } else {
                    phone.setText(data.getStringExtra("value"));
                }
                // Other screens listening on the "account_changed" tag receive true and can
                // refresh the account data.
                EventBus.getDefault().post(true, "account_changed");
                Snackbar.make(name, getString(R.string.修改成功), Snackbar.LENGTH_SHORT).show();
            }
        }

        /**
         * 拍照,然后把照片存放在文件里,然后封装在file中,上传服务器
         */
        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {
            Log.d("112233", "123");
            // Without mounted external storage, the photo is neither saved nor uploaded.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }

            // With no output file given to the camera intent, the camera returns only a small
            // bitmap in the "data" extra.
            Bitmap image = (Bitmap) data.getExtras().get("data");
            FileOutputStream fileOS = null;
            File pathFile = new File("/sdcard/staff/");
            // mkdirs creates the folder on first use; each capture then overwrites the same single
            // file.
            pathFile.mkdirs();
            String faceUrl = "/sdcard/staff/head.jpg";

            try {
                fileOS = new FileOutputStream(faceUrl);
                image.compress(Bitmap.CompressFormat.PNG, 100, fileOS);// 把数据写入文件
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // The photo was not written, so there is nothing to upload.
                return;
            } finally {
                // Flush and close run even after a write error; a close failure is only printed,
                // and the upload still follows.
                if (fileOS != null) {
                    try {
                        fileOS.flush();
                        fileOS.close();
                    } catch (IOException E) {
                        E.printStackTrace();
                    }
                }
            }
            // Reached only when the stream opened, so the file now holds the new photo.
            this.uploadHead("staff/account/update_face", new File(faceUrl));
        }

        /**
         * 从图库中获取照片路径,拿到Intent中,获取到文件,上传给服务器
         */
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            Log.d("112233", "321");
            // In single mode the list holds one path, so the first entry is the chosen image.
            List<String> path = data.getStringArrayListExtra("select_result");
            uploadHead("staff/account/update_face", new File(path.get(0)));
        }
    }

    //关闭选择头像布局(两种方式选择头像)
    private void dismiss() {
        // Guards both the case where the popup was never created and a repeated call after it has
        // closed.
        if (chooseHeadPop != null && chooseHeadPop.isShowing()) {
            chooseHeadPop.dismiss();
        }
    }

    private void uploadHead(String api, File face) {

        //上传头像到服务器-
        Snackbar.make(setHead, R.string.正在上传, Snackbar.LENGTH_LONG).show();

        HttpUtils.requestFileData(api, "", face, new BaseHttpRequestCallback<StaffResponse>() {
            @Override
            protected void onSuccess(Headers headers, StaffResponse staffResponse) {
                try {
                    // An error value of "0" means success; the avatar is then loaded from the
                    // local file just sent, not from a server address.
                    if (staffResponse.error.equals("0")) {
                        Glide.with(BaseDataActivity.this)
                                .load(face)
                                .transform(new GlideCircleTransform(BaseDataActivity.this))
                                .into(head);
                        Snackbar.make(setHead, getString(R.string.上传成功), Snackbar.LENGTH_SHORT).show();
                        EventBus.getDefault().post(true, "account_changed");
                        // Tells whichever screen opened this one that the account changed when
                        // this activity finishes.
                        setResult(RESULT_OK);
                    } else {
                        Snackbar.make(setHead, staffResponse.message, Snackbar.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // The base class handles the failure first; the user then sees a generic
                // network-problem message.
                Snackbar.make(setHead, getString(R.string.网络出了点小问题), Snackbar.LENGTH_SHORT).show();
            }
        });
    }
}
