/*
 * Holds a city name with lat and lon as strings; each getter and setter touches only its own
 * field.
 */
package com.eltalin.base.network.entity.dynamic;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class IPLocationBean implements Serializable {

    public String city;
    public String lat;
    /**
     * Named lon here, unlike lng in DynamicPublish, so copying between the two must map it by
     * hand.
     */
    public String lon;

    public IPLocationBean() {
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
