package com.melviza.communitystaff.model;

/**
 * @类 名 ： VoiceInfo
 * @描 述 ： 获取客户语音记录
 **/

public class VoiceInfo {
    public String voice_id;
    public String order_id;
    public String voice;
    public String voice_time;
    public String dateline;
}
