/*
 * Wraps a list of CommentDetailsEntity replies; the list stays null until set, so callers must
 * check it before iterating.
 */
package com.eltalin.base.network.entity.dynamic;

import java.util.List;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class CommentDetailsDataEntity implements Serializable {

    public List<CommentDetailsEntity> list;

    public CommentDetailsDataEntity() {
    }

    public List<CommentDetailsEntity> getList() {
        return list;
    }

    public void setList(List<CommentDetailsEntity> list) {
        this.list = list;
    }
}
