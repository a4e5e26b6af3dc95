/*
 * Pairs a user id with an AccountInfoBean through plain accessors; PersonalDetailDbEntity names
 * this type in the comment on its richesCharmHeartbeats string field.
 */
package com.eltalin.base.network.entity;

import com.eltalin.base.network.entity.user.AccountInfoBean;

public class RichesCharmHeartbeatsDbEntity {

    private AccountInfoBean data;
    private String userId;

    public AccountInfoBean getData() {
        return data;
    }

    public String getUserId() {
        return userId;
    }

    public void setData(AccountInfoBean data) {
        this.data = data;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
