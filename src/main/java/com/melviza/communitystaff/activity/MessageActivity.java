/*
 * Shows the staff member's messages as a paged list. requestMessage posts a page number, appends
 * the returned items to data and hands that list to MessageItemAdapter. resetData clears the list
 * and starts again at page 1; it runs on open, on pull to refresh and after each successful
 * mark-as-read. Scrolling to the end while idle asks for the next page, and page and notLoading
 * are shared between the scroll listener and the response callbacks to keep one scroll load in
 * flight and roll back a failed page. Tapping an unread item, or the title's right view for all
 * loaded unread items, posts their IDs to the read endpoint.
 */
package com.melviza.communitystaff.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.melviza.communitystaff.R;
import com.melviza.communitystaff.adapter.MessageItemAdapter;
import com.melviza.communitystaff.model.Items;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.utils.HttpUtils;
import com.melviza.communitystaff.utils.SnackUtils;
import com.melviza.communitystaff.utils.ToastUtil;
import com.melviza.communitystaff.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageActivity extends BaseActivity {


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.message_list)
    ListView messageList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.no_message)
    LinearLayout noMessage;
    /**
     * Number of the last page asked for, moved forward by the scroll listener and reset or rolled
     * back by the callbacks.
     */
    int page = 1;
    /**
     * Every loaded item in arrival order; list positions index straight into it, and the adapter
     * is given this same list.
     */
    List<Items> data = new ArrayList<>();
    MessageItemAdapter adapter;
    /**
     * Only the scroll listener sets this false, and the response callbacks set it back, so a new
     * scroll load cannot start while one is pending.
     */
    boolean notLoading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Binding must come before the first load, since requestMessage uses messageList at once.
        ButterKnife.bind(this);
        //初次加载
        resetData();
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetData();
            }
        });
        titleName.setText(R.string.消息提示);
        adapter = new MessageItemAdapter(this);
        messageList.setAdapter(adapter);
        messageList.setOnScrollListener(new AbsListView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    //滑动停止并且ListView的最后一项可见时加载下一页
                    case SCROLL_STATE_IDLE:
                        // Loads more only when the last row is visible: with 20 rows, a last
                        // visible position of 19 moves page from 1 to 2.
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            Log.d("112233", "ok");
                            if (notLoading) {
                                requestMessage("staff/mesg/items", ++page);
                                notLoading = false;
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only items with is_read "0" cause a request, so tapping a read message does
                // nothing.
                if (data.get(position).is_read.equals("0"))
                requestMsgRead("staff/mesg/read",data.get(position).msg_id);

            }
        });
    }

    private void requestMsgRead(String api, String msg_ids) {
        JsonObject o = new JsonObject();
        o.addProperty("msg_id",msg_ids);
        HttpUtils.requestData(api,o.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try{
                StaffResponse sr = response.body();
                // Success reloads the whole list from page 1, so the read state shown comes from
                // the server again.
                if (sr.error.equals("0")) {
                    resetData();
                } else {
                    SnackUtils.show(messageList, sr.message, null);
                }}
                catch (Exception e){
                    ToastUtil.show(getApplicationContext(),getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(messageList, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    private void resetData() {
        if (data.size() != 0) data.clear();
        // Setting page back to 1 makes the check in requestMessage drop late replies for higher
        // pages.
        page = 1;
        requestMessage("staff/mesg/items", 1);
    }

    private void requestMessage(String api, final int page) {
        // The list ignores taps while a page loads, and both callbacks enable it again.
        messageList.setEnabled(false);
        JsonObject o = new JsonObject();
        o.addProperty("page", page);
        HttpUtils.requestData(api, o.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try{
                // A later page asked for before a reload started from page 1 again is dropped.
                if (page > MessageActivity.this.page) return;
                notLoading = true;
                refreshLayout.setRefreshing(false);
                messageList.setEnabled(true);
                StaffResponse sr = response.body();
                if (sr.error.equals("0")) {
                    // An empty first page shows the empty-state view and leaves the adapter as it
                    // was, while an empty later page just appends nothing.
                    if (sr.data.items.size() == 0 && page == 1) {
                        noMessage.setVisibility(View.VISIBLE);
                        return;
                    }
                    noMessage.setVisibility(View.GONE);
                    data.addAll(sr.data.items);
                    adapter.setData(data);
                } else {
                    SnackUtils.show(messageList, sr.message, null);
                    // A failed page is asked for again by the next scroll.
                    if (page != 1) MessageActivity.this.page = page - 1;
                }}
                catch (Exception e){
                    ToastUtil.show(getApplicationContext(),getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // A failed later page rolls the counter back, so a failed page 3 sets page to 2
                // and the next scroll asks for 3 again.
                notLoading = true;
                refreshLayout.setRefreshing(false);
                if (page != 1) MessageActivity.this.page = page - 1;
                SnackUtils.show(messageList, getString(R.string.网络出了点小问题), null);
                messageList.setEnabled(true);
            }
        });
    }

    @OnClick({R.id.title_back, R.id.title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                // Builds the unread IDs joined with commas and a trailing comma, such as "5,9,",
                // and sends an empty string when nothing is unread.
                StringBuffer sb = new StringBuffer();
                for (Items item:data
                        ) {
                    if (item.is_read.equals("0")){
                        sb.append(item.msg_id+",");
                    }
                }
                requestMsgRead("staff/mesg/read",sb.toString());
                break;
        }
    }
}
