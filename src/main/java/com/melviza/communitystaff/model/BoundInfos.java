/*
 * Two opposite corners of a rectangular area, each a Location holding latitude and longitude
 * strings.
 */
package com.melviza.communitystaff.model;

public class BoundInfos {
    public Location northeast;
    public Location southwest;
}
