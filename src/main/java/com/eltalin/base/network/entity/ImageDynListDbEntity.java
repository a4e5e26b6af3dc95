/*
 * Pairs a user id with a list of PersonalDynamicEntry items through plain accessors; neither field
 * is defaulted, so both read null until their setters run.
 */
package com.eltalin.base.network.entity;

import com.eltalin.base.network.entity.user.PersonalDynamicEntry;

import java.util.List;

public class ImageDynListDbEntity {

    private List<PersonalDynamicEntry> list;
    private String userId;

    public List<PersonalDynamicEntry> getList() {
        return list;
    }

    public String getUserId() {
        return userId;
    }

    public void setList(List<PersonalDynamicEntry> list) {
        this.list = list;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
