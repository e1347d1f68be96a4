/*
 * Text and value forms of one measure; StepInfos also uses it for duration.
 */
package com.melviza.communitystaff.model;

public class Distance {
    public String text;
    public String value;
}
