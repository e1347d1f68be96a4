// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap (the served library needs
// AndroidX): nothing is rendered and nothing reads back what is drawn (the app takes the Google
// branch only when BaseApplication.CURRENT_MAP is "googleMap", which nothing sets), so drawing and
// camera moves keep nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

public final class GoogleMap {
    private final UiSettings uiSettings = new UiSettings();

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void addMarker(MarkerOptions options) {
    }

    public void addPolyline(PolylineOptions options) {
    }

    public void moveCamera(CameraUpdate update) {
    }
}
