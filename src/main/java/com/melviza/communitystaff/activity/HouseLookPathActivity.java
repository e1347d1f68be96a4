/*
 * Shows the route from the staff member's position to an order's location and lets them move that
 * order to its next state. onCreate binds views and reads the order extras in init, then chooses
 * one map backend from BaseApplication.CURRENT_MAP. With "gaodeMap" it starts an AMap location fix
 * whose first success adds start and end markers and requests a riding route, drawn in
 * onRideRouteSearched. With "googleMap" it adds a SupportMapFragment whose onMapReady fetches a
 * directions route from the stored current position and draws its overview polyline. The order
 * status string sets the bottom button and the cancel button, and onClick maps the same status to
 * accept, start, finish or set-amount requests, each posted as JSON under staff/house or
 * staff/weixiu per Api.FROM; on success each posts EventBus events and finishes.
 */
package com.melviza.communitystaff.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.melviza.communitystaff.model.Api;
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

public class HouseLookPathActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener, View.OnClickListener, AMapLocationListener, OnMapReadyCallback {

    private static final String TAG = HouseLookPathActivity.class.getSimpleName();
    private final int ROUTE_TYPE_WALK = 3;
    private static final int ALPHA_ADJUSTMENT = 0x77000000;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.receiving)
    TextView receiving;//开始服务、完成服务，底部
    /**
     * Same object as this, set in onCreate and used as the context for toasts.
     */
    private Context mContext;
    private AMap aMap;
    private MapView mapView;
    private RouteSearch mRouteSearch;
    private RideRouteResult mRideRouteResult;
    private WalkRouteResult mWalkRouteResult;
    /**
     * endLat and endLng hold the raw intent coordinates, -1 when absent; startLat and startLng are
     * filled only by a successful AMap fix.
     */
    private double startLat;
    private double startLng;
    private double endLat;
    private double endLng;
    /**
     * mEndPoint is set in init from the converted intent coordinates, mStartPoint by the first
     * successful fix; while mStartPoint is null, searchRouteResult only shows a toast.
     */
    private LatLonPoint mStartPoint;
    private LatLonPoint mEndPoint;
    /**
     * Created lazily and reused by showProgressDialog; dismissed after each ride result, after the
     * directions reply and in onDestroy.
     */
    private ProgressDialog progDialog = null;// 搜索时进度条
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Created only on the AMap path in getLocation, which is why onDestroy null-checks it.
     */
    AMapLocationClient mlocationClient;


    private RouteSearch.FromAndTo fromAndTo;
    private RouteSearch.FromAndTo myAndFrom;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.money_layout)
    LinearLayout moneyLayout;
    @BindView(R.id.order_money)
    TextView orderMoney;
    /**
     * Replaced in init by the order_status extra; its value drives both the button setup in init
     * and the action chosen in onClick.
     */
    String orderStatus = "-1";
    /**
     * Read from the order_id extra at the end of onCreate and sent as order_id in every request
     * this activity makes.
     */
    String orderId = "-1";
    /**
     * The only route mode searchRouteResult acts on; onLocationChanged always passes it.
     */
    private int ROUTE_TYPE_RIDE = 4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_look_path);
        // Binding must come before init, which writes to titleName, orderMoney, receiving and the
        // other bound views.
        ButterKnife.bind(this);
        mContext = this;
        mapView = (MapView) findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before init asks it for its map;
        // the other lifecycle calls are forwarded in onResume, onPause, onSaveInstanceState and
        // onDestroy.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // init runs before the backend choice so that aMap and mRouteSearch already exist when
        // getLocation's callback leads to a route search.
        init();
        // When CURRENT_MAP matches neither string, neither branch runs, so no location is
        // requested and no route is drawn.
        if ("gaodeMap".equals(BaseApplication.CURRENT_MAP)) {
            findViewById(R.id.fm_googlemap_container).setVisibility(View.GONE);
            getLocation();
        } else if ("googleMap".equals(BaseApplication.CURRENT_MAP)) {
            SupportMapFragment fragment = SupportMapFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fm_googlemap_container, fragment, "google_map")
                    .commit();
            // onMapReady is called once the fragment's map is available; the AMap view is hidden
            // because nothing on this path draws into it.
            fragment.getMapAsync(this);
            mapView.setVisibility(View.GONE);
        }
        // Read after init, so init must not rely on orderId; only the click handlers and requests
        // use it.
        orderId = getIntent().getStringExtra("order_id");
    }

    private void init() {
        orderStatus = getIntent().getStringExtra("order_status");
        endLat = getIntent().getDoubleExtra("lat", -1);
        endLng = getIntent().getDoubleExtra("lng", -1);
        // The destination passes through Utils.bd_lat_u and Utils.bd_lon_u before becoming the
        // AMap end point, while onMapReady uses endLat and endLng unchanged.
        mEndPoint = new LatLonPoint(Utils.bd_lat_u(endLat, endLng), Utils.bd_lon_u(endLat, endLng));//终点
        titleName.setText(R.string.查看路线);
        if ("gaodeMap".equals(BaseApplication.CURRENT_MAP)) {
            // aMap is fetched only on the AMap path; on the Google path it stays null, and the
            // code that draws on it is reached only through the AMap location and route callbacks.
            if (aMap == null) {
                aMap = mapView.getMap();

            }
            mRouteSearch = new RouteSearch(this);
            mRouteSearch.setRouteSearchListener(this);
        }
        // The label is the rmgs string followed by the money extra as given; an extra of "120"
        // shows the rmgs text directly followed by 120.
        orderMoney.setText(getString(R.string.rmgs) + getIntent().getStringExtra("money"));
        // Status 0 hides the cancel button; 1 to 4 show it through showCancel; 5, 8 and unknown
        // codes disable the button through reverseText, and 8 and unknown codes also hide cancel
        // and the amount row. For an unknown code the button text comes from the label extra.
        if (orderStatus.equals("0")) {// 0 可以接单
            titleRight.setVisibility(View.GONE);
            receiving.setText(R.string.接单);
        } else if (orderStatus.equals("1") || orderStatus.equals("2")) {// 1 2 待服务
            receiving.setText(R.string.开始服务);
            showCancel();
        } else if (orderStatus.equals("3")) {// 3 服务进行中
            receiving.setText(R.string.完成服务);
            showCancel();
        } else if (orderStatus.equals("4")) {// 4 待设定总额
            receiving.setText(R.string.设定总额);
            showCancel();
        } else if (orderStatus.equals("5")) {// 5 已设定总额
            receiving.setText(R.string.已设定总额);
            reverseText();
        } else if (orderStatus.equals("8")) {// 8 已完成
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
     * 在地图上添加起点和终点Marker
     */
    private void setfromandtoMarker() {
        // The start marker uses an inflated custom view and the end marker a mipmap; both need
        // aMap and mStartPoint, which are set before onLocationChanged calls this.
        aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(mStartPoint))
                .icon(BitmapDescriptorFactory
                        .fromView(LayoutInflater.from(this).inflate(R.layout.amap_start_icon_view, null))));
        aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(mEndPoint))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.amap_end)));
    }

    /**
     * Used for statuses with no further action; onClick has no branch for these codes either.
     */
    private void reverseText() {
        receiving.setEnabled(false);
        receiving.setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * Makes the title-bar right button visible; onClick turns a tap on it into the cancel-order
     * dialog.
     */
    private void showCancel() {
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_right_bg));
    }

    /**
     * Starts AMap positioning in high-accuracy mode with this activity as listener;
     * onLocationChanged stops it after the first fix whose error code is 0.
     */
    private void getLocation() {
        //初始化client
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Null results are ignored and fixes with a non-zero error code are only logged, so
        // positioning keeps running until one succeeds.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                // Stopping at once keeps further fixes from adding another pair of markers and
                // starting another route search.
                mlocationClient.stopLocation();
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();
                //获取当前定位结果来源，如网络定位结果，详见定位类型表
                startLat = amapLocation.getLatitude();
                //获取纬度
                startLng = amapLocation.getLongitude();
                //获取经度
                mStartPoint = new LatLonPoint(startLat, startLng);
                amapLocation.getAccuracy();
                //获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);
                // mStartPoint was just set, and both the markers and the route query need it.
                setfromandtoMarker();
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
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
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
        // mapView is destroyed on both paths because it is always created in onCreate; the dialog
        // is dismissed so it does not stay attached to the closing activity.
        mapView.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        dismissProgressDialog();

    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int routeType) {
        // Without a start point no query can be built, so the method returns after the toast.
        if (mStartPoint == null) {
            Toast.makeText(mContext, "定位中，稍后再试...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mEndPoint == null) {
            Toast.makeText(mContext, "终点未设置", Toast.LENGTH_SHORT).show();
        }
        // The dialog shown here is closed at the start of onRideRouteSearched, whatever the
        // result.
        showProgressDialog();
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        // Only the riding mode is queried; the answer arrives asynchronously in
        // onRideRouteSearched.
        if (routeType == ROUTE_TYPE_RIDE) {// 骑行路径规划
            if (fromAndTo != null) {
                RouteSearch.RideRouteQuery rideQuery = new RouteSearch.RideRouteQuery(fromAndTo);
                mRouteSearch.calculateRideRouteAsyn(rideQuery);// 异步路径规划骑行模式查询
            }
        }
    }

    /**
     * Required by OnRouteSearchListener; only riding queries are started here, so the bus, drive
     * and walk callbacks stay empty.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {


    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
        dismissProgressDialog();
        // Only errorCode 1000 leads to drawing; any other value shows the no_result toast.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                // Only the first path is drawn. An empty path list shows no_result.
                if (result.getPaths().size() > 0) {
                    mRideRouteResult = result;
                    final RidePath ridePath = mRideRouteResult.getPaths()
                            .get(0);
                    RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(
                            this, aMap, ridePath,
                            mRideRouteResult.getStartPos(),
                            mRideRouteResult.getTargetPos());
                    // The overlay draws the first path between the result's start and target
                    // positions, then zoomToSpan fits the camera to it.
                    rideRouteOverlay.removeFromMap();
                    rideRouteOverlay.addToMap();
                    rideRouteOverlay.zoomToSpan();

                    int dis = (int) ridePath.getDistance();
                    int duration = (int) ridePath.getDuration();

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
     * setCancelable(true) lets the user close the spinner with back while a search or request is
     * still pending.
     */
    private void showProgressDialog() {
        if (progDialog == null)
            progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在搜索");
        progDialog.show();
    }

    /**
     * 隐藏进度条
     */
    private void dismissProgressDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    /**
     * Reached through the ButterKnife-generated debouncing listeners on these three ids.
     */
    @OnClick({R.id.receiving, R.id.title_back, R.id.title_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.receiving://开始服务、完成服务，底部,接单
                // Status 0 accepts at once through the qiang endpoint of the tree chosen by
                // Api.FROM; 1 or 2 and 3 ask for confirmation first; 4 opens the amount dialog;
                // any other status does nothing.
                if (orderStatus.equals("0")) {
                    if (Api.FROM.equals("house"))
                        requestOrderWork("staff/house/order/qiang", orderId);
                    else
                        requestOrderWork("staff/weixiu/order/qiang", orderId);
                } else if (orderStatus.equals("1") || orderStatus.equals("2")) {// 1 2 待服务
                    showDialog(getString(R.string.确定要开始服务吗));
                } else if (orderStatus.equals("3")) {// 3 服务进行中
                    showDialog(getString(R.string.确定已经完成服务了吗));
                } else if (orderStatus.equals("4")) {// 4 待设定总额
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
     * A cancel is sent only when mainThing is non-empty; the reason is mainThing, a comma, then
     * the note text, so "A" and "late" give "A,late".
     */
    private void showCancelOrder() {
        CancelOrderDialog dialog = new CancelOrderDialog(this);
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(dialog.mainThing)) {
                    SnackUtils.show(receiving, getString(R.string.取消原因不能为空), null);
                } else {
                    String reason = dialog.mainThing + "," + dialog.note.getText().toString();
                    if (Api.FROM.equals("house")) {
                        requestCancelOrder("staff/house/order/cancel", orderId, reason);
                    } else {
                        requestCancelOrder("staff/weixiu/order/cancel", orderId, reason);
                    }
                }
            }
        }).show();
    }

    /**
     * Sends order_id and reason; on error "0" it tells the pending and complete lists to refresh
     * through EventBus, returns RESULT_OK with the type extra and finishes.
     */
    private void requestCancelOrder(String api, String order_id, String reason) {
        JSONObject o = new JSONObject();
        try {
            o.put("order_id", order_id);
            o.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData(api, o.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                // A null body or null error field throws inside this try and ends in the generic
                // error toast plus a crash file instead of propagating.
                try {
                    StaffResponse sr = response.body();
                    if (sr.error.equals("0")) {
                        EventBus.getDefault().post(getString(R.string.取消成功), "pending_changed");
                        EventBus.getDefault().post("", "complete_changed");
                        Intent resultI = new Intent();
                        resultI.putExtra("type", getString(R.string.取消成功));
                        setResult(Activity.RESULT_OK, resultI);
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
     * Overload used by requestOrderWork's success branch: returns RESULT_OK with the given type
     * extra and finishes the activity.
     */
    private void setResult(String type) {
        Intent resultI = new Intent();
        resultI.putExtra("type", type);
        setResult(Activity.RESULT_OK, resultI);
        finish();

    }

    /**
     * Shared by accept, start and finish: the api path picks the endpoint and, in the success
     * switch, which events and result type are sent.
     */
    private void requestOrderWork(String api, String order_id) {
        JSONObject o = new JSONObject();
        try {
            o.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData(api, o.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse sr = response.body();
                    if (sr.error.equals("0")) {
                        // The qiang paths post receiving_success and refresh pending; startwork
                        // and finshed post their label to pending_changed, and finshed also
                        // refreshes complete. A path matching no case posts nothing but still
                        // finishes.
                        switch (api) {
                            case "staff/house/order/qiang":
                            case "staff/weixiu/order/qiang":
                                EventBus.getDefault().post(true, "receiving_success");
                                EventBus.getDefault().post("", "pending_changed");

                                setResult(getString(R.string.接单成功));
                                break;
                            case "staff/weixiu/order/startwork":
                            case "staff/house/order/startwork":
                                EventBus.getDefault().post(getString(R.string.开始服务), "pending_changed");
                                setResult(getString(R.string.开始服务));
                                break;
                            case "staff/weixiu/order/finshed":
                            case "staff/house/order/finshed":
                                EventBus.getDefault().post(getString(R.string.完成服务), "pending_changed");
                                setResult(getString(R.string.完成服务));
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
     * The endpoint depends on whether the title contains the 开始 string: the start prompt selects
     * startwork, any other title finshed. If Api.FROM is neither house nor weixiu, confirming
     * sends nothing.
     */
    private void showDialog(final String title) {
        RejectReceivingDialog dialog = new RejectReceivingDialog(this);
        dialog.setTitle(title)
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Api.FROM.equals("house")) {
                            if (title.contains(getString(R.string.开始))) {
                                requestOrderWork("staff/house/order/startwork", orderId);
                            } else {
                                requestOrderWork("staff/house/order/finshed", orderId);
                            }
                        } else if (Api.FROM.equals("weixiu")) {
                            if (title.contains(getString(R.string.开始))) {
                                requestOrderWork("staff/weixiu/order/startwork", orderId);
                            } else {
                                requestOrderWork("staff/weixiu/order/finshed", orderId);
                            }
                        }
                    }
                }).show();
    }

    private void showSetMoneyDialog() {
        SetMoneyDialog dialog = new SetMoneyDialog(this);
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is the trimmed text of inputMoney, sent as a string; as in
                // showDialog, an Api.FROM other than house or weixiu sends nothing.
                String money = dialog.inputMoney.getText().toString().trim();
                if (Api.FROM.equals("house"))
                    requestSetMoney("staff/house/order/setprice", money, orderId);
                else if (Api.FROM.equals("weixiu")) {
                    requestSetMoney("staff/weixiu/order/setprice", money, orderId);
                }
            }
        })
                .show();
    }

    /**
     * On success only complete_changed is posted and the activity finishes without setting a
     * result, unlike the cancel and work requests.
     */
    private void requestSetMoney(String api, String money, String order_id) {
        JSONObject o = new JSONObject();
        try {
            o.put("order_id", order_id);
            o.put("jiesuan_price", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData(api, o.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse sr = response.body();
                    if (sr.error.equals("0")) {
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
     * The start is BaseApplication.current_lat and current_lng, not a fresh fix, and the end is
     * the unconverted intent coordinate. The camera centres on the start while the request built
     * by Utils.getDirectionsUrl runs, and both markers are added at once, before any route
     * arrives.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        //这里就可以对GoogleMap进行相关操作

        //设置地图缩放类型，支持放大缩小按钮

        googleMap.getUiSettings().setZoomControlsEnabled(true);

        LatLng endPoint = new LatLng(endLat, endLng);
        LatLng startPoint = new LatLng(BaseApplication.current_lat, BaseApplication.current_lng);
        Log.e(TAG, "onMapReady: start=" + startPoint.toString() + ";shop=");
        String url = Utils.getDirectionsUrl(startPoint, null, endPoint, this);
        Log.e(TAG, "onMapReady: " + url);
        showProgressDialog();
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startPoint, 17));
        HttpUtils.getRetrofit().requestGoogleData(url).enqueue(new Callback<LoadResponse>() {
            @Override
            public void onResponse(Call<LoadResponse> call, Response<LoadResponse> response) {
                LoadResponse loadResponse = response.body();
                // Draws only when the body parsed, status is OK and at least one route exists,
                // decoding the first route's overview polyline with PolyUtil; the dialog is
                // dismissed either way.
                if (loadResponse != null && "OK".equals(loadResponse.status) && !loadResponse.routes.isEmpty()) {
                    Polyline polyline = loadResponse.routes.get(0).overview_polyline;
                    List<LatLng> decodedPath = PolyUtil.decode(polyline.points);
                    googleMap.addPolyline(new PolylineOptions().addAll(decodedPath).color(0x880000FF));
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<LoadResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: " + t.getMessage());
                dismissProgressDialog();
            }
        });
        googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(endPoint).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.amap_end)));
        googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(startPoint).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.amap_paotui)));
    }

}
