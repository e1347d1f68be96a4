// Stand-in for Google Maps' com.google.android.gms.maps.model.LatLng (the served library needs
// AndroidX): a position in degrees; android-maps-utils' PolyUtil.decode builds it through the
// (double, double) constructor, and the route screens log it.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
