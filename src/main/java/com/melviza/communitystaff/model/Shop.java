/*
 * Basic shop details, all as strings: address, title, phone, id and logo.
 */
package com.melviza.communitystaff.model;

public class Shop {
    public String addr;
    public String title;
    public String phone;
    public String shop_id;
    public String logo;
}
