/*
 * Represents one row of a wallet record list, where each row is either a day header or a record
 * entry, reported to the list adapter through getItemType. The static copy builds either kind of
 * row from a source record: a header carries only the day and message, while a content row carries
 * every record field. The type is a plain field set only by setItemType or copy, so an object
 * filled any other way reports 0, which matches neither constant until one is assigned.
 */
package com.eltalin.base.network.entity.mine.wallet;

import java.io.Serializable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class WalletDetialList implements MultiItemEntity, Serializable {
    /**
     * Values returned from getItemType, letting the multi-type list adapter choose a row layout
     * for each entry.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_CONTENT = 2;

    private String amount;
    private String id;
    private String item;
    private String message;
    private String recordDay;
    private String recordTime;
    private String recordUid;
    private String targetUid;
    private String targetUsername;
    private String type;
    private int itemType;

    /**
     * Returns a new object and leaves source unchanged, so one record can yield both a header row
     * and a content row. For example, copy(r, TYPE_HEADER) gets itemType 1 plus r's recordDay and
     * message, with amount, id and the rest left null, while copy(r, TYPE_CONTENT) gets itemType 2
     * and every field. Any type other than 2 is handled like a header, and source must be
     * non-null.
     */
    public static WalletDetialList copy(WalletDetialList source, int type) {
        WalletDetialList bean = new WalletDetialList();
        bean.setItemType(type);
        bean.setRecordDay(source.getRecordDay());
        bean.setMessage(source.getMessage());
        if (type == TYPE_CONTENT) {
            bean.setId(source.getId());
            bean.setRecordDay(source.getRecordDay());
            bean.setRecordTime(source.getRecordTime());
            bean.setRecordUid(source.getRecordUid());
            bean.setTargetUid(source.getTargetUid());
            bean.setTargetUsername(source.getTargetUsername());
            bean.setType(source.getType());
            bean.setItem(source.getItem());
            bean.setAmount(source.getAmount());
        }
        return bean;
    }

    public String getAmount() {
        return amount;
    }

    public String getId() {
        return id;
    }

    public String getItem() {
        return item;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getMessage() {
        return message;
    }

    public String getRecordDay() {
        return recordDay;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getRecordUid() {
        return recordUid;
    }

    public String getTargetUid() {
        return targetUid;
    }

    public String getTargetUsername() {
        return targetUsername;
    }

    public String getType() {
        return type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRecordDay(String recordDay) {
        this.recordDay = recordDay;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setRecordUid(String recordUid) {
        this.recordUid = recordUid;
    }

    public void setTargetUid(String targetUid) {
        this.targetUid = targetUid;
    }

    public void setTargetUsername(String targetUsername) {
        this.targetUsername = targetUsername;
    }

    public void setType(String type) {
        this.type = type;
    }
}
