/*
 * Shows the route from the staff member's position to an errand order's destination and lets them
 * act on that order. BaseApplication.CURRENT_MAP picks the map. With "gaodeMap" the AMap view gets
 * a location fix, places start and end markers and requests a ride route drawn by
 * RideRouteOverlay. With "googleMap" a SupportMapFragment is added, and onMapReady fetches a
 * directions URL through Retrofit and draws its overview polyline. The order status extra sets the
 * bottom button's label and whether cancel is shown; a click sends the matching order request, and
 * on success the activity posts EventBus events, sets a result and finishes.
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
 * 跑腿订单查看路线页面，支持高德地图骑行路线和谷歌地图路线。
 */
public class PaotuiLookPathActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener,
        View.OnClickListener, AMapLocationListener,OnMapReadyCallback {
    private static final String TAG = PaotuiLookPathActivity.class.getSimpleName();
    private AMap aMap;
    private Context mContext;
    private MapView mapView;

    /**
     * startLat/startLng come from the first successful AMap fix; endLat/endLng come from the
     * "lat"/"lng" intent extras and default to -1 when absent.
     */
    private double startLat;
    private double startLng;
    private double endLat;
    private double endLng;

    //定位客户端
    AMapLocationClient mlocationClient;
    /**
     * Created only in AMap mode, so searchRouteResult can run only on that path.
     */
    private RouteSearch mRouteSearch;
    private final int ROUTE_TYPE_WALK = 3;
    /**
     * The only route type searchRouteResult acts on; onLocationChanged passes it after a fix.
     */
    private int ROUTE_TYPE_RIDE = 4;
    /**
     * Stays null until the first successful fix; searchRouteResult checks it before searching.
     */
    private LatLonPoint mStartPoint;
    /**
     * Built from the intent coordinates passed through Utils.bd_lat_u and Utils.bd_lon_u, while
     * the Google path uses raw endLat/endLng.
     */
    private LatLonPoint mEndPoint;
    private WalkRouteResult mWalkRouteResult;
    /**
     * Created lazily and shared by the AMap search and the Google directions request.
     */
    private ProgressDialog progDialog = null;
    public AMapLocationClientOption mLocationOption = null;

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.order_money)
    TextView orderMoney;
    @BindView(R.id.receiving)
    TextView receiving;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.money_layout)
    LinearLayout moneyLayout;
    /**
     * Both defaults are replaced by intent extras in init and onCreate; orderStatus drives button
     * setup and click handling, and orderId is sent with every order request.
     */
    String orderStatus="-1";//订单状态
    String orderId="-1";//订单ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_look_path);
        ButterKnife.bind(this);
        mContext = this;
        // init calls mapView.getMap() in AMap mode, so the view must be found and given onCreate
        // before init runs.
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        init();
        // A CURRENT_MAP that matches neither string starts neither location nor the Google
        // fragment, so no route is drawn.
        if ("gaodeMap".equals(BaseApplication.CURRENT_MAP)) {
            findViewById(R.id.fm_googlemap_container).setVisibility(View.GONE);
            //初始化定位
            getLocation();
        } else if ("googleMap".equals(BaseApplication.CURRENT_MAP)) {
            // getMapAsync later calls onMapReady on this activity; the AMap view is hidden so only
            // the fragment shows.
            SupportMapFragment supportMapFragment = SupportMapFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fm_googlemap_container, supportMapFragment, "google_map")
                    .commit();
            supportMapFragment.getMapAsync(this);
            mapView.setVisibility(View.GONE);
        }
        // Read after init, so init depends only on the other extras; orderId is used only by the
        // click handlers.
        orderId=getIntent().getStringExtra("order_id");
    }

    /**
     * 初始化页面数据和AMap对象
     */
    private void init() {
        orderStatus=getIntent().getStringExtra("order_status");
        endLat=getIntent().getDoubleExtra("lat",-1);
        endLng=getIntent().getDoubleExtra("lng",-1);
        // Both converters take latitude and longitude together, and the result is the point the
        // ride search routes to.
        mEndPoint=new LatLonPoint(Utils.bd_lat_u(endLat,endLng),Utils.bd_lon_u(endLat,endLng));
        titleName.setText(R.string.查看路线);
        if ("gaodeMap".equals(BaseApplication.CURRENT_MAP)) {
            if (aMap == null) {
                aMap = mapView.getMap();
            }
            //清空地图上所有已经标注的marker
            aMap.clear();
            // The search listener is this activity, so results arrive in the on...RouteSearched
            // callbacks below.
            mRouteSearch = new RouteSearch(this);
            mRouteSearch.setRouteSearchListener(this);
        }
        // The amount is the rmgs string followed by the "money" extra exactly as passed.
        orderMoney.setText(getString(R.string.rmgs) +getIntent().getStringExtra("money"));
        //根据订单状态设置按钮
        if (orderStatus.equals("0")) {
            // Status "0" hides cancel and labels the button 接单; "1"/"2" and "3" show cancel with
            // their own labels; any other status hides cancel and the money row.
            titleRight.setVisibility(View.GONE);
            receiving.setText(R.string.接单);
        } else if (orderStatus.equals("1")||orderStatus.equals("2")) {
            receiving.setText(R.string.开始服务);
            //取消订单
            showCancel();
        } else if (orderStatus.equals("3")) {
            receiving.setText(R.string.完成服务);
            //取消订单
            showCancel();
        } else {
            titleRight.setVisibility(View.GONE);
            moneyLayout.setVisibility(View.GONE);
            // For unlisted statuses the button shows the "label" extra, and reverseText disables
            // it so it cannot be clicked.
            receiving.setText(getIntent().getStringExtra("label"));
            reverseText();
        }
    }

    /**
     * 设置起点和终点marker
     */
    private void setfromandtoMarker() {
        // Needs aMap and mStartPoint set; it is called only from onLocationChanged after a
        // successful fix.
        aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(mStartPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_paotui)));
        aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(mEndPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_end)));
    }

    /**
     * 设置text不可用
     */
    private void reverseText() {
        // Disabling stops the click from reaching onClick; the grey colour shows that state.
        receiving.setEnabled(false);
        receiving.setTextColor(getResources().getColor(R.color.gray));
    }
    /**
     * 显示取消订单按钮
     */
    private void showCancel() {
        titleRight.setVisibility(View.VISIBLE);
        // Reapplied on every call so the cancel button always gets this background when shown.
        titleRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_right_bg));
    }

    /**
     * 开始定位。
     */
    private void getLocation() {
        // A new client is created here and released in onDestroy; this runs only in AMap mode.
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        // Results are delivered to onLocationChanged.
        mlocationClient.startLocation();
    }
    //定位回调
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                // Stopping after the first good fix makes the AMap path one-shot, with one set of
                // markers and one ride search; a failed fix only logs and does not stop the
                // client.
                mlocationClient.stopLocation();
                amapLocation.getLocationType();//获取当前定位结果来源
                startLat= amapLocation.getLatitude();
                startLng= amapLocation.getLongitude();
                mStartPoint=new LatLonPoint(startLat,startLng);
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                Date date = new Date(amapLocation.getTime());
                df.format(date);
                //设置起点终点
                setfromandtoMarker();
                //路线规划
                searchRouteResult(ROUTE_TYPE_RIDE);
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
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
        // mapView is destroyed even in Google mode, where it was only hidden; the location client
        // exists only in AMap mode, so it is null-checked.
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
       // Before the first fix this shows a toast and returns before the progress dialog appears.
       if (mStartPoint == null) {
           Toast.makeText(mContext, "定位中，稍后再试...", Toast.LENGTH_SHORT).show();
           return;
       }
       if (mEndPoint == null) {
           Toast.makeText(mContext, "终点未设置", Toast.LENGTH_SHORT).show();
       }
       // The dialog stays up until onRideRouteSearched or onDestroy dismisses it.
       showProgressDialog();
       final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
               mStartPoint, mEndPoint);
       // Only ROUTE_TYPE_RIDE builds a query; calculateRideRouteAsyn returns at once and the
       // result comes to onRideRouteSearched.
       if (routeType == ROUTE_TYPE_RIDE) {// 骑行路径规划
           if(fromAndTo!=null){
               RouteSearch.RideRouteQuery rideQuery = new RouteSearch.RideRouteQuery(fromAndTo);
               mRouteSearch.calculateRideRouteAsyn(rideQuery);

           }
       }
   }

    /**
     * 步行路线规划结果回调
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
    }

    /**
     * 驾车路线规划结果回调
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
    }

    /**
     * 公交路线规划结果回调
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }
    /**
     * 骑行路线规划结果回调
     */
    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
        // Dismissed first so the spinner closes on every outcome.
        dismissProgressDialog();
        // Only error code 1000 counts as success; any other code, a null result or path list, or
        // an empty list shows the no_result toast.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Only the first returned path is drawn.
                    final RidePath ridePath = result.getPaths().get(0);
                    final RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(this, aMap, ridePath,
                            result.getStartPos(), result.getTargetPos());
                    rideRouteOverlay.removeFromMap();
                    rideRouteOverlay.addToMap();
                    // Moves the camera so the whole drawn route fits on screen.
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
     * The dialog is reused and reconfigured on each call; being cancelable lets the user close it,
     * which does not stop the pending request.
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

    private void dismissProgressDialog() {
        // Null-checked because onDestroy calls this even when no request ever showed the dialog.
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    @Override
    @OnClick({R.id.title_back, R.id.receiving, R.id.title_right})
    public void onClick(View view) {
        // The id of the clicked view picks the action; the listeners set up by ButterKnife and
        // this interface both call this method.
        switch (view.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.receiving:
                // Status "0" sends the accept request at once; "1"/"2" and "3" ask for
                // confirmation first; other statuses do nothing, and their button is disabled
                // anyway.
                if (orderStatus.equals("0")) {
                    //接单
                    requestOrderWork("staff/paotui/order/qiang",orderId);
                } else if (orderStatus.equals("1")||orderStatus.equals("2")) {
                    //开始服务
                    showDialog(getString(R.string.确定要开始服务吗));
                } else if (orderStatus.equals("3")) {
                    //完成服务
                    showDialog(getString(R.string.确定已经完成服务了吗));
                }
                break;
            case R.id.title_right:
                showCancelOrder();
                break;
        }
    }

    /**
     * Confirming needs a non-empty dialog.mainThing; otherwise a snackbar asks for a reason and
     * the dialog stays open.
     */
    private void showCancelOrder() {
        CancelOrderDialog dialog = new CancelOrderDialog(this);
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(dialog.mainThing)) {
                    SnackUtils.show(receiving,getString(R.string.取消原因不能为空),null);
                }else{

                       // The reason is mainThing, a comma, then the note text; for example,
                       // mainThing "busy" with an empty note gives "busy,".
                       String reason=dialog.mainThing+","+dialog.note.getText().toString();
                        requestCancelOrder("staff/paotui/order/cancel",orderId,reason);

                }
            }
        });
        dialog.show();
    }

    /**
     * Sends order_id and reason as a JSON string body to the given api path.
     */
    private void requestCancelOrder(String api,String order_id,String reason) {
        JSONObject params = new JSONObject();
        try {
            params.put("order_id",order_id);
            params.put("reason",reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Retrofit delivers these callbacks on the Android main thread, so they can touch views
        // and finish the activity.
        HttpUtils.requestData(api,params.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {

                try {
                    // A null body or null error field throws inside the try and ends in the catch,
                    // which shows a toast and writes a crash file instead of crashing.
                    final StaffResponse sr=response.body();
                    if (sr.error.equals("0")) {
                        // Posts to the "pending_changed" and "complete_changed" tags so
                        // subscribers refresh, then returns RESULT_OK with the 取消成功 text under
                        // "type" and closes.
                        EventBus.getDefault().post(getString(R.string.取消成功),"pending_changed");
                        EventBus.getDefault().post("","complete_changed");
                        Intent resultI = new Intent();
                        resultI.putExtra("type", getString(R.string.取消成功));
                        setResult(RESULT_OK, resultI);
                        finish();
                    }else{
                        // A non-"0" error keeps the page open and shows the server's message.
                        SnackUtils.show(receiving,sr.message,null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(),getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // On network failure the page stays open so the user can retry.
                SnackUtils.show(receiving,getString(R.string.网络出了点小问题),null);
            }
        });
    }

    /**
     * Returns RESULT_OK with the given text under "type" and finishes; requestOrderWork calls it
     * for each known api.
     */
    private void setResult(String type){
        Intent resultI = new Intent();
        resultI.putExtra("type", type);
        setResult(RESULT_OK, resultI);
        finish();
    }
    /**
     * The api path chooses both the endpoint and which events and result follow a success.
     */
    private void requestOrderWork(final String api,String order_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("order_id",order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.requestData(api,params.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {

                try {
                    final StaffResponse sr=response.body();
                    if (sr.error.equals("0")) {
                        // Each api string must match the path passed in by onClick or showDialog
                        // for its events to be posted.
                        switch (api){
                            case "staff/paotui/order/qiang":
                                EventBus.getDefault().post(true,"receiving_success");
                                EventBus.getDefault().post("","pending_changed");
                                setResult(getString(R.string.接单成功));
                                break;
                            case "staff/paotui/order/startwork":
                                EventBus.getDefault().post(getString(R.string.开始服务),"pending_changed");
                                setResult(getString(R.string.开始服务));
                                break;
                            case "staff/paotui/order/finshed":
                                EventBus.getDefault().post(getString(R.string.完成服务),"pending_changed");
                                setResult(getString(R.string.完成服务));
                                EventBus.getDefault().post("","complete_changed");
                                break;
                        }
                        // Reached after any "0" response, including an api with no case, so a
                        // success always closes the page.
                        finish();

                    }else{
                        SnackUtils.show(receiving,sr.message,null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(),getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(receiving,getString(R.string.网络出了点小问题),null);
            }
        });
    }
    /**
     * The title sets the request: when it contains the 开始 string the confirm sends startwork,
     * otherwise finshed; for example, 确定要开始服务吗 contains 开始 and so sends startwork.
     */
    private void showDialog(final String title){
        RejectReceivingDialog dialog = new RejectReceivingDialog(this);
        dialog.setTitle(title).setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (title.contains(getString(R.string.开始))) {
                    //开始服务
                    requestOrderWork("staff/paotui/order/startwork",orderId);
                } else {
                    //完成服务
                    requestOrderWork("staff/paotui/order/finshed",orderId);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        //设置地图右下角的缩放按钮
        googleMap.getUiSettings().setZoomControlsEnabled(true);

        // The destination uses raw intent coordinates; the origin is the position stored in
        // BaseApplication, not a fresh fix.
        LatLng end = new LatLng(endLat, endLng);
        LatLng origin = new LatLng(BaseApplication.current_lat,BaseApplication.current_lng);

        Log.e(TAG, "onMapReady: start="+origin.toString()+";shop="+"" );
        final String url = Utils.getDirectionsUrl(origin,null,end,this);
        Log.e(TAG, "onMapReady: "+url );
        showProgressDialog();
        // The camera centres on the origin at zoom 17 before the route arrives, so the map appears
        // at once.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(origin, 17));
        HttpUtils.getRetrofit().requestGoogleData(url).enqueue(new Callback<LoadResponse>() {
            @Override
            public void onResponse(Call<LoadResponse> call, Response<LoadResponse> response) {
                LoadResponse loadResponse = response.body();
                // The line is drawn only when a body exists, its status is "OK" and routes is
                // non-empty; PolyUtil decodes the first route's encoded overview polyline into
                // points.
                if (loadResponse != null && "OK".equals(loadResponse.status) && !loadResponse.routes.isEmpty()) {
                    Polyline polyline = loadResponse.routes.get(0).overview_polyline;
                    List<LatLng> points = PolyUtil.decode(polyline.points);
                    googleMap.addPolyline(new PolylineOptions()
                            .addAll(points)
                            .color(0x880000ff));
                }
                // Dismissed whether or not a line was drawn, so the spinner never stays after a
                // response.
                dismissProgressDialog();

            }

            @Override
            public void onFailure(Call<LoadResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: "+t.getMessage() );
                dismissProgressDialog();
            }
        });

        // Markers are added right away and do not wait for the directions request.
        googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                .position(end)
                .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory
                        .fromResource(R.mipmap.amap_end)));
        googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                .position(origin)
                .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory
                        .fromResource(R.mipmap.amap_paotui)));

    }

}
