/*
 * Shows one order to a staff member and moves it through its statuses. onCreate binds the views,
 * and initData reads the order id from the intent and calls requestOrderDetail. That callback
 * stores the response in data and fills every section, so most handlers depend on one successful
 * load. The receiving button's meaning follows order_status, and each successful server action
 * leads to a new detail request, so the screen redraws from server state. Voice playback shares
 * mediaPlayer, timer and time across onClick, the player callbacks and onDestroy.
 */
package com.melviza.communitystaff.activity;

import android.Manifest;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.melviza.communitystaff.widget.RejectReceivingDialog;
import com.melviza.communitystaff.widget.SetMoneyDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 帮我买 订单详情页
 */
public class MaiOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;
    @BindView(R.id.buy_type)
    TextView buyType;
    @BindView(R.id.order_status)
    TextView orderStatus;
    @BindView(R.id.order_id)
    TextView orderIdTv;
    @BindView(R.id.shou_time)
    TextView shouTime;
    @BindView(R.id.order_note)
    TextView orderNote;
    @BindView(R.id.voice_img)
    ImageView voiceImg;
    @BindView(R.id.player_voice)
    FrameLayout playerVoice;
    @BindView(R.id.voice_time)
    TextView voiceTime;
    @BindView(R.id.voice_layout)
    LinearLayout voiceLayout;
    @BindView(R.id.pics)
    GridViewForScrollView pics;
    @BindView(R.id.pics_layout)
    LinearLayout picsLayout;
    @BindView(R.id.is_appoint)
    ImageView isAppoint;
    @BindView(R.id.order_address)
    TextView orderAddress;
    @BindView(R.id.order_distance)
    TextView orderDistance;
    @BindView(R.id.to_user_name)
    TextView toUserName;
    @BindView(R.id.to_user_phone)
    TextView toUserPhone;
    @BindView(R.id.to_order_address)
    TextView toOrderAddress;
    @BindView(R.id.to_order_distance)
    TextView toOrderDistance;
    @BindView(R.id.call_phone_bottom)
    ImageView callPhoneBottom;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.evaluation_head)
    ImageView evaluationHead;
    @BindView(R.id.evaluation_name)
    TextView evaluationName;
    @BindView(R.id.evaluation_time)
    TextView evaluationTime;
    @BindView(R.id.evaluation_content)
    TextView evaluationContent;
    @BindView(R.id.comment_pics)
    GridViewForScrollView commentPics;
    @BindView(R.id.evaluation_star)
    RatingBar evaluationStar;
    @BindView(R.id.arrow_top)
    ImageView arrowTop;
    @BindView(R.id.reply_content)
    TextView replyContent;
    @BindView(R.id.reply_time)
    TextView replyTime;
    @BindView(R.id.reply_layout)
    LinearLayout replyLayout;
    @BindView(R.id.evaluation_layout)
    RelativeLayout evaluationLayout;
    @BindView(R.id.look_path)
    LinearLayout lookPath;
    @BindView(R.id.receiving)
    TextView receiving;
    @BindView(R.id.to_layout)
    LinearLayout toLayout;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_Yugou)
    TextView tvYugou;
    @BindView(R.id.layout_yugu)
    LinearLayout layout_yugu;
    /**
     * picAdapter feeds pics with the order's own photos, and commentPicAdapter feeds commentPics
     * with the comment's photos. Both get their lists only in requestOrderDetail.
     */
    OrderDetailPicAdapter picAdapter;
    OrderDetailPicAdapter commentPicAdapter;
    /**
     * Null until the first successful detail response. The voice, route, action-button and
     * photo-tap handlers all read it.
     */
    Data data;//帮买订单数据
    /**
     * Replaced by the intent extra in initData. Click actions use this field; the request methods
     * also receive the id as a parameter for their callbacks.
     */
    String orderId = "";
    TimerTask timerTask;
    /**
     * A new task and Timer are made for each playback, because a cancelled Timer cannot schedule
     * again. timer.cancel is the only thing that stops the animation.
     */
    Timer timer;//语音动画计时器
    MediaPlayer mediaPlayer;//音频播放器
    /**
     * Cycles 1, 2, 3 to pick the next icon frame. It is not reset when playback stops, so the next
     * playback resumes from wherever the cycle left off.
     */
    int currentImg = 1;//语音动画当前帧
    /**
     * Seconds shown during playback. It is reset from voice_info.voice_time on load, on manual
     * stop and on completion, and drops by one per animation tick.
     */
    int time = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mai_order_detail);
        // Binding must come after setContentView so the required views exist, and before initData,
        // which uses them immediately.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        picAdapter = new OrderDetailPicAdapter(this);
        commentPicAdapter = new OrderDetailPicAdapter(this);
        commentPics.setAdapter(commentPicAdapter);
        pics.setAdapter(picAdapter);
        commentPics.setFocusable(false);
        //获取订单号
        orderId = getIntent().getStringExtra("order_id");
        //请求订单详情信息
        requestOrderDetail("staff/paotui/order/detail", orderId);
        // The request above is only queued. Its callback is delivered later on the main thread, so
        // these labels are set before any order data is drawn.
        buyType.setText(R.string.帮我买);
        titleName.setText(R.string.订单详情);
        //刷新进度条颜色
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));
        // Pull-to-refresh repeats the same detail request. Both the response and failure callbacks
        // turn the spinner off.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestOrderDetail("staff/paotui/order/detail", orderId);
            }
        });
        // Opens the image viewer at the tapped photo, passing the whole comment photo list and the
        // position as page. The grid and the list come from the same data, so the position indexes
        // into that list.
        commentPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MaiOrderDetailActivity.this, LookImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("pics", data.comment_info.photos);
                intent.putExtras(bundle);
                intent.putExtra("page", position);
                startActivity(intent);
            }
        });
        //Item的点击事件
        pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Works like the comment grid, but over the order's own photos.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MaiOrderDetailActivity.this, LookImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("pics", data.photos);
                intent.putExtras(bundle);
                intent.putExtra("page", position);
                startActivity(intent);
            }
        });
    }

    /**
     * A single handler for every bound click. The binder calls it for the six listed ids, and the
     * case is chosen only by view id.
     */
    @OnClick({R.id.title_back, R.id.title_right, R.id.player_voice, R.id.call_phone_bottom, R.id.look_path, R.id.receiving})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.title_back:
                finish();
                break;
            //取消
            case R.id.title_right:
                showCancelOrder();
                break;
            //播放音频
            case R.id.player_voice:
                //判断是否在播放
                if (mediaPlayer != null) {
                    // A non-null player means playback is in progress, so this tap acts as stop.
                    // It releases the player, ends the animation, and restores the full duration
                    // and the still icon.
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    //动画停止
                    timer.cancel();
                    //释放完成之后重新显示时长
                    voiceTime.setText(data.voice_info.voice_time + "\"");
                    // Resetting time lets the next playback count down from the full length again.
                    // voice_time must be a whole number, or parseInt throws out of the click
                    // handler.
                    time = Integer.parseInt(data.voice_info.voice_time);
                    //语音图标静止
                    voiceImg.setImageResource(R.mipmap.order_voice_signal03);
                    return;
                }
                //创建播放器
                mediaPlayer = null;
                // From here on the tap starts playback. The animation is scheduled first, then the
                // source is prepared; if preparing fails, the catch undoes both.
                mediaPlayer = new MediaPlayer();
                //创建动画
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Timer runs tasks on a background thread, so the icon and text updates
                        // are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //显示不同的语音图标，做聊天的效果
                                if (currentImg == 1) {
                                    voiceImg.setImageResource(R.mipmap.order_voice_signal01);
                                } else if (currentImg == 2) {
                                    voiceImg.setImageResource(R.mipmap.order_voice_signal02);
                                } else if (currentImg == 3) {
                                    voiceImg.setImageResource(R.mipmap.order_voice_signal03);
                                }
                                // Advances the frame for the next tick: when currentImg is 3 it
                                // becomes 4 and wraps to 1.
                                currentImg++;
                                // The label then shows time before decrementing it. With
                                // voice_time 5, successive ticks show 5, 4, 3 and so on.
                                if (currentImg > 3) {
                                    currentImg = 1;
                                }
                                //每次减一
                                voiceTime.setText((time--) + "\"");
                            }
                        });
                    }
                };
                //开始动画
                timer = new Timer();
                // The first tick comes after 500 ms, then one per second, so the count falls once
                // per second of playback. With voice_time 3, the label reads 3, 2, 1 at about 0.5,
                // 1.5 and 2.5 seconds.
                timer.schedule(timerTask, 500, 1000);
                //设置音频类型
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // setDataSource and prepare run synchronously on the UI thread here.
                // voice_info.voice is parsed as a Uri, and any failure to load it lands in the
                // catch.
                try {
                    //设置音源地址
                    mediaPlayer.setDataSource(this, Uri.parse(data.voice_info.voice));
                    mediaPlayer.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                    // 无法播放：停止动画，释放播放器
                    timer.cancel();
                    // Setting the field back to null matters: the next tap then starts a new
                    // playback instead of taking the stop branch.
                    mediaPlayer.release();
                    mediaPlayer = null;
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    return;
                }
                //播放完的监听
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Completion does the same reset as a manual stop, minus the stop call.
                        // Nulling the field makes the next tap start a new playback.
                        mp.release();
                        mediaPlayer = null;
                        //动画停止
                        timer.cancel();
                        // 语音图标静止
                        voiceImg.setImageResource(R.mipmap.order_voice_signal03);
                        //释放完成之后重新显示时长
                        voiceTime.setText(data.voice_info.voice_time + "\"");
                        time = Integer.parseInt(data.voice_info.voice_time);
                    }
                });
                //播放器准备完后，开始播放
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Playback begins only from this callback.
                        mp.start();
                    }
                });
                break;
            //拨打电话
            case R.id.call_phone_bottom:
                // Calling needs CALL_PHONE at runtime, so the confirmation dialog appears only
                // after the permission is granted. The number is read from the displayed
                // toUserPhone text, which requestOrderDetail fills from data.mobile. Request code
                // 100 only tags this request.
                AndPermission.with(this)
                        .requestCode(100)
                        .permission(Manifest.permission.CALL_PHONE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                showCallPhoneDialog(getString(R.string.拨打电话), toUserPhone.getText().toString());
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                ToastUtil.show(MaiOrderDetailActivity.this, "请到应用设置申请权限！");
                            }
                        }).start();
                break;
            //查看路线
            case R.id.look_path:
                // Passes the route screen o_lat/o_lng, lat/lng, the status and its label.
                // is_appoint is true exactly when o_addr is non-empty, the same test the detail
                // view uses. The coordinate strings must parse as doubles. Request code 1 is
                // shared with the reply screen, and onActivityResult handles both the same way.
                Intent intent = new Intent();
                intent.setClass(this, MaiLookPathActivity.class);
                intent.putExtra("is_appoint", !TextUtils.isEmpty(data.o_addr));
                intent.putExtra("money", data.paotui_amount);
                intent.putExtra("o_lat", Double.parseDouble(data.o_lat));
                intent.putExtra("o_lng", Double.parseDouble(data.o_lng));
                intent.putExtra("lat", Double.parseDouble(data.lat));
                intent.putExtra("lng", Double.parseDouble(data.lng));
                intent.putExtra("order_status", data.order_status);
                intent.putExtra("label", data.order_status_label);
                intent.putExtra("order_id", data.order_id);
                startActivityForResult(intent, 1);
                break;
            //接单、已购买、已送达、设定总额、回复
            case R.id.receiving:
                //待处理的状态的时候点击按钮抢单
                if (data.order_status.equals("0")) {
                    //请求接单接口
                    requestOrderWork("staff/paotui/order/qiang", orderId);
                } else if (data.order_status.equals("1") || data.order_status.equals("2")) {//显示已购买
                    // Status mapping for the button: 0 takes the order through qiang directly; 1
                    // or 2 confirm purchase and 3 confirms delivery, both through showDialog; 4
                    // asks for a total. These cases match the labels set in requestOrderDetail.
                    showDialog(getString(R.string.确定已经购买了吗));
                } else if (data.order_status.equals("3")) {
                    showDialog(getString(R.string.确定已经送达了吗));
                } else if (data.order_status.equals("4")) {
                    showSetMoneyDialog();
                } else {
                    // Reached for statuses outside 0 to 4. Here the button is enabled only when
                    // the detail carried a comment, so comment_id is expected to be a real id.
                    Intent commentI = new Intent(this, ReplyActivity.class);
                    commentI.putExtra("comment_id", data.comment_info.comment_id);
                    startActivityForResult(commentI, 1);
                }
                break;
            default:
                break;
        }
    }

    //设置总额
    private void showSetMoneyDialog() {
        // The dialog's negative button is the submit action. The input is sent trimmed with no
        // local check, so any validation message comes from the server's non-zero error reply.
        SetMoneyDialog dialog = new SetMoneyDialog(this);
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = dialog.inputMoney.getText().toString().trim();
                requestSetMoney("staff/paotui/order/setprice", money, orderId);
            }
        }).show();
    }

    //请求设置总额接口
    private void requestSetMoney(String api, String money, final String order_id) {
        // The setprice body holds order_id plus jiesuan_price as the raw typed text.
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", order_id);
            json.put("jiesuan_price", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On error "0", it reloads the detail and posts complete_changed so list screens
        // subscribed to that tag reload. Any exception inside, such as from a null body, becomes a
        // toast and is passed to saveCrashInfo2File.
        HttpUtils.requestData(api, json.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    if (staffResponse.error.equals("0")) {
                        //重新再次请求数据，刷新界面
                        requestOrderDetail("staff/paotui/order/detail", order_id);
                        SnackUtils.show(receiving, getString(R.string.设定总额成功), null);
                        //发送刷新列表的事件
                        EventBus.getDefault().post("", "complete_changed");
                    } else {
                        SnackUtils.show(receiving, staffResponse.message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(receiving, getString(R.string.网络出了点小问题), null);
            }
        });
    }


    /**
     * 显示拨打电话的确认对话框
     */
    public void showCallPhoneDialog(String title, final String mobile) {
        // The negative button places the call with ACTION_CALL, which dials without asking again,
        // so this dialog is the only confirmation step. The positive button just closes it.
        RejectReceivingDialog dialog = new RejectReceivingDialog(this);
        dialog.setTitle(title + ":" + mobile).setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "tel:" + mobile;
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                startActivity(intent);
                dialog.dismiss();
            }
        }).setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        // Stops playback if the page closes mid-voice, so neither the audio nor the animation
        // timer outlives the activity.
        super.onDestroy();
        //如果页面destroy掉，那么音乐终止
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            timer.cancel();
            voiceImg.setImageResource(R.mipmap.order_voice_signal03);
        }
    }

    /**
     * 请求帮买详情的接口
     */
    private void requestOrderDetail(String api, final String order_id) {
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both outcomes stop the refresh spinner, but only a response hides progressWheel. After a
        // network failure on first load, the progress view stays visible.
        HttpUtils.requestData(api, json.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    //刷新结束
                    refreshLayout.setRefreshing(false);
                    //进度条消失
                    progressWheel.setVisibility(View.GONE);
                    // Error "0" is success. Any other value shows the server's message and returns
                    // before the comment photos are touched.
                    if (staffResponse.error.equals("0")) {
                        data = staffResponse.data;
                        //设置订单信息，订单号、下单时间、留言、语音、图片
                        orderIdTv.setText(data.order_id);
                        shouTime.setText(Utils.convertDate(data.time, "yyyy-MM-dd HH:mm"));
                        if (TextUtils.isEmpty(data.intro)) {
                            orderNote.setText(R.string.无);
                        } else {
                            orderNote.setText(data.intro);
                        }
                        //联系人信息
                        toUserName.setText(data.contact);
                        toUserPhone.setText(data.mobile);
                        // An empty o_addr sets the no-appointment icon, hides toLayout, and later
                        // selects juli_quancheng instead of juli_zhongdian for toOrderDistance.
                        // toLayout, voiceLayout, picsLayout and commentPics are only ever hidden
                        // by this method, so a later refresh cannot show them again.
                        if (TextUtils.isEmpty(data.o_addr)) {//没有预约
                            //显示未预约图片
                            isAppoint.setImageResource(R.mipmap.order_label_appointno);
                            //当前没有预约的时候，隐藏布局
                            toLayout.setVisibility(View.GONE);
                        } else {
                            orderAddress.setText(data.o_addr + data.o_house);
                            orderDistance.setText(data.juli_qidian);
                        }
                        // The address line is addr and house joined with no separator, like the
                        // o_addr line above.
                        toOrderAddress.setText(data.addr + data.house);
                        //判断有没有预约
                        if (TextUtils.isEmpty(data.o_addr)) {
                            toOrderDistance.setText(data.juli_quancheng);
                        } else {
                            toOrderDistance.setText(data.juli_zhongdian);
                        }
                        //如果没有语音
                        if (data.voice_info.voice_id.equals("0")) {
                            voiceLayout.setVisibility(View.GONE);
                        } else {
                            voiceTime.setText(data.voice_info.voice_time + "\"");
                        }
                        //当没有照片的时候
                        if (data.photos == null || data.photos.size() == 0) {
                            picsLayout.setVisibility(View.GONE);
                        } else {
                            picAdapter.setData(data.photos);
                        }
                        // Both amounts get the rmgs string as a prefix. expected_price must parse
                        // as a number: "0.00" hides the estimate row, while "12.5" shows rmgs
                        // followed by 12.5.
                        money.setText(getString(R.string.rmgs) + data.paotui_amount);
                        //数据异常隐藏、显示预估金额
                        if (Double.parseDouble(data.expected_price)<=0){
                            layout_yugu.setVisibility(View.GONE);
                        }else {
                            layout_yugu.setVisibility(View.VISIBLE);
                            tvYugou.setText(getString(R.string.rmgs)+data.expected_price);
                        }
                        //语音时长
                        time = Integer.parseInt(data.voice_info.voice_time);
                        //设置状态文字
                        orderStatus.setText(data.order_status_label);
                        // time was just reset from voice_time even when there is no voice, so
                        // voice_time must be numeric in every response. Status 0 hides cancel and
                        // offers taking the order, 1 and 2 offer purchased, and 3 offers
                        // delivered. Any other status disables the button and shows the label
                        // through reverseText.
                        switch (data.order_status) {
                            case "0"://待处理的时候
                                titleRight.setVisibility(View.GONE);
                                receiving.setText(R.string.接单);
                                break;
                            case "3"://显示已送达按钮
                                receiving.setText(R.string.已送达);
                                showCancel();
                                break;
                            case "1":
                            case "2"://显示已购买按钮
                                receiving.setText(R.string.已购买);
                                showCancel();
                                break;
                            default:
                                //显示灰色状态的label
                                titleRight.setVisibility(View.GONE);
                                reverseText();
                                break;
                        }
                        //设置评论和回复信息
                        if (!data.comment_info.comment_id.equals("0")) {
                            // A comment_id of "0" means no comment. With a comment, the label
                            // becomes 立即回复 and the button is enabled again even after reverseText
                            // disabled it, but a click reaches the reply screen only for statuses
                            // outside 0 to 4. If a reply exists, reverseText runs again and the
                            // button reverts to the grey status label.
                            evaluationLayout.setVisibility(View.VISIBLE);
                            //评论人姓名
                            evaluationName.setText(data.comment_info.member_name);
                            //评论内容
                            evaluationContent.setText(data.comment_info.content);
                            //格式化时间
                            evaluationTime.setText("(" + Utils.convertDate(data.comment_info.dateline, "yyyy-MM-dd HH:mm") + ")");
                            // score is parsed as an int and used directly as the bar's progress,
                            // so its scale must match the RatingBar's maximum.
                            evaluationStar.setProgress(Integer.parseInt(data.comment_info.score));
                            //Glide加载圆形头像
                            Glide.with(MaiOrderDetailActivity.this)
                                    .load("" + data.comment_info.member_face)
                                    .transform(new GlideCircleTransform(MaiOrderDetailActivity.this))
                                    .into(evaluationHead);
                            //设置立即回复按钮，可以点击
                            receiving.setText(R.string.立即回复);
                            receiving.setEnabled(true);
                            //字体颜色
                            receiving.setTextColor(getResources().getColor(R.color.ashOrange));
                            //显示回复信息
                            if (!TextUtils.isEmpty(data.comment_info.reply)) {
                                replyLayout.setVisibility(View.VISIBLE);
                                reverseText();
                                replyContent.setText(data.comment_info.reply);
                                replyTime.setText(Utils.convertDate(data.comment_info.reply_time, "yyyy-MM-dd HH:mm"));
                            }

                        }
                    } else {
                        SnackUtils.show(orderNote, staffResponse.message, null);
                        return;
                    }
                    // Comment photos are applied after the error check, on success only.
                    if (staffResponse.data.comment_info.photos.size() == 0) {
                        // An empty list hides the grid. A null photos list throws and ends in the
                        // catch below.
                        commentPics.setVisibility(View.GONE);
                    } else {
                        commentPicAdapter.setData(staffResponse.data.comment_info.photos);
                    }
                } catch (Exception e) {
                    // Any runtime failure while filling the screen ends here, such as a null body,
                    // a missing nested object or an unparsable number. Views set before the
                    // failure keep their new values; the rest keep their old ones.
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                //刷新结束
                refreshLayout.setRefreshing(false);
                SnackUtils.show(receiving, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    //取消订单
    private void showCancelOrder() {
        // A main reason must be chosen. The reason sent is mainThing, a comma, then the free note;
        // for example, main reason A with an empty note gives "A,".
        CancelOrderDialog dialog = new CancelOrderDialog(this);
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果没有选择主要原因，那么不行
                if (TextUtils.isEmpty(dialog.mainThing)) {
                    SnackUtils.show(receiving, getString(R.string.取消原因不能为空), null);
                    return;
                }
                String reason = dialog.mainThing + "," + dialog.note.getText().toString();
                requestCancelOrder("staff/paotui/order/cancel", orderId, reason);
            }
        }).show();
    }

    //取消订单的请求接口
    private void requestCancelOrder(String api, final String order_id, String reason) {
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", order_id);
            json.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData(api, json.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    // On success it posts both pending_changed and complete_changed so that either
                    // list reloads, then requests this order again.
                    if (staffResponse.error.equals("0")) {
                        //刷新待处理列表
                        EventBus.getDefault().post("", "pending_changed");
                        //刷新已完成列表
                        EventBus.getDefault().post("", "complete_changed");
                        SnackUtils.show(receiving, getString(R.string.取消成功), null);
                        //重新请求这条数据
                        requestOrderDetail("staff/paotui/order/detail", order_id);
                    } else {
                        SnackUtils.show(receiving, staffResponse.message, null);
                    }

                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(receiving, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    //显示可以点击的取消按钮
    private void showCancel() {
        // Called for statuses 1, 2 and 3 by the detail switch. The cancel handler does not check
        // status itself; hiding this view is what keeps cancel unavailable in other statuses.
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_right_bg));
    }

    //不可以取消，灰色的
    private void reverseText() {
        // Turns the action button into a disabled grey label showing order_status_label, and hides
        // cancel. Only the comment branch in requestOrderDetail enables the button again.
        receiving.setEnabled(false);
        titleRight.setVisibility(View.GONE);
        receiving.setText(data.order_status_label);
        receiving.setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * 接单、开始服务、完成服务的请求接口
     */
    private void requestOrderWork(String api, final String order_id) {
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData(api, json.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    if (staffResponse.error.equals("0")) {
                        // Maps the endpoint this call was made with to an action, so one callback
                        // serves qiang, startwork and finshed. An unknown endpoint keeps -1, which
                        // shows no message but still reloads the order.
                        int action = -1;
                        switch (api) {
                            //待处理的
                            case "staff/paotui/order/qiang":
                                action = 0;
                                break;
                            //开始服务，服务中
                            case "staff/paotui/order/startwork":
                                action = 1;
                                break;
                            //服务完成
                            case "staff/paotui/order/finshed":
                                action = 2;
                                break;
                        }
                        switch (action) {
                            case 0:
                                SnackUtils.show(receiving, getString(R.string.接单成功), null);
                                // The receiving_success event carries false as its payload; the
                                // subscribers to that tag interpret it.
                                EventBus.getDefault().post(false, "receiving_success");
                                //发送事件，刷新待处理列表
                                EventBus.getDefault().post("", "pending_changed");
                                break;
                            case 1:
                                SnackUtils.show(receiving, getString(R.string.开始服务), null);
                                //待处理里面的列表刷新，发送事件
                                EventBus.getDefault().post("", "pending_changed");
                                break;
                            case 2:
                                SnackUtils.show(receiving, getString(R.string.完成服务), null);
                                //发送事件，改变已完成刷新列表
                                EventBus.getDefault().post("", "complete_changed");
                                //待处理里面的列表刷新，发送事件
                                EventBus.getDefault().post("", "pending_changed");
                                break;
                        }
                        //重新刷新订单
                        requestOrderDetail("staff/paotui/order/detail", orderId);
                    } else {
                        SnackUtils.show(receiving, staffResponse.message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(receiving, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    /**
     * 从回复或路线界面返回后刷新界面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // ReplyActivity and MaiLookPathActivity are both started with request code 1. On RESULT_OK
        // the order reloads and the "type" extra from the returning screen is shown. Inside this
        // method, the parameter named data hides the field of the same name.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //请求数据，刷新界面
            requestOrderDetail("staff/paotui/order/detail", orderId);
            SnackUtils.show(receiving, data.getStringExtra("type"), null);
        }
    }

    //确认已购买或已送达的对话框
    private void showDialog(final String title) {
        RejectReceivingDialog dialog = new RejectReceivingDialog(this);
        dialog.setTitle(title).setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the endpoint by text: a title containing the 购买 string goes to
                // startwork, and any other to finshed. This works only while the 确定已经购买了吗 resource
                // contains the 购买 resource text and 确定已经送达了吗 does not.
                if (title.contains(getString(R.string.购买))) {
                    requestOrderWork("staff/paotui/order/startwork", orderId);
                } else {
                    requestOrderWork("staff/paotui/order/finshed", orderId);
                }

            }
        }).show();
    }
}
