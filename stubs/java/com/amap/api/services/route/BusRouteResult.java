// Stand-in for AMap's com.amap.api.services.route.BusRouteResult: named by
// RouteSearch.OnRouteSearchListener only; the stand-in plans no bus routes, so it holds nothing.
package com.amap.api.services.route;

public class BusRouteResult {
}
