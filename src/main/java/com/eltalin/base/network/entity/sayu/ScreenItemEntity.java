/*
 * Holds one selectable filter item: four generic values, an id, an express string and a selection
 * flag. The four-argument constructor fills only the value fields, so id, express and select keep
 * their defaults of null, null and false.
 */
package com.eltalin.base.network.entity.sayu;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class ScreenItemEntity implements Serializable {

    public int value1;
    public String value2;
    public boolean value3;
    public String value4;
    /**
     * Separate from value3, so setting one never changes the other.
     */
    public boolean select;
    public String id;
    public String express;

    public ScreenItemEntity() {
    }

    /**
     * For example, new ScreenItemEntity(1, "a", true, "b") sets value1 to 1 and value3 to true,
     * while select stays false until setSelect is called.
     */
    public ScreenItemEntity(int value1, String value2, boolean value3, String value4) {
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
    }

    public int getValue1() {
        return value1;
    }

    public void setValue1(int value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public boolean isValue3() {
        return value3;
    }

    public void setValue3(boolean value3) {
        this.value3 = value3;
    }

    public String getValue4() {
        return value4;
    }

    public void setValue4(String value4) {
        this.value4 = value4;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }
}
