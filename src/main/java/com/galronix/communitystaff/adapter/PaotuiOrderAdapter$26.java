package com.galronix.communitystaff.adapter;

import com.galronix.communitystaff.model.StaffResponse;
import com.galronix.communitystaff.utils.CustomeroadingIndicatorDialog;
import com.galronix.communitystaff.utils.SnackUtils;
import com.wang.avi.R;

import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared result handler for order actions. The api path given at construction decides which list
 * events are posted on success.
 */
class PaotuiOrderAdapter$26 implements Callback<StaffResponse> {
    final PaotuiOrderAdapter adapter;
    final String api;

    PaotuiOrderAdapter$26(PaotuiOrderAdapter adapter, String api) {
        this.adapter = adapter;
        this.api = api;
    }

    @Override
    public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
        StaffResponse sr = response.body();
        // Dismissed before the error check so both outcomes close the indicator.
        CustomeroadingIndicatorDialog.dismiss();
        if (sr.error.equals("0")) {
            // Refresh the order lists affected by the action that succeeded
            switch (this.api) {
                // Cases match api by String.equals, so paths must match exactly, "finshed"
                // included. A path with no case posts nothing.
                case "staff/paotui/order/qiang":
                    // Grab actions post receiving_success with true, then an empty
                    // pending_changed.
                    EventBus.getDefault().post(Boolean.valueOf(true), "receiving_success");
                    EventBus.getDefault().post("", "pending_changed");
                    break;
                case "staff/paotui/order/startwork":
                    EventBus.getDefault().post(PaotuiOrderAdapter._access$100(this.adapter).getString(R.style.TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse), "pending_changed");
                    break;
                // Finish actions notify pending_changed first, then complete_changed.
                case "staff/paotui/order/finshed":
                    EventBus.getDefault().post(PaotuiOrderAdapter._access$100(this.adapter).getString(R.style.TextAppearance_AppCompat_Inverse), "pending_changed");
                    EventBus.getDefault().post("", "complete_changed");
                    break;
                case "staff/waimai/order/qiang":
                    EventBus.getDefault().post(Boolean.valueOf(true), "receiving_success");
                    EventBus.getDefault().post("", "pending_changed");
                    break;
                case "staff/waimai/order/pei":
                    EventBus.getDefault().post(PaotuiOrderAdapter._access$100(this.adapter).getString(R.style.TextAppearance_AppCompat_Widget_ActionMode_Subtitle), "pending_changed");
                    break;
                case "staff/waimai/order/finshed":
                    EventBus.getDefault().post(PaotuiOrderAdapter._access$100(this.adapter).getString(R.style.TextAppearance_AppCompat_Large), "pending_changed");
                    EventBus.getDefault().post("", "complete_changed");
                    break;
                default:
                    break;
            }
        } else {
            SnackUtils.show(PaotuiOrderAdapter._access$700(this.adapter), sr.message, null);
        }
    }

    @Override
    public void onFailure(Call<StaffResponse> call, Throwable t) {
        CustomeroadingIndicatorDialog.dismiss();
        // A network failure only closes the indicator and shows a message. No refresh event is
        // posted.
        SnackUtils.show(PaotuiOrderAdapter._access$700(this.adapter), PaotuiOrderAdapter._access$100(this.adapter).getString(R.style.Widget_AppCompat_SeekBar), null);
    }
}
