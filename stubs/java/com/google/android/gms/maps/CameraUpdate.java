// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdate: a camera move; the GoogleMap
// stand-in renders nothing, so it carries nothing.
package com.google.android.gms.maps;

public final class CameraUpdate {
    CameraUpdate() {
    }
}
