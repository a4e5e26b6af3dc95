/*
 * Models a ranking response: a list of ranked user entries and the current user's own entry. The
 * Javadoc above shows the JSON shape these fields map from. Both values are stored and returned as
 * given, with no sorting or null handling.
 */
package com.eltalin.base.network.entity.chatroom;

import java.util.List;

/**
 *
 *  "list": [//普通第一名返回全局排行  //收藏室返回收藏室排行
 *              {"uid":"122342","avatar":"avatar","nickname":"nickname",
 *              "gender":1,
 *              "accumulatedValue":10000,
 *              "grade": {"label":"label","icon":"icon"},
 *              "numberGrade":1}],
 *   "selfInfo": {"uid":"122342","avatar":"avatar","nickname":"nickname",
 *   "gender":1,"accumulatedValue":10000,
 *              "grade": {"label":"label","icon":"icon"},
 *              "numberGrade":1},
 */
public class ChatRoomFengYunRankBean {

    private List<ChatRoomFengYunRankUserInfo> list;

    public List<ChatRoomFengYunRankUserInfo> getList() {
        return list;
    }

    public void setList(List<ChatRoomFengYunRankUserInfo> list) {
        this.list = list;
    }

    /**
     * Declared after the list accessors but independent of the list. It holds the requesting
     * user's own entry, which the getter returns as null if the response never set it.
     */
    private ChatRoomFengYunRankUserInfo selfInfo;

    public ChatRoomFengYunRankUserInfo getSelfInfo() {
        return selfInfo;
    }

    public void setSelfInfo(ChatRoomFengYunRankUserInfo selfInfo) {
        this.selfInfo = selfInfo;
    }
}
