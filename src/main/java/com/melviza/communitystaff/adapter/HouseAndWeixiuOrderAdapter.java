/*
 * Binds housekeeping and repair orders into a RecyclerView and drives each order's next step from
 * the row's action button. The status code picks both the button label and the tap action: 0
 * accepts the order at once, 1 or 2 and 3 pass a question string and the start or finish endpoint
 * to the base class's showDialog, and 4 opens a dialog to enter the total. Endpoints are built
 * from the role in Api.FROM, and successful actions are announced under EventBus tags.
 */
package com.melviza.communitystaff.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.model.Api;
import com.melviza.communitystaff.model.Items;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.utils.CustomLoadingIndicatorDialog;
import com.melviza.communitystaff.utils.HttpUtils;
import com.melviza.communitystaff.utils.SnackUtils;
import com.melviza.communitystaff.utils.ToastUtil;
import com.melviza.communitystaff.utils.Utils;
import com.melviza.communitystaff.widget.SetMoneyDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 家政、维修订单列表，每行按订单状态显示接单、开始服务、完成服务、设定总额按钮
 */
public class HouseAndWeixiuOrderAdapter extends OrderAdapter<HouseAndWeixiuOrderAdapter.ViewHolder> {
    public HouseAndWeixiuOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is stored so snackbars from later request callbacks have a view to attach to.
        view = parent;
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_house_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Items item = data.get(position);
        holder.type.setText(item.cate_title);
        holder.status.setText(item.order_status_label);
        holder.time.setText(Utils.convertDate(item.dateline, "MM-dd HH:mm"));
        holder.addr.setText(item.addr + item.house);
        holder.distance.setText(item.juli_label);
        holder.money.setText(context.getString(R.string.rmgs) + item.amount);
        // Reset on every bind because holders are recycled; without it a row reused from an order
        // whose button was hidden would stay hidden.
        holder.action.setVisibility(View.VISIBLE);
        if ("0".equals(item.order_status)) {// 0 可以接单
            holder.action.setText(R.string.接单);
        } else if ("1".equals(item.order_status) || "2".equals(item.order_status)) {// 1 2 待服务
            holder.action.setText(R.string.开始服务);
        } else if ("3".equals(item.order_status)) {// 3 服务进行中
            holder.action.setText(R.string.完成服务);
        } else if ("4".equals(item.order_status)) {// 4 待设定总额
            holder.action.setText(R.string.设定总额);
        } else {
            holder.action.setVisibility(View.GONE);
        }
        // Reads item.order_status at tap time with the same mapping as the label; codes outside 0
        // to 4 do nothing, and their button is hidden anyway.
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // E.g. with Api.FROM "weixiu" the prefix is "staff/weixiu/order/", and accepting
                // calls "staff/weixiu/order/qiang".
                String api = "staff/" + Api.FROM + "/order/";
                if ("0".equals(item.order_status)) {
                    requestOrderWork(api + "qiang", item.order_id);
                } else if ("1".equals(item.order_status) || "2".equals(item.order_status)) {
                    showDialog(context.getString(R.string.确定要开始服务吗), api + "startwork", item.order_id);
                } else if ("3".equals(item.order_status)) {
                    showDialog(context.getString(R.string.确定已经完成服务了吗), api + "finshed", item.order_id);
                } else if ("4".equals(item.order_status)) {
                    showSetMoneyDialog(api + "setprice", item.order_id);
                }
            }
        });
        // Whole-row taps are handed to the base class with the bound position.
        listenItemClick(holder.itemView, position);
    }

    private void showSetMoneyDialog(final String api, final String orderId) {
        final SetMoneyDialog dialog = new SetMoneyDialog(context);
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the button is pressed, so whatever is typed at that moment is trimmed
                // and sent with the endpoint and order id.
                String money = dialog.inputMoney.getText().toString().trim();
                requestSetMoney(api, money, orderId);
            }
        }).show();
    }

    /**
     * 接单、开始服务、完成服务，成功后通知各列表刷新
     */
    @Override
    void requestOrderWork(final String api, String order_id) {
        // The body holds only order_id; the endpoint path selects the action.
        JSONObject o = new JSONObject();
        try {
            o.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CustomLoadingIndicatorDialog.showProgressDialog(context);
        HttpUtils.requestData(api, o.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // Dismissed inside the try before the body is read, so a response that throws
                    // below still clears the dialog.
                    CustomLoadingIndicatorDialog.dismiss();
                    StaffResponse sr = response.body();
                    if (sr.error.equals("0")) {
                        // Events are chosen by the endpoint's suffix: "qiang" posts true to
                        // "receiving_success" and an empty string to "pending_changed";
                        // "startwork" posts the start label to "pending_changed"; "finshed" posts
                        // the finish label to "pending_changed" and an empty string to
                        // "complete_changed"; any other suffix posts nothing.
                        if (api.endsWith("qiang")) {
                            EventBus.getDefault().post(true, "receiving_success");
                            EventBus.getDefault().post("", "pending_changed");
                        } else if (api.endsWith("startwork")) {
                            EventBus.getDefault().post(context.getString(R.string.开始服务), "pending_changed");
                        } else if (api.endsWith("finshed")) {
                            EventBus.getDefault().post(context.getString(R.string.完成服务), "pending_changed");
                            EventBus.getDefault().post("", "complete_changed");
                        }
                    } else {
                        // Messages attach to the stored parent view, which is set once
                        // onCreateViewHolder has run.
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
                SnackUtils.show(view, context.getString(R.string.网络出了点小问题), null);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The seven views are looked up once per holder and reused on every bind.
         */
        TextView type, status, time, addr, distance, money, action;

        ViewHolder(View itemView) {
            super(itemView);
            type = (TextView) itemView.findViewById(R.id.order_type);
            status = (TextView) itemView.findViewById(R.id.order_status);
            time = (TextView) itemView.findViewById(R.id.order_time);
            addr = (TextView) itemView.findViewById(R.id.order_to_addr);
            distance = (TextView) itemView.findViewById(R.id.order_distance);
            money = (TextView) itemView.findViewById(R.id.order_money);
            action = (TextView) itemView.findViewById(R.id.order_action);
        }
    }
}
