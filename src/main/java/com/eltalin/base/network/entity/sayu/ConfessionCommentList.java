/*
 * Wraps a list of CommentBean entries under the key list; the getter hands back the held reference
 * itself, not a copy.
 */
package com.eltalin.base.network.entity.sayu;

import java.util.List;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class ConfessionCommentList implements Serializable {

    public List<CommentBean> list;

    public ConfessionCommentList() {
    }

    public List<CommentBean> getList() {
        return list;
    }

    public void setList(List<CommentBean> list) {
        this.list = list;
    }
}
