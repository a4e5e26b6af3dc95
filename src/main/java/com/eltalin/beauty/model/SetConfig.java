package com.eltalin.beauty.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A saved beauty setting (JSON in CacheStore): the value of each skin/shape parameter by its
 * name, the chosen filter and that filter's strength.
 */
public class SetConfig {

    private Map<String, Double> skinShapeArray = new HashMap<>();
    private double filterValue = 0.4;
    private int filterIndex;

    public Map<String, Double> getSkinShapeArray() {
        return skinShapeArray;
    }

    public void setSkinShapeArray(Map<String, Double> skinShapeArray) {
        this.skinShapeArray = skinShapeArray == null ? new HashMap<>() : skinShapeArray;
    }

    public double getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(double filterValue) {
        this.filterValue = filterValue;
    }

    public int getFilterIndex() {
        return filterIndex;
    }

    public void setFilterIndex(int filterIndex) {
        this.filterIndex = filterIndex;
    }
}
