package com.eltalin.base.network.entity;

import java.util.HashMap;
import java.util.Map;

// 打点记录
public class BasePostHogRecord {
    //通用参数
    public String session_id;//	当前会话 id	string
    public String tab_id;//	主 tab 页面唯一标识 id	string
    public String uid;//	当前用户 id	string
    public String timestamp;//事件时间戳	string
    public String stay_time;//停留时长	string
    public String gender;//	用户性别	String

    /**
     * Every key is written even when its field is null, so the map always holds these six keys.
     * PostHogRecord adds its own keys on top of this map.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap();
        map.put("session_id", session_id);
        map.put("tab_id", tab_id);
        map.put("uid", uid);
        map.put("timestamp", timestamp);
        map.put("stay_time", stay_time);
        map.put("gender", gender);
        return map;
    }

}
