/*
 * Mutable bus event pairing an event name with a fastjson JSONObject payload. Both come from the
 * only constructor, and the JSON object is held by reference, not copied.
 */
package com.eltalin.base.rxbus.main;

import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.eventbus.base.BaseBusEvent;

public class WebRouterEvent extends BaseBusEvent {

    private String eventName;
    private JSONObject json;

    public String getEventName() {
        return eventName;
    }

    public JSONObject getJson() {
        return json;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public WebRouterEvent(String eventName, JSONObject json) {
        this.eventName = eventName;

        this.json = json;
    }
}
