// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor: a marker icon; the
// GoogleMap stand-in renders nothing, so it carries nothing.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
