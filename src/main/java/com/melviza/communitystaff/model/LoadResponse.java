package com.melviza.communitystaff.model;

import java.util.List;

/**
 * @类 名 ： LoadResponse
 * @描 述 ： Google Map Api 返回结果
 **/

public class LoadResponse {
    public List<WayPointInfos> geocoded_waypoints;
    public List<RouteInfos> routes;
    public String status;
}
