/*
 * Pairs a user id with a list of PersonalDetailAlbum items through plain accessors; the String
 * field albumList in PersonalDetailDbEntity carries this type's name in its comment.
 */
package com.eltalin.base.network.entity;

import com.eltalin.base.network.entity.user.PersonalDetailAlbum;

import java.util.List;

public class PersonalDetailAlbumDbEntity {

    private List<PersonalDetailAlbum> list;
    private String userId;

    public List<PersonalDetailAlbum> getList() {
        return list;
    }

    public String getUserId() {
        return userId;
    }

    public void setList(List<PersonalDetailAlbum> list) {
        this.list = list;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
