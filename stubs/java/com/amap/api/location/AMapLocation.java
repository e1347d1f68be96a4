// Stand-in for AMap's com.amap.api.location.AMapLocation: an Android Location with AMap's error
// code (0 = success) and error text.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;

    /** A fix taken from Android's location. */
    AMapLocation(Location location) {
        super(location);
        errorCode = 0;
        errorInfo = "success";
    }

    /** A failed fix. */
    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** 1 for a GPS fix, 0 for a failed fix, 2 for any other source (network, passive). */
    public int getLocationType() {
        if (errorCode != 0) return 0;
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? 1 : 2;
    }
}
