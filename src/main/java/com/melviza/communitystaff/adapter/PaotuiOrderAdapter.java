/*
 * Lists paotui orders and lets staff move each one to its next step. Bind picks the labels from
 * type and order_status, and the action button runs the matching step in doAction. steps(type)
 * returns the button and confirm-title string ids, so bind and doAction read the same table by
 * index. Grab requests go to the server at once, start and finish go through OrderAdapter's
 * confirm dialog, and status "4" opens an amount dialog. Successful requests post EventBus events
 * that the order list fragments use to reload.
 */
package com.melviza.communitystaff.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.model.Items;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.utils.CustomLoadingIndicatorDialog;
import com.melviza.communitystaff.utils.HttpUtils;
import com.melviza.communitystaff.utils.SnackUtils;
import com.melviza.communitystaff.utils.Utils;
import com.melviza.communitystaff.widget.SetMoneyDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 跑腿订单列表（帮我买、帮我送、外卖、其他跑腿），每行按订单状态显示接单、开始、完成、设定总额按钮
 */
public class PaotuiOrderAdapter extends OrderAdapter<PaotuiOrderAdapter.ViewHolder> {
    public PaotuiOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent RecyclerView becomes the Snackbar anchor for later request results. It is set
        // whenever a holder is created, and requests only start from bound rows.
        view = parent;
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_paotui_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Items item = data.get(position);
        //按类型显示：帮我买、帮我送、外卖、其他跑腿
        if ("buy".equals(item.type)) {
            holder.type.setText(R.string.帮我买);
        } else if ("song".equals(item.type)) {
            holder.type.setText(R.string.帮我送);
        } else if ("waimai".equals(item.type)) {
            holder.type.setText(R.string.外卖);
        } else {
            holder.type.setText(R.string.跑腿);
        }
        holder.status.setText(item.order_status_label);
        // Short pattern without a year. The withdrawal list uses the full yyyy-MM-dd HH:mm
        // instead.
        holder.time.setText(Utils.convertDate(item.dateline, "MM-dd HH:mm"));
        //没有起点（取货、购买地址）时隐藏
        if (TextUtils.isEmpty(item.o_addr)) {
            holder.fromAddr.setVisibility(View.GONE);
        } else {
            holder.fromAddr.setVisibility(View.VISIBLE);
            // Address and house are joined with no separator.
            holder.fromAddr.setText(item.o_addr + item.o_house);
        }
        holder.toAddr.setText(item.addr + item.house);
        holder.distance.setText(item.juli_label);
        // The rmgs string is put in front of amount as the server sent it. No number formatting is
        // applied.
        holder.money.setText(context.getString(R.string.rmgs) + item.amount);
        int[] steps = steps(item.type);
        // Visibility is reset on every bind because a recycled holder may still be GONE from an
        // earlier row.
        holder.action.setVisibility(View.VISIBLE);
        // Button text by status: "0" shows the grab label, "1" or "2" the start label steps[0],
        // and "3" the finish label steps[2]. "4" shows the amount label only for buy orders, and
        // any other case hides the button. For example, a song order in status "2" reads 已取件, and
        // a waimai order in status "4" shows no button.
        if ("0".equals(item.order_status)) {
            holder.action.setText(R.string.接单);
        } else if ("1".equals(item.order_status) || "2".equals(item.order_status)) {
            holder.action.setText(steps[0]);
        } else if ("3".equals(item.order_status)) {
            holder.action.setText(steps[2]);
        } else if ("4".equals(item.order_status) && "buy".equals(item.type)) {
            holder.action.setText(R.string.设定总额);
        } else {
            holder.action.setVisibility(View.GONE);
        }
        // doAction repeats these same status checks, so the button text and the request it sends
        // must be changed together.
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAction(position);
            }
        });
        // Row clicks go to the listener the list fragment sets, which opens a detail screen.
        listenItemClick(holder.itemView, position);
    }

    /**
     * 按类型取开始、完成两步的按钮文字和确认标题：{开始按钮, 开始确认, 完成按钮, 完成确认}
     */
    private static int[] steps(String type) {
        // Each call builds a new array. The last return covers any type other than buy, song and
        // waimai, null included, since equals is called on the literal.
        if ("buy".equals(type)) {
            return new int[]{R.string.已购买, R.string.确定已经购买了吗, R.string.已送达, R.string.确定已经送达了吗};
        } else if ("song".equals(type)) {
            return new int[]{R.string.已取件, R.string.确定已经取件了吗, R.string.已送达, R.string.确定已经送达了吗};
        } else if ("waimai".equals(type)) {
            return new int[]{R.string.开始配送, R.string.确定开始配送了吗, R.string.已送达, R.string.确定已经送达了吗};
        }
        return new int[]{R.string.开始服务, R.string.确定要开始服务吗, R.string.完成服务, R.string.确定已经完成服务了吗};
    }

    //接单；开始、完成（先确认）；设定总额
    private void doAction(final int position) {
        final Items item = data.get(position);
        //外卖订单走外卖的接口，开始配送是pei
        boolean waimai = "waimai".equals(item.type);
        // Only waimai orders use the waimai path; buy, song and the rest share the paotui one. A
        // waimai order in status "1" goes to staff/waimai/order/pei, and a buy order in status "1"
        // to staff/paotui/order/startwork.
        String api = waimai ? "staff/waimai/order/" : "staff/paotui/order/";
        int[] steps = steps(item.type);
        // Grab (status "0") is sent with no confirmation. Start and finish first show a dialog
        // titled with steps[1] or steps[3].
        if ("0".equals(item.order_status)) {
            requestOrderWork(api + "qiang", item.order_id);
        } else if ("1".equals(item.order_status) || "2".equals(item.order_status)) {
            showDialog(context.getString(steps[1]), api + (waimai ? "pei" : "startwork"), item.order_id);
        } else if ("3".equals(item.order_status)) {
            showDialog(context.getString(steps[3]), api + "finshed", item.order_id);
        } else if ("4".equals(item.order_status)) {
            // Status "4" opens the amount dialog for any type that reaches this branch.
            showSetMoneyDialog(position);
        }
    }

    //设定总额弹出框
    private void showSetMoneyDialog(final int position) {
        // The dialog is final so the click listener can read its inputMoney field when pressed.
        final SetMoneyDialog dialog = new SetMoneyDialog(context);
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = dialog.inputMoney.getText().toString().trim();
                // The amount is only trimmed, so an empty or non-numeric value is sent unchanged. The
                // order comes from the position captured when this listener was made.
                requestSetMoney("staff/paotui/order/setprice", money, data.get(position).order_id);
            }
        }).show();
    }

    @Override
    void requestOrderWork(final String api, String order_id) {
        // The body carries only order_id, e.g. {"order_id":"12"}. The action is picked by the api
        // path, not by the body.
        JSONObject o = new JSONObject();
        try {
            o.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The indicator stays up until one of the callbacks below closes it.
        CustomLoadingIndicatorDialog.showProgressDialog(context);
        // Shared result handler for order actions. The api path passed in decides which list
        // events are posted on success.
        HttpUtils.requestData(api, o.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                StaffResponse sr = response.body();
                // Dismissed before the error check so both outcomes close the indicator.
                CustomLoadingIndicatorDialog.dismiss();
                if (sr.error.equals("0")) {
                    // Refresh the order lists affected by the action that succeeded
                    switch (api) {
                        // Cases match api by String.equals, so paths must match exactly, "finshed"
                        // included. A path with no case posts nothing.
                        case "staff/paotui/order/qiang":
                            // Grab actions post receiving_success with true, then an empty
                            // pending_changed.
                            EventBus.getDefault().post(true, "receiving_success");
                            EventBus.getDefault().post("", "pending_changed");
                            break;
                        case "staff/paotui/order/startwork":
                            // The message text travels with pending_changed, and the receiver
                            // decides what to show.
                            EventBus.getDefault().post(context.getString(R.string.开始服务), "pending_changed");
                            break;
                        // Finish actions notify pending_changed first, then complete_changed.
                        case "staff/paotui/order/finshed":
                            EventBus.getDefault().post(context.getString(R.string.完成服务), "pending_changed");
                            // The empty text reaches OrderCompleteFragment, whose showAndReset
                            // skips the Snackbar for empty text and only reloads.
                            EventBus.getDefault().post("", "complete_changed");
                            break;
                        case "staff/waimai/order/qiang":
                            // The waimai cases post the same tags as the paotui ones. Only the
                            // start and finish message strings differ.
                            EventBus.getDefault().post(true, "receiving_success");
                            EventBus.getDefault().post("", "pending_changed");
                            break;
                        case "staff/waimai/order/pei":
                            EventBus.getDefault().post(context.getString(R.string.开始配送), "pending_changed");
                            break;
                        case "staff/waimai/order/finshed":
                            EventBus.getDefault().post(context.getString(R.string.已送达), "pending_changed");
                            EventBus.getDefault().post("", "complete_changed");
                            break;
                        default:
                            break;
                    }
                } else {
                    // When the server refuses, its message is shown on the parent list and no
                    // event is posted.
                    SnackUtils.show(view, sr.message, null);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                CustomLoadingIndicatorDialog.dismiss();
                // A network failure only closes the indicator and shows a message. No refresh event is
                // posted.
                SnackUtils.show(view, context.getString(R.string.网络出了点小问题), null);
            }
        });
    }

    /**
     * Holds the eight text views of item_paotui_order, found once per holder so that bind does no
     * lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView type, status, time, fromAddr, toAddr, distance, money, action;

        ViewHolder(View itemView) {
            super(itemView);
            type = (TextView) itemView.findViewById(R.id.order_type);
            status = (TextView) itemView.findViewById(R.id.order_status);
            time = (TextView) itemView.findViewById(R.id.order_time);
            fromAddr = (TextView) itemView.findViewById(R.id.order_from_addr);
            toAddr = (TextView) itemView.findViewById(R.id.order_to_addr);
            distance = (TextView) itemView.findViewById(R.id.order_distance);
            money = (TextView) itemView.findViewById(R.id.order_money);
            action = (TextView) itemView.findViewById(R.id.order_action);
        }
    }
}
