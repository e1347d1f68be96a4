/*
 * Carries one customer comment with its score, content and optional reply, all as strings.
 */
package com.melviza.communitystaff.model;

import java.util.ArrayList;

/**
 * @类 名 ： CommentInfo
 * @描 述 ： 获取评论类
 **/

public class CommentInfo {
    public String comment_id;
    public String member_name;
    public String member_face;
    public String staff_id;
    public String uid;
    public String order_id;
    public String score;
    public String dateline;
    public String content;
    public String reply;
    public String reply_time;
    /**
     * Starts as an empty list, so readers can iterate without a null check unless a mapper assigns
     * null.
     */
    public ArrayList<String> photos = new ArrayList<>();
}
