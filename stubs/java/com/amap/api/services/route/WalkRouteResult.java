// Stand-in for AMap's com.amap.api.services.route.WalkRouteResult: named by
// RouteSearch.OnRouteSearchListener only; the stand-in plans no walk routes, so it holds nothing.
package com.amap.api.services.route;

public class WalkRouteResult {
}
