// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap (the served library needs
// AndroidX): keeps the markers and polylines added to it and the last camera move, so they can be
// read back (nothing is rendered).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private CameraUpdate camera;

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    /** Stand-in only: the markers added so far. */
    public List<MarkerOptions> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Stand-in only: the polylines added so far. */
    public List<PolylineOptions> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** Stand-in only: the last camera move, or null. */
    public CameraUpdate getCameraUpdate() {
        return camera;
    }
}
