/*
 * Draws one cycling route on an AMap map as a polyline with start and end markers, and can remove
 * them or move the camera to fit them. The constructor converts the start and target points to map
 * coordinates once. addToMap creates the polyline and two markers and keeps them in fields, which
 * removeFromMap then removes and clears. zoomToSpan reads the path points again, so it works
 * whether or not the route was added.
 */
package com.melviza.communitystaff.widget;

import android.content.Context;
import android.view.LayoutInflater;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.melviza.communitystaff.R;
import com.melviza.communitystaff.utils.AMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 骑行路线图层：在地图上画出一条骑行路线（折线）和它的起点、终点
 */
public class RideRouteOverlay {
    /**
     * Opaque ARGB colour of the route line.
     */
    private static final int ROUTE_COLOR = 0xff537edc;
    private static final int SPAN_PADDING = 100;// 缩放到路线时距地图边缘的像素
    private final Context mContext;
    private final AMap mAMap;
    private final RidePath mRidePath;
    private final LatLng mStart;
    private final LatLng mTarget;
    /**
     * Markers created by addToMap, kept so removeFromMap can take them off the map.
     */
    private final List<Marker> mMarkers = new ArrayList<>();
    private Polyline mPolyline;

    public RideRouteOverlay(Context context, AMap amap, RidePath path, LatLonPoint start, LatLonPoint target) {
        mContext = context;
        mAMap = amap;
        mRidePath = path;
        mStart = AMapUtil.convertToLatLng(start);
        mTarget = AMapUtil.convertToLatLng(target);
    }

    // 画出路线和起点、终点
    public void addToMap() {
        List<LatLng> points = new ArrayList<>();
        // Path points from the search service are converted one by one into map LatLng values.
        for (LatLonPoint point : mRidePath.getPolyline()) {
            points.add(AMapUtil.convertToLatLng(point));
        }
        // 4 dp converted to pixels, e.g. 8 px at density 2.
        float width = 4 * mContext.getResources().getDisplayMetrics().density;
        mPolyline = mAMap.addPolyline(new PolylineOptions().addAll(points).color(ROUTE_COLOR).width(width));
        // The start marker's icon is built from an inflated layout, and the end marker's from an
        // image resource.
        mMarkers.add(mAMap.addMarker(new MarkerOptions().position(mStart).icon(BitmapDescriptorFactory
                .fromView(LayoutInflater.from(mContext).inflate(R.layout.amap_start_icon_view, null)))));
        mMarkers.add(mAMap.addMarker(new MarkerOptions().position(mTarget)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_end))));
    }

    // 去掉这个图层画过的路线和标记
    public void removeFromMap() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
        // The null check lets removeFromMap run before addToMap, or twice in a row.
        if (mPolyline != null) {
            mPolyline.remove();
            mPolyline = null;
        }
    }

    // 移动镜头，让起点、终点和整条路线都在地图里
    public void zoomToSpan() {
        // Including every path point as well as both ends keeps a route that bends outside the
        // start-to-end box fully in view.
        LatLngBounds.Builder builder = new LatLngBounds.Builder().include(mStart).include(mTarget);
        for (LatLonPoint point : mRidePath.getPolyline()) {
            builder.include(AMapUtil.convertToLatLng(point));
        }
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), SPAN_PADDING));
    }
}
