/*
 * Base for the order list tabs. It loads staff/{Api.FROM}/order one page at a time using the
 * subclass's status(), and shows the rows through one of two adapters chosen by Api.FROM.
 * resetData starts again at page 1. Scrolling to the end asks for the next page, and an empty
 * later page stops further paging. The fragment is registered with EventBus while its view exists,
 * so subclass @Subscriber methods can call showAndReset. waitReceivingList is nulled in
 * onDestroyView and checked by resetData and by both callbacks, so replies that arrive after the
 * view is gone are dropped.
 */
package com.melviza.communitystaff.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.activity.HouseOrderDetailActivity;
import com.melviza.communitystaff.activity.MaiOrderDetailActivity;
import com.melviza.communitystaff.activity.PaotuiOrderDetailActivity;
import com.melviza.communitystaff.activity.SongOrderDetailActivity;
import com.melviza.communitystaff.activity.WaimaiOrderDetailActivity;
import com.melviza.communitystaff.adapter.HouseAndWeixiuOrderAdapter;
import com.melviza.communitystaff.adapter.PaotuiOrderAdapter;
import com.melviza.communitystaff.model.Api;
import com.melviza.communitystaff.model.Items;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.utils.HttpUtils;
import com.melviza.communitystaff.utils.SnackUtils;
import com.melviza.communitystaff.utils.ToastUtil;
import com.melviza.communitystaff.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页三个订单列表的公共部分：按状态分页加载 staff/{from}/order，空数据和无网络提示，点击进入对应详情
 */
public abstract class OrderListFragment extends Fragment {
    /**
     * Also acts as the alive flag for the view: it is null before onCreateView and after
     * onDestroyView.
     */
    RecyclerView waitReceivingList;
    SwipeRefreshLayout refreshLayout;
    LinearLayout noData;
    LinearLayout noNet;
    LinearLayout progressWheel;
    LinearLayoutManager layoutManager;
    /**
     * notLoading blocks a second next-page request while one is in flight. isCanRefresh turns
     * false once an empty later page shows the list has ended.
     */
    boolean notLoading = true;
    boolean isCanRefresh = true;
    /**
     * Cleared on page 1 and appended to on each response, then handed to setData. The paotui
     * adapter keeps this same list, so a row position indexes both.
     */
    List<Items> items = new ArrayList<>();
    /**
     * Number of the last page requested. It is rolled back by one when a later page comes back
     * empty.
     */
    int page = 1;
    /**
     * initView creates the one that matches Api.FROM. requestOrder treats both being null as
     * having no list to load.
     */
    HouseAndWeixiuOrderAdapter houseAdapter;
    PaotuiOrderAdapter paotuiAdapter;

    //列表的订单状态：receiving、pending、complete
    abstract String status();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        waitReceivingList = (RecyclerView) view.findViewById(R.id.wait_receiving_list);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        noData = (LinearLayout) view.findViewById(R.id.no_data);
        noNet = (LinearLayout) view.findViewById(R.id.no_net);
        progressWheel = (LinearLayout) view.findViewById(R.id.progress_wheel);
        initView();
        // Paired with unregister in onDestroyView, so subscriber methods only run while the view
        // exists.
        EventBus.getDefault().register(this);
        // The first load runs here, now that waitReceivingList is set.
        resetData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        waitReceivingList = null;
    }

    //从第一页重新加载
    public void resetData() {
        // MainActivity may call this before the view exists; the list loads in onCreateView then.
        if (waitReceivingList == null) {
            return;
        }
        // Resetting page and isCanRefresh re-enables paging after the list had ended.
        page = 1;
        isCanRefresh = true;
        requestOrder(page);
    }

    //有内容时显示Snackbar，然后刷新
    void showAndReset(String message) {
        // message must not be null. An empty string means reload without a Snackbar.
        if (message.length() > 0) {
            SnackUtils.show(waitReceivingList, message, null);
        }
        resetData();
    }

    private void initView() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is disabled while refreshing, and the requestOrder callbacks enable it
                // again.
                waitReceivingList.setEnabled(false);
                resetData();
            }
        });
        refreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        waitReceivingList.setLayoutManager(layoutManager);
        //代表家政和维修
        if (Api.FROM.equals("house") || Api.FROM.equals("weixiu")) {
            houseAdapter = new HouseAndWeixiuOrderAdapter(getActivity());
            waitReceivingList.setAdapter(houseAdapter);
            houseAdapter.setOnItemClickListener(new HouseAndWeixiuOrderAdapter.OnItemClickListener() {
                @Override
                public void onClick(View v, int position) {
                    Intent intent = new Intent(getActivity(), HouseOrderDetailActivity.class);
                    // The id is read from this fragment's items, the same list handed to the
                    // adapter, so positions line up.
                    intent.putExtra("order_id", items.get(position).order_id);
                    startActivity(intent);
                }
            });
        } else if (Api.FROM.equals("paotui")) {
            paotuiAdapter = new PaotuiOrderAdapter(getActivity());
            waitReceivingList.setAdapter(paotuiAdapter);
            paotuiAdapter.setOnItemClickListener(new PaotuiOrderAdapter.OnItemClickListener() {
                @Override
                public void onClick(View v, int position) {
                    // 按跑腿类型进入对应详情，其他类型进入跑腿详情
                    Intent intent = new Intent();
                    String type = items.get(position).type;
                    if ("waimai".equals(type)) {
                        intent.setClass(getActivity(), WaimaiOrderDetailActivity.class);
                    } else if ("song".equals(type)) {
                        intent.setClass(getActivity(), SongOrderDetailActivity.class);
                    } else if ("buy".equals(type)) {
                        intent.setClass(getActivity(), MaiOrderDetailActivity.class);
                    } else {
                        intent.setClass(getActivity(), PaotuiOrderDetailActivity.class);
                    }
                    intent.putExtra("order_id", items.get(position).order_id);
                    startActivity(intent);
                }
            });
        }

        //滑动到底部加载下一页
        waitReceivingList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads when the last visible row is the last item and the user scrolled down.
                // With 20 items, lastItem 19 >= 19 requests page 2, provided no load is running
                // and the list has not ended.
                int totalCount = layoutManager.getItemCount();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                if (lastItem >= totalCount - 1 && dy > 0 && isCanRefresh && notLoading) {
                    // page is advanced before the request, and notLoading is cleared once the call
                    // is enqueued. The callbacks set it back.
                    requestOrder(++page);
                    notLoading = false;
                }
            }
        });
    }

    private void requestOrder(final int page) {
        // Any identity other than house, weixiu or paotui has no order list.
        if (houseAdapter == null && paotuiAdapter == null) {
            // Hides the spinner and stops any refresh so that the screen is not left loading.
            progressWheel.setVisibility(View.GONE);
            refreshDismiss();
            return;
        }
        JSONObject o = new JSONObject();
        try {
            // Example body for the complete tab's second page: {"page":2,"status":"complete"}.
            o.put("page", page);
            o.put("status", status());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The path is built from Api.FROM, e.g. staff/paotui/order when FROM is paotui.
        HttpUtils.requestData("staff/" + Api.FROM + "/order", o.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                // The view may be gone by the time the reply arrives.
                if (waitReceivingList == null) {
                    return;
                }
                try {
                    refreshDismiss();
                    waitReceivingList.setEnabled(true);
                    StaffResponse sr = response.body();
                    if (sr.error.equals("0")) {
                        noNet.setVisibility(View.GONE);
                        noData.setVisibility(View.GONE);
                        // This reads the requested page captured in the parameter. The field of
                        // the same name is reached through OrderListFragment.this below.
                        if (page == 1) {
                            items.clear();
                        }
                        //没有更多数据了
                        if (page != 1 && sr.data.items.size() == 0) {
                            isCanRefresh = false;
                            --OrderListFragment.this.page;
                        }
                        items.addAll(sr.data.items);
                        // houseAdapter is checked first, and paotuiAdapter is used otherwise. The
                        // opening check of requestOrder ensures the latter is set in that case.
                        if (houseAdapter != null) {
                            houseAdapter.setData(items);
                        } else {
                            paotuiAdapter.setData(items);
                        }
                        notLoading = true;
                        // wait_count is posted on pending_count after a successful load, from
                        // whichever tab made the request.
                        EventBus.getDefault().post(sr.data.wait_count, "pending_count");
                        progressWheel.setVisibility(View.GONE);
                        // The empty-state view depends on total_count being "0", not on the size
                        // of items.
                        if (sr.data.total_count.equals("0")) {
                            noData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A server refusal shows its message and keeps the rows already loaded.
                        notLoading = true;
                        SnackUtils.show(waitReceivingList, sr.message, null);
                    }
                } catch (Exception e) {
                    // 出现异常
                    ToastUtil.show(getActivity(), getString(R.string.出现异常));
                    // 保存异常信息到文件
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                if (waitReceivingList == null) {
                    return;
                }
                // A network failure clears the loading flag and shows the no-network view. Rows
                // already loaded remain.
                notLoading = true;
                waitReceivingList.setEnabled(true);
                progressWheel.setVisibility(View.GONE);
                SnackUtils.show(waitReceivingList, getString(R.string.网络出了点小问题), null);
                noNet.setVisibility(View.VISIBLE);
                // pending_count receives "0" here, the same tag the success path fills with
                // wait_count.
                EventBus.getDefault().post("0", "pending_count");
                refreshDismiss();
            }
        });
    }

    private void refreshDismiss() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }
}
