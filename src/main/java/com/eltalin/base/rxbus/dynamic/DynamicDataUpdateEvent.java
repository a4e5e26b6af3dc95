/*
 * Carries one post's new state on the bus. The nine-argument constructor writes every argument
 * twice: into mDynamicId and the numbered valueN slots in argument order, and into the named
 * fields. The two copies are separate fields, so a later setter changes only the one it names and
 * the pair can drift apart.
 */
package com.eltalin.base.rxbus.dynamic;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class DynamicDataUpdateEvent extends BaseBusEvent {

    public String mDynamicId;
    public boolean value2;
    public int value3;
    public int value4;
    public boolean value5;
    public boolean value6;
    public boolean value7;
    public Object value8;
    public int value9;
    public String dynamicId;
    public boolean isLike;
    public int zanNum;
    public int visibleType;
    public boolean isNotLike;
    public int notLikeCount;
    /**
     * follow, isTop, notLikeCount and commentCount have no accessors here and are read as public
     * fields.
     */
    public boolean follow;
    public boolean isTop;
    public int commentCount;

    /**
     * Leaves every field at its default: both ids null, flags false, counts 0 and value8 null.
     */
    public DynamicDataUpdateEvent() {
    }

    public DynamicDataUpdateEvent(String mDynamicId, boolean isNotLike, int notLikeCount, int zanNum, boolean isLike, boolean follow, boolean isTop, Object visibleType, int commentCount) {
        // The slots follow argument order: value2 is isNotLike, value3 notLikeCount, value4
        // zanNum, value5 isLike, value6 follow, value7 isTop, value8 visibleType and value9
        // commentCount.
        this.mDynamicId = mDynamicId;
        this.value2 = isNotLike;
        this.value3 = notLikeCount;
        this.value4 = zanNum;
        this.value5 = isLike;
        this.value6 = follow;
        this.value7 = isTop;
        // value8 keeps visibleType exactly as passed, as an Object, with no conversion.
        this.value8 = visibleType;
        this.value9 = commentCount;
        // The post's new state, read by the lists under these names.
        this.dynamicId = mDynamicId;
        this.isNotLike = isNotLike;
        this.notLikeCount = notLikeCount;
        this.zanNum = zanNum;
        this.isLike = isLike;
        this.follow = follow;
        this.isTop = isTop;
        // Only a Number is converted, by truncating with intValue: Integer 2 gives 2 and Double
        // 1.7 gives 1. Null, a String such as "2", or any other type gives 0.
        this.visibleType = visibleType instanceof Number ? ((Number) visibleType).intValue() : 0;
        this.commentCount = commentCount;
    }

    public String getMDynamicId() {
        return mDynamicId;
    }

    public DynamicDataUpdateEvent setMDynamicId(String mDynamicId) {
        this.mDynamicId = mDynamicId;
        return this;
    }

    public boolean isValue2() {
        return value2;
    }

    /**
     * Writes value2 only. isNotLike keeps whatever the constructor or setIsNotLike gave it.
     */
    public DynamicDataUpdateEvent setValue2(boolean value2) {
        this.value2 = value2;
        return this;
    }

    public int getValue3() {
        return value3;
    }

    public DynamicDataUpdateEvent setValue3(int value3) {
        this.value3 = value3;
        return this;
    }

    public int getValue4() {
        return value4;
    }

    public DynamicDataUpdateEvent setValue4(int value4) {
        this.value4 = value4;
        return this;
    }

    public boolean isValue5() {
        return value5;
    }

    public DynamicDataUpdateEvent setValue5(boolean value5) {
        this.value5 = value5;
        return this;
    }

    public boolean isValue6() {
        return value6;
    }

    public DynamicDataUpdateEvent setValue6(boolean value6) {
        this.value6 = value6;
        return this;
    }

    public boolean isValue7() {
        return value7;
    }

    public DynamicDataUpdateEvent setValue7(boolean value7) {
        this.value7 = value7;
        return this;
    }

    public Object getValue8() {
        return value8;
    }

    public DynamicDataUpdateEvent setValue8(Object value8) {
        this.value8 = value8;
        return this;
    }

    public int getValue9() {
        return value9;
    }

    public DynamicDataUpdateEvent setValue9(int value9) {
        this.value9 = value9;
        return this;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public DynamicDataUpdateEvent setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
        return this;
    }

    public boolean isIsLike() {
        return isLike;
    }

    public DynamicDataUpdateEvent setIsLike(boolean isLike) {
        this.isLike = isLike;
        return this;
    }

    public int getZanNum() {
        return zanNum;
    }

    /**
     * Changes zanNum alone; value4 still holds the count passed to the constructor.
     */
    public DynamicDataUpdateEvent setZanNum(int zanNum) {
        this.zanNum = zanNum;
        return this;
    }

    public int getVisibleType() {
        return visibleType;
    }

    /**
     * Takes an int directly and skips the Number conversion the constructor applies. value8 is
     * left untouched.
     */
    public DynamicDataUpdateEvent setVisibleType(int visibleType) {
        this.visibleType = visibleType;
        return this;
    }

    public boolean isIsNotLike() {
        return isNotLike;
    }

    public DynamicDataUpdateEvent setIsNotLike(boolean isNotLike) {
        this.isNotLike = isNotLike;
        return this;
    }
}
