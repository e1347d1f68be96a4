/*
 * Converts a search-service LatLonPoint into the map's LatLng type by copying its latitude and
 * longitude.
 */
package com.melviza.communitystaff.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class AMapUtil {

    // 把搜索服务的坐标转成地图的坐标
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
}
