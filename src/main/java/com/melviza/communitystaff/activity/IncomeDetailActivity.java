/*
 * Income log list with the same paging state as the review screen. resetData clears data, sets
 * page to 1 and requests page 1 of staff/money/log. The scroll view's bottom listener raises page
 * and requests it, while notLoading blocks another request until a callback clears it. Each
 * successful response either shows the empty view, steps page back, or appends its items and
 * passes the whole list to IncomeItemAdapter.
 */
package com.melviza.communitystaff.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melviza.communitystaff.R;
import com.melviza.communitystaff.adapter.ListItemAdapter;
import com.melviza.communitystaff.model.Items;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.utils.HttpUtils;
import com.melviza.communitystaff.utils.SnackUtils;
import com.melviza.communitystaff.utils.ToastUtil;
import com.melviza.communitystaff.utils.Utils;
import com.melviza.communitystaff.widget.ListViewForScrollView;
import com.melviza.communitystaff.widget.ListenerScrollView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 收入明细:分页的 staff/money/log,下拉从第一页重新加载,滑到底部加载下一页(同提现明细)
 */
public class IncomeDetailActivity extends BaseActivity {
    ListViewForScrollView incomeList;
    SwipeRefreshLayout refreshLayout;
    LinearLayout noIncome;
    IncomeItemAdapter adapter;
    // 没有请求在途时为true,防止重复加载下一页
    boolean notLoading = true;
    /**
     * Number of the last page requested; it is lowered again when a later page comes back empty.
     */
    int page = 1;
    /**
     * Collects every loaded page in order; resetData empties it before reloading from page 1.
     */
    List<Items> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_detail);
        ImageView titleBack = (ImageView) findViewById(R.id.title_back);
        TextView titleName = (TextView) findViewById(R.id.title_name);
        incomeList = (ListViewForScrollView) findViewById(R.id.income_list);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        ListenerScrollView scrollView = (ListenerScrollView) findViewById(R.id.scroll_view);
        noIncome = (LinearLayout) findViewById(R.id.no_income);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleName.setText(R.string.收入明细);
        adapter = new IncomeItemAdapter(this);
        incomeList.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetData();
            }
        });
        scrollView.setOnBottomListener(new ListenerScrollView.ScrollBottomListener() {
            @Override
            public void onBottom() {
                // The page is raised before the request so the call uses the new number (after
                // page 1, the next bottom event asks for page 2); the flag blocks more bottom
                // events until a callback clears it.
                if (notLoading) {
                    page += 1;
                    requestIncome("staff/money/log", page);
                    notLoading = false;
                }
            }
        });
        resetData();
    }

    /**
     * Pull-to-refresh and the first load both start here, so the list is always rebuilt from page
     * 1.
     */
    private void resetData() {
        data.clear();
        page = 1;
        requestIncome("staff/money/log", 1);
    }

    /**
     * The parameter page shadows the field; the callback reads IncomeDetailActivity.this.page to
     * decide how to handle an empty result.
     */
    private void requestIncome(String api, int page) {
        JsonObject o = new JsonObject();
        o.addProperty("page", page);
        HttpUtils.requestData(api, o.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // Cleared before parsing, so an exception on a bad body cannot block later
                    // next-page loads.
                    notLoading = true;
                    refreshLayout.setRefreshing(false);
                    StaffResponse sr = response.body();
                    if (sr.error.equals("0")) {
                        // An empty page 1 shows the no_income view; an empty later page steps page
                        // back (4 to 3) so the next bottom event retries page 4; a non-empty page
                        // hides the empty view and appends.
                        if (IncomeDetailActivity.this.page == 1 && sr.data.items.size() == 0) {
                            noIncome.setVisibility(View.VISIBLE);
                        } else if (sr.data.items.size() == 0) {
                            //没有更多,页码退回
                            IncomeDetailActivity.this.page -= 1;
                        } else {
                            noIncome.setVisibility(View.GONE);
                            data.addAll(sr.data.items);
                            adapter.setData(data);
                        }
                    } else {
                        SnackUtils.show(incomeList, sr.message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // On a network failure the guard is released and the spinner stopped, so the user
                // can retry by scrolling or pulling.
                notLoading = true;
                refreshLayout.setRefreshing(false);
                SnackUtils.show(incomeList, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    /**
     * 收入一行:金额、说明、订单号、时间
     */
    static class IncomeItemAdapter extends ListItemAdapter<Items> {
        /**
         * A static nested class; it reads only its inherited data list and the context passed to
         * ListItemAdapter, never the activity's fields.
         */
        IncomeItemAdapter(Context context) {
            super(context, R.layout.item_income);
        }

        @Override
        protected void bindRow(View row, int position) {
            // Money is shown as "+" followed by the rmgs string and the amount, and the order id
            // follows the order-number label.
            Items item = data.get(position);
            ((TextView) row.findViewById(R.id.income_money)).setText("+" + context.getString(R.string.rmgs) + item.money);
            ((TextView) row.findViewById(R.id.income_intro)).setText(item.intro);
            ((TextView) row.findViewById(R.id.income_order)).setText(context.getString(R.string.订单号) + item.order_id);
            ((TextView) row.findViewById(R.id.income_time)).setText(Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm"));
        }
    }
}
