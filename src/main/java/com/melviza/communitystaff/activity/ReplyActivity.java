/*
 * Lets staff write a reply to a customer comment, identified by the "comment_id" extra, and post
 * it to the comment-reply endpoint. The send button trims the typed text and posts it with the id
 * as a JSON body, under a loading dialog that both callbacks dismiss. An error code of "0" ends
 * the screen with RESULT_OK and a success message under "type"; any other code shows the server's
 * message in a snackbar, and a failed request shows a network message.
 */
package com.melviza.communitystaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melviza.communitystaff.R;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.utils.CustomLoadingIndicatorDialog;
import com.melviza.communitystaff.utils.HttpUtils;
import com.melviza.communitystaff.utils.SnackUtils;
import com.melviza.communitystaff.utils.ToastUtil;
import com.melviza.communitystaff.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 回复评价:extra "comment_id";成功后以RESULT_OK返回,"type"为提示文字
 */
public class ReplyActivity extends BaseActivity implements View.OnClickListener {
    EditText replyEdit;
    TextView sendReply;
    /**
     * Read once in onCreate and sent with every reply attempt; it is null when the extra is
     * missing.
     */
    String commentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        ImageView titleBack = (ImageView) findViewById(R.id.title_back);
        TextView titleName = (TextView) findViewById(R.id.title_name);
        replyEdit = (EditText) findViewById(R.id.reply_edit);
        sendReply = (TextView) findViewById(R.id.send_reply);
        titleName.setText(R.string.立即回复);
        commentId = getIntent().getStringExtra("comment_id");
        titleBack.setOnClickListener(this);
        sendReply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.send_reply:
                // Leading and trailing whitespace is removed before sending; otherwise the text
                // goes out as typed.
                requestReply(commentId, replyEdit.getText().toString().trim());
                break;
        }
    }

    private void requestReply(String commentId, String reply) {
        JsonObject o = new JsonObject();
        o.addProperty("comment_id", commentId);
        o.addProperty("reply", reply);
        // Shown before the request is enqueued; onResponse and onFailure each dismiss it as their
        // first step.
        CustomLoadingIndicatorDialog.showProgressDialog(this);
        HttpUtils.requestData("staff/comment/reply", o.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                CustomLoadingIndicatorDialog.dismiss();
                // A null body or null error field throws inside this block and lands in the catch
                // below, which shows a generic toast and writes the exception to a crash file.
                try {
                    StaffResponse sr = response.body();
                    if (sr.error.equals("0")) {
                        Intent resultI = new Intent();
                        // Passed back to the calling screen under "type" together with RESULT_OK.
                        resultI.putExtra("type", getString(R.string.回复成功));
                        setResult(RESULT_OK, resultI);
                        finish();
                    } else {
                        // Shows the server's message anchored on the send button, passing the
                        // reply field as the extra view argument, where the network-failure case
                        // passes null.
                        SnackUtils.show(sendReply, sr.message, replyEdit);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                CustomLoadingIndicatorDialog.dismiss();
                SnackUtils.show(sendReply, getString(R.string.网络出了点小问题), null);
            }
        });
    }
}
