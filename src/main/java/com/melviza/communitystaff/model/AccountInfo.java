package com.melviza.communitystaff.model;

import java.io.Serializable;

/**
 * @类 名 ： AccountInfo
 * @描 述 ： 账户信息类
 **/
public class AccountInfo implements Serializable {
    public String account_title;
    public String account_name;
    public String account_value;
    public String account_number;
}
