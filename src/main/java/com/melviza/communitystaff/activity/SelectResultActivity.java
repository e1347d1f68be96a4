/*
 * Shows a paged list of staff orders that match search filters passed in the launching Intent: a
 * search text, a pay time, and start and end dates. initIntent reads the extras, and request turns
 * the dates into Unix-second strings and then fetches page 1. initView sets up the list, picks an
 * adapter by Api.FROM ("house" and "weixiu" share one, "paotui" has its own), and adds
 * pull-to-refresh and scroll-to-end paging. requestOrder posts the page number and the non-empty
 * filters to the endpoint for Api.FROM. Its callback replaces or extends the shared items list and
 * uses page, notLoading and isCanRefresh to decide whether more pages may load.
 */
package com.melviza.communitystaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.adapter.HouseAndWeixiuOrderAdapter;
import com.melviza.communitystaff.adapter.PaotuiOrderAdapter;
import com.melviza.communitystaff.model.Api;
import com.melviza.communitystaff.model.Items;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.utils.HttpUtils;
import com.melviza.communitystaff.utils.SnackUtils;
import com.melviza.communitystaff.utils.ToastUtil;
import com.melviza.communitystaff.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectResultActivity extends BaseActivity {


    @BindView(R.id.wait_receiving_list)
    RecyclerView waitReceivingList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.no_data)
    LinearLayout noData;
    @BindView(R.id.no_net)
    LinearLayout noNet;
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    View view;
    LinearLayoutManager layoutManager;
    /**
     * True while no scroll-triggered page request is pending.
     */
    boolean notLoading = true;
    /**
     * Cleared once a later page comes back empty, which stops scroll paging until a
     * pull-to-refresh sets it again.
     */
    boolean isCanRefresh = true;
    /**
     * Rows gathered across all loaded pages; the adapters receive this list, and the click
     * handlers index it by adapter position.
     */
    List<Items> items = new ArrayList<>();
    /**
     * The highest page requested so far; callbacks compare their own page against it and step it
     * back when a page fails or is empty.
     */
    int page = 1;
    HouseAndWeixiuOrderAdapter houseAdapter;
    PaotuiOrderAdapter paotuiAdapter;
    private String so;
    private String pay_time;
    /**
     * After request runs, bg_time and end_time hold Unix seconds as strings, or null when no date
     * was given.
     */
    private String bg_time;
    private String end_time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_result);
        // Views must be bound before initView touches them; initIntent runs first so the filter
        // fields are set before initView's own resetData builds a request.
        ButterKnife.bind(this);
        initIntent();
        initView();
    }

    private void initIntent() {
        Intent intent = getIntent();
        so = intent.getStringExtra("so");
        pay_time = intent.getStringExtra("pay_time");
        bg_time = intent.getStringExtra("bg_time");
        end_time = intent.getStringExtra("end_time");
        request(so, pay_time, bg_time, end_time);

    }

    /**
     * The date strings are parsed as yyyy-MM-dd, and the resulting millisecond times are divided
     * by 1000 to give whole seconds.
     */
    private void request(String so, String pay_time, String bg_time, String end_time) {
        page = 1;
        this.so = so;
        this.pay_time = pay_time;
        Date d = null;
        // SimpleDateFormat uses the device's default time zone, so each parsed date is local
        // midnight.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        if (bg_time != null) {
            try {
                d = format.parse(bg_time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            this.bg_time = d.getTime() / 1000 + "";

        } else {
            this.bg_time = null;
        }
        if (end_time != null) {
            try {
                d = format.parse(end_time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // 结束日期取当天末尾，即加一天
            this.end_time = (d.getTime() + 24 * 60 * 60 * 1000) / 1000 + "";

        } else {
            this.end_time = null;
        }
        resetData();
    }

    @OnClick(R.id.title_back)
    public void onClieck(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //第一次加载数据
    public void resetData() {
        // Any Api.FROM value other than these three sends no request at all.
        if (Api.FROM.equals("house")) {
            requestOrder("staff/house/order", page);
        } else if (Api.FROM.equals("weixiu")) {
            requestOrder("staff/weixiu/order", page);
        } else if (Api.FROM.equals("paotui")) {
            requestOrder("staff/paotui/order", page);
        }
    }

    private void initView() {
        titleName.setText(R.string.筛选结果);
        resetData();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging is re-enabled and the list disabled until the reply; page 1 makes the
                // reply clear items before adding the new rows.
                isCanRefresh = true;
                waitReceivingList.setEnabled(false);
                page = 1;
                resetData();
            }
        });
        refreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));
        layoutManager = new LinearLayoutManager(SelectResultActivity.this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        waitReceivingList.setLayoutManager(layoutManager);
        //代表家政和维修
        if (Api.FROM.equals("house") || Api.FROM.equals("weixiu")) {
            houseAdapter = new HouseAndWeixiuOrderAdapter(this);
            waitReceivingList.setAdapter(houseAdapter);
            houseAdapter.setOnItemClickListener(new HouseAndWeixiuOrderAdapter.OnItemClickListener() {
                @Override
                public void onClick(View v, int position) {
                    // This guard keeps a click from reading items while the adapter is empty.
                    if (houseAdapter.getItemCount() != 0) {
                        Intent intent = new Intent(SelectResultActivity.this, HouseOrderDetailActivity.class);
                        intent.putExtra("order_id", items.get(position).order_id);
                        startActivity(intent);
                    }
                }
            });
        } else if (Api.FROM.equals("paotui")) {
            paotuiAdapter = new PaotuiOrderAdapter(this);
            waitReceivingList.setAdapter(paotuiAdapter);
            paotuiAdapter.setOnItemClickListener(new PaotuiOrderAdapter.OnItemClickListener() {
                @Override
                public void onClick(View v, int position) {
                    Intent intent = new Intent();
                    if (paotuiAdapter.getItemCount() != 0) {
                        // The order's type selects the detail screen; any type other than
                        // "waimai", "song" or "buy" opens PaotuiOrderDetailActivity.
                        if (items.get(position).type.equals("waimai")) {
                            intent.setClass(SelectResultActivity.this, WaimaiOrderDetailActivity.class);
                            intent.putExtra("order_id", items.get(position).order_id);
                            startActivity(intent);

                        } else if (items.get(position).type.equals("song")) {
                            intent.setClass(SelectResultActivity.this, SongOrderDetailActivity.class);
                            intent.putExtra("order_id", items.get(position).order_id);
                            startActivity(intent);

                        } else if (items.get(position).type.equals("buy")) {
                            intent.setClass(SelectResultActivity.this, MaiOrderDetailActivity.class);
                            intent.putExtra("order_id", items.get(position).order_id);
                            startActivity(intent);
                        } else {
                            intent.setClass(SelectResultActivity.this, PaotuiOrderDetailActivity.class);
                            intent.putExtra("order_id", items.get(position).order_id);
                            startActivity(intent);
                        }
                    }
                }
            });
        }

        //滑动刷新
        waitReceivingList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalCount = layoutManager.getItemCount();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                // Loading starts when the last visible row is the final one, the list is moving
                // down (dy > 0) and paging is allowed; with 10 rows, lastItem 9 >= 9 triggers it.
                if (lastItem >= totalCount - 1 && dy > 0 && isCanRefresh) {
                    // notLoading keeps one page request in flight at a time. It is cleared here
                    // and set again by the reply, unless it cannot be read, or by a network failure.
                    if (notLoading) {
                        if (Api.FROM.equals("house")) {
                            // The field is incremented before the call, so the callback captures
                            // the new page number.
                            requestOrder("staff/house/order", ++page);
                        } else if (Api.FROM.equals("weixiu")) {
                            requestOrder("staff/weixiu/order", ++page);
                        } else if (Api.FROM.equals("paotui")) {
                            requestOrder("staff/paotui/order", ++page);
                        }
                        notLoading = false;
                    }
                }
            }
        });
    }


    /**
     * The page parameter shadows the field on purpose: the callback keeps the page this request
     * asked for, while the field may change before the reply arrives.
     */
    private void requestOrder(String api, final int page) {
        JSONObject o = new JSONObject();
        try {
            // Only non-empty filters are sent; for page 2 and search text "abc" the body is
            // {"page":2,"so":"abc"}.
            o.put("page", page);
            if (!TextUtils.isEmpty(so)) {
                o.put("so", so);
            }
            if (!TextUtils.isEmpty(pay_time)) {
                o.put("pay_time", pay_time);
            }
            if (!TextUtils.isEmpty(bg_time)) {
                o.put("bg_time", bg_time);
            }
            if (!TextUtils.isEmpty(end_time)) {
                o.put("end_time", end_time);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<StaffResponse> call = HttpUtils.requestData(api, o.toString());
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // A later page asked for before a pull-to-refresh started from page 1 again is
                    // dropped.
                    if (page > SelectResultActivity.this.page) return;
                    refreshDismiss();
                    waitReceivingList.setEnabled(true);
                    StaffResponse sr = response.body();
                    // An error value of "0" means success; any other value shows the server's
                    // message instead.
                    if (sr.error.equals("0")) {
                        EventBus.getDefault().post(true);
                        noNet.setVisibility(View.GONE);
                        noData.setVisibility(View.GONE);
                        // Page 1 replaces the list, whether it came from the first load or from a
                        // pull-to-refresh; later pages append to it.
                        if (page == 1) {
                            items.clear();
                        }
                        // An empty later page ends paging and steps the field back, so page 4
                        // coming back empty leaves page at 3.
                        if (page != 1 && sr.data.items.size() == 0) {//是不是会刷新完
                            isCanRefresh = false;
                            --SelectResultActivity.this.page;
                        }
                        items.addAll(sr.data.items);
                        if (Api.FROM.equals("weixiu") || Api.FROM.equals("house")) {
                            houseAdapter.setData(items);
                        } else {
                            paotuiAdapter.setData(items);
                        }
                        waitReceivingList.setEnabled(true);//可以刷新
                        notLoading = true;
                        // The waiting-order count is posted under the "pending_count" tag;
                        // onFailure posts "0" under the same tag.
                        EventBus.getDefault().post(sr.data.wait_count, "pending_count");
                        progressWheel.setVisibility(View.GONE);
                        // A total count of "0" shows the no-data view over the empty list.
                        if (sr.data.total_count.equals("0")) {
                            noData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        SnackUtils.show(waitReceivingList, sr.message, null);
                        // A failed page is asked for again by the next scroll.
                        if (page != 1) SelectResultActivity.this.page = page - 1;
                        notLoading = true;
                    }
                } catch (Exception e) {
                    // 出现异常
                    ToastUtil.show(SelectResultActivity.this, getString(R.string.出现异常));
                    // 保存异常信息到文件
                    Utils.saveCrashInfo2File(e);
                }

            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                progressWheel.setVisibility(View.GONE);
                SnackUtils.show(waitReceivingList, getString(R.string.网络出了点小问题), null);
                noNet.setVisibility(View.VISIBLE);
                EventBus.getDefault().post("0", "pending_count");
                refreshDismiss();
                if (page != 1) SelectResultActivity.this.page = page - 1;
                notLoading = true;
            }
        });

    }

    /**
     * setRefreshing(false) is called only while the spinner is showing, so replies to
     * scroll-triggered loads leave it alone.
     */
    private void refreshDismiss() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }
}
