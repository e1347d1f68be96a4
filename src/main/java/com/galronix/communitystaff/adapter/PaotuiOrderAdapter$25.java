package com.galronix.communitystaff.adapter;

import com.galronix.communitystaff.model.StaffResponse;
import com.galronix.communitystaff.utils.CustomeroadingIndicatorDialog;
import com.galronix.communitystaff.utils.SnackUtils;
import com.galronix.communitystaff.utils.ToastUtil;
import com.galronix.communitystaff.utils.Utils;
import com.melviza.communitystaff.R;

import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the setprice result.
 */
class PaotuiOrderAdapter$25 implements Callback<StaffResponse> {
    final PaotuiOrderAdapter adapter;

    PaotuiOrderAdapter$25(PaotuiOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
        // The try covers a null body or a null error field. Either lands in the catch, which shows
        // a toast and logs the exception to file.
        try {
            // Dismissed first so the indicator closes on every path, including exceptions.
            CustomeroadingIndicatorDialog.dismiss();
            StaffResponse sr = response.body();
            // Only error "0" counts as success. Any other value shows the server message instead.
            if (sr.error.equals("0")) {
                EventBus.getDefault().post(PaotuiOrderAdapter._access$100(this.adapter).getString(R.style.Widget_Design_CoordinatorLayout), "complete_changed");
            } else {
                SnackUtils.show(PaotuiOrderAdapter._access$700(this.adapter), sr.message, null);
            }
        } catch (Exception e) {
            ToastUtil.show(PaotuiOrderAdapter._access$100(this.adapter), PaotuiOrderAdapter._access$100(this.adapter).getString(com.wang.avi.R.style.Platform_V14_AppCompat_Light));
            Utils.saveCrashInfo2File(e);
        }
    }

    @Override
    public void onFailure(Call<StaffResponse> call, Throwable t) {
        CustomeroadingIndicatorDialog.dismiss();
        // A network failure posts no refresh event.
        SnackUtils.show(PaotuiOrderAdapter._access$700(this.adapter), PaotuiOrderAdapter._access$100(this.adapter).getString(com.wang.avi.R.style.Widget_AppCompat_SeekBar), null);
    }
}
