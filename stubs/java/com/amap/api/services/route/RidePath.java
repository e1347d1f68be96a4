// Stand-in for AMap's com.amap.api.services.route.RidePath: one ride route.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RidePath {
    private final float distance;
    private final long duration;
    private final List<LatLonPoint> polyline;

    RidePath(float distance, long duration, List<LatLonPoint> polyline) {
        this.distance = distance;
        this.duration = duration;
        this.polyline = polyline;
    }

    /** Length in metres. */
    public float getDistance() {
        return distance;
    }

    /** Riding time in seconds. */
    public long getDuration() {
        return duration;
    }

    /** The points of the route, from its start to its end. */
    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
