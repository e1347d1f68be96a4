/*
 * One ordered product line. Prices, quantity and amount are strings, so any arithmetic needs
 * parsing first.
 */
package com.melviza.communitystaff.model;

public class Product {
    public String order_id;
    public String package_price;
    public String pid;
    public String product_id;
    public String product_name;
    public String product_price;
    public String product_number;
    public String amount;
    public String spec_id;
}
