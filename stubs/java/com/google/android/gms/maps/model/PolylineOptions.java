// Stand-in for Google Maps' com.google.android.gms.maps.model.PolylineOptions: the GoogleMap
// stand-in renders nothing, so the options keep nothing.
package com.google.android.gms.maps.model;

public final class PolylineOptions {

    public PolylineOptions addAll(Iterable<LatLng> points) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }
}
