/*
 * Holds one titled group of IndexMakeFriendBean entries; getList hands back the stored list
 * itself, which stays null until setList is called.
 */
package com.eltalin.base.network.entity.sayu;

import java.util.List;

public class IndexMakeFriendBaseBean {
    private List<IndexMakeFriendBean> list;
    private String title;

    public List<IndexMakeFriendBean> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public void setList(List<IndexMakeFriendBean> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
