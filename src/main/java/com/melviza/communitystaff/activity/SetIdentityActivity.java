/*
 * Lets a staff user submit a real name, ID number and ID-card photo for verification, or view an
 * earlier submission passed in the "verify" intent extra. onCreate reads the status from that
 * extra, shows a matching tip and, for status 0 or 1, fills in the form and locks it. The ID-card
 * image opens a popup offering camera or gallery. onActivityResult keeps the outcome either in
 * fileName (a camera photo saved again as JPEG) or in path (a gallery pick) and previews it. The
 * submit button checks the inputs, prefers path over fileName and uploads through
 * HttpUtils.requestFileData, finishing with RESULT_OK when the server answers error "0".
 */
package com.melviza.communitystaff.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.melviza.communitystaff.utils.SnackUtils;
import com.melviza.communitystaff.utils.ToastUtil;
import com.melviza.communitystaff.utils.Utils;
import com.melviza.communitystaff.widget.BaseApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置用户身份认证
 */
public class SetIdentityActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.true_name)
    EditText trueName;
    @BindView(R.id.user_card)
    EditText userCard;
    @BindView(R.id.add_card)
    ImageView addCard;
    @BindView(R.id.ok_btn)
    Button okBtn;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.masaage)
    TextView masaage;

    /**
     * These request codes tell camera results apart from gallery results in onActivityResult.
     */
    final int REQUEST_IMAGE = 273;
    final int CAPTURE_IMAGE = 291;
    PopupWindow chooseHeadPop;

    /**
     * Replaced as a whole by the gallery result list, and checked before fileName on submit, so a
     * gallery pick wins over a camera photo.
     */
    List<String> path = new ArrayList<>();
    /**
     * -1 means no readable status; 0, 1 and 2 each select a different tip in onCreate.
     */
    int verifyStatus = -1;
    Verify verify;

    /**
     * The camera writes to this file and onActivityResult decodes it from here.
     */
    private String mFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_identity);

        mFilePath = Environment.getExternalStorageDirectory().getPath();
        mFilePath = mFilePath + "/card.png";
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        ButterKnife.bind(this);

        // This is null when the activity is started without the extra, and onCreate checks for
        // null before each use.
        verify = (Verify) getIntent().getSerializableExtra("verify");

        // 没有认证信息或状态不是数字时保持-1，按未认证显示
        if (verify != null && !TextUtils.isEmpty(verify.verify) && TextUtils.isDigitsOnly(verify.verify)) {
            // isDigitsOnly guards parseInt, so "2" becomes 2, while an empty or non-numeric value
            // leaves the status at -1.
            verifyStatus = Integer.parseInt(verify.verify);
        }

        titleName.setText(R.string.身份认证);
        // The braceless if governs the whole try/finally, so when any of name, number or photo is
        // empty no tip is shown and the form stays editable, even with status 0 or 1.
        if (verify != null && !TextUtils.isEmpty(verify.id_name) && !TextUtils.isEmpty(verify.id_number) && !TextUtils.isEmpty(verify.id_photo))
        try {
            if (verifyStatus == 0) {
                tip.setVisibility(View.VISIBLE);
                tip.setText(R.string.请耐心等待哦);
            } else if(verifyStatus==2){
                tip.setVisibility(View.VISIBLE);
                tip.setText(R.string.请重新申请哦);

                if (!TextUtils.isEmpty(verify.reason)){
                    masaage.setVisibility(View.VISIBLE);
                    masaage.setText("拒绝原因："+verify.reason);
                }
            }else if (verifyStatus == 1){
                tip.setVisibility(View.VISIBLE);
                tip.setText(R.string.认证成功);
            }
        }finally{
            // finally runs after whichever tip branch was taken; for status 0 or 1 the stored
            // values are displayed and all inputs and the submit button are disabled, while status
            // 2 leaves them editable for a new application.
            if (verifyStatus == 1||verifyStatus==0) {
                trueName.setText(verify.id_name);
                userCard.setText(verify.id_number);

                // Prefixing "" passes the photo value to Glide as a String.
                Glide.with(SetIdentityActivity.this).load("" + verify.id_photo).into(addCard);

                trueName.setEnabled(false);
                userCard.setEnabled(false);
                addCard.setEnabled(false);
                okBtn.setEnabled(false);
            }
        }

    }

    @Override
    @OnClick({R.id.title_back, R.id.ok_btn, R.id.add_card})
    public void onClick(View view) {
        String userName = "";
        String idNumber = "";
        String face = "";
        switch (view.getId()) {
            case R.id.title_back://回退
                finish();
                break;
            case R.id.add_card://添加身份证
                showChooseHead();
                break;
            case R.id.ok_btn://提交认证
                userName = trueName.getText().toString().trim();
                idNumber = userCard.getText().toString().trim();

                // Both trimmed fields must be non-empty; otherwise the same hint snackbar is shown
                // and nothing is sent.
                if (!(TextUtils.isEmpty(userName) || TextUtils.isEmpty(idNumber))){
                    // With path ["/a.jpg"], face becomes "/a.jpg" even if a camera photo exists;
                    // with path empty and fileName null, the hint is shown and submission stops.
                    if (path.size() == 0) {
                        if (TextUtils.isEmpty(fileName)) {
                            SnackUtils.show(addCard, getString(R.string.请填写正确的信息), trueName);
                            return;
                        }

                        face = fileName;
                    }else {
                        if (TextUtils.isEmpty(path.get(0))) {
                            SnackUtils.show(addCard, getString(R.string.请填写正确的信息), trueName);
                            return;
                        }

                        face = path.get(0);
                    }

                    requestSetIdentity("staff/account/verify", userName, idNumber, new File(face));
                } else {
                    SnackUtils.show(addCard, getString(R.string.请填写正确的信息), trueName);
                }
                break;
        }
    }

    /**
     * 身份认证 API
     * @param api 请求地址
     * @param uname 身份证姓名
     * @param number 身份证号码
     * @param face 身份证照片
     */
    private void requestSetIdentity(final String api, String uname, String number, File face) {
        // Only name and number go into the JSON body; the photo travels to requestFileData as a
        // separate File.
        JSONObject json = new JSONObject();
        try {
            json.put("id_name",uname);
            json.put("id_number",number);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("112233",json.toString());

        HttpUtils.requestFileData(api, json.toString(), face, new BaseHttpRequestCallback<StaffResponse>() {
            @Override
            protected void onSuccess(Headers headers, StaffResponse staffResponse) {
                super.onSuccess(headers, staffResponse);
                try {
                    // Error "0" sets RESULT_OK for the launching activity and closes this one; any
                    // other code shows the server's message.
                    if (staffResponse.error.equals("0")) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        SnackUtils.show(addCard, staffResponse.message, trueName);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // The same network hint is shown whatever the error code or message.
                SnackUtils.show(addCard, getString(R.string.网络出了点小问题), trueName);
            }
        });
    }

    /**
     * 显示拍照/相册选择框
     */
    private void showChooseHead() {
        // The keyboard is hidden first so it does not cover the popup.
        InputMethodManager imm = (InputMethodManager) BaseApplication.context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(trueName.getWindowToken(), 0);
        View chosePhotoLayout = LayoutInflater.from(this).inflate(R.layout.user_manager_pop, null);
        // The popup is full-screen and focusable; a touch on its root layout closes it, and
        // because onTouch returns false the touch still reaches the options.
        chooseHeadPop = new PopupWindow(chosePhotoLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        chooseHeadPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        chooseHeadPop.showAtLocation(chosePhotoLayout, Gravity.BOTTOM, 0, 20);
        chosePhotoLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });

        // The views with ids man and woman in the popup layout serve as the camera and gallery
        // options, relabelled below.
        TextView Camera = (TextView) chosePhotoLayout.findViewById(R.id.man);
        TextView choosePhoto = (TextView) chosePhotoLayout.findViewById(R.id.woman);

        Camera.setText(R.string.拍照);
        choosePhoto.setText(R.string.从相册选择);

        Camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri mUri;
                // Below API 24 the camera gets a file Uri for mFilePath. From 24 on it gets a
                // MediaStore content Uri whose DATA column points at that same path, so
                // onActivityResult can decode the photo from mFilePath in both cases.
                if (Build.VERSION.SDK_INT < 24) {
                    mUri = Uri.fromFile(new File(mFilePath));
                    mIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
                } else {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, new File(mFilePath).getAbsolutePath());
                    mUri = getApplication().getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    mIntent.putExtra(MediaStore.EXTRA_OUTPUT,mUri);
                }
                mIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
                startActivityForResult(mIntent, CAPTURE_IMAGE);
                dismiss();
            }
        });
        choosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery picker allows a single image and returns its result under
                // REQUEST_IMAGE.
                MultiImageSelector.create(SetIdentityActivity.this)
                    .single()
                    .start(SetIdentityActivity.this, REQUEST_IMAGE);
                dismiss();
            }
        });
    }

    /**
     * Path of the saved camera photo; it is null until a capture is stored and reset to null when
     * saving fails.
     */
    String fileName;

    /**
     * Does nothing when the popup was never created or is already closed.
     */
    private void dismiss() {
        if (chooseHeadPop != null && chooseHeadPop.isShowing()) {
            chooseHeadPop.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //　调用系统相机后返回时调用
        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {
            // When external storage is not mounted the capture is ignored and the earlier choice
            // is kept.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            final Bitmap image = BitmapFactory.decodeFile(mFilePath);
            // 照片读不出来时不改动已选的照片
            if (image == null) {
                return;
            }

            FileOutputStream fileOutputStream = null;
            //文件存储路径
            String dirPath = File.separator + "sdcard" + File.separator + "staff" + File.separator;
            File dir = new File(dirPath);
            dir.mkdirs();
            //保存路径文件名
            fileName = File.separator + "sdcard"+ File.separator + "staff"+ File.separator + "card.jpg";
            try {
                fileOutputStream = new FileOutputStream(fileName);
                // The decoded photo is written again as JPEG at quality 100.
                image.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // 文件没有写成，不能提交
                fileName = null;
            } finally {
                // The stream is flushed and closed whether or not the write succeeded.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // 写完文件后再显示
            Glide.with(this).load(fileName).into(addCard);
        }

        // 调用系统相册后返回时调用
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The picker's "select_result" list replaces path; its first entry is used both for
            // the preview and for the upload.
            path = data.getStringArrayListExtra("select_result");
            Glide.with(SetIdentityActivity.this).load(path.get(0)).into(addCard);
        }
    }
}
