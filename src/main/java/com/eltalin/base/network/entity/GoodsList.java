/*
 * Holds one goods entry of the kind kept in FirstRechargeMessageBean's list, with three text
 * fields read and written through plain accessors; it is Serializable so that list can be
 * serialized along with its owner.
 */
package com.eltalin.base.network.entity;

import java.io.Serializable;

public class GoodsList implements Serializable {

    private String cornerMarkers;
    private String icon;
    private String valueText;

    public String getCornerMarkers() {
        return cornerMarkers;
    }

    public String getIcon() {
        return icon;
    }

    public String getValueText() {
        return valueText;
    }

    public void setCornerMarkers(String cornerMarkers) {
        this.cornerMarkers = cornerMarkers;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
    }
}
