/*
 * Latitude and longitude kept as strings; callers must parse them before doing numeric work.
 */
package com.melviza.communitystaff.model;

public class Location {
    public String lat;
    public String lng;
}
