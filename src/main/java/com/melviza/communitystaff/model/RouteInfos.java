/*
 * One route with its bounding box, legs, overall polyline and warnings. The lists stay null until
 * a mapper fills them.
 */
package com.melviza.communitystaff.model;

import java.util.List;

public class RouteInfos {
    public BoundInfos bounds;
    public String copyrights;
    public List<LegsInfos> legs;
    public Polyline overview_polyline;
    public String summary;
    public List<String> warnings;
    public List<String> waypoint_order;
}
