// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptorFactory (nothing is rendered).
package com.amap.api.maps.model;

import android.view.View;

/**
 * Both factory methods ignore their argument, while AMap's builds the icon from that drawable or
 * view.
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor();
    }
}
