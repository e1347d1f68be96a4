/*
 * Shows the route for one delivery order and lets staff advance or cancel it. onCreate reads the
 * order id, status, destination, shop coordinates and fee from the Intent and sets the action
 * button by status. BaseApplication.CURRENT_MAP then picks one of two paths. An AMap path takes a
 * one-shot location fix, then places markers and runs a ride route search to the shop. A Google
 * path loads a map fragment whose onMapReady fetches a directions polyline over HTTP. Order
 * requests go through HttpUtils, and on success the screen posts EventBus events, returns
 * RESULT_OK with a type string and finishes.
 */
package com.melviza.communitystaff.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
 * The activity itself implements the AMap route and location listeners and the Google map-ready
 * callback, so each callback reads and writes these fields directly.
 */
public class SongLookPathActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener
        , View.OnClickListener, AMapLocationListener, OnMapReadyCallback {
    private static final String TAG = SongLookPathActivity.class.getSimpleName();
    private Context mContext;
    private RouteSearch mRouteSearch;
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

    private MapView mapView;
    private AMap aMap;
    /**
     * Stays null until the first successful location fix; searchRouteResult refuses to run while
     * it is null.
     */
    private LatLonPoint mStartPoint;
    private LatLonPoint mEndPoint;
    private LatLonPoint mOEndPoint;//商店地址
    private ProgressDialog progDialog = null;// 搜索时进度条
    private double startLat;
    private double startLng;
    private double endLat;
    private double endLng;
    private double oEndLat;
    private double oEndLng;
    private WalkRouteResult mWalkRouteResult;
    private static final int ALPHA_ADJUSTMENT = 0x77000000;//透明属性

    /**
     * Created only on the AMap path in getLocation, which is why onDestroy checks it for null.
     */
    AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * init replaces this with the order_status extra, and init and onClick both call equals on it,
     * so that extra is expected to be set; any value other than 0 to 3 takes the read-only branch.
     */
    String orderStatus = "-1";
    String orderId = "-1";
    boolean startFlag = true;
    boolean endFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_look_path);
        ButterKnife.bind(this);
        mContext = this;
        mapView = (MapView) findViewById(R.id.map);
        // The MapView does not follow the activity lifecycle by itself, so onCreate, onResume,
        // onPause, onSaveInstanceState and onDestroy are each forwarded to it.
        mapView.onCreate(savedInstanceState);// 必须要写
        orderId = getIntent().getStringExtra("order_id");
        moneyLabel.setText(R.string.配送费);
        // init runs before the map is chosen, so the shop and destination points and, on the AMap
        // path, aMap and mRouteSearch already exist when the location callback arrives.
        init();

        // Only one map is shown: gaodeMap hides the Google container and starts location, and
        // googleMap hides the AMap view and adds a fragment. Any other value leaves both views
        // visible and starts neither.
        if ("gaodeMap".equals(BaseApplication.CURRENT_MAP)) {
            findViewById(R.id.fm_googlemap_container).setVisibility(View.GONE);
            getLocation();
        } else if ("googleMap".equals(BaseApplication.CURRENT_MAP)) {
            SupportMapFragment mapFragment = SupportMapFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fm_googlemap_container, mapFragment, "google_map").commit();
            // onMapReady is called later with the map; the route and markers for this path are
            // drawn there.
            mapFragment.getMapAsync(this);
            mapView.setVisibility(View.GONE);
        }
    }

    /**
     * Passed as routeType by onLocationChanged; searchRouteResult compares against it to add the
     * ride query, and it is also handed to the walk query as its mode argument.
     */
    private int ROUTE_TYPE_RIDE = 4;

    private void init() {
        orderStatus = getIntent().getStringExtra("order_status");
        // Missing coordinate extras default to -1 and flow on into the points below unchanged.
        endLat = getIntent().getDoubleExtra("lat", -1);
        endLng = getIntent().getDoubleExtra("lng", -1);

        oEndLat = getIntent().getDoubleExtra("o_lat", -1);
        oEndLng = getIntent().getDoubleExtra("o_lng", -1);

        // A missing money extra is appended as the text null, because string concatenation turns a
        // null reference into that word.
        orderMoney.setText(getString(R.string.rmgs) + getIntent().getStringExtra("money"));

        // The AMap shop and destination points are the Intent coordinates passed through
        // Utils.bd_lat_u and bd_lon_u, while onMapReady uses the raw Intent values.
        mOEndPoint = new LatLonPoint(Utils.bd_lat_u(oEndLat, oEndLng), Utils
                .bd_lon_u(oEndLat, oEndLng));

        mEndPoint = new LatLonPoint(Utils.bd_lat_u(endLat, endLng), Utils
                .bd_lon_u(endLat, endLng));
        titleName.setText(R.string.查看路线);
        // RouteSearch is created only on the AMap path, and searchRouteResult, the one place that
        // uses it, is reached only from the AMap location callback.
        if ("gaodeMap".equals(BaseApplication.CURRENT_MAP)) {
            if (aMap == null) {
                aMap = mapView.getMap();
            }
            aMap.clear();// 清理地图上的所有覆盖物
            //实例化RouteSearch
            mRouteSearch = new RouteSearch(this);
            //为RouteSearch设置监听
            mRouteSearch.setRouteSearchListener(this);
        }

        // Status 0 shows the accept text and hides cancel; 1 or 2 shows the picked-up text with
        // cancel; 3 shows the delivered text with cancel; any other status shows the label extra,
        // hides the fee and disables the button.
        if (orderStatus.equals("0")) {
            titleRight.setVisibility(View.GONE);
            receiving.setText(R.string.接单);
        } else if (orderStatus.equals("1") || orderStatus.equals("2")) {
            receiving.setText(R.string.已取件);
            showCancel();
        } else if (orderStatus.equals("3")) {
            receiving.setText(R.string.已送达);
            showCancel();
        } else {
            titleRight.setVisibility(View.GONE);
            moneyLayout.setVisibility(View.GONE);
            receiving.setText(getIntent().getStringExtra("label"));
            reverseText();
        }

    }

    //    起点 自提点 送货点
    private void setfromandtoMarker() {
        // Markers go at the current position, the shop and the destination in that order; this
        // runs only after mStartPoint has been set, so all three points are non-null.
        aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(mStartPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_paotui)));
        aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(mOEndPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_shop)));
        aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(mEndPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_end)));
    }

    private void reverseText() {
        // A disabled view receives no clicks, so onClick's receiving case never runs for these
        // statuses; the grey colour marks it as inactive.
        receiving.setEnabled(false);
        receiving.setTextColor(getResources().getColor(R.color.gray));
    }

    private void showCancel() {
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_right_bg));

    }

    private void getLocation() {
        // Each call makes a new client with this activity as listener and high-accuracy mode, and
        // starting it leads to onLocationChanged.
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
// 设置定位监听
        mlocationClient.setLocationListener(this);
// 高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

// 设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
// 启动定位
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                mlocationClient.stopLocation();//只需一次定位结果
                amapLocation.getLocationType();//获取当前定位结果来源
                startLat = amapLocation.getLatitude();
                startLng = amapLocation.getLongitude();
                // The fix is used as is, without the Utils conversion that init applies to the
                // shop and destination.
                mStartPoint = new LatLonPoint(startLat, startLng);

                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                setfromandtoMarker();
                searchRouteResult(ROUTE_TYPE_RIDE);
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Null on the Google path, where getLocation never runs.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        // Dismissing here stops the spinner from outliving the activity when no route or
        // directions callback has arrived yet.
        dismissProgressDialog();
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int routeType) {
        // Guards against a search before any fix; the toast tells the user to try again and
        // nothing is queried.
        if (mStartPoint == null) {
            Toast.makeText(mContext, "定位中，稍后再试...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mEndPoint == null) {
            Toast.makeText(mContext, "终点未设置", Toast.LENGTH_SHORT).show();
        }
        // Dismissed in onRideRouteSearched, or in onDestroy. The walk callback does nothing, so the
        // ride query is what closes the dialog.
        showProgressDialog();
        // Both queries run from the current position to the shop; the shop-to-destination leg is
        // not searched here.
        final RouteSearch.FromAndTo startToShop = new RouteSearch.FromAndTo(mStartPoint, mOEndPoint);
        RouteSearch.WalkRouteQuery walkQuery = new RouteSearch.WalkRouteQuery(startToShop, routeType);
        mRouteSearch.calculateWalkRouteAsyn(walkQuery);// 开始算路
        final RouteSearch.FromAndTo shopToEnd = new RouteSearch.FromAndTo(mOEndPoint, mEndPoint);
        // With ROUTE_TYPE_RIDE (4), the only value passed in, the ride query is also sent, and its
        // callback is the one that draws the route.
        if (routeType == ROUTE_TYPE_RIDE && startToShop != null) {
            RouteSearch.RideRouteQuery rideQuery = new RouteSearch.RideRouteQuery(startToShop);
            mRouteSearch.calculateRideRouteAsyn(rideQuery);// 异步路径规划骑行模式查询
        }
    }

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
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
        // 骑行路线规划回调
        dismissProgressDialog();
        // Only errorCode 1000 with at least one path draws a route; each other outcome shows the
        // same no-result toast.
        if (errorCode == 1000) {
            if (rideRouteResult != null && rideRouteResult.getPaths() != null) {
                if (rideRouteResult.getPaths().size() > 0) {
                    // Only the first returned path is drawn, between the start and target
                    // positions reported in the result.
                    final RidePath ridePath = rideRouteResult.getPaths()
                            .get(0);

                    RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(
                            this, aMap, ridePath,
                            rideRouteResult.getStartPos(),
                            rideRouteResult.getTargetPos());
                    rideRouteOverlay.removeFromMap();
                    rideRouteOverlay.addToMap();
                    rideRouteOverlay.zoomToSpan();
                    int dis = (int) ridePath.getDistance();//总距离
                    int dur = (int) ridePath.getDuration();//花费时间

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
     * 显示进度条
     */
    private void showProgressDialog() {
        // One dialog is reused across calls, with its settings reapplied each time; being
        // cancelable, the user can close it with back while a search is still running.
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
        // Null-checked because onDestroy and the callbacks may run before any dialog was created.
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }


    @Override
    @OnClick({R.id.title_back, R.id.receiving, R.id.title_right})
    public void onClick(View view) {
        // The receiving case maps status to action: 0 sends the accept request at once, 1 or 2
        // asks to confirm pickup, 3 asks to confirm delivery, and other statuses do nothing.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.receiving:
                if (orderStatus.equals("0")) {
                    requestOrderWork("staff/paotui/order/qiang", orderId);
                } else if (orderStatus.equals("1") || orderStatus.equals("2")) {
                    showDialog(getString(R.string.确定已经取件了吗));
                } else if (orderStatus.equals("3")) {
                    showDialog(getString(R.string.确定已经送达了吗));
                }
                break;
            case R.id.title_right:
                showCancelOrder();
                break;
        }
    }

    private void showCancelOrder() {
        final CancelOrderDialog dialog = new CancelOrderDialog(this);
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A cancel reason must be chosen; with none selected a snackbar appears and no
                // request is sent, and the dialog stays open.
                if (TextUtils.isEmpty(dialog.mainThing)) {
                    SnackUtils.show(receiving, getString(R.string.取消原因不能为空), null);
                    return;
                }
                // The reason sent is the chosen reason and the note joined by a comma, so reason X
                // with an empty note becomes "X,".
                String reason = dialog.mainThing + "," + dialog.note.getText().toString();
                requestCancelOrder("staff/paotui/order/cancel", orderId, reason);

            }
        }).show();
    }

    private void requestCancelOrder(final String api, String order_id, String reason) {
        JSONObject o = new JSONObject();
        try {
            // put with a String key and String value does not throw in practice here; the catch
            // only satisfies the checked exception, and the body is sent either way.
            o.put("order_id", order_id);
            o.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<StaffResponse> call = HttpUtils.requestData(api, o.toString());
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse sr = response.body();
                    // A null body or null error field throws inside the try and lands in the
                    // catch, which shows a toast and saves crash info while the activity stays
                    // open.
                    if (sr.error.equals("0")) {
                        //通知配送中改变订单列表
                        EventBus.getDefault().post(getString(R.string.取消成功), "pending_changed");
                        EventBus.getDefault().post("", "complete_changed");
                        Intent resultI = new Intent();
                        resultI.putExtra("type", getString(R.string.取消成功));
                        setResult(RESULT_OK, resultI);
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
     * Puts the given type into a result Intent, returns RESULT_OK and closes the screen;
     * requestOrderWork uses it for each successful action.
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
        Call<StaffResponse> call = HttpUtils.requestData(api, o.toString());
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse sr = response.body();
                    if (sr.error.equals("0")) {
                        // The api string chooses which events and result type are sent; an api
                        // matching no case skips both, but finish below still closes the screen.
                        switch (api) {
                            case "staff/paotui/order/qiang":
                                // Accepting posts receiving_success with true, then
                                // pending_changed with an empty string.
                                EventBus.getDefault().post(true, "receiving_success");
                                EventBus.getDefault().post("", "pending_changed");
                                setResult(getString(R.string.接单成功));
                                break;
                            case "staff/paotui/order/startwork":
                                EventBus.getDefault().post(getString(R.string.已取件), "pending_changed");
                                setResult(getString(R.string.已取件));
                                break;
                            case "staff/paotui/order/finshed":
                                EventBus.getDefault().post(getString(R.string.已送达), "pending_changed");
                                setResult(getString(R.string.已送达));
                                // Delivery, unlike pickup, also posts complete_changed after
                                // setting the result.
                                EventBus.getDefault().post("", "complete_changed");
                                break;
                        }
                        finish();


                    } else {
                        // A non-zero error code keeps the screen open and shows the server's
                        // message.
                        SnackUtils.show(receiving, sr.message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // Network failures leave the order state unchanged and only show a snackbar.
                SnackUtils.show(receiving, getString(R.string.网络出了点小问题), null);
            }
        });
    }


    private void showDialog(final String title) {
        RejectReceivingDialog dialog = new RejectReceivingDialog(this);
        dialog.setTitle(title).setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The endpoint is chosen from the title text, not from orderStatus: a title
                // containing the R.string.取件 text sends startwork, and any other title sends
                // finshed.
                if (title.contains(getString(R.string.取件))) {
                    requestOrderWork("staff/paotui/order/startwork", orderId);
                } else {
                    requestOrderWork("staff/paotui/order/finshed", orderId);
                }
            }
        }).show();

    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // The Google path uses the raw Intent coordinates for shop and destination and takes the
        // start from BaseApplication.current_lat and current_lng instead of a fresh fix.
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        LatLng shopPoint = new LatLng(oEndLat, oEndLng);
        LatLng endPoint = new LatLng(endLat, endLng);
        LatLng startPoint = new LatLng(BaseApplication.current_lat, BaseApplication.current_lng);
        Log.e(TAG, "onMapReady: start=" + startPoint.toString() + ";shop=");
        // One directions URL covers start, shop and destination, built by Utils.getDirectionsUrl.
        String url = Utils.getDirectionsUrl(startPoint, shopPoint, endPoint, SongLookPathActivity.this);
        Log.e(TAG, "onMapReady: "+url );
        // The spinner is closed in both Retrofit callbacks, so it ends on success, on an unusable
        // body and on failure.
        showProgressDialog();
        // Zoom level 17 centred on the start; the camera is not refitted once the route arrives.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startPoint, 17.0f));

        HttpUtils.getRetrofit().requestGoogleData(url).enqueue(new Callback<LoadResponse>() {
            @Override
            public void onResponse(Call<LoadResponse> call, Response<LoadResponse> response) {
                LoadResponse loadResponse = response.body();
                // A line is drawn only for a non-null body with status OK and a non-empty routes
                // list; then the first route's overview polyline is decoded by PolyUtil into
                // points. Otherwise nothing is drawn and no message is shown.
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

        // The markers are added right after the request is queued and do not depend on its
        // response, so they appear even when the directions call fails.
        googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(shopPoint).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.amap_shop)));
        googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(endPoint).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.amap_end)));
        googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(startPoint).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.amap_paotui)));
    }
}
