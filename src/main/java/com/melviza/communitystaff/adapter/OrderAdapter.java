/*
 * Base for RecyclerView order adapters. It holds the Items list shown as rows and forwards row
 * clicks to one registered listener. Order requests run only after the user confirms in a dialog.
 * Subclasses bind the rows, set view as the Snackbar anchor and implement requestOrderWork.
 * requestSetMoney is shared by all subclasses: like PaotuiOrderAdapter's requestOrderWork, it
 * shows a loading indicator before enqueueing and dismisses it in the callback, and on success it
 * posts complete_changed.
 */
package com.melviza.communitystaff.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.model.Items;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.utils.CustomLoadingIndicatorDialog;
import com.melviza.communitystaff.utils.HttpUtils;
import com.melviza.communitystaff.utils.SnackUtils;
import com.melviza.communitystaff.utils.ToastUtil;
import com.melviza.communitystaff.utils.Utils;
import com.melviza.communitystaff.widget.RejectReceivingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 订单列表适配器的公共部分：订单数据、行点击、确认后请求，以及设定总额
 */
public abstract class OrderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Used for dialogs, strings, toasts and the loading indicator, as well as by subclasses for
     * inflating rows.
     */
    Context context;
    /**
     * setData stores the caller's list itself rather than a copy, so later changes to that list
     * appear after the next notify call.
     */
    List<Items> data = new ArrayList<>();
    private OnItemClickListener listener;
    //显示Snackbar的视图
    View view;

    OrderAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Items> data) {
        this.data = data;
        // Redraws all rows, since the replaced list carries no information about which ranges
        // changed.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    //点击整行交给列表的监听
    void listenItemClick(View itemView, final int position) {
        // Each bind sets a new listener that captures that bind's position, replacing the one left
        // by a recycled row.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v, position);
            }
        });
    }

    //确认后再请求
    void showDialog(String title, final String api, final String orderId) {
        // Only the negative button gets a listener here, and clicking it sends the request, so
        // that button acts as the confirm action.
        new RejectReceivingDialog(context).setTitle(title).setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOrderWork(api, orderId);
            }
        }).show();
    }

    //接单、开始、完成，成功后通知各列表刷新
    abstract void requestOrderWork(String api, String order_id);

    //设定总额，成功后通知已完成列表刷新
    void requestSetMoney(String api, String money, String order_id) {
        // The body holds order_id and jiesuan_price as the given strings, e.g.
        // {"order_id":"12","jiesuan_price":"30"}.
        JSONObject o = new JSONObject();
        try {
            o.put("order_id", order_id);
            o.put("jiesuan_price", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The indicator is shown before the call is enqueued. Each callback below closes it again.
        CustomLoadingIndicatorDialog.showProgressDialog(context);
        // Handles the setprice result.
        HttpUtils.requestData(api, o.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                // The try covers a null body or a null error field. Either lands in the catch, which shows
                // a toast and logs the exception to file.
                try {
                    // Dismissed first so the indicator closes on every path, including exceptions.
                    CustomLoadingIndicatorDialog.dismiss();
                    StaffResponse sr = response.body();
                    // Only error "0" counts as success. Any other value shows the server message instead.
                    if (sr.error.equals("0")) {
                        // The success text travels on the complete_changed tag.
                        // OrderCompleteFragment shows it as a Snackbar and reloads from page one.
                        EventBus.getDefault().post(context.getString(R.string.设定总额成功), "complete_changed");
                    } else {
                        SnackUtils.show(view, sr.message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(context, context.getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                CustomLoadingIndicatorDialog.dismiss();
                // A network failure posts no refresh event.
                SnackUtils.show(view, context.getString(R.string.网络出了点小问题), null);
            }
        });
    }
}
