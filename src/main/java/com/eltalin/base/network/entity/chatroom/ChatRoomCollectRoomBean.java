/*
 * Holds the result of adding a room to the collection: the applying user's uid and a tip string.
 * Both are stored as given and printed by toString.
 */
package com.eltalin.base.network.entity.chatroom;

public class ChatRoomCollectRoomBean {
    //申请用户的id(老板uid)
    private String uid;
    //加入收藏室之后的提示语
    private String tips;

    public String getTips() {
        return tips;
    }

    public String getUid() {
        return uid;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Null values print as 'null' inside the quotes. For example, uid "7" with no tips gives
        // uid='7', tips='null'.
        return "ChatRoomCollectRoomBean{" +
                "uid='" + uid + '\'' +
                ", tips='" + tips + '\'' +
                '}';
    }
}
