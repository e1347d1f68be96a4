// Stand-in for AMap's com.amap.api.services.route.DriveRouteResult: named by
// RouteSearch.OnRouteSearchListener only; the stand-in plans no drive routes, so it holds nothing.
package com.amap.api.services.route;

public class DriveRouteResult {
}
