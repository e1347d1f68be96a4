// Stand-in for Google Maps' com.google.android.gms.maps.model.MarkerOptions: the GoogleMap stand-in
// renders nothing, so the options keep nothing.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
