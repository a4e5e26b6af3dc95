/*
 * Wraps two lists of RelationshipGroupBean, cardList and list, together with a count and a URL, in
 * a plain bean.
 */
package com.eltalin.base.network.entity.user;

import java.util.List;

public class RelationshipGroup {


    private List<RelationshipGroupBean> cardList;
    /**
     * Stored as given and not derived from either list, so it can differ from cardList.size() or
     * list.size(). An unset count reads as 0.
     */
    private int count;
    private List<RelationshipGroupBean> list;
    private String url;

    public List<RelationshipGroupBean> getCardList() {
        return cardList;
    }

    public int getCount() {
        return count;
    }

    public List<RelationshipGroupBean> getList() {
        return list;
    }

    public String getUrl() {
        return url;
    }

    public void setCardList(List<RelationshipGroupBean> cardList) {
        this.cardList = cardList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<RelationshipGroupBean> list) {
        this.list = list;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
