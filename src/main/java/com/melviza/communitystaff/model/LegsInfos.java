/*
 * Plain holder of one route leg: distance, duration, start and end locations, and its steps.
 */
package com.melviza.communitystaff.model;

import java.util.List;

public class LegsInfos {
    public Distance distance;
    public Distance duration;
    public Location end_location;
    public Location start_location;
    public List<StepInfos> steps;
}
