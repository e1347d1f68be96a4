// Stand-in for AMap's com.amap.api.services.route.RouteSearch (the real one asks AMap's
// servers): a ride route is the straight line from start to target, its haversine length and
// the time to ride it at 15 km/h, reported on the main thread with code 1000; ends more than
// 500 km apart (AMap's ride limit) get code 3003 (over direction range). Walk routes are not
// planned here: code 1900.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;

public class RouteSearch {
    private static final int SUCCESS = 1000;
    private static final int NOT_PLANNED = 1900;
    private static final int OVER_DIRECTION_RANGE = 3003;
    private static final double MAX_RIDE_M = 500000;
    private static final double EARTH_RADIUS_M = 6371000;
    private static final double RIDE_SPEED_M_PER_S = 15000 / 3600.0;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateRideRouteAsyn(RideRouteQuery query) {
        final LatLonPoint from = query.getFromAndTo().getFrom();
        final LatLonPoint to = query.getFromAndTo().getTo();
        handler.post(new Runnable() {
            @Override
            public void run() {
                float distance = (float) distance(from, to);
                if (distance > MAX_RIDE_M) {
                    listener.onRideRouteSearched(null, OVER_DIRECTION_RANGE);
                    return;
                }
                RidePath path = new RidePath(distance, Math.round(distance / RIDE_SPEED_M_PER_S),
                        Arrays.asList(from, to));
                listener.onRideRouteSearched(
                        new RideRouteResult(Collections.singletonList(path), from, to), SUCCESS);
            }
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onWalkRouteSearched(null, NOT_PLANNED);
            }
        });
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class RideRouteQuery {
        private final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    /** Walk routes are not planned here, so the query keeps nothing. */
    public static class WalkRouteQuery {
        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }
}
