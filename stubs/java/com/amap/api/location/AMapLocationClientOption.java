// Stand-in for AMap's com.amap.api.location.AMapLocationClientOption: the stand-in client has one
// way to locate (Android's last known location), so the mode chosen changes nothing.
package com.amap.api.location;

public class AMapLocationClientOption {

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public enum AMapLocationMode {
        /** GPS and network. */
        Hight_Accuracy
    }
}
