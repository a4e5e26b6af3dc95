/*
 * Groups ZoneInfo lists under string keys in one map; getAreaList returns that same map, so edits
 * through it change this object, and the map is null until set.
 */
package com.eltalin.base.network.entity.login.country;

import java.util.Map;
import java.util.List;
import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class GetZoneResponse implements Serializable {

    public Map<String, List<ZoneInfo>> areaList;

    public GetZoneResponse() {
    }

    public Map<String, List<ZoneInfo>> getAreaList() {
        return areaList;
    }

    public void setAreaList(Map<String, List<ZoneInfo>> areaList) {
        this.areaList = areaList;
    }
}
