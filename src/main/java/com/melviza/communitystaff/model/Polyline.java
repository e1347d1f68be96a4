/*
 * Wraps the points string of a route line; no decoding happens here.
 */
package com.melviza.communitystaff.model;

public class Polyline {
    public String points;
}
