/*
 * Same shape as MonthArr: key and value string lists, each created empty.
 */
package com.melviza.communitystaff.model;

import java.util.ArrayList;
import java.util.List;

public class MonthDetail {
    public List<String> key = new ArrayList<>();
    public List<String> value = new ArrayList<>();
}
