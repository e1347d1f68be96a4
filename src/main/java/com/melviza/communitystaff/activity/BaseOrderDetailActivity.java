/*
 * onCreate binds the shared views, reads the order_id extra and calls requestOrderDetail, whose
 * callback stores the server's Data in the data field and calls show(). show() fills the common
 * views and then calls the subclass's showData(). Subclasses supply the layout, the endpoint path
 * through api(action) (called with "detail" and "cancel"), the route screen through pathIntent,
 * and may widen canCancel. Click handlers read data, so they rely on a detail load having
 * succeeded first. Cancelling, and returning from the reply or route screen, all end in
 * requestOrderDetail so the screen is redrawn from fresh server state.
 */
package com.melviza.communitystaff.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melviza.communitystaff.R;
import com.melviza.communitystaff.adapter.OrderDetailPicAdapter;
import com.melviza.communitystaff.model.Data;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.utils.HttpUtils;
import com.melviza.communitystaff.utils.SnackUtils;
import com.melviza.communitystaff.utils.ToastUtil;
import com.melviza.communitystaff.utils.Utils;
import com.melviza.communitystaff.widget.CancelOrderDialog;
import com.melviza.communitystaff.widget.GlideCircleTransform;
import com.melviza.communitystaff.widget.GridViewForScrollView;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 家政、外卖、帮我送、跑腿订单详情页的共同部分：订单信息、语音、图片、联系客户、取消订单、评价回复、查看路线
 */
public abstract class BaseOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * View references are looked up once in onCreate and reused by show() on every reload.
     */
    TextView titleRight, orderType, orderStatus, orderIdTv, shouTime, orderNote, voiceTime;
    TextView toUserName, toUserPhone, toOrderAddress, money, reply;
    ImageView voiceImg;
    SwipeRefreshLayout refreshLayout;
    GridViewForScrollView pics, commentPics;
    OrderDetailPicAdapter picAdapter, commentPicAdapter;
    MediaPlayer mediaPlayer;//音频播放器
    Data data;//订单数据
    /**
     * Overwritten in onCreate with the order_id extra; both the detail and the cancel request send
     * it under the key order_id.
     */
    String orderId = "";

    /** 布局 */
    abstract int layoutId();

    /** 本类订单的接口，如 staff/paotui/order/ + action */
    abstract String api(String action);

    /** 显示本类订单特有的内容（类型、金额等） */
    abstract void showData();

    /** 路线界面，带上本类特有的参数 */
    abstract Intent pathIntent();

    /** 可以取消的状态 */
    boolean canCancel() {
        // Only the status strings "1", "2" and "3" allow cancelling; calling equals on the literal
        // makes a null order_status give false instead of throwing.
        return "1".equals(data.order_status) || "2".equals(data.order_status) || "3".equals(data.order_status);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass layout must contain every id looked up below, because the casts and
        // setOnClickListener calls run without null checks.
        setContentView(layoutId());
        titleRight = (TextView) findViewById(R.id.title_right);
        orderType = (TextView) findViewById(R.id.order_type);
        orderStatus = (TextView) findViewById(R.id.order_status);
        orderIdTv = (TextView) findViewById(R.id.order_id);
        shouTime = (TextView) findViewById(R.id.shou_time);
        orderNote = (TextView) findViewById(R.id.order_note);
        voiceTime = (TextView) findViewById(R.id.voice_time);
        voiceImg = (ImageView) findViewById(R.id.voice_img);
        toUserName = (TextView) findViewById(R.id.to_user_name);
        toUserPhone = (TextView) findViewById(R.id.to_user_phone);
        toOrderAddress = (TextView) findViewById(R.id.to_order_address);
        money = (TextView) findViewById(R.id.money);
        reply = (TextView) findViewById(R.id.reply);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        pics = (GridViewForScrollView) findViewById(R.id.pics);
        commentPics = (GridViewForScrollView) findViewById(R.id.comment_pics);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.订单详情);
        // This activity is the single listener for all six views; onClick dispatches on the view
        // id.
        for (int id : new int[]{R.id.title_back, R.id.title_right, R.id.player_voice, R.id.call_phone_bottom, R.id.look_path, R.id.reply}) {
            findViewById(id).setOnClickListener(this);
        }
        // The order's photos and the review's photos get separate adapters, so show() can fill
        // each grid independently.
        picAdapter = new OrderDetailPicAdapter(this);
        commentPicAdapter = new OrderDetailPicAdapter(this);
        pics.setAdapter(picAdapter);
        commentPics.setAdapter(commentPicAdapter);
        commentPics.setFocusable(false);
        //点击图片，查看大图
        pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole list is passed so the viewer can page through it, and the tapped
                // position becomes its starting page.
                lookImage(data.photos, position);
            }
        });
        commentPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lookImage(data.comment_info.photos, position);
            }
        });
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the same order; both callbacks of requestOrderDetail stop the spinner.
                requestOrderDetail();
            }
        });
        //获取订单号，请求订单详情
        orderId = getIntent().getStringExtra("order_id");
        // First load; the progress_wheel view stays visible until this request succeeds or fails.
        requestOrderDetail();
    }

    /**
     * Passes the photo list under "pics" and the start index under "page", the same two keys
     * CommentManagerActivity uses for the same viewer.
     */
    private void lookImage(ArrayList<String> photos, int position) {
        Intent intent = new Intent(this, LookImageActivity.class);
        intent.putStringArrayListExtra("pics", photos);
        intent.putExtra("page", position);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                showCancelOrder();
                break;
            case R.id.player_voice:
                playVoice();
                break;
            //拨打电话
            case R.id.call_phone_bottom:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.mobile)));
                break;
            //查看路线，路线界面返回后刷新
            case R.id.look_path:
                // The subclass intent already carries its own extras (money for house orders); the
                // common order fields are added to it here.
                Intent intent = pathIntent();
                intent.putExtra("order_id", data.order_id);
                intent.putExtra("order_status", data.order_status);
                intent.putExtra("label", data.order_status_label);
                // lat and lng arrive as strings and are parsed to doubles here, so a non-numeric
                // value throws NumberFormatException at this point.
                intent.putExtra("lat", Double.parseDouble(data.lat));
                intent.putExtra("lng", Double.parseDouble(data.lng));
                // Request code 1 is shared with the reply screen, and onActivityResult handles
                // both the same way.
                startActivityForResult(intent, 1);
                break;
            //回复评价
            case R.id.reply:
                Intent commentI = new Intent(this, ReplyActivity.class);
                commentI.putExtra("comment_id", data.comment_info.comment_id);
                startActivityForResult(commentI, 1);
                break;
            default:
                break;
        }
    }

    //播放或停止客户的语音
    private void playVoice() {
        // A tap while a clip is loading or playing stops it, so the one button toggles between
        // play and stop.
        if (mediaPlayer != null) {
            stopVoice();
            return;
        }
        mediaPlayer = new MediaPlayer();
        // signal01 marks the playing state; stopVoice always resets the icon to signal03.
        voiceImg.setImageResource(R.mipmap.order_voice_signal01);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts only once prepareAsync finishes, so loading the clip from its
                // URI does not block the UI thread.
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releasing at the end means the next tap builds a fresh player instead of reusing
                // a finished one.
                stopVoice();
            }
        });
        try {
            mediaPlayer.setDataSource(this, Uri.parse(data.voice_info.voice));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            stopVoice();
            Utils.saveCrashInfo2File(e);
        }
    }

    /**
     * With no player it only resets the icon, so it can be called in any state.
     */
    private void stopVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        voiceImg.setImageResource(R.mipmap.order_voice_signal03);
    }

    //取消订单，选择原因
    private void showCancelOrder() {
        // When the negative button is pressed, the dialog's mainThing holds the chosen reason and
        // note holds the free text; a cancel request is sent only if mainThing is non-empty.
        final CancelOrderDialog dialog = new CancelOrderDialog(this);
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(dialog.mainThing)) {
                    SnackUtils.show(orderNote, getString(R.string.取消原因不能为空), null);
                    return;
                }
                // The reason is sent as "mainThing,note": reason "A" with note "late" becomes
                // "A,late", and an empty note still leaves the trailing comma.
                requestCancelOrder(dialog.mainThing + "," + dialog.note.getText().toString());
            }
        }).show();
    }

    private void requestCancelOrder(String reason) {
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", orderId);
            json.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // api("cancel") sends the cancel to the endpoint of the subclass's own order type.
        HttpUtils.requestData(api("cancel"), json.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    // error "0" means success and any other code shows the server's message; a
                    // null body throws inside the try and ends in the crash file.
                    if (staffResponse.error.equals("0")) {
                        //刷新待处理、已完成列表
                        EventBus.getDefault().post("", "pending_changed");
                        EventBus.getDefault().post("", "complete_changed");
                        SnackUtils.show(orderNote, getString(R.string.取消成功), null);
                        // Reloads so the status label and the cancel button reflect the new
                        // status.
                        requestOrderDetail();
                    } else {
                        SnackUtils.show(orderNote, staffResponse.message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(orderNote, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    //请求订单详情
    void requestOrderDetail() {
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData(api("detail"), json.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                // Both loading indicators are stopped before parsing, so they end on success, on
                // an error code and on an exception alike.
                refreshLayout.setRefreshing(false);
                findViewById(R.id.progress_wheel).setVisibility(View.GONE);
                try {
                    StaffResponse staffResponse = response.body();
                    if (staffResponse.error.equals("0")) {
                        // data is replaced only on success, so a failed refresh keeps showing the
                        // previous order.
                        data = staffResponse.data;
                        show();
                    } else {
                        SnackUtils.show(orderNote, staffResponse.message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                findViewById(R.id.progress_wheel).setVisibility(View.GONE);
                SnackUtils.show(orderNote, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    //显示订单信息：订单号、下单时间、留言、语音、图片、联系人、评价
    private void show() {
        // Expects voice_info and comment_info in every response; an id of "0" in either means
        // there is no voice or no review.
        orderStatus.setText(data.order_status_label);
        orderIdTv.setText(data.order_id);
        shouTime.setText(Utils.convertDate(data.time, "yyyy-MM-dd HH:mm"));
        orderNote.setText(TextUtils.isEmpty(data.intro) ? getString(R.string.无) : data.intro);
        toUserName.setText(data.contact);
        toUserPhone.setText(data.mobile);
        // Address and house are joined with no separator.
        toOrderAddress.setText(data.addr + data.house);
        // Visibility follows canCancel, so subclass overrides take effect here as well.
        titleRight.setVisibility(canCancel() ? View.VISIBLE : View.GONE);
        //没有语音的时候隐藏
        boolean hasVoice = !"0".equals(data.voice_info.voice_id);
        findViewById(R.id.voice_layout).setVisibility(hasVoice ? View.VISIBLE : View.GONE);
        if (hasVoice) {
            // The duration gets a trailing double quote: voice_time 12 shows as 12".
            voiceTime.setText(data.voice_info.voice_time + "\"");
        }
        //没有照片的时候隐藏
        findViewById(R.id.pics_layout).setVisibility(data.photos == null || data.photos.size() == 0 ? View.GONE : View.VISIBLE);
        // A null photo list becomes an empty one, so the adapter never receives null.
        picAdapter.setData(data.photos == null ? new ArrayList<String>() : data.photos);
        //评价和回复
        boolean hasComment = !"0".equals(data.comment_info.comment_id);
        findViewById(R.id.evaluation_layout).setVisibility(hasComment ? View.VISIBLE : View.GONE);
        if (hasComment) {
            ((TextView) findViewById(R.id.evaluation_name)).setText(data.comment_info.member_name);
            ((TextView) findViewById(R.id.evaluation_content)).setText(data.comment_info.content);
            ((TextView) findViewById(R.id.evaluation_time)).setText("(" + Utils.convertDate(data.comment_info.dateline, "yyyy-MM-dd HH:mm") + ")");
            ((RatingBar) findViewById(R.id.evaluation_star)).setProgress(Integer.parseInt(data.comment_info.score));
            // Prefixing "" turns a null face URL into the text "null" before it reaches Glide.
            Glide.with(this).load("" + data.comment_info.member_face).transform(new GlideCircleTransform(this))
                    .into((ImageView) findViewById(R.id.evaluation_head));
            commentPicAdapter.setData(data.comment_info.photos);
            // An empty reply shows the reply button and hides the reply block; a non-empty reply
            // does the opposite, so the two are never visible together.
            boolean replied = !TextUtils.isEmpty(data.comment_info.reply);
            reply.setVisibility(replied ? View.GONE : View.VISIBLE);
            findViewById(R.id.reply_layout).setVisibility(replied ? View.VISIBLE : View.GONE);
            if (replied) {
                ((TextView) findViewById(R.id.reply_content)).setText(data.comment_info.reply);
                ((TextView) findViewById(R.id.reply_time)).setText(Utils.convertDate(data.comment_info.reply_time, "yyyy-MM-dd HH:mm"));
            }
        }
        // Subclass fields are drawn last, when data is already set and the shared views are
        // filled.
        showData();
    }

    /**
     * 从回复或路线界面返回后刷新界面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both the route and the reply screen use request code 1; on RESULT_OK the returned intent
        // must carry a "type" string, which becomes the snackbar text.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            requestOrderDetail();
            SnackUtils.show(orderNote, intent.getStringExtra("type"), null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //页面销毁时停止语音
        if (mediaPlayer != null) {
            // Releasing here frees the native player if the screen closes while a clip is still
            // loaded.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
