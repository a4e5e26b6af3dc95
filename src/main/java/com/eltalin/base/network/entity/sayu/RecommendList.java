/*
 * Groups recommended users under a category id and a label, holding them as RecommendListSayu
 * entries.
 */
package com.eltalin.base.network.entity.sayu;

import java.util.ArrayList;
import java.util.List;

public class RecommendList {
    private int categoryId;
    private String label;
    private List<RecommendListSayu> userList;

    public int getCategoryId() {
        return categoryId;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Never returns null: a missing userList is replaced by a new empty ArrayList that is kept, so
     * later calls see the same list.
     */
    public List<RecommendListSayu> getUserList() {
        if (userList == null){
            userList = new ArrayList<>();
        }
        return userList;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setUserList(List<RecommendListSayu> userList) {
        this.userList = userList;
    }

}
