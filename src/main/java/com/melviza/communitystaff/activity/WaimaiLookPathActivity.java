/*
 * Shows a delivery order's route from the courier to the shop and on to the customer, and lets the
 * courier accept, start, finish or cancel the order. onCreate reads the order from the Intent
 * through init, then picks one map by BaseApplication.CURRENT_MAP. With "gaodeMap" it waits for a
 * location fix, places three markers and asks AMap for two ride routes, which onRideRouteSearched
 * draws. With "googleMap" onMapReady places markers and draws one polyline from a fetched route
 * response. The bottom button's label and action depend on staffId and orderStatus, and each order
 * action posts JSON through HttpUtils, then on success posts EventBus events, returns RESULT_OK
 * with a "type" extra and closes.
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

public class WaimaiLookPathActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener, View.OnClickListener, AMapLocationListener, OnMapReadyCallback {

    private static final String TAG = WaimaiLookPathActivity.class.getSimpleName();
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
    /**
     * Set only in AMap mode; the markers and ride overlays are drawn on it.
     */
    private AMap aMap;
    private MapView mapView;
    private ProgressDialog progDialog = null;
    private WalkRouteResult mWalkRouteResult;
    private Context mContext;
    AMapLocationClient mlocationClient;
    private static final int ALPHA_ADJUSTMENT = 0x77000000;
    /**
     * Courier position, customer destination and shop; init converts the last two with
     * Utils.bd_lat_u/bd_lon_u, while onLocationChanged stores the start point as the raw fix.
     */
    private LatLonPoint mStartPoint, mEndPoint, mOEndPoint;
    public AMapLocationClientOption mLocationOption = null;
    private RouteSearch mRouteSearch;
    /**
     * Replaced by Intent extras in onCreate and init; init and onClick call equals on orderStatus
     * and staffId, so the Intent must supply order_status and staff_id.
     */
    String orderStatus = "-1", orderId = "-1";
    /**
     * Destination (lat/lng) and shop (o_lat/o_lng) fall back to -1.0 when an extra is absent; the
     * start pair is filled by onLocationChanged.
     */
    private double startLat, startLng, endLat, endLng, oEndLat, oEndLng;
    boolean startFlag = true, endFlag = true;
    String staffId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_look_path);
        ButterKnife.bind(this);
        mContext = this;
        mapView = (MapView) findViewById(R.id.map);
        // The MapView is created and gets lifecycle calls in both map modes; in Google mode it is
        // only hidden.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        orderId = getIntent().getStringExtra("order_id");
        staffId = getIntent().getStringExtra("staff_id");
        moneyLabel.setText(R.string.配送费);
        // init runs before either map is set up, so the coordinate fields are ready for
        // onLocationChanged and onMapReady.
        init();
        // Any other CURRENT_MAP value sets up no map, and only the order buttons work.
        if ("gaodeMap".equals(BaseApplication.CURRENT_MAP)) {
            findViewById(R.id.fm_googlemap_container).setVisibility(View.GONE);
            getLocation();
        } else if ("googleMap".equals(BaseApplication.CURRENT_MAP)) {
            SupportMapFragment mapFragment = SupportMapFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fm_googlemap_container, mapFragment, "google_map")
                    .commit();
            // onMapReady is called later, asynchronously, once the fragment's map exists.
            mapFragment.getMapAsync(this);
            mapView.setVisibility(View.GONE);
        }
    }


    private void init() {
        orderStatus = getIntent().getStringExtra("order_status");
        endLat = getIntent().getDoubleExtra("lat", -1.0);
        endLng = getIntent().getDoubleExtra("lng", -1.0);
        oEndLat = getIntent().getDoubleExtra("o_lat", -1.0);
        oEndLng = getIntent().getDoubleExtra("o_lng", -1.0);
        orderMoney.setText(getString(R.string.rmgs) + getIntent().getStringExtra("money"));
        // Only the converted points feed AMap; onMapReady uses the raw endLat/endLng and
        // oEndLat/oEndLng pairs.
        mOEndPoint = new LatLonPoint(Utils.bd_lat_u(oEndLat, oEndLng), Utils.bd_lon_u(oEndLat, oEndLng));
        mEndPoint = new LatLonPoint(Utils.bd_lat_u(endLat, endLng), Utils.bd_lon_u(endLat, endLng));


        titleName.setText(R.string.查看路线);
        // The route search listener is registered only in AMap mode; searchRouteResult is reached
        // only from onLocationChanged, which runs only in that mode, so mRouteSearch is set
        // whenever it is used.
        if ("gaodeMap".equals(BaseApplication.CURRENT_MAP)) {
            if (aMap == null) {
                aMap = mapView.getMap();
            }
            aMap.clear();// 清理地图上的所有覆盖物
            mRouteSearch = new RouteSearch(this);
            mRouteSearch.setRouteSearchListener(this);
        }
        Log.d("112233", staffId);
        Log.d("112233", orderStatus);
        // staffId "0" means the order has no courier yet: the button accepts it and no cancel
        // option is shown.
        if (staffId.equals("0")) {
            titleRight.setVisibility(View.GONE);
            receiving.setText(R.string.接单);
        } else {
            // Statuses "1" and "2" offer start of delivery and "3" offers delivered, both with
            // cancel shown. Any other status shows the Intent's "label" text and hides the fee,
            // and reverseText disables the button.
            if (orderStatus.equals("1") || orderStatus.equals("2")) {
                receiving.setText(R.string.开始配送);
                showCancel();
            } else if (orderStatus.equals("3")) {
                receiving.setText(R.string.已送达);
                showCancel();
            } else {
                //其他状态，不可取消
                titleRight.setVisibility(View.GONE);
                moneyLayout.setVisibility(View.GONE);
                receiving.setText(getIntent().getStringExtra("label"));
                reverseText();
            }
        }

    }

    /**
     * mStartPoint must be set first; onLocationChanged assigns it just before this call.
     */
    private void setfromandtoMarker() {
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

    /**
     * A disabled button raises no clicks, so onClick never sees the statuses it does not handle.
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
     * 开始定位
     */
    private void getLocation() {
        //初始化client
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * 可在其中解析amapLocation获取相应内容。
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 is success. The client is stopped after the first good fix, so markers and
        // route searches happen once. On an error it keeps running and nothing is drawn until a
        // later fix succeeds.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                mlocationClient.stopLocation();
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                startLat = amapLocation.getLatitude();//获取纬度
                startLng = amapLocation.getLongitude();//获取经度
                mStartPoint = new LatLonPoint(startLat, startLng);
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                // Markers are placed before the routes arrive, so they show even if the search
                // fails.
                setfromandtoMarker();
                searchRouteResult(ROUTE_TYPE_RIDE);// 开始搜路

            } else {
                //ErrCode是错误码，errInfo是错误信息，详见错误码表。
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
        // mlocationClient exists only in AMap mode, hence the null check; the dialog is dismissed
        // so it does not outlive the activity's window.
        super.onDestroy();
        mapView.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        dismissProgressDialog();
    }

    private int ROUTE_TYPE_RIDE = 4;

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int routeType) {
        // With no fix yet the method shows a toast and returns without searching.
        if (mStartPoint == null) {
            Toast.makeText(mContext, "定位中，稍后再试...", Toast.LENGTH_SHORT).show();
            return;
        }
        // This check only shows a toast; the method carries on to the search.
        if (mEndPoint == null) {
            Toast.makeText(mContext, "终点未设置", Toast.LENGTH_SHORT).show();
        }
        // One progress dialog covers both queries, but the first reply to arrive dismisses it.
        showProgressDialog();
        // Two independent async queries, courier to shop and shop to customer; each result comes
        // back on its own to onRideRouteSearched, so each leg is drawn separately.
        RouteSearch.FromAndTo startToShop = new RouteSearch.FromAndTo(mStartPoint, mOEndPoint);
        RouteSearch.RideRouteQuery startToShopQuery = new RouteSearch.RideRouteQuery(startToShop);
        mRouteSearch.calculateRideRouteAsyn(startToShopQuery);// 异步路径规划骑行模式查询
        RouteSearch.FromAndTo shopToEnd = new RouteSearch.FromAndTo(mOEndPoint, mEndPoint);
        RouteSearch.RideRouteQuery shopToEndQuery = new RouteSearch.RideRouteQuery(shopToEnd);
        mRouteSearch.calculateRideRouteAsyn(shopToEndQuery);// 异步路径规划骑行模式查询

    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
        dismissProgressDialog();
        // 1000 is the success code checked here. Any other code, a null result or an empty path
        // list shows R.string.no_result, so two failed legs give two toasts.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Only the first suggested path of each leg is drawn.
                    final RidePath ridePath = result.getPaths()
                            .get(0);
                    RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(
                            this, aMap, ridePath,
                            result.getStartPos(),
                            result.getTargetPos());
                    rideRouteOverlay.removeFromMap();
                    rideRouteOverlay.addToMap();
                    // Each leg fits the camera to itself, so the view ends on whichever leg
                    // answers last.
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
     * 显示进度框
     */
    private void showProgressDialog() {
        // One dialog instance is reused across searches; setCancelable(true) lets the user dismiss
        // it while a request runs.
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
     * 隐藏进度框
     */
    private void dismissProgressDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    @OnClick({R.id.title_back, R.id.receiving, R.id.title_right})
    @Override
    public void onClick(View view) {
        // Reached through both the @OnClick binding and View.OnClickListener; only the three bound
        // ids are handled.
        switch (view.getId()) {
            case R.id.receiving:
                if (staffId.equals("0")) {
                    //接单
                    requestOrderWork("staff/waimai/order/qiang", orderId);
                } else {
                    // Other statuses do nothing here; reverseText has already disabled the button
                    // for them.
                    if (orderStatus.equals("1") || orderStatus.equals("2")) {
                        //开始配送
                        showDialog(getString(R.string.确定开始配送了吗));
                    } else if (orderStatus.equals("3")) {
                        //已送达
                        showDialog(getString(R.string.确定已经送达了吗));
                    }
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

    private void showCancelOrder() {
        final CancelOrderDialog dialog = new CancelOrderDialog(this);
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null reason shows a snackbar and keeps the dialog open. Otherwise
                // the reason and the note are joined with a comma, e.g. reason "A" and empty note
                // give "A,".
                if (TextUtils.isEmpty(dialog.mainThing)) {
                    SnackUtils.show(receiving, getString(R.string.取消原因不能为空), null);
                } else {
                    String reason = dialog.mainThing + "," + dialog.note.getText().toString();
                    requestCancelOrder("staff/waimai/order/cancel", orderId, reason);
                }
            }
        }).show();
    }

    private void requestCancelOrder(final String api, String order_id, String reason) {
        JSONObject o = new JSONObject();
        try {
            o.put("order_id", order_id);
            o.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON body holds order_id and reason; enqueue runs the call asynchronously, and
        // Retrofit on Android delivers the callbacks on the main thread.
        Call<StaffResponse> call = HttpUtils.requestData(api, o.toString());
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // body() is null for an unsuccessful HTTP status; the following sr.error then
                    // throws, and the catch shows R.string.出现异常 and logs it through
                    // Utils.saveCrashInfo2File.
                    StaffResponse sr = response.body();
                    if (sr.error.equals("0")) {
                        // Events go to the "pending_changed" and "complete_changed" tags so the
                        // screens listening there can refresh their lists.
                        EventBus.getDefault().post(getString(R.string.取消成功), "pending_changed");
                        EventBus.getDefault().post("", "complete_changed");
                        Intent resultI = new Intent();
                        resultI.putExtra("type", getString(R.string.取消成功));
                        setResult(RESULT_OK, resultI);
                        finish();
                    } else {
                        SnackUtils.show(receiving, sr.message, null);
                    }
                } catch (Exception ex) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(ex);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(receiving, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    /**
     * Overload used by requestOrderWork: returns RESULT_OK with the given text as the "type" extra
     * and closes the activity.
     */
    private void setResult(String type) {
        Intent resultI = new Intent();
        resultI.putExtra("type", type);
        setResult(RESULT_OK, resultI);
        finish();
    }

    /**
     * 订单配送操作
     */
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
                        // The api path that was requested selects the events. For example,
                        // "staff/waimai/order/qiang" posts true to "receiving_success" and "" to
                        // "pending_changed", then returns R.string.接单成功.
                        switch (api) {
                            case "staff/waimai/order/qiang":
                                //发布一个接单成功的event
                                EventBus.getDefault().post(true, "receiving_success");
                                EventBus.getDefault().post("", "pending_changed");
                                setResult(getString(R.string.接单成功));
                                break;
                            case "staff/waimai/order/pei":
                                EventBus.getDefault().post(getString(R.string.开始配送), "pending_changed");
                                setResult(getString(R.string.开始配送));
                                break;
                            // Only the delivered path also notifies "complete_changed".
                            case "staff/waimai/order/finshed":
                                EventBus.getDefault().post(getString(R.string.已送达), "pending_changed");
                                setResult(getString(R.string.已送达));
                                EventBus.getDefault().post("", "complete_changed");
                                break;
                        }
                        finish();
                    } else {
                        // A non-"0" error shows the server's message and leaves the activity open
                        // so the action can be retried.
                        SnackUtils.show(receiving, sr.message, null);
                    }
                } catch (Exception ex) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(ex);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(receiving, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    /**
     * The title chooses the request: if it contains the text of R.string.配送 the order goes to
     * "staff/waimai/order/pei", otherwise to "staff/waimai/order/finshed".
     */
    private void showDialog(final String title) {
        RejectReceivingDialog dialog = new RejectReceivingDialog(this);
        dialog.setTitle(title).setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (title.contains(getString(R.string.配送))) {
                    requestOrderWork("staff/waimai/order/pei", orderId);
                } else {
                    requestOrderWork("staff/waimai/order/finshed", orderId);
                }
            }
        }).show();
    }

    @Override
    public void onMapReady(final GoogleMap map) {
        map.getUiSettings().setZoomControlsEnabled(true);
        // The Google map takes the raw Intent coordinates, without the conversion init applies for
        // AMap.
        LatLng endPoint = new LatLng(endLat, endLng);
        LatLng shopPoint = new LatLng(oEndLat, oEndLng);
        // The start point comes from BaseApplication.current_lat/current_lng, not from a fresh
        // location fix.
        LatLng startPoint = new LatLng(BaseApplication.current_lat, BaseApplication.current_lng);
        Log.e(TAG, "onMapReady: start=" + startPoint.toString() + ";shop=");
        // The URL from Utils.getDirectionsUrl takes the start, shop and end points, so one request
        // covers both legs.
        String url = Utils.getDirectionsUrl(startPoint, shopPoint, endPoint, this);
        Log.e(TAG, "onMapReady: " + url);
        showProgressDialog();
        // The camera centres on the start point at zoom 17; it is not fitted to the route.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(startPoint, 17.0f));
        Call<LoadResponse> call = HttpUtils.getRetrofit().requestGoogleData(url);
        call.enqueue(new Callback<LoadResponse>() {
            @Override
            public void onResponse(Call<LoadResponse> call, Response<LoadResponse> response) {
                LoadResponse loadResponse = response.body();
                // A line is drawn only when the response is non-null, its status is "OK" and it
                // has at least one route. The first route's overview_polyline is decoded by
                // PolyUtil.decode into points. The dialog is dismissed in both callbacks, drawn or
                // not.
                if (loadResponse != null && "OK".equals(loadResponse.status) && !loadResponse.routes.isEmpty()) {
                    Polyline polyline = loadResponse.routes.get(0).overview_polyline;
                    List<LatLng> decodedPath = PolyUtil.decode(polyline.points);
                    map.addPolyline(new PolylineOptions()
                            .addAll(decodedPath)
                            .color(0x87FFFFFF));
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<LoadResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: " + t.getMessage());
                dismissProgressDialog();
            }
        });
        // Markers are added at once, without waiting for the route response.
        map.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                .position(shopPoint)
                .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.amap_shop)));
        map.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                .position(endPoint)
                .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.amap_end)));
        map.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                .position(startPoint)
                .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.amap_paotui)));
    }
}
