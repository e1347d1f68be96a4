// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor: a marker icon.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
