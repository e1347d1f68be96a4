// Stand-in for AMap's com.amap.api.maps.model.MarkerOptions (nothing is rendered).
package com.amap.api.maps.model;

public final class MarkerOptions {
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
