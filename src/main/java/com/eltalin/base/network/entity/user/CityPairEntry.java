/*
 * Holds a list of people strings and a price string; both getters return the stored value, which
 * may be null.
 */
package com.eltalin.base.network.entity.user;

import java.util.List;

public class CityPairEntry {
    private List<String> people;
    private String uCoinPrice;

    public List<String> getPeople() {
        return people;
    }

    public String getUCoinPrice() {
        return uCoinPrice;
    }

    public void setPeople(List<String> people) {
        this.people = people;
    }

    public void setUCoinPrice(String uCoinPrice) {
        this.uCoinPrice = uCoinPrice;
    }
}
