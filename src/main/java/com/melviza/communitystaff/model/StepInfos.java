/*
 * One step of a route: its distance, duration, start and end points, instructions and polyline.
 */
package com.melviza.communitystaff.model;

public class StepInfos {
    public Distance distance;
    public Distance duration;
    public Location end_location;
    public String html_instructions;
    public Polyline polyline;
    public Location start_location;
    public String travel_mode;
}
