package com.melviza.communitystaff.model;

/**
 * @类 名 ： StaffResponse
 * @描 述 ： 家政员客户端返回数据类
 **/

public class StaffResponse {
    public String error;
    public String message;
    public Data data;
}
