/*
 * Extends the base analytics record with a tag and scene, section, banner, button, target, image
 * and dynamic ids. copy builds an independent record field by field, and toMap adds the extra ids
 * to the base map under their own key names.
 */
package com.eltalin.base.network.entity;

import java.util.Map;

public class PostHogRecord extends BasePostHogRecord {

    public String tag;

    public String scene_id;//场景 id(如私信场景 id/群聊场景 id 等)	string
    public String section_id; //区块 id	string
    /**
     * An int, so it defaults to 0 and always reaches the map as a boxed number, never as null.
     */
    public int banner_id;//触点 id	number
    public String button_id;//触点 id	string
    public String target_id;//目标用户 id	string
    public String img_id;//图片 id	string
    public String dyn_id;//动态 id


    /**
     * Copies all six inherited fields and all eight declared here into a new record; a null
     * argument throws NullPointerException on the first field read.
     */
    public static PostHogRecord copy(PostHogRecord copy) {
        PostHogRecord record = new PostHogRecord();
        record.tag = copy.tag;
        record.stay_time = copy.stay_time;
        record.timestamp = copy.timestamp;
        record.tab_id = copy.tab_id;
        record.section_id = copy.section_id;
        record.banner_id = copy.banner_id;
        record.button_id = copy.button_id;
        record.target_id = copy.target_id;
        record.img_id = copy.img_id;
        record.dyn_id = copy.dyn_id;
        record.session_id = copy.session_id;
        record.uid = copy.uid;
        record.scene_id = copy.scene_id;
        record.gender = copy.gender;
        return record;
    }

    /**
     * Starts from the base map so the common fields come first, then adds seven ids; tag is never
     * put into the map, so it stays only on the object.
     */
    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = super.toMap();
        map.put("scene_id", scene_id);
        map.put("section_id", section_id);
        map.put("banner_id", banner_id);
        map.put("button_id", button_id);
        map.put("target_id", target_id);
        map.put("img_id", img_id);
        map.put("dyn_id", dyn_id);
        return map;
    }

}
