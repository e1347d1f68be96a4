/*
 * Lists Items fetched page by page from "staff/money/txlog". A pull refreshes from page 1, and
 * reaching the bottom of the scroll view loads the next page. resetData clears the rows and asks
 * for page 1, while the bottom listener advances page and asks for that page. Every reply goes
 * through the callback in requestTiXianDetail, which appends rows to data, passes them to the
 * adapter, and steps page back when a request fails or returns nothing. The page, notLoading and
 * data fields are shared by these paths and read inside the callbacks.
 */
package com.melviza.communitystaff.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.melviza.communitystaff.R;
import com.melviza.communitystaff.adapter.TiXianDetailItemAdapter;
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

public class TiXianDetailActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tixian_detail_list)
    ListViewForScrollView tixianDetailList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.scroll_view)
    ListenerScrollView scrollView;
    @BindView(R.id.no_tixian)
    LinearLayout noTixian;
    TiXianDetailItemAdapter adapter;
    /**
     * The bottom listener sets this false when it asks for a page, and replies set it true again,
     * so repeated bottom events do not each start a request.
     */
    boolean notLoading = true;
    /**
     * The highest page asked for; the callbacks step it back by one when a later page fails or
     * comes back empty.
     */
    int page = 1;
    List<Items> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_detail);
        ButterKnife.bind(this);
        initData();
    }

    private void resetData() {
        if (data != null && data.size() > 0) {
            data.clear();
        }
        page = 1;
        requestTiXianDetail("staff/money/txlog", 1);
    }

    private void initData() {
        resetData();
        scrollView.setOnBottomListener(new ListenerScrollView.ScrollBottomListener() {
            @Override
            public void onBottom() {
                // Example: with page 1 shown, a bottom event sets page to 2 and requests it.
                // Further bottom events do nothing until a reply or failure arrives.
                if (notLoading) {
                    page += 1;
                    requestTiXianDetail("staff/money/txlog", page);
                    notLoading = false;
                }
            }
        });
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetData();
            }
        });
        titleName.setText(R.string.提现明细);
        adapter = new TiXianDetailItemAdapter(this);
        tixianDetailList.setAdapter(adapter);
    }

    /**
     * The parameter page shadows the field. In the callback, page is the page this request asked
     * for, while TiXianDetailActivity.this.page is the latest one asked for.
     */
    private void requestTiXianDetail(String api, int page) {
        JsonObject o = new JsonObject();
        o.addProperty("page", page);
        Call<StaffResponse> call = HttpUtils.requestData(api, o.toString());
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // A later page asked for before a pull-to-refresh started from page 1 again is
                    // dropped; the page 1 reply reopens load-more.
                    if (page > TiXianDetailActivity.this.page) return;
                    // Reopened on every other reply, including error replies, so load-more keeps
                    // working.
                    notLoading = true;
                    refreshLayout.setRefreshing(false);
                    StaffResponse sr = response.body();
                    if (sr.error.equals("0")) {
                        // An empty page 1 shows the empty marker. An empty later page steps page
                        // back, e.g. from 3 to 2, so the next bottom event asks for 3 again.
                        if (TiXianDetailActivity.this.page == 1 && sr.data.items.size() == 0) {
                            noTixian.setVisibility(View.VISIBLE);
                        } else {
                            noTixian.setVisibility(View.GONE);
                            if (sr.data.items.size() == 0) {
                                TiXianDetailActivity.this.page -= 1;
                            } else {
                                data.addAll(sr.data.items);
                                adapter.setData(data);
                            }
                        }
                    } else {
                        SnackUtils.show(tixianDetailList, sr.message, null);
                        // A failed page is asked for again by the next bottom event.
                        if (page != 1) TiXianDetailActivity.this.page = page - 1;
                    }
                } catch (Exception e) {
                    // Any exception while handling the reply, such as a null body, ends in a toast
                    // and a call to Utils.saveCrashInfo2File instead of a crash.
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // Reopens load-more. For a page after 1, it also steps page back so the next
                // bottom event asks for that page again.
                notLoading = true;
                if (page != 1) TiXianDetailActivity.this.page = page - 1;
                SnackUtils.show(tixianDetailList, getString(R.string.网络出了点小问题), null);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }
}
