// Stand-in for AMap's com.amap.api.maps.AMap: keeps the polylines added to it, so they can be
// read back (nothing is rendered).
package com.amap.api.maps;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final List<Polyline> polylines = new ArrayList<>();

    public Marker addMarker(MarkerOptions options) {
        return new Marker();
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    /** Removes every polyline. */
    public void clear() {
        polylines.clear();
    }

    public void moveCamera(CameraUpdate update) {
    }

    /** Stand-in only: the polylines on the map now. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** Stand-in only: called by Polyline.remove. */
    public void remove(Polyline polyline) {
        polylines.remove(polyline);
    }
}
