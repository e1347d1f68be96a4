/*
 * One order log entry with its text, status, source and time, keyed by log and order ids.
 */
package com.melviza.communitystaff.model;

public class Logs {
    public String log;
    public String status;
    public String from;
    public String dateline;
    public String log_id;
    public String order_id;
}
