/*
 * Shows the route for one order, from the staff member's position through the shop to the
 * destination, and lets them move the order forward or cancel it. onCreate reads the order from
 * the Intent in init, which also sets the action button and the cancel button from orderStatus.
 * BaseApplication.CURRENT_MAP then picks the map: the AMap path starts a location fix that places
 * markers and requests riding routes; the Google path loads a map fragment, and onMapReady fetches
 * and draws a directions polyline. Taps on the action button send an order request chosen by
 * orderStatus, sometimes after a confirm or amount dialog. A success posts EventBus events, sets a
 * result and closes the screen.
 */
package com.melviza.communitystaff.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.melviza.communitystaff.R;
import com.melviza.communitystaff.model.LoadResponse;
import com.melviza.communitystaff.model.Polyline;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.utils.AMapUtil;
import com.melviza.communitystaff.utils.HttpUtils;
import com.melviza.communitystaff.utils.SnackUtils;
import com.melviza.communitystaff.utils.ToastUtil;
import com.melviza.communitystaff.utils.Utils;
import com.melviza.communitystaff.widget.BaseApplication;
import com.melviza.communitystaff.widget.CancelOrderDialog;
import com.melviza.communitystaff.widget.RejectReceivingDialog;
import com.melviza.communitystaff.widget.RideRouteOverlay;
import com.melviza.communitystaff.widget.SetMoneyDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 购物查看路线
 */
public class MaiLookPathActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener, View.OnClickListener, AMapLocationListener, OnMapReadyCallback {
    private static final String TAG = MaiLookPathActivity.class.getSimpleName();

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.receiving)
    TextView receiving;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.money_layout)
    LinearLayout moneyLayout;
    @BindView(R.id.order_money)
    TextView orderMoney;
    @BindView(R.id.money_label)
    TextView moneyLabel;

    private Context mContext;
    private AMap aMap;
    private MapView mapView;
    private RouteSearch mRouteSearch;
    private LatLonPoint mOEndPoint;//商家终点
    private LatLonPoint mEndPoint;//终点
    private WalkRouteResult mWalkRouteResult;
    private double startLat, startLng;//起点
    private double oEndLat, oEndLng;//商家
    private double endLat, endLng;//终点

    /**
     * Subtracted from Color.BLUE to lower only the alpha byte of the Google route line: 0xFF0000FF
     * - 0x77000000 = 0x880000FF.
     */
    private static final int ALPHA_ADJUSTMENT = 0x77000000;
    private ProgressDialog progDialog = null;
    private LatLonPoint mStartPoint;//起点，
    AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Both defaults are replaced by Intent extras in onCreate and init; orderStatus must then be
     * non-null, because init and onClick call equals on it.
     */
    String orderStatus = "-1";
    String orderId = "-1";
    boolean startFlag = true;
    boolean endFlag = true;
    /**
     * Chooses the routing. When true, two legs are requested (start to shop, then shop to end).
     * When false, one leg goes straight from start to end.
     */
    boolean isAppoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_look_path);
        ButterKnife.bind(this);
        mContext = this;
        mapView = (MapView) findViewById(R.id.map);
        // The MapView must receive the saved state before init calls mapView.getMap().
        mapView.onCreate(savedInstanceState);
        // 此方法必须重写
        orderId = getIntent().getStringExtra("order_id");
        // ButterKnife.bind has already run, so the bound views used here and in init are set.
        moneyLabel.setText(R.string.配送费);
        // init must run before either map branch, since both read the coordinates, isAppoint and,
        // on the AMap side, mRouteSearch that it sets.
        init();
        // If CURRENT_MAP matches neither value, no map is set up and no location is requested.
        if ("gaodeMap".equals(BaseApplication.CURRENT_MAP)) {
            findViewById(R.id.fm_googlemap_container).setVisibility(View.GONE);
            getLocation();
        } else if ("googleMap".equals(BaseApplication.CURRENT_MAP)) {
            SupportMapFragment fragment = SupportMapFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fm_googlemap_container, fragment, "google_map").commit();
            // getMapAsync calls onMapReady once the map exists; the AMap view is hidden so only
            // the Google fragment shows.
            fragment.getMapAsync(this);
            mapView.setVisibility(View.GONE);
        }
    }

    private void init() {
        isAppoint = getIntent().getBooleanExtra("is_appoint", false);
        orderStatus = getIntent().getStringExtra("order_status");
        // A missing coordinate extra becomes -1.
        endLat = getIntent().getDoubleExtra("lat", -1);
        endLng = getIntent().getDoubleExtra("lng", -1);
        oEndLat = getIntent().getDoubleExtra("o_lat", -1);
        oEndLng = getIntent().getDoubleExtra("o_lng", -1);

        orderMoney.setText(getString(R.string.rmgs) + getIntent().getStringExtra("money"));
        // The AMap points are built from the coordinates after Utils.bd_lat_u and Utils.bd_lon_u;
        // onMapReady instead uses the raw extras.
        mOEndPoint = new LatLonPoint(Utils.bd_lat_u(oEndLat, oEndLng), Utils.bd_lon_u(oEndLat, oEndLng));
        mEndPoint = new LatLonPoint(Utils.bd_lat_u(endLat, endLng), Utils.bd_lon_u(endLat, endLng));
        titleName.setText(R.string.查看路线);
        if ("gaodeMap".equals(BaseApplication.CURRENT_MAP)) {
            if (aMap == null) {
                aMap = mapView.getMap();
            }
            aMap.clear();
            // RouteSearch exists only in AMap mode, and searchRouteResult is reached only from the
            // AMap location callback.
            mRouteSearch = new RouteSearch(this);
            mRouteSearch.setRouteSearchListener(this);
        }
        // Status sets the screen: "0" hides cancel and offers accepting the order; "1" to "4" show
        // the cancel button; "5" disables the action button; "8" and any other value also hide the
        // fee row and disable the button. For example "3" shows the delivered label with cancel
        // visible, and "9" shows the Intent's "label" text, greyed out.
        if (orderStatus.equals("0")) {
            titleRight.setVisibility(View.GONE);
            receiving.setText(R.string.接单);
        } else if (orderStatus.equals("1") || orderStatus.equals("2")) {
            receiving.setText(R.string.已购买);
            showCancel();
        } else if (orderStatus.equals("3")) {
            receiving.setText(R.string.已送达);
            showCancel();
        } else if (orderStatus.equals("4")) {
            receiving.setText(R.string.设定总额);
            showCancel();
        } else if (orderStatus.equals("5")) {
            receiving.setText(R.string.已设定总额);
            reverseText();
        } else if (orderStatus.equals("8")) {
            titleRight.setVisibility(View.GONE);
            receiving.setText(R.string.已完成);
            moneyLayout.setVisibility(View.GONE);
            reverseText();
        } else {
            titleRight.setVisibility(View.GONE);
            moneyLayout.setVisibility(View.GONE);
            receiving.setText(getIntent().getStringExtra("label"));
            reverseText();
        }
    }

    /**
     * Needs mStartPoint, so it is only called after a location fix has set it.
     */
    private void setfromandtoMarker() {
        aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(mStartPoint)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_paotui)));
        aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(mOEndPoint)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_shop)));
        aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(mEndPoint)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_end)));
    }


    /**
     * A disabled view gets no clicks, so onClick never runs for statuses that reach this.
     */
    private void reverseText() {
        receiving.setEnabled(false);
        receiving.setTextColor(getResources().getColor(R.color.gray));
    }

    private void showCancel() {
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_right_bg));
    }

    /**
     * 获取当前位置
     */
    private void getLocation() {
        // The listener is this activity, so each fix arrives in onLocationChanged.
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Only error code 0 leads to markers and a route; any other code is only logged.
            if (amapLocation.getErrorCode() == 0) {
                // Location stops at the first good fix, so markers and routes are drawn once and
                // do not repeat as the position moves.
                mlocationClient.stopLocation();
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                startLat = amapLocation.getLatitude();
                startLng = amapLocation.getLongitude();
                mStartPoint = new LatLonPoint(startLat, startLng);
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                Date date = new Date(amapLocation.getTime());
                df.format(date);
                setfromandtoMarker();
                // Markers go on first, then the asynchronous ride search starts; its result comes
                // back in onRideRouteSearched.
                searchRouteResult(ROUTE_TYPE_RIDE);
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());

            }
        }

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // mlocationClient is null in Google mode, where getLocation is never called.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        dismissProgressDialog();
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int mode) {
        // Without a start fix no search can run, so it returns after the toast.
        if (mStartPoint == null) {
            Toast.makeText(mContext, "定位中，稍后再试...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mEndPoint == null) {
            Toast.makeText(mContext, "终点未设置", Toast.LENGTH_SHORT).show();
        }
        showProgressDialog();
        // The two legs are separate asynchronous queries. Each answer comes back through
        // onRideRouteSearched and draws its own overlay, and the first answer already dismisses
        // the progress dialog.
        if (isAppoint) {
            RouteSearch.FromAndTo startToShop = new RouteSearch.FromAndTo(mStartPoint, mOEndPoint);
            RouteSearch.RideRouteQuery startToShopQuery = new RouteSearch.RideRouteQuery(startToShop);
            mRouteSearch.calculateRideRouteAsyn(startToShopQuery);// 异步路径规划自行车模式查询

            RouteSearch.FromAndTo shopToEnd = new RouteSearch.FromAndTo(mOEndPoint, mEndPoint);
            RouteSearch.RideRouteQuery shopToEndQuery = new RouteSearch.RideRouteQuery(shopToEnd);
            mRouteSearch.calculateRideRouteAsyn(shopToEndQuery);// 异步路径规划自行车模式查询
        } else {
            Log.d("112233", "startPoint " + mStartPoint);
            Log.d("112233", "endPoint " + mEndPoint);

            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
            // Only the ride mode is handled; the one caller passes ROUTE_TYPE_RIDE.
            if (mode == ROUTE_TYPE_RIDE) {
                if (fromAndTo != null) {
                    RouteSearch.RideRouteQuery rideQuery = new RouteSearch.RideRouteQuery(fromAndTo);
                    mRouteSearch.calculateRideRouteAsyn(rideQuery);// 异步路径规划自行车模式查询
                }
            }
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }

    /**
     * An instance constant compared only inside searchRouteResult.
     */
    private int ROUTE_TYPE_RIDE = 4;

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
        dismissProgressDialog();
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    RidePath ridePath = result.getPaths().get(0);
                    RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(
                            this, aMap, ridePath,
                            result.getStartPos(),
                            result.getTargetPos());
                    // The overlay is new, so removeFromMap runs before addToMap on an empty
                    // overlay. zoomToSpan then fits the camera to this leg.
                    rideRouteOverlay.removeFromMap();
                    rideRouteOverlay.addToMap();
                    rideRouteOverlay.zoomToSpan();
                    int dis = (int) ridePath.getDistance();
                    int dur = (int) ridePath.getDuration();
                } else {
                    ToastUtil.show(mContext, R.string.no_result);
                }
            } else {
                ToastUtil.show(mContext, R.string.no_result);
            }
        } else {
            ToastUtil.show(mContext, R.string.no_result);
        }
    }

    /**
     * 显示进度条对话框
     */
    private void showProgressDialog() {
        // One dialog instance is reused across searches; its settings are applied again on each
        // show.
        if (progDialog == null) {
            progDialog = new ProgressDialog(this);
        }
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在搜索");
        progDialog.show();
    }

    /**
     * 隐藏进度条对话框
     */
    private void dismissProgressDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    /**
     * Reached both through the ButterKnife binder and as this View.OnClickListener, and dispatched
     * by view id.
     */
    @Override
    @OnClick({R.id.title_back, R.id.receiving, R.id.title_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.receiving:
                // "0" accepts the order at once. "1"/"2" ask to confirm the purchase and "3" asks
                // to confirm delivery, both through showDialog. "4" opens the amount dialog. Other
                // statuses do nothing here.
                if (orderStatus.equals("0")) {//接订单
                    requestOrderWork("staff/paotui/order/qiang", orderId);
                } else if (orderStatus.equals("1") || orderStatus.equals("2")) {
                    showDialog(getString(R.string.确定已经购买了吗));
                } else if (orderStatus.equals("3")) {
                    showDialog(getString(R.string.确定已经送达了吗));
                } else if (orderStatus.equals("4")) {
                    showSetMoneyDialog();
                }
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                showCancelOrder();
                break;
        }
    }

    /**
     * 设定总额弹出框
     */
    private void showSetMoneyDialog() {
        final SetMoneyDialog dialog = new SetMoneyDialog(this);
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed input is sent as entered, as the order's jiesuan_price.
                String money = dialog.inputMoney.getText().toString().trim();
                requestSetMoney("staff/paotui/order/setprice", money, orderId);
            }
        }).show();
    }

    /**
     * 提交设定的总额
     */
    private void requestSetMoney(String api, String money, String order_id) {
        JSONObject o = new JSONObject();
        try {
            // put with a String key and String value is not expected to throw, so the catch only
            // logs.
            o.put("order_id", order_id);
            o.put("jiesuan_price", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request runs asynchronously, and its callbacks run after this method returns.
        Call endCall = HttpUtils.requestData(api, o.toString());
        endCall.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // A null body or error field throws inside the try, and ends in the generic
                    // error toast and a crash log file.
                    StaffResponse sr = response.body();
                    // Error "0" counts as success; any other value shows the server message in a
                    // snackbar and leaves the screen open.
                    if (sr.error.equals("0")) {
                        // The tag "complete_changed" tells EventBus subscribers on other screens
                        // to refresh.
                        EventBus.getDefault().post(getString(R.string.设定总额成功), "complete_changed");
                        finish();
                    } else {
                        SnackUtils.show(receiving, sr.message, null);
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
     * 取消订单弹出框
     */
    private void showCancelOrder() {
        final CancelOrderDialog dialog = new CancelOrderDialog(this);
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cancel reason must be picked; the free-text note may be empty, giving for
                // example "reason," with nothing after the comma.
                if (TextUtils.isEmpty(dialog.mainThing)) {
                    SnackUtils.show(receiving, getString(R.string.取消原因不能为空), null);
                } else {
                    String reason = dialog.mainThing + "," + dialog.note.getText().toString();
                    requestCancelOrder("staff/paotui/order/cancel", orderId, reason);
                }
            }
        }).show();
    }

    private void requestCancelOrder(String api, String order_id, String reason) {
        JSONObject o = new JSONObject();
        try {
            o.put("order_id", order_id);
            o.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call endCall = HttpUtils.requestData(api, o.toString());
        endCall.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse sr = response.body();
                    if (sr.error.equals("0")) {
                        // A cancel touches both lists, so events go to the pending and complete
                        // subscribers before the result is set.
                        EventBus.getDefault().post(getString(R.string.取消成功), "pending_changed");
                        EventBus.getDefault().post("", "complete_changed");
                        setResult(getString(R.string.取消成功));
                        finish();
                    } else {
                        SnackUtils.show(receiving, sr.message, null);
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
     * Returns RESULT_OK with the text under "type" to the caller, then finishes.
     */
    private void setResult(String type) {
        Intent resultI = new Intent();
        resultI.putExtra("type", type);
        setResult(RESULT_OK, resultI);
        finish();
    }

    private void requestOrderWork(final String api, String order_id) {
        JSONObject o = new JSONObject();
        try {
            o.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call endCall = HttpUtils.requestData(api, o.toString());
        endCall.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse sr = response.body();
                    if (sr.error.equals("0")) {
                        // The endpoint string picks the events and the result text, so the case
                        // labels must match the strings passed by onClick and showDialog exactly.
                        // Any other endpoint skips straight to finish.
                        switch (api) {
                            case "staff/paotui/order/qiang":
                                EventBus.getDefault().post(true, "receiving_success");
                                EventBus.getDefault().post("", "pending_changed");
                                setResult(getString(R.string.接单成功));
                                break;
                            case "staff/paotui/order/startwork":
                                EventBus.getDefault().post(getString(R.string.已购买), "pending_changed");
                                setResult(getString(R.string.已购买));
                                break;
                            case "staff/paotui/order/finshed":
                                EventBus.getDefault().post(getString(R.string.已送达), "pending_changed");
                                setResult(getString(R.string.已送达));
                                EventBus.getDefault().post("", "complete_changed");
                                break;
                        }
                        finish();
                    } else {
                        SnackUtils.show(receiving, sr.message, null);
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
     * The title text also picks the request: if it contains R.string.购买 the order goes to
     * startwork, otherwise to finshed. The purchase and delivery prompts from onClick must differ
     * in that respect.
     */
    private void showDialog(final String title) {
        final RejectReceivingDialog dialog = new RejectReceivingDialog(this);
        dialog.setTitle(title).setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (title.contains(getString(R.string.购买))) {
                    requestOrderWork("staff/paotui/order/startwork", orderId);
                } else {
                    requestOrderWork("staff/paotui/order/finshed", orderId);
                }
            }
        }).show();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.getUiSettings().setZoomControlsEnabled(true);

        // The shop and end points use the raw Intent coordinates, and the start uses the position
        // kept in BaseApplication, not a new location fix.
        LatLng shopPoint = new LatLng(oEndLat, oEndLng);
        LatLng endPoint = new LatLng(endLat, endLng);
        LatLng startPoint = new LatLng(BaseApplication.current_lat, BaseApplication.current_lng);
        Log.e(TAG, "onMapReady: start=" + startPoint.toString() + ";shop=");
        String url;
        // With isAppoint the shop is passed as the middle argument of the directions URL; without
        // it that argument is null.
        if (isAppoint) {
            url = Utils.getDirectionsUrl(startPoint, shopPoint, endPoint, this);
        } else {
            url = Utils.getDirectionsUrl(startPoint, null, endPoint, this);
        }

        Log.e(TAG, "onMapReady: " + url);
        showProgressDialog();
        // Centers on the start at zoom 17 before the route arrives.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startPoint, 17));
        HttpUtils.getRetrofit().requestGoogleData(url).enqueue(new Callback<LoadResponse>() {
            @Override
            public void onResponse(Call<LoadResponse> call, Response<LoadResponse> response) {
                //解析返回的josn，获取Ponit
                LoadResponse loadResponse = response.body();
                // The line is drawn only when the body exists, status is "OK" and there is at
                // least one route; only the first route's overview polyline is used.
                if (loadResponse != null && "OK".equals(loadResponse.status) && !loadResponse.routes.isEmpty()) {
                    Polyline polyline = loadResponse.routes.get(0).overview_polyline;

                    // PolyUtil.decode turns the encoded polyline string into the LatLng list; it
                    // is drawn in blue with ALPHA_ADJUSTMENT applied.
                    List<LatLng> decodedPath = PolyUtil.decode(polyline.points);
                    //画出线段
                    googleMap.addPolyline(new PolylineOptions().addAll(decodedPath).color(Color.BLUE - ALPHA_ADJUSTMENT));
                }
                // The dialog closes whether or not a line was drawn, and onFailure closes it too.
                MaiLookPathActivity.this.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<LoadResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: " + t.getMessage());
                MaiLookPathActivity.this.dismissProgressDialog();
            }
        });
        //添加Marker点
        googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(shopPoint).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.amap_shop)));
        // The markers are added right away, so they show even if the directions request fails.
        googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(endPoint).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.amap_end)));
        googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(startPoint).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.amap_paotui)));
    }
}
