package com.eltalin.base.network.entity.login.country;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class GetZoneResponse implements Serializable {

    public String areaList;

    public GetZoneResponse() {
    }

    public String getAreaList() {
        return areaList;
    }

    public void setAreaList(String areaList) {
        this.areaList = areaList;
    }
}
