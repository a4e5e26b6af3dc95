/*
 * Describes one grade level as a plain bean: display strings, the current point count with its
 * lower and upper bounds, and a rank, all read and written through simple accessors.
 */
package com.eltalin.base.network.entity.user;

public class PersonalDetialGrade {

    private String color;
    private String iconUrl;
    private String name;
    private String nextIconUrl;
    /**
     * Nothing here ensures that pointMin <= point <= pointMax, or that pointMax differs from
     * pointMin. A caller that derives progress, such as (point - pointMin) / (pointMax -
     * pointMin), must guard against a zero span itself.
     */
    private int point;
    private int pointMax;
    private int pointMin;
    private int rank;

    public String getColor() {
        return color;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getNextIconUrl() {
        return nextIconUrl;
    }

    public int getPoint() {
        return point;
    }

    public int getPointMax() {
        return pointMax;
    }

    public int getPointMin() {
        return pointMin;
    }

    public int getRank() {
        return rank;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextIconUrl(String nextIconUrl) {
        this.nextIconUrl = nextIconUrl;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setPointMax(int pointMax) {
        this.pointMax = pointMax;
    }

    public void setPointMin(int pointMin) {
        this.pointMin = pointMin;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
