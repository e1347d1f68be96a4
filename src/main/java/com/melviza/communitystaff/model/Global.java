/*
 * Process-wide static settings: a tag set, three on/off flags that default to false, and several
 * string fields.
 */
package com.melviza.communitystaff.model;

import java.util.HashSet;
import java.util.Set;

/**
 * @类 名 ： Global
 * @描 述 ： 全局变量获取类
 **/
public class Global {
    public static Set<String> tags = new HashSet<String>();
    public static boolean speech;
    public static boolean vibrator;
    public static boolean remind;
    /**
     * Starts empty rather than null, unlike intro and from.
     */
    public static String registrationID = "";
    public static String intro;
    public static String from;
}
